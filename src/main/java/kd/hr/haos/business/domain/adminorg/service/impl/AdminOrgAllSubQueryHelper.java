/*
 * Static queries over administrative organizations. They resolve numbers to boids through
 * AdminOrgQueryServiceHelper.queryValid, and collect an organization with all its descendants from
 * an OrgStructTree built on the administrative structure project.
 */
package kd.hr.haos.business.domain.adminorg.service.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

/**
 * 行政组织及全部下级查询
 */
public class AdminOrgAllSubQueryHelper {

    /**
     * 按编码查询行政组织在某日有效版本的boid
     *
     * @return boid，按编码排序
     */
    public static List<Long> getAdminOrgIdByNumber(List<String> numberList, Date date) {
        // queryValid's map is keyed by boid in number order, so keySet yields boids sorted by
        // number; numbers with no version valid on the date are dropped.
        return new ArrayList<>(AdminOrgQueryServiceHelper.queryValid(new QFilter("number", "in", numberList), date,
            "boid").keySet());
    }

    /**
     * 查询行政组织及其全部下级在某日有效的版本，每个组织一次
     *
     * @param idList 组织boid
     * @param date 日期，为空时取今天
     * @return 先序排列的版本，含id、boid、number、name、parentorg.id、bsed、bsled、enable、datastatus
     */
    public static DynamicObjectCollection batchQuerySubOrg(List<Long> idList, Date date) {
        OrgStructTree tree = new OrgStructTree(OrgStructTree.ADMIN_STRUCT_PROJECT, date);
        Set<Long> orgIds = new LinkedHashSet<>();
        for (Long orgId : idList) {
            // Organizations missing from the tree at the date are skipped entirely. The
            // LinkedHashSet keeps first-seen order and drops a descendant already listed under an
            // earlier id.
            if (tree.contains(orgId)) {
                orgIds.add(orgId);
                orgIds.addAll(tree.getSubOrgs(orgId, null));
            }
        }
        DynamicObjectCollection orgs = new DynamicObjectCollection();
        orgIds.forEach(orgId -> orgs.add(tree.getOrg(orgId)));
        return orgs;
    }
}
