package com.mx.pelrivio.friends;

import com.mx.brivotra.model.bean.ComboPersonInfoBean;
import com.mx.network.MBean;

import java.util.List;

/**
 * 好友列表接口返回
 */
public class FriendListBean extends MBean {
    /**
     * data, quantity and friendships are public fields filled by parsing; nothing here ties
     * quantity to friendships.size().
     */
    public Data data;

    public static class Data {
        public int quantity;
        public List<Friend> friendships;
    }

    public static class Friend {
        public int status;
        public ComboPersonInfoBean.User user;
        public ComboPersonInfoBean.ExpertInfo expertInfo;
    }
}
