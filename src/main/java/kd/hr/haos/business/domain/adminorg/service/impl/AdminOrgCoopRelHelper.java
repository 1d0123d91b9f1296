package kd.hr.haos.business.domain.adminorg.service.impl;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 组织团队协作关系查询
 */
public class AdminOrgCoopRelHelper {

    public static List<Map<String, Object>> batchGetSupOrgTeamInfo(List<Long> orgTeamIdList, Date date,
        Long coopType) {
        throw new UnsupportedOperationException();
    }
}
