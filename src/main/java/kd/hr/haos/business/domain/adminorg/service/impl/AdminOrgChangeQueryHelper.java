package kd.hr.haos.business.domain.adminorg.service.impl;

import java.util.Date;
import java.util.Map;

/**
 * 行政组织变更查询
 */
public class AdminOrgChangeQueryHelper {

    public static Map<String, Object> batchGetChangeAdminOrgInfoByDate(Date startDateTime, Date endDateTime,
        int start, int limit) {
        throw new UnsupportedOperationException();
    }
}
