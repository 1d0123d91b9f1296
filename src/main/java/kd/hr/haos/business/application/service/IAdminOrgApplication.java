/*
 * Declares administrative organization queries: converting version ids to boids, and listing the
 * suborganizations of organizations within a structure project.
 */
package kd.hr.haos.business.application.service;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 行政组织应用服务
 */
public interface IAdminOrgApplication {

    List<Long> queryAdminBoIdByIds(List<Long> idList);

    Map<String, Map<String, Object>> queryAssignLevelOrgInfoByIdAndStrProId(List<Long> orgBoIds, List<String> orgNumbers,
        Integer level, Date date, Long structProjectId);
}
