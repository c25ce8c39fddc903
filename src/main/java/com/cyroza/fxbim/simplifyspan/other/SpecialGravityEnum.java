package com.cyroza.fxbim.simplifyspan.other;

public enum SpecialGravityEnum {
}
