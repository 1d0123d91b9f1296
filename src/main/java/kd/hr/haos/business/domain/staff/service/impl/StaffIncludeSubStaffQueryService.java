package kd.hr.haos.business.domain.staff.service.impl;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.hr.haos.business.domain.staff.service.IStaffIncludeSubStaffQueryService;

/**
 * 含下级编制查询服务实现
 */
public class StaffIncludeSubStaffQueryService implements IStaffIncludeSubStaffQueryService {

    @Override
    public Map<Long, Integer> queryIncludeSubStaffQueryByAdminOrg(Date queryDate, List<Long> adminOrgIds) {
        throw new UnsupportedOperationException();
    }
}
