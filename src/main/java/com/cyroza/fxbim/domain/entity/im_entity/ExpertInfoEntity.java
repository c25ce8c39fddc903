/*
 * Wraps one public expert flag; being Serializable lets it travel inside a serialized UserEntity,
 * which holds one.
 */
package com.cyroza.fxbim.domain.entity.im_entity;

/**
 * Whether a user is an expert.
 */
public class ExpertInfoEntity implements java.io.Serializable {

    public boolean isExpert;

    public boolean isExpert() {
        return isExpert;
    }

    public void setExpert(boolean expert) {
        this.isExpert = expert;
    }
}
