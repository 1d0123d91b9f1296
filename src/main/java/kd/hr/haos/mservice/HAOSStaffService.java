/*
 * Serves staff (headcount) occupancy queries and person-staff synchronization as a service. The
 * query methods check their inputs and return StaffResponse.error on bad parameters instead of
 * throwing. Valid queries are handed to StaffOccupyServiceImpl, StaffIncludeSubStaffQueryService
 * or StaffDimensionRepository, and the result is wrapped in StaffResponse.success. The sync
 * methods run the domain sync in a new transaction; on failure they mark it for rollback and throw
 * KDException. syncStaffByStaffId sends the work to a shared static pool of 8 threads, and a
 * cached per-staff "syncing" tag stops a second request for the same staff from starting while one
 * is running.
 */
package kd.hr.haos.mservice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.threads.ThreadPool;
import kd.bos.threads.ThreadPools;
import kd.hr.haos.business.application.service.ISyncPersonStaffApplication;
import kd.hr.haos.business.application.service.impl.SyncPersonStaffApplicationImpl;
import kd.hr.haos.business.domain.staff.helper.StaffExtEntryHelper;
import kd.hr.haos.business.domain.staff.occupy.IStaffOccupyService;
import kd.hr.haos.business.domain.staff.occupy.impl.StaffOccupyServiceImpl;
import kd.hr.haos.business.domain.staff.service.IStaffIncludeSubStaffQueryService;
import kd.hr.haos.business.domain.staff.service.ISyncPersonStaffService;
import kd.hr.haos.business.domain.staff.service.impl.StaffDimensionRepository;
import kd.hr.haos.business.domain.staff.service.impl.StaffIncludeSubStaffQueryService;
import kd.hr.haos.business.domain.staff.service.impl.SyncPersonStaffServiceImpl;
import kd.hr.haos.common.util.OrgDateTimeUtil;
import kd.hr.haos.mservice.api.IHAOSStaffService;
import kd.hr.hbp.common.model.org.staff.StaffQueryInParam;
import kd.hr.hbp.common.model.org.staff.StaffQueryOutParamMap;
import kd.hr.hbp.common.model.org.staff.StaffResponse;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.hr.haos.common.dto.StaffOccupyQueryInParam;
import kd.sdk.hr.haos.common.dto.StaffOccupyQueryOutParam;

public class HAOSStaffService implements IHAOSStaffService {

    private static final Log LOG = LogFactory.getLog(HAOSStaffService.class);

    /**
     * 线程池
     */
    private static final ThreadPool threadPool = ThreadPools.newFixedThreadPool("HAOSStaffService", 8);

    /**
     * The whole parameter list goes to the service constructor unchecked, so any handling of null
     * or empty lists is left to StaffOccupyServiceImpl.
     */
    @Override
    public StaffResponse<StaffQueryOutParamMap> getStaffUseInfoDetail(List<StaffQueryInParam> paramList) {
        // 创建查询服务
        IStaffOccupyService staffOccupyService = new StaffOccupyServiceImpl(paramList);
        // 查询
        StaffQueryOutParamMap staffQueryOutParamMap = staffOccupyService.queryStaffOccupyInfo();
        // 组装返回结果
        return StaffResponse.success(staffQueryOutParamMap);
    }

    @Override
    public StaffResponse<Map<String, Map<String, Object>>> queryUseStaffInfo(Date queryDate, List<Long> useOrgIds) {
        // A null date or a null or empty org list returns an error response with a fixed English
        // message rather than throwing.
        if (queryDate == null || CollectionUtils.isEmpty(useOrgIds)) {
            return StaffResponse.error("queryDate and useOrgIds can not be empty!");
        }
        LOG.info("queryUseStaffInfo queryDate:{}, useOrgIds:{}", queryDate, useOrgIds);
        // The no-argument constructor is used here because the inputs are passed to the query
        // method itself.
        IStaffOccupyService staffOccupyService = new StaffOccupyServiceImpl();
        Map<String, Map<String, Object>> occupyResultMap = staffOccupyService.queryUseStaffInfo(queryDate, useOrgIds);
        LOG.info("queryUseStaffInfo occupyResultMap={}", occupyResultMap);
        return StaffResponse.success(occupyResultMap);
    }

    @Override
    public StaffResponse<Map<String, Map<String, Object>>> queryPositionStaffInfo(Date queryDate,
        List<Long> positionIds) {
        // The same guard as queryUseStaffInfo, applied to position IDs.
        if (queryDate == null || CollectionUtils.isEmpty(positionIds)) {
            return StaffResponse.error("queryDate and positionIds can not be empty!");
        }
        LOG.info("queryPositionStaffInfo queryDate:{}, useOrgIds:{}", queryDate, positionIds);
        IStaffOccupyService staffOccupyService = new StaffOccupyServiceImpl();
        Map<String, Map<String, Object>> occupyResultMap =
            staffOccupyService.queryPositionStaffInfo(queryDate, positionIds);
        LOG.info("queryPositionStaffInfo occupyResultMap:{}", occupyResultMap);
        return StaffResponse.success(occupyResultMap);
    }

    @Override
    public StaffResponse<Map<String, Map<String, Object>>> queryDimStaffInfo(Date queryDate, String dimName,
        List<Long> adminorgIdList, List<Long> dimIdList) {
        // The date, the org list and dimName are checked, and dimIdList only for null; an empty
        // dimIdList builds no in-params at all.
        if (queryDate == null || CollectionUtils.isEmpty(adminorgIdList) || HRStringUtils.isEmpty(dimName)
            || dimIdList == null) {
            String errorMsg = ResManager.loadKDString("该参数中“查询日期”、“编制维度标识”、“组织id”字段不能为空，请检查。",
                "HAOSStaffService_5", "hrmp-haos-mservice");
            return StaffResponse.error(errorMsg);
        }
        LOG.info("queryDimStaffInfo queryDate:{}, dimName:{}, adminorgIdList:{}, dimIdList:{}", queryDate, dimName,
            adminorgIdList, dimIdList);

        // 初始化查询参数
        StaffExtEntryHelper staffExtEntryHelper = new StaffExtEntryHelper();
        // The accepted dimension identifiers come from StaffExtEntryHelper. Any dimName outside
        // that list is refused with a localized error before any query runs.
        List<String> dimNameList = staffExtEntryHelper.getAllMulstaffdimensionWithoutPos(); //维度标识列表
        // 仅支持维度标识列表中的维度
        if (!dimNameList.contains(dimName)) {
            String errorMsg = ResManager.loadKDString("没有查询到该编制维度标识，仅支持“职位、用工关系类型、以及其他扩展维度”查询编制占用数据。",
                "HAOSStaffService_6", "hrmp-haos-mservice");
            return StaffResponse.error(errorMsg);
        }
        // 构造入参对象
        List<StaffQueryInParam> staffQueryInParams = new ArrayList<>();
        // Builds one in-param for every org and dimension-ID pair, each carrying the org and the
        // query date; for example, 2 orgs and 3 dimension IDs give 6 in-params.
        for (long adminorgId : adminorgIdList) {
            for (long dimId : dimIdList) {
                StaffQueryInParam inParam = new StaffQueryInParam();
                inParam.setOrgTeamId(adminorgId);
                inParam.setEffDate(queryDate);
                // "laborreltype" and "job" have their own setters. Any other accepted identifier
                // goes into a new single-entry "other" map keyed by dimName, for example {dimName:
                // dimId}.
                if (HRStringUtils.equals(dimName, "laborreltype")) {
                    // 用工关系类型维度
                    inParam.setLaborRelTypeId(dimId);
                } else if (HRStringUtils.equals(dimName, "job")) {
                    // 职位维度
                    inParam.setJobId(dimId);
                } else {
                    // 其他维度放到other中
                    Map<String, Object> other = new HashMap<>();
                    other.put(dimName, dimId);
                    inParam.setOther(other);
                }

                staffQueryInParams.add(inParam);
            }
        }
        // 创建查询服务
        IStaffOccupyService staffOccupyService = new StaffOccupyServiceImpl(staffQueryInParams);
        // 查询
        Map<String, Map<String, Object>> map = staffOccupyService.queryDimensionStaffInfo(dimName);
        // 组装返回结果
        return StaffResponse.success(map);
    }

    @Override
    public StaffResponse<Map<Long, Integer>> queryIncludeSubStaffInfo(Date queryDate, List<Long> adminOrgIds) {
        // A null date or a null or empty admin org list gives an error response and makes no
        // query.
        if (queryDate == null || CollectionUtils.isEmpty(adminOrgIds)) {
            return StaffResponse.error("queryDate and adminOrgIds can not be empty!");
        }
        // The result map is keyed by admin org ID with Integer values, as computed by
        // StaffIncludeSubStaffQueryService for the query date.
        IStaffIncludeSubStaffQueryService staffIncludeSubStaffQueryService = new StaffIncludeSubStaffQueryService();
        Map<Long, Integer> resultMap =
            staffIncludeSubStaffQueryService.queryIncludeSubStaffQueryByAdminOrg(queryDate, adminOrgIds);
        LOG.info("queryIncludeSubStaffInfo resultMap:{}", resultMap);
        return StaffResponse.success(resultMap);
    }

    @Override
    public StaffResponse<List<Map<String, Object>>> queryStaffDynamicdimension(String staffbill) {
        if (HRStringUtils.isEmpty(staffbill)) {
            return StaffResponse.error("param staffbill is empty");
        }
        // The result list starts empty, so every path below returns a list and never null.
        List<Map<String, Object>> resultList = new ArrayList<>(10);
        DynamicObject[] staffDynamicdimensionArr =
            StaffDimensionRepository.getInstance().queryStaffDynamicdimensionByStaffbill(staffbill);
        // No dimension records for the staff bill is not an error; the caller gets a success
        // response with an empty list.
        if (staffDynamicdimensionArr.length == 0) {
            LOG.info("queryStaffDynamicdimension resultList is empty");
            return StaffResponse.success(resultList);
        }
        // Each dimension record adds at most one map. It uses the first entry row whose staffbill
        // equals the requested one and whose mapfield is not empty, and the break skips the
        // remaining rows. Records with no such row add nothing.
        for (DynamicObject staffDynamicdimension : staffDynamicdimensionArr) {
            // A new map per record keeps the list elements from sharing one map.
            Map<String, Object> resultMap = new HashMap<>(16);
            String staffdimension = staffDynamicdimension.getString("staffdimension");
            DynamicObjectCollection collection = staffDynamicdimension.getDynamicObjectCollection("entryentity");
            for (DynamicObject col : collection) {
                String colStaffbill = col.getString("staffbill");
                String mapfield = col.getString("mapfield");
                if (HRStringUtils.equals(colStaffbill, staffbill) && HRStringUtils.isNotEmpty(mapfield)) {
                    resultMap.put("mapfield", mapfield);
                    resultMap.put("staffdimension", staffdimension);
                    resultList.add(resultMap);
                    break;
                }
            }
        }
        // Only the number of matched dimensions is logged, not their contents.
        LOG.info("queryStaffDynamicdimension resultMap:{}", resultList == null ? 0 : resultList.size());
        return StaffResponse.success(resultList);
    }

    @Override
    public StaffResponse<String> syncOnePersonStaff(long person, Date startDate) {
        LOG.info("syncOnePersonStaff param:  person={}, startDate={}", person, startDate);
        // A zero person or a null startDate skips the sync and falls through to the "param wrong"
        // error response.
        if (person != 0L && startDate != null) {
            Date now = HRDateTimeUtils.getNowDate();
            // A start date later than today is clamped to today; for example, a start date next
            // month becomes the current date.
            if (HRDateTimeUtils.dayAfter(startDate, now)) {
                startDate = now;
            }

            ISyncPersonStaffApplication syncPersonStaffApplication = new SyncPersonStaffApplicationImpl();
            // requiresNew opens its own transaction. The catch marks it for rollback, and the
            // finally block always closes it, whether the sync succeeded or failed.
            TXHandle txHandle = TX.requiresNew();

            try {
                // Passes the single person as a one-element list, with true as the third argument.
                syncPersonStaffApplication.doSyncByPersonId(Collections.singletonList(person), startDate, true);
            } catch (Exception e) {
                LOG.info("syncOnePersonStaff sync wrong person={}, startDate={}", person, startDate);
                txHandle.markRollback();
                // Only the message of the caught exception is carried, inside an ErrorCode named
                // after this method.
                throw new KDException(new ErrorCode("syncOnePersonStaff", e.getMessage()));
            } finally {
                txHandle.close();
            }
            return StaffResponse.success("success");
        }
        return StaffResponse.error("param wrong");
    }

    @Override
    public StaffResponse<StaffOccupyQueryOutParam> queryDimStaffInfo(StaffOccupyQueryInParam param) {
        // The parameter goes to the service as is, with no validation here.
        IStaffOccupyService staffOccupyService = new StaffOccupyServiceImpl();
        StaffOccupyQueryOutParam outParam = staffOccupyService.queryDimStaffInfo(param);
        return StaffResponse.success(outParam);
    }

    @Override
    public StaffResponse<String> syncStaffByStaffId(Long staffId, Date startDate) {
        LOG.info("syncStaffByStaffId param: staffId={}, startDate={}", staffId, startDate);

        // Rejects a zero staffId before any check or thread hand-off.
        if (staffId == 0L) {
            return StaffResponse.error("param wrong");
        }

        ISyncPersonStaffService syncPersonStaffService = new SyncPersonStaffServiceImpl();
        // If a sync is already marked as running for this staff, the call returns success with a
        // note instead of queuing a second sync. The check and the tag are taken together under one
        // lock, before the hand-off, so a second request sees the tag before the pool thread runs.
        synchronized (HAOSStaffService.class) {
            boolean isSyncing = syncPersonStaffService.isStaffSyncIng(staffId);
            if (isSyncing) {
                return StaffResponse.success("staffId is syncing");
            }
            syncPersonStaffService.cacheStaffSyncIngTag(staffId, true);
        }

        // With no start date given, the sync starts from the first day of the current year.
        if (startDate == null) {
            Date now = HRDateTimeUtils.getNowDate();
            startDate = OrgDateTimeUtil.getFirstDateOfYear(now);
        }

        // startDate may be reassigned above, so the lambda needs this effectively final copy.
        Date finalStartDate = startDate;
        LOG.info("syncStaffByStaffIdThread start staffId={}, startDate={}", staffId, finalStartDate);
        // RequestContext.get() is passed with the task so the pool thread runs under the caller's
        // request context. The method returns "success" right after queuing, before the sync runs,
        // so later failures never reach this response.
        threadPool.execute(() -> this.syncStaffByStaffIdThread(staffId, finalStartDate), RequestContext.get());
        return StaffResponse.success("success");
    }

    /**
     * 多线程同步
     */
    private void syncStaffByStaffIdThread(Long staffId, Date startDate) {
        // Runs on a pool thread, in its own new transaction, apart from the thread that made the
        // request.
        LOG.info("syncStaffByStaffIdThread param: staffId={}, startDate={}", staffId, startDate);
        ISyncPersonStaffService syncPersonStaffService = new SyncPersonStaffServiceImpl();
        TXHandle txHandle = TX.requiresNew();

        try {
            // The syncing tag was set by the request; the finally block clears it even when the sync
            // throws.
            ISyncPersonStaffApplication syncPersonStaffApplication = new SyncPersonStaffApplicationImpl();
            syncPersonStaffApplication.doSyncStaffAllPerson(staffId, startDate);
        } catch (Exception e) {
            LOG.info("syncStaffByStaffId sync wrong staffId={}, startDate={}", staffId, startDate);
            txHandle.markRollback();
            // This exception is raised on the pool thread after the caller has already had its
            // success response.
            throw new KDException(new ErrorCode("syncStaffByStaffId", e.getMessage()));
        } finally {
            // Clears the syncing tag before the transaction is closed, on success and on failure,
            // so later requests for this staff are accepted again.
            syncPersonStaffService.cacheStaffSyncIngTag(staffId, false);
            txHandle.close();
        }

        LOG.info("syncStaffByStaffIdThread end staffId={}, startDate={}", staffId, startDate);
    }

}
