/*
 * Stand-in for the open API's serializer plugin: it turns a query's response into the text sent
 * back.
 */
package kd.bos.openapi.api.plugin;

import java.io.Serializable;

public interface ApiSerializerPlugin extends Serializable {

    SerializerResult serialize(Object response, String accept, String contentType);
}
