/*
 * Holds the answer to a headcount query for one candidate, employee or assignment on an org team.
 * It states whether the move is allowed, whether headcount is controlled, whether a special rule
 * applied and whether the team is over its headcount, plus textual reasons and extra keyed values.
 * All fields are set through plain setters with no checks. Callers read them back through the
 * matching getters.
 */
package kd.hr.haos.mservice.webapi.api.model.staff;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.model.CustomApiBaseModel;

/**
 * @Description 调用查询参数的基础返回对象
 */
public class StaffQueryResultModel extends CustomApiBaseModel {

    private static final long serialVersionUID = -6451250138173133433L;

    @ApiParam("候选人ID")
    private Long candidateId;

    @ApiParam("员工ID")
    private Long employeeId;

    @ApiParam("任职经历ID")
    private Long empposorgrelId;

    @ApiParam(value = "组织团队ID", required = true)
    private Long orgTeamId;

    /**
     * The four flags are primitives, so any flag never set reads as false rather than as absent.
     */
    @ApiParam(value = "是否允许人员流动", required = true)
    private boolean allow;

    @ApiParam(value = "是否控编", required = true)
    private boolean control;

    @ApiParam(value = "特殊规则", required = true)
    private boolean specialRule;

    @ApiParam(value = "超编", required = true)
    private boolean overStaffing;

    /**
     * Starts as an empty, growable list, so callers can add reasons directly; a list passed to
     * setReasonList replaces it as given, even if unmodifiable or null.
     */
    @ApiParam("原因")
    private List<String> reasonList = Lists.newArrayList();

    /**
     * Keys and values must be non-null while the default ConcurrentHashMap is in place; put("k",
     * null) throws NullPointerException.
     */
    @ApiParam("其他信息")
    private Map<String, Object> other = new ConcurrentHashMap<>(16);


    public Long getCandidateId() {
        return candidateId;
    }

    public void setCandidateId(Long candidateId) {
        this.candidateId = candidateId;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public Long getEmpposorgrelId() {
        return empposorgrelId;
    }

    public void setEmpposorgrelId(Long empposorgrelId) {
        this.empposorgrelId = empposorgrelId;
    }

    public boolean isAllow() {
        return allow;
    }

    public void setAllow(boolean allow) {
        this.allow = allow;
    }

    public boolean isControl() {
        return control;
    }

    public void setControl(boolean control) {
        this.control = control;
    }

    public boolean isSpecialRule() {
        return specialRule;
    }

    public void setSpecialRule(boolean specialRule) {
        this.specialRule = specialRule;
    }

    public boolean isOverStaffing() {
        return overStaffing;
    }

    public void setOverStaffing(boolean overStaffing) {
        this.overStaffing = overStaffing;
    }

    /**
     * Returns the stored list itself, so additions through it change this result.
     */
    public List<String> getReasonList() {
        return reasonList;
    }

    public void setReasonList(List<String> reasonList) {
        this.reasonList = reasonList;
    }

    public Long getOrgTeamId() {
        return orgTeamId;
    }

    public void setOrgTeamId(Long orgTeamId) {
        this.orgTeamId = orgTeamId;
    }

    public Map<String, Object> getOther() {
        return other;
    }

    public void setOther(Map<String, Object> other) {
        this.other = other;
    }

    @Override
    public String toString() {
        // The text is labelled StaffQueryOutParam rather than the class name, and it lists the
        // reasons and extra map through their own toString output.
        return "StaffQueryOutParam{" +
                "candidateId=" + candidateId +
                ", employeeId=" + employeeId +
                ", empposorgrelId=" + empposorgrelId +
                ", orgTeamId=" + orgTeamId +
                ", allow=" + allow +
                ", control=" + control +
                ", specialRule=" + specialRule +
                ", overStaffing=" + overStaffing +
                ", reasonList=" + reasonList +
                ", other=" + other +
                '}';
    }
}
