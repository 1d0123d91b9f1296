package kd.hr.haos.business.domain.staff.occupy.impl;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.hr.haos.business.domain.staff.occupy.IStaffOccupyService;
import kd.hr.hbp.common.model.org.staff.StaffQueryInParam;
import kd.hr.hbp.common.model.org.staff.StaffQueryOutParamMap;
import kd.sdk.hr.haos.common.dto.StaffOccupyQueryInParam;
import kd.sdk.hr.haos.common.dto.StaffOccupyQueryOutParam;

/**
 * 编制占用查询服务实现
 */
public class StaffOccupyServiceImpl implements IStaffOccupyService {

    public StaffOccupyServiceImpl() {
    }

    public StaffOccupyServiceImpl(List<StaffQueryInParam> inParams) {
        throw new UnsupportedOperationException();
    }

    @Override
    public StaffQueryOutParamMap queryStaffOccupyInfo() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Map<String, Object>> queryUseStaffInfo(Date queryDate, List<Long> useOrgIds) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Map<String, Object>> queryPositionStaffInfo(Date queryDate, List<Long> positionIds) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, Map<String, Object>> queryDimensionStaffInfo(String dimName) {
        throw new UnsupportedOperationException();
    }

    @Override
    public StaffOccupyQueryOutParam queryDimStaffInfo(StaffOccupyQueryInParam param) {
        throw new UnsupportedOperationException();
    }
}
