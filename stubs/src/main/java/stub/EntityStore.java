/*
 * Stand-in for the platform's database: the in-memory entity store. It holds the rows of each
 * entity, loads them from a JSON file { "entity": [ row, ... ], ... } and writes them back to that
 * file whenever they change, a row to a line. In the file, whole numbers are read as Long, "yyyy-MM-dd" and
 * "yyyy-MM-dd HH:mm:ss" as Date, an object as a reference row and an array as an entry collection.
 * New rows get ids above every id in the store.
 */
package stub;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import com.fasterxml.jackson.core.util.DefaultIndenter;
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.openapi.common.util.JacksonUtil;
import kd.hr.hbp.common.util.HRDateTimeUtils;

public final class EntityStore {

    private static volatile EntityStore current = new EntityStore(null);

    private final File file;

    private Map<String, List<DynamicObject>> tables = new LinkedHashMap<>();

    private long maxId;

    private EntityStore(File file) {
        this.file = file;
    }

    /**
     * Loads the file and makes it the store that every HRBaseServiceHelper reads and writes.
     */
    @SuppressWarnings("unchecked")
    public static EntityStore load(File file) throws IOException {
        EntityStore store = new EntityStore(file);
        Map<String, Object> json = JacksonUtil.getObjectMapper().readValue(file, LinkedHashMap.class);
        for (Map.Entry<String, Object> table : json.entrySet()) {
            List<DynamicObject> rows = new ArrayList<>();
            for (Object row : (List<Object>) table.getValue()) {
                DynamicObject dynamicObject = (DynamicObject) fromJson(row);
                rows.add(dynamicObject);
                store.maxId = Math.max(store.maxId, dynamicObject.getLong("id"));
            }
            store.tables.put(table.getKey(), rows);
        }
        current = store;
        return store;
    }

    public static EntityStore get() {
        return current;
    }

    /**
     * Copies of the entity's rows, in the order they were saved.
     */
    public synchronized List<DynamicObject> copyRows(String entity) {
        return tables.getOrDefault(entity, new ArrayList<>()).stream().map(EntityStore::copy)
            .collect(Collectors.toList());
    }

    /**
     * Saves copies of the rows, each in place of the row with its id; a row without an id gets a
     * new one, set on the row handed in too.
     */
    public synchronized void save(String entity, DynamicObject[] rows) {
        List<DynamicObject> table = tables.computeIfAbsent(entity, key -> new ArrayList<>());
        for (DynamicObject row : rows) {
            if (row.getLong("id") == 0L) {
                row.set("id", ++maxId);
            }
            int at = 0;
            while (at < table.size() && table.get(at).getLong("id") != row.getLong("id")) {
                at++;
            }
            if (at < table.size()) {
                table.set(at, copy(row));
            } else {
                table.add(copy(row));
            }
        }
        write();
    }

    public synchronized void delete(String entity, Predicate<DynamicObject> which) {
        if (tables.containsKey(entity) && tables.get(entity).removeIf(which)) {
            write();
        }
    }

    public synchronized Object snapshot() {
        Map<String, List<DynamicObject>> copy = new LinkedHashMap<>();
        tables.forEach((entity, rows) -> copy.put(entity, copyRows(entity)));
        return copy;
    }

    @SuppressWarnings("unchecked")
    public synchronized void restore(Object snapshot) {
        tables = (Map<String, List<DynamicObject>>) snapshot;
        write();
    }

    private void write() {
        if (file == null) {
            return;
        }
        try {
            JacksonUtil.getObjectMapper().writer(new DefaultPrettyPrinter().withoutSpacesInObjectEntries()
                .withObjectIndenter(new DefaultIndenter("", "")).withArrayIndenter(new DefaultIndenter(" ", "\n")))
                .writeValue(file, tables);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static DynamicObject copy(DynamicObject row) {
        return (DynamicObject) copyValue(row);
    }

    private static Object copyValue(Object value) {
        if (value instanceof DynamicObject) {
            DynamicObject copy = new DynamicObject();
            ((DynamicObject) value).getValues().forEach((name, field) -> copy.set(name, copyValue(field)));
            return copy;
        }
        if (value instanceof DynamicObjectCollection) {
            DynamicObjectCollection copy = new DynamicObjectCollection();
            ((DynamicObjectCollection) value).forEach(row -> copy.add(copy(row)));
            return copy;
        }
        return value instanceof Date ? new Date(((Date) value).getTime()) : value;
    }

    @SuppressWarnings("unchecked")
    private static Object fromJson(Object value) {
        if (value instanceof Map) {
            DynamicObject row = new DynamicObject();
            ((Map<String, Object>) value).forEach((name, field) -> row.set(name, fromJson(field)));
            return row;
        }
        if (value instanceof List) {
            DynamicObjectCollection rows = new DynamicObjectCollection();
            ((List<Object>) value).forEach(row -> rows.add((DynamicObject) fromJson(row)));
            return rows;
        }
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        if (value instanceof Double) {
            return BigDecimal.valueOf((Double) value);
        }
        if (value instanceof String && ((String) value).matches("\\d{4}-\\d{2}-\\d{2}( \\d{2}:\\d{2}:\\d{2})?")) {
            return HRDateTimeUtils.parseDate((String) value);
        }
        return value;
    }
}
