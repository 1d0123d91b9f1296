/*
 * Stand-in for the HR platform's API response: successful until set otherwise.
 */
package kd.hr.hbp.common.api;

public class HrApiResponse {

    private boolean success = true;

    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
