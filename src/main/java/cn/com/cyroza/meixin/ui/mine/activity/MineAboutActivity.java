/*
 * Shows the about screen: the app's version name plus two tappable rows, each of which opens
 * MineAccountInstructionH5Activity with its own UrlConfig address. The activity itself listens for
 * clicks on those rows and for title-bar actions. Only the left title button has an effect,
 * closing the screen.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.utils.TelephoneUtil;

import config.UrlConfig;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 关于页面
 */

public class MineAboutActivity extends GBaseActivity implements View.OnClickListener,
        GCommonTitleBar.OnTitleBarListener {
    private GCommonTitleBar titleBar;
    private TextView listOneView;
    private TextView listTwoView;
    private TextView listFourView;
    private TextView versionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_about);
        titleBar = (GCommonTitleBar) findViewById(R.id.titlebar_about_us);
        titleBar.setListener(this);
        listOneView = (TextView) findViewById(R.id.tv_about_list_one);
        listTwoView = (TextView) findViewById(R.id.tv_about_list_two);
        listFourView = (TextView) findViewById(R.id.tv_about_list_four);
        versionView = (TextView) findViewById(R.id.tv_version_update);
        // The version text is read once when the screen is created and is not refreshed
        // afterwards.
        versionView.setText(TelephoneUtil.getVersionName(MineAboutActivity.this));
        listTwoView.setOnClickListener(this);
        listFourView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by comparing against the stored view references, not by id.
        // listOneView gets no listener and never reaches this method.
        if (v == listTwoView) {
            MineAccountInstructionH5Activity.start(MineAboutActivity.this, UrlConfig.ABOUT_ITEM_TWO_URL);
        } else if (v == listFourView) {
            MineAccountInstructionH5Activity.start(MineAboutActivity.this, UrlConfig.ABOUT_ITEM_FOUR_URL);
        }
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        // Other actions are ignored on purpose here.
        switch (action) {
            // The left button finishes without setting a result, so the caller sees the default
            // canceled result.
            case(GCommonTitleBar.ACTION_LEFT_BUTTON):

                this.finish();
                break;
            case (GCommonTitleBar.ACTION_LEFT_TEXT):
                break;
            default:
                break;
        }
    }
}
