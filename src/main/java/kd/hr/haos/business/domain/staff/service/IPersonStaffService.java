/*
 * Declares three batch operations on staff use inputs: pre-occupying staff, handling effect
 * messages and handling abort messages.
 */
package kd.hr.haos.business.domain.staff.service;

import java.util.List;

import kd.hr.hbp.common.model.org.staff.StaffUseInParam;

/**
 * 人员编制占用服务
 */
public interface IPersonStaffService {

    void staffPreOccupy(List<StaffUseInParam> staffUseInParams);

    void msgEffect(List<StaffUseInParam> staffUseInParams);

    void msgAbortProcess(List<StaffUseInParam> staffUseInParams);
}
