/*
 * Forwards straight to SetUpPopShopOneActivity, passing on from_class, and closes itself.
 */
package cn.com.cyroza.meixin.ui.seller.shoplocated.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyroza.common.base.GBaseActivity;

/**
 * 普通店入驻申请的入口：转到开店申请表（SetUpPopShopOneActivity），from_class 随之带入，
 * 申请提交后由它决定审核页返回到哪里（1、2 为商品选择页，0 为申请页本身）。
 */
public class SetUpShopActivity extends GBaseActivity {

    /**
     * Launches this forwarding screen with the given from_class value.
     */
    public static void start(Context context, int fromClass) {
        Intent intent = new Intent(context, SetUpShopActivity.class);
        intent.putExtra("from_class", fromClass);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, SetUpPopShopOneActivity.class);
        // A missing extra becomes 0.
        intent.putExtra("from_class", getIntent().getIntExtra("from_class", 0));
        startActivity(intent);
        // Finishing right away keeps this screen off the back stack, so going back from the form
        // skips it.
        finish();
    }
}
