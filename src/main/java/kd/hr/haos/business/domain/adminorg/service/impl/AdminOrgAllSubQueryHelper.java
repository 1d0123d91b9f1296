package kd.hr.haos.business.domain.adminorg.service.impl;

import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObjectCollection;

/**
 * 行政组织及全部下级查询
 */
public class AdminOrgAllSubQueryHelper {

    public static List<Long> getAdminOrgIdByNumber(List<String> numberList, Date date) {
        throw new UnsupportedOperationException();
    }

    public static DynamicObjectCollection batchQuerySubOrg(List<Long> idList, Date date) {
        throw new UnsupportedOperationException();
    }
}
