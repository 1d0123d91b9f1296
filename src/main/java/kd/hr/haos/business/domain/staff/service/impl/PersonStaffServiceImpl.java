package kd.hr.haos.business.domain.staff.service.impl;

import java.util.List;

import kd.hr.haos.business.domain.staff.service.IPersonStaffService;
import kd.hr.hbp.common.model.org.staff.StaffUseInParam;

/**
 * 人员编制占用服务实现
 */
public class PersonStaffServiceImpl implements IPersonStaffService {

    @Override
    public void staffPreOccupy(List<StaffUseInParam> staffUseInParams) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void msgEffect(List<StaffUseInParam> staffUseInParams) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void msgAbortProcess(List<StaffUseInParam> staffUseInParams) {
        throw new UnsupportedOperationException();
    }
}
