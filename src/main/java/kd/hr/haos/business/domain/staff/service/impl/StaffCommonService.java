package kd.hr.haos.business.domain.staff.service.impl;

import java.util.Map;
import java.util.Set;

/**
 * 编制参数服务
 */
public class StaffCommonService {

    public static Map<Long, Boolean> getStaffEffectOccupationParameter(Set<Long> orgIds) {
        throw new UnsupportedOperationException();
    }

    public static Map<Long, Map<String, Object>> getStaffOccupationActivityParameter(Set<Long> orgIds) {
        throw new UnsupportedOperationException();
    }

    public static Map<Long, Boolean> getStaffEffectReleaseParameter(Set<Long> orgIds) {
        throw new UnsupportedOperationException();
    }

    public static Map<Long, Map<String, Object>> getStaffReleaseActivityParameter(Set<Long> orgIds) {
        throw new UnsupportedOperationException();
    }
}
