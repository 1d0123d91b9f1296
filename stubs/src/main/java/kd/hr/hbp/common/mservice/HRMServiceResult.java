/*
 * Stand-in for the HR platform's microservice result, named by IStaffExternalService alone.
 */
package kd.hr.hbp.common.mservice;

public class HRMServiceResult {
}
