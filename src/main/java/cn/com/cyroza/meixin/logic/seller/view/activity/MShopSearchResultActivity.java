package cn.com.cyroza.meixin.logic.seller.view.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.databinding.ActivityMshopSearchResultBinding;
import app.databinding.NearbySearchPopupWindowBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.shopping.AddressInfo;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductFilterBean;
import cn.com.cyroza.meixin.logic.search.view.SearchFilterFragment;
import cn.com.cyroza.meixin.logic.search.view.SearchShopFragment;
import cn.com.cyroza.meixin.logic.search.view.searchinterface.SearchFilterInterface;
import cn.com.cyroza.meixin.logic.seller.view.fragment.MShopSearchResultFragment;
import cn.com.cyroza.meixin.utils.Constant;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.AppUtils;
import com.cyroza.common.utils.PreferencesUtils;
import com.cyroza.fxbim.utils.UnReadCountUtils;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.view.RunState;
import com.mx.im.history.utils.UpdateMsgManager;
import com.mx.im.view.activity.ImActivity;
import com.mx.talrovo.model.ProductUseCase;

/**
 * Search results screen for product or shop search. The layout switches between a default search
 * bar and an in-shop bar, depending on whether a shop id is stored in AppShare under
 * "mshopSearchXpopId".
 */
public class MShopSearchResultActivity extends GBaseActivity implements View.OnClickListener, SearchFilterInterface {
    private ActivityMshopSearchResultBinding searchResultBinding;
    /**
     * 1 means product results in MShopSearchResultFragment, 2 means shop results in
     * SearchShopFragment. Any other value makes selectFragment add no fragment.
     */
    private int iSearchType = 1;
    private PopupWindow mPopupWindow;
    private String searchKeyword = "";
    private String categoryName = "";
    /**
     * Starts as the intent extras, or as an empty Bundle if there are none. selectFragment reuses
     * it as the result fragment's arguments, so it must never be null there.
     */
    private Bundle bundle;
    private MShopSearchResultFragment resultFragment;
    private SearchFilterFragment filterFragment;
    private long provinceId;
    private long cityId;
    private long districtId;
    private String strProvinceName;
    private String strCityName;
    private String strDistrictName;
    private String xpopShopId = "";
    private String xpopShopName = "";
    private static final String SELECTED_CITY_ID = "selectedCityId";
    private static final String SELECTED_CITY_NAME = "selectedCityName";
    private static final String SELECTED_DISTRICT_ID = "selectedDistrictId";
    private static final String SELECTED_DISTRICT_NAME = "selectedDistrictName";
    private static final String SELECTED_PROVINCE_ID = "selectedProvinceId";
    private static final String SELECTED_PROVINCE_NAME = "selectedProvinceName";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        searchResultBinding = DataBindingUtil.setContentView(this, R.layout.activity_mshop_search_result);
        intViews();
    }

    private void intViews() {
        if (AppUtils.supportStatusBarLightMode(this)) {
            int statusBarHeight = AppUtils.getStatusBarHeight(this);
            searchResultBinding.statusBarLayout.setPadding(0, statusBarHeight, 0, 0);
        }

        //没有店铺信息时显示默认搜索栏，否则显示店铺内搜索栏
        xpopShopId = AppShare.get("mshopSearchXpopId","");
        xpopShopName = AppShare.get("mshopSearchXpopName","");
        if(TextUtils.isEmpty(xpopShopId)){
            searchResultBinding.defaultSearchLayout.setVisibility(View.VISIBLE);
            searchResultBinding.xpopSearchLayout.setVisibility(View.GONE);
        }else {
            String displayName = xpopShopName;
            // A name longer than 6 characters is cut to its first 5. For example, a 7-character
            // name shows 5 characters, while a 6-character name shows in full.
            if(xpopShopName.length() > 6) {
                displayName = xpopShopName.substring(0,5);
            }
            searchResultBinding.searchEditText.setHint("搜索“" + displayName +"”店铺内商品");
            searchResultBinding.defaultSearchLayout.setVisibility(View.GONE);
            searchResultBinding.xpopSearchLayout.setVisibility(View.VISIBLE);
        }

        bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the extra is missing, searchKeyword becomes null. TextUtils.isEmpty then treats
            // it as empty and falls back to categoryName.
            searchKeyword = bundle.getString(Constant.MSHOP_SEARCH_SEARCHWORD);
            categoryName = bundle.getString("categoryName");
            iSearchType = bundle.getInt(Constant.MSHOP_SEARCH_TYPE, 1);
        } else {
            bundle = new Bundle();
        }
        searchResultBinding.searchEditText.setText(TextUtils.isEmpty(searchKeyword) ? categoryName : searchKeyword);

        // This runs before onResume has loaded the address, so the first result fragment gets a
        // cityId of 0.
        selectFragment();

        searchResultBinding.backButton.setOnClickListener(this);
        searchResultBinding.defaultSearchLayout.setOnClickListener(this);
        searchResultBinding.searchEditText.setOnClickListener(this);
        searchResultBinding.topRightLayout.setOnClickListener(this);

        // The listener is registered here, and nothing on this screen removes it.
        UpdateMsgManager.getInstance(mContext).addUpdateMsgNumWatcher(msgNumUpdateListener);
    }

    /**
     * Loads the region used by the filter drawer. On the first search ever it comes from the
     * delivery address; after that it comes from the selection saved in setFilterData.
     */
    private void initShareData() {
        // The flag is only cleared when the address call succeeds. If the call fails, the fields
        // stay unchanged and the next resume tries the address again.
        if (AppShare.get("mshopFirstSearch", true)) {
            ProductUseCase.getDeliveryAddress(new SubscriberResult<AddressInfo>() {
                @Override
                public void onSuccess(AddressInfo data) {
                    // Values are applied only while the run state is at or before Stoped in the
                    // enum order. Results that arrive after that are dropped, and the flag stays
                    // set.
                    if (getRunState().ordinal() <= RunState.Stoped.ordinal()) {
                        AppShare.set("mshopFirstSearch", false);
                        provinceId = data.getProvinceId();
                        cityId = data.getCityId();
                        districtId = data.getBoroughId();
                        strProvinceName = data.getProvinceName();
                        strCityName = data.getCityName();
                        strDistrictName = data.getBoroughName();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                }

                @Override
                public void onFailure(Throwable t) {
                }
            });
        } else {
            // These defaults apply only when no selection has been saved yet.
            provinceId = PreferencesUtils.getLong(SELECTED_PROVINCE_ID, 11000000);
            cityId = PreferencesUtils.getLong(SELECTED_CITY_ID, 11010000);
            districtId = PreferencesUtils.getLong(SELECTED_DISTRICT_ID, 11011400);
            strProvinceName = PreferencesUtils.getString(SELECTED_PROVINCE_NAME, "北京");
            strCityName = PreferencesUtils.getString(SELECTED_CITY_NAME, "北京市");
            strDistrictName = PreferencesUtils.getString(SELECTED_DISTRICT_NAME, "东城区");
        }
        // The address call is asynchronous, so on a first search this pushes the values as they
        // were before the reply arrives.
        if (filterFragment != null) {
            filterFragment.setAddressInfo(provinceId, cityId, districtId, strProvinceName,
                    strCityName, strDistrictName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initShareData();
        // An empty count makes updateUnreadMsgNum read the current count from UnReadCountUtils.
        updateUnreadMsgNum("");
    }

    private static final int CODE_LOGIN_TO_IM = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The IM screen opens only after a successful login that was started from the top-right
        // button.
        if (resultCode == RESULT_OK && requestCode == CODE_LOGIN_TO_IM) {
            startActivity(new Intent(this, ImActivity.class));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always handled here, so the default key handling never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_back:
                backClick();
                break;
            case R.id.ll_search_kinds:  //切换搜索类型
                getPopupWindowInstance();
                // Tapping again while the popup exists only dismisses it. Nothing is shown until
                // the tap after that, when the instance is reused.
                mPopupWindow.showAsDropDown(view, 25, -10);
                break;
            case R.id.layout_top_right:
                if (GomeUser.user().isLogined()) {
                    startActivity(new Intent(this, ImActivity.class));
                } else {
                    GomeUser.user().requestLogin(this, CODE_LOGIN_TO_IM);
                }
                break;
            case R.id.tv_search_title:      //搜索事件
                Intent intent = new Intent(this, MShopSearchActivity.class);
                intent.putExtra(Constant.MSHOP_SEARCH_TYPE, iSearchType);
                intent.putExtra("keyword", searchResultBinding.searchEditText.getText().toString());
                startActivity(intent);
                break;
        }
    }

    /**
     * In-shop search: clear the stored shop and finish. Default search: open the category screen
     * without finishing this one.
     */
    private void backClick() {
        if(TextUtils.isEmpty(AppShare.get("mshopSearchXpopId",""))) {
            startActivity(new Intent(this, MShopCategoryActivity.class));
        }else {
            AppShare.set("mshopSearchXpopId","");
            AppShare.set("mshopSearchXpopName","");
            finish();
        }
    }

    private void getPopupWindowInstance() {
        // Calling this again dismisses the popup instead of recreating it, so the popup is built
        // only once.
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        } else {
            initPopupWindow();
        }
    }

    private void initPopupWindow() {
        NearbySearchPopupWindowBinding popupBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.nearby_search_popup_window, null, false);
        popupBinding.getRoot().getBackground().setAlpha(130);   //0~255透明度值
        mPopupWindow = new PopupWindow(popupBinding.getRoot(), WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);   //获取焦点，以便接收按键事件
        mPopupWindow.setOutsideTouchable(true);//设置点击屏幕其它地方弹出框消失
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bg));//设置背景图片
        popupBinding.getRoot().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false lets the back key continue on to other handlers after the
                // dismiss.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
                return false;
            }
        });
        popupBinding.llSearchProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking the type already shown only closes the popup, so the current results are
                // not rebuilt.
                if (iSearchType == 1) {
                    mPopupWindow.dismiss();
                } else {
                    mPopupWindow.dismiss();
                    iSearchType = 1;
                    selectFragment();
                }

            }
        });
        popupBinding.llSearchShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iSearchType == 2) {
                    mPopupWindow.dismiss();
                } else {
                    mPopupWindow.dismiss();
                    iSearchType = 2;
                    selectFragment();
                }
            }
        });
    }

    /**
     * Replaces the result area with a fresh fragment for the current search type. The filter
     * drawer stays locked until setFilterData unlocks it.
     */
    private void selectFragment() {
        switchSearchType();
        FragmentManager manage = getSupportFragmentManager();
        FragmentTransaction ft = manage.beginTransaction();
        if (iSearchType == 1) {
            searchResultBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // The cityId is written into the shared bundle each time, so the new fragment gets the
            // current city.
            bundle.putLong("cityId", cityId);
            resultFragment = new MShopSearchResultFragment();
            resultFragment.setArguments(bundle);
            ft.replace(R.id.fragment_search_result, resultFragment);
        } else if (iSearchType == 2) {
            searchResultBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            ft.replace(R.id.fragment_search_result, SearchShopFragment.newInstance(
                    TextUtils.isEmpty(searchKeyword) ? categoryName : searchKeyword, "listener_for_mshop_distribute"));
        }
        // The commit is allowed after state is saved, because this can run from popup clicks at
        // any time. A lost commit just leaves the old results showing.
        ft.commitAllowingStateLoss();
    }

    private void switchSearchType() {
        if (iSearchType == 1) {
            searchResultBinding.searchTypeText.setText("商品");
        } else {
            searchResultBinding.searchTypeText.setText("店铺");
        }
    }

    /**
     * A count of "100" shows only a dot, not a number. An empty count, "0", or a logged-out user
     * hides both the dot and the number.
     */
    private void updateUnreadMsgNum(String count) {
        if (GomeUser.user().isLogined()) {
            if (TextUtils.isEmpty(count)) {
                count = UnReadCountUtils.ifShowUnReadCount();
            }
            if ("100".equals(count)) {
                searchResultBinding.unreadCountText.setVisibility(View.GONE);
                searchResultBinding.unreadDotView.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(count) && !"0".equals(count)) {
                searchResultBinding.unreadCountText.setVisibility(View.VISIBLE);
                searchResultBinding.unreadCountText.setText(count);
                searchResultBinding.unreadDotView.setVisibility(View.GONE);
            } else {
                searchResultBinding.unreadCountText.setVisibility(View.GONE);
                searchResultBinding.unreadDotView.setVisibility(View.GONE);
            }
        } else {
            searchResultBinding.unreadCountText.setVisibility(View.GONE);
            searchResultBinding.unreadDotView.setVisibility(View.GONE);
        }
    }

    public void showDrawerLayout() {
        searchResultBinding.drawerLayout.openDrawer(GravityCompat.END);
    }

    /**
     * Each call adds another drawer listener, so repeated calls call determineSearch more than
     * once when the drawer closes. The filter fragment is created only once, and its first
     * arguments are kept.
     */
    public void setFilterData(SearchProductFilterBean productFilterBean, int searchType) {
        searchResultBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        searchResultBinding.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                hideSoftInputKeyboard();
                if (filterFragment != null) {
                    filterFragment.determineSearch();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        if (filterFragment == null) {
            filterFragment = SearchFilterFragment.newInstance(
                    searchKeyword, provinceId, cityId, districtId, strProvinceName,
                    strCityName, strDistrictName, productFilterBean, searchType);
            filterFragment.setAnInterface(this);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, filterFragment).commitAllowingStateLoss();
    }

    public void refreshProductNum(int iTotalProductNum) {
        if (filterFragment != null) {
            filterFragment.refreshProductNumber(iTotalProductNum);
        }
    }

    @Override
    public void closeDrawerLayout() {
        searchResultBinding.drawerLayout.closeDrawer(GravityCompat.END);
    }

    @Override
    public void backFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // The custom animations are set on a transaction that is never committed; popBackStack
        // runs on its own.
        ft.setCustomAnimations(R.anim.left_in, R.anim.right_out, R.anim.right_in, R.anim.left_out);
        manager.popBackStack();
        if (filterFragment != null) {
            filterFragment.setIfOpenSecond(false);
        }
    }

    @Override
    public void setBrandList() {
        if (filterFragment != null) {
            filterFragment.setBrandList();
        }
    }

    /**
     * Saves the chosen region so that initShareData restores it on the next resume, then passes
     * the filters to the product results.
     */
    @Override
    public void setFilterData(long provinceId, long cityId, long districtId, String provinceName,
                              String cityName, String districtName, String compositeSort,
                              String localSortId, String lowerPrice, String higherPrice, boolean total, boolean freeFreight) {
        PreferencesUtils.setLong(SELECTED_PROVINCE_ID, provinceId);
        PreferencesUtils.setLong(SELECTED_CITY_ID, cityId);
        PreferencesUtils.setLong(SELECTED_DISTRICT_ID, districtId);
        PreferencesUtils.setString(SELECTED_PROVINCE_NAME, provinceName);
        PreferencesUtils.setString(SELECTED_CITY_NAME, cityName);
        PreferencesUtils.setString(SELECTED_DISTRICT_NAME, districtName);

        if (resultFragment != null) {
            resultFragment.setFilterData(cityId, compositeSort, localSortId, lowerPrice, higherPrice, total, freeFreight);
        }
        closeDrawerLayout();
    }

    @Override
    public void addressChange(long newProvinceId, long newCityId, long newCountyId, String newProvinceName, String newCityName, String newCountyName) {
        if (filterFragment != null) {
            filterFragment.setAddressInfo(newProvinceId, newCityId, newCountyId, newProvinceName,
                    newCityName, newCountyName);
        }
    }

    private UpdateMsgManager.UpdateMsgNumListener msgNumUpdateListener = new UpdateMsgManager.UpdateMsgNumListener() {
        @Override
        public void onUpdateMsgNum(String count) {
            updateUnreadMsgNum(count);
        }
    };

}
