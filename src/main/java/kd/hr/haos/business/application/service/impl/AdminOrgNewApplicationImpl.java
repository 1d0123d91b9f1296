/*
 * Implements the administrative organization service by delegating to domain helpers. Version ids
 * are resolved through AdOrgRepository. Suborganization queries build an OrgStructTree for the
 * requested project and date and hand it to AdminOrgQueryServiceHelper.querySubOrg. Both results
 * keep the caller's order.
 */
package kd.hr.haos.business.application.service.impl;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.hr.haos.business.application.service.IAdminOrgApplication;
import kd.hr.haos.business.domain.adminorg.service.impl.AdOrgRepository;
import kd.hr.haos.business.domain.adminorg.service.impl.AdminOrgAllSubQueryHelper;
import kd.hr.haos.business.domain.adminorg.service.impl.AdminOrgQueryServiceHelper;
import kd.hr.haos.business.domain.adminorg.service.impl.OrgStructTree;

/**
 * 行政组织应用服务实现
 */
public class AdminOrgNewApplicationImpl implements IAdminOrgApplication {

    /**
     * 行政组织版本id转为boid
     *
     * @return boid，按所给id的顺序去重，不存在的id不返回
     */
    @Override
    public List<Long> queryAdminBoIdByIds(List<Long> idList) {
        // Each id is a primary key, so the query returns at most one row per id; toMap would throw
        // IllegalStateException if an id came back twice.
        Map<Long, Long> idToBoIdMap = Arrays.stream(AdOrgRepository.getInstance().queryOrgInfoById("id, boid", idList))
            .collect(Collectors.toMap(org -> org.getLong("id"), org -> org.getLong("boid")));
        // Mapping over idList instead of the query rows restores the caller's order, e.g. ids [7,
        // 3] yield boids in that order. distinct collapses two versions of one organization to a
        // single boid.
        return idList.stream().map(idToBoIdMap::get).filter(Objects::nonNull).distinct().collect(Collectors.toList());
    }

    /**
     * 查询组织在结构方案中某时点的下级组织
     *
     * @param orgBoIds 组织boid，为空时按编码
     * @param orgNumbers 组织编码
     * @param level 向下的层数，为空时取全部下级
     * @param date 时点，为空时取今天
     * @param structProjectId 结构方案，为空时取1010
     * @return key为下级组织boid字符串，value含queryorg（所查组织boid）、id、number、name、parentorg（结构中的上级）、
     *         level（相对所查组织的层数）；一个组织在多个所查组织之下时取第一个
     */
    @Override
    public Map<String, Map<String, Object>> queryAssignLevelOrgInfoByIdAndStrProId(List<Long> orgBoIds,
        List<String> orgNumbers, Integer level, Date date, Long structProjectId) {
        // A null or empty boid list falls back to resolving numbers at the date; numbers with no
        // valid version then are dropped silently.
        List<Long> orgIds = orgBoIds == null || orgBoIds.isEmpty()
            ? AdminOrgAllSubQueryHelper.getAdminOrgIdByNumber(orgNumbers, date) : orgBoIds;
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        // putIfAbsent keeps the first row, so a suborganization reached from two queried
        // organizations reports the earlier queryorg and the level relative to it.
        AdminOrgQueryServiceHelper.querySubOrg(new OrgStructTree(structProjectId, date), orgIds, level)
            .forEach(subOrg -> result.putIfAbsent(String.valueOf(subOrg.get("id")), subOrg));
        return result;
    }
}
