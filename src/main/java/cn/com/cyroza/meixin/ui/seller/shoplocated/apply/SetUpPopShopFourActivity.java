/*
 * Collects the contact name, email and shop location for one step of a shop application and
 * submits them with the supplier id, shop name and phone gathered earlier. On creation it starts
 * automatic location through ShopLocationHelper and receives the result through the
 * LocationCallback methods. The user can replace that result by picking an address in
 * SellLocationSearchActivity. Pressing next uploads the optional shop image first, stores the
 * returned URL in uploadedPicUrl, and then calls submitShopInfo. submitShopInfo validates the
 * fields and posts them, and on success it finishes the activity with RESULT_OK.
 */
package cn.com.cyroza.meixin.ui.seller.shoplocated.apply;


import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.SellerEnterService;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.UpLoadPicEntity;
import cn.com.cyroza.meixin.ui.seller.shoplocated.apply.bean.AddressInfo;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import api.client.ServiceFactory;

import com.amap.api.location.AMapLocation;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.view.GCommonToast;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

import org.cyroza.widget.ApplyToast;
import org.cyroza.widget.CustomDialogSeller;

public class SetUpPopShopFourActivity extends SetUpShopBaseActivity implements
        ShopLocationHelper.LocationCallback {

    /**
     * Request code for the address search screen; onActivityResult accepts returned data only when
     * this code comes back with RESULT_OK.
     */
    private final static int SEARCHREQ = 0x1;
    private EditText shopPopNameEdit, emailEdit;
    private TextView addressText, addressLabel, recommendEdit;
    private RelativeLayout locateLayout;
    private Button nextButton;
    private String shopName, phone, shopImagePath;
    private long supplierId;
    /**
     * Holds the chosen location, filled either by automatic location or by the search screen,
     * whichever arrives last. submitShopInfo needs a non-empty city id (getShiId) in it before it
     * will post.
     */
    private AddressInfo addressInfo;
    LinearLayout helpLayout;
    private File imageFile;
    /**
     * Stays null unless an image upload reports success, and is passed as the last argument of the
     * submission either way.
     */
    String uploadedPicUrl;
    Pattern emailPattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate already runs with
        // these views in place.
        setContentView(R.layout.activity_set_up_pop_shop_four);
        super.onCreate(savedInstanceState);
        addressLabel = (TextView) findViewById(R.id.tv_shop_address_label);
        recommendEdit = (EditText) findViewById(R.id.et_recommend);
        shopPopNameEdit = (EditText) findViewById(R.id.et_shop_pop_name);
        shopPopNameEdit.addTextChangedListener(this);
        emailEdit = (EditText) findViewById(R.id.et_shop_email_address);
        emailEdit.addTextChangedListener(this);
        addressText = (TextView) findViewById(R.id.tv_shop_address);
        locateLayout = (RelativeLayout) findViewById(R.id.ib_shop_locate);
        locateLayout.setOnClickListener(this);
        // The locate row stays disabled until ShopLocationHelper reports either addresses or a failure.
        // Both callbacks re-enable it, so the user can only open manual search after automatic
        // location has finished.
        locateLayout.setEnabled(false);
        nextButton = (Button) findViewById(R.id.btn_shop_info_next);
        nextButton.setOnClickListener(this);
        // Starts disabled; onTextChanged enables it only when both the name and the email fields
        // are non-empty.
        nextButton.setEnabled(false);
        helpLayout = (LinearLayout) findViewById(R.id.iv_help);
        helpLayout.setOnClickListener(this);
        Intent intent = getIntent();
        shopName = intent.getStringExtra("shopName");
        shopImagePath = intent.getStringExtra("shopNameImg");
        // Falls back to 0 when the previous step passed no supplier id.
        supplierId = intent.getLongExtra("supplierId", 0);
        phone = AppShare.get("PHONE", "");
        // Starts automatic location at once; the result arrives through onAddressesReceived or
        // onLocateFailed on the listener assigned next.
        ShopLocationHelper.getInstance().locate(this, false, 0);
        ShopLocationHelper.getInstance().listener = this;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only non-emptiness is checked here; the email format is checked later in submitShopInfo.
        boolean addNameComplete = !TextUtils.isEmpty(getTextValue(shopPopNameEdit));
        boolean emailComplete = !TextUtils.isEmpty(getTextValue(emailEdit));
        nextButton.setEnabled(addNameComplete && emailComplete);
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_shop_locate:
                activitySwitchForResult(SellLocationSearchActivity.class, SEARCHREQ);
                break;
            case R.id.iv_help:
                CustomDialogSeller.Builder builder = new CustomDialogSeller.Builder(
                        SetUpPopShopFourActivity.this);
                // Shows a static explanation of how an invitation code entered by a new merchant
                // earns the inviting user a rebate.
                builder.setMessage("当A用户邀请B商家入驻惠购商城时，B商家输入A用户提供的邀请码后，并且入驻成功，则A用户可以获得惠购商城提供的返利金额");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                CustomDialogSeller dialog = builder.create();
                // Looks up the title view only after create(), so the dialog's layout is already
                // built when it is hidden.
                dialog.findViewById(R.id.title).setVisibility(View.GONE);
                dialog.show();
                dialog.setCancelable(true);
                break;
            case R.id.btn_shop_info_next:
                // Upload the shop image first if there is one; the form is submitted afterwards either way
                if (!TextUtils.isEmpty(shopImagePath)) {
                    imageFile = new File(shopImagePath);
                    // With no network the flow stops at a toast and nothing is submitted. Without
                    // an image path, submitShopInfo runs directly and does its own network check.
                    if (PhoneStatusUtils.isNetAvailable(mContext)) {
                        RequestBody requestBody = RequestBody.create(
                                MediaType.parse("image/*"),
                                imageFile
                        );
                        final Call<UpLoadPicEntity> repo = ServiceFactory.getInstance().getUpLoadPicService().upLoadPicService(requestBody);
                        if (PhoneStatusUtils.isNetAvailable(mContext)) {
                            repo.enqueue(new Callback<UpLoadPicEntity>() {
                                @Override
                                public void onResponse(Response<UpLoadPicEntity> upLoadPicRespApiResponse, Retrofit requestInfo) {
                                    // A 200 response with success stores the first returned URL. A
                                    // non-200 response or an onFailure still submits, but with
                                    // uploadedPicUrl left as it was.
                                    if (upLoadPicRespApiResponse.code() == 200) {
                                        UpLoadPicEntity upLoadPicEntity = upLoadPicRespApiResponse.body();
                                        if (upLoadPicEntity.isSuccess()) {
                                            uploadedPicUrl = upLoadPicEntity.getData().get(0);
                                        } else {
                                            // When the server rejects the image, the form is still
                                            // submitted and the user is also told the image format
                                            // was wrong.
                                            submitShopInfo();
                                            GCommonToast.show(mContext, "图片格式错误，上传失败，请重新选择");
                                            return;
                                        }
                                    }
                                    submitShopInfo();
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    submitShopInfo();
                                }
                            });
                        }
                    } else {
                        GCommonToast.show(mContext, getString(R.string.login_no_network));
                    }
                } else {
                    submitShopInfo();
                }
                break;
            
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == SEARCHREQ) {
            if (data != null) {
                addressInfo = data.getParcelableExtra("location");
                // Darkens the address text and label to the same colour used after automatic
                // location succeeds.
                addressText.setTextColor(Color.parseColor("#333333"));
                addressLabel.setTextColor(Color.parseColor("#333333"));
                // Replaces any automatically located address entirely, including its region ids
                // and coordinates.
                addressText.setText(addressInfo.getStreet());
            }
        }
    }

    /**
     * Validates in order: contact name, email format, then location. It shows one message for the
     * first problem and sends nothing unless all three pass.
     */
    final void submitShopInfo() {
        final String connecter = getTextValue(shopPopNameEdit);
        final String email = getTextValue(emailEdit);
        if (TextUtils.isEmpty(connecter)) {
            ApplyToast.getInstance(this).showApplySuccess("", "联系人姓名不能为空", false, true);
        } else if (!emailPattern.matcher(email).matches()) {
            ApplyToast.getInstance(this).showApplySuccess("", "请输入正确格式的邮箱", false, true);
        } else {
            // A location from onAddressesReceived with an empty address list has no city id, so it
            // lands in the "location required" branch until the user picks an address manually.
            if (addressInfo != null && !TextUtils.isEmpty(addressInfo.getShiId())) {
                final Call<MResponse> repo = ServiceFactory.getInstance().createService(SellerEnterService.class).
                        checkSellerEnterFour(
                                supplierId,
                                shopName,
                                connecter,
                                email,
                                addressInfo.getStreet(),
                                Long.parseLong(addressInfo.getShiId()),
                                phone,
                                addressInfo.getLongitude(),
                                addressInfo.getLatitued(),
                                uploadedPicUrl
                        );
                if (PhoneStatusUtils.isNetAvailable(mContext)) {
                    repo.enqueue(new Callback<MResponse>() {
                        @Override
                        public void onResponse(Response<MResponse> checkResultRespApiResponse, Retrofit requestInfo) {
                            if (checkResultRespApiResponse.code() == 200) {
                                MResponse checkResultEntity = checkResultRespApiResponse.body();
                                // Only a successful server result finishes the screen;
                                // setResult(RESULT_OK) lets the opener know this step is complete.
                                if (checkResultEntity.isSuccess()) {
                                    ApplyToast.getInstance(mContext).showApplySuccess("",
                                            "商家信息录入成功", false, true);
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    // A server rejection with no message shows nothing, and the
                                    // user stays on the form.
                                    if (!TextUtils.isEmpty(checkResultEntity.getMessage())) {
                                        ApplyToast.getInstance(mContext).showApplySuccess("",
                                                checkResultEntity.getMessage(), false, true);
                                    }
                                }
                            } else {
                                ApplyToast.getInstance(mContext).showApplySuccess("",
                                        "网络连接异常", false, true);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            ApplyToast.getInstance(mContext).showApplySuccess("",
                                    "网络连接异常", false, true);
                        }
                    });
                } else {
                    GCommonToast.show(mContext, getString(R.string.login_no_network));
                }
            } else {
                GCommonToast.show(SetUpPopShopFourActivity.this, "位置信息不能为空");
            }
        }
    }

    @Override
    public final void onLocationChanged(AMapLocation aMapLocation) {
        
    }

    @Override
    public final void onAddressesReceived(List<AddressInfo> addresses, AMapLocation aMapLocation) {
        locateLayout.setEnabled(true);
        // Builds a fresh AddressInfo from the fix, replacing any earlier one, with coordinates and
        // street taken from the AMapLocation.
        addressInfo = new AddressInfo();
        addressInfo.setLongitude(aMapLocation.getLongitude());
        addressInfo.setLatitued(aMapLocation.getLatitude());
        addressInfo.setStreet(aMapLocation.getStreet());
        addressText.setText(addressInfo.getStreet());
        addressText.setTextColor(Color.parseColor("#333333"));
        addressLabel.setTextColor(Color.parseColor("#333333"));
        // Region ids come only from the first resolved address. If the list is empty, only
        // coordinates and street are set, and submission will ask for a location.
        if (addresses.size() > 0) {
            AddressInfo address = addresses.get(0);
            addressInfo.setShengId(address.getShengId());
            addressInfo.setShiId(address.getShiId());
            addressInfo.setXianId(address.getXianId());
            Log.i("---auto_Longitude---", "" + addressInfo.getLongitude());
            Log.i("---auto_Latitued---", "" + addressInfo.getLatitued());
            Log.i("---auto_Street---", addressInfo.getStreet());
            // Logs the province, city and county ids copied just above for the first address.
            Log.i("---auto_ShengId---", addressInfo.getShengId());
            Log.i("---auto_ShiId---", addressInfo.getShiId());
            Log.i("---auto_XianId---", addressInfo.getXianId());
        }
    }

    @Override
    public final void onLocateFailed() {
        // Re-enables the locate row so the user can choose an address manually. The address label
        // colour is left unchanged here.
        locateLayout.setEnabled(true);
        addressText.setText("定位失败，请手动选择");
    }


}
