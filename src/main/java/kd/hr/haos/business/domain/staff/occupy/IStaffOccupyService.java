/*
 * Declares the staff occupancy queries: admission checks for stored inputs, and counts per use
 * org, per position, per dimension value of stored inputs, and per pairs of org and dimension id.
 */
package kd.hr.haos.business.domain.staff.occupy;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.hr.hbp.common.model.org.staff.StaffQueryOutParamMap;
import kd.sdk.hr.haos.common.dto.StaffOccupyQueryInParam;
import kd.sdk.hr.haos.common.dto.StaffOccupyQueryOutParam;

/**
 * 编制占用查询服务
 */
public interface IStaffOccupyService {

    /**
     * Takes no arguments, so an implementation has to hold its inputs in its own state.
     */
    StaffQueryOutParamMap queryStaffOccupyInfo();

    Map<String, Map<String, Object>> queryUseStaffInfo(Date queryDate, List<Long> useOrgIds);

    Map<String, Map<String, Object>> queryPositionStaffInfo(Date queryDate, List<Long> positionIds);

    Map<String, Map<String, Object>> queryDimensionStaffInfo(String dimName);

    StaffOccupyQueryOutParam queryDimStaffInfo(StaffOccupyQueryInParam param);
}
