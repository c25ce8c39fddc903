package cn.com.cyroza.meixin.entity.response.bradeno.response;

import java.io.Serializable;

public class BradeNoSuperListResponse implements Serializable {
    private java.util.List<cn.com.cyroza.meixin.entity.response.bradeno.entity.BradeNoSuperRebate> data;

    public java.util.List<cn.com.cyroza.meixin.entity.response.bradeno.entity.BradeNoSuperRebate> getData() {
        return data;
    }
}
