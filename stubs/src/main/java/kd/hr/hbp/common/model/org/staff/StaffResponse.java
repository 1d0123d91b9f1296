/*
 * Stand-in for the HR platform's staff response: success with data, or an error message.
 */
package kd.hr.hbp.common.model.org.staff;

public class StaffResponse<T> {

    private boolean success;

    private String errorMessage;

    private T data;

    public static <T> StaffResponse<T> success(T data) {
        StaffResponse<T> response = new StaffResponse<>();
        response.success = true;
        response.data = data;
        return response;
    }

    public static <T> StaffResponse<T> error(String errorMessage) {
        StaffResponse<T> response = new StaffResponse<>();
        response.errorMessage = errorMessage;
        return response;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public T getData() {
        return data;
    }
}
