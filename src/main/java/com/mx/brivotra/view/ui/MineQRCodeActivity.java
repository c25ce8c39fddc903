package com.mx.brivotra.view.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;
import com.cyroza.common.config.AppShare;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.view.GCommonToast;
import com.google.zxing.WriterException;

import org.cyroza.widget.GCommonTitleBar;

import qrcode.QrCodeGenerator;

/**
 * The "QR code" share channel: shows the shared page's address (the share's "targetUrl", else
 * "shareAppUrl") as a QR code under its title, for another phone to scan. Opened from adding
 * friends ("isFromPersonalPage"), it shows the signed-in user's own card: the link to their profile.
 */
public class MineQRCodeActivity extends GBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_qr_code);
        ((GCommonTitleBar) findViewById(R.id.title_bar)).setListener((v, action, extra) -> {
            if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed();
            }
        });
        String url = getIntent().getStringExtra("targetUrl");
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("shareAppUrl");
        }
        ((TextView) findViewById(R.id.tv_mine_qr_code_title)).setText(getIntent().getStringExtra("title"));
        if (getIntent().getBooleanExtra("isFromPersonalPage", false) && GomeUser.user().isLogined()) {
            // my own card: my name over the link to my profile page
            ((TextView) findViewById(R.id.tv_mine_qr_code_title)).setText(getString(R.string.friends_my_qr_code) + "  " + AppShare.get("GOMENICKNAME", ""));
            url = "prirora://im/userDetail?userId=" + GomeUser.user().getUserId();
        }
        if (TextUtils.isEmpty(url)) {
            GCommonToast.show(this, "没有可分享的地址");
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        try {
            ((ImageView) findViewById(R.id.iv_mine_qr_code)).setImageBitmap(QrCodeGenerator.generate(url));
            setResult(Activity.RESULT_OK);
        } catch (WriterException e) {
            GCommonToast.show(this, "二维码生成失败");
            setResult(Activity.RESULT_CANCELED);
        }
    }
}
