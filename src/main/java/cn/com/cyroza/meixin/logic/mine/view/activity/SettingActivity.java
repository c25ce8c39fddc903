/*
 * Hosts the settings screen. A SettingViewModel made by the mine module's factory is bound to the
 * layout and registered with the activity's view-model manager. Each row's click is forwarded to
 * it, except the account and about rows, which start screens here. onResume rewrites the
 * cache-size text, the version text and the logout button's visibility from the view model's
 * cacheSize, versionName and isLogin, so values that changed while the screen was away show again.
 */
package cn.com.cyroza.meixin.logic.mine.view.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.databinding.SettingBinding;
import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.logic.mine.MineModule;
import cn.com.cyroza.meixin.logic.mine.viewmodel.SettingViewModel;
import cn.com.cyroza.meixin.ui.mine.activity.MineAboutActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MineAccountManagementActivity;
import com.cyroza.common.base.GBaseActivity;

/**
 * The settings screen; its logic is SettingViewModel (layout activity_setting). Each row calls the
 * view model's handler; the account-security and about rows open their screens.
 */
public class SettingActivity extends GBaseActivity {

    /**
     * Kept as a field because the click listeners and onResume read it after onCreate returns.
     */
    private SettingViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        // Created before any listener is set, since every forwarding listener dereferences it.
        viewModel = MineModule.getInstance().getViewModelFactory()
                .createViewModel("setting_vm", SettingViewModel.class, this);
        viewModel.setDataBinding(binding);
        getViewModelManager().addViewModel(viewModel);
        findViewById(R.id.tv_setting_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login instead of the account screen.
                if (GomeUser.user().isLogined()) {
                    startActivity(new Intent(SettingActivity.this, MineAccountManagementActivity.class));
                } else {
                    GomeUser.user().requestLogin(SettingActivity.this);
                }
            }
        });
        findViewById(R.id.tv_setting_clear_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.onClearCacheClick(v);
            }
        });
        findViewById(R.id.tv_setting_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.onFeedbackClick(v);
            }
        });
        findViewById(R.id.tv_setting_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.onHelpClick(v);
            }
        });
        findViewById(R.id.tv_setting_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.onVersionClick(v);
            }
        });
        findViewById(R.id.tv_setting_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, MineAboutActivity.class));
            }
        });
        // a double tap on the title sends the crash log
        binding.titleBar.getCenterTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.onSurpriseClick(v);
            }
        });
        findViewById(R.id.btn_setting_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.onLogoutClick(v);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.tv_setting_clear_cache)).setText(getString(R.string.acct_setting_clear_cache, viewModel.cacheSize));
        ((TextView) findViewById(R.id.tv_setting_version)).setText(getString(R.string.acct_setting_version, viewModel.versionName));
        // The logout button is hidden with GONE, taking no space, whenever isLogin is false.
        findViewById(R.id.btn_setting_logout).setVisibility(viewModel.isLogin ? View.VISIBLE : View.GONE);
    }
}
