package kd.hr.haos.business.domain.staff.service.impl;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 编制活动帮助类
 */
public class StaffActivityHelper {

    public static Map<String, DynamicObject> getStaffActivityMap() {
        throw new UnsupportedOperationException();
    }
}
