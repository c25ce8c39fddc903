/*
 * Shows the products of one shop category by hosting the product manager fragment in its
 * in-category mode. The category id and name are passed to the fragment as arguments. The fragment
 * reports batch mode through setTitleBarText, which sets isShowCheckBox. The back button and the
 * back key both check that flag, so in batch mode they reset the checkboxes through the fragment's
 * view model instead of leaving.
 */
package cn.com.cyroza.meixin.logic.seller.view.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.databinding.ActivityMshopProductInClassifyBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.view.fragment.MShopProductManagerFragment;
import cn.com.cyroza.meixin.logic.seller.viewmodel.MShopProductManagerViewModel;
import cn.com.cyroza.meixin.utils.Constant;

import com.cyroza.common.base.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;

/**
 * Products of one shop category (extras "categoryId" and "categoryName"), listed by the product
 * manager page in its in-category mode. While batch mode is on, the title back button and the back
 * key leave that mode instead of closing the screen.
 */
public class MShopProductInClassifyActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {

    private ActivityMshopProductInClassifyBinding binding;
    private MShopProductManagerFragment fragment;
    /**
     * This is kept so the title can return to the category name when batch mode ends.
     */
    private String categoryName;
    /**
     * This mirrors batch mode. It changes only in setTitleBarText, not in leaveBatchMode.
     */
    private boolean isShowCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mshop_product_in_classify);
        categoryName = getIntent().getStringExtra("categoryName");
        binding.titleBar.setListener(this);
        binding.titleBar.getCenterTextView().setText(categoryName);

        Bundle bundle = new Bundle();
        bundle.putString(Constant.MSHOP_PRODUCT_TYPE, Constant.MSHOP_PRODUCT_INCLASSIFY);
        // A missing "categoryId" extra is passed on as 0.
        bundle.putLong("categoryId", getIntent().getLongExtra("categoryId", 0));
        bundle.putString("categoryName", categoryName);
        fragment = new MShopProductManagerFragment();
        fragment.setArguments(bundle);
        // replace swaps out whatever fragment is already in the container, so the container holds
        // only this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    /**
     * Called by the product list when batch mode is switched on or off.
     */
    public void setTitleBarText(boolean flag) {
        isShowCheckBox = flag;
        // In batch mode the title shows "批量管理". Otherwise it shows the category name.
        binding.titleBar.getCenterTextView().setText(flag ? "批量管理" : categoryName);
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            if (isShowCheckBox) {
                leaveBatchMode();
            } else {
                // When batch mode is off, this back behaves like the system back.
                onBackPressed();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowCheckBox) {
            leaveBatchMode();
            // Returning true consumes the key, so the activity stays open while batch mode is
            // reset.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void leaveBatchMode() {
        // The fragment may not have its view model yet, for example right after creation. In that
        // case the back press does nothing.
        if (fragment.getViewModel(MShopProductManagerViewModel.class) != null) {
            fragment.getViewModel(MShopProductManagerViewModel.class).resetCheckBoxState(false);
        }
    }
}
