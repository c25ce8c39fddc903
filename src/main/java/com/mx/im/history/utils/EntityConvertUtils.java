/*
 * Maps friend, user and group-member records into NewGroupMember objects, copying name, id,
 * avatar, expert flag and a status. Each converter returns null rather than an empty list when its
 * input is null or empty, so callers must null-check the result. The group-member converter also
 * builds a Conversation holding the group id plus each member's user id and group nickname. It
 * upserts that Conversation into the default Realm in an asynchronous transaction, and both the
 * success and the error callback close that Realm instance.
 */
package com.mx.im.history.utils;

import com.cyroza.fxbim.domain.entity.NewGroupMember;
import com.cyroza.fxbim.domain.entity.UserBean;
import com.mx.velrivex.legacy.model.bean.GroupMemberEntity;
import com.mx.im.history.model.db.Conversation;
import com.mx.im.history.model.db.GroupMember;
import com.mx.pelrivio.friends.FriendBean;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class EntityConvertUtils {

    /**
     * Friends get status 2 and a header from the friend's first letter; the numeric user id
     * becomes a string, e.g. 1024 becomes "1024".
     */
    public static List<NewGroupMember> friendConvertToNewGroupMember(List<FriendBean> friendBeenList) {
        //List<FriendBean>装化成List<NewGroupMember>
        ArrayList<NewGroupMember> newGroupMembers = null;
        if (friendBeenList != null && friendBeenList.size() != 0) {
            newGroupMembers = new ArrayList<>();
            for (FriendBean friendBean : friendBeenList) {
                NewGroupMember newGroupMember = new NewGroupMember();
                newGroupMember.setUserName(friendBean.getNick());
                String friendUserId = String.valueOf(friendBean.getUserId());
                newGroupMember.setExpert(friendBean.isExpert());

                newGroupMember.setId(friendUserId);
                newGroupMember.setUserPic(friendBean.getIcon());
                newGroupMember.setHeader(friendBean.getFirstLetter());
                newGroupMember.setStatus(2);
                newGroupMembers.add(newGroupMember);
            }
        }

        return newGroupMembers;
    }

    /**
     * Same mapping for UserBean, also with status 2 but with no header set; the user id is passed
     * through unchanged.
     */
    public static List<NewGroupMember> userBeanConvertToNewGroupMember(List<UserBean> userBeanList) {
        ArrayList<NewGroupMember> newGroupMembers = null;
        if (userBeanList != null && userBeanList.size() != 0) {
            newGroupMembers = new ArrayList<>();
            for (UserBean userBean : userBeanList) {
                NewGroupMember newGroupMember = new NewGroupMember();
                newGroupMember.setUserName(userBean.getUserName());
                newGroupMember.setId(userBean.getUserId());
                newGroupMember.setUserPic(userBean.getFacePicUrl());
                newGroupMember.setStatus(2);
                newGroupMembers.add(newGroupMember);
                // Setting the expert flag after add still affects the listed item, since the list
                // holds the same object.
                newGroupMember.setExpert(userBean.isExpert());

            }
        }

        return newGroupMembers;
    }

    /**
     * Returns the display list and, as a side effect, replaces the stored member list of groupId
     * with the members converted here; the method returns without waiting for that write.
     */
    public static List<NewGroupMember> groupMemberEntityToNewGroupMember(String groupId, List<GroupMemberEntity> list) {

        List<NewGroupMember> newGroupMembers = null;
        if (list != null && list.size() != 0) {
            newGroupMembers = new ArrayList<>();
            final RealmList<GroupMember> groupMembers = new RealmList<>();
            for (GroupMemberEntity groupMemberEntity : list) {
                NewGroupMember newGroupMember = new NewGroupMember();
                // A member with no user record still appears in the returned list, with an empty
                // name and id and a null avatar, but is left out of the stored Conversation below.
                newGroupMember.setUserName(groupMemberEntity.user == null ? "" : groupMemberEntity.user.nickname);
                newGroupMember.setNickName(groupMemberEntity.groupNickname);
                newGroupMember.setExpert(groupMemberEntity.expertInfo == null ? false : groupMemberEntity.expertInfo.isExpert);
                newGroupMember.setId(groupMemberEntity.user == null ? "" : String.valueOf(groupMemberEntity.user.id));
                newGroupMember.setUserPic(groupMemberEntity.user == null ? null : groupMemberEntity.user.facePicUrl);
                newGroupMember.setStatus(groupMemberEntity.status);
                // the index letter of the name; the creator (status 0) is listed first, under 创建人
                newGroupMember.setHeader(groupMemberEntity.status == 0 ? "" : cn.com.cyroza.meixin.utils.PinYinUtils.getFirstLetter(newGroupMember.getUserName()));
                newGroupMember.setUserTimes(String.valueOf(groupMemberEntity.createTime));
                newGroupMembers.add(newGroupMember);
                GroupMember groupMember = new GroupMember();
                groupMember.setNickName(groupMemberEntity.groupNickname);
                if (groupMemberEntity.user != null) {
                    groupMember.setUserId(groupMemberEntity.user.id);
                    groupMembers.add(groupMember);
                }
            }
            // The Conversation is written with copyToRealmOrUpdate, so an existing row for this
            // group is overwritten rather than duplicated.
            final Conversation conversation=new Conversation();
            conversation.setGroupId(groupId);
            conversation.setGroupMembers(groupMembers);
            // This instance is opened here and closed only in the callbacks, so it stays open
            // until the asynchronous write finishes.
            final Realm defaultRealm = Realm.getDefaultInstance();
            defaultRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(conversation);
                }
            }, new Realm.Transaction.Callback() {
                @Override
                public void onSuccess() {
                    defaultRealm.close();
                }

                @Override
                public void onError(Exception e) {
                    defaultRealm.close();
                }
            });
        }

        return newGroupMembers;
    }
}
