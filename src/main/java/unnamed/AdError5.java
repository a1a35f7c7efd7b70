/*
 * Lists fixed error codes from 10000 to 10009, each paired with a default message.
 */
package unnamed;

public enum AdError5 {
    UNKNOWN(10000, "Unknown."),

    INVALID_REQUEST(10001, "Invalid Ad request."),
    NO_FILL(10002, "Ad request successful, but no ad returned due to lack of ad inventory."),
    NETWORK_ERROR(10003, "A network error occurred."),
    INTERNAL_ERROR(10004, "There was an internal error."),
    REQUEST_TIMES_ERROR(10005, "don't request multiple times, please create a new loader"),
    FEATURE_INIT_ERROR(10006 , "Please initialize SDK."),
    FEATURE_DISABLE(10007 , "Function not available."),
    OPERATION_ERROR(10008 , "Operation error"),

    BID_FLOOR_ERROR(10009 , "BidFloor error");

    private final int errorCode;
    /**
     * This field is not final, and an enum constant is one shared instance, so a setMessage call
     * changes the text that every later user of that constant reads.
     */
    private String message;

    AdError5(int errorcode, String message) {
        this.errorCode = errorcode;
        this.message = message;
    }

    public void setMessage(String message){
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
