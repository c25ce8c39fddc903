/*
 * Copies the user fields of a combined profile response into a PersonalInfoViewBean for the
 * personal information screen.
 */
package com.mx.brivotra.viewmodel;

import cn.com.cyroza.meixin.logic.mine.model.bean.ComboPersonInfoResponse;
import cn.com.cyroza.meixin.logic.mine.viewmodel.viewbean.PersonalInfoViewBean;

import com.mx.engine.utils.CheckUtils;

public class MineTranslateUtils {

    public static PersonalInfoViewBean translateUser2PersonalInfo(ComboPersonInfoResponse.User user) {

        CheckUtils.checkNotNull(user);
        PersonalInfoViewBean viewBean = new PersonalInfoViewBean();
        viewBean.nickName = user.nickname;
        viewBean.icon = user.facePicUrl;
        viewBean.gender = user.gender;
        viewBean.birthday = user.birthday;
        viewBean.recommendCode = user.referralCode;
        viewBean.recommendId = user.membershipRefereeId;
        // The referee name is filled with the referee id's text, not with a name.
        viewBean.recommendPersonName = String.valueOf(user.membershipRefereeId);
        return viewBean;
    }
}
