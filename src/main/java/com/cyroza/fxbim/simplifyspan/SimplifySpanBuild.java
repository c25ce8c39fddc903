package com.cyroza.fxbim.simplifyspan;

public class SimplifySpanBuild {
}
