/*
 * Exercises HAOSStaffService's staffing checks and headcount queries, and the
 * StaffOccupyInfoSearchController open API, against the data StoreTestBase reloads before each
 * test. getStaffUseInfoDetail takes a list of StaffQueryInParam built by inParam and returns one
 * result per input, keyed by its list index as a string. The headcount queries report a missing
 * date or id list as a response whose isSuccess is false instead of throwing. overAPlanEntry
 * deletes a personstaff row before it queries, so its result depends on that delete coming first.
 */
package kd.hr.haos.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.orm.query.QFilter;
import kd.hr.haos.mservice.webapi.api.controller.staff.StaffOccupyInfoSearchController;
import kd.bos.orm.query.QFilter;
import kd.hr.haos.mservice.webapi.api.model.staff.StaffQueryQueryModel;
import kd.bos.orm.query.QFilter;
import kd.hr.haos.mservice.webapi.api.model.staff.StaffQueryResultModel;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.model.org.staff.StaffQueryInParam;
import kd.hr.hbp.common.model.org.staff.StaffQueryOutParam;
import kd.hr.hbp.common.model.org.staff.StaffQueryOutParamMap;
import kd.sdk.hr.haos.common.dto.StaffOccupyQueryInParam;

class HAOSStaffServiceTest extends StoreTestBase {

    private final HAOSStaffService service = new HAOSStaffService();

    @Test
    void occupancyCheck() {
        // 210 is controlled and exactly full (3 of 3); 200 is uncontrolled and over (2 of 1).
        StaffQueryOutParamMap checked = service.getStaffUseInfoDetail(Arrays.asList(
            inParam(210L, 8301L, null, "2024-06-01"), inParam(210L, 8203L, 9102L, "2024-06-01"), inParam(200L, null, 9301L, "2024-06-01"),
            inParam(300L, 8301L, null, "2025-12-31"), inParam(300L, 8301L, null, "2026-01-01"))).getData();
        // Entry 0 is a candidate for full, controlled 210: it is over staffing, refused, and given
        // one reason.
        StaffQueryOutParam full = checked.get("0");
        assertTrue(full.isControl() && full.isOverStaffing());
        assertFalse(full.isAllow());
        assertEquals(1, full.getReasonList().size());
        // Entry 1, existing empposorgrel 9102 in the same full org, passes under a special rule.
        assertTrue(checked.get("1").isSpecialRule() && checked.get("1").isAllow());
        // Entry 2 is over staffing in uncontrolled 200 yet still allowed, since only control
        // refuses.
        assertTrue(checked.get("2").isOverStaffing() && checked.get("2").isAllow());
        // Org 300 is controlled on 2025-12-31 but not on 2026-01-01, so control is bounded by
        // date.
        assertTrue(checked.get("3").isControl());
        assertFalse(checked.get("4").isControl());
    }

    @Test
    void overAPlanEntry() {
        // 210's plan allows one in region 7401, which row 1 holds, and has no entry for position 7102.
        StaffQueryInParam region = inParam(210L, 8301L, null, "2024-06-01");
        // The other map carries dimension values; region 7401 ties this request to the plan's
        // region entry.
        region.getOther().put("region", 7401L);
        StaffQueryInParam position = inParam(210L, 8302L, null, "2024-06-01");
        position.setPositionId(7102L);
        // With a place free in the whole plan, only the entry decides.
        new HRBaseServiceHelper("haos_personstaff").deleteByFilter(new QFilter[] {new QFilter("id", "=", 3L)});
        StaffQueryOutParamMap checked = service.getStaffUseInfoDetail(Arrays.asList(region, position)).getData();
        // The region entry is full, so entry 0 is over staffing even with room in the plan.
        assertTrue(checked.get("0").isOverStaffing());
        // Position 7102 has no plan entry, and a missing entry does not make the request over
        // staffing.
        assertFalse(checked.get("1").isOverStaffing());
    }

    @Test
    void headcounts() {
        // queryUseStaffInfo keys its results by org id as a string.
        Map<String, Object> org = service.queryUseStaffInfo(date("2024-06-01"), Collections.singletonList(210L))
            .getData().get("210");
        // assertEquals on lists compares with equals, so the types matter: counts of staff and
        // left places come back as Integer, occupancy counts as Long. Left is 3 minus 2 occupied
        // minus 1 pre-occupied, giving 0.
        assertEquals(Arrays.asList(3, 2L, 1L, 0), Arrays.asList(org.get("staffCount"), org.get("occupyCount"),
            org.get("preOccupyCount"), org.get("leftCount")));
        // A null date fails the response rather than defaulting.
        assertFalse(service.queryUseStaffInfo(null, Collections.singletonList(210L)).isSuccess());
        Map<String, Object> position = service.queryPositionStaffInfo(date("2024-06-01"),
            Collections.singletonList(7102L)).getData().get("7102");
        // Occupancy may exceed the planned count: position 7102 has 2 places and 3 occupants.
        assertEquals(2, position.get("staffCount"));
        assertEquals(3L, position.get("occupyCount"));
        assertFalse(service.queryPositionStaffInfo(date("2024-06-01"), null).isSuccess());
        // queryIncludeSubStaffInfo keys by Long org id, unlike the string keys above, and counts
        // subordinate orgs too; the total for 100 falls from 16 to 14 by 2026-01-01.
        assertEquals(16, service.queryIncludeSubStaffInfo(date("2024-06-01"), Collections.singletonList(100L))
            .getData().get(100L));
        assertEquals(14, service.queryIncludeSubStaffInfo(date("2026-01-01"), Collections.singletonList(100L))
            .getData().get(100L));
        assertFalse(service.queryIncludeSubStaffInfo(date("2024-06-01"), Collections.emptyList()).isSuccess());
    }

    @Test
    void headcountsByDimension() {
        // Dimension results are keyed by org id and dimension id joined with an underscore.
        Map<String, Object> region = service.queryDimStaffInfo(date("2024-06-01"), "region",
            Collections.singletonList(210L), Collections.singletonList(7401L)).getData().get("210_7401");
        assertEquals(1, region.get("staffCount"));
        assertEquals(1L, region.get("occupyCount"));
        assertEquals(2L, service.queryDimStaffInfo(date("2024-06-01"), "job", Collections.singletonList(210L),
            Collections.singletonList(7201L)).getData().get("210_7201").get("occupyCount"));
        // "position" is not accepted as a dimension name here, so the call fails.
        assertFalse(service.queryDimStaffInfo(date("2024-06-01"), "position", Collections.singletonList(210L),
            Collections.singletonList(7101L)).isSuccess());
        assertFalse(service.queryDimStaffInfo(null, "job", Collections.singletonList(210L),
            Collections.singletonList(7201L)).isSuccess());

        // The same query in parameter-object form, which the open API controller also takes.
        StaffOccupyQueryInParam param = new StaffOccupyQueryInParam();
        param.setQueryDate(date("2024-06-01"));
        param.setDimName("laborreltype");
        param.setAdminOrgIds(Collections.singletonList(210L));
        param.setDimIds(Collections.singletonList(7301L));
        assertEquals(2, service.queryDimStaffInfo(param).getData().getStaffInfo().get("210_7301").get("staffCount"));
        // The controller returns the same structure; laborreltype 7301 in 210 has no places left.
        assertEquals(0, new StaffOccupyInfoSearchController().queryDimStaffInfo(param).getData().getStaffInfo()
            .get("210_7301").get("leftCount"));
    }

    @Test
    void dynamicDimensions() {
        // Dynamic dimensions are looked up by bill entity; hom_onbrdbill maps one, onto region.
        List<Map<String, Object>> dimensions = service.queryStaffDynamicdimension("hom_onbrdbill").getData();
        assertEquals(1, dimensions.size());
        assertEquals("region", dimensions.get(0).get("mapfield"));
        // An unknown entity succeeds with an empty list; only a blank name fails.
        assertTrue(service.queryStaffDynamicdimension("none").getData().isEmpty());
        assertFalse(service.queryStaffDynamicdimension("").isSuccess());
    }

    @Test
    void openApiOccupancyCheck() throws Exception {
        StaffQueryQueryModel model = new StaffQueryQueryModel();
        model.setOrgTeamId(210L);
        model.setEmpposorgrelId(9101L);
        model.setEffDate(date("2024-06-01"));
        StaffQueryResultModel result = new StaffOccupyInfoSearchController().getStaffOccupyInfo(
            Collections.singletonList(model)).getData().get("0");
        // Empposorgrel 9101 in 210 passes under a special rule, and the result echoes the org team
        // id.
        assertTrue(result.isSpecialRule() && result.isAllow());
        assertEquals(210L, result.getOrgTeamId());
    }

    /**
     * Tests set either candidateId or empposorgrelId and leave the other null; effDate is parsed
     * from text such as 2024-06-01.
     */
    private static StaffQueryInParam inParam(Long orgTeamId, Long candidateId, Long empposorgrelId, String effDate) {
        StaffQueryInParam inParam = new StaffQueryInParam();
        inParam.setOrgTeamId(orgTeamId);
        inParam.setCandidateId(candidateId);
        inParam.setEmpposorgrelId(empposorgrelId);
        inParam.setEffDate(date(effDate));
        return inParam;
    }
}
