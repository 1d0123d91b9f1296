/*
 * Tests the paged all-sub-organisation query of AdminOrgSubQueryController and its error codes. It
 * also tests the full-name serializer plugin, run through Runner against the fixture organisations
 * from StoreTestBase.
 */
package kd.hr.haos.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import kd.bos.exception.KDException;
import kd.hr.haos.mservice.webapi.api.controller.adminorg.AdminOrgSubQueryController;
import kd.hr.haos.mservice.webapi.api.model.adminorg.AdminOrgSubResultModel;
import kd.hr.haos.mservice.webapi.api.model.adminorg.AdminOrgSubResultPageModel;
import stub.Runner;

class AdminOrgOpenApiTest extends StoreTestBase {

    private final AdminOrgSubQueryController controller = new AdminOrgSubQueryController();

    @Test
    void orgAndAllSubOrgsPaged() throws Exception {
        // Asking by number "01" for page 1 of size 2 returns 200 and 210, and it is not the last
        // page.
        AdminOrgSubResultPageModel page = controller.getAdminOrgAllSubInfo(date("2024-06-01"), null,
            Collections.singletonList("01"), 1, 2).getData();
        assertEquals(Arrays.asList(200L, 210L), boids(page.getRows()));
        assertFalse(page.getLastPage());
        // Asking by boid 200 for page 2 of size 2 returns only 211, the third of 200, 210 and 211,
        // so it is the last page.
        page = controller.getAdminOrgAllSubInfo(date("2024-06-01"), Collections.singletonList(200L), null, 2, 2)
            .getData();
        assertEquals(Collections.singletonList(211L), boids(page.getRows()));
        assertTrue(page.getLastPage());
        // A requested page size of 5000 comes back as 1000, so page sizes are capped.
        assertEquals(1000, controller.getAdminOrgAllSubInfo(date("2024-06-01"), Collections.singletonList(100L), null,
            1, 5000).getData().getPageSize());
    }

    @Test
    void subQueryErrors() {
        // With neither ids nor numbers the error is haos.100001, and with 501 ids it is
        // haos.100002.
        assertEquals("haos.100001", code(() -> controller.getAdminOrgAllSubInfo(date("2024-06-01"), null, null, 1, 1)));
        assertEquals("haos.100002", code(() -> controller.getAdminOrgAllSubInfo(date("2024-06-01"),
            Collections.nCopies(501, 1L), null, 1, 1)));
        // A page number or page size of 0 gives haos.100003.
        assertEquals("haos.100003", code(() -> controller.getAdminOrgAllSubInfo(date("2024-06-01"),
            Collections.singletonList(100L), null, 0, 1)));
        assertEquals("haos.100003", code(() -> controller.getAdminOrgAllSubInfo(date("2024-06-01"),
            Collections.singletonList(100L), null, 1, 0)));
    }

    @Test
    void fullNameSerializerTakesTheDateFromTheFilter() throws Exception {
        // The date is found inside a nested, parenthesised filter, and boid 300 gets its name on
        // 2024-06-01.
        String nested = Runner.serialize("AdminOrgFullNameApiSerializerPlugin", "haos_adminorgdetail", "id, name",
            Collections.singletonList("iscurrentversion = '1' and (bsed <= '2024-06-01' and boid = 300)"));
        assertTrue(nested.contains("\"fullName\" : \"HQ_R&D\""), nested);
        // bsed < 2024-01-02 is read as 2024-01-01, and bsed > 2024-01-01 as 2024-01-02, when 400 is closed.
        String strict = Runner.serialize("AdminOrgFullNameApiSerializerPlugin", "haos_adminorgdetail", "id, name",
            Collections.singletonList("bsed < '2024-01-02' and boid = 300"));
        assertTrue(strict.contains("\"fullName\" : \"HQ_R&D\""), strict);
        // Under an OR filter, each row gets its own full name. Row 5's full name is null.
        strict = Runner.serialize("AdminOrgFullNameApiSerializerPlugin", "haos_adminorgdetail", "id, name",
            Collections.singletonList("iscurrentversion = '1' or bsed > '2024-01-01'"));
        JsonNode rows = new ObjectMapper().readTree(strict).get("data").get("rows");
        assertEquals("HQ_Sales", rows.get(1).get("fullName").asText());
        assertEquals("HQ_R&D", rows.get(2).get("fullName").asText());
        assertTrue(rows.get(5).get("fullName").isNull(), strict);
        // Row 301 is an earlier version of 300; its full name is its boid's at the date.
        String past = Runner.serialize("AdminOrgFullNameApiSerializerPlugin", "haos_adminorgdetail", "id, name",
            Collections.singletonList("bsed <= '2023-01-01' and bsled >= '2023-01-01'"));
        assertTrue(past.contains("\"fullName\" : \"HQ_Research\""), past);
        // With no filter at all, the names are the current ones.
        String noFilter = Runner.serialize("AdminOrgFullNameApiSerializerPlugin", "haos_adminorgdetail", "id, name",
            Collections.emptyList());
        assertTrue(noFilter.contains("\"fullName\" : \"HQ_R&D\""), noFilter);
    }

    /**
     * Reduces result rows to their boids in page order, so the assertions compare ordering as well
     * as content.
     */
    private static List<Long> boids(List<AdminOrgSubResultModel> rows) {
        return rows.stream().map(AdminOrgSubResultModel::getBoid).collect(Collectors.toList());
    }

    /**
     * Fails unless the call throws KDException, and returns its error code for comparison.
     */
    private static String code(Executable call) {
        return assertThrows(KDException.class, call).getErrorCode().getCode();
    }
}
