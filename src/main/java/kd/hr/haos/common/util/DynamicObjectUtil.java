/*
 * Two helpers for DynamicObject rows. toMap flattens chosen fields into a map, and reference
 * builds an id-only row that is set into reference fields.
 */
package kd.hr.haos.common.util;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 动态对象转换工具
 */
public class DynamicObjectUtil {

    /**
     * 把数据的字段取为Map
     *
     * @param row 数据
     * @param fields 字段，可含"."
     * @return key为字段名，基础资料字段的值为其id
     */
    public static Map<String, Object> toMap(DynamicObject row, String... fields) {
        Map<String, Object> map = new LinkedHashMap<>(fields.length);
        for (String field : fields) {
            // A referenced row is replaced by its id. For example, a parentorg holding a row with
            // id 210 gives parentorg → 210, while plain values are kept as they are.
            Object value = row.get(field);
            map.put(field, value instanceof DynamicObject ? ((DynamicObject) value).get("id") : value);
        }
        return map;
    }

    /**
     * 基础资料引用
     *
     * @param id 引用数据的id，为空或0时返回空
     * @return 只含id的数据
     */
    public static DynamicObject reference(Long id) {
        // A null or 0 id gives null, so setting the result into a field leaves that field empty
        // instead of pointing at id 0.
        if (id == null || id == 0L) {
            return null;
        }
        DynamicObject reference = new DynamicObject();
        reference.set("id", id);
        return reference;
    }
}
