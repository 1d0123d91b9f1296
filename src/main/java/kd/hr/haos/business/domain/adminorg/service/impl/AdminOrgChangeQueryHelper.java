/*
 * Pages administrative organization versions modified within a time window, reusing the shared
 * field list and page helper of AdminOrgQueryServiceHelper.
 */
package kd.hr.haos.business.domain.adminorg.service.impl;

import java.util.Date;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

/**
 * 行政组织变更查询
 */
public class AdminOrgChangeQueryHelper {

    /**
     * 分页查询修改时间在时间段内的行政组织版本，按修改时间、id排序
     *
     * @param startDateTime 开始时间（含）
     * @param endDateTime 结束时间（含）
     * @param start 起始行，负数按0
     * @param limit 条数，小于1时取起始行之后的全部
     * @return total为总数，data为本页的版本，另含changetype.id、modifytime
     */
    public static Map<String, Object> batchGetChangeAdminOrgInfoByDate(Date startDateTime, Date endDateTime,
        int start, int limit) {
        QFilter filter = new QFilter("modifytime", ">=", startDateTime).and("modifytime", "<=", endDateTime);
        // All matching rows are loaded before paging, so total counts the whole window; the id
        // tiebreak keeps page boundaries stable when modify times are equal.
        DynamicObject[] orgs = OrgRepository.getInstance().queryByFilter(
            AdminOrgQueryServiceHelper.ORG_FIELDS + ", changetype.id, modifytime", filter, "modifytime, id");
        return AdminOrgQueryServiceHelper.page(orgs, start, limit);
    }
}
