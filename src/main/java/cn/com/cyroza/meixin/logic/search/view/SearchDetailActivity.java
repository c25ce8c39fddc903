/*
 * Hosts search results for either products or shops, chosen by an int type, with a right-side
 * drawer that holds a filter panel. Launch extras feed initViews, which sets up the header and
 * calls selectView. selectView either shows an offline view or swaps the result fragment into the
 * content frame and relabels the header. setFilterData, called from outside this file, unlocks the
 * drawer and attaches the filter fragment. The filter fragment reports back through the
 * SearchFilterInterface methods, which store the chosen address and pass the filters to the
 * product fragment. Delivery address fields are refreshed on every resume and pushed into the
 * filter fragment once it exists.
 */
package cn.com.cyroza.meixin.logic.search.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.shopping.AddressInfo;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductFilterBean;
import cn.com.cyroza.meixin.logic.search.view.searchinterface.SearchFilterInterface;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.utils.AppUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.view.RunState;
import com.mx.talrovo.model.ProductUseCase;
import com.mx.widget.GCommonDefaultView;

import app.databinding.NearbySearchPopupWindowBinding;
import app.databinding.SearchDetailBinding;

/**
 * 搜索结果
 */
public class SearchDetailActivity extends GBaseActivity implements View.OnClickListener, SearchFilterInterface {
    /**
     * Keys for launch extras; SEARCH_STRING and SEARCH_TYPE are also the keys of the bundle sent
     * back to SearchActivity.
     */
    public static final String SEARCH_STRING = "searchStr";
    public static final String SEARCH_TYPE = "searchType";
    public static final String SEARCH_TYPE_SOURCE = "searchTypeSource";
    public static final String SEARCH_TYPE_ENTRANCE = "searchTypeEntrance";
    /**
     * Only INT_SEARCH_PRODUCT is tested for in selectFragment and switchSearchType, so any other
     * value, not just INT_SEARCH_SHOP, takes their shop branch.
     */
    public static final int INT_SEARCH_PRODUCT = 1;
    public static final int INT_SEARCH_SHOP = 2;
    /**
     * Request codes matched in onActivityResult: SEARCH_TRY for the text search screen,
     * SPEAK_REQUEST_CODE for the voice screen.
     */
    private static final int SEARCH_TRY = 8898;
    public static final int SPEAK_REQUEST_CODE = 666;
    private SearchDetailBinding mBinding;
    /**
     * Built once and reused, so switching back to products restores the same fragment; shop
     * fragments are created anew on every switch.
     */
    private SearchProductFragment searchProductFragment;
    private String searchStr;
    private int searchType = INT_SEARCH_PRODUCT;
    private PopupWindow mPopupWindow;
    private SearchFilterFragment filterFragment;
    /**
     * Default delivery address kept until getDeliveryAddress succeeds; both fetches overwrite all
     * six fields together.
     */
    private long addressCityId = 11010000;
    private long addressProvinceId = 11000000;
    private long addressTownId = 11010200;
    private String addressProvinceName = "北京";
    private String addressCityName = "北京市";
    private String addressTownName = "朝阳区";

    /**
     * Overwritten by the launch extras in initViews, so these initial values last only until then.
     */
    private String searchTypeSource = "01";
    private String sTypeSourceEntrance = "01";
    /**
     * True until the first dismissDialog; selects the inline loading view for the first load and
     * the base class dialog after that.
     */
    private boolean ifFirst = true;

    /**
     * Sends only the query and type, so initViews reads the source and entrance extras as null.
     */
    public static void gotoSearchDetail(Context context, String searchStr, int searchType) {
        Intent intent = new Intent(context, SearchDetailActivity.class);
        intent.putExtra(SEARCH_STRING, searchStr);
        intent.putExtra(SEARCH_TYPE, searchType);
        context.startActivity(intent);
    }

    public static void gotoSearchDetailStatistical(Context context, String searchStr, int searchType, int searchTypeSource, String searchTypeEntrance) {
        Intent intent = new Intent(context, SearchDetailActivity.class);
        intent.putExtra(SEARCH_STRING, searchStr);
        intent.putExtra(SEARCH_TYPE, searchType);
        intent.putExtra(SEARCH_TYPE_SOURCE, searchTypeSource);
        intent.putExtra(SEARCH_TYPE_ENTRANCE, searchTypeEntrance);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_search_detail_layout);

        // The title layout is made taller by the status bar height and its contents padded down by
        // the same amount; a 24 px status bar adds 24 px to both.
        if (AppUtils.supportStatusBarLightMode(mContext)) {
            int statusBarHeight = AppUtils.getStatusBarHeight(mContext);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBinding.titleLayout.getLayoutParams();
            layoutParams.height += statusBarHeight;
            mBinding.titleLayout.setPadding(0, statusBarHeight, 0, 0);
        }

        initViews();
    }


    protected void initViews() {
        searchStr = getIntent().getStringExtra(SEARCH_STRING);
        // A missing SEARCH_TYPE extra yields 0, which selectFragment and switchSearchType handle
        // as a shop search.
        searchType = getIntent().getIntExtra(SEARCH_TYPE, 0);
        searchTypeSource = getIntent().getStringExtra(SEARCH_TYPE_SOURCE);
        sTypeSourceEntrance = getIntent().getStringExtra(SEARCH_TYPE_ENTRANCE);

        mBinding.drawerLayout.setDrawerShadow(R.drawable.bg, Gravity.END);
        mBinding.ivSearchSpeak.setOnClickListener(this);
        mBinding.ivSearchBack.setOnClickListener(this);
        mBinding.llSearchKinds.setOnClickListener(this);
        mBinding.ivSearchProductViewChange.setOnClickListener(this);
        // The search box never takes typing here; with focus disabled a tap is delivered as a
        // click, which opens SearchActivity in onClick.
        mBinding.etSearch.clearFocus();
        mBinding.etSearch.setCursorVisible(false);
        mBinding.etSearch.setFocusable(false);
        mBinding.etSearch.setOnClickListener(this);
        mBinding.etSearch.setText(searchStr);
        // Only onRefresh reloads, by rechecking the network through selectView.
        mBinding.commonDefaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int tag) {
            }

            @Override
            public void onRefresh(int tag) {
                selectView();
            }
        });
        selectView();
    }

    /**
     * Fetches the delivery address asynchronously and overwrites the six address fields; a failure
     * or error keeps the current values. The filter fragment is updated only if setFilterData has
     * already created it.
     */
    private void initShareData() {
        ProductUseCase.getDeliveryAddress(new SubscriberResult<AddressInfo>() {
            @Override
            public void onSuccess(AddressInfo addressInfo) {
                addressProvinceId = addressInfo.getProvinceId();
                addressCityId = addressInfo.getCityId();
                addressTownId = addressInfo.getBoroughId();
                addressProvinceName = addressInfo.getProvinceName();
                addressCityName = addressInfo.getCityName();
                addressTownName = addressInfo.getBoroughName();

                if (filterFragment != null) {
                    filterFragment.setAddressInfo(addressProvinceId, addressCityId, addressTownId, addressProvinceName, addressCityName, addressTownName);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onError(int tag, String msg) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the address fields and filter panel follow the stored delivery
        // address each time the screen comes back.
        initShareData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.ll_search_kinds:
                getPopupWindowInstance();
                // Builds the popup or dismisses an open one, then anchors it below the kind
                // selector shifted 25 px right and 10 px up.
                mPopupWindow.showAsDropDown(v, 25, -10);
                break;
            case R.id.et_search:
                // Reopens the text search screen with the current query and type; a RESULT_OK
                // return closes this screen in onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putString(SEARCH_STRING, searchStr);
                bundle.putInt(SEARCH_TYPE, searchType);
                activitySwitchForResultWithBundle(SearchActivity.class, SEARCH_TRY, bundle);
                break;
            case R.id.iv_search_speak:
                Bundle bundle1 = new Bundle();
                // The voice screen gets the type under the literal key "TYPE", not SEARCH_TYPE.
                bundle1.putInt("TYPE", searchType);
                activitySwitchForResultWithBundle(SearchVoiceActivity.class, SPEAK_REQUEST_CODE, bundle1);
                break;
            case R.id.iv_search_product_view_change:
                // Toggles between two product layouts using the icon's selected state: selecting
                // sends show type 1, deselecting sends 0. Ignored in shop mode or before the
                // product fragment exists.
                if (searchType == INT_SEARCH_PRODUCT && searchProductFragment != null) {
                    if (mBinding.ivSearchProductViewChange.isSelected()) {
                        mBinding.ivSearchProductViewChange.setSelected(false);
                        searchProductFragment.changeShowType(0);
                    } else {
                        mBinding.ivSearchProductViewChange.setSelected(true);
                        searchProductFragment.changeShowType(1);
                    }
                }
                break;
            case R.id.btn_common_reload:
                selectView();
                break;
        }
    }

    /**
     * Without network only the default view is shown and the current fragment is left in place;
     * the retry view's onRefresh calls back here.
     */
    private void selectView() {
        if (TelephoneUtil.isNetworkAvailable(mContext)) {
            mBinding.commonDefaultView.setVisibility(View.GONE);
            selectFragment();
            switchSearchType();
        } else {
            mBinding.commonDefaultView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces whatever fills the content frame. The drawer is locked closed for a shop fragment
     * or when the product fragment is first built; a reused product fragment keeps whatever lock
     * mode setFilterData last set.
     */
    private void selectFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (searchType == INT_SEARCH_PRODUCT) {
            if (searchProductFragment == null) {
                mBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                searchProductFragment = SearchProductFragment.newInstance(searchStr, searchTypeSource, sTypeSourceEntrance);
            }
            mBinding.ivSearchProductViewChange.setVisibility(View.VISIBLE);
            transaction.replace(R.id.fl_search_detail_group, searchProductFragment);//搜索商品
        } else {
            mBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            mBinding.ivSearchProductViewChange.setVisibility(View.GONE);
            transaction.replace(R.id.fl_search_detail_group, SearchShopFragment.newInstance(searchStr, searchTypeSource, sTypeSourceEntrance));//搜索店铺
        }
        // Allowing state loss lets the swap commit even after the activity state was saved, at the
        // cost of the change not surviving a state restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either child screen returning RESULT_OK closes this one; a cancelled return keeps the
        // current results.
        if (requestCode == SPEAK_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finish();
        } else if (requestCode == SEARCH_TRY && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * The first call builds the popup; later calls dismiss it first so the following
     * showAsDropDown starts from a closed window.
     */
    private void getPopupWindowInstance() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        } else {
            initPopupWindow();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the filter drawer first and leaves the screen only when the drawer is
        // already closed.
        if (mBinding.drawerLayout.isDrawerOpen(mBinding.drawerContent)) {
            closeDrawerLayout();
        } else {
            super.onBackPressed();
        }
    }

    private void initPopupWindow() {
        NearbySearchPopupWindowBinding popupViews = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.nearby_search_popup_window, null, false);
        // Alpha 130 out of 255 leaves the popup background about half opaque.
        popupViews.getRoot().getBackground().setAlpha(130);
        mPopupWindow = new PopupWindow(popupViews.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup receive key events such as back; outside-touchable together
        // with a background drawable lets a tap outside dismiss it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bg));
        popupViews.getRoot().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returns false after dismissing, so the back key is not consumed.
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
                return false;
            }
        });
        popupViews.llSearchProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the current type only closes the popup; choosing the other sets
                // searchType, swaps the fragment and relabels the header.
                if (searchType == INT_SEARCH_PRODUCT) {
                    mPopupWindow.dismiss();
                } else {
                    mPopupWindow.dismiss();
                    searchType = INT_SEARCH_PRODUCT;
                    selectFragment();
                    switchSearchType();
                }
            }
        });
        popupViews.llSearchShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchType == INT_SEARCH_SHOP) {
                    mPopupWindow.dismiss();
                } else {
                    mPopupWindow.dismiss();
                    searchType = INT_SEARCH_SHOP;
                    switchSearchType();
                    selectFragment();
                }
            }
        });
    }

    /**
     * Header label and search box hint follow searchType; any value other than INT_SEARCH_PRODUCT
     * shows the shop texts.
     */
    private void switchSearchType() {
        if (searchType == INT_SEARCH_PRODUCT) {
            mBinding.tvSearchKind.setText("商品");
            mBinding.etSearch.setHint("请输入商品名称");
        } else {
            mBinding.tvSearchKind.setText("店铺");
            mBinding.etSearch.setHint("请输入店铺名称");
        }
    }

    /**
     * Null or empty keys are ignored. Otherwise the key becomes the query, is shown in the search
     * box and reaches the filter panel if it exists.
     */
    public void setTitle(String searchKey) {
        if (!TextUtils.isEmpty(searchKey)) {
            if (!this.searchStr.equals(searchKey)) {
                this.searchStr = searchKey;
            }
            mBinding.etSearch.setText(this.searchStr);
            if (filterFragment != null) {
                filterFragment.setSearchStr(this.searchStr);
            }
        }
    }

    /**
     * ifFirst changes only in dismissDialog, so show and dismiss calls have to come in pairs for
     * the inline view to be used exactly once.
     */
    public void showDialog() {
        if (ifFirst) {
            mBinding.loadingView.setVisibility(View.VISIBLE);
        } else {
            showLoadingDialog();
        }
    }

    public void dismissDialog() {
        if (ifFirst) {
            ifFirst = false;
            mBinding.loadingView.setVisibility(View.GONE);
        } else {
            dismissLoadingDialog();
        }
    }

    public void showDrawerLayout() {
        mBinding.drawerLayout.openDrawer(Gravity.END);
    }

    @Override
    public void closeDrawerLayout() {
        mBinding.drawerLayout.closeDrawer(Gravity.END);
    }

    /**
     * Unlocks the drawer so the filter panel can be opened, and registers another drawer listener
     * on each call. Closing the drawer hides the keyboard and runs determineSearch on the panel.
     * The panel itself is attached only after the delivery address arrives.
     */
    public void setFilterData(final SearchProductFilterBean facet, final int productNum) {
        mBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mBinding.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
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
        ProductUseCase.getDeliveryAddress(new SubscriberResult<AddressInfo>() {
            @Override
            public void onSuccess(AddressInfo addressInfo) {
                // Proceeds only while the run state's ordinal is no greater than Stoped's; a
                // response arriving in a later state is dropped.
                if (getRunState().ordinal() <= RunState.Stoped.ordinal()) {
                    addressProvinceId = addressInfo.getProvinceId();
                    addressCityId = addressInfo.getCityId();
                    addressTownId = addressInfo.getBoroughId();
                    addressProvinceName = addressInfo.getProvinceName();
                    addressCityName = addressInfo.getCityName();
                    addressTownName = addressInfo.getBoroughName();
                    // The panel is created once, so facet and productNum from later calls never
                    // reach it; later calls only put the existing panel back into the drawer
                    // frame.
                    if (filterFragment == null) {
                        filterFragment = SearchFilterFragment.newInstance(searchStr, addressProvinceId, addressCityId, addressTownId, addressProvinceName, addressCityName, addressTownName, facet, productNum);
                        filterFragment.setAnInterface(SearchDetailActivity.this);
                    }

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.framelayout, filterFragment).commitAllowingStateLoss();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onError(int tag, String msg) {

            }
        });
    }

    public void refreshProductNum(int shopProductNum) {
        if (filterFragment != null) {
            filterFragment.refreshProductNumber(shopProductNum);
        }
    }

    /**
     * Pops the top back stack entry; SearchFilterBrandFragment calls this after a title bar click.
     * The filter fragment is then told that its second level is no longer open.
     */
    @Override
    public void backFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.left_in, R.anim.right_out, R.anim.right_in, R.anim.left_out);
        getSupportFragmentManager().popBackStack();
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

    @Override
    public void setFilterData(long addressProvinceId, long addressCityId, long addressTownId, String addressProvinceName, String addressCityName, String addressTownName, String brandIds, String priceMin, String priceMax, String sortValue, boolean isStock, boolean isFreeShipping) {
        AddressInfo info = new AddressInfo();
        info.setProvinceId(addressProvinceId);
        info.setCityId(addressCityId);
        info.setBoroughId(addressTownId);
        info.setProvinceName(addressProvinceName);
        info.setCityName(addressCityName);
        info.setBoroughName(addressTownName);
        ProductUseCase.updateLocalDeliveryAddress(info);
        if (searchProductFragment != null) {
            searchProductFragment.setFilterData(addressTownId, brandIds, priceMin, priceMax, sortValue, isStock, isFreeShipping);
        }
        closeDrawerLayout();
    }

    /**
     * Forwards an address picked in the panel back to the filter fragment; the activity's own
     * address fields stay unchanged.
     */
    @Override
    public void addressChange(long addressProvinceId, long addressCityId, long addressTownId, String addressProvinceName, String addressCityName, String addressTownName) {
        if (filterFragment != null) {
            filterFragment.setAddressInfo(addressProvinceId, addressCityId, addressTownId, addressProvinceName, addressCityName, addressTownName);
        }
    }
}
