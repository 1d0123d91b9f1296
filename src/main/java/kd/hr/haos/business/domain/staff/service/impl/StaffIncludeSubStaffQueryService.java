/*
 * Sums staff counts over an organisation and all of its subordinates in the admin structure on one
 * day. Plan counts are first totalled per use organisation from the haos_staff rows valid that
 * day. Then, for each requested organisation, the totals of the organisation itself and of its
 * subordinates from OrgStructTree are added together.
 */
package kd.hr.haos.business.domain.staff.service.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.haos.business.domain.adminorg.service.impl.OrgStructTree;
import kd.hr.haos.business.domain.staff.service.IStaffIncludeSubStaffQueryService;
import kd.hr.haos.common.util.OrgDateTimeUtil;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 含下级编制查询服务实现
 */
public class StaffIncludeSubStaffQueryService implements IStaffIncludeSubStaffQueryService {

    /**
     * @return key为组织ID，value为该组织及其在行政组织架构中全部下级当日有效的编制计划的编制数之和
     */
    @Override
    public Map<Long, Integer> queryIncludeSubStaffQueryByAdminOrg(Date queryDate, List<Long> adminOrgIds) {
        // A null query date means today, and the tree is built for the same day.
        Date day = OrgDateTimeUtil.dayOrToday(queryDate);
        OrgStructTree tree = new OrgStructTree(OrgStructTree.ADMIN_STRUCT_PROJECT, day);
        Map<Long, Integer> orgStaffMap = new LinkedHashMap<>();
        // Every haos_staff row is loaded, and validity is checked in memory. For example, two
        // valid plans of 5 and 3 for organisation 10 give 10 → 8.
        for (DynamicObject plan : new HRBaseServiceHelper("haos_staff").query("useorg.id, staffcount, bsed, bsled",
            new QFilter[0])) {
            if (OrgDateTimeUtil.isValid(plan, day)) {
                orgStaffMap.merge(plan.getLong("useorg.id"), plan.getInt("staffcount"), Integer::sum);
            }
        }
        Map<Long, Integer> result = new LinkedHashMap<>();
        for (Long orgId : adminOrgIds) {
            // The organisation is added to its own subordinate list. An organisation with no valid
            // plans anywhere under it maps to 0. A repeated id yields a single key.
            List<Long> orgIds = new ArrayList<>(tree.getSubOrgs(orgId, null));
            orgIds.add(orgId);
            result.put(orgId, orgIds.stream().mapToInt(id -> orgStaffMap.getOrDefault(id, 0)).sum());
        }
        return result;
    }
}
