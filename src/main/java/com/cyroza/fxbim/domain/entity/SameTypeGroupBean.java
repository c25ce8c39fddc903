package com.cyroza.fxbim.domain.entity;

/**
 * A group of the same category, as the category list shows it.
 */
public class SameTypeGroupBean {
    private String sameTypeGroupName;
    private String sameTypeGroupIntro;

    public String getSameTypeGroupName() {
        return sameTypeGroupName;
    }

    public void setSameTypeGroupName(String sameTypeGroupName) {
        this.sameTypeGroupName = sameTypeGroupName;
    }

    public String getSameTypeGroupIntro() {
        return sameTypeGroupIntro;
    }

    public void setSameTypeGroupIntro(String sameTypeGroupIntro) {
        this.sameTypeGroupIntro = sameTypeGroupIntro;
    }
}
