/*
 * Stand-in for the SDK's staff DTO, named by IStaffExternalService alone.
 */
package kd.sdk.hr.haos.common.dto;

public class StaffBo {
}
