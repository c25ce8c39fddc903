package com.cyroza.fxbim.simplifyspan.unit;

public class SpecialTextUnit {
}
