/*
 * Opens UserFansOrPhoneActivity in its phone-contact mode by forcing user_type to user_type_phone.
 */
package com.mx.pelrivio.legacy.view.actvity;

import android.os.Bundle;

/**
 * 手机通讯录加好友：UserFansOrPhoneActivity 的通讯录列表（user_type_phone）
 */
public class AddPhoneContactActivity extends UserFansOrPhoneActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Written before super.onCreate so the extra is already in the intent when the parent's
        // onCreate runs.
        getIntent().putExtra("user_type", "user_type_phone");
        super.onCreate(savedInstanceState);
    }
}
