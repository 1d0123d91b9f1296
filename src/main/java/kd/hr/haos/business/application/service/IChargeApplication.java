/*
 * Declares charge-person queries keyed by organization id: those valid on a day, those already
 * ended, or those of the nearest ancestor that has one. Also declares a write that assigns a
 * charge person by position.
 */
package kd.hr.haos.business.application.service;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 负责人应用服务
 */
public interface IChargeApplication {

    Map<Long, List<Map<String, Object>>> queryChargePersonByOrgId(List<Long> orgIds, Date queryDate);

    Map<Long, List<Map<String, Object>>> queryPastChargeByOrgId(List<Long> orgIds, Date queryDate);

    Map<Long, List<Map<String, Object>>> queryChargeWithParentByOrgId(List<Long> orgIds, Date queryDate);

    Map<Long, List<Map<String, Object>>> queryChargeWithParentByOrgId(List<Long> orgIds, Date queryDate,
        Long structProjectId);

    /**
     * Each parameter map carries its own organization and date, so one call can mix several days.
     */
    Map<String, List<Map<String, Object>>> queryChargePersonByOrgIdAndDate(List<Map<String, Object>> queryParam);

    void setChargePersonByPosition(List<Map<String, Object>> positionParam);
}
