package cn.com.cyroza.meixin.logic.mine.model.bean;

import com.mx.network.MBean;

/**
 * The user's own profile, as getPersonalInfoExt answers it.
 */
public class PersonalInfoResponse extends MBean {
    public ComboPersonInfoResponse.User data;
}
