/*
 * Declares the three steps of staff use by a bill, pre-occupy, effect and abort, each taking a
 * StaffUseParam and answering with an HrApiResponse.
 */
package kd.hr.haos.mservice.api;

import kd.hr.hbp.common.api.HrApiResponse;
import kd.hr.hbp.common.model.org.staff.StaffUseParam;

/**
 * 编制使用变更服务
 */
public interface IHAOSStaffUseService {

    HrApiResponse staffPreOccupy(StaffUseParam staffUseParam);

    HrApiResponse staffEffectOccupy(StaffUseParam staffUseParam);

    HrApiResponse staffAbortOccupy(StaffUseParam staffUseParam);
}
