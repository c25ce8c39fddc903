package com.cyroza.fxbim.simplifyspan.customspan;

public class CenterCustomImageSpan {
}
