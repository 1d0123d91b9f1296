package kd.hr.haos.mservice.webapi.api.external.staff;

import kd.hr.haos.business.domain.staff.models.StaffBo;
import kd.hr.hbp.common.mservice.HRMServiceResult;

/**
 * Declares the staffing operations offered to other services: query by ID, validate and save, each
 * returning an HRMServiceResult. Every operation appears twice, once taking an ID or the domain
 * StaffBo, and once, in the SDK-suffixed variant, taking the SDK StaffBo DTO.
 */
public interface IStaffExternalService {
   /**
    * 查询编制
    *
    * @param id staffId
    * @return 结果
    */
   HRMServiceResult queryStaffById(Long id);

   /**
    * 校验编制
    *
    * @param staffBo 编制入参
    * @return 结果
    */
   HRMServiceResult validateStaff(StaffBo staffBo);

   /**
    * 保存编制
    *
    * @param staffBo 编制入参
    * @return 结果
    */
   HRMServiceResult saveStaff(StaffBo staffBo);

   /**
    * 查询编制
    */
   HRMServiceResult queryStaffByIdSDK(Long boIid);

   /**
    * 校验编制
    */
   HRMServiceResult validateStaffSDK(kd.sdk.hr.haos.common.dto.StaffBo sdkStaffBo);

   /**
    * 保存编制
    */
   HRMServiceResult saveStaffSDK(kd.sdk.hr.haos.common.dto.StaffBo sdkStaffBo);
}
