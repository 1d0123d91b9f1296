/*
 * Keeps person staff-occupation rows in haos_personstaff in step with a bill as it moves through
 * its lifecycle. staffPreOccupy writes a "pre" row for each occupying parameter. msgEffect turns
 * that bill's "pre" rows into "effect" rows, or writes a new "effect" row, and it ends open
 * "effect" rows for releasing events. msgAbortProcess deletes the bills' remaining "pre" rows.
 * Rows are matched by bill id (bizbill) and by any of the person ids that personFilter collects,
 * so the calls for one bill must carry the same identifying ids to find each other's rows.
 */
package kd.hr.haos.business.domain.staff.service.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.haos.business.domain.staff.helper.StaffExtEntryHelper;
import kd.hr.haos.business.domain.staff.service.IPersonStaffService;
import kd.hr.haos.common.util.DynamicObjectUtil;
import kd.hr.haos.common.util.OrgDateTimeUtil;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.model.org.staff.StaffUseInParam;
import kd.hr.hbp.common.util.HRDateTimeUtils;

/**
 * 人员编制占用服务实现。标记了haos_noWriteStaffData的入参不写编制占用（haos_personstaff）。人员以入参的候选人、任职经历或员工
 * 识别。
 */
public class PersonStaffServiceImpl implements IPersonStaffService {

    /**
     * 占用编制的变动事件
     */
    private static final List<String> OCCUPY_EVENTS = Arrays.asList("1010_S", "1020_S", "1050_S", "1060_S", "1090_S");

    /**
     * 释放编制的变动事件
     */
    private static final List<String> RELEASE_EVENTS = Arrays.asList("1030_S", "1040_S", "1070_S", "1080_S");

    /**
     * Every read, delete and save in this class goes through this one helper, bound to
     * haos_personstaff.
     */
    private final HRBaseServiceHelper personStaffHelper = new HRBaseServiceHelper("haos_personstaff");

    /**
     * 占用编制的入参自生效日期起预占（pre），替换该单据此前为该人员写的预占
     */
    @Override
    public void staffPreOccupy(List<StaffUseInParam> staffUseInParams) {
        // Each parameter is deleted and saved on its own. If two parameters share a bill and a
        // person, the second one's delete removes the first one's fresh "pre" row, so only one row
        // remains.
        for (StaffUseInParam param : staffUseInParams) {
            if (isWritten(param) && OCCUPY_EVENTS.contains(param.getChangeEventNumber())) {
                // Deleting before saving makes repeated calls for the same bill and person leave a
                // single "pre" row instead of piling rows up.
                personStaffHelper.deleteByFilter(new QFilter[] {billFilter(param).and("status", "=", "pre")});
                personStaffHelper.save(new DynamicObject[] {newPersonStaff(param, "pre")});
            }
        }
    }

    /**
     * 占用编制的入参把该单据的预占转为占用（effect），没有预占时写入占用；释放编制的入参使该人员在该组织的占用于生效日期前一天结束
     */
    @Override
    public void msgEffect(List<StaffUseInParam> staffUseInParams) {
        for (StaffUseInParam param : staffUseInParams) {
            if (!isWritten(param)) {
                continue;
            }
            if (OCCUPY_EVENTS.contains(param.getChangeEventNumber())) {
                // These are the "pre" rows that staffPreOccupy wrote for this bill and this
                // person.
                DynamicObject[] preOccupies = personStaffHelper.loadDynamicObjectArray(
                    new QFilter[] {billFilter(param).and("status", "=", "pre")});
                Arrays.stream(preOccupies).forEach(preOccupy -> preOccupy.set("status", "effect"));
                // When "pre" rows exist, only those rows are saved, now with status "effect", and
                // no new row is made. An effect without an earlier pre-occupy still ends with
                // exactly one "effect" row starting on the effective date.
                personStaffHelper.save(preOccupies.length > 0 ? preOccupies
                    : new DynamicObject[] {newPersonStaff(param, "effect")});
            } else if (RELEASE_EVENTS.contains(param.getChangeEventNumber())) {
                // The date is truncated to the day so that comparisons with bsed, which
                // newPersonStaff also stores truncated, are made in whole days.
                Date day = HRDateTimeUtils.truncateDate(param.getEffDate());
                // Only "effect" rows of this organisation that started strictly before the release
                // day are loaded. Rows starting on or after that day are not touched.
                QFilter filter = new QFilter("useorg.id", "=", param.getOrgTeamId()).and("status", "=", "effect")
                    .and("bsed", "<", day).and(personFilter(param));
                List<DynamicObject> occupies = new ArrayList<>();
                for (DynamicObject occupy : personStaffHelper.loadDynamicObjectArray(new QFilter[] {filter})) {
                    // isValid also requires bsled to be empty or on or after the day, so rows that
                    // had already ended are skipped. For a release on 2024-03-10, an open row from
                    // 2024-01-01 gets bsled 2024-03-09, and a row that ended 2024-02-28 is left as
                    // it is.
                    if (OrgDateTimeUtil.isValid(occupy, day)) {
                        occupy.set("bsled", HRDateTimeUtils.addDays(-1, day));
                        occupies.add(occupy);
                    }
                }
                // Only the changed rows are saved. The array is empty when no row qualified.
                personStaffHelper.save(occupies.toArray(new DynamicObject[0]));
            }
        }
    }

    /**
     * 删除入参单据的预占
     */
    @Override
    public void msgAbortProcess(List<StaffUseInParam> staffUseInParams) {
        // Duplicate bill ids are collapsed so that one delete covers every listed bill. It removes
        // all of their "pre" rows, whatever the person and without reading haos_noWriteStaffData.
        List<Long> billIds = staffUseInParams.stream().map(StaffUseInParam::getBizBillId).distinct()
            .collect(Collectors.toList());
        personStaffHelper.deleteByFilter(new QFilter[] {new QFilter("bizbill", "in", billIds).and("status", "=", "pre")});
    }

    /**
     * A parameter is written unless its other map holds exactly Boolean.TRUE under this key. A
     * missing key or the string "true" still counts as written.
     */
    private static boolean isWritten(StaffUseInParam param) {
        return !Boolean.TRUE.equals(param.getOther().get("haos_noWriteStaffData"));
    }

    /**
     * Narrows to rows of this bill that also match the person through personFilter.
     */
    private static QFilter billFilter(StaffUseInParam param) {
        return new QFilter("bizbill", "=", param.getBizBillId()).and(personFilter(param));
    }

    /**
     * @return 候选人、任职经历、员工中有值者任一相同
     */
    private static QFilter personFilter(StaffUseInParam param) {
        // Ids that are null or 0 add no condition, and the rest are joined with OR. For example,
        // candidate 5, no empposorgrel id and employee 9 give candidate.id = 5 or person.id = 9.
        // When all three are empty, the result is null.
        QFilter filter = null;
        String[] fields = {"candidate.id", "empposorgrel.id", "person.id"};
        Long[] ids = {param.getCandidateId(), param.getEmpposorgrelId(), param.getEmployeeId()};
        for (int i = 0; i < fields.length; i++) {
            if (ids[i] != null && ids[i] != 0L) {
                QFilter idFilter = new QFilter(fields[i], "=", ids[i]);
                filter = filter == null ? idFilter : filter.or(idFilter);
            }
        }
        return filter;
    }

    /**
     * Builds an unsaved row. The caller decides whether the row is saved as "pre" or "effect".
     */
    private DynamicObject newPersonStaff(StaffUseInParam param, String status) {
        DynamicObject personStaff = personStaffHelper.generateEmptyDynamicObject();
        // reference returns null for a null or 0 id, so ids missing from the parameter leave these
        // reference fields empty.
        personStaff.set("person", DynamicObjectUtil.reference(param.getEmployeeId()));
        personStaff.set("candidate", DynamicObjectUtil.reference(param.getCandidateId()));
        personStaff.set("empposorgrel", DynamicObjectUtil.reference(param.getEmpposorgrelId()));
        personStaff.set("useorg", DynamicObjectUtil.reference(param.getOrgTeamId()));
        personStaff.set("position", DynamicObjectUtil.reference(param.getPositionId()));
        personStaff.set("job", DynamicObjectUtil.reference(param.getJobId()));
        personStaff.set("laborreltype", DynamicObjectUtil.reference(param.getLaborRelTypeId()));
        // Extra dimension fields come from the other map. A key is copied only if it names one of
        // these dimensions and the row's field is still empty, so the fields set above are never
        // overwritten. Each value goes through String.valueOf into Long.valueOf, so a non-numeric
        // value throws NumberFormatException.
        List<String> dimensions = new StaffExtEntryHelper().getAllMulstaffdimensionWithoutPos();
        for (Map.Entry<String, Object> other : param.getOther().entrySet()) {
            if (dimensions.contains(other.getKey()) && personStaff.get(other.getKey()) == null) {
                personStaff.set(other.getKey(), DynamicObjectUtil.reference(Long.valueOf(String.valueOf(other.getValue()))));
            }
        }
        personStaff.set("bsed", HRDateTimeUtils.truncateDate(param.getEffDate()));
        personStaff.set("status", status);
        personStaff.set("bizbill", param.getBizBillId());
        personStaff.set("changeevent", param.getChangeEventNumber());
        return personStaff;
    }
}
