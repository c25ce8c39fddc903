package cn.com.cyroza.meixin.logic.mine.model.RequestBean;

import java.io.Serializable;

/**
 * The profile fields to change; a field left null is not changed.
 */
public class PersonalInfoRequest implements Serializable {
    public String nickname;
    public String facePicUrl;
    public Integer gender;
    public String birthday;
}
