package com.mx.brivotra.model.bean;

import java.io.Serializable;

/**
 * A person as the v2 interfaces return it: the base user and the expert info.
 */
public class ComboPersonInfoBean implements Serializable {
    public User user;
    public ExpertInfo expertInfo;

    public static class User implements Serializable {
        public long id;
        public String nickname;
        public String facePicUrl;
    }

    public static class ExpertInfo implements Serializable {
        public boolean isExpert;
    }
}
