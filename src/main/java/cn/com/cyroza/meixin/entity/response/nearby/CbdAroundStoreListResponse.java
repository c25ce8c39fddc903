package cn.com.cyroza.meixin.entity.response.nearby;

import java.io.Serializable;

public class CbdAroundStoreListResponse implements Serializable {
    private java.util.List data;

    public java.util.List getData() {
        return data;
    }
}
