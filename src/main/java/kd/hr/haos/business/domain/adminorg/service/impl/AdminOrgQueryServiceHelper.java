package kd.hr.haos.business.domain.adminorg.service.impl;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 行政组织查询
 */
public class AdminOrgQueryServiceHelper {

    public static Map<Long, Map<String, DynamicObject>> batchQueryAdminOrgInfo(Map<Long, Set<Date>> orgIdToDateMap,
        String selectFields) {
        throw new UnsupportedOperationException();
    }

    public static Map<Long, DynamicObject> batchQueryAdminOrgInfo(List<Long> orgBoIds, Date date, String selectFields) {
        throw new UnsupportedOperationException();
    }

    public static Map<String, DynamicObject> getAdminOrgInfoByNumber(List<String> orgNumbers, Date date,
        String selectFields) {
        throw new UnsupportedOperationException();
    }

    public static Map<String, Object> queryAllAdminOrgInfo(int start, int limit) {
        throw new UnsupportedOperationException();
    }

    public static DynamicObject[] batchQueryAdminOrgHis(List<Long> orgBoIds) {
        throw new UnsupportedOperationException();
    }

    public static Map<Long, List<Map<String, Object>>> batchQueryOrgInfo(Date startDate, Date endDate,
        List<Long> boIdList) {
        throw new UnsupportedOperationException();
    }

    public static List<Map<String, Object>> batchQuerySubOrg(List<Long> orgIds, Date date, Integer level) {
        throw new UnsupportedOperationException();
    }

    public static Map<String, Map<String, Object>> batchQueryAdminOrgStruct(List<Long> orgIds, Date date,
        boolean needLongInfo) {
        throw new UnsupportedOperationException();
    }
}
