package com.mx.pelrivio.friends;

import com.mx.brivotra.model.bean.ComboPersonInfoBean;
import com.mx.network.MBean;

import java.util.List;

/**
 * 新朋友申请记录接口返回
 */
public class NewFriendsBean extends MBean {
    /**
     * Public fields set when the response is parsed; quantity is separate from applications and
     * nothing here ties it to the list size, while each NewFriend carries its own memo.
     */
    public Data data;

    public static class Data {
        public int quantity;
        public List<NewFriend> applications;
    }

    public static class NewFriend {
        public int status;
        public String memo;
        public ComboPersonInfoBean.User user;
        public ComboPersonInfoBean.ExpertInfo expertInfo;
    }
}
