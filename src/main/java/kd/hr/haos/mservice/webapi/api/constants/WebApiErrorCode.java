/*
 * Enumerates the web API's error responses as pairs of a status code and an English message.
 * Callers build an ErrorCode from getStatusCode() and toString(), as the sub-query controller
 * does.
 */
package kd.hr.haos.mservice.webapi.api.constants;

public enum WebApiErrorCode {

    /**
     * Codes are not unique: the 100 and 500 limits both use 801, so the code alone cannot tell
     * them apart.
     */
    MAX_COUNTS_EXCEED_100("801", "The number of queries cannot exceed 100"),
    MAX_COUNTS_EXCEED_500("801", "The number of queries cannot exceed 500"),
    MAX_COUNTS_EXCEED_1000("802", "The number of queries cannot exceed 1000"),
    NUMBER_AND_ID_EMPTY("803", "The NUMBER and ID cannot both be empty"),
    NUMBER_EMPTY("804", "The NUMBER cannot be empty"),
    ID_EMPTY("805", "The ID cannot be empty"),
    NULL_NUMBER_EXISTS("806", "Null number data exists"),
    DUPLICATE_NUMBER_EXISTS("807", "Data with duplicate number exists"),
    MAX_COUNTS_EXCEED_5000("808", "The number of queries cannot exceed 5000"),
    STRUCTPROJECT_NUMBER_AND_ID_EMPTY("809", "The structproject id and number cannot both be empty"),
    CUSTOMORG_NUMBER_AND_ID_EMPTY("810", "The org id and number cannot both be empty"),
    ORG_NUMBER_AND_ID_EMPTY("haos.100001", "The numberList and idList cannot both be empty"),
    MAX_PARAMS_QUERY_COUNTS_500("haos.100002", "The params of queries cannot exceed 500 at a time."),
    MIN_PAGE_SIZE_COUNTS_1("haos.100003", "The pageSize or pageNo cannot be less than 1"),
    ORG_ID_EMPTY("haos.100004", "The orgId cannot be empty");




    private final String code;

    private final String errorMsg;

    WebApiErrorCode(final String errorCode, final String errorMsg) {
        this.code = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getStatusCode() {
        return this.code;
    }

    /**
     * Returns the message rather than the constant name, so string concatenation and logging show
     * the message; name() still gives the constant.
     */
    @Override
    public String toString() {
        return this.errorMsg;
    }
}
