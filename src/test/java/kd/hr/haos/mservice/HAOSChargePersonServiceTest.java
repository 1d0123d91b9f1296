/*
 * Exercises HAOSChargePersonService and its open API controller against the store that
 * StoreTestBase reloads before each test, so each test starts from the data file's charge persons.
 * Queries take org ids and an optional date and return maps keyed by org id; names() turns each
 * returned list into one comma-joined string so a single assertion checks who is in charge and in
 * what order. positionSetTwice writes through setChargePersonByPosition and then reads back, so
 * its assertions rely on the writes coming first. The last test also serializes admin org details
 * through a stub runner and searches the JSON text.
 */
package kd.hr.haos.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;
import kd.hr.haos.mservice.webapi.api.controller.chargeperson.ChargePersonQueryController;
import kd.hr.haos.mservice.webapi.api.model.chargeperson.ChargePersonResultModel;
import stub.Runner;

class HAOSChargePersonServiceTest extends StoreTestBase {

    /**
     * JUnit 5 makes a new test instance per method by default, so each test gets its own service
     * object as well as a fresh store.
     */
    private final HAOSChargePersonService service = new HAOSChargePersonService();

    @Test
    void currentAndPastChargePersons() {
        // Carol held 200 from 2020-01-01 to 2021-12-31, Bob from 2024-07-01.
        assertEquals("Carol", names(service.queryChargePersonByOrgId(Collections.singletonList(200L),
            date("2021-12-31")).get(200L)));
        // Bob's start day itself counts as current, so the start of a term is inclusive.
        assertEquals("Bob", names(service.queryChargePersonByOrgId(Collections.singletonList(200L),
            date("2024-07-01")).get(200L)));
        // On a date with no holder the org is left out of the map altogether, not mapped to an
        // empty list.
        assertFalse(service.queryChargePersonByOrgId(Collections.singletonList(200L), date("2024-06-30"))
            .containsKey(200L));
        // A null date asks for past holders as of now, which yields Carol, whose term has ended.
        assertEquals("Carol", names(service.queryPastChargeByOrgId(Collections.singletonList(200L), null).get(200L)));
        // Carol's last day still counts as current, so as of that day 200 has no past holder and
        // is omitted.
        assertFalse(service.queryPastChargeByOrgId(Collections.singletonList(200L), date("2021-12-31"))
            .containsKey(200L));
    }

    @Test
    void parentsChargePersonsAsFallback() {
        // 211 and its parent 210 have none: 200, two levels up, gives Bob.
        Map<Long, List<Map<String, Object>>> admin = service.queryChargeWithParentByOrgId(Arrays.asList(211L, 300L),
            date("2024-07-01"));
        // Both orgs are answered by one call, each under its own key.
        assertEquals("Bob", names(admin.get(211L)));
        assertEquals("Dan", names(admin.get(300L)));
        // On 2024-06-01 200 has none; its parent is 300 in project 2001, 100 in 1010.
        assertEquals("Dan", names(service.queryChargeWithParentByOrgId(Collections.singletonList(200L),
            date("2024-06-01"), 2001L).get(200L)));
        // With project id 0 the result is Alice, not Dan, so the chain walked differs from project
        // 2001's.
        assertEquals("Alice", names(service.queryChargeWithParentByOrgId(Collections.singletonList(200L),
            date("2024-06-01"), 0L).get(200L)));
        // An empty org list with a project id is rejected with KDBizException instead of returning
        // an empty map.
        assertThrows(KDBizException.class, () -> service.queryChargeWithParentByOrgId(Collections.emptyList(),
            date("2021-06-01"), 2001L));
    }

    @Test
    void chargePersonsByOrgAndDate() {
        Map<String, Object> first = new HashMap<>();
        first.put("orgId", 300L);
        first.put("date", date("2023-12-31"));
        // The copy keeps orgId 300 but replaces the Date with a String, so both date forms are
        // accepted.
        Map<String, Object> second = new HashMap<>(first);
        second.put("date", "2024-01-01");
        // Results are keyed by orgId and date joined with an underscore, for example
        // 300_2024-01-01.
        Map<String, List<Map<String, Object>>> found = service.queryChargePersonByOrgIdAndDate(
            Arrays.asList(first, second));
        // Unlike queryChargePersonByOrgId, a query with no holder still gets its key, mapped to an
        // empty list.
        assertTrue(found.get("300_2023-12-31").isEmpty());
        assertEquals("Dan", names(found.get("300_2024-01-01")));
        // A null list gives an empty map rather than an exception.
        assertTrue(service.queryChargePersonByOrgIdAndDate(null).isEmpty());
        // nCopies repeats the same map 5001 times, so the list is rejected for its length, not for
        // distinct content.
        assertThrows(KDBizException.class, () -> service.queryChargePersonByOrgIdAndDate(
            Collections.nCopies(5001, first)));
    }

    @Test
    void positionSetTwice() {
        // Each call gives position 7010 in org 210 to a new person from the given start date.
        service.setChargePersonByPosition(Collections.singletonList(position(8010L, "Eve", "2024-01-01")));
        service.setChargePersonByPosition(Collections.singletonList(position(8011L, "Fay", "2024-07-01")));
        // Eve still holds on 2024-06-30, the day before Fay's start, so Fay's row ends Eve's term
        // at the day before.
        assertEquals("Eve", names(service.queryChargePersonByOrgId(Collections.singletonList(210L),
            date("2024-06-30")).get(210L)));
        assertEquals("Fay", names(service.queryChargePersonByOrgId(Collections.singletonList(210L),
            date("2024-07-01")).get(210L)));
        // Set again from the same day, Fay's row gives way to Gus's.
        service.setChargePersonByPosition(Collections.singletonList(position(8012L, "Gus", "2024-07-01")));
        // A null date means now, and Gus has replaced Fay, who started on the same day.
        assertEquals("Gus", names(service.queryChargePersonByOrgId(Collections.singletonList(210L), null).get(210L)));
        // The past list holds only Eve: Fay's row was replaced, not ended, so she never becomes a
        // past holder.
        assertEquals("Eve", names(service.queryPastChargeByOrgId(Collections.singletonList(210L), null).get(210L)));
    }

    @Test
    void openApi() throws Exception {
        ChargePersonQueryController controller = new ChargePersonQueryController();
        // Results are keyed by org id, each a list of result models; the first for org 100 is its
        // main post.
        ChargePersonResultModel model = controller.queryChargePersonByOrgId(Arrays.asList(100L, 211L), null).getData()
            .get(100L).get(0);
        assertEquals("Main post", model.getPostype_name());
        assertTrue(model.getIsmain());
        // An empty id list raises KDException with code haos.100004, and 501 ids raise
        // haos.100002.
        assertEquals("haos.100004", assertThrows(KDException.class,
            () -> controller.queryChargePersonByOrgId(Collections.emptyList(), null)).getErrorCode().getCode());
        assertEquals("haos.100002", assertThrows(KDException.class,
            () -> controller.queryChargePersonByOrgId(Collections.nCopies(501, 1L), null)).getErrorCode().getCode());

        // The serializer plugin renders the id and number fields of haos_adminorgdetail for orgs
        // 100 and 211; the text is passed as the failure message so a failed check shows it.
        String serialized = Runner.serialize("AdminOrgQueryApiSerializerPlugin", "haos_adminorgdetail", "id, number",
            Collections.singletonList("boid in (100, 211)"));
        assertTrue(serialized.contains("\"name\" : \"Alice\""), serialized);
        // At least one of the two orgs serializes with a null charge person.
        assertTrue(serialized.contains("\"chargeperson\" : null"), serialized);
    }

    /**
     * Builds the map setChargePersonByPosition takes: always org 210, position 7010 and ismain
     * "1", with the given person id, name and start date bsed.
     */
    private static Map<String, Object> position(Long person, String name, String bsed) {
        Map<String, Object> position = new HashMap<>();
        position.put("adminorg", 210L);
        position.put("position", 7010L);
        position.put("person", person);
        position.put("name", name);
        position.put("ismain", "1");
        position.put("bsed", bsed);
        return position;
    }

    /**
     * Joins each row's name with commas in list order; an empty list gives "", and a null list
     * throws NullPointerException, so callers pass only keys known to be present.
     */
    private static String names(List<Map<String, Object>> charges) {
        return charges.stream().map(charge -> (String) charge.get("name")).reduce((a, b) -> a + "," + b).orElse("");
    }
}
