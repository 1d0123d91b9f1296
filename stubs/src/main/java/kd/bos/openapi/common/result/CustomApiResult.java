/*
 * Stand-in for the open API's result of a custom API: a status and the data.
 */
package kd.bos.openapi.common.result;

public class CustomApiResult<T> {

    private boolean status;

    private T data;

    public static <T> CustomApiResult<T> success(T data) {
        CustomApiResult<T> result = new CustomApiResult<>();
        result.status = true;
        result.data = data;
        return result;
    }

    public boolean isStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
