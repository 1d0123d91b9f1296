/*
 * Tests the batch admin-organisation queries against the StoreTestBase fixtures. The checks cover
 * field selection, choosing the version valid on a date, paging, version history, sub-organisation
 * depth, structure fields, full names, cooperation parents and organisations held by bills in
 * process.
 */
package kd.hr.haos.mservice;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.sdk.hr.haos.common.dto.OrgBatchCheckDto;

class HAOSBatchAdminOrgInfoQueryServiceTest extends StoreTestBase {

    private final HAOSBatchAdminOrgInfoQueryService service = new HAOSBatchAdminOrgInfoQueryService();

    @Test
    void orgDetailsByFilter() {
        // Only the selected fields are loaded. name was not selected, so it reads as null.
        DynamicObject[] found = service.queryOrgDetailDys("id, number, parentorg.id",
            QFilter.of("number like '01%' and iscurrentversion = '1'"), "number desc");
        assertEquals(3, found.length);
        assertEquals("010101", found[0].getString("number"));
        assertEquals(210L, found[0].getLong("parentorg.id"));
        assertNull(found[0].get("name"));

        // An empty field list loads ids only, so number is not even a property. Boid 300 has two
        // versions.
        DynamicObject[] onlyIds = service.queryOrgDetailDys("", new QFilter("boid", "=", 300L), null);
        assertEquals(2, onlyIds.length);
        assertFalse(onlyIds[0].containsProperty("number"));

        // Without a field list, whole rows are loaded.
        DynamicObject[] whole = service.queryOrgDetailDys(new QFilter("boid", "=", 300L));
        assertEquals(2, whole.length);
        assertEquals("Research", whole[0].getString("name"));
    }

    @Test
    void detailsByBoidTakeTheVersionValidThatDay() {
        // 300 has a version up to 2023-06-30 and one from 2024-01-01, with a gap between.
        Map<Long, DynamicObject> lastDay = service.queryAdminOrgDetailInfoByBoidToMap(Arrays.asList(300L, 210L),
            date("2023-06-30"), "name");
        assertEquals("Research", lastDay.get(300L).getString("name"));
        assertEquals("Sales East", lastDay.get(210L).getString("name"));
        // 2023-09-01 falls in 300's gap and gets no entry, which leaves two dates.
        Map<Long, Map<String, DynamicObject>> byDates = service.queryAdminOrgDetailInfoByBoidToMap(
            Collections.singletonMap(300L, new HashSet<>(Arrays.asList(date("2020-01-01"), date("2023-09-01"),
                date("2024-01-01")))), "name");
        assertEquals("Research", byDates.get(300L).get("2020-01-01").getString("name"));
        assertEquals("R&D", byDates.get(300L).get("2024-01-01").getString("name"));
        assertEquals(2, byDates.get(300L).size());

        // The unknown number "99" is left out instead of failing the query.
        assertEquals("Research", service.queryAdminOrgDetailInfoByNumberToMap(Arrays.asList("02", "99"),
            date("2022-01-01"), "name").get("02").getString("name"));
    }

    @Test
    void pagedQueries() {
        // There are 6 rows in total. Start 5 with limit 10 gives the single sixth row, and start 9
        // gives none, so start works as a zero-based offset.
        Map<String, Object> all = service.queryAllAdminOrgInfoToMap(5, 10);
        assertEquals(6, all.get("total"));
        assertEquals(1, ((DynamicObject[]) all.get("data")).length);
        assertEquals(0, ((DynamicObject[]) service.queryAllAdminOrgInfoToMap(9, 10).get("data")).length);

        // Two versions changed in the window, and a start of -1 with limit 1 still returns the
        // first one, boid 300.
        Map<String, Object> changed = service.queryChangeAdminOrgInfoByDateToMap(date("2024-01-01"),
            date("2024-03-05 14:00:00"), -1, 1);
        assertEquals(2, changed.get("total"));
        assertEquals(300L, ((DynamicObject[]) changed.get("data"))[0].getLong("boid"));
    }

    @Test
    void versions() {
        assertEquals(2, service.queryAdminOrgHisByBoids(Collections.singletonList(300L)).length);
        // 300 has no version between 2023-07-01 and 2023-12-31 and so has no key, while 100 has
        // one version.
        Map<Long, List<Map<String, Object>>> inPeriod = service.queryAdminOrgVersionByTimePeriodToMap(
            date("2023-07-01"), date("2023-12-31"), Arrays.asList(300L, 100L));
        assertFalse(inPeriod.containsKey(300L));
        assertEquals(1, inPeriod.get(100L).size());
        // Version id 301 maps to boid 300 and merges with 300 itself, the unknown 999 is dropped,
        // and the first-seen order is kept.
        assertEquals(Arrays.asList(300L, 210L), service.queryAdminBoIdByIdToList(Arrays.asList(301L, 300L, 999L, 210L)));
    }

    @Test
    void subOrgsAndStructure() {
        // Level 1 returns only the direct children of 100.
        List<Map<String, Object>> oneLevel = service.querySubOrgToList(Collections.singletonList(100L),
            date("2024-06-01"), 1);
        assertEquals(Arrays.asList(200L, 300L), oneLevel.stream().map(m -> m.get("id")).collect(Collectors.toList()));
        // A null level returns every descendant of 200 but not 200 itself: 210 at level 1 and 211
        // at level 2.
        List<Map<String, Object>> all = service.querySubOrgToList(Collections.singletonList(200L), date("2024-06-01"),
            null);
        assertEquals(2, all.get(1).get("level"));
        assertEquals(2, all.size());

        // 400 has no entry on 2024-06-01. 211 comes back at level 4 under 210, with its long
        // number joined by "_".
        Map<String, Map<String, Object>> struct = service.queryOrgStructToMap(Arrays.asList(211L, 400L),
            date("2024-06-01"), true);
        assertEquals(4, struct.get("211").get("level"));
        assertEquals(210L, struct.get("211").get("parentorg"));
        assertEquals("00_01_0101_010101", struct.get("211").get("longnumber"));
        assertFalse(struct.containsKey("400"));
        // With a null date, the full name joins the names from the top down with "_".
        assertEquals("HQ_Sales_Sales East_Sales East Team A",
            service.queryBatchOrgFullName(Collections.singletonList(211L), null).get(211L).get("fullName"));
    }

    @Test
    void cooperationAndBills() {
        // Cooperation type 1 gives 210 one parent, 300, on 2024-06-01, and two parents on
        // 2021-12-31.
        List<Map<String, Object>> coop = service.queryCooprelationParentToList(Collections.singletonList(210L),
            date("2024-06-01"), 1L);
        assertEquals(1, coop.size());
        assertEquals(300L, coop.get(0).get("parentorg"));
        assertEquals(2, service.queryCooprelationParentToList(Collections.singletonList(210L), date("2021-12-31"), 1L)
            .size());
        // Organisations 200 and 210 are each held by bill OCB-001, listed in that order.
        List<OrgBatchCheckDto> held = service.queryBillProcessOrgList();
        assertArrayEquals(new Object[] {200L, 210L}, held.stream().map(OrgBatchCheckDto::getOrgId).toArray());
        assertTrue(held.stream().allMatch(dto -> "OCB-001".equals(dto.getBillNo())));
    }
}
