package com.mx.brivotra.view.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.view.GCommonToast;
import com.google.zxing.WriterException;

import qrcode.QrCodeGenerator;

/**
 * The "QR code" share channel: shows the shared page's address (the share's "targetUrl", else
 * "shareAppUrl") as a QR code under its title, for another phone to scan.
 */
public class MineQRCodeActivity extends GBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_qr_code);
        String url = getIntent().getStringExtra("targetUrl");
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("shareAppUrl");
        }
        ((TextView) findViewById(R.id.tv_mine_qr_code_title)).setText(getIntent().getStringExtra("title"));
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
