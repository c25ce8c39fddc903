package cn.com.cyroza.meixin.ui.mine.activity;

import android.os.Bundle;

import cn.com.cyroza.meixin.logic.mine.view.activity.MineInterestActivity;
import cn.com.cyroza.meixin.utils.Constant;

/**
 * Adding interests to the ones the user has: the interest picker, opened with the user's interest
 * categories (the "data" extra) already selected; "isLogin" marks a start right after login.
 */
public class AddCategoryInterestActivity extends MineInterestActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(Constant.ENTER_INTEREST_FROM, Constant.INTEREST_FROM_MINEINFO);
        getIntent().putExtra("selectedInterest", getIntent().getSerializableExtra("data"));
        super.onCreate(savedInstanceState);
    }
}
