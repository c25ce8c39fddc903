package cn.com.cyroza.meixin.entity.response.bradeno.response;

import java.io.Serializable;

public class BradeNoSuperListResponse implements Serializable {
    private String data;

    public String getData() {
        return data;
    }
}
