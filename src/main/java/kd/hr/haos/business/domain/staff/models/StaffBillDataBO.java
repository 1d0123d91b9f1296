package kd.hr.haos.business.domain.staff.models;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 编制单据数据
 */
public class StaffBillDataBO {

    public StaffBillDataBO(List<Long> billIdList, List<DynamicObject> billList, boolean loadBill,
        boolean loadChangeEvent, boolean loadStaff) {
        throw new UnsupportedOperationException();
    }

    public List<Long> getEffectChangeEventIdList() {
        throw new UnsupportedOperationException();
    }

    public Map<Long, DynamicObject> getEventIdToEventMap() {
        throw new UnsupportedOperationException();
    }
}
