/*
 * Runs shop creation by default, or editing of an existing shop when started with "fromWhere" set
 * to "fromTalentShop". In create mode the name and logo are prefilled from the stored nickname and
 * avatar URL. In edit mode the shop details are fetched and fill the form. The logo arrives
 * through SelectPhotoActivity's onImageReady, and the description and background come back through
 * onActivityResult from DescribeShopActivity and ChooseShopBgActivity. Submit first uploads a
 * newly picked logo, then submitShop sends either the update or the create call. In edit mode,
 * four change flags feed updateSubmitEnabled, which turns submit on and makes back ask for
 * confirmation.
 */
package cn.com.cyroza.meixin.ui.seller.shoplocated.apply;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.SellerEnterService;
import cn.com.cyroza.meixin.api.service.ShoppingService;
import cn.com.cyroza.meixin.api.service.UpLoadPicService;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.shopping.ShopDetailBean;
import cn.com.cyroza.meixin.bean.shopping.ShopDetailInfo;
import cn.com.cyroza.meixin.logic.seller.view.activity.MShopActivity;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.OnlyDataEntity;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.UpLoadPicEntity;
import cn.com.cyroza.meixin.ui.seller.shoplocated.apply.bean.ExpertEnterInfor;
import cn.com.cyroza.meixin.ui.seller.vshop.activity.ChooseShopBgActivity;
import cn.com.cyroza.meixin.utils.NameLengthFilter;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import app.databinding.ActivityExpertShopEnterAndSetBinding;

import api.client.ServiceFactory;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.utils.AppDebug;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.widget.GCommonDialog;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import config.UrlConfig;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.io.File;

import org.cyroza.widget.GCommonTitleBar;

/**
 *
 * 达人申请开店,店铺设置
 */
public class ExpertShopEnterAndSetActivity extends SelectPhotoActivity implements TextWatcher, View.OnClickListener,GCommonTitleBar.OnTitleBarListener {

    ActivityExpertShopEnterAndSetBinding binding;

    /**
     * shopName, logoUrl and advertText hold the values loaded from the server in edit mode. They
     * serve as the baseline for the change checks.
     */
    String shopName;
    String logoUrl;
    String advertText;

    private boolean isFromTalentShop;
    private long shopId;
    private String shopDescribe;

    /**
     * bgPosition is the 1-based background number sent to the server. originalBgPosition keeps the
     * loaded value so that backgroundChanged can compare against it.
     */
    String bgPosition = "1";
    String originalBgPosition = "0";
    /**
     * The description screen uses this code, while the background picker uses the literal 4 in
     * onClick and onActivityResult.
     */
    private final int REQUEST_CODE_DESCRIBE = 666;
    private String defaultLogoUrl;
    private String imagePath;//头像图片path

    /**********  编辑店铺  **********/
    private boolean logoChanged;//头像是否改变
    private boolean nameChanged;//店铺名是否改变
    private boolean describeChanged;//描述是否改变
    private boolean backgroundChanged;//背景是否改变
    private boolean hasChanges;//是否有修改
    String previousText;//店铺名修改前的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_expert_shop_enter_and_set);

        Intent intent = getIntent();
        String fromTag = intent.getStringExtra("fromWhere");
        isFromTalentShop = null != fromTag && "fromTalentShop".equals(fromTag);

        binding.titleBar.setListener(this);

        binding.layoutShopLogo.setOnClickListener(this);
        binding.layoutShopDescribe.setOnClickListener(this);
        binding.layoutShopBackground.setOnClickListener(this);
        binding.tvSubmit.setOnClickListener(this);

        InputFilter[] filters = new InputFilter[1];
        filters[0] = new NameLengthFilter(30);
        binding.etShopName.setFilters(filters);

        if (!isFromTalentShop) {
            // The shop name is prefilled as the stored nickname followed by "的小店", but only when a
            // nickname is stored.
            if (!TextUtils.isEmpty(AppShare.get("GOMENICKNAME", ""))) {
                binding.etShopName.setText(AppShare.get("GOMENICKNAME", "") + "的小店");
            }
            // When no image is picked, defaultLogoUrl is submitted as the logo. If it is empty,
            // submit asks the user to choose a logo.
            defaultLogoUrl = AppShare.get("GOMEUSERIMAGEURL", "");
            GImageLoader.displayResizeUrl(ExpertShopEnterAndSetActivity.this, binding.ivShopLogo, defaultLogoUrl, 260);
        }

        if(isFromTalentShop) {
            //获取店铺信息
            shopId = getIntent().getLongExtra("shopId", 0);
            // A missing extra yields shopId 0, which is still sent in the detail and update calls.
            Call<ShopDetailBean> apiCall = ServiceFactory.getInstance().createService(ShoppingService.class).getShopDetailInfo(shopId);
            showLoadingDialog();
            apiCall.enqueue(new Callback<ShopDetailBean>() {
                @Override
                public void onResponse(Response<ShopDetailBean> response, Retrofit requestInfo) {
                    dismissLoadingDialog();
                    ShopDetailBean bean = response.body();
                    if (bean != null && bean.isSuccess()) {
                        ShopDetailInfo shopDetailInfo = bean.getData();
                        shopName = shopDetailInfo.getVshopName();
                        logoUrl = shopDetailInfo.getVshopTx();
                        advertText = shopDetailInfo.getVshopAdvert();
                        // The server's background field is treated as a position number, not an
                        // image URL. It is parsed as an int below.
                        originalBgPosition = shopDetailInfo.getVshopBackgroundUrl();
                        AppDebug.d("mmmmmmmmmmmmmmmmmmm", "bgposition == " + originalBgPosition);
                        bgPosition = originalBgPosition;

                        GImageLoader.displayResizeUrl(ExpertShopEnterAndSetActivity.this, binding.ivShopLogo, logoUrl, 260);
                        binding.etShopName.setText(shopName);
                        binding.tvShopDescribe.setText(advertText);
                        int[] bgs = {R.drawable.vshop_bg1, R.drawable.vshop_bg2, R.drawable.vshop_bg3, R.drawable.vshop_bg4, R.drawable.vshop_bg5, R.drawable.vshop_bg6};
                        // Positions 1 to 6 pick the matching drawable; for example, "3" shows
                        // bgs[2]. An empty value, "0", or a number above 6 falls back to the first
                        // background.
                        if (!TextUtils.isEmpty(bgPosition) && !bgPosition.equals("0") && Integer.parseInt(bgPosition) <= 6) {
                            binding.ivShopBackground.setImageResource(bgs[Integer.parseInt(bgPosition) - 1]);
                        } else {
                            binding.ivShopBackground.setImageResource(bgs[0]);
                        }
                        // The name watcher is attached only after setText, so loading the name
                        // does not count as an edit. Submit starts disabled until a change is
                        // made.
                        binding.etShopName.addTextChangedListener(ExpertShopEnterAndSetActivity.this);
                        binding.tvSubmit.setEnabled(false);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    dismissLoadingDialog();
                    // If loading fails, submit stays off, so no update can be sent without the
                    // loaded baseline.
                    binding.tvSubmit.setEnabled(false);
                }
            });
            binding.titleBar.getCenterTextView().setText("店铺设置");
        } else {
            binding.tvSubmit.setText("开始赚钱");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_shop_logo:
                showPhotoChooser(true);
                break;
            case R.id.rl_shop_describe:
                Intent intent = new Intent(this, DescribeShopActivity.class);
                // The placeholder text is not passed on, so the description screen opens empty
                // instead of editing the hint.
                if (!"给您的小铺一个描述吧！".equals(binding.tvShopDescribe.getText().toString())) {
                    intent.putExtra("desc", binding.tvShopDescribe.getText().toString());
                }
                startActivityForResult(intent, REQUEST_CODE_DESCRIBE);
                break;
            case R.id.rl_shop_background:
                Intent intent_back = new Intent(this, ChooseShopBgActivity.class);
                // ChooseShopBgActivity receives a 0-based index: bgPosition "3" is sent as "2",
                // and an empty position is sent as "0".
                intent_back.putExtra("bg_position", TextUtils.isEmpty(bgPosition) ? "0" : "" + (Integer.parseInt(bgPosition) - 1));
                startActivityForResult(intent_back, 4);
                break;
            case R.id.tv_submit:
                UpLoadPicService mUploadPicService = ServiceFactory.getInstance().getUpLoadPicService();
                // imagePath is set only by onImageReady. A picked image is uploaded first, and the
                // first URL the server returns becomes the logo passed to submitShop.
                if (!TextUtils.isEmpty(imagePath)) {
                    File file = new File(imagePath);
                    RequestBody upFile = RequestBody.create(MediaType.parse("image/*"), file);
                    if(PhoneStatusUtils.isNetAvailable(mContext)) {
                        Call<UpLoadPicEntity> apiCall_pic = mUploadPicService.upLoadPicService(upFile);
                        showLoadingDialog();
                        apiCall_pic.enqueue(new Callback<UpLoadPicEntity>() {
                            @Override
                            public void onResponse(Response<UpLoadPicEntity> response, Retrofit info) {
                                if (response.code() == 200) {
                                    UpLoadPicEntity entity = response.body();
                                    if (entity.isSuccess() && !ListUtils.isEmpty(entity.getData())) {
                                        submitShop(entity.getData().get(0));
                                    } else {
                                        if (!TextUtils.isEmpty(entity.getMessage())) {
                                            GCommonToast.show(ExpertShopEnterAndSetActivity.this, entity.getMessage());
                                        }
                                    }
                                } else {
                                    GCommonToast.show(ExpertShopEnterAndSetActivity.this, "服务暂时不可用，请稍后再试!");
                                }
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                dismissLoadingDialog();
                                GCommonToast.show(ExpertShopEnterAndSetActivity.this, "服务暂时不可用，请稍后再试!");
                            }
                        });
                    }else {
                        GCommonToast.show(this, getString(R.string.login_no_network));
                    }
                } else {
                    // With no new image, edit mode keeps the loaded logoUrl and create mode uses
                    // the stored avatar URL.
                    if (isFromTalentShop) {
                        submitShop(logoUrl);
                    } else {
                        if (!TextUtils.isEmpty(defaultLogoUrl)) {
                            submitShop(defaultLogoUrl);
                        } else {
                            GCommonToast.show(ExpertShopEnterAndSetActivity.this, "请选择店铺LOGO");
                        }
                    }
                }
                break;
        }
    }

    private void submitShop(String url) {
        // Only an empty name is rejected; the text is not trimmed here, so a name of spaces
        // passes.
        if (TextUtils.isEmpty(binding.etShopName.getText().toString())) {
            GCommonToast.show(ExpertShopEnterAndSetActivity.this, "店铺名不能为空");
            return;
        }
        if(PhoneStatusUtils.isNetAvailable(mContext)) {
            if (isFromTalentShop) {
                SellerEnterService updataShop_service = ServiceFactory.getInstance().createService(SellerEnterService.class);
                String shopName = binding.etShopName.getText().toString();
                // If the description was never edited, the loaded advertText (or "" when it is
                // null) is sent, so the update does not clear the existing description.
                if (shopDescribe == null) {
                    if (advertText == null) {
                        advertText = "";
                    }
                    shopDescribe = advertText;
                }
                Call<OnlyDataEntity> shopApiCall = updataShop_service.updataExpertShop(shopId, url, shopDescribe, shopName, bgPosition, GomeUser.user().getToken());
                showLoadingDialog();
                shopApiCall.enqueue(new Callback<OnlyDataEntity>() {
                    @Override
                    public void onResponse(Response<OnlyDataEntity> response, Retrofit requestInfo) {
                        dismissLoadingDialog();
                        // The screen closes only when the server reports success; otherwise its
                        // message is shown and the screen stays.
                        OnlyDataEntity result = response.body();
                        if (result != null && result.isSuccess()) {
                            finish();
                            GCommonToast.show(mContext, result.getMessage());
                        } else {
                            GCommonToast.show(mContext, result != null ? result.getMessage() : "服务暂时不可用，请稍后再试!");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        dismissLoadingDialog();
                        GCommonToast.show(getApplicationContext(), t.getMessage());
                    }
                });
            } else {
                // In create mode the description is the edited text, or empty when it was never
                // edited.
                Call<ExpertEnterInfor> enterShopApiCall = ServiceFactory.getInstance().createService(SellerEnterService.class).enterExpertShop(binding.etShopName.getText().toString(), url, shopDescribe == null ? "" : shopDescribe, bgPosition, GomeUser.user().getToken());
                showLoadingDialog();
                enterShopApiCall.enqueue(new Callback<ExpertEnterInfor>() {
                    @Override
                    public void onResponse(Response<ExpertEnterInfor> response, Retrofit requestInfo) {
                        dismissLoadingDialog();
                        if (response.code() == 200) {
                            ExpertEnterInfor resultEntity = response.body();
                            if (resultEntity.isSuccess()) {
                                String h5_url = UrlConfig.getBaseUrl();
                                // The new shop id is stored under "storeid" and the shop page
                                // opens at the base URL plus "shop/index?shopId=" and that id.
                                AppShare.set("storeid", Long.parseLong(resultEntity.getData().getShopId()));
                                MShopActivity.start(mContext, h5_url + "shop/index?shopId=" + resultEntity.getData().getShopId());
                                // RESULT_OK tells the caller that a shop was created before this
                                // screen closes.
                                ExpertShopEnterAndSetActivity.this.setResult(RESULT_OK);
                                ExpertShopEnterAndSetActivity.this.finish();
                                GCommonToast.show(ExpertShopEnterAndSetActivity.this, resultEntity.getMessage());
                            } else {
                                if (!TextUtils.isEmpty(resultEntity.getMessage())) {
                                    GCommonToast.show(ExpertShopEnterAndSetActivity.this, resultEntity.getMessage());
                                }
                            }
                        } else {
                            GCommonToast.show(ExpertShopEnterAndSetActivity.this, "服务暂时不可用，请稍后再试!");
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        dismissLoadingDialog();
                        GCommonToast.show(ExpertShopEnterAndSetActivity.this, "服务暂时不可用，请稍后再试!");
                    }
                });
            }
        }else {
            GCommonToast.show(this, getString(R.string.login_no_network));
        }

    }

    @Override
    protected final void onImageReady(Bitmap bitmap, String imageFilePath) {
        // The preview is loaded from the local file path, because the image has not been uploaded
        // yet.
        binding.ivShopLogo.setImageURI(Uri.parse("file://" + imageFilePath));
        imagePath = imageFilePath;

        if(isFromTalentShop){
            logoChanged = true;
            updateSubmitEnabled();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_DESCRIBE && resultCode == RESULT_OK) {
            // An empty returned description shows the grey placeholder again, and any other text
            // is shown in dark grey.
            shopDescribe = data.getStringExtra("shopDescribe");
            if (null != shopDescribe) {
                if ("".equals(shopDescribe)) {
                    binding.tvShopDescribe.setTextColor(Color.parseColor("#999999"));
                    binding.tvShopDescribe.setText("给您的小铺一个描述吧！");
                } else {
                    binding.tvShopDescribe.setTextColor(Color.parseColor("#333333"));
                    binding.tvShopDescribe.setText(shopDescribe);
                }
            }

            // Only edit mode tracks changes. Example: loaded "abc" and returned "abc" gives false,
            // so returning the original text clears the flag.
            describeChanged = isFromTalentShop && !shopDescribe.equals(advertText);

        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            int bgresid = data.getIntExtra("bg_id", 0);
            if (0 != bgresid) {
                binding.ivShopBackground.setImageResource(bgresid);
            }

            if (data != null && !TextUtils.isEmpty(data.getStringExtra("bg_position"))) {
                // The picker returns a 0-based index, which is turned back into the 1-based
                // position; for example, "2" becomes "3".
                bgPosition = String.valueOf(Integer.valueOf(data.getStringExtra("bg_position")) + 1);
            }

            // Choosing the loaded background again clears the flag, because the check compares
            // strings with originalBgPosition.
            backgroundChanged = isFromTalentShop && !originalBgPosition.equals(bgPosition);
        }

        // The flags are re-evaluated after every result, including cancelled ones, which leave the
        // flags as they were.
        if(isFromTalentShop) {
            updateSubmitEnabled();
        }
    }

    @Override
    public void onClicked(View v, int action, String tag) {
        if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            // The title bar's back button goes through the same confirmation as the hardware back
            // key.
            confirmExit();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(isFromTalentShop) {
            // The whole current text is compared with the loaded name, so retyping the original
            // name clears nameChanged.
            nameChanged = !s.toString().equals(shopName);
            updateSubmitEnabled();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void updateSubmitEnabled(){
        // hasChanges mirrors the submit state. In create mode none of the flags is ever set, so
        // back leaves without a dialog.
        if(logoChanged || nameChanged || describeChanged || backgroundChanged){
            hasChanges = true;
            binding.tvSubmit.setEnabled(true);
        }else{
            hasChanges = false;
            binding.tvSubmit.setEnabled(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // confirmExit either goes back or shows the dialog, so the key is consumed here.
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void confirmExit() {
        if (hasChanges) {
            // Only the positive button closes the screen; cancel keeps the user's unsaved edits.
            new GCommonDialog.Builder(ExpertShopEnterAndSetActivity.this)
                    .setContent(R.string.set_shop_unchanged_notify)
                    .setPositiveName(R.string.ok)
                    .setNegativeName(R.string.cancel)
                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                        @Override
                        public void onClick(View view) {
                            ExpertShopEnterAndSetActivity.this.finish();
                        }
                    }).build().show();
        } else {
            // With no pending changes, the screen uses the normal back behaviour without asking.
            super.onBackPressed();
        }
    }
}
