/*
 * Converts a user record from the combined personal info response into the personal info view
 * bean, copying fields one to one.
 */
package cn.com.cyroza.meixin.logic.mine;

import cn.com.cyroza.meixin.logic.mine.model.bean.ComboPersonInfoResponse;
import cn.com.cyroza.meixin.logic.mine.viewmodel.viewbean.PersonalInfoViewBean;

import com.mx.engine.utils.CheckUtils;

public class MineTranslateUtils {

    public static PersonalInfoViewBean translateUser2PersonalInfo(ComboPersonInfoResponse.User user) {
        // A null user is rejected here, before any field is read.
        CheckUtils.checkNotNull(user);
        PersonalInfoViewBean bean = new PersonalInfoViewBean();
        bean.nickName = user.nickname;
        bean.icon = user.facePicUrl;
        bean.gender = user.gender;
        bean.birthday = user.birthday;
        bean.recommendCode = user.referralCode;
        bean.recommendId = user.membershipRefereeId;
        // When there is no referee object, the display name falls back to the literal shown. The
        // referee id is still copied exactly as the server sent it.
        bean.recommendPersonName = user.membershipReferee == null ? "无" : user.membershipReferee.nickname;
        return bean;
    }

}
