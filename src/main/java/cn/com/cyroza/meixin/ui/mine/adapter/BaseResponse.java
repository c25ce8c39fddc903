package cn.com.cyroza.meixin.ui.mine.adapter;

/**
 * A server answer as the order list's requests see it: status 0 is success, any other status
 * comes with the server's message.
 */
class BaseResponse<T> {
    private final int status;
    private final String message;
    private final T data;

    BaseResponse(int status, String message, T data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
