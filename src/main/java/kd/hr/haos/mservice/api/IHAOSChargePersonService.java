/*
 * Declares queries for organisation leaders by organisation and date. The variants cover current,
 * past and parent-inclusive leaders, optionally within one structure project. It also has a setter
 * that assigns leaders from position data.
 */
package kd.hr.haos.mservice.api;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 负责人及任职人员信息查询
 */
public interface IHAOSChargePersonService {

    Map<Long, List<Map<String, Object>>> queryChargePersonByOrgId(List<Long> orgIds, Date queryDate);

    Map<Long, List<Map<String, Object>>> queryPastChargeByOrgId(List<Long> orgIds, Date queryDate);

    Map<Long, List<Map<String, Object>>> queryChargeWithParentByOrgId(List<Long> orgIds, Date queryDate);

    /**
     * This overload takes the structure project whose hierarchy supplies the parents.
     */
    Map<Long, List<Map<String, Object>>> queryChargeWithParentByOrgId(List<Long> orgIds, Date queryDate,
        Long structProject);

    Map<String, List<Map<String, Object>>> queryChargePersonByOrgIdAndDate( List<Map<String, Object>> queryParam);

    void setChargePersonByPosition(List<Map<String, Object>> positionParam);
}
