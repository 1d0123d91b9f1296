/*
 * Receives headcount-use requests and passes them to PersonStaffServiceImpl in three phases:
 * pre-occupy, effective occupy and abort. Pre-occupy validates each StaffUseInParam and stops at
 * the first error. It then rewrites some change event codes from the effective change events that
 * StaffBillDataBO loads for the bill ids, and flags the entries the occupy query marks as special
 * so they carry haos_noWriteStaffData. Effective occupy first filters and recodes events through
 * each organization's occupation and release parameters, then applies the same flagging. Abort
 * hands the list on unchanged, and only a failed validation makes a response unsuccessful.
 */
package kd.hr.haos.mservice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.haos.business.domain.adminorg.service.impl.AdOrgRepository;
import kd.hr.haos.business.domain.staff.models.StaffBillDataBO;
import kd.hr.haos.business.domain.staff.occupy.impl.StaffOccupyServiceImpl;
import kd.hr.haos.business.domain.staff.service.IPersonStaffService;
import kd.hr.haos.business.domain.staff.service.impl.PersonStaffServiceImpl;
import kd.hr.haos.business.domain.staff.service.impl.StaffActivityHelper;
import kd.hr.haos.business.domain.staff.service.impl.StaffCommonService;
import kd.hr.haos.mservice.api.IHAOSStaffUseService;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.api.HrApiResponse;
import kd.hr.hbp.common.model.org.staff.StaffQueryInParam;
import kd.hr.hbp.common.model.org.staff.StaffQueryOutParam;
import kd.hr.hbp.common.model.org.staff.StaffQueryOutParamMap;
import kd.hr.hbp.common.model.org.staff.StaffUseInParam;
import kd.hr.hbp.common.model.org.staff.StaffUseParam;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRStringUtils;

/**
 * @Description 编制使用变更服务
 */
public class HAOSStaffUseService implements IHAOSStaffUseService {

    /**
     * 日志
     */
    private final static Log logger = LogFactory.getLog(HAOSStaffUseService.class);

    /**
     * Returns an unsuccessful response carrying the first validation message and does no further
     * work; otherwise the response is returned as constructed after the person staff service has
     * run.
     */
    @Override
    public HrApiResponse staffPreOccupy(StaffUseParam staffUseParam) {
        logger.info("staff_use_preoccupy param is {}", staffUseParam);
        HrApiResponse response = new HrApiResponse();
        // Sized to the incoming list, but validateParam adds only entries that pass, so
        // before-change entries of updates never reach the later steps.
        List<StaffUseInParam> data = new ArrayList<>(staffUseParam.getStaffUseInParamList().size());
        String errorMsg = validateParam(staffUseParam, data);

        if (HRStringUtils.isNotEmpty(errorMsg)) {
            response.setSuccess(false);
            response.setErrorMessage(errorMsg);
            return response;
        }
        List<Long> billIdList = data.stream().map(StaffUseInParam::getBizBillId).collect(Collectors.toList());
        // The flags passed here decide what the business object loads; resetEventNumber relies on
        // it supplying effective change event ids and an id-to-event map for these bills.
        StaffBillDataBO staffBillDataBO = new StaffBillDataBO(billIdList, new ArrayList<>(), false, true, false);

        // Must run before handleStaffUseInParam, because that step picks which entries to query by
        // their event code, so the rewritten codes decide the query.
        resetEventNumber(data, staffBillDataBO);

        // If every entry was a skipped before-change update, the list is empty and the response
        // stays successful without calling the person staff service.
        if (!data.isEmpty()) {
            List<StaffUseInParam> tryData = handleStaffUseInParam(data);
            logger.info("staff_use_preoccupy_handled param size={}, sample={}", tryData == null ? 0 : tryData.size(), tryData);
            IPersonStaffService personStaffService = new PersonStaffServiceImpl();
            personStaffService.staffPreOccupy(tryData);
        }
        return response;
    }

    /**
     * There is no validation here; entries whose code is neither a staffing change code nor
     * recoded by handleChangeEventNumber are dropped before msgEffect sees them.
     */
    @Override
    public HrApiResponse staffEffectOccupy(StaffUseParam staffUseParam) {
        logger.info("staff_use_effectoccupy param is {}", staffUseParam);
        HrApiResponse response = new HrApiResponse();
        List<StaffUseInParam> staffUseInParams = handleChangeEventNumber(staffUseParam.getStaffUseInParamList());
        List<StaffUseInParam> data = handleStaffUseInParam(staffUseInParams);
        logger.info("staff_use_effectoccupy_handledparam size={}, sample={}", data == null ? 0 : data.size(), data);
        IPersonStaffService personStaffService = new PersonStaffServiceImpl();
        personStaffService.msgEffect(data);
        return response;
    }

    /**
     * Passes the raw list straight through, with no validation, event recoding or special-rule
     * flagging.
     */
    @Override
    public HrApiResponse staffAbortOccupy(StaffUseParam staffUseParam) {
        logger.info("staff_use_abortoccupy param is {}", staffUseParam);
        HrApiResponse response = new HrApiResponse();
        IPersonStaffService personStaffService = new PersonStaffServiceImpl();
        personStaffService.msgAbortProcess(staffUseParam.getStaffUseInParamList());
        return response;
    }

    /*
     * 重置事件类型：事件类型不是1050_S/1070_S的参数，按生效变动事件的perevent找到对应单据，改用该变动事件的编码
     */
    private void resetEventNumber(List<StaffUseInParam> data, StaffBillDataBO staffBillDataBO) {
        // Indexes the params by bill id, leaving out those already coded 1050_S or 1070_S; when
        // two params share a bill id the merge keeps the first, so only that one can be rewritten.
        // Example: bills 5, 5 and 6 coded X, Y and 1050_S give a map holding only bill 5 mapped to
        // the X param.
        Map<Long, StaffUseInParam> billIdToParamMap =
            data.stream().filter(staffUseInParam -> !"1050_S".equals(staffUseInParam.getChangeEventNumber())
                    && !"1070_S".equals(staffUseInParam.getChangeEventNumber())).collect(Collectors
                            .toMap(StaffUseInParam::getBizBillId, staffUseInParam -> staffUseInParam,
                                    (oldValue, newValue) -> oldValue));
        List<Long> effectChangeEventIdList = staffBillDataBO.getEffectChangeEventIdList();
        if (effectChangeEventIdList.size() > 0) {
            for (Long eventId : effectChangeEventIdList) {
                // Event ids with no loaded event are skipped rather than failing.
                DynamicObject event = staffBillDataBO.getEventIdToEventMap().get(eventId);
                if (event == null) {
                    continue;
                }
                // The event's perevent field holds the bill id it belongs to, which links it back
                // to the param; that param's code becomes the number of the event's changeevent.
                Long billId = event.getLong("perevent");
                String eventNumber = event.getDynamicObject("changeevent").getString("number");
                StaffUseInParam param = billIdToParamMap.get(billId);
                if (param != null) {
                    param.setChangeEventNumber(eventNumber);
                }
            }
        }
    }

    /*** 校验参数 **/
    private String validateParam(StaffUseParam staffUseParam, List<StaffUseInParam> data) {
        // Loaded once before the loop; its keys are the only event codes accepted as valid.
        Map<String, DynamicObject> staffActivityMap = StaffActivityHelper.getStaffActivityMap();
        // 遍历校验
        for (StaffUseInParam staffUseInParam : staffUseParam.getStaffUseInParamList()) {
            // 更新场景下的变更前数据不参与校验
            if (staffUseInParam.isUpdate() && staffUseInParam.getBeforeChange() != null
                && staffUseInParam.getBeforeChange()) {
                // Such an entry is also not added to data, so it takes no part in any later step.
                continue;
            }
            // 【人员、人员岗位】不能都为空
            if (isEmptyOfLong(staffUseInParam.getEmpposorgrelId()) && isEmptyOfLong(staffUseInParam.getCandidateId())) {
                // Exactly one of candidate id and employee-position relation id must be set; since
                // isEmptyOfLong treats 0 like null, a 0 counts as missing.
                return "candidateId and depEmpId cannot be both empty";
            }
            // 【人员、人员岗位】不能同时有值
            if (!isEmptyOfLong(staffUseInParam.getEmpposorgrelId()) && !isEmptyOfLong(staffUseInParam.getCandidateId())) {
                return "candidateId and depEmpId cannot both have value";
            }
            // 【变动事件类型】不能为空
            if (HRStringUtils.isEmpty(staffUseInParam.getChangeEventNumber())) {
                return "changeEventNumber cannot be empty";
            }
            // 【变动事件类型】不在编制活动集合中则提示：变动事件类型有误
            if (!staffActivityMap.containsKey(staffUseInParam.getChangeEventNumber())) {
                return "changeEventNumber is error";
            }
            // 【单据id】不能为空
            if (isEmptyOfLong(staffUseInParam.getBizBillId())) {
                return "bizBillId cannot be empty";
            }
            // 【生效日期】不能为空
            if (staffUseInParam.getEffDate() == null) {
                return "effDate cannot be empty";
            }
            // 【行政组织id】不能为空
            if (isEmptyOfLong(staffUseInParam.getOrgTeamId())) {
                return "orgTeamId cannot be empty";
            }
            // Entries are collected only after passing every check; the first failing entry ends
            // the loop and leaves data partial, which the caller then discards.
            data.add(staffUseInParam);
        }
        // An empty string signals success to the caller's isNotEmpty test.
        return "";
    }

    /**
     * 业务处理
     */
    private List<StaffUseInParam> handleStaffUseInParam(List<StaffUseInParam> data) {
        // Queries occupancy only for entries coded 1010_S, 1050_S, 1090_S, 1020_S or 1060_S, yet
        // returns every entry that has a candidate id or relation id, marking those whose query
        // result follows a special rule.
        List<StaffQueryInParam> newQueryDataList = new ArrayList<>(data.size());
        for (StaffUseInParam staffUseInParam : data) {
            List<String> changeEventNumbers = Arrays.asList("1010_S", "1050_S", "1090_S", "1020_S", "1060_S");
            // 转换查询参数
            StaffQueryInParam staffQueryInParam = useInParamTransQueryParam(staffUseInParam, changeEventNumbers);
            // A null result means the code is outside the list, so the entry is not queried but
            // can still be returned below.
            if (staffQueryInParam != null) {
                newQueryDataList.add(staffQueryInParam);
            }
        }
        Map<String, StaffQueryOutParam> noStaffInCandidateIdMap = new HashMap<>(16);
        Map<String, StaffQueryOutParam> noStaffInDepEmpIdMap = new HashMap<>(16);

        // When nothing qualifies the occupy service is not called and both lookup maps stay empty,
        // so no entry is flagged.
        if (newQueryDataList.size() > 0) {
            // 查询编制占用信息
            StaffQueryOutParamMap staffQueryOutParamMap =
                new StaffOccupyServiceImpl(newQueryDataList).queryStaffOccupyInfo();

            // 满足特殊规则的查询结果按人员/人员岗位分组
            for (Map.Entry<String, StaffQueryOutParam> staffQueryOutParamEntry : staffQueryOutParamMap.entrySet()) {
                if (staffQueryOutParamEntry.getValue().isSpecialRule()) {
                    noStaffDataGroup(noStaffInCandidateIdMap, noStaffInDepEmpIdMap, staffQueryOutParamEntry);
                }
            }
        }

        List<StaffUseInParam> tryData = new ArrayList<>();
        for (StaffUseInParam staffUseInParam : data) {
            Long candidateId = staffUseInParam.getCandidateId();
            Long depEmpId = staffUseInParam.getEmpposorgrelId();
            Long orgTeamId = staffUseInParam.getOrgTeamId();
            if (!isEmptyOfLong(candidateId)) {
                // The key joins id and organization with a bar, the same format noStaffDataGroup
                // builds; candidate 101 in organization 7 gives the key 101|7.
                String key = candidateId + "|" + orgTeamId;
                if (noStaffInCandidateIdMap.containsKey(key)) {
                    staffUseInParam.getOther().put("haos_noWriteStaffData", Boolean.TRUE);
                }
                tryData.add(staffUseInParam);
                // A candidate id takes precedence, so the relation id branch is reached only by
                // entries without one.
                continue;
            }
            if (!isEmptyOfLong(depEmpId)) {
                String key = depEmpId + "|" + orgTeamId;
                if (noStaffInDepEmpIdMap.containsKey(key)) {
                    staffUseInParam.getOther().put("haos_noWriteStaffData", Boolean.TRUE);
                }
                tryData.add(staffUseInParam);
            }
        }
        // Entries with neither id set are absent from this list.
        return tryData;
    }

    /**
     * 转变为查询参数类
     */
    private StaffQueryInParam useInParamTransQueryParam(StaffUseInParam staffUseInParam,
        List<String> changeEventNumbers) {
        // Returns null for event codes outside the given list so the caller leaves those entries
        // out of the occupancy query.
        if (changeEventNumbers.contains(staffUseInParam.getChangeEventNumber())) {
            StaffQueryInParam staffQueryInParam = new StaffQueryInParam();
            staffQueryInParam.setCandidateId(staffUseInParam.getCandidateId());
            staffQueryInParam.setEmpposorgrelId(staffUseInParam.getEmpposorgrelId());
            staffQueryInParam.setEmployeeId(staffUseInParam.getEmployeeId());
            staffQueryInParam.setOrgTeamId(staffUseInParam.getOrgTeamId());
            staffQueryInParam.setPositionId(staffUseInParam.getPositionId());
            staffQueryInParam.setJobId(staffUseInParam.getJobId());
            staffQueryInParam.setJobLevelId(staffUseInParam.getJobLevelId());
            staffQueryInParam.setEffDate(staffUseInParam.getEffDate());
            staffQueryInParam.setLaborRelTypeId(staffUseInParam.getLaborRelTypeId());
            staffQueryInParam.setUpdate(staffUseInParam.isUpdate());
            staffQueryInParam.setOther(staffUseInParam.getOther());
            return staffQueryInParam;
        }
        return null;
    }

    /**
     * 特殊数据分组
     */
    private void noStaffDataGroup(Map<String, StaffQueryOutParam> noStaffInCandidateIdMap,
        Map<String, StaffQueryOutParam> noStaffInDepEmpIdMap,
        Map.Entry<String, StaffQueryOutParam> staffQueryOutParamEntry) {
        // A candidate id wins over the relation id, matching the lookup order in
        // handleStaffUseInParam; results with neither id are not grouped, and a repeated key
        // overwrites the earlier value, which is harmless since only key presence is checked.
        if (!isEmptyOfLong(staffQueryOutParamEntry.getValue().getCandidateId())) {
            String key = staffQueryOutParamEntry.getValue().getCandidateId() + "|"
                + staffQueryOutParamEntry.getValue().getOrgTeamId();
            noStaffInCandidateIdMap.put(key, staffQueryOutParamEntry.getValue());
        } else if (!isEmptyOfLong(staffQueryOutParamEntry.getValue().getEmpposorgrelId())) {
            String key = staffQueryOutParamEntry.getValue().getEmpposorgrelId() + "|"
                + staffQueryOutParamEntry.getValue().getOrgTeamId();
            noStaffInDepEmpIdMap.put(key, staffQueryOutParamEntry.getValue());
        }
    }

    /**
     * 判断Long类型的值是否为空
     **/
    private boolean isEmptyOfLong(Long value) {
        // Zero counts as empty, so an id of 0 is treated as not supplied in every check.
        if (value == null || value == 0) {
            return true;
        }
        return false;
    }

    /**
     * 业务变更转换
     */
    private List<StaffUseInParam> handleChangeEventNumber(List<StaffUseInParam> validStaffUseInParams) {
        // Builds the list msgEffect receives: entries already carrying a staffing change code pass
        // unchanged, other entries pass only when their organization's parameters recode them to
        // 1020_S or 1040_S, and the rest are dropped.
        List<StaffUseInParam> transStaffInParamList = new ArrayList<>(16);
        // Each list holds the numbers of the hrcs_activity records whose app field equals the
        // given app id.
        List<String> entryNumberList = getActivityNumerList("1WXB5G9/BL46");
        List<String> dismissionNumberList = getActivityNumerList("1WTT6K3V3TD/");
        List<Long> orgTeamIds =
            validStaffUseInParams.stream().map(staffUseInParam -> staffUseInParam.getOrgTeamId())
                .collect(Collectors.toList());
        // 查询组织信息
        DynamicObject[] orgTeamDyns = AdOrgRepository.getInstance().queryOrgInfoById("org.id, id", orgTeamIds);
        // Maps each administrative organization id to its org.id, the key of every parameter map
        // below; toMap has no merge function here, so two rows with the same id would throw.
        Map<Long, Long> orgTeamToOrgIdMap = Arrays.stream(orgTeamDyns)
            .collect(Collectors.toMap(orgTeamDyn -> orgTeamDyn.getLong("id"), orgTeamDyn -> orgTeamDyn.getLong("org.id")));
        Map<Long, Boolean> staffEffectOccupationParameter_entry = StaffCommonService
            .getStaffEffectOccupationParameter(new HashSet<>(orgTeamToOrgIdMap.values()));
        Map<Long, Map<String, Object>> staffOccupationActivityParameterMap_entry = StaffCommonService
            .getStaffOccupationActivityParameter(new HashSet<>(orgTeamToOrgIdMap.values()));
        Map<Long, Boolean> staffEffectReleaseParameter_dimission =
            StaffCommonService.getStaffEffectReleaseParameter(new HashSet<>(orgTeamToOrgIdMap.values()));
        Map<Long, Map<String, Object>> staffReleaseActivityParameterMap_dimission =
            StaffCommonService.getStaffReleaseActivityParameter(new HashSet<>(orgTeamToOrgIdMap.values()));

        // 编制变更事件类型集合
        List<String> changeEventNumbers =
            Arrays.asList("1010_S", "1020_S", "1030_S", "1040_S", "1050_S", "1060_S", "1070_S", "1080_S");
        Date now = HRDateTimeUtils.getNowDate();
        for (StaffUseInParam staffUseInParam : validStaffUseInParams) {
            String changeEventNumber = staffUseInParam.getChangeEventNumber();
            // 如果是编制变更事件类型
            if (changeEventNumbers.contains(changeEventNumber)) {
                transStaffInParamList.add(staffUseInParam);
                continue;
            }
            Long orgId = orgTeamToOrgIdMap.get(staffUseInParam.getOrgTeamId());
            // 入职占用编制的活动参数
            Map<String, Object> staffOccupationActivityParameter =
                staffOccupationActivityParameterMap_entry.get(orgId);
            // 离职释放编制的活动参数
            Map<String, Object> staffReleaseActivityParameter = staffReleaseActivityParameterMap_dimission.get(orgId);

            // 入职获取编制
            if (staffOccupationActivityParameter != null && !staffOccupationActivityParameter.isEmpty()) {
                // The configured activity number is read as a string; an absent number gives null,
                // so the equals test below is false.
                String occupationActivityNumber = staffOccupationActivityParameter.get("number") == null ? null
                    : (String)staffOccupationActivityParameter.get("number");
                // Recorded only when the organization's effective-occupation parameter is false,
                // the event is in the first app's activity list and it matches the configured
                // occupation activity; the entry is then recoded 1020_S and marked
                // haos_nodeEffect.
                Boolean isNeedRecordForEntry = !staffEffectOccupationParameter_entry.get(orgId)
                    && entryNumberList.contains(changeEventNumber) && changeEventNumber.equals(occupationActivityNumber);

                if (isNeedRecordForEntry) {
                    staffUseInParam.setChangeEventNumber("1020_S");
                    staffUseInParam.getOther().put("haos_nodeEffect", true);
                    // 转到转换集合
                    transStaffInParamList.add(staffUseInParam);
                }
            }
            // 离职回收编制
            if (staffReleaseActivityParameter != null && !staffReleaseActivityParameter.isEmpty()) {
                String releaseActivityNumber = staffReleaseActivityParameter.get("number") == null ? null
                    : (String)staffReleaseActivityParameter.get("number");
                // The release check mirrors the entry check, using the effective-release
                // parameter, the second app's activity list and the configured release activity,
                // and recodes matches to 1040_S.
                Boolean isNeedRecordForDismission = !staffEffectReleaseParameter_dimission.get(orgId)
                    && dismissionNumberList.contains(changeEventNumber) && changeEventNumber.equals(releaseActivityNumber);
                if (isNeedRecordForDismission) {
                    staffUseInParam.setChangeEventNumber("1040_S");

                    Date effdt = staffUseInParam.getEffDate();
                    // Keeps the effective date when dayBefore(effdt, now) holds and otherwise uses
                    // the current date; now is taken once before the loop, so every entry shares
                    // the same value.
                    staffUseInParam.setEffDate(HRDateTimeUtils.dayBefore(effdt, now) ? effdt : now);
                    staffUseInParam.getOther().put("haos_nodeEffect", true);

                    // 转到转换集合
                    transStaffInParamList.add(staffUseInParam);
                }
            }
        }
        return transStaffInParamList;
    }

    /**
     * 获取某些业务应用下的事件编码集合
     */
    private List<String> getActivityNumerList(String appid) {
        // Reads hrcs_activity filtered on its app field and returns each record's number; an app
        // with no activities gives an empty list, so no event code can match it.
        HRBaseServiceHelper activityHelper = new HRBaseServiceHelper("hrcs_activity");
        QFilter entryFilter = new QFilter("app", "=", appid);
        DynamicObject[] entryDyns = activityHelper.query("id, number, name, app", new QFilter[] {entryFilter});
        return Arrays.stream(entryDyns).map(dyn -> dyn.getString("number")).collect(Collectors.toList());
    }
}
