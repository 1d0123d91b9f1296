/*
 * Stand-in for the open API's JSON helper, over Jackson. Dates are written "yyyy-MM-dd", or
 * "yyyy-MM-dd HH:mm:ss" when they hold a time.
 */
package kd.bos.openapi.common.util;

import java.io.IOException;
import java.util.Date;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import kd.hr.hbp.common.util.HRDateTimeUtils;

public class JacksonUtil {

    private static final ObjectMapper MAPPER = new ObjectMapper().registerModule(
        new SimpleModule().addSerializer(Date.class, new JsonSerializer<Date>() {
            @Override
            public void serialize(Date date, JsonGenerator gen, SerializerProvider provider) throws IOException {
                gen.writeString(HRDateTimeUtils.formatDateTime(date));
            }
        }));

    public static ObjectMapper getObjectMapper() {
        return MAPPER;
    }

    public static String writeValueAsPrettyString(Object value) {
        try {
            return MAPPER.writerWithDefaultPrettyPrinter().writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }
}
