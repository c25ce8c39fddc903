package com.cyroza.fxbim.domain.entity.im_entity;

/**
 * Whether a user is an expert.
 */
public class ExpertInfoEntity {
    private boolean expert;

    public boolean isExpert() {
        return expert;
    }

    public void setExpert(boolean expert) {
        this.expert = expert;
    }
}
