package cn.com.cyroza.meixin.logic.mine.viewmodel.viewbean;

/**
 * The profile as the personal-information page shows it.
 */
public class PersonalInfoViewBean {
    public String nickName;
    public String icon;
    public int gender;
    public String birthday;
    public String recommendCode;
    public long recommendId;
    public String recommendPersonName;
}
