/*
 * Loads every homs_orgchgbill in billstatus B with its full data. It flattens each bill's
 * entryentity rows into DTOs that carry the row's adminorg.id plus the bill's id and billno.
 */
package kd.hr.haos.business.domain.adminorg.util;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.hr.haos.common.dto.OrgBatchCheckDto;

/**
 * 组织变更单据流程中组织查询
 */
public class AdminOrgProcessBillHelper {

    /**
     * 审批中（billstatus为B）的组织变更单据所调整的组织
     *
     * @return 每张单据的每个组织一条
     */
    public static List<OrgBatchCheckDto> queryBillProcessOrgList() {
        List<OrgBatchCheckDto> result = new ArrayList<>();
        for (DynamicObject bill : new HRBaseServiceHelper("homs_orgchgbill")
            .loadDynamicObjectArray(new QFilter[] {new QFilter("billstatus", "=", "B")})) {
            // A bill with no entries adds nothing, and an org listed on two pending bills yields
            // two DTOs.
            for (DynamicObject entry : bill.getDynamicObjectCollection("entryentity")) {
                OrgBatchCheckDto dto = new OrgBatchCheckDto();
                dto.setOrgId(entry.getLong("adminorg.id"));
                dto.setBillId(bill.getLong("id"));
                dto.setBillNo(bill.getString("billno"));
                result.add(dto);
            }
        }
        return result;
    }
}
