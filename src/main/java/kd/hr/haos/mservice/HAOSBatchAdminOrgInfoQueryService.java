/*
 * Exposes batch queries over administrative organization data, such as details by id, number or
 * date, change history, sub-organizations, structures, cooperation parents and full names. Every
 * method passes its arguments unchanged to a static helper, the repository singleton, a new
 * wrapper or the adminOrgApplication field, and returns that result as is. The only state held
 * between calls is that field, and no call order is required.
 */
package kd.hr.haos.mservice;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.haos.business.application.service.IAdminOrgApplication;
import kd.hr.haos.business.application.service.impl.AdminOrgNewApplicationImpl;
import kd.hr.haos.business.domain.adminorg.service.impl.AdminOrgChangeQueryHelper;
import kd.hr.haos.business.domain.adminorg.service.impl.AdminOrgCoopRelHelper;
import kd.hr.haos.business.domain.adminorg.service.impl.AdminOrgQueryServiceHelper;
import kd.hr.haos.business.domain.adminorg.service.impl.OrgRepository;
import kd.hr.haos.business.domain.adminorg.util.AdminOrgProcessBillHelper;
import kd.hr.haos.business.domain.org.service.fullname.OrgFullNameServiceWrapper;
import kd.hr.haos.mservice.api.IHAOSBatchAdminOrgInfoQueryService;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.hr.haos.common.dto.OrgBatchCheckDto;

/**
 * 基础数据 - 组织架构 - 批量查询
 */
public class HAOSBatchAdminOrgInfoQueryService implements IHAOSBatchAdminOrgInfoQueryService {

    /**
     * Created once per service instance and reused by queryAdminBoIdByIdToList and
     * querySubOrgByIdAndStrProIdToMap, the only methods here that go through the application layer
     * rather than a helper.
     */
    private IAdminOrgApplication adminOrgApplication = new AdminOrgNewApplicationImpl();

    @Override
    public Map<Long, Map<String, DynamicObject>> queryAdminOrgDetailInfoByBoidToMap(
        Map<Long, Set<Date>> orgIdToDateMap, String selectFields) {
        // This overload lets each organization id carry its own set of dates, and returns one
        // inner map per id; the single-date overload below returns one object per id instead.
        return AdminOrgQueryServiceHelper.batchQueryAdminOrgInfo(orgIdToDateMap, selectFields);
    }

    @Override
    public Map<Long, DynamicObject> queryAdminOrgDetailInfoByBoidToMap(List<Long> orgboIdList, Date date,
        String selectFields) {
        return AdminOrgQueryServiceHelper.batchQueryAdminOrgInfo(orgboIdList, date, selectFields);
    }

    @Override
    public Map<String, DynamicObject> queryAdminOrgDetailInfoByNumberToMap(List<String> orgNumberList, Date date,
        String selectFields) {
        return AdminOrgQueryServiceHelper.getAdminOrgInfoByNumber(orgNumberList, date, selectFields);
    }

    @Override
    public Map<String, Object> queryChangeAdminOrgInfoByDateToMap(Date startDateTime, Date endDateTime, int start,
        int limit) {
        // The start and limit paging values are passed through without any range check here, so
        // the helper decides what happens with negative or zero values.
        return AdminOrgChangeQueryHelper.batchGetChangeAdminOrgInfoByDate(startDateTime, endDateTime, start, limit);
    }

    @Override
    public Map<String, Object> queryAllAdminOrgInfoToMap(int start, int limit) {
        // Same paging contract as the change query above, but without a date window.
        return AdminOrgQueryServiceHelper.queryAllAdminOrgInfo(start, limit);
    }

    @Override
    public DynamicObject[] queryAdminOrgHisByBoids(List<Long> orgIdList) {
        return AdminOrgQueryServiceHelper.batchQueryAdminOrgHis(orgIdList);
    }

    @Override
    public Map<Long, List<Map<String, Object>>> queryAdminOrgVersionByTimePeriodToMap(Date startDate, Date endDate,
        List<Long> boIdList) {
        return AdminOrgQueryServiceHelper.batchQueryOrgInfo(startDate, endDate, boIdList);
    }

    @Override
    public List<Long> queryAdminBoIdByIdToList(List<Long> idList) {
        return adminOrgApplication.queryAdminBoIdByIds(idList);
    }

    @Override
    public List<Map<String, Object>> querySubOrgToList(List<Long> orgIdList, Date date, Integer level) {
        return AdminOrgQueryServiceHelper.batchQuerySubOrg(orgIdList, date, level);
    }

    @Override
    public Map<String, Map<String, Object>> querySubOrgByIdAndStrProIdToMap(List<Long> orgboIdList,
        List<String> orgNumbers, Integer level, Date date, Long structProjectId) {
        // Both the id list and the number list are forwarded together with the structure project
        // id, and no default is applied here when that id is null.
        return adminOrgApplication.queryAssignLevelOrgInfoByIdAndStrProId(orgboIdList, orgNumbers, level, date,
            structProjectId);
    }

    @Override
    public Map<String, Map<String, Object>> queryOrgStructToMap(List<Long> idList, Date date,
        boolean needLongInfo) {
        // needLongInfo is passed through unchanged to the helper.
        return AdminOrgQueryServiceHelper.batchQueryAdminOrgStruct(idList, date, needLongInfo);
    }

    @Override
    public List<Map<String, Object>> queryCooprelationParentToList(List<Long> orgTeamIdList, Date date,
        Long coopType) {
        return AdminOrgCoopRelHelper.batchGetSupOrgTeamInfo(orgTeamIdList, date, coopType);
    }

    @Override
    public DynamicObject[] queryOrgDetailDys(String selectFields, QFilter filter, String order) {
        // When selectFields is null or empty, the query falls back to selecting only "id". For
        // example, queryOrgDetailDys("", filter, null) returns objects that carry just their id
        // and does not raise an error.
        if (HRStringUtils.isNotEmpty(selectFields)) {
            return OrgRepository.getInstance().queryByFilter(selectFields, filter, order);
        }
        return OrgRepository.getInstance().queryByFilter("id", filter, order);
    }

    @Override
    public DynamicObject[] queryOrgDetailDys(QFilter filter) {
        // Unlike the three-argument overload, no field list or order is given; loadByQFilter is
        // used instead of queryByFilter.
        return OrgRepository.getInstance().loadByQFilter(filter);
    }

    @Override
    /**
     * 业务单据待流程组织
     */
    public List<OrgBatchCheckDto> queryBillProcessOrgList() {
        // Takes no input and reads the pending process organizations straight from the helper.
        return AdminOrgProcessBillHelper.queryBillProcessOrgList();
    }

    @Override
    /**
     * 批量查询组织全称
     */
    public Map<Long, Map<String, String>> queryBatchOrgFullName(Collection<Long> orgIds, Date date) {
        // A new wrapper is built on every call, so this class keeps no cached full names between
        // calls.
        OrgFullNameServiceWrapper orgFullNameServiceWrapper = new OrgFullNameServiceWrapper();
        return orgFullNameServiceWrapper.getBatchOrgFullNameMap(orgIds, date);
    }
}
