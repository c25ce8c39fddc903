package com.cyroza.fxbim.utils;

public class TimeInfo {
}
