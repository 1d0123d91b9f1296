/*
 * Stand-in for the host program: loads a data file into the entity store, then calls one public
 * method of a service or controller with JSON arguments, or runs the open API query that a
 * serializer plugin follows, and prints the result as JSON.
 *
 *   Runner [--data FILE] CLASS METHOD [JSON_ARGUMENT ...]
 *   Runner [--data FILE] --serialize PLUGIN ENTITY SELECT_FIELDS [FILTER ...]
 *
 * CLASS is a full name or a simple name under kd.hr.haos.mservice or its open API controllers. An
 * argument is converted to the parameter's type; a QFilter argument is the filter's text. A
 * KDException prints as its error code (or class, when it has none) and message, any other failure as its class and message.
 * Threads that the call started keep the program alive until they have finished.
 */
package stub;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.openapi.api.plugin.ApiSerializerPlugin;
import kd.bos.openapi.api.result.ApiQueryResult;
import kd.bos.openapi.common.result.OpenApiResult;
import kd.bos.openapi.common.util.JacksonUtil;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;

public class Runner {

    private static final String[] PACKAGES = {"", "kd.hr.haos.mservice.",
        "kd.hr.haos.mservice.webapi.api.controller.adminorg.", "kd.hr.haos.mservice.webapi.api.controller.chargeperson.",
        "kd.hr.haos.mservice.webapi.api.controller.staff."};

    private static final ObjectMapper MAPPER = JacksonUtil.getObjectMapper().copy().registerModule(
        new SimpleModule().addDeserializer(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonParser parser, DeserializationContext context) throws IOException {
                return HRDateTimeUtils.parseDate(parser.getValueAsString());
            }
        }));

    public static void main(String[] args) throws Exception {
        List<String> rest = new ArrayList<>(Arrays.asList(args));
        File data = new File("stubs/data/haos.json");
        if (rest.size() > 1 && "--data".equals(rest.get(0))) {
            data = new File(rest.get(1));
            rest = rest.subList(2, rest.size());
        }
        if (rest.size() < 2) {
            System.err.println("usage: Runner [--data FILE] CLASS METHOD [JSON_ARGUMENT ...]\n"
                + "       Runner [--data FILE] --serialize PLUGIN ENTITY SELECT_FIELDS [FILTER ...]");
            System.exit(2);
        }
        EntityStore.load(data);
        try {
            if ("--serialize".equals(rest.get(0))) {
                System.out.println(serialize(rest.get(1), rest.get(2), rest.get(3), rest.subList(4, rest.size())));
            } else {
                System.out.println(call(rest.get(0), rest.get(1), rest.subList(2, rest.size())));
            }
        } catch (KDException e) {
            String code = e.getErrorCode().getCode();
            System.out.println((code.isEmpty() ? e.getClass().getSimpleName() : code) + ": " + e.getMessage());
            System.exit(1);
        } catch (Exception e) {
            System.out.println(e.getClass().getName() + ": " + e.getMessage());
            System.exit(1);
        }
    }

    /**
     * Calls the first public method of that name and argument count that the arguments convert
     * to, and gives its result as JSON.
     */
    public static String call(String className, String methodName, List<String> jsonArgs) throws Exception {
        Class<?> type = findClass(className);
        Object target = type.getDeclaredConstructor().newInstance();
        Exception failure = new NoSuchMethodException(className + "." + methodName + " with " + jsonArgs.size()
            + " arguments");
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(methodName) || method.getParameterCount() != jsonArgs.size()) {
                continue;
            }
            Object[] values;
            try {
                values = convert(method, jsonArgs);
            } catch (IllegalArgumentException | IOException e) {
                failure = e;
                continue;
            }
            try {
                Object result = method.invoke(target, values);
                return method.getReturnType() == void.class ? "done" : write(result);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
            }
        }
        throw failure;
    }

    /**
     * Runs the open API query on the store, wraps its rows as the open API does and gives what
     * the plugin's serialize returns.
     */
    public static String serialize(String pluginName, String entity, String selectFields, List<String> filterTexts)
        throws Exception {
        QFilter[] filters = filterTexts.stream().map(QFilter::of).toArray(QFilter[]::new);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (DynamicObject row : new HRBaseServiceHelper(entity).query(selectFields, filters)) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (String field : selectFields.split(",")) {
                map.put(field.trim(), row.get(field.trim()));
            }
            rows.add(map);
        }
        ApiQueryResult queryResult = new ApiQueryResult();
        queryResult.setRows(rows);
        queryResult.setFilter(Arrays.toString(filters));
        OpenApiResult response = new OpenApiResult();
        response.setData(queryResult);
        ApiSerializerPlugin plugin = (ApiSerializerPlugin) findClass(pluginName).getDeclaredConstructor().newInstance();
        return plugin.serialize(response, "application/json", "application/json").getContent();
    }

    private static Class<?> findClass(String name) throws ClassNotFoundException {
        for (String prefix : PACKAGES) {
            try {
                return Class.forName(prefix + name);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        throw new ClassNotFoundException(name);
    }

    private static Object[] convert(Method method, List<String> jsonArgs) throws IOException {
        Object[] values = new Object[jsonArgs.size()];
        for (int i = 0; i < values.length; i++) {
            JsonNode node = MAPPER.readTree(jsonArgs.get(i));
            if (method.getParameterTypes()[i] == QFilter.class) {
                values[i] = node.isNull() ? null : QFilter.of(node.asText());
            } else {
                values[i] = MAPPER.convertValue(node, MAPPER.constructType(method.getGenericParameterTypes()[i]));
            }
        }
        return values;
    }

    private static String write(Object result) throws IOException {
        return MAPPER.writerWithDefaultPrettyPrinter().writeValueAsString(result);
    }
}
