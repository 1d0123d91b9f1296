/*
 * Resolves the full name of organizations on a date by building an OrgStructTree for the admin
 * structure and reading each org's name and path name from it. getBatchOrgFullName first maps the
 * given ids to boids through AdOrgRepository. It then delegates to getBatchOrgFullNameMap and keys
 * the results by the given ids again. Each call builds a new tree, which loads all orgs valid that
 * day.
 */
package kd.hr.haos.business.domain.org.service.fullname;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.haos.business.domain.adminorg.service.impl.AdOrgRepository;
import kd.hr.haos.business.domain.adminorg.service.impl.OrgStructTree;

/**
 * 组织全称服务：组织全称为行政组织架构中从根组织到该组织的名称，以"_"连接
 */
public class OrgFullNameServiceWrapper {

    /**
     * @param orgIds 组织版本id（当前版本的id即boid；非版本id的按boid）
     * @param date 日期，为空时取今天
     * @return key为所给id，value为其boid的全称；当日不在架构中的组织不返回
     */
    public Map<Long, String> getBatchOrgFullName(List<Long> orgIds, Date date) {
        Map<Long, Long> idToBoIdMap = new HashMap<>(orgIds.size());
        for (DynamicObject org : AdOrgRepository.getInstance().queryOrgInfoById("id, boid", orgIds)) {
            idToBoIdMap.put(org.getLong("id"), org.getLong("boid"));
        }
        // Ids that the version lookup does not return are taken to be boids already. Example:
        // version 501 with boid 100 maps to 100, and id 100 that is not found maps to itself.
        orgIds.forEach(orgId -> idToBoIdMap.putIfAbsent(orgId, orgId));
        Map<Long, Map<String, String>> boIdToNames = getBatchOrgFullNameMap(idToBoIdMap.values(), date);
        Map<Long, String> result = new HashMap<>(orgIds.size());
        // Several given ids can share one boid, and each of them receives that boid's full name.
        idToBoIdMap.forEach((orgId, boId) -> {
            if (boIdToNames.containsKey(boId)) {
                result.put(orgId, boIdToNames.get(boId).get("fullName"));
            }
        });
        return result;
    }

    /**
     * @param orgIds 组织boid
     * @param date 日期，为空时取今天
     * @return key为boid，value含name（名称）、fullName（全称）；当日不在架构中的组织不返回
     */
    public Map<Long, Map<String, String>> getBatchOrgFullNameMap(Collection<Long> orgIds, Date date) {
        OrgStructTree tree = new OrgStructTree(OrgStructTree.ADMIN_STRUCT_PROJECT, date);
        Map<Long, Map<String, String>> result = new HashMap<>(orgIds.size());
        for (Long orgId : orgIds) {
            if (tree.contains(orgId)) {
                Map<String, String> names = new LinkedHashMap<>(2);
                names.put("name", tree.getOrg(orgId).getString("name"));
                names.put("fullName", tree.getLongName(orgId));
                result.put(orgId, names);
            }
        }
        return result;
    }
}
