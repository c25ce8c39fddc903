/*
 * Response whose data object holds only a group nickname string; IMService.getGroupNickName
 * returns it.
 */
package cn.com.cyroza.meixin.api.response;

import java.io.Serializable;

public class GroupNickName implements Serializable {
    public cn.com.cyroza.meixin.api.response.GroupNickName.DataBean data;

    public static class DataBean implements Serializable {
        public String groupNickname;
    }
}
