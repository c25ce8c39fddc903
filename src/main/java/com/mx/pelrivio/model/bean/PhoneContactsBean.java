/*
 * data.contacts carries one PhoneContactBean per matched phone-book number, with the stored name,
 * the isRegistered and isWaitVerify flags, and the user, expert info and friendship objects.
 * Unlike the public fields, headerForContact is private with a getter and setter, so code can set
 * it after the response is parsed.
 */
package com.mx.pelrivio.model.bean;

import cn.com.cyroza.meixin.logic.mine.model.bean.ComboPersonInfoResponse;

import com.cyroza.fxbim.domain.entity.im_entity.ExpertInfoEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserInfoEntity;
import com.mx.network.MBean;

import java.io.Serializable;
import java.util.List;

/**
 * 手机通讯录匹配结果：每个号码是否已注册，已注册的带用户与好友关系
 */
public class PhoneContactsBean extends MBean {
    public Data data;

    public static class Data implements Serializable {
        public List<PhoneContactBean> contacts;
    }

    public static class PhoneContactBean implements Serializable {
        public String mobile;
        public String nameInPhone;
        public boolean isRegistered;
        public boolean isWaitVerify;
        public ComboPersonInfoResponse.User user;
        public ExpertInfoEntity expertInfo;
        public UserInfoEntity.FriendshipBean friendship;
        /** 按 nameInPhone 分组的首字母 */
        private String headerForContact;

        public String getHeaderForContact() {
            return headerForContact;
        }

        public void setHeaderForContact(String headerForContact) {
            this.headerForContact = headerForContact;
        }
    }
}
