/*
 * Member record that can be sorted by its index header and passed between Android components
 * through a Parcel. compareTo puts the "#" header after all others, so a sorted member list shows
 * the letter sections first and the "#" section last. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, and CREATOR ties the two together for the platform.
 */
package com.cyroza.fxbim.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member of a circle, as a member list shows it; handed between screens (for example the member picked for an @ mention).
 */
public class NewGroupMember implements Parcelable, Comparable<NewGroupMember> {
    private String id;
    private String userName;
    private String nickName;
    private String userPic;
    private String header;
    private int status;
    private boolean expert;
    private String userTimes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isExpert() {
        return expert;
    }

    public void setExpert(boolean expert) {
        this.expert = expert;
    }

    public String getUserTimes() {
        return userTimes;
    }

    public void setUserTimes(String userTimes) {
        this.userTimes = userTimes;
    }

    public NewGroupMember() {
    }

    /** Sorts by index header as the member lists show it: the "#" bucket last, other headers in string order. */
    @Override
    public int compareTo(NewGroupMember other) {
        // A null header compares as "", which sorts before any letter header.
        String lhs = header == null ? "" : header;
        String rhs = other.header == null ? "" : other.header;
        // Example: headers "B", "#" and "A" sort as "A", "B", "#", and two "#" headers compare
        // equal. other must not be null.
        return "#".equals(lhs) ? ("#".equals(rhs) ? 0 : 1) : "#".equals(rhs) ? -1 : lhs.compareTo(rhs);
    }

    /**
     * Fields must be read in the same order and with the same types that writeToParcel uses; a new
     * field has to be added at the same position in both methods.
     */
    protected NewGroupMember(Parcel in) {
        id = in.readString();
        userName = in.readString();
        nickName = in.readString();
        userPic = in.readString();
        header = in.readString();
        status = in.readInt();
        // The boolean travels as one byte, 1 for true and 0 for false, matching writeToParcel.
        expert = in.readByte() != 0;
        userTimes = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userName);
        dest.writeString(nickName);
        dest.writeString(userPic);
        dest.writeString(header);
        dest.writeInt(status);
        dest.writeByte((byte) (expert ? 1 : 0));
        dest.writeString(userTimes);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this public static field named CREATOR to rebuild objects from a Parcel.
     */
    public static final Creator<NewGroupMember> CREATOR = new Creator<NewGroupMember>() {
        @Override
        public NewGroupMember createFromParcel(Parcel in) {
            return new NewGroupMember(in);
        }

        @Override
        public NewGroupMember[] newArray(int size) {
            return new NewGroupMember[size];
        }
    };
}
