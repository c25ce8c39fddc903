/*
 * Lists nearby users in pages based on the device location, and can clear the user's location from
 * the server. initView checks the location permissions and the network. With both,
 * networkAvailableToLoad either queries with a stored fresh fix or requests a new location.
 * onLocationChanged then stores the coordinates and loads the first page through getNearbyPerson.
 * getNearbyPerson fills lsNearbyPerson, which the adapter shares, tracks currentPage, and uses
 * bIsLodingEnable to allow one load-more request at a time. When permission is missing or location
 * returns error code 12, showLocationAuthorizeDlg offers settings, never-ask or cancel; the
 * never-ask choice is stored per user id.
 */
package com.mx.pelrivio.legacy.view.actvity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.IMService;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.common.location.LocationBean;
import cn.com.cyroza.meixin.common.location.LocationHelper;
import cn.com.cyroza.meixin.common.location.LocationListener;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonLoadingDialog;
import com.cyroza.common.view.GCommonToast;
import com.mx.pelrivio.legacy.view.adapter.NearbyPersonListViewHolder;
import com.mx.pelrivio.model.bean.PeopleNearbyResponse;
import com.mx.widget.GCommonDialog;

import app.databinding.CommonTbarXlistviewBinding;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.core.http.BaseResponse;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

/**
 * describe:IM添加附近的人
 */
public class IMAddNearbyPersonActivity extends GBaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, LocationListener, XListView.IXListViewListener {

    private CommonTbarXlistviewBinding oBinding;
    /**
     * This list is handed to the adapter, so clearing or appending here changes the rows shown
     * after setItems.
     */
    private List<PeopleNearbyResponse.PeopleNearby> lsNearbyPerson = new ArrayList<PeopleNearbyResponse.PeopleNearby>();
    private GBaseAdapter<PeopleNearbyResponse.PeopleNearby> adpNearbyPerson;
    /**
     * Lets only one load-more request run at a time; each of the three request callbacks sets it
     * back to true.
     */
    private boolean bIsLodingEnable = true;
    /**
     * The coordinates stay 0 until onLocationChanged accepts a location with a non-empty address,
     * and getNearbyPerson reads them from these fields.
     */
    private double longitude = 0;
    private double latitude = 0;
    /**
     * Set to 1 on a first-page load and incremented on each non-empty append.
     */
    protected int currentPage;
    protected static final int PULL_DOWM = 0;
    protected static final int PULL_UP = 1;
    /**
     * Page size; a response with at least this many users enables loading more.
     */
    protected static final int NUM_PER_PAGE = 20;
    /**
     * The last accepted location; networkAvailableToLoad reuses it only when it has no error and
     * is not cached.
     */
    private LocationBean mLocation;
    private GCommonLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding = DataBindingUtil.setContentView(this, R.layout.common_tbar_xlistview);
        initView();
    }

    private void initView() {
        oBinding.titleBar.getCenterTextView().setText(R.string.im_add_nearby_person);
        oBinding.titleBar.getRightImageButton().setImageResource(com.mx.pay.R.drawable.comm_titlebar_more_black);
        oBinding.titleBar.setListener(titleBarListener);
        adpNearbyPerson = new GBaseAdapter<PeopleNearbyResponse.PeopleNearby>(this, NearbyPersonListViewHolder.class, lsNearbyPerson);
        oBinding.listView.setAdapter(adpNearbyPerson);
        // Pull-to-refresh stays off; load-more starts off and is switched on only after a full
        // page arrives.
        oBinding.listView.setPullRefreshEnable(false);
        oBinding.listView.setPullLoadEnable(false);
        oBinding.listView.setAutoLoadEnable(true);
        oBinding.listView.setXListViewListener(this);
        oBinding.listView.setOnItemClickListener(this);
        oBinding.noNetworkInclude.reloadButton.setOnClickListener(this);
        oBinding.noLocationServiceInclude.relocateButton.setOnClickListener(this);
        boolean hasPermission = true;
        // Both fine and coarse location must be granted here; if either is missing, the permission
        // path runs instead.
        if (checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED || checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            hasPermission = false;
        }
        if (hasPermission) {
            if (TelephoneUtil.isNetworkAvailable(this)) {
                networkAvailableToLoad();
            } else {
                // Without network, only the reload view shows; the hint, the list and the "more"
                // button are hidden until the reload button succeeds.
                oBinding.noNetworkInclude.rootLayout.setVisibility(View.VISIBLE);
                oBinding.imgtvHintInclude.hintLayout.setVisibility(View.GONE);
                oBinding.listView.setVisibility(View.GONE);
                oBinding.titleBar.getRightImageButton().setVisibility(View.GONE);
            }
        } else {
            // The stored value is a user id, so the never-ask choice applies only when it matches
            // the current user.
            boolean locationNeverShow = AppShare.get("location_shouquan_never", "").equals(GomeUser.user().getUserId());
            if (!locationNeverShow) {
                showLocationAuthorizeDlg();
            } else {
                // user chose never to be asked again, only show the no-location hint
                oBinding.contentFrame.setVisibility(View.VISIBLE);
                oBinding.noLocationServiceInclude.rootLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Left empty because pull-to-refresh is disabled in initView.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // A second scroll trigger while a request is pending is ignored until a callback sets the
        // flag back.
        if (bIsLodingEnable) {
            getNearbyPerson(PULL_UP, currentPage + 1);
            bIsLodingEnable = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one so that list position 1 maps to the first loaded entry.
        PeopleNearbyResponse.PeopleNearby nearby = lsNearbyPerson.get(position - 1);
        UserHomePageActivity.intoPersonHomePage(mContext, nearby.user.id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_common_relocate:
                // The relocate button on the no-location view shows the authorization dialog
                // again.
                showLocationAuthorizeDlg();
                break;
            case R.id.btn_common_reload:
                if (TelephoneUtil.isNetworkAvailable(this)) {
                    networkAvailableToLoad();
                } else {
                    GCommonToast.show(mContext, "请检查你的手机是否联网");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code used when launching the app settings screen. The location
        // request started here is answered in onLocationChanged, which also dismisses this loading
        // dialog.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            LocationHelper.getInstance(this).requestLocation(this);
            if (loadingDialog == null) {
                loadingDialog = new GCommonLoadingDialog(this);
            }
            loadingDialog.show();
        }
    }


    private void showLocationAuthorizeDlg() {
        View locationAuthorizeView = View.inflate(this, R.layout.layout_open_location_service, null);
        // The dialog is cancelable, and cancelling shows the same no-location hint as the never
        // and cancel buttons.
        final GCommonDialog dlg = new GCommonDialog.Builder(this).setCustomView(locationAuthorizeView).setCancelable(true).build();
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                oBinding.contentFrame.setVisibility(View.VISIBLE);
                oBinding.noLocationServiceInclude.rootLayout.setVisibility(View.VISIBLE);
            }
        });
        dlg.findViewById(R.id.ll_bottom_menu).setVisibility(View.GONE);
        locationAuthorizeView.findViewById(R.id.tv_never).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dlg.dismiss();
                // Stores the current user id so that later permission or error-12 checks show the
                // hint instead of the dialog for this user.
                AppShare.set("location_shouquan_never", GomeUser.user().getUserId());
                oBinding.contentFrame.setVisibility(View.VISIBLE);
                oBinding.noLocationServiceInclude.rootLayout.setVisibility(View.VISIBLE);
            }
        });
        locationAuthorizeView.findViewById(R.id.tv_set).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens this app's system details page in settings, then finishes this screen
                // right after the launch.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 10001);
                finish();
                dlg.dismiss();
            }
        });

        locationAuthorizeView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                oBinding.contentFrame.setVisibility(View.VISIBLE);
                oBinding.noLocationServiceInclude.rootLayout.setVisibility(View.VISIBLE);
            }
        });
        dlg.show();
    }

    /**
     * Returns true if either location permission is granted, which is looser than the check in
     * initView that needs both.
     */
    private boolean checkLocationPermission() {
        PackageManager pkm = getPackageManager();
        String packageName = getPackageName();
        return pkm.checkPermission("android.permission.ACCESS_FINE_LOCATION", packageName) == PackageManager.PERMISSION_GRANTED
                || pkm.checkPermission("android.permission.ACCESS_COARSE_LOCATION", packageName) == PackageManager.PERMISSION_GRANTED;
    }

    private void networkAvailableToLoad() {
        oBinding.titleBar.getRightImageButton().setVisibility(View.VISIBLE);
        oBinding.noNetworkInclude.rootLayout.setVisibility(View.GONE);
        // A stored fix is reused only if it is error-free and not cached; otherwise the content is
        // hidden until a new location arrives.
        if (mLocation != null && mLocation.errorCode == 0 && !mLocation.isCache) {
            getNearbyPerson(0, 1);
        } else {
            LocationHelper.getInstance(this).requestLocation(this);
            oBinding.contentFrame.setVisibility(View.GONE);
        }
    }

    private void getNearbyPerson(final int pullType, int page) {
        IMService pack = ServiceFactory.getInstance().createService(IMService.class);
        int offset;
        // The first page starts at offset 0, and an append starts after the rows already loaded;
        // for example, 40 loaded rows give offset 40 with 20 requested.
        if (pullType == 0) {
            offset = 0;
        } else {
            offset = lsNearbyPerson.size();
        }
        pack.getAroundUsers(latitude, longitude, offset, 20).enqueue(new ApiCallback<PeopleNearbyResponse>() {

            @Override
            protected void onSuccess(Response<PeopleNearbyResponse> rsp, Retrofit reqInfo) {
                dismissLoadingDialog();
                if (rsp.body().data != null && !ListUtils.isEmpty(rsp.body().data.users)) {
                    oBinding.contentFrame.setVisibility(View.VISIBLE);
                    oBinding.imgtvHintInclude.hintLayout.setVisibility(View.GONE);
                    oBinding.noLocationServiceInclude.rootLayout.setVisibility(View.GONE);
                    oBinding.listView.setVisibility(View.VISIBLE);
                    List<PeopleNearbyResponse.PeopleNearby> lsNewItems = rsp.body().data.users;
                    // A first-page load replaces the rows and resets the page count, while an
                    // append keeps the rows and increments it.
                    if (pullType == 0) {
                        lsNearbyPerson.clear();
                        currentPage = 1;
                    } else {
                        currentPage++;
                    }
                    lsNearbyPerson.addAll(lsNewItems);
                    adpNearbyPerson.setItems(lsNearbyPerson);
                    // For example, 20 new users exceed 19 and enable load-more. 13 users disable
                    // it, and on an append they also show the no-result footer.
                    if (lsNewItems.size() > NUM_PER_PAGE - 1) {
                        oBinding.listView.setPullLoadEnable(true);
                    } else {
                        oBinding.listView.setPullLoadEnable(false);
                        if (pullType == 1) {
                            oBinding.listView.setNoResultFooterEnable(true);
                        }
                    }
                } else {
                    oBinding.listView.setPullLoadEnable(false);
                    // An empty first page clears the adapter and shows the hint; an empty append
                    // keeps the existing rows and shows the footer.
                    if (pullType == 0) {
                        oBinding.imgtvHintInclude.hintLayout.setVisibility(View.VISIBLE);
                        oBinding.listView.setVisibility(View.GONE);
                        adpNearbyPerson.removeAll();
                    } else if (pullType == 1) {
                        oBinding.listView.setNoResultFooterEnable(true);
                    }
                }
                bIsLodingEnable = true;
                oBinding.listView.stopLoadMore();
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int errorCode, String errorMsg, Retrofit reqInfo) {
                oBinding.listView.setPullLoadEnable(false);
                // On error or failure, only a first-page request clears the rows; an append keeps
                // what was already loaded, and both show a toast.
                if (pullType == 0) {
                    adpNearbyPerson.removeAll();
                    oBinding.imgtvHintInclude.hintLayout.setVisibility(View.VISIBLE);
                    oBinding.listView.setVisibility(View.GONE);
                }
                bIsLodingEnable = true;
                oBinding.listView.stopLoadMore();
                dismissLoadingDialog();
                GCommonToast.show(IMAddNearbyPersonActivity.this, errorMsg);
            }

            @Override
            public void onFailure(Throwable t) {
                oBinding.listView.setPullLoadEnable(false);
                if (pullType == 0) {
                    adpNearbyPerson.removeAll();
                    oBinding.imgtvHintInclude.hintLayout.setVisibility(View.VISIBLE);
                    oBinding.listView.setVisibility(View.GONE);
                }
                bIsLodingEnable = true;
                oBinding.listView.stopLoadMore();
                dismissLoadingDialog();
                GCommonToast.show(IMAddNearbyPersonActivity.this, R.string.comm_request_network_unavaliable);
            }
        });

    }

    private void cleanLocation() {
        retrofit.Call<BaseResponse> apiCall = ServiceFactory.getInstance().createService(IMService.class).imCleanLocation();
        showLoadingDialog();
        apiCall.enqueue(new Callback<BaseResponse>() {

            @Override
            public void onResponse(Response<BaseResponse> baseResponseApiResponse, Retrofit requestInfo) {
                // The request counts as successful only with HTTP 200, a non-null body and a true
                // success flag. Then the list is emptied and the screen closes; otherwise only the
                // loading dialog is dismissed.
                if (baseResponseApiResponse.code() == 200 && baseResponseApiResponse.body() != null && baseResponseApiResponse.body().success) {
                    oBinding.imgtvHintInclude.hintLayout.setVisibility(View.VISIBLE);
                    adpNearbyPerson.removeAll();
                    oBinding.listView.setVisibility(View.GONE);
                    finish();
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable throwable) {
                dismissLoadingDialog();
            }
        });
    }

    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int action, String tag) {
            // This check and the switch below both call onBackPressed, so going back triggers it
            // twice.
            if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed();
            }
            switch (action) {
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    onBackPressed();
                    break;
                // The "more" button opens the clear-location sheet.
                case GCommonTitleBar.ACTION_RIGHT_BUTTON:
                    showMoreEdit();
                    break;
            }
        }
    };

    private void showMoreEdit() {
        // Builds a bottom-anchored, full-width sheet with two actions: clear location, which
        // dismisses the sheet before cleanLocation shows its own loading dialog, and cancel.
        final Dialog dialog = new Dialog(this, com.mx.pay.R.style.dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_imadd_more_edit);
        dialog.findViewById(R.id.btn_imadd_clear_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cleanLocation();
            }
        });
        dialog.findViewById(R.id.btn_imadd_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location helper so it stops delivering updates to this destroyed activity.
        LocationHelper.getInstance(this).stop();
    }

    @Override
    public void onLocationChanged(LocationBean location) {
        // Dismisses the loading dialog shown after returning from settings, whether or not this
        // location is usable.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Error code 12 takes the same path as missing permission: the dialog, or only the hint if
        // this user chose never to be asked.
        if (location.errorCode == 12) {
            boolean locationNeverShow = AppShare.get("location_shouquan_never", "").equals(GomeUser.user().getUserId());
            if (!locationNeverShow) {
                showLocationAuthorizeDlg();
            } else {
                // user chose never to be asked again, only show the no-location hint
                oBinding.contentFrame.setVisibility(View.VISIBLE);
                oBinding.noLocationServiceInclude.rootLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // A location with an empty address is ignored and leaves the screen as it is.
            // Otherwise the coordinates are stored before the query, because getNearbyPerson reads
            // them from the fields.
            if (!TextUtils.isEmpty(location.address)) {
                longitude = location.longitude;
                latitude = location.latitude;
                showLoadingDialog();
                getNearbyPerson(PULL_DOWM, 1);
                mLocation = location;
            }
        }
    }
}
