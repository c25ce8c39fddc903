package com.mx.im.history.view.activity;

public class GroupVerificationActivity {
}
