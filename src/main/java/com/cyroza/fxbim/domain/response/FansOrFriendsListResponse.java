/*
 * Carries one page of fans, follows or friends under the common reply fields. The users list sits
 * inside a nested Data object, so a reader goes through getData().getUsers() and must null-check
 * both steps.
 */
package com.cyroza.fxbim.domain.response;

import com.cyroza.fxbim.domain.entity.WrappedUserBean;
import java.util.List;

/**
 * A page of fans, follows or friends.
 */
public class FansOrFriendsListResponse {
    private int code;
    private boolean success;
    private String message;
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /** The page: its users, each wrapped with the relation to the signed-in user. */
    public static class Data {
        /**
         * Has no setter; getUsers returns the held list itself and reads null until it is filled.
         */
        private List<WrappedUserBean> users;

        public List<WrappedUserBean> getUsers() {
            return users;
        }
    }
}
