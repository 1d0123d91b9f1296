/*
 * Declares batch reads of admin organisation data: detail versions by boid, number or date, paged
 * full and changed lists, version history, sub-organisation and structure lookups, cooperation
 * parents, organisations held by bills in process, and full names.
 * HAOSBatchAdminOrgInfoQueryServiceTest exercises a service with these methods.
 */
package kd.hr.haos.mservice.api;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.sdk.hr.haos.common.dto.OrgBatchCheckDto;

/**
 * 基础数据 - 组织架构 - 批量查询
 */
public interface IHAOSBatchAdminOrgInfoQueryService {

    /**
     * In the test, the inner map is keyed by a yyyy-MM-dd date string, and a date on which no
     * version is valid gets no entry.
     */
    Map<Long, Map<String, DynamicObject>> queryAdminOrgDetailInfoByBoidToMap(
        Map<Long, Set<Date>> orgIdToDateMap, String selectFields);

    Map<Long, DynamicObject> queryAdminOrgDetailInfoByBoidToMap(List<Long> orgboIdList, Date date, String selectFields);

    Map<String, DynamicObject> queryAdminOrgDetailInfoByNumberToMap(List<String> orgNumberList, Date date,
        String selectFields);

    /**
     * The returned map holds "total" and a "data" array of DynamicObject for the requested slice.
     */
    Map<String, Object> queryChangeAdminOrgInfoByDateToMap(Date startDateTime, Date endDateTime, int start, int limit);

    Map<String, Object> queryAllAdminOrgInfoToMap(int start, int limit);

    DynamicObject[] queryAdminOrgHisByBoids(List<Long> orgIdList);

    Map<Long, List<Map<String, Object>>> queryAdminOrgVersionByTimePeriodToMap(Date startDate, Date endDate,
        List<Long> boIdList);

    List<Long> queryAdminBoIdByIdToList(List<Long> idList);

    /**
     * A null level returns all descendants, each with its depth under "level".
     */
    List<Map<String, Object>> querySubOrgToList(List<Long> orgIdList, Date date, Integer level);

    Map<String, Map<String, Object>> querySubOrgByIdAndStrProIdToMap(List<Long> orgboIdList,
        List<String> orgNumbers, Integer level, Date date, Long structProjectId);

    Map<String, Map<String, Object>> queryOrgStructToMap(List<Long> idList, Date date, boolean needLongInfo);

    List<Map<String, Object>> queryCooprelationParentToList(List<Long> orgTeamIdList, Date date, Long coopType);

    DynamicObject[] queryOrgDetailDys(String selectFields, QFilter filter, String order);

    DynamicObject[] queryOrgDetailDys(QFilter filter);

    List<OrgBatchCheckDto> queryBillProcessOrgList();

    Map<Long, Map<String, String>> queryBatchOrgFullName(Collection<Long> orgIds, Date date);
}
