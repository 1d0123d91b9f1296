package kd.hr.haos.business.domain.adminorg.util;

import java.util.List;

import kd.sdk.hr.haos.common.dto.OrgBatchCheckDto;

/**
 * 组织变更单据流程中组织查询
 */
public class AdminOrgProcessBillHelper {

    public static List<OrgBatchCheckDto> queryBillProcessOrgList() {
        throw new UnsupportedOperationException();
    }
}
