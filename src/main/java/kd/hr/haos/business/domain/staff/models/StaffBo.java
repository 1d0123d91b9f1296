package kd.hr.haos.business.domain.staff.models;

/**
 * 编制业务对象，仅由编制对外服务接口声明使用
 */
public class StaffBo {
}
