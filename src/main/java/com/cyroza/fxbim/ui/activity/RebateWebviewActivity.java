package com.cyroza.fxbim.ui.activity;

import android.content.Intent;
import android.net.Uri;

import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;

import config.UrlConfig;

/**
 * The rebate page of one order, opened from a rebate reminder: the rebate H5 page with the
 * order's rebate keys (orderId, inviterMerchantId, queryDate, rebateFlow, rebateMoneySource).
 */
public class RebateWebviewActivity extends GWebViewActivity {

    private static final String[] KEYS = {"orderId", "inviterMerchantId", "queryDate", "rebateFlow", "rebateMoneySource"};

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent.getStringExtra(LOAD_URL) == null) {
            Uri.Builder url = Uri.parse(UrlConfig.rebateUrl).buildUpon();
            for (String key : KEYS) {
                String value = intent.getStringExtra(key);
                if (value != null) {
                    url.appendQueryParameter(key, value);
                }
            }
            intent.putExtra(LOAD_URL, url.build().toString());
        }
        super.initViews();
    }
}
