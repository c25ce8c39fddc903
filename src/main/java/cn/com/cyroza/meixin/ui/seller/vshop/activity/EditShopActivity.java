/*
 * Edits a seller's shop profile and saves it to the server. onCreate fills the form from the
 * cached shop record held by Vshop. Picker screens for the description, address and background,
 * plus the inherited photo chooser, return their values into fields and views. Commit checks the
 * form, picks one of two service calls depending on whether a new icon file exists, and sends a
 * location pair only if an address was picked on this screen. On success it writes the on-screen
 * values back into Vshop and closes. A listener registered in onCreate and removed in onDestroy
 * keeps the title-bar unread badge current.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.VShopService;
import cn.com.cyroza.meixin.app.AppGlobal;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.logic.location.LocationSearchResult;
import cn.com.cyroza.meixin.logic.location.view.LocationSearchActivity;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.OnlyDataEntity;
import cn.com.cyroza.meixin.ui.seller.shoplocated.apply.SelectPhotoActivity;
import cn.com.cyroza.meixin.ui.seller.shoplocated.apply.DescribeShopActivity;
import cn.com.cyroza.meixin.ui.seller.shoplocated.apply.bean.AddressInfo;
import cn.com.cyroza.meixin.utils.VShopInfoEntity;
import cn.com.cyroza.meixin.utils.Vshop;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.utils.UnReadCountUtils;
import com.mx.im.history.utils.UpdateMsgManager;
import com.mx.im.view.activity.ImActivity;
import com.mx.widget.GCommonDialog;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import app.databinding.EditShopActivityLayoutBinding;
import app.databinding.MineShopSingleTitleRightBinding;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 编辑小店信息
 *
 */

public class EditShopActivity extends SelectPhotoActivity implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener {
    EditShopActivityLayoutBinding binding;
    /**
     * Read from Vshop when the activity object is constructed, before onCreate. The sort buttons
     * then overwrite it with "0" or "1", and commit sends whatever it holds last.
     */
    String displayTemplate = Vshop.getInstacne().getVshopInfo().getDisplayTemplate();
    private MineShopSingleTitleRightBinding rightBarBinding;

    /**
     * Must differ from the literal request codes 4 (background) and 5 (address) that
     * onActivityResult also checks.
     */
    private final int describeRequestCode = 666;
    /**
     * Stays null until an address is picked on this screen; commit sends longitude and latitude
     * only when it is set.
     */
    private AddressInfo addressInfo;
    private String shopDescribe;
    /**
     * Unread-count updates from UpdateMsgManager go straight to the title-bar badge.
     */
    private UpdateMsgManager.UpdateMsgNumListener msgNumListener = new UpdateMsgManager.UpdateMsgNumListener() {
        @Override
        public void onUpdateMsgNum(final String s) {
            refreshMsgBadge(s);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.edit_shop_activity_layout);
        // Set here rather than where the field is declared, so every later read in this screen
        // uses the record fetched at creation.
        vshopInfo = Vshop.getInstacne().getVshopInfo();
        binding.titleBar.setListener(this);
        // The title bar's right-hand custom view is bound separately, because the message icon and
        // badge views live there.
        rightBarBinding = DataBindingUtil.bind(binding.titleBar.getRightCustomView());
        rightBarBinding.messageIcon.setOnClickListener(this);
        binding.shopBgLayout.setOnClickListener(this);
        binding.commitText.setOnClickListener(this);
        binding.shopAddressLayout.setOnClickListener(this);
        binding.sortByTimeImage.setOnClickListener(this);
        binding.sortByClassifyImage.setOnClickListener(this);
        binding.shopDescribeLayout.setOnClickListener(this);
        binding.shopIconImage.setOnClickListener(this);
        binding.shopLogoLayout.setOnClickListener(this);
        binding.visitHelpImage.setOnClickListener(this);
        // Paired with removeWatcher in onDestroy; without that removal the manager would keep
        // calling into a destroyed screen.
        UpdateMsgManager.getInstance(this).addUpdateMsgNumWatcher(msgNumListener);

        // If Vshop has no complete info, the form keeps its layout defaults, yet commit still
        // requires a name and an address.
        if (Vshop.getInstacne().hasCompleteInitInfo()) {
            binding.shopNameEdit.setText(vshopInfo.getVshopName());
            binding.shopAddressText.setText(vshopInfo.getVshopArea());

            if (!TextUtils.isEmpty(vshopInfo.getVshopDesc())) {
                binding.shopDescribeText.setTextColor(Color.parseColor("#333333"));
                binding.shopDescribeText.setText(vshopInfo.getVshopDesc());
            }

            // When AppGlobal.role_type is 2, the shop name is locked and any stored invite code is
            // shown. Otherwise the name stays editable.
            if (AppGlobal.role_type == 2) {
                binding.shopNameEdit.setFocusable(false);
                binding.shopNameEdit.setEnabled(false);
                if (!TextUtils.isEmpty(vshopInfo.getRecommendCode())) {
                    binding.visitCodeText.setText(vshopInfo.getRecommendCode());
                }
            } else {
                binding.shopNameEdit.setLastSelection(binding.shopNameEdit);
                binding.shopNameEdit.setFocusable(true);
            }

            // Only "0" selects sort-by-time. Any other value, null included, selects
            // sort-by-classify.
            if ("0".equals(displayTemplate)) {
                binding.sortByTimeImage.setSelected(true);
            } else {
                binding.sortByClassifyImage.setSelected(true);
            }
            GImageLoader.displayResizeUrl(mContext, binding.shopIconImage, vshopInfo.getVshopIcon(),
                    ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
            // The stored background value is parsed as an index into
            // ChooseShopBgActivity.bgResources. For example, "2" shows bgResources[2].
            binding.shopBgImage.setImageResource(ChooseShopBgActivity.bgResources[Integer.valueOf(vshopInfo.getVshopBgimage())]);
        }
    }

    /**
     * An empty count falls back to UnReadCountUtils. "0" hides both views, "100" shows only the
     * dot badge, and any other value is shown as a number. When the user is logged out, both views
     * are hidden whatever the count.
     */
    private void refreshMsgBadge(String unreadCount) {
        if (GomeUser.user().isLogined()) {
            String showMsgNum = unreadCount;
            if (TextUtils.isEmpty(showMsgNum)) {
                showMsgNum = UnReadCountUtils.ifShowUnReadCount();
            }
            if ("0".equals(showMsgNum)) {
                rightBarBinding.msgNumText.setVisibility(View.INVISIBLE);
                rightBarBinding.unreadBadge.setVisibility(View.INVISIBLE);
            } else if ("100".equals(showMsgNum)) {
                rightBarBinding.msgNumText.setVisibility(View.INVISIBLE);
                rightBarBinding.unreadBadge.setVisibility(View.VISIBLE);
            } else {
                rightBarBinding.unreadBadge.setVisibility(View.INVISIBLE);
                rightBarBinding.msgNumText.setVisibility(View.VISIBLE);
                rightBarBinding.msgNumText.setText(showMsgNum);
            }
        } else {
            rightBarBinding.unreadBadge.setVisibility(View.INVISIBLE);
            rightBarBinding.msgNumText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UpdateMsgManager.getInstance(EditShopActivity.this).removeWatcher(msgNumListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_shop_logo:
                // Opens the photo chooser from SelectPhotoActivity; the chosen image comes back
                // through onImageReady.
                showPhotoChooser(true);
                break;
            case R.id.sort_by_time:
                binding.sortByTimeImage.setSelected(true);
                binding.sortByClassifyImage.setSelected(false);
                displayTemplate = "0";
                break;
            case R.id.sort_by_classify:
                binding.sortByTimeImage.setSelected(false);
                binding.sortByClassifyImage.setSelected(true);
                displayTemplate = "1";
                break;
            case R.id.img_shop_icon:
                // The icon image itself opens the same chooser as the logo row.
                showPhotoChooser(true);
                break;
            case R.id.rl_edit_shop_describe:
                Intent describeIntent = new Intent(this, DescribeShopActivity.class);
                // The describe screen gets the current text only when it differs from the
                // placeholder that onActivityResult sets as a hint, so an unset description is not
                // passed on as real text.
                if (!"请输入店铺描述".equals(binding.shopDescribeText.getText().toString().trim())) {
                    describeIntent.putExtra("desc", binding.shopDescribeText.getText().toString().trim());
                }
                startActivityForResult(describeIntent, describeRequestCode);
                break;
            case R.id.rl_shop_edit_bg:
                Intent bgIntent = new Intent(this, ChooseShopBgActivity.class);
                bgIntent.putExtra("bg_position", "-1".equals(bgPosition) ? vshopInfo.getVshopBgimage() : bgPosition); // a second choice starts from the first
                // Request code 4 is matched in onActivityResult to read bg_id and bg_position.
                startActivityForResult(bgIntent, 4);
                break;
            case R.id.img_visit_help:
                new GCommonDialog.Builder(this)
                        .setContent("当A用户邀请B商家入驻优品汇时，B商家输入A用户提供的邀请码后，并且入驻成功，则A用户可以获得优品汇提供的返利金额")
                        .setPositiveName("确定")
                        .build()
                        .show();
                break;
            case R.id.ll_shop_edit_address:
                Intent addressIntent = new Intent(this, LocationSearchActivity.class);
                // Request code 5 is matched in onActivityResult to read a LocationSearchResult.
                startActivityForResult(addressIntent, 5);
                break;
            case R.id.tv_shop_edit_commit:
                // Nothing is sent while the network is unavailable; a toast is shown and the
                // switch exits.
                if (!TelephoneUtil.isNetworkAvailable(this)) {
                    //没有网络连接
                    GCommonToast.show(this, getResources().getString(R.string.comm_request_network_unavaliable));
                    break;
                }
                // Both checks run before returning, so an empty name and an empty address each
                // show their own toast.
                boolean isempty = false;
                if (TextUtils.isEmpty(binding.shopNameEdit.getText())) {
                    GCommonToast.show(this, "店铺名称不能为空！");
                    isempty = true;
                }
                if (TextUtils.isEmpty(binding.shopAddressText.getText().toString().trim())) {
                    isempty = true;
                    GCommonToast.show(EditShopActivity.this, "店铺地址不能为空！");
                }

                if (isempty) {
                    return;
                }

                VShopService vs = ServiceFactory.getInstance().getVShopService();
                Call<OnlyDataEntity> ac;
                Map<String, String> params = new HashMap<String, String>();
                Map<String, RequestBody> files = new HashMap<String, RequestBody>();
                // localIconPath is set only by onImageReady, so a file part is added only after a
                // new photo was chosen on this screen.
                if (localIconPath != null) {
                    File f = new File(localIconPath);
                    RequestBody body = RequestBody.create(MediaType.parse("image/png"), new File(
                            localIconPath));
                    // The map key embeds a quoted filename after the part name, so the file's name
                    // travels alongside the vshopIcon field.
                    files.put("vshopIcon\"; filename=\"" + f
                            .getName(), body);
                }

                // There are four branches: with or without picked coordinates, times with or
                // without an icon file. editShopTask sends the params together with the files map;
                // editShopTask1 sends params alone.
                if (addressInfo != null) {
                    if (files.size() != 0) {
                        params.put("recommendCode", binding.visitCodeText.getText().toString());
                        params.put("vshopName", binding.shopNameEdit.getText().toString());
                        params.put("vshopId", vshopInfo.getVshopId());
                        params.put("vshopDesc", binding.shopDescribeText.getText().toString().trim() == null ? "" : binding.shopDescribeText.getText().toString().trim());
                        // bgPosition "-1" means no new background was picked, so the stored value
                        // is sent again. For example, stored "3" and no pick sends "3"; picking
                        // position "5" sends "5".
                        params.put("vshopBgimage", "-1".equals(bgPosition) ? vshopInfo.getVshopBgimage() : bgPosition);
                        // The request sends the selected sort option as displayTemplate; the local
                        // copy saved on success takes the same value.
                        params.put("displayTemplate", displayTemplate);
                        params.put("longitude", addressInfo.getLongitude() + "");
                        params.put("latitude", addressInfo.getLatitued() + "");
                        params.put("location", binding.shopAddressText.getText().toString());
                        ac = vs.editShopTask(params, files);
                    } else {
                        params.put("recommendCode", binding.visitCodeText.getText().toString());
                        params.put("vshopName", binding.shopNameEdit.getText().toString());
                        params.put("vshopId", vshopInfo.getVshopId());
                        // In this branch the description is sent untrimmed, while the other three
                        // branches trim it.
                        params.put("vshopDesc", binding.shopDescribeText.getText().toString() == null ? "" : binding.shopDescribeText.getText().toString());
                        params.put("vshopBgimage", "-1".equals(bgPosition) ? vshopInfo.getVshopBgimage() : bgPosition);
                        params.put("displayTemplate", displayTemplate);
                        params.put("longitude", addressInfo.getLongitude() + "");
                        params.put("latitude", addressInfo.getLatitued() + "");
                        params.put("location", binding.shopAddressText.getText().toString());
                        ac = vs.editShopTask1(params);
                    }
                } else {
                    // Without a picked address, only the location text is sent, with no longitude
                    // or latitude.
                    if (files.size() == 0) {
                        params.put("recommendCode", binding.visitCodeText.getText().toString());
                        params.put("vshopName", binding.shopNameEdit.getText().toString());
                        params.put("vshopId", vshopInfo.getVshopId());
                        params.put("vshopDesc", binding.shopDescribeText.getText().toString().trim() == null ? "" : binding.shopDescribeText.getText().toString().trim());
                        params.put("vshopBgimage", "-1".equals(bgPosition) ? vshopInfo.getVshopBgimage() : bgPosition);
                        params.put("displayTemplate", displayTemplate);
                        params.put("location", binding.shopAddressText.getText().toString());
                        ac = vs.editShopTask1(params);
                    } else {
                        params.put("recommendCode", binding.visitCodeText.getText().toString());
                        params.put("vshopName", binding.shopNameEdit.getText().toString());
                        params.put("vshopId", vshopInfo.getVshopId());
                        params.put("vshopDesc", binding.shopDescribeText.getText().toString().trim() == null ? "" : binding.shopDescribeText.getText().toString().trim());
                        params.put("vshopBgimage", "-1".equals(bgPosition) ? vshopInfo.getVshopBgimage() : bgPosition);
                        params.put("displayTemplate", displayTemplate);
                        params.put("location", binding.shopAddressText.getText().toString());
                        ac = vs.editShopTask(params, files);
                    }
                }
                // The loading dialog is dismissed in both onResponse and onFailure, so it never
                // outlives the request.
                showLoadingDialog();
                ac.enqueue(new Callback<OnlyDataEntity>() {

                    @Override
                    public void onResponse(final Response<OnlyDataEntity> response, Retrofit requestInfo) {
                        dismissLoadingDialog();
                        // Code 0 counts as success. Any other code with a body only shows the
                        // server message and keeps the screen open. A null body dismisses the
                        // dialog and does nothing else.
                        if (response.body() != null && response.body().getCode() == 0) {
                            // The cache update is built from the form as it stands when the
                            // response arrives, not from the map that was sent.
                            VShopInfoEntity updateVShopEntity = new VShopInfoEntity();
                            updateVShopEntity.setLocalIconPath(localIconPath);
                            updateVShopEntity.setVshopName(binding.shopNameEdit.getText().toString());
                            updateVShopEntity.setVshopDesc(binding.shopDescribeText.getText().toString().trim());
                            updateVShopEntity.setVshopBgimage("-1".equals(bgPosition) ? vshopInfo.getVshopBgimage() : bgPosition);
                            updateVShopEntity.setDisplayTemplate(displayTemplate);
                            // An empty invite code is not written, so the update leaves
                            // recommendCode unset.
                            if (!TextUtils.isEmpty(binding.visitCodeText.getText().toString())) {
                                updateVShopEntity.setRecommendCode(binding.visitCodeText.getText().toString());
                            }
                            updateVShopEntity.setVshopArea(binding.shopAddressText.getText().toString());
                            // Vshop receives the new values before finish, so screens that read
                            // Vshop see the edit.
                            Vshop.getInstacne().upDataVshop(updateVShopEntity);
                            GCommonToast.show(EditShopActivity.this, "" + response.body().getMessage());
                            finish();
                        } else if (response.body() != null) {
                            GCommonToast.show(EditShopActivity.this, "" + response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(final Throwable e) {
                        dismissLoadingDialog();
                    }
                });
                break;
            case R.id.iv_mine_message:
                // Logged-out users are sent to login instead of the chat list.
                if (GomeUser.user().isLogined()) {
                    ImActivity.toImActivity(this);
                } else {
                    GomeUser.user().requestLogin(this);
                }
                break;
            default:
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-null description replaces the text. An empty one clears it and restores the
        // placeholder hint, which the describe click then recognises and does not pass on.
        if (requestCode == describeRequestCode && resultCode == RESULT_OK) {
            shopDescribe = data.getStringExtra("shopDescribe");
            if (shopDescribe != null) {
                if (!"".equals(shopDescribe)) {
                    binding.shopDescribeText.setTextColor(Color.parseColor("#333333"));
                    binding.shopDescribeText.setText(shopDescribe);
                } else {
                    binding.shopDescribeText.setHint("请输入店铺描述");
                    binding.shopDescribeText.setText("");
                }
            }
        }
        if (requestCode == 5 && resultCode == RESULT_OK) {
            if (data != null) {
                LocationSearchResult result = (LocationSearchResult) data.getSerializableExtra("locationResult");
                // The address text and its coordinates, which the commit sends with it.
                if(!TextUtils.isEmpty(result.addressDetail)) {
                    binding.shopAddressText.setText(result.addressDetail);
                    addressInfo = new AddressInfo();
                    addressInfo.setLongitude(result.longitude);
                    addressInfo.setLatitued(result.latitude);
                }
            }

        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            // A bg_id of 0 means no resource came back, so the current image is kept. bg_position
            // is still stored, and commit and the cache update then use it in place of the stored
            // value.
            int bgResourceId = data.getIntExtra("bg_id", 0);
            if (bgResourceId != 0) {
                binding.shopBgImage.setImageResource(bgResourceId);
            }
            bgPosition = data.getStringExtra("bg_position");
        }

        // Every result is passed on to SelectPhotoActivity after this screen's own request codes
        // are handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Null until onImageReady supplies a path; commit uploads that file and the success handler
     * stores the path in the cache.
     */
    String localIconPath;
    /**
     * Commit, the cache update and the background picker each test for "-1" and fall back to
     * vshopInfo.getVshopBgimage().
     */
    String bgPosition = "-1"; //-1 无新背景
    VShopInfoEntity vshopInfo;

    @Override
    protected final void onImageReady(Bitmap bitmap, String localPath) {
        binding.shopIconImage.setImageBitmap(bitmap);
        localIconPath = localPath;
    }

    @Override
    public void onClicked(View var, int action, String extra) {
        // Closes the screen without saving.
        switch (action) {
            // Only the left button is handled; other title-bar actions are ignored.
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                finish();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The empty string makes refreshMsgBadge fetch the count from UnReadCountUtils, so the
        // badge is current each time the screen returns to the front.
        refreshMsgBadge("");
    }
}
