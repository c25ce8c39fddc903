/*
 * Runs keyword searches on the search page and returns the place the user picks. Searches go
 * through LocationOnMapUseCase, 10 results a page, limited to the city code from the intent extra
 * "CITY_CODE" or else AppShare.CITY_CODE. keyword, pageNum and the searching flag are shared
 * between the entry points (searchAround(String), pull-down, load-more) and the async callbacks.
 * Page 0 fills the list, and each further non-empty page is added after it. Tapping a row, or a
 * successful location fix, puts a LocationSearchResult under "locationResult" with RESULT_OK and
 * finishes the activity.
 */
package cn.com.cyroza.meixin.logic.location.viewmodel.locationsearch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.databinding.LocationSearchBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.common.location.LocationBean;
import cn.com.cyroza.meixin.common.location.LocationHelper;
import cn.com.cyroza.meixin.common.location.LocationListener;
import cn.com.cyroza.meixin.logic.location.LocationModule;
import cn.com.cyroza.meixin.logic.location.LocationSearchResult;
import cn.com.cyroza.meixin.logic.location.LocationTranslateUtil;
import cn.com.cyroza.meixin.logic.location.model.LocationOnMapUseCase;
import cn.com.cyroza.meixin.logic.location.view.adapter.LocationOnMapRecyclerAdapter;
import cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.viewbean.LocationSelectItemViewBean;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.view.GCommonToast;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.viewmodel.IncludeViewModel;
import com.widget.ptr.builder.PtrMode;

import refresh.OnBothRefreshListener;
import refresh.OnLoadMoreListener;

import java.util.List;

import org.cyroza.widget.engine.PtrRecyclerViewBuilder;

/**
 * 搜索界面
 */

public class LocationSearchViewModel extends IncludeViewModel<LocationSearchBinding> implements OnBothRefreshListener, OnLoadMoreListener {

    /**
     * Number of results asked for per page.
     */
    private static final int PAGE_SIZE = 10;
    private LocationOnMapUseCase mUseCase;
    private LocationOnMapRecyclerAdapter adapter;
    private ProgressDialog progDialog;
    private String cityCode;
    /**
     * Index of the next page to fetch; 0 means the next result set starts the list over.
     */
    private int pageNum = 0;
    private String keyword;
    /**
     * Set before a request is sent and cleared in every callback, so only one search runs at a
     * time.
     */
    private boolean searching;

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUseCase = LocationModule.getInstance().getUserCaseManager().obtainUseCase(LocationOnMapUseCase.class);
        adapter = new LocationOnMapRecyclerAdapter(this, false);
        initPtrRecyclerView();
        // Falls back to the app-wide city code when the extra is missing or empty.
        cityCode = getActivity().getIntent().getStringExtra("CITY_CODE");
        cityCode = TextUtils.isEmpty(cityCode) ? AppShare.CITY_CODE : cityCode;
        // Gives this view model to the binding; onLocationClick takes a View, as a click handler
        // would.
        getDataBinding().setViewModel(this);
    }

    private void initPtrRecyclerView() {
        // Logs, at error level under tag "rec", whether the binding's recyclerView is null.
        Log.e("rec", (getDataBinding().recyclerView == null) + "");
        // PtrMode.BOTH with this as listener routes pull-down to onPullDown and load-more to
        // onLoadMore.
        new PtrRecyclerViewBuilder(adapter)
                .setLayoutManager(new LinearLayoutManager(getContext()))
                .setPtrMode(PtrMode.BOTH)
                .setOnBothRefreshListener(this)
                .commit(getDataBinding().recyclerView);
        getDataBinding().recyclerView.autoRefresh(false);
        getDataBinding().recyclerView.onRefreshCompleted();
    }

    /**
     * A new keyword resets paging to page 0, hides the keyboard and shows the progress dialog
     * before fetching.
     */
    public void searchAround(String keyword) {
        this.keyword = keyword;
        pageNum = 0;
        hideInput();
        showProgressDialog();
        searchAround();
    }

    private void hideInput() {
        if (getActivity() != null && getActivity() instanceof GBaseActivity) {
            ((GBaseActivity) getActivity()).hideSoftInputKeyboard();
        }
    }

    private void searchAround() {
        // No request is sent while an earlier search is still in flight; that search's callback
        // ends the dialog and the refresh.
        if (!searching) {
            searching = true;
            // No center point is passed, so results are bounded only by cityCode, not by a radius.
            mUseCase.searchAroundLocation(getContext(), keyword, pageNum, PAGE_SIZE, cityCode, new SubscriberResult<List<LocationSelectItemViewBean>>() {
                @Override
                public void onSuccess(List<LocationSelectItemViewBean> locationSelectItemViewBeen) {
                    searching = false;
                    dismissProgressDialog();
                    // A null list is treated the same as no results: the refresh ends and a toast
                    // shows.
                    if (locationSelectItemViewBeen == null) {
                        getDataBinding().recyclerView.onRefreshCompleted();
                        GCommonToast.show(getContext(), R.string.no_result);
                    } else {
                        if (pageNum == 0) {
                            // An empty first page returns before pageNum++, so pageNum stays 0 and
                            // the adapter is not touched.
                            if (locationSelectItemViewBeen.size() <= 0) {
                                getDataBinding().recyclerView.onRefreshCompleted();
                                GCommonToast.show(getContext(), R.string.no_result);
                                return;
                            }
                            // Page 0 goes through putItems, and later pages go through addItems.
                            adapter.putItems(locationSelectItemViewBeen);
                        } else {
                            // An empty later page keeps pageNum unchanged, so a following
                            // load-more asks for that same page again.
                            if (locationSelectItemViewBeen.size() == 0) {
                                getDataBinding().recyclerView.onRefreshCompleted();
                                GCommonToast.show(getContext(), "没有更多数据");
                                return;
                            }
                            adapter.addItems(locationSelectItemViewBeen);
                        }
                        // Advances only after a non-empty page; for example, after page 0 returns
                        // 10 rows, pageNum is 1 and onLoadMore fetches page 1.
                        pageNum++;
                        showData();
                    }
                }

                @Override
                public void onError(int code, String msgError) {
                    searching = false;
                    dismissProgressDialog();
                    // An error code shows the no-result toast, while onFailure below ends the same
                    // states without a toast.
                    getDataBinding().recyclerView.onRefreshCompleted();
                    GCommonToast.show(getContext(), R.string.no_result);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    searching = false;
                    dismissProgressDialog();
                    getDataBinding().recyclerView.onRefreshCompleted();
                }
            });
        }
    }

    /**
     * Ends the refresh indicator and then redraws the list with the new items.
     */
    private void showData() {
        getDataBinding().recyclerView.onRefreshCompleted();
        adapter.notifyDataSetChanged();
    }

    /**
     * Converts the tapped row and returns it to the caller, closing this page.
     */
    public void onItemClick(LocationSelectItemViewBean itemViewBean) {
        setResult(LocationTranslateUtil.translateSelectItemViewBean2SearchResult(itemViewBean));
    }

    /**
     * The result is set before finish, so the calling activity receives it with RESULT_OK.
     */
    private void setResult(LocationSearchResult result) {
        Intent intent = new Intent();
        intent.putExtra("locationResult", result);
        getActivity().setResult(Activity.RESULT_OK, intent);
        close();
    }

    private void close() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Pull-down reloads page 0 of the current keyword without showing the progress dialog.
     */
    @Override
    public void onPullDown() {
        pageNum = 0;
        searchAround();
    }

    /**
     * Fetches the page pageNum points to, which is one past the last non-empty page loaded.
     */
    @Override
    public void onLoadMore() {
        searchAround();
    }

    /**
     * The dialog is created once and reused; only its message changes, showing the current
     * keyword. It cannot be cancelled, so it stays until a search callback dismisses it, and it is
     * skipped while the activity is finishing.
     */
    private void showProgressDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (progDialog == null) {
                progDialog = new ProgressDialog(getContext());
                progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progDialog.setIndeterminate(false);
                progDialog.setCancelable(false);
            }
            progDialog.setMessage("正在搜索:\n" + keyword);
            progDialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    private void dismissProgressDialog() {
        if (progDialog != null && progDialog.isShowing()) {
            progDialog.dismiss();
        }
    }

    /**
     * Asks LocationHelper for the current position; on success it returns that position as the
     * result and closes this page.
     */
    public void onLocationClick(View view) {
        LocationHelper.getInstance(getContext()).startLocation(new LocationListener() {
            @Override
            public void onLocationChanged(LocationBean locationBeen) {
                // On success, the street becomes the name and the address fills both address and
                // addressDetail.
                if (locationBeen.isSuccess) {
                    setResult(LocationTranslateUtil.translateLocationbean2SearchResult(locationBeen));
                } else {
                    //定位失败不关闭当前界面
                }
            }
        });
    }
}
