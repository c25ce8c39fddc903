package cn.com.cyroza.meixin.ui.mine.adapter;

/**
 * A request that got no usable answer: an HTTP error (its code) or no answer at all (its cause).
 */
class FailureResponse {
    private final int code;
    private final Throwable cause;

    FailureResponse(int code, Throwable cause) {
        this.code = code;
        this.cause = cause;
    }

    public int getCode() {
        return code;
    }

    public Throwable getCause() {
        return cause;
    }
}
