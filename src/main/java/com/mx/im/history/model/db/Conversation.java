/*
 * Realm record keyed by conversation id, so there is at most one row per conversation. Its member
 * list holds GroupMember rows, each pairing a numeric user id with the nickname used in that chat.
 */
package com.mx.im.history.model.db;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The members the local store keeps for one conversation.
 */
public class Conversation extends RealmObject {
    @io.realm.annotations.PrimaryKey
    private String groupId;
    private RealmList<GroupMember> groupMembers;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public RealmList<GroupMember> getGroupMembers() {
        return groupMembers;
    }

    public void setGroupMembers(RealmList<GroupMember> groupMembers) {
        this.groupMembers = groupMembers;
    }
}
