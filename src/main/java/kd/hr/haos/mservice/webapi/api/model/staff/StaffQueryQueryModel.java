/*
 * Holds the input of a headcount query: the candidate or employee and assignment, the org team
 * whose headcount is taken, the position, job, job level, labor relation type and effective date,
 * plus extra values keyed by name. It is a plain mutable holder. Setters store what they are given
 * and getters return it unchanged. Nothing here validates or cross-checks fields.
 */
package kd.hr.haos.mservice.webapi.api.model.staff;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.model.CustomApiBaseModel;

/**
 * @Description 编制查询请求参数模型
 */
public class StaffQueryQueryModel extends CustomApiBaseModel {

    /**
     * Fixes the serialization identity so that adding or reordering fields does not change it by
     * itself.
     */
    private static final long serialVersionUID = 5937161558322066041L;

    /**
     * A primitive that defaults to false, so a request that never sets it is read as a new entry
     * rather than a modification.
     */
    @ApiParam("是否为修改， 默认为false表示新增, true 表示修改")
    private boolean update = false;

    @ApiParam("候选人ID")
    private Long candidateId;

    @ApiParam("员工ID")
    private Long employeeId;

    @ApiParam("任职经历ID")
    private Long empposorgrelId;

    /**
     * Marked required only through the annotation; as a Long it stays null until set, and this
     * class never checks it.
     */
    @ApiParam(value = "占编组织团队ID", required = true)
    private Long orgTeamId;

    @ApiParam("岗位ID")
    private Long positionId;

    @ApiParam("职位ID")
    private Long jobId;

    @ApiParam("职级ID")
    private Long jobLevelId;

    @ApiParam("用工关系类型ID")
    private Long laborRelTypeId;

    @ApiParam(value = "生效日期", required = true)
    private Date effDate;

    /**
     * ConcurrentHashMap rejects null keys and values, so put("k", null) throws
     * NullPointerException; 16 is only the initial capacity.
     */
    @ApiParam("其他信息")
    private Map<String, Object> other = new ConcurrentHashMap<>(16);

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public Long getCandidateId() {
        return candidateId;
    }

    public void setCandidateId(Long candidateId) {
        this.candidateId = candidateId;
    }

    public Long getOrgTeamId() {
        return orgTeamId;
    }

    public void setOrgTeamId(Long orgTeamId) {
        this.orgTeamId = orgTeamId;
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

    public Long getPositionId() {
        return positionId;
    }

    public void setPositionId(Long positionId) {
        this.positionId = positionId;
    }

    public Long getJobId() {
        return jobId;
    }

    public void setJobId(Long jobId) {
        this.jobId = jobId;
    }

    public Long getLaborRelTypeId() {
        return laborRelTypeId;
    }

    public void setLaborRelTypeId(Long laborRelTypeId) {
        this.laborRelTypeId = laborRelTypeId;
    }

    public Date getEffDate() {
        return effDate;
    }

    /**
     * Keeps the caller's Date object itself, so later mutation of that Date changes this model's
     * effective date.
     */
    public void setEffDate(Date effDate) {
        this.effDate = effDate;
    }

    public Long getJobLevelId() {
        return jobLevelId;
    }

    public void setJobLevelId(Long jobLevelId) {
        this.jobLevelId = jobLevelId;
    }

    /**
     * Returns the live map, not a copy; entries added by a caller become part of this request.
     */
    public Map<String, Object> getOther() {
        return other;
    }

    /**
     * Any map, including null or one that allows null values, replaces the default
     * ConcurrentHashMap.
     */
    public void setOther(Map<String, Object> other) {
        this.other = other;
    }

    @Override
    public String toString() {
        // The text is labelled StaffQueryInParam rather than the class name, so searches in logs
        // must use that label.
        return "StaffQueryInParam{" +
                "update=" + update +
                ", candidateId=" + candidateId +
                ", employeeId=" + employeeId +
                ", empposorgrelId=" + empposorgrelId +
                ", orgTeamId=" + orgTeamId +
                ", positionId=" + positionId +
                ", jobId=" + jobId +
                ", jobLevelId=" + jobLevelId +
                ", laborRelTypeId=" + laborRelTypeId +
                ", effDate=" + effDate +
                ", other=" + other +
                '}';
    }
}
