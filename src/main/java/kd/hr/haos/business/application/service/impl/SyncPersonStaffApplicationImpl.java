/*
 * Rebuilds person staff occupation rows from employment records in a fixed order. It deletes
 * effective rows that start on or after the start day, optionally closes rows that span it, then
 * builds one row per employment record still in force, all saved in one call. doSyncStaffAllPerson
 * finds the persons linked to a staffing plan's use organization and runs the same rebuild with
 * cutting turned on.
 */
package kd.hr.haos.business.application.service.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.haos.business.application.service.ISyncPersonStaffApplication;
import kd.hr.haos.common.util.DynamicObjectUtil;
import kd.hr.haos.common.util.OrgDateTimeUtil;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;

/**
 * 人员编制同步应用服务实现：按任职经历（hrpi_empposorgrel）重建人员的编制占用（haos_personstaff中status为effect的行）
 */
public class SyncPersonStaffApplicationImpl implements ISyncPersonStaffApplication {

    private final HRBaseServiceHelper personStaffHelper = new HRBaseServiceHelper("haos_personstaff");

    private final HRBaseServiceHelper empPosOrgRelHelper = new HRBaseServiceHelper("hrpi_empposorgrel");

    /**
     * 重建人员自开始日期起的占用：开始日期当天及之后开始的占用删除，按开始日期及之后有效的任职经历重新写入。
     *
     * @param cutBeforeStart 为true时，开始日期之前开始、延续到开始日期的占用在前一天结束，开始日期前开始的任职经历自开始日期起写入；
     *        为false时这些占用与任职经历都不变，只重建开始日期当天及之后开始的
     */
    @Override
    public void doSyncByPersonId(List<Long> personIds, Date startDate, boolean cutBeforeStart) {
        // Truncated so the >= filter and the before checks work on whole days.
        Date start = HRDateTimeUtils.truncateDate(startDate);
        // The delete runs first, so the load below sees only occupations that began before start.
        personStaffHelper.deleteByFilter(new QFilter[] {personFilter(personIds).and("bsed", ">=", start)});
        List<DynamicObject> personStaffs = new ArrayList<>();
        if (cutBeforeStart) {
            // Only rows still valid at start are closed, at start minus one day; rows that ended
            // earlier are left alone.
            for (DynamicObject occupy : personStaffHelper.loadDynamicObjectArray(new QFilter[] {personFilter(personIds)})) {
                if (OrgDateTimeUtil.isValid(occupy, start)) {
                    occupy.set("bsled", HRDateTimeUtils.addDays(-1, start));
                    personStaffs.add(occupy);
                }
            }
        }
        for (DynamicObject record : empPosOrgRelHelper.loadDynamicObjectArray(
            new QFilter[] {new QFilter("person.id", "in", personIds)})) {
            Date bsled = record.getDate("bsled");
            boolean beforeStart = record.getDate("bsed").before(start);
            // Skips records that ended before start, and, when not cutting, records that began
            // before start, whose occupation was kept. E.g. with start S, an open-ended record
            // from S-10 is skipped with cutting off and written from S with cutting on.
            if (bsled != null && bsled.before(start) || beforeStart && !cutBeforeStart) {
                continue;
            }
            DynamicObject personStaff = personStaffHelper.generateEmptyDynamicObject();
            personStaff.set("person", DynamicObjectUtil.reference(record.getLong("person.id")));
            personStaff.set("empposorgrel", DynamicObjectUtil.reference(record.getLong("id")));
            personStaff.set("useorg", DynamicObjectUtil.reference(record.getLong("adminorg.id")));
            personStaff.set("position", DynamicObjectUtil.reference(record.getLong("position.id")));
            personStaff.set("job", DynamicObjectUtil.reference(record.getLong("job.id")));
            personStaff.set("laborreltype", DynamicObjectUtil.reference(record.getLong("laborreltype.id")));
            // Clipped to start, so the new row begins the day after the closed row ends.
            personStaff.set("bsed", beforeStart ? start : record.getDate("bsed"));
            personStaff.set("bsled", bsled);
            // Written as effect, so personFilter picks these rows up on the next rebuild.
            personStaff.set("status", "effect");
            personStaffs.add(personStaff);
        }
        // Closed and new rows are stored together in one save.
        personStaffHelper.save(personStaffs.toArray(new DynamicObject[0]));
    }

    /**
     * 重建编制计划的使用组织中自开始日期起有任职经历或占用的全部人员的占用，同doSyncByPersonId(人员, 开始日期, true)；编制计划不存在时不同步
     */
    @Override
    public void doSyncStaffAllPerson(Long staffId, Date startDate) {
        // Only the plan's use organization is read; a missing plan ends the sync with nothing
        // changed.
        DynamicObject staff = new HRBaseServiceHelper("haos_staff").queryOne("useorg.id",
            new QFilter[] {new QFilter("id", "=", staffId)});
        if (staff == null) {
            return;
        }
        Date start = HRDateTimeUtils.truncateDate(startDate);
        Long useOrgId = staff.getLong("useorg.id");
        // Persons with employment records or effective occupations at the organization that are
        // open-ended or end on or after start. Records ended before start are ignored, and
        // distinct removes persons found in both sources.
        List<Long> personIds = Stream.concat(Arrays.stream(empPosOrgRelHelper.query("person.id, bsled",
            new QFilter[] {new QFilter("adminorg.id", "=", useOrgId)})), Arrays.stream(personStaffHelper.query(
            "person.id, bsled", new QFilter[] {new QFilter("useorg.id", "=", useOrgId).and("status", "=", "effect")})))
            .filter(record -> record.getDate("bsled") == null || !record.getDate("bsled").before(start))
            .map(record -> record.getLong("person.id")).distinct().collect(Collectors.toList());
        // With no qualifying person, no delete or save runs at all.
        if (!personIds.isEmpty()) {
            doSyncByPersonId(personIds, start, true);
        }
    }

    private static QFilter personFilter(List<Long> personIds) {
        // Only effect rows are deleted or closed by this class; rows with any other status are
        // never touched.
        return new QFilter("person.id", "in", personIds).and("status", "=", "effect");
    }
}
