/*
 * Checks that the ODC config lookup returns a parameter's stored value by name, "0" for an unknown
 * name, and a KDException whose error code is the method name for a blank name.
 */
package kd.hr.haos.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import kd.bos.exception.KDException;

class HAOSOdcConfigParamServiceTest extends StoreTestBase {

    private final HAOSOdcConfigParamService service = new HAOSOdcConfigParamService();

    @Test
    void paramValueByName() {
        assertEquals("1", service.queryParamValueOfOdcConfigParam("adminorg_fullname_enable"));
        assertEquals("0", service.queryParamValueOfOdcConfigParam("no_such_param"));
        KDException e = assertThrows(KDException.class, () -> service.queryParamValueOfOdcConfigParam(""));
        assertEquals("queryParamValueOfOdcConfigParam", e.getErrorCode().getCode());
    }
}
