package cn.com.cyroza.meixin.entity.response.mine.entity;

import java.io.Serializable;

public class AddressNotesResponse implements Serializable {
    public cn.com.cyroza.meixin.entity.response.mine.entity.AddressNotesResponse.DataBean data;

    public static class AddressNotes implements Serializable {
        public String name;
        public long id;
        public boolean checked;

        public AddressNotes() {
        }

        public AddressNotes(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static class DataBean implements Serializable {
        public java.util.List<cn.com.cyroza.meixin.entity.response.mine.entity.AddressNotesResponse.AddressNotes> nodes;
    }
}
