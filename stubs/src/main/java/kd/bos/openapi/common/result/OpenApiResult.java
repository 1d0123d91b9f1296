/*
 * Stand-in for the open API's response: a status and the data, here an ApiQueryResult.
 */
package kd.bos.openapi.common.result;

public class OpenApiResult {

    private boolean status = true;

    private Object data;

    public boolean isStatus() {
        return status;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
