/*
 * Shows the ways to add IM contacts, and runs a Weibo authorization flow when the Weibo row is
 * picked. onClick sends each row to its own screen, except the Weibo row. For that row, a stored
 * login source of "weibo" opens the friend list at once; otherwise check3rdAccountBinding asks the
 * server for the binding state and starts SSO authorization. AuthListener then either binds the
 * new uid through bind3rdAccound or compares it with the already bound id. hasWeiboBound,
 * thirdPartyId and mAccessToken carry state across these asynchronous steps. onActivityResult must
 * pass results on to mSsoHandler, or the authorization never reaches AuthListener.
 */
package com.mx.pelrivio.legacy.view.actvity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.UserService;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.zxing.activity.CaptureActivity;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.AddAuthorBody;
import com.cyroza.fxbim.domain.response.Check3rdAccountBindingResponse;
import com.cyroza.share.utils.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import app.databinding.ImAddLayoutBinding;

import retrofit.Response;
import retrofit.Retrofit;

import org.cyroza.core.base.UIBaseActivity;
import org.cyroza.widget.GCommonTitleBar;

/**
 * describe:IM添加朋友
 */
public class IMAddActivity extends UIBaseActivity implements View.OnClickListener {

    private ImAddLayoutBinding oBinding;
    private AuthInfo mAuthInfo;
    private SsoHandler mSsoHandler;
    private Oauth2AccessToken mAccessToken;
    /**
     * Written by the server binding check and read in AuthListener, where it chooses between
     * binding the new uid and comparing uids.
     */
    private boolean hasWeiboBound;
    /**
     * Holds the bound Weibo id taken from the server's third-party id; it is assigned only when
     * hasWeiboBound is true.
     */
    String thirdPartyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding = DataBindingUtil.setContentView(this, R.layout.activity_imadd_layout);
        initView();

        // mSsoHandler is built here with the app key, redirect URL and permission scopes, so it
        // exists before any click can call authorize.
        mAuthInfo = new AuthInfo(this, com.cyroza.share.Constants.getWeiboAppKey(), "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mSsoHandler = new SsoHandler(this, mAuthInfo);
    }

    private void initView() {
        oBinding.titleBar.getCenterTextView().setText(com.mx.pay.R.string.im_add);
        oBinding.titleBar.setListener(titleBarListener);
        oBinding.scanInclude.scanItem.setOnClickListener(this);
        oBinding.phoneContactItem.setOnClickListener(this);
        oBinding.weiboContactItem.setOnClickListener(this);
        oBinding.nearbyPersonItem.setOnClickListener(this);
        oBinding.shakeItem.setOnClickListener(this);
        oBinding.searchItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the phone-contact branch fills this; the other branches build their intents inline.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.imadd_scan:
                CaptureActivity.start(mContext);
                break;
            case R.id.imadd_phone_contact:
                if (TelephoneUtil.isNetworkAvailable(mContext)) {
                    intent = new Intent(IMAddActivity.this, AddPhoneContactActivity.class);
                    startActivity(intent);
                } else {
                    GCommonToast.show(mContext, R.string.comm_request_network_unavaliable);
                }
                break;
            case R.id.imadd_weibo_contact:
                if (TelephoneUtil.isNetworkAvailable(mContext)) {
                    // The "" default makes the equals check false when no login source was ever
                    // stored, which sends the user to the server binding check.
                    Object loginWhereFrom = AppShare.get("THIRDLOGINWHEREFROM", "");
                    if ("weibo".equals(loginWhereFrom)) {//已经账户登陆验证过了
                        Intent intentList = new Intent(this, WeiboFriendsListActivity.class);
                        startActivity(intentList);
                    }else {
                        // 从后台获取是否已经绑定了微博账户
                        check3rdAccountBinding();
                    }
                } else {
                    GCommonToast.show(mContext, R.string.comm_request_network_unavaliable);
                }
                break;
            case R.id.imadd_nearby_person:
                startActivity(new Intent(mContext, IMAddNearbyPersonActivity.class));
                break;
            case R.id.imadd_shake:
                startActivity(new Intent(mContext, IMAddShakeActivity.class));
                break;
            case R.id.im_search_rl:
                startActivity(new Intent(mContext, IMAddUserSearchActivity.class));
                break;
        }
    }

    /**
     * 当 SSO 授权 Activity 退出时，该函数被调用。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SSO 授权回调
        if (mSsoHandler != null) {
            // Without this forwarding the SSO result never reaches AuthListener, so no token would
            // be parsed.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private void bind3rdAccound(String thirdPartyId) {
        // The stored user id must be numeric, because Long.parseLong throws NumberFormatException
        // on any other text.
        long userId = Long.parseLong(GomeUser.user().getUserId());

        // Binds the authorized uid to the current user and passes 3 and two empty strings as the
        // remaining body fields.
        ServiceFactory.getInstance().createService(UserService.class)
                .thirdPartyAccountBinding(new AddAuthorBody(userId, 3, thirdPartyId, "", ""))
                .enqueue(new ApiCallback<MResponse>() {
                    @Override
                    protected void onSuccess(Response<MResponse> rsp, Retrofit requestInfo) {
                        if (rsp.isSuccess()) {
                            // On code 0 the friend list opens only while the token is still valid;
                            // codes 409 and 500 toast the server message, and other codes or
                            // non-success HTTP responses show nothing.
                            if (rsp.body().getCode() == 0) {
                                if (mAccessToken.isSessionValid()) {
                                    Intent intent = new Intent(IMAddActivity.this, WeiboFriendsListActivity.class);
                                    startActivity(intent);
                                }
                            } else if (rsp.body().getCode() == 409 || rsp.body().getCode() == 500) {
                                GCommonToast.show(IMAddActivity.this, rsp.body().getMessage());
                            }
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg, Retrofit requestInfo) {
                        GCommonToast.show(IMAddActivity.this, errorMsg);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        GCommonToast.show(IMAddActivity.this, t.getMessage());
                    }
                });

    }

    private void check3rdAccountBinding() {
        // Only a successful response with non-null data goes on to authorization; error and
        // failure paths just toast.
        ServiceFactory.getInstance().createService(UserService.class).check3rdAccountBinding("weibo").enqueue(new ApiCallback<Check3rdAccountBindingResponse>() {

            @Override
            protected void onSuccess(Response<Check3rdAccountBindingResponse> rsp, Retrofit requestInfo) {
                if (rsp.isSuccess() && rsp.body().getData() != null) {
                    Check3rdAccountBindingResponse.Check3rdAccountBindingData data = rsp.body().getData();
                    hasWeiboBound = data.isBound();
                    // 登录授权
                    mSsoHandler.authorize(new AuthListener());
                    if (hasWeiboBound) {
                        // Keeps the second piece of the underscore-split id, so for example "x_42"
                        // gives "42", the form compared with the token uid.
                        thirdPartyId = data.getThirdPartyId().split("_")[1];
                    }
                }
            }

            @Override
            protected void onError(int errorCode, String errorMsg, Retrofit requestInfo) {
                GCommonToast.show(IMAddActivity.this, errorMsg);
            }

            @Override
            public void onFailure(Throwable t) {
                GCommonToast.show(IMAddActivity.this, t.getMessage());
            }
        });
    }

    /**
     * Only the left button is handled, and it acts as back.
     */
    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int action, String tag) {
            switch (action) {
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    onBackPressed();
                    break;
            }
        }
    };

    /**
     * Receives the SSO result and decides, from hasWeiboBound and thirdPartyId, whether to bind,
     * open the friend list or reject.
     */
    private class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {

                // 保存 Token
                AccessTokenKeeper.writeAccessToken(IMAddActivity.this, mAccessToken);

                // When unbound, the token uid is bound to this user. When bound, a matching uid
                // opens the list, and a different uid shows a toast that this Weibo account is
                // bound to another account.
                if (!hasWeiboBound) {
                    bind3rdAccound(mAccessToken.getUid());
                } else {
                    if (mAccessToken.getUid().equals(thirdPartyId)) {
                        Intent intent = new Intent(IMAddActivity.this, WeiboFriendsListActivity.class);
                        startActivity(intent);
                    } else {
                        GCommonToast.show(IMAddActivity.this, "该微博账号已绑定其他星河账号");
                    }
                }

            } else {
                // For an invalid session, the toast says authorization failed and appends any
                // returned code.
                String code = values.getString("code");
                String message = "授权失败";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                GCommonToast.show(IMAddActivity.this, message);
            }
        }

        @Override
        public void onCancel() {
            // Cancellation and SDK exceptions each show a short toast and leave the screen
            // unchanged.
            Toast.makeText(IMAddActivity.this,
                    "取消授权", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(IMAddActivity.this,
                    "授权异常", Toast.LENGTH_SHORT).show();
        }
    }
}
