package kd.hr.haos.business.domain.staff.service.impl;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 编制动态维度仓储
 */
public class StaffDimensionRepository {

    private static final StaffDimensionRepository INSTANCE = new StaffDimensionRepository();

    public static StaffDimensionRepository getInstance() {
        return INSTANCE;
    }

    public DynamicObject[] queryStaffDynamicdimensionByStaffbill(String staffbill) {
        throw new UnsupportedOperationException();
    }
}
