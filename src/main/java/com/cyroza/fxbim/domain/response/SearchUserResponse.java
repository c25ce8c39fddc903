package com.cyroza.fxbim.domain.response;

import com.cyroza.fxbim.domain.entity.UserEntity4Search;
import java.util.List;

/**
 * People found by the search.
 */
public class SearchUserResponse {
    private int code;
    private boolean success;
    private String message;
    private List<UserEntity4Search> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<UserEntity4Search> getData() {
        return data;
    }

    public void setData(List<UserEntity4Search> data) {
        this.data = data;
    }
}
