/*
 * Declares a lookup from admin org ids and a query date to one integer per org.
 */
package kd.hr.haos.business.domain.staff.service;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 含下级编制查询服务
 */
public interface IStaffIncludeSubStaffQueryService {

    Map<Long, Integer> queryIncludeSubStaffQueryByAdminOrg(Date queryDate, List<Long> adminOrgIds);
}
