/*
 * Stand-in for the SDK's DTO of a headcount query by a staff dimension: the date, the dimension's
 * number, the orgs and the dimension values.
 */
package kd.sdk.hr.haos.common.dto;

import java.util.Date;
import java.util.List;

public class StaffOccupyQueryInParam {

    private Date queryDate;

    private String dimName;

    private List<Long> adminOrgIds;

    private List<Long> dimIds;

    public Date getQueryDate() {
        return queryDate;
    }

    public void setQueryDate(Date queryDate) {
        this.queryDate = queryDate;
    }

    public String getDimName() {
        return dimName;
    }

    public void setDimName(String dimName) {
        this.dimName = dimName;
    }

    public List<Long> getAdminOrgIds() {
        return adminOrgIds;
    }

    public void setAdminOrgIds(List<Long> adminOrgIds) {
        this.adminOrgIds = adminOrgIds;
    }

    public List<Long> getDimIds() {
        return dimIds;
    }

    public void setDimIds(List<Long> dimIds) {
        this.dimIds = dimIds;
    }
}
