/*
 * Hosts an IM search screen with three tabs, for circles, topics and people, each a fragment in a
 * ViewPager with an indicator. The keyboard's search action submits a non-blank key, cut to 50
 * characters, to the fragment of the selected tab. The search box then swaps to a static text view
 * until the user taps it again. The pager adapter stores each fragment it creates or restores in
 * the matching field, and refreshSearchType depends on those fields. Touches outside a focused
 * EditText hide the soft keyboard, and switching tabs with an empty box clears all three result
 * lists.
 */
package com.cyroza.fxbim.ui.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.databinding.ActivityImsearchBinding;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.utils.AppUtils;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.ui.fragment.FragmentBase;
import com.cyroza.fxbim.ui.fragment.IMSearchTopicFragment;
import com.cyroza.fxbim.ui.fragment.IMSearchUserFragment;
import com.mx.velrivex.legacy.view.ui.fragment.IMSearchGroupFragment;

import java.util.Timer;
import java.util.TimerTask;

import org.cyroza.widget.GCommonTitleBar;

/**
 * IM搜索页面
 */

public class IMSearchActivity extends GBaseActivity implements View.OnClickListener {
    /*** 圈子搜索Frag */
    private IMSearchGroupFragment frgSearchGroup;
    /*** 话题搜索Frag */
    private IMSearchTopicFragment frgSearchTopic;
    /*** 用户搜索Frag */
    private IMSearchUserFragment frgSearchUser;

    /*** 搜索输入框 */
    private EditText searchEditText = null;
    /*** 标题显示文本 */
    private String[] sLabelStrs = new String[]{"搜圈子", "搜话题", "搜人"};
    /*** 标题显示文本的小标 */
    private int[] iLabels = {0, 0, 0};
    /*** 记录点击tab标识 */
    private int iCurrentLabel = 0;
    /*** 当前选中标题索引 */
    private int iCurrentSelectedTab = 0;
    /**
     * Generated binding for activity_imsearch; all views on this screen are reached through it.
     */
    private ActivityImsearchBinding oBinding;
    private PagerAdapter adapterIndicator;
    /*** 键盘输入管理器 */
    private InputMethodManager inputManager;

    /*** 标签索引 */
    private final int TAB_GROUP = 0, TAB_TOPIC = 1, TAB_USER = 2;

    /**
     * The right text closes the screen. A search submit reads the box, ellipsizes it when the text
     * is wider than the box, and sends a non-blank key to the selected tab, or shows a toast when
     * the key is blank.
     */
    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int action, String extra) {
            switch (action) {
                case GCommonTitleBar.ACTION_RIGHT_TEXT:
                    finish();
                    break;
                case GCommonTitleBar.ACTION_SEARCH_SUBMIT:
                    String strKey = oBinding.editSearch.getText().toString();
                    // 文本超出输入框宽度时单行显示并在末尾省略
                    if (searchEditText.getPaint().measureText(strKey) > searchEditText.getMeasuredWidth()) {
                        searchEditText.setMaxWidth(searchEditText.getMeasuredWidth());
                        searchEditText.setSingleLine(true);
                        searchEditText.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    if (!TextUtils.isEmpty(strKey.trim())) {
                        String newString = strKey;
                        // Keys longer than 50 characters are cut, e.g. a 60-character key sends
                        // only its first 50.
                        if (strKey.length() > 50) {
                            newString = strKey.substring(0, 50);
                        }
                        hideSoftInputKeyboard();
                        refreshSearchType(newString);
                    } else {
                        GCommonToast.show(mContext, "请输入搜索内容");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding = DataBindingUtil.setContentView(this, R.layout.activity_imsearch);
        initView();
    }

    private void initView() {
        if (AppUtils.supportStatusBarLightMode(this)) {//支持状态栏浅色模式时，标题栏下移状态栏高度
            int statusBarHeight = AppUtils.getStatusBarHeight(this);
            oBinding.layoutTitle.setPadding(0, statusBarHeight, 0, 0);
        }

        this.inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        oBinding.tvCancel.setOnClickListener(this);
        oBinding.tvSearch.setOnClickListener(this);
        oBinding.imgDel.setOnClickListener(this);

        // The delete icon shows only while the box holds text.
        oBinding.editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    oBinding.imgDel.setVisibility(View.GONE);
                } else {
                    oBinding.imgDel.setVisibility(View.VISIBLE);
                }
            }
        });

        //搜索按钮的事件
        oBinding.editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    /*******点击搜索后取消编辑状态***********/
                    String strKey = oBinding.editSearch.getText().toString();
                    // Leaves edit mode: the box and delete icon hide and the key appears as plain
                    // text, which onClick turns back into the box when tapped.
                    oBinding.editSearch.setVisibility(View.GONE);
                    oBinding.imgDel.setVisibility(View.GONE);
                    oBinding.tvSearch.setVisibility(View.VISIBLE);
                    oBinding.tvSearch.setText(strKey);

                    // The blank check uses the trimmed key, but the untrimmed text is what gets
                    // searched.
                    if (!TextUtils.isEmpty(strKey.trim())) {
                        String newString = strKey;
                        if (strKey.length() > 50) {
                            newString = strKey.substring(0, 50);
                        }
                        hideSoftInputKeyboard();
                        refreshSearchType(newString);
                    } else {
                        GCommonToast.show(mContext, "请输入搜索内容");
                    }
                }
                // Returning false leaves the action to the default editor handling as well.
                return false;
            }
        });
        /* *************** 支持滑动切换 *************** */
        adapterIndicator = new IndicatorFragmentAdapter(getSupportFragmentManager());
        // Three fixed pages, one per tab, in TAB_GROUP, TAB_TOPIC, TAB_USER order.
        oBinding.viewPager.setAdapter(adapterIndicator);
        // The titles and the iLabels values are given to the indicator together with the pager.
        oBinding.indicator.setViewPager(oBinding.viewPager, sLabelStrs, iLabels);
        //设置默认显示标签
        oBinding.viewPager.setCurrentItem(iCurrentLabel);
        iCurrentSelectedTab = 0;
        // This listener is registered on the indicator rather than directly on the pager.
        oBinding.indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Records the tab for refreshSearchType and shows the keyboard. An existing key is
                // not re-run on the new tab, but an empty box clears every tab's results.
                iCurrentSelectedTab = position;
                inputManager.showSoftInput(oBinding.editSearch, 0);
                if (TextUtils.isEmpty(oBinding.editSearch.getText().toString())) {
                    clearSearchResult();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //键盘输入延迟
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread 500 ms after setup and requests the
                // keyboard for the search box.
                inputManager.showSoftInput(oBinding.editSearch, 0);
            }
        }, 500);
    }

    /**
     * 当搜索的关键字为空时清空之前的搜索结果,重置列表
     */
    private void clearSearchResult() {
        // Each fragment field may still be null if the pager has not created that page yet.
        if (frgSearchGroup != null)
            frgSearchGroup.clearList();
        if (frgSearchTopic != null)
            frgSearchTopic.clearList();
        if (frgSearchUser != null)
            frgSearchUser.clearList();
    }

    /**
     * 根据当前选中的标签刷新对应的搜索结果
     */
    private void refreshSearchType(String strKey) {
        // Uses the fragment field for the selected tab, which the adapter sets in getItem or
        // instantiateItem. That fragment must exist before a search runs.
        switch (iCurrentSelectedTab) {
            case TAB_GROUP:
                frgSearchGroup.refreshList(strKey);
                break;
            case TAB_TOPIC:
                frgSearchTopic.refreshList(strKey);
                break;
            case TAB_USER:
                frgSearchUser.refreshList(strKey);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_imsearch_cancel:
                finish();
                break;
            case R.id.iv_imsearch_del:
                // Clearing the text fires afterTextChanged, which hides the delete icon.
                oBinding.editSearch.getText().clear();
                break;
            case R.id.tv_im_search:
                // Returns to edit mode with the cursor after the last character and the keyboard
                // shown.
                oBinding.editSearch.setVisibility(View.VISIBLE);
                oBinding.imgDel.setVisibility(View.VISIBLE);
                oBinding.tvSearch.setVisibility(View.GONE);

                int length = oBinding.editSearch.getText().toString().length();
                oBinding.editSearch.setSelection(length);
                inputManager.showSoftInput(oBinding.editSearch, 0);
                break;
        }
    }

    /**
     * 设置编辑框内容,光标移动到最后
     */
    public void setSearchEditText(String content) {
        oBinding.editSearch.setText(content);
        // Cursor goes to the end, e.g. content "abc" leaves it at index 3.
        oBinding.editSearch.setSelection(content.length());
    }

    // 重写dispatchTouchEvent
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down decides whether to hide the keyboard. The check runs before normal
        // dispatch, so the touched view still receives the event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can trigger hiding; null or any other view returns false.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Bounds are in window coordinates and are compared with the event's x and y, with
            // exclusive edges. For example, with an EditText at left 100 and width 300, a touch at
            // x=250 keeps the keyboard, while x=400 or x=100 hides it.
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Pager adapter for the three search tabs. It also keeps the activity's fragment fields
     * pointing at the fragments the pager is actually showing.
     */
    private class IndicatorFragmentAdapter extends FragmentStatePagerAdapter {
        private SparseArray<FragmentBase> mapFragment = new SparseArray<>();

        public IndicatorFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment result = mapFragment.get(position);
            if (result == null) {
                // Each new fragment is stored in its field as well as returned, so
                // refreshSearchType can reach it.
                switch (position) {
                    case TAB_GROUP:
                        frgSearchGroup = new IMSearchGroupFragment();
                        result = frgSearchGroup;
                        break;
                    case TAB_TOPIC:
                        frgSearchTopic = new IMSearchTopicFragment();
                        result = frgSearchTopic;
                        break;
                    case TAB_USER:
                        frgSearchUser = new IMSearchUserFragment();
                        result = frgSearchUser;
                        break;
                }
            }
            return result;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index within the three titles.
            return sLabelStrs[position % sLabelStrs.length];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentStatePagerAdapter can return a fragment restored from saved state without
            // calling getItem. The fields are therefore reassigned from whatever instance comes
            // back here.
            Object item = super.instantiateItem(container, position);
            switch (position) {
                case TAB_GROUP:
                    frgSearchGroup = (IMSearchGroupFragment) item;
                    break;
                case TAB_TOPIC:
                    frgSearchTopic = (IMSearchTopicFragment) item;
                    break;
                case TAB_USER:
                    frgSearchUser = (IMSearchUserFragment) item;
                    break;
            }
            return item;
        }

        /**
         * The empty body skips the superclass removal, so pages leaving the pager keep their
         * fragments attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getCount() {
            // One page per title, so three.
            return sLabelStrs.length;
        }
    }
}
