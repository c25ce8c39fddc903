package cn.com.cyroza.meixin.entity.response.bradeno.response;

import java.io.Serializable;

public class BradeNoSuperListResponse implements Serializable {
    private java.util.List<?> data;

    public java.util.List<?> getData() {
        return data;
    }
}
