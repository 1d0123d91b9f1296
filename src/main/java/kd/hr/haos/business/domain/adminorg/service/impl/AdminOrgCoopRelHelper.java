/*
 * Reads organization team cooperation relations, filtering by team and optional cooperation type
 * in the query and by validity on one day in memory.
 */
package kd.hr.haos.business.domain.adminorg.service.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.haos.common.util.DynamicObjectUtil;
import kd.hr.haos.common.util.OrgDateTimeUtil;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 组织团队协作关系查询
 */
public class AdminOrgCoopRelHelper {

    /**
     * 查询组织团队在某日有效的协作上级
     *
     * @param orgTeamIdList 组织团队ID
     * @param date 日期，为空时取今天
     * @param coopType 协作类型，为空时不限
     * @return 每条协作关系一行：id、orgteam（组织团队ID）、parentorg（协作上级ID）、cooptype（协作类型ID）
     */
    public static List<Map<String, Object>> batchGetSupOrgTeamInfo(List<Long> orgTeamIdList, Date date,
        Long coopType) {
        QFilter filter = new QFilter("orgteam.id", "in", orgTeamIdList);
        // A null coopType leaves the cooperation type unrestricted.
        if (coopType != null) {
            filter.and("cooptype.id", "=", coopType);
        }
        Date day = OrgDateTimeUtil.dayOrToday(date);
        List<Map<String, Object>> result = new ArrayList<>();
        // Relations of every period are loaded and the day check happens after loading.
        for (DynamicObject coopRel : new HRBaseServiceHelper("haos_orgteamcooprel")
            .query("id, orgteam, parentorg, cooptype, bsed, bsled", new QFilter[] {filter}, "id")) {
            if (OrgDateTimeUtil.isValid(coopRel, day)) {
                // bsed and bsled are read only for the validity check and left out of the returned
                // map.
                result.add(DynamicObjectUtil.toMap(coopRel, "id", "orgteam", "parentorg", "cooptype"));
            }
        }
        return result;
    }
}
