package kd.hr.haos.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

class HAOSBatchAdminOrgInfoQueryServiceTest extends StoreTestBase {

    private final HAOSBatchAdminOrgInfoQueryService service = new HAOSBatchAdminOrgInfoQueryService();

    @Test
    void orgDetailsByFilter() {
        DynamicObject[] found = service.queryOrgDetailDys("id, number, parentorg.id",
            QFilter.of("number like '01%' and iscurrentversion = '1'"), "number desc");
        assertEquals(3, found.length);
        assertEquals("010101", found[0].getString("number"));
        assertEquals(210L, found[0].getLong("parentorg.id"));
        assertNull(found[0].get("name"));

        DynamicObject[] onlyIds = service.queryOrgDetailDys("", new QFilter("boid", "=", 300L), null);
        assertEquals(2, onlyIds.length);
        assertFalse(onlyIds[0].containsProperty("number"));

        DynamicObject[] whole = service.queryOrgDetailDys(new QFilter("boid", "=", 300L));
        assertEquals(2, whole.length);
        assertEquals("Research", whole[0].getString("name"));
    }
}
