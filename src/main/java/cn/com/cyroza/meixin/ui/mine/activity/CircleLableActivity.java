package cn.com.cyroza.meixin.ui.mine.activity;

import android.os.Bundle;

import cn.com.cyroza.meixin.logic.mine.view.activity.MineInterestActivity;
import cn.com.cyroza.meixin.utils.Constant;

/**
 * The circle labels to discover, for a user with no interest yet: the interest picker as after a
 * login, which fetches the user's interest categories itself.
 */
public class CircleLableActivity extends MineInterestActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(Constant.ENTER_INTEREST_FROM, Constant.INTEREST_AFTER_LOGIN);
        super.onCreate(savedInstanceState);
    }
}
