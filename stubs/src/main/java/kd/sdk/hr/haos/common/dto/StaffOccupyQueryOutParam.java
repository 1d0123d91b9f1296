/*
 * Stand-in for the SDK's DTO of the answer to a headcount query by a staff dimension: the
 * headcount per org and dimension value.
 */
package kd.sdk.hr.haos.common.dto;

import java.util.Map;

public class StaffOccupyQueryOutParam {

    private Map<String, Map<String, Object>> staffInfo;

    public Map<String, Map<String, Object>> getStaffInfo() {
        return staffInfo;
    }

    public void setStaffInfo(Map<String, Map<String, Object>> staffInfo) {
        this.staffInfo = staffInfo;
    }
}
