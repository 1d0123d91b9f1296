/*
 * Covers HAOSStructProjectService: finding structure project configs by entity type, property key
 * and classification, reading an org tree under a chosen structure project and date, and adding
 * projects and configs that later lookups return. Structure info maps are keyed by org id as a
 * string, and a null date means now. addProjectsAndConfigs uses the pk id the add returns, so its
 * steps must run in order.
 */
package kd.hr.haos.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.entity.operate.result.OperationResult;
import kd.hr.haos.common.model.struct.StructProjectConfigDto;
import kd.hr.haos.common.model.struct.StructProjectConfigQueryParam;
import kd.hr.haos.common.model.struct.StructProjectDto;

class HAOSStructProjectServiceTest extends StoreTestBase {

    private final HAOSStructProjectService service = new HAOSStructProjectService();

    @Test
    void configsSkipDisabledAndOtherBaseDataTypes() {
        // Config 2 is disabled; config 3 has base data type bos_org.
        List<Map<String, Object>> all = service.queryStructProConfig("homs_orgfastchgparent", "parentorg", 1020L);
        // Without a base data type the bos_org config 3 is still returned; only disabled config 2
        // is left out.
        assertEquals(Arrays.asList(1L, 3L), Arrays.asList(all.get(0).get("id"), all.get(1).get("id")));
        // The project number is joined in under the key structproject.number.
        assertEquals("SP01", all.get(0).get("structproject.number"));
        List<Map<String, Object>> typed = service.queryStructProConfig("homs_orgfastchgparent", "parentorg", 1020L,
            "haos_adminorghr");
        assertEquals(1, typed.size());
        // Filtering by haos_adminorghr leaves config 1, whose structproject holds project id 2001.
        assertEquals(2001L, typed.get(0).get("structproject"));
        // Classification 1010 has no configs, giving an empty list.
        assertTrue(service.queryStructProConfig("homs_orgfastchgparent", "parentorg", 1010L).isEmpty());

        StructProjectConfigQueryParam param = new StructProjectConfigQueryParam();
        param.setEntityType("homs_orgfastchgparent");
        param.setPropKey("parentorg");
        param.setOtClassify(1020L);
        param.setBaseDataType("bos_org");
        // Passing true returns only the config's own fields, without the joined project number.
        List<Map<String, Object>> onlyConfig = service.queryBatchStructProConfig(
            new StructProjectConfigQueryParam[] {param}, true);
        assertEquals(3L, onlyConfig.get(0).get("id"));
        assertFalse(onlyConfig.get(0).containsKey("structproject.number"));

        // otclassify here is the Integer 1020, yet it matches like the Long used above.
        Map<String, Object> values = Map.of("propkey", "parentorg", "otclassify", 1020, "basedatatype", "bos_org");
        // The map form keys query values by entity type.
        assertEquals(3L, service.batchQueryStructProConfig(Map.of("homs_orgfastchgparent", values)).get(0).get("id"));
    }

    @Test
    void structureOfAnotherProject() {
        // In project 2001, 300 is the root; 100 hangs under 300 only up to 2021-12-31.
        Map<String, Map<String, Object>> info = service.queryStructInfoByProId(Arrays.asList(210L, 100L),
            date("2024-06-01"), 2001L, true);
        // In project 2001 org 210 is at level 3, and its long name joins names from the root down
        // with underscores.
        assertEquals(3, info.get("210").get("level"));
        assertEquals("R&D_Sales_Sales East", info.get("210").get("longname"));
        assertFalse(info.containsKey("100"));
        // On 2021-12-31 org 100 still hangs under 300; with the last argument false, parentorg is
        // still returned.
        assertEquals(300L, service.queryStructInfoByProId(Collections.singletonList(100L), date("2021-12-31"), 2001L,
            false).get("100").get("parentorg"));
        assertEquals(300L, service.queryRootByStructId(2001L, date("2024-06-01")).get("id"));
        // A null date means now; project 1010's root is 100.
        assertEquals(100L, service.queryRootByStructId(1010L, null).get("id"));
        assertEquals("SP01", service.queryStructProjectById(Collections.singletonList(2001L)).get("2001").get("number"));

        Map<String, Map<String, Object>> subOrgs = new HAOSBatchAdminOrgInfoQueryService()
            .querySubOrgByIdAndStrProIdToMap(null, Collections.singletonList("02"), 1, date("2024-06-01"), 2001L);
        assertEquals(Collections.singleton("200"), subOrgs.keySet());
        assertEquals(300L, subOrgs.get("200").get("parentorg"));
    }

    @Test
    void ancestorAtLevel() {
        Map<String, Map<String, Object>> atLevel = service.queryStructInfoByProIdAndLevel(Arrays.asList(211L, 200L),
            date("2024-06-01"), 1010L, 2);
        // 211's level-2 ancestor is 200, and 200, itself at level 2, maps to itself.
        assertEquals(200L, atLevel.get("211").get("id"));
        assertEquals(200L, atLevel.get("200").get("id"));
        // An org above the requested level has no ancestor there and gets no entry.
        assertNull(service.queryStructInfoByProIdAndLevel(Collections.singletonList(200L), date("2024-06-01"), 1010L, 3)
            .get("200"));
    }

    @Test
    void addProjectsAndConfigs() {
        StructProjectDto project = new StructProjectDto();
        project.setNumber("SP02");
        project.setName("Cost view");
        project.setEnable("1");
        OperationResult added = service.addBatchStructProject(Collections.singletonList(project));
        assertTrue(added.isSuccess());
        // The new project's id is read from the success pk ids, then queried back.
        Long projectId = (Long) added.getSuccessPkIds().get(0);
        assertEquals("Cost view", service.queryStructProjectById(Collections.singletonList(projectId))
            .get(String.valueOf(projectId)).get("name"));

        StructProjectConfigDto config = new StructProjectConfigDto();
        config.setStructProjectId(projectId);
        config.setEntityType("homs_orgfastchgadd");
        config.setPropKey("parentorg");
        config.setOtClassify(1010L);
        config.setEnable("1");
        assertTrue(service.addBatchStructProjectConfig(Collections.singletonList(config)).isSuccess());
        // Looking up the new classification returns the config pointing at the new project.
        assertEquals(projectId, service.queryStructProConfig("homs_orgfastchgadd", "parentorg", 1010L).get(0)
            .get("structproject"));
    }
}
