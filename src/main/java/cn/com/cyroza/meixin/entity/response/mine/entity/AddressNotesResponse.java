package cn.com.cyroza.meixin.entity.response.mine.entity;

import java.io.Serializable;

public class AddressNotesResponse implements Serializable {
    public cn.com.cyroza.meixin.entity.response.mine.entity.AddressNotesResponse.DataBean data;

    public static class AddressNotes implements Serializable {
        public String name;
        public long id;
        public String checked;
    }

    public static class DataBean implements Serializable {
        public java.util.List<cn.com.cyroza.meixin.entity.response.mine.entity.AddressNotesResponse.AddressNotes> nodes;
    }
}
