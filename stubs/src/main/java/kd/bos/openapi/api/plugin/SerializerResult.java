/*
 * Stand-in for the open API's serializer result: a content type and the text.
 */
package kd.bos.openapi.api.plugin;

public class SerializerResult {

    private final String contentType;

    private final String content;

    public SerializerResult(String contentType, String content) {
        this.contentType = contentType;
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }
}
