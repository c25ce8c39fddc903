package com.cyroza.fxbim.ui.activity;

public class PushH5Activity {
}
