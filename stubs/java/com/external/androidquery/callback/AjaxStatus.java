// Stand-in for Android Query's (AQuery) AjaxStatus: the outcome of one ajax call, handed to the callback.
package com.external.androidquery.callback;

public class AjaxStatus {
    /** Code of a call that reached no server (connection refused, timeout, bad url). */
    public static final int NETWORK_ERROR = -101;
    /** Code of a reply whose body could not be turned into the requested type. */
    public static final int TRANSFORM_ERROR = -103;

    private int code;
    private String message;

    public AjaxStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The HTTP status code, or NETWORK_ERROR / TRANSFORM_ERROR. */
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
