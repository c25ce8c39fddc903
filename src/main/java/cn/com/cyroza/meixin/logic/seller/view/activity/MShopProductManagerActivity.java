package cn.com.cyroza.meixin.logic.seller.view.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.MShopProductManagerBinding;
import app.databinding.ProductDetailTitleRightBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.logic.seller.view.fragment.MShopProductClassifyFragment;
import cn.com.cyroza.meixin.logic.seller.view.fragment.MShopProductManagerFragment;
import cn.com.cyroza.meixin.logic.seller.viewmodel.MShopProductManagerViewModel;
import cn.com.cyroza.meixin.utils.Constant;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.fxbim.utils.UnReadCountUtils;
import com.mx.framework.view.BaseFragment;
import com.mx.im.history.utils.UpdateMsgManager;
import com.mx.im.view.activity.ImActivity;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

/**
 * Hosts three tabs (on-shelf, off-shelf, classify) in a ViewPager. While batch-edit mode is on,
 * the title back button and the hardware back key leave that mode instead of closing the screen.
 */
public class MShopProductManagerActivity extends GBaseActivity implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener {

    private MShopProductManagerBinding oBinding;
    private PagerAdapter adapterIndicator;
    private boolean isShowCheckBox;
    /**
     * Tab labels line up with listFragment by index. The label array, the count array and the loop
     * in initView must keep the same length, three.
     */
    private String[] sLabelStrs = {"销售中", "已下架", "分类"};
    /**
     * Per-tab counts handed to the tab indicator, all starting at zero.
     */
    private int[] iLabels = {0, 0, 0};
    private List<BaseFragment> listFragment = null;
    /**
     * Request code for the login flow. onActivityResult opens the IM screen only when this code
     * comes back with RESULT_OK.
     */
    private static final int CODE_LOGIN_TO_IM = 0x01;
    private ProductDetailTitleRightBinding oTitleBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding = DataBindingUtil.setContentView(this, R.layout.activity_mshop_good_manager);
        initView();
    }

    private void initView() {
        oBinding.titleBar.setListener(MShopProductManagerActivity.this);
        // The right-hand custom view of the title bar is bound here, so every later oTitleBinding
        // access depends on this running first.
        oTitleBinding = DataBindingUtil.bind(oBinding.titleBar.getRightCustomView());
        oTitleBinding.productShareIcon.setVisibility(View.GONE);
        oTitleBinding.productMsgIcon.setImageResource(R.drawable.comm_titlebar_msg_black);
        oTitleBinding.productMsgIcon.setOnClickListener(MShopProductManagerActivity.this);
        listFragment = new ArrayList<BaseFragment>();
        // Index order matters. refreshState assumes positions 0 and 1 are
        // MShopProductManagerFragment instances, and position 2 is the classify tab.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.MSHOP_PRODUCT_TYPE, Constant.MSHOP_PRODUCT_ONSHELF);
                MShopProductManagerFragment fragment = new MShopProductManagerFragment();
                fragment.setArguments(bundle);
                listFragment.add(fragment);
            } else if (i == 1) {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.MSHOP_PRODUCT_TYPE, Constant.MSHOP_PRODUCT_OFFSHELF);
                MShopProductManagerFragment fragment = new MShopProductManagerFragment();
                fragment.setArguments(bundle);
                listFragment.add(fragment);
            } else {
                listFragment.add(new MShopProductClassifyFragment());
            }
        }
        adapterIndicator = new IndicatorFragmentAdapter(this.getSupportFragmentManager());
        oBinding.viewPager.setAdapter(adapterIndicator);
        oBinding.tabIndicator.setViewPager(oBinding.viewPager, sLabelStrs, iLabels);
        // A limit of 3 keeps all three tabs alive, so the fragments held in listFragment stay the
        // ones actually attached while swiping.
        oBinding.viewPager.setOffscreenPageLimit(3);
        oBinding.viewPager.setCurrentItem(0);
        // Registered here and removed in onDestroy. If the two are not paired, the listener
        // outlives the activity and keeps updating dead views.
        UpdateMsgManager.getInstance(mContext).addUpdateMsgNumWatcher(msgNumUpdateListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing an empty string makes updateUnreadMsgNum read the current count itself, so the
        // badge is correct after returning from other screens.
        updateUnreadMsgNum("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_product_msg:
                if (GomeUser.user().isLogined()) {
                    Intent intent = new Intent(MShopProductManagerActivity.this, ImActivity.class);
                    startActivity(intent);
                } else {
                    // The IM screen opens later in onActivityResult, but only if login reports
                    // RESULT_OK.
                    GomeUser.user().requestLogin(MShopProductManagerActivity.this, CODE_LOGIN_TO_IM);
                }
                break;
        }
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        switch (action) {
            // Handled like the back key in onKeyDown: it exits batch mode first, and
            // only closes the screen otherwise.
            case GCommonTitleBar.ACTION_LEFT_BUTTON: {
                if (isShowCheckBox) {
                    refreshState();
                } else {
                    onBackPressed();
                }
                break;
            }
        }
    }

    /**
     * Serves fragments straight from listFragment. The FragmentManager may restore its own
     * instances on re-creation, so positions are the only link between the two.
     */
    private class IndicatorFragmentAdapter extends FragmentPagerAdapter {

        @Override
        public int getCount() {
            return listFragment.size();
        }

        public IndicatorFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) listFragment.get(position);
        }
    }

    // 重写物理返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true even after calling onBackPressed so the event is not passed on a second
        // time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowCheckBox) {
                refreshState();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UpdateMsgManager.getInstance(mContext).removeWatcher(msgNumUpdateListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_LOGIN_TO_IM:
                    startActivity(new Intent(MShopProductManagerActivity.this, ImActivity.class));
                    break;
            }
        }
    }

    /**
     * 取消批量删除(退出编辑模式)
     */
    private void refreshState() {
        // Only tabs 0 and 1 carry checkboxes. Either view model may still be null if that tab has
        // not been created yet, so each one is checked before use.
        if (!ListUtils.isEmpty(listFragment)) {
            if (listFragment.get(0) != null && listFragment.get(0).getViewModel(MShopProductManagerViewModel.class) != null) {
                listFragment.get(0).getViewModel(MShopProductManagerViewModel.class).resetCheckBoxState(false);
            }
            if (listFragment.get(1) != null && listFragment.get(1).getViewModel(MShopProductManagerViewModel.class) != null) {
                listFragment.get(1).getViewModel(MShopProductManagerViewModel.class).resetCheckBoxState(false);
            }
        }
    }

    /**
     * Called from outside to switch batch mode. The flag drives back-key handling, and the right
     * title icons are hidden while the mode is on.
     */
    public void setTitleBarText(boolean flag) {
        isShowCheckBox = flag;
        if (flag) {
            oBinding.titleBar.getCenterTextView().setText("批量管理");
            oTitleBinding.getRoot().setVisibility(View.GONE);
        } else {
            oBinding.titleBar.getCenterTextView().setText("商品管理");
            oTitleBinding.getRoot().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 未读消息数的监听
     */
    private UpdateMsgManager.UpdateMsgNumListener msgNumUpdateListener = new UpdateMsgManager.UpdateMsgNumListener() {
        @Override
        public void onUpdateMsgNum(String unReadMsg) {
            updateUnreadMsgNum(unReadMsg);
        }
    };

    private void updateUnreadMsgNum(String unReadMsg) {
        if (GomeUser.user().isLogined()) {
            if (TextUtils.isEmpty(unReadMsg)) {
                unReadMsg = UnReadCountUtils.ifShowUnReadCount();
            }
            // "100" is treated as an overflow marker: a plain dot is shown instead of the number.
            // "0" or empty hides both indicators.
            if ("100".equals(unReadMsg)) {
                oTitleBinding.productMsgNumText.setVisibility(View.GONE);
                oTitleBinding.productMsgNotifyIcon.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(unReadMsg) && !"0".equals(unReadMsg)) {
                oTitleBinding.productMsgNumText.setVisibility(View.VISIBLE);
                oTitleBinding.productMsgNumText.setText(unReadMsg);
                oTitleBinding.productMsgNotifyIcon.setVisibility(View.GONE);
            } else {
                oTitleBinding.productMsgNumText.setVisibility(View.GONE);
                oTitleBinding.productMsgNotifyIcon.setVisibility(View.GONE);
            }
        } else {
            oTitleBinding.productMsgNumText.setVisibility(View.GONE);
            oTitleBinding.productMsgNotifyIcon.setVisibility(View.GONE);
        }
    }

}
