/*
 * Stand-in for the SDK's DTO of an org held by a bill in process: the org, the bill and its
 * number.
 */
package kd.sdk.hr.haos.common.dto;

public class OrgBatchCheckDto {

    private Long orgId;

    private Long billId;

    private String billNo;

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getBillId() {
        return billId;
    }

    public void setBillId(Long billId) {
        this.billId = billId;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }
}
