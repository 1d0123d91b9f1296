/*
 * Drives HAOSStaffUseService's pre-occupy, effect and abort calls and HAOSStaffService's sync
 * jobs, then reads haos_personstaff back through HRBaseServiceHelper to see what was written. Each
 * request wraps StaffUseInParam objects from param() in a StaffUseParam via use(), and rows are
 * found by bizbill, the bill id passed in, or by person. The plan sync runs in the background, so
 * syncAllPersonsOfAPlan holds the EntityStore monitor to test a second request while one is
 * pending, then polls until the rebuilt rows appear.
 */
package kd.hr.haos.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.orm.query.QFilter;
import kd.hr.haos.common.util.DynamicObjectUtil;
import kd.hr.haos.common.util.OrgDateTimeUtil;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.api.HrApiResponse;
import kd.hr.hbp.common.model.org.staff.StaffUseInParam;
import kd.hr.hbp.common.model.org.staff.StaffUseParam;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import stub.EntityStore;

class HAOSStaffUseServiceTest extends StoreTestBase {

    private final HAOSStaffUseService service = new HAOSStaffUseService();

    /**
     * Reads go through the same store that StoreTestBase reloads, so they see this test's writes
     * only.
     */
    private final HRBaseServiceHelper personStaff = new HRBaseServiceHelper("haos_personstaff");

    @Test
    void preOccupyValidation() {
        // Each case breaks one field of an otherwise valid request, so the message names that one
        // check.
        assertEquals("candidateId and depEmpId cannot be both empty", preOccupyError(p -> p.setCandidateId(null)));
        // The base request already has candidate 8401, so adding an empposorgrel makes both set.
        assertEquals("candidateId and depEmpId cannot both have value", preOccupyError(p -> p.setEmpposorgrelId(1L)));
        assertEquals("changeEventNumber cannot be empty", preOccupyError(p -> p.setChangeEventNumber("")));
        // HIRE01 is refused for pre-occupy, although effectRecodesByTheOrgsParameters shows the
        // effect call accepts it.
        assertEquals("changeEventNumber is error", preOccupyError(p -> p.setChangeEventNumber("HIRE01")));
        // A bill id of 0 counts as empty.
        assertEquals("bizBillId cannot be empty", preOccupyError(p -> p.setBizBillId(0L)));
        assertEquals("effDate cannot be empty", preOccupyError(p -> p.setEffDate(null)));
        assertEquals("orgTeamId cannot be empty", preOccupyError(p -> p.setOrgTeamId(null)));
    }

    @Test
    void preOccupyEffectAndAbort() {
        // Bill 6002 has an effective event 1050_S; empposorgrel 9102 already occupies 210.
        StaffUseInParam hire = param(8401L, null, 200L, "1010_S", 6002L, "2024-06-01");
        hire.getOther().put("region", 7401L);
        StaffUseInParam held = param(null, 9102L, 210L, "1010_S", 6005L, "2024-06-01");
        // Both requests go in one call, and the call succeeds even though the second writes
        // nothing.
        assertTrue(service.staffPreOccupy(use(hire, held)).isSuccess());
        DynamicObject pre = personStaff.queryOne("status, changeevent, region.id", billFilter(6002L));
        assertEquals("pre", pre.getString("status"));
        // The row records 1050_S, not the 1010_S passed in.
        assertEquals("1050_S", pre.getString("changeevent"));
        // The region put in the request's other map is stored as a reference on the row.
        assertEquals(7401L, pre.getLong("region.id"));
        assertNull(personStaff.queryOne("id", billFilter(6005L)));
        // Pre-occupied again, the bill's row is replaced.
        service.staffPreOccupy(use(param(8401L, null, 200L, "1010_S", 6002L, "2024-06-01")));
        // Only one row remains for bill 6002, so a repeat replaces instead of adding.
        assertEquals(1, personStaff.query("id", billFilter(6002L)).length);

        // Effect turns the bill's pre row into an effect row, which then counts as occupancy.
        service.staffEffectOccupy(use(param(8401L, null, 200L, "1050_S", 6002L, "2024-06-01")));
        assertEquals("effect", personStaff.queryOne("status", billFilter(6002L)).getString("status"));
        // Org 200's occupancy on 2024-06-01 is now 3, including the new effect row.
        assertEquals(3L, new HAOSStaffService().queryUseStaffInfo(date("2024-06-01"),
            Collections.singletonList(200L)).getData().get("200").get("occupyCount"));

        service.staffPreOccupy(use(param(8402L, null, 200L, "1010_S", 6003L, "2024-06-01")));
        // Abort removes the pre row of bill 6003 while other bills' rows stay as they were.
        service.staffAbortOccupy(use(param(8402L, null, 200L, "1010_S", 6003L, "2024-06-01")));
        assertNull(personStaff.queryOne("id", billFilter(6003L)));
        assertEquals(1, personStaff.query("id", billFilter(6001L)).length);
        assertEquals(1, personStaff.query("id", billFilter(6002L)).length);
    }

    @Test
    void effectRecodesByTheOrgsParameters() {
        StaffUseInParam hire = param(null, 9501L, 210L, "HIRE01", 6010L, "2024-07-01");
        StaffUseInParam quit = param(null, 9101L, 210L, "QUIT01", 6011L, "2024-08-01");
        StaffUseInParam other = param(null, 9601L, 210L, "OTHER", 6012L, "2024-08-01");
        // Three events go in one call; the call succeeds though OTHER writes no row.
        assertTrue(service.staffEffectOccupy(use(hire, quit, other)).isSuccess());
        DynamicObject hired = personStaff.queryOne("status, changeevent, bsed", billFilter(6010L));
        // HIRE01 is stored under 210's code 1020_S, and the row is effective at once.
        assertEquals("1020_S", hired.getString("changeevent"));
        assertEquals("effect", hired.getString("status"));
        // The quit on 2024-08-01 ends row 1 on 2024-07-31, the day before the effective date.
        assertEquals(date("2024-07-31"), personStaff.queryOne("bsled",
            new QFilter[] {new QFilter("id", "=", 1L)}).getDate("bsled"));
        assertNull(personStaff.queryOne("id", billFilter(6012L)));
    }

    @Test
    void syncOnePerson() {
        HAOSStaffService staffService = new HAOSStaffService();
        // Person id 0 is refused by a failed response, not an exception.
        assertFalse(staffService.syncOnePersonStaff(0L, date("2025-01-01")).isSuccess());
        // 8104 moved from 200 to 300 on 2025-07-01; the row begun 2024-01-01 is cut at the start date.
        assertEquals("success", staffService.syncOnePersonStaff(8104L, date("2025-01-01")).getData());
        // Rows come sorted by bsed ascending, so index 0 is the oldest.
        DynamicObject[] rows = personStaff.query("useorg.id, bsed, bsled",
            new QFilter[] {new QFilter("person.id", "=", 8104L)}, "bsed");
        // Three rows: the old one cut at 2024-12-31, a new one from 2025-01-01 ended on
        // 2025-06-30, the day before the move, and one in 300.
        assertEquals(3, rows.length);
        assertEquals(date("2024-12-31"), rows[0].getDate("bsled"));
        assertEquals(date("2025-01-01"), rows[1].getDate("bsed"));
        assertEquals(date("2025-06-30"), rows[1].getDate("bsled"));
        assertEquals(300L, rows[2].getLong("useorg.id"));
        // A start date in the future is taken as today.
        staffService.syncOnePersonStaff(8105L, date("2099-01-01"));
        assertEquals(HRDateTimeUtils.getNowDate(), personStaff.query("bsed",
            new QFilter[] {new QFilter("person.id", "=", 8105L)}, "bsed desc")[0].getDate("bsed"));
        // A record without a start date fails the sync, and the rows it had deleted come back.
        DynamicObject broken = new DynamicObject();
        broken.set("person", DynamicObjectUtil.reference(8104L));
        new HRBaseServiceHelper("hrpi_empposorgrel").save(new DynamicObject[] {broken});
        // The failure surfaces as KDException whose error code is the method name.
        assertEquals("syncOnePersonStaff", assertThrows(KDException.class,
            () -> staffService.syncOnePersonStaff(8104L, date("2024-01-01"))).getErrorCode().getCode());
        // Still three rows, the count the first sync left, so the deletions were undone.
        assertEquals(3, personStaff.query("id", new QFilter[] {new QFilter("person.id", "=", 8104L)}).length);
    }

    @Test
    void syncAllPersonsOfAPlan() throws Exception {
        HAOSStaffService staffService = new HAOSStaffService();
        // Staff id 0 is refused by a failed response.
        assertFalse(staffService.syncStaffByStaffId(0L, null).isSuccess());
        // The store is held, so the first sync can't start before the second request comes.
        synchronized (EntityStore.get()) {
            assertEquals("success", staffService.syncStaffByStaffId(1L, null).getData());
            // While the first sync is pending, a second request for the same plan returns "staffId
            // is syncing" as data, not an error.
            assertEquals("staffId is syncing", staffService.syncStaffByStaffId(1L, null).getData());
        }
        // Rebuilt rows start on the first day of the current year.
        Date firstDay = OrgDateTimeUtil.getFirstDateOfYear(HRDateTimeUtils.getNowDate());
        QFilter[] rebuilt = {new QFilter("useorg.id", "=", 210L).and("bsed", "=", firstDay)};
        // Polls up to 100 times at 50 ms, about 5 seconds, for both rows of 210 to appear.
        for (int i = 0; i < 100 && personStaff.query("id", rebuilt).length < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(2, personStaff.query("id", rebuilt).length);
        // 8104's record in 200 has ended, but his occupancy there is open: the sync of plan 2 ends it.
        staffService.syncStaffByStaffId(2L, null);
        QFilter[] moved = {new QFilter("person.id", "=", 8104L).and("useorg.id", "=", 300L).and("bsed", "=", firstDay)};
        for (int i = 0; i < 100 && personStaff.query("id", moved).length < 1; i++) {
            Thread.sleep(50);
        }
        // After the sync, only one person occupies org 200 today.
        assertEquals(1L, staffService.queryUseStaffInfo(HRDateTimeUtils.getNowDate(), Collections.singletonList(200L))
            .getData().get("200").get("occupyCount"));
    }

    /**
     * Starts from a valid request, the same one preOccupyEffectAndAbort accepts, applies one
     * change, asserts the call fails and returns its message.
     */
    private String preOccupyError(Consumer<StaffUseInParam> change) {
        StaffUseInParam param = param(8401L, null, 200L, "1010_S", 6002L, "2024-06-01");
        change.accept(param);
        HrApiResponse response = service.staffPreOccupy(use(param));
        assertFalse(response.isSuccess());
        return response.getErrorMessage();
    }

    /**
     * Selects personstaff rows written for one business bill.
     */
    private static QFilter[] billFilter(Long billId) {
        return new QFilter[] {new QFilter("bizbill", "=", billId)};
    }

    private static StaffUseParam use(StaffUseInParam... params) {
        StaffUseParam use = new StaffUseParam();
        use.setStaffUseInParamList(Arrays.asList(params));
        return use;
    }

    /**
     * Builds one request; candidateId and empposorgrelId are passed so tests can set one, both or
     * neither.
     */
    private static StaffUseInParam param(Long candidateId, Long empposorgrelId, Long orgTeamId, String event,
        Long billId, String effDate) {
        StaffUseInParam param = new StaffUseInParam();
        param.setCandidateId(candidateId);
        param.setEmpposorgrelId(empposorgrelId);
        param.setOrgTeamId(orgTeamId);
        param.setChangeEventNumber(event);
        param.setBizBillId(billId);
        param.setEffDate(date(effDate));
        return param;
    }
}
