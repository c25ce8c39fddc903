/*
 * Plain holder for one featured user: a numeric user id, display name, avatar URL and a talent
 * flag, each behind a bare getter and setter.
 */
package com.mx.velrivex.viewmodel.viewbean;

/**
 * 一位达人
 */
public class CircleHotTalentViewBean {
    /**
     * A long that is 0 until setUserId runs, so a stored 0 cannot be told apart from an id that
     * was never set.
     */
    private long userId;
    private String talentName;
    private String talentIconUrl;
    /**
     * Exposed through isTalent rather than getTalent; it is false until set.
     */
    private boolean talent;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTalentName() {
        return talentName;
    }

    public void setTalentName(String talentName) {
        this.talentName = talentName;
    }

    public String getTalentIconUrl() {
        return talentIconUrl;
    }

    public void setTalentIconUrl(String talentIconUrl) {
        this.talentIconUrl = talentIconUrl;
    }

    public boolean isTalent() {
        return talent;
    }

    public void setTalent(boolean talent) {
        this.talent = talent;
    }
}
