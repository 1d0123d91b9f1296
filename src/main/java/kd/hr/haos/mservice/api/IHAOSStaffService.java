/*
 * Declares staff queries, by use organisation, position, dimension, or with subordinates included,
 * together with the calls that re-sync staff occupation for one person or one staff plan from a
 * start date. Every answer is wrapped in a StaffResponse.
 */
package kd.hr.haos.mservice.api;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.hr.hbp.common.model.org.staff.StaffQueryInParam;
import kd.hr.hbp.common.model.org.staff.StaffQueryOutParamMap;
import kd.hr.hbp.common.model.org.staff.StaffResponse;
import kd.sdk.hr.haos.common.dto.StaffOccupyQueryInParam;
import kd.sdk.hr.haos.common.dto.StaffOccupyQueryOutParam;

/**
 * 编制查询与编制同步服务
 */
public interface IHAOSStaffService {

    StaffResponse<StaffQueryOutParamMap> getStaffUseInfoDetail(List<StaffQueryInParam> paramList);

    StaffResponse<Map<String, Map<String, Object>>> queryUseStaffInfo(Date queryDate, List<Long> useOrgIds);

    StaffResponse<Map<String, Map<String, Object>>> queryPositionStaffInfo(Date queryDate, List<Long> positionIds);

    StaffResponse<Map<String, Map<String, Object>>> queryDimStaffInfo(Date queryDate, String dimName,
        List<Long> adminorgIdList, List<Long> dimIdList);

    /**
     * The value maps each requested admin organisation to a summed staff count, the same shape
     * StaffIncludeSubStaffQueryService returns.
     */
    StaffResponse<Map<Long, Integer>> queryIncludeSubStaffInfo(Date queryDate, List<Long> adminOrgIds);

    StaffResponse<List<Map<String, Object>>> queryStaffDynamicdimension(String staffbill);

    StaffResponse<String> syncOnePersonStaff(long person, Date startDate);

    StaffResponse<StaffOccupyQueryOutParam> queryDimStaffInfo(StaffOccupyQueryInParam param);

    /**
     * Re-syncs one staff plan from startDate. The reply body is a String.
     */
    StaffResponse<String> syncStaffByStaffId(Long staffId, Date startDate);
}
