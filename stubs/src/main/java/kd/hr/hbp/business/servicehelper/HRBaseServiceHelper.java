/*
 * Stand-in for the HR platform's service helper of one entity, over the entity store
 * (stub.EntityStore). A query keeps just its select fields, a dotted one under its dotted name and
 * also within its reference; an empty field list keeps the whole row. Order is "field [asc|desc],
 * ...".
 */
package kd.hr.hbp.business.servicehelper;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import stub.EntityStore;

public class HRBaseServiceHelper {

    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    public DynamicObject[] query(String selectFields, QFilter[] filters) {
        return query(selectFields, filters, null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public DynamicObject[] query(String selectFields, QFilter[] filters, String orderBys) {
        Stream<DynamicObject> rows = find(filters).stream();
        if (orderBys != null && !orderBys.trim().isEmpty()) {
            Comparator<DynamicObject> order = null;
            for (String orderBy : orderBys.split(",")) {
                String[] parts = orderBy.trim().split("\\s+");
                Comparator<DynamicObject> next = Comparator.comparing(row -> (Comparable) plain(row.get(parts[0])),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
                next = parts.length > 1 && "desc".equalsIgnoreCase(parts[1]) ? next.reversed() : next;
                order = order == null ? next : order.thenComparing(next);
            }
            rows = rows.sorted(order);
        }
        if (selectFields == null || selectFields.trim().isEmpty()) {
            return rows.toArray(DynamicObject[]::new);
        }
        List<String> fields = Arrays.stream(selectFields.split(",")).map(String::trim).collect(Collectors.toList());
        return rows.map(row -> select(row, fields)).toArray(DynamicObject[]::new);
    }

    public DynamicObject queryOne(String selectFields, QFilter[] filters) {
        DynamicObject[] rows = query(selectFields, filters);
        return rows.length == 0 ? null : rows[0];
    }

    public DynamicObject[] loadDynamicObjectArray(QFilter[] filters) {
        return find(filters).toArray(new DynamicObject[0]);
    }

    /**
     * Gives a row with no fields and ignores the entity name; the platform's helper builds the row
     * from the entity's metadata, with its fields set to their defaults.
     */
    public DynamicObject generateEmptyDynamicObject() {
        return new DynamicObject();
    }

    /**
     * Saves the rows; a row without an id gets a new one. Returns the rows' ids.
     */
    public Object[] save(DynamicObject[] rows) {
        EntityStore.get().save(entityName, rows);
        return Arrays.stream(rows).map(DynamicObject::getPkValue).toArray();
    }

    public void deleteByFilter(QFilter[] filters) {
        EntityStore.get().delete(entityName, row -> matches(row, filters));
    }

    private List<DynamicObject> find(QFilter[] filters) {
        return EntityStore.get().copyRows(entityName).stream().filter(row -> matches(row, filters))
            .collect(Collectors.toList());
    }

    private static boolean matches(DynamicObject row, QFilter[] filters) {
        return filters == null || Arrays.stream(filters).filter(Objects::nonNull).allMatch(filter -> filter.test(row));
    }

    private static Object plain(Object value) {
        return value instanceof DynamicObject ? ((DynamicObject) value).get("id") : value;
    }

    private static DynamicObject select(DynamicObject row, List<String> fields) {
        DynamicObject selected = new DynamicObject();
        for (String field : fields) {
            Object value = row.get(field);
            selected.set(field, value);
            if (value == null) {
                continue;
            }
            DynamicObject ref = selected;
            String[] path = field.split("\\.");
            for (int i = 0; i < path.length - 1; i++) {
                if (!(ref.get(path[i]) instanceof DynamicObject)) {
                    ref.set(path[i], new DynamicObject());
                }
                ref = ref.getDynamicObject(path[i]);
            }
            ref.set(path[path.length - 1], value);
        }
        return selected;
    }
}
