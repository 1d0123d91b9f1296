/*
 * Answers staff plan and occupancy questions by loading haos_staff plans and haos_personstaff rows
 * through two shared helpers and checking their validity on the day in memory. Each public method
 * turns a null date into today. It finds an org's plan with queryPlan and the occupancy rows with
 * queryOccupy, and turns the numbers into count maps with countStaff. queryStaffOccupyInfo and
 * queryDimensionStaffInfo read the inputs given to the constructor, so with the no-argument
 * constructor they return empty results.
 */
package kd.hr.haos.business.domain.staff.occupy.impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.haos.business.domain.staff.occupy.IStaffOccupyService;
import kd.hr.haos.common.util.OrgDateTimeUtil;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.model.org.staff.StaffQueryInParam;
import kd.hr.hbp.common.model.org.staff.StaffQueryOutParam;
import kd.hr.hbp.common.model.org.staff.StaffQueryOutParamMap;
import kd.sdk.hr.haos.common.dto.StaffOccupyQueryInParam;
import kd.sdk.hr.haos.common.dto.StaffOccupyQueryOutParam;

/**
 * 编制占用查询服务实现。编制数（staffCount）取组织当日有效的编制计划（haos_staff）；占用取当日有效的人员编制占用
 * （haos_personstaff），status为effect时计入occupyCount，为pre时计入preOccupyCount；leftCount为编制数减去两者。
 */
public class StaffOccupyServiceImpl implements IStaffOccupyService {

    private final HRBaseServiceHelper staffHelper = new HRBaseServiceHelper("haos_staff");

    private final HRBaseServiceHelper personStaffHelper = new HRBaseServiceHelper("haos_personstaff");

    /**
     * Empty by default, so the input-driven methods loop zero times instead of failing.
     */
    private List<StaffQueryInParam> inParams = Collections.emptyList();

    public StaffOccupyServiceImpl() {
    }

    /**
     * @param inParams 供queryStaffOccupyInfo、queryDimensionStaffInfo查询的入参
     */
    public StaffOccupyServiceImpl(List<StaffQueryInParam> inParams) {
        // The list is kept by reference, not copied.
        this.inParams = inParams;
    }

    /**
     * 人员进入组织团队时的编制占用校验：组织有当日有效且控编（controlstrategy为1）的编制计划时control；当日的占用已达计划编制数，
     * 或已达入参的岗位、职位、用工关系类型或其他维度值所命中的计划分录的编制数时overStaffing；该候选人或任职经历当日已占用
     * （status为effect）该组织时specialRule，不再占用新的编制；除控编且超编而不满足特殊规则外allow。
     *
     * @return key为入参在列表中的序号（"0"起）
     */
    @Override
    public StaffQueryOutParamMap queryStaffOccupyInfo() {
        StaffQueryOutParamMap result = new StaffQueryOutParamMap();
        // Each input is checked on its own. The result key is the map size before insertion, so
        // the keys are "0", "1", ... in input order.
        for (StaffQueryInParam inParam : inParams) {
            StaffQueryOutParam outParam = new StaffQueryOutParam();
            outParam.setCandidateId(inParam.getCandidateId());
            outParam.setEmployeeId(inParam.getEmployeeId());
            outParam.setEmpposorgrelId(inParam.getEmpposorgrelId());
            outParam.setOrgTeamId(inParam.getOrgTeamId());
            Date day = OrgDateTimeUtil.dayOrToday(inParam.getEffDate());
            DynamicObject plan = queryPlan(inParam.getOrgTeamId(), day);
            List<DynamicObject> occupies = queryOccupy(new QFilter("useorg.id", "=", inParam.getOrgTeamId()), day);
            outParam.setControl(plan != null && "1".equals(plan.getString("controlstrategy")));
            // Only effect rows count for the special rule. A null or 0 candidate or empposorgrel
            // id never matches, because isSame rejects it.
            outParam.setSpecialRule(occupies.stream().anyMatch(occupy -> "effect".equals(occupy.getString("status"))
                && (isSame(occupy, "candidate", inParam.getCandidateId())
                    || isSame(occupy, "empposorgrel", inParam.getEmpposorgrelId()))));
            // Without a plan, overStaffing is not set here, but control is then false, so the
            // input is allowed anyway.
            if (plan != null) {
                // Pre and effect rows both count. Example: staffcount 5 with 3 effect and 2 pre
                // rows is over.
                boolean over = occupies.size() >= plan.getInt("staffcount");
                for (DynamicObject entry : plan.getDynamicObjectCollection("entryentity")) {
                    String dimension = entry.getString("staffdimension");
                    Long dimValue = getDimValue(inParam, dimension);
                    // Only an entry whose value equals the input's value for that dimension is
                    // checked, and any one full entry makes the result over. Example: an entry for
                    // position 9 with count 2, and two occupancy rows on position 9, gives over.
                    if (dimValue != null && dimValue == entry.getLong("dimvalue.id")) {
                        // The occupancy row is read with the dimension number itself as the field
                        // name.
                        over |= occupies.stream().filter(occupy -> occupy.getLong(dimension) == dimValue).count()
                            >= entry.getInt("staffcount");
                    }
                }
                outParam.setOverStaffing(over);
            }
            // Example: with control and over true, the input is refused unless the special rule
            // holds. When control is false, the input is always allowed.
            outParam.setAllow(outParam.isSpecialRule() || !(outParam.isControl() && outParam.isOverStaffing()));
            if (!outParam.isAllow()) {
                outParam.getReasonList().add("org team " + inParam.getOrgTeamId() + " is controlled and over staffed");
            }
            result.put(String.valueOf(result.size()), outParam);
        }
        return result;
    }

    /**
     * @return key为组织ID字符串，value含staffCount、occupyCount、preOccupyCount、leftCount；没有编制计划时编制数为0
     */
    @Override
    public Map<String, Map<String, Object>> queryUseStaffInfo(Date queryDate, List<Long> useOrgIds) {
        Date day = OrgDateTimeUtil.dayOrToday(queryDate);
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        for (Long orgId : useOrgIds) {
            DynamicObject plan = queryPlan(orgId, day);
            // Without a plan the staff count is 0, so leftCount becomes the negative of the
            // occupancy row count.
            result.put(String.valueOf(orgId), countStaff(plan == null ? 0 : plan.getInt("staffcount"),
                queryOccupy(new QFilter("useorg.id", "=", orgId), day)));
        }
        return result;
    }

    /**
     * @return key为岗位ID字符串，value同queryUseStaffInfo，编制数为当日有效的编制计划中该岗位分录的编制数之和
     */
    @Override
    public Map<String, Map<String, Object>> queryPositionStaffInfo(Date queryDate, List<Long> positionIds) {
        Date day = OrgDateTimeUtil.dayOrToday(queryDate);
        // All plans are loaded once and shared by every position, so a position's count sums
        // entries across every org's valid plan.
        List<DynamicObject> plans = Arrays.stream(staffHelper.loadDynamicObjectArray(null))
            .filter(plan -> OrgDateTimeUtil.isValid(plan, day)).collect(Collectors.toList());
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        for (Long positionId : positionIds) {
            // Occupancy is filtered by position only, across all orgs.
            result.put(String.valueOf(positionId), countStaff(sumEntries(plans, "position", positionId),
                queryOccupy(new QFilter("position.id", "=", positionId), day)));
        }
        return result;
    }

    /**
     * 按入参的组织、生效日期和该维度的值（laborreltype、job取其ID，其他维度取other中该维度标识的值）查询编制
     *
     * @return key为"组织ID_维度值ID"，value同queryUseStaffInfo，编制数为编制计划中该维度值分录的编制数
     */
    @Override
    public Map<String, Map<String, Object>> queryDimensionStaffInfo(String dimName) {
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        for (StaffQueryInParam inParam : inParams) {
            // A missing or 0 value leaves dimValue null, which puts "null" into the key and makes
            // sumEntries give 0.
            Long dimValue = getDimValue(inParam, dimName);
            result.put(inParam.getOrgTeamId() + "_" + dimValue, countDimStaff(
                OrgDateTimeUtil.dayOrToday(inParam.getEffDate()), dimName, inParam.getOrgTeamId(), dimValue));
        }
        return result;
    }

    /**
     * @return staffInfo同queryDimensionStaffInfo，每个组织与维度值一项
     */
    @Override
    public StaffOccupyQueryOutParam queryDimStaffInfo(StaffOccupyQueryInParam param) {
        Date day = OrgDateTimeUtil.dayOrToday(param.getQueryDate());
        Map<String, Map<String, Object>> staffInfo = new LinkedHashMap<>();
        for (Long orgId : param.getAdminOrgIds()) {
            for (Long dimId : param.getDimIds()) {
                // Every pair of org and dimension id runs its own plan and occupancy queries, so
                // the cost grows with orgs times dimension ids.
                staffInfo.put(orgId + "_" + dimId, countDimStaff(day, param.getDimName(), orgId, dimId));
            }
        }
        StaffOccupyQueryOutParam outParam = new StaffOccupyQueryOutParam();
        outParam.setStaffInfo(staffInfo);
        return outParam;
    }

    private Map<String, Object> countDimStaff(Date day, String dimName, Long orgId, Long dimValue) {
        DynamicObject plan = queryPlan(orgId, day);
        // Wrapping the one plan in a list lets the summing in sumEntries be reused.
        return countStaff(plan == null ? 0 : sumEntries(Collections.singletonList(plan), dimName, dimValue),
            queryOccupy(new QFilter("useorg.id", "=", orgId).and(dimName + ".id", "=", dimValue), day));
    }

    private static int sumEntries(List<DynamicObject> plans, String dimName, Long dimValue) {
        // A null dimValue matches no entry and gives 0.
        return plans.stream().flatMap(plan -> plan.getDynamicObjectCollection("entryentity").stream())
            .filter(entry -> dimName.equals(entry.getString("staffdimension")) && dimValue != null
                && dimValue == entry.getLong("dimvalue.id")).mapToInt(entry -> entry.getInt("staffcount")).sum();
    }

    private static Map<String, Object> countStaff(int staffCount, List<DynamicObject> occupies) {
        // The remaining rows are pre rows, since queryOccupy returns only the two statuses.
        // leftCount subtracts both kinds. Example: staff 10 with 4 effect and 2 pre gives
        // occupyCount 4, preOccupyCount 2 and leftCount 4.
        long occupyCount = occupies.stream().filter(occupy -> "effect".equals(occupy.getString("status"))).count();
        Map<String, Object> count = new LinkedHashMap<>();
        count.put("staffCount", staffCount);
        count.put("occupyCount", occupyCount);
        count.put("preOccupyCount", occupies.size() - occupyCount);
        count.put("leftCount", staffCount - occupies.size());
        return count;
    }

    /**
     * @return 组织当日有效的编制计划，没有时为空
     */
    private DynamicObject queryPlan(Long orgId, Date day) {
        // If several plans are valid on the day, the first one in load order is used.
        return Arrays.stream(staffHelper.loadDynamicObjectArray(new QFilter[] {new QFilter("useorg.id", "=", orgId)}))
            .filter(plan -> OrgDateTimeUtil.isValid(plan, day)).findFirst().orElse(null);
    }

    /**
     * @return 当日有效的预占和占用
     */
    private List<DynamicObject> queryOccupy(QFilter filter, Date day) {
        // The database narrows by status, and dates are checked in memory afterwards.
        filter.and("status", "in", Arrays.asList("pre", "effect"));
        return Arrays.stream(personStaffHelper.loadDynamicObjectArray(new QFilter[] {filter}))
            .filter(occupy -> OrgDateTimeUtil.isValid(occupy, day)).collect(Collectors.toList());
    }

    private static boolean isSame(DynamicObject occupy, String field, Long id) {
        // Null and 0 mean no id, so an absent id never matches a row that stores 0.
        return id != null && id != 0L && occupy.getLong(field) == id;
    }

    /**
     * @return 入参中该维度的值：position、job、laborreltype取对应ID，其他维度取other中该维度标识的值；没有时为空
     */
    private static Long getDimValue(StaffQueryInParam inParam, String dimName) {
        Object value;
        switch (dimName) {
            case "position":
                value = inParam.getPositionId();
                break;
            case "job":
                value = inParam.getJobId();
                break;
            case "laborreltype":
                value = inParam.getLaborRelTypeId();
                break;
            default:
                value = inParam.getOther() == null ? null : inParam.getOther().get(dimName);
        }
        // Going through String.valueOf accepts both numeric and string values, but a non-numeric
        // value makes Long.valueOf throw NumberFormatException.
        return value == null || "0".equals(String.valueOf(value)) ? null : Long.valueOf(String.valueOf(value));
    }
}
