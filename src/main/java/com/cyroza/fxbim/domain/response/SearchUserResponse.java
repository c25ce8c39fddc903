/*
 * Carries one page of search results under the common reply fields. The users sit in a nested
 * SearchUserData object, so getData().getUsers() needs a null check at each step.
 */
package com.cyroza.fxbim.domain.response;

/**
 * People found by the search.
 */
public class SearchUserResponse {
    private int code;
    private boolean success;
    private String message;
    private SearchUserData data;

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

    public SearchUserData getData() {
        return data;
    }

    public void setData(SearchUserData data) {
        this.data = data;
    }

    /** one page of people found */
    public static class SearchUserData {
        /**
         * The element type is named in full rather than imported. There is no setter, so the list
         * stays null unless it is filled without one.
         */
        private java.util.List<com.cyroza.fxbim.domain.entity.UserEntity4Search> users;

        public java.util.List<com.cyroza.fxbim.domain.entity.UserEntity4Search> getUsers() {
            return users;
        }
    }
}
