/*
 * Runs a sign-in screen: a password login that may require an image captcha, plus third-party
 * sign-in through QQ, WeChat, Weibo and two web-page providers. Password login calls loginSafety
 * on the shared user object. Every third-party path gathers an id, name and avatar and ends in
 * loginSns2. SDK results come back by different routes: QQ and Weibo through onActivityResult,
 * WeChat through a static response field that onResume consumes, and the web providers through
 * request codes 10002 and 10003, which lead to loginUnite. Several child screens' OK results end
 * in navigateAfterLogin, which opens the interest picker, opens an interest-category screen or
 * finishes with RESULT_OK.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import app.databinding.ActivityLoginV2Binding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.WXAccessToken;
import cn.com.cyroza.meixin.api.response.WXUserInfo;
import cn.com.cyroza.meixin.api.service.MineService;
import cn.com.cyroza.meixin.api.service.UserService;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.mine.JudgeNeedImageVerificationResponse;
import cn.com.cyroza.meixin.bean.mine.LoginImageVerifitionResponse;
import cn.com.cyroza.meixin.bean.mine.LoginRequest;
import cn.com.cyroza.meixin.bean.mine.UniteLoginGetInforResponse;
import cn.com.cyroza.meixin.bean.mine.UntiteLoginGetInforRequest;
import cn.com.cyroza.meixin.logic.mine.model.bean.InterestListResponse.InterestListData.InterestCategoryBean;
import cn.com.cyroza.meixin.logic.mine.model.bean.InterestListResponse;
import cn.com.cyroza.meixin.logic.mine.view.activity.MineInterestActivity;
import cn.com.cyroza.meixin.utils.Constant;
import cn.com.cyroza.meixin.utils.LoginUtils;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.share.Constants;
import com.cyroza.share.utils.AccessTokenKeeper;
import com.google.gson.JsonObject;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.utils.Global;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import api.client.ApiCallback;
import api.client.ServiceFactory;


import config.UrlConfig;
import com.cyroza.share.config.WxAuthResult;

import com.tencent.connect.UserInfo;


import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import com.sina.weibo.sdk.openapi.UsersAPI;

import java.util.ArrayList;
import java.util.HashMap;

import org.cyroza.widget.GCommonTitleBar;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends GBaseActivity {
    ActivityLoginV2Binding binding;
    private Tencent tencentApi;
    /**
     * Request code for MineInterestActivity, which navigateAfterLogin starts on first login. An OK
     * result from it calls navigateAfterLogin again, which by then sees ISFIRSTLOGIN set and takes
     * the other branch.
     */
    private final int interestRequestCode = 9999;
    /**
     * Read from the launching intent. navigateAfterLogin fetches interest categories instead of
     * finishing only when this equals "circle_tab_login_to_add_interest_value"; null or any other
     * value finishes the screen.
     */
    private String addInterestKey = null;
    /**
     * Extra name under which the registration screen (request code 889) may return a phone number,
     * which onActivityResult then puts into the login-name field.
     */
    private final String registerPhoneKey = "register_phone";
    String contactPerformedPhoneIds;
    private IWXAPI wxApi;
    private Oauth2AccessToken weiboToken;
    private SsoHandler ssoHandler;
    private AuthInfo weiboAuthInfo;
    /**
     * Wall-clock milliseconds of the last onPause. 0 means no pause is pending, so onResume skips
     * the 30-second clearing of the input fields.
     */
    private long pauseTime = 0;
    private String userConnectionStatusKey = "kUserConnectionStatus";
    /**
     * Assigned by QqLoginListener from the QQ auth reply and read later by the user-info
     * callbacks, so it must be set before those callbacks run.
     */
    String openId;
    /** The QQ nickname that QqUserInfoListener passes on to loginSns2. */
    String spareText;
    /**
     * Authorization code taken from the WeChat response in onResume and then exchanged for an
     * access token.
     */
    String wechatCode;
    /**
     * Names the three SDK-based providers for startSnsLogin. toString returns the lowercase value,
     * so SNS.Weixin prints as "weixin".
     */
    public enum SNS {
        QQ("qq"), Weixin("weixin"), Weibo("weibo");
        String value;

        private SNS(String value) {
            this.value = value;
        }

        public String toString() {
            return value;
        }
    }

    private String source = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before any binding field is used below or in the listeners.
        binding = DataBindingUtil.setContentView(mContext, R.layout.activity_login_v2);
        // 拿到当前页面对应的活动ID
        Intent mIntent = getIntent();
        // The activity number is saved when present and removed otherwise, so a value left by an
        // earlier launch does not carry into this one.
        if (mIntent != null) {
            String activeNo = mIntent.getStringExtra("activeNo");
            if (!TextUtils.isEmpty(activeNo)) {
                // 保存当前页面的活动ID
                AppShare.set("login_activity_no", activeNo);
            } else {
                AppShare.remove("login_activity_no");
            }

        }
        Intent intent = getIntent();
        if (null != intent) {
            addInterestKey = intent.getStringExtra("circle_tab_login_to_add_interest_key");
            source = intent.getStringExtra("source");
        }
        // The captcha row starts hidden. Only the check below, or a login result that asks for a
        // code, makes it visible.
        binding.h.setVisibility(View.GONE);
        // Both text fields share one watcher, so the login button state is recomputed whichever
        // field changes.
        binding.c.addTextChangedListener(inputWatcher);
        binding.d.addTextChangedListener(inputWatcher);
        binding.p.setListener(titleBarListener);
        binding.p.getButtomLine().setVisibility(View.GONE);

        // 上传页面浏览事件
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> pageInfo = new HashMap<String, String>();
        pageInfo.put("page_name", "登录页");
        list.add(pageInfo);
        StatisticsUtil.onEvent(LoginActivity.this, "P000A002", list);

        // 获取是否需要图片识别
        ServiceFactory.getInstance().createService(UserService.class).judgeNeedImageVerification().enqueue(new ApiCallback<JudgeNeedImageVerificationResponse>() {
            @Override
            protected void onSuccess(Response<JudgeNeedImageVerificationResponse> response, Retrofit info) {
                JudgeNeedImageVerificationResponse body = response.body();
                // A null body or null data leaves the row hidden, as do the empty error and
                // failure callbacks, so login then goes ahead without a code.
                if (null != body && null != body.getData() && body.getData().isNeedVerification()) {
                    // 需要图片验证码时显示并加载
                    binding.h.setVisibility(View.VISIBLE);
                    loadImageVerification();
                }
            }

            @Override
            protected void onError(int statusCode, String resultMsg, Retrofit info) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    private GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {

        @Override
        public void onClicked(View v, int what, String extra) {
            // The left button goes back and reports cancel. The right text opens registration
            // under request code 889, whose result onActivityResult handles.
            if (what == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed();
                setResult(RESULT_CANCELED);
            } else if (what == GCommonTitleBar.ACTION_RIGHT_TEXT) {

                // 类cell:首页-登录页面-立即注册按钮点击
                ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
                HashMap<String, String> eventInfo_b = new HashMap<String, String>();
                eventInfo_b.put("page_name", "立即注册按钮");
                list.add(eventInfo_b);
                StatisticsUtil.onEvent(LoginActivity.this, "B000A064", list);

                Intent intent = new Intent();
                intent.setClass(mContext, RegisterVerifyImageCodeActivity.class);
                startActivityForResult(intent, 889);
            }
        }
    };

    /**
     * 隐藏手机屏幕上键盘
     */
    public void hideSystemKeyBoard(View view) {
        // The keyboard is hidden through the given view's window token, so any view attached to
        // this window will do.
        InputMethodManager imm = (InputMethodManager) LoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 隐藏键盘
     */
    public void onHideKeyboardClick(View view) {
        hideSystemKeyBoard(binding.c);
    }

    /**
     * 去开通一账户
     */
    public void onToOneAccountOpen(View view) {
        Intent intent = new Intent();
        intent.setClass(mContext, OneAccountOpenAgreementActivity.class);
        // An OK result from this screen (request code 10004) goes straight to navigateAfterLogin.
        startActivityForResult(intent, 10004);
    }

    /**
     * 获取输入框内变化事件
     */
    private TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button is enabled only when trimmed d is non-empty and trimmed c has at least 6
            // characters. For example, name "abc" with "12345" (5 chars) keeps it disabled, while
            // "123456" enables it. Spaces at either end do not count toward the 6.
            if (binding.d.getText().toString().trim().length() > 0 && binding.c.getText().toString().trim().length() >= 6) {
                binding.a.setEnabled(true);
            } else {
                binding.a.setEnabled(false);
            }
        }
    };

    /**
     * 忘记密码
     */
    public void onFindPasswordClick(View view) {
        Intent intent = new Intent();
        intent.setClass(mContext, FindPasswordVerifyImageCodeActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("bbb", "time=" + (System.currentTimeMillis() - pauseTime));
        // If more than 30 000 ms passed since onPause, both fields are wiped. For example, a pause
        // at t and a resume at t+45 000 give 45 000 > 30 000, so the fields are cleared, while
        // t+20 000 keeps them. Resetting pauseTime to 0 stops the same pause from clearing again
        // on a later resume.
        if (pauseTime != 0) {
            if (System.currentTimeMillis() - pauseTime > 30 * 1000) {
                binding.d.setText("");
                binding.c.setText("");
                pauseTime = 0;
            }
        }
        // Closes any loading dialog left open by a third-party flow that switched to another app
        // and came back.
        dismissLoadingDialog();

        // The WeChat SDK reply arrives through this static field rather than through
        // onActivityResult. It is nulled right after being read, so the next onResume does not
        // process the same authorization again.
        if ((null != WxAuthResult.response)) {
            Bundle bundle = new Bundle();
            WxAuthResult.response.toBundle(bundle);
            WxAuthResult.response = null;
            SendAuth.Resp resp = new SendAuth.Resp(bundle);
            wechatCode = resp.code;
            final String code = wechatCode;
            // An empty code shows a failure toast and makes no token request.
            if (!TextUtils.isEmpty(code)) {
                String appId = Constants.getWechatAppId();
                String appSecret = Constants.getWechatAppSecret();
                // Exchanges the code for a token with grant type "authorization_code". The error
                // and failure callbacks are empty, so in those cases the flow stops silently.
                Call<JsonObject> call = ServiceFactory.getInstance().getWXService().getAccessToken(appId, appSecret, "authorization_code", code);
                call.enqueue(new ApiCallback<JsonObject>() {
                    @Override
                    protected void onSuccess(Response<JsonObject> response, Retrofit info) {
                        JsonObject jsonObject = response.body();
                        if (jsonObject != null) {
                            // The body must carry both "openid" and "access_token". These two
                            // values feed the profile request in getWechatUserInfo.
                            String openId = jsonObject.get("openid").getAsString();
                            String accessToken = jsonObject.get("access_token").getAsString();
                            getWechatUserInfo(accessToken, openId);
                        }
                    }

                    @Override
                    protected void onError(int statusCode, String responseString, Retrofit info) {

                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
            } else {
                GCommonToast.show(mContext, "微信第三方登录失败，请重试");
            }

        }
    }

    /**
     * 获取微信用户信息并登录
     */
    private void getWechatUserInfo(String accessToken, String openId) {
        // Second WeChat step: reads openid, nickname, unionid and headimgurl from the profile and
        // hands them to loginSns2. Errors and failures end the flow silently.
        ServiceFactory.getInstance().getWXService().getUserInfo(accessToken, openId).enqueue(new ApiCallback<JsonObject>() {
            @Override
            protected void onSuccess(Response<JsonObject> response, Retrofit info) {
                JsonObject userInfo = response.body();
                if (userInfo != null) {
                    String openId = userInfo.get("openid").getAsString();
                    String nickName = userInfo.get("nickname").getAsString();
                    String unionId = userInfo.get("unionid").getAsString();
                    String headImgUrl = userInfo.get("headimgurl").getAsString();
                    // unionId is passed as loginSns2's fourth argument, which loginSns2 forwards
                    // to loginSns in the third position.
                    loginSns2("weixin", openId, nickName, unionId, headImgUrl);
                }
            }

            @Override
            protected void onError(int statusCode, String responseString, Retrofit info) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stored so that onResume can measure how long the screen was away.
        pauseTime = System.currentTimeMillis();
        Log.e("bbb", "activityPauseTime=" + pauseTime);
    }

    /**
     * 处理加载图片验证码逻辑
     */
    public void getImageVerificationClick(View view) {
        loadImageVerification();

    }

    /**
     * 加载图片验证码
     */
    private void loadImageVerification() {
        // The call object is built before the network check but is enqueued only when the network
        // is available. Otherwise a no-network toast is shown.
        Call<LoginImageVerifitionResponse> call = ServiceFactory.getInstance().createService(UserService.class).getImageVerifition();
        boolean isNetAvailable = PhoneStatusUtils.isNetAvailable(mContext);
        if (isNetAvailable) {
            showLoadingDialog("正在获取图片验证码...");
            call.enqueue(new ApiCallback<LoginImageVerifitionResponse>() {

                @Override
                protected void onSuccess(Response<LoginImageVerifitionResponse> response, Retrofit info) {
                    dismissLoadingDialog();
                    LoginImageVerifitionResponse loginImageVerifitionResponse = response.body();
                    if (null != loginImageVerifitionResponse) {
                        // 清理输入框中图片验证码
                        binding.b.setText("");
                        // The image string is decoded, and the shown bitmap is replaced only when
                        // decoding gives a non-null result. Otherwise the old image stays on
                        // screen.
                        if (LoginUtils.stringtoBitmap(loginImageVerifitionResponse.getData().getImage()) != null) {
                            binding.o.setImageBitmap(LoginUtils.stringtoBitmap(loginImageVerifitionResponse.getData().getImage()));
                        }

                    }
                }

                @Override
                protected void onError(int statusCode, String resultMsg, Retrofit info) {
                    // The dialog is closed in the success, error and failure callbacks alike. The
                    // error toast appears only when the server message is non-empty.
                    dismissLoadingDialog();
                    if (!TextUtils.isEmpty(resultMsg)) {
                        GCommonToast.show(mContext, resultMsg);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    dismissLoadingDialog();
                    GCommonToast.show(mContext, "服务暂时不可用，请稍后再试!");
                }
            });
        } else {
            //net exception
            GCommonToast.show(mContext, getString(R.string.login_no_network));
        }
    }

    /**
     * 登录
     */
    public void onLoginClick(View view) {
        // 类cell:首页登录页面登录按钮被点击
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> eventInfo_b = new HashMap<String, String>();
        eventInfo_b.put("page_name", "登录页按钮点击");
        list.add(eventInfo_b);
        StatisticsUtil.onEvent(LoginActivity.this, "B000A000", list);

        // 登录请求
        LoginRequest loginRequest = new LoginRequest();
        // Both values are trimmed, matching the watcher check that enabled the button.
        String name = binding.d.getText().toString().trim();
        String pass = binding.c.getText().toString().trim();
        loginRequest.loginName = name;
        loginRequest.password = pass;
        // A code is required only while the captcha row is visible. An empty code shows a toast
        // and returns before the keyboard is hidden or the dialog shown.
        if (binding.h.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(binding.b.getText().toString())) {
                // 图片验证码为空Toast提醒
                GCommonToast.show(mContext, "请输入图片验证码");
                return;
            } else {
                loginRequest.verificationCode = binding.b.getText().toString();
            }
        }
        hideSystemKeyBoard(binding.c);
        showLoadingDialog("正在登录...");
        // loginSafety reports back through IUserLogin. Both callbacks close the dialog opened just
        // above.
        GomeUser.user().loginSafety(loginRequest, new GomeUser.IUserLogin() {
            @Override
            public void onLoginSuccess(GomeUser user) {
                com.orhanobut.logger.Logger.t("im").d("login successfully.");
                // A LoginFailWithVerificationCode state means a captcha is now needed. The row is
                // shown and a fresh image loaded, so the user can enter it and tap login again.
                if (user.state() != GomeUser.UserState.LoginFail) {
                    if (user.state() == GomeUser.UserState.LoginFailWithVerificationCode) {
                        // 此处应该显示图片验证码，且清掉验证码，重新登录
                        binding.h.setVisibility(View.VISIBLE);
                        loadImageVerification();
                    } else if (user.state() == GomeUser.UserState.Login) {

                    }

                }
                dismissLoadingDialog();
            }

            @Override
            public void onLoginFail(String message) {
                dismissLoadingDialog();

            }
        }, LoginActivity.this);
    }

    /**
     * 三方登陆
     */
    public void loginSns2(String type, String thirdPartId, String appId, String thirdPartefUserName, String thirdPartUrl) {
        // The dialog opened here is closed in either IUserLogin callback.
        showLoadingDialog("正在登录...");
        // The third and fourth parameters are passed to loginSns in swapped order:
        // thirdPartefUserName goes third and appId fourth. For example, the WeChat path passes
        // nickName as appId and unionId as the name, so loginSns receives unionId third and
        // nickName fourth.
        GomeUser.user().loginSns(type, thirdPartId, thirdPartefUserName, appId, thirdPartUrl, new GomeUser.IUserLogin() {
            @Override
            public void onLoginSuccess(GomeUser user) {
                if (user.state() != GomeUser.UserState.LoginFail) {
                    if (user.state() == GomeUser.UserState.Login) {

                    }

                }
                dismissLoadingDialog();
            }

            @Override
            public void onLoginFail(String message) {
                dismissLoadingDialog();

            }
        }, this);
    }

    /**
     * 更多
     */
    public void onMoreThirdPartyClick(View view) {
        binding.i.setVisibility(View.VISIBLE);
        binding.g.setVisibility(View.VISIBLE);
        binding.j.setVisibility(View.GONE);
        // The margins are changed in place on n's existing LayoutParams object; no new params
        // object is set.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.n.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
    }

    /**
     * 第三方登录
     */
    public void onThirdPartyClick(View view) {
        // 加载中
        showLoadingDialog("正在登录...");
        // The loading dialog is shown before the dispatch. The SDK paths rely on their listeners,
        // or on onResume after returning, to close it.
        switch (view.getId()) {
            case R.id.ll_login_wechat://微信
                reportThirdPartyPage("weixin");
                startSnsLogin(SNS.Weixin);
                break;
            case R.id.ll_login_qq:
                reportThirdPartyPage("qq");
                startSnsLogin(SNS.QQ);
                break;
            case R.id.ll_login_weibo:
                reportThirdPartyPage("weibo");
                startSnsLogin(SNS.Weibo);
                break;
            case R.id.ll_login_jixin://集信
                // Each web provider builds a URL from a base address plus an app id and opens the
                // web view with its own request code. onActivityResult turns the returned
                // authorization into a loginUnite call.
                String jixinUrl = UrlConfig.getJiXinLoginUrl() + Constants.getJiXinAppId();
                MineUniteLoginWebViewActivity.startForResult(mContext, jixinUrl, 1, 10002);
                break;
            case R.id.ll_login_gomepay://国美付
                String gomepayUrl = UrlConfig.getGomePayLoginUrl() + Constants.getGomePayAppId();
                MineUniteLoginWebViewActivity.startForResult(mContext, gomepayUrl, 2, 10003);
                break;
            default:
        }
    }

    /**
     * One listener instance is shared by login() and by the result forwarding in onActivityResult,
     * so both reach the same callbacks and tencentApi state.
     */
    private QqLoginListener qqListener = new QqLoginListener();

    /**
     * 发起第三方登录
     */
    private void startSnsLogin(SNS sns) {
        if (sns == SNS.QQ) {
            // A new Tencent instance is made on each attempt and kept in tencentApi, which
            // QqLoginListener checks before storing the token.
            tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
            // Logout runs before the session check, so any stored session is dropped before
            // deciding whether to call login.
            tencentApi.logout(this);
            Tencent qqAuth = tencentApi;
            Log.d("openSDK_LOG.QQAuth",
                    new StringBuilder("isSessionValid(), result = ").append(qqAuth.getQQToken().isSessionValid() ? "true" : "false").toString());
            // 会话无效时发起QQ授权登录
            if (!qqAuth.getQQToken().isSessionValid()) {
                Log.i("openSDK_LOG.Tencent",
                        new StringBuilder("login() with activity, scope is ").append("all").toString());
                Tencent loginAuth = tencentApi;
                Log.i("openSDK_LOG.QQAuth", "login()");
                Log.i("openSDK_LOG.QQAuth", "-->login activity: " + this);
                // The scope "all" is requested. The reply reaches qqListener directly or through
                // onActivityResult.
                loginAuth.login(this, "all", qqListener);
            } else {
                tencentApi.logout(this);
            }
        } else if (sns == SNS.Weixin) {
            String appId = Constants.getWechatAppId();
            // The WeChat API object is created on each attempt. If WeChat is not installed, the
            // dialog shown by onThirdPartyClick is closed here, because no reply will come back.
            wxApi = WXAPIFactory.createWXAPI(mContext, appId, true);
            if (!wxApi.isWXAppInstalled()) {
                dismissLoadingDialog();
                GCommonToast.show(mContext, "未检测到微信，请安装微信后进行第三方登录!");
                return;
            }
            // After registerApp, the SendAuth request asks for scope snsapi_userinfo. The reply is
            // stored in WxAuthResult.response and handled in onResume.
            wxApi.registerApp(appId);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo";
            wxApi.sendReq(req);
        } else if (sns == SNS.Weibo) {
            weiboAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            // ssoHandler is kept in a field because onActivityResult must pass results to
            // authorizeCallBack for the Weibo authorization to finish.
            ssoHandler = new SsoHandler(this, weiboAuthInfo);
            ssoHandler.authorize(new WeiboLoginListener());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for 889 sets AUTOLOGIN. A returned phone fills the login name. pauseTime is
        // reset because onResume runs after this, and it would otherwise wipe the field if
        // registration took more than 30 seconds. Without a phone the screen navigates on.
        if (requestCode == 889 && resultCode == RESULT_OK) {
            AppShare.set("AUTOLOGIN", true);
            if (null != data && !TextUtils.isEmpty(data.getStringExtra(registerPhoneKey))) {
                pauseTime = 0;
                binding.d.setText(data.getStringExtra(registerPhoneKey));
            } else {
                navigateAfterLogin();
            }
        } else if (requestCode == 888 && resultCode == RESULT_OK) {
            // An OK result for 888 sets AUTOLOGIN and then navigates, with no phone prefill.
            AppShare.set("AUTOLOGIN", true);
            navigateAfterLogin();
        } else if (requestCode == 10003 && resultCode == RESULT_OK) {

            // 国美付
            if (data != null) {
                // Both web providers return their authorization under the same extra key. A null
                // intent or a null value ends the flow with no message.
                String gomeAuthorization = data.getStringExtra("gome_three_coede");
                if (gomeAuthorization != null) {
                    loginUnite(gomeAuthorization, "gomepay");
                }

            }

        } else if (requestCode == 10002 && resultCode == RESULT_OK) {
            //集信
            if (data != null) {
                String jiXinAuthorization = data.getStringExtra("gome_three_coede");
                if (jiXinAuthorization != null) {
                    loginUnite(jiXinAuthorization, "jixin");
                }
            }
        }

        // These codes are checked in separate ifs after the chain above. An OK result for 890,
        // 10004, the interest code or 10000 each navigates.
        if (requestCode == 890 && resultCode == RESULT_OK) {
            navigateAfterLogin();
        }
        if (requestCode == 10004 && resultCode == RESULT_OK) {
            navigateAfterLogin();
        }
        if (requestCode == interestRequestCode && resultCode == RESULT_OK) {
            navigateAfterLogin();
        }
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            navigateAfterLogin();
        }
        // Every result, whatever its code, is also offered to the QQ SDK. Once a Weibo attempt has
        // created ssoHandler, every result is offered to it too.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        // When the result code is 11101, the data is also passed to handleResultData with the same
        // listener.
        if (resultCode == 11101) {
            Tencent.handleResultData(data, qqListener);
        }
        // 处理微博回传
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public void navigateAfterLogin() {
        // ISFIRSTLOGIN defaults to false, so the first run sets the flag and starts the interest
        // picker for a result. Its OK result comes back here, now with the flag true.
        if (!AppShare.get("ISFIRSTLOGIN", false)) {
            AppShare.set("ISFIRSTLOGIN", true);
            Intent intent = new Intent(mContext, MineInterestActivity.class);
            intent.putExtra(Constant.ENTER_INTEREST_FROM, Constant.INTEREST_AFTER_LOGIN);
            startActivityForResult(intent, interestRequestCode);
        } else {

            // With the add-interest key, the user's interest categories are fetched. A non-empty
            // list opens AddCategoryInterestActivity with that list and isLogin true. An empty
            // list, a null body, an error or a failure opens CircleLableActivity. In this branch
            // the login screen itself is not finished.
            if ("circle_tab_login_to_add_interest_value".equals(addInterestKey)) {
                Call<InterestListResponse> apiCall = ServiceFactory.getInstance().createService(MineService.class).getMyInterestCategories();
                showLoadingDialog();
                apiCall.enqueue(new ApiCallback<InterestListResponse>() {
                    @Override
                    protected void onSuccess(Response<InterestListResponse> response, Retrofit info) {
                        dismissLoadingDialog();
                        InterestListResponse responseBody = response.body();
                        if (null != responseBody) {
                            ArrayList<InterestCategoryBean> interestBeans = responseBody.getData().getInterestCategories();
                            if (null != interestBeans && interestBeans.size() > 0) {
                                // 跳转到添加只能页面
                                Intent intent = new Intent(mContext, AddCategoryInterestActivity.class);
                                intent.putExtra("data", interestBeans);
                                intent.putExtra("isLogin", true);
                                startActivity(intent);
                            } else {
                                // 跳转到发现页面
                                Intent intent = new Intent(mContext, CircleLableActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            // 跳转到发现页面
                            Intent intent = new Intent(mContext, CircleLableActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    protected void onError(int statusCode, String responseString, Retrofit info) {
                        dismissLoadingDialog();
                        Intent intent = new Intent(mContext, CircleLableActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        dismissLoadingDialog();
                        Intent intent = new Intent(mContext, CircleLableActivity.class);
                        startActivity(intent);
                    }
                });
            } else {
                // Without the key, the caller receives RESULT_OK and this screen closes.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Sends event P000A003 with the page name and the provider channel, for example "qq" for the
     * QQ button.
     */
    private void reportThirdPartyPage(String channel) {
        // 类cell:首页-登录页面-第三方登录页按钮点击.
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> eventInfo_b = new HashMap<String, String>();
        eventInfo_b.put("page_name", "第三方登录页");
        eventInfo_b.put("channel", channel);
        list.add(eventInfo_b);
        StatisticsUtil.onEvent(LoginActivity.this, "P000A003", list);
    }

    /**
     * 第三方（集信，国美付）统一登录
     *
     * @param authorization
     */
    void loginUnite(String authorization, String type) {
        // Posts the authorization code together with the type string chosen in onActivityResult,
        // and shows a dialog until the reply comes back.
        UserService loginUniteServie = ServiceFactory.getInstance().createService(UserService.class);
        UntiteLoginGetInforRequest unTiteRequest = new UntiteLoginGetInforRequest();
        unTiteRequest.authorizationCode = authorization;
        unTiteRequest.type = type;
        Call<UniteLoginGetInforResponse> call = loginUniteServie.uniteLoginGetInfor(unTiteRequest);
        showLoadingDialog("第三方正在登录中。。。");
        call.enqueue(new ApiCallback<UniteLoginGetInforResponse>() {

            @Override
            protected void onSuccess(Response<UniteLoginGetInforResponse> response, Retrofit info) {
                dismissLoadingDialog();
                UniteLoginGetInforResponse uniteLoginGetInforResponse = response.body();
                if (null != uniteLoginGetInforResponse) {
                    // 获取用户信息成功后进入登录请求过程
                    loginSns2(uniteLoginGetInforResponse.getData().getType(), uniteLoginGetInforResponse.getData().getThirdPartyId(), uniteLoginGetInforResponse.getData().getThirdPartyUserName(), uniteLoginGetInforResponse.getData().getUnionId(), "");

                }
            }

            @Override
            protected void onError(int statusCode, String resultMsg, Retrofit info) {
                dismissLoadingDialog();
                if (!TextUtils.isEmpty(resultMsg)) {
                    GCommonToast.show(mContext, resultMsg);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                dismissLoadingDialog();
                GCommonToast.show(mContext, "网络暂时不可用，请检查你的网络!");
            }
        });

    }


    /**
     * Receives the result of tencentApi.login, directly or as forwarded from onActivityResult. On
     * success it stores the token, fetches the QQ profile and logs in through loginSns2.
     */
    final class QqLoginListener implements IUiListener {

        @Override
        public void onCancel() {
            //取消dialog
            dismissLoadingDialog();
        }

        @Override
        public void onComplete(Object result) {
            //取消dialog
            dismissLoadingDialog();
            // A null result does nothing. A missing key in the getString calls below throws
            // JSONException, which the outer catch logs, and the flow ends.
            JSONObject response = (JSONObject) result;
            if (null != response) {
                try {
                    if (null != tencentApi) {
                        String accessToken = response.getString("access_token");
                        String expires = response.getString("expires_in");
                        openId = response.getString("openid");
                        // The token and openid are stored in tencentApi only when all three values
                        // are non-empty. The user-info request below runs either way, using
                        // whatever token tencentApi holds.
                        if (!TextUtils.isEmpty(accessToken)
                                && !TextUtils.isEmpty(expires)
                                && !TextUtils.isEmpty(openId)) {
                            Log.d("openSDK_LOG.Tencent", "setAccessToken(), expiresIn = " + expires);
                            tencentApi.setAccessToken(accessToken, expires);
                            Log.d("openSDK_LOG.Tencent", "setOpenId() --start");
                            tencentApi.setOpenId(Global.getContext(), openId);
                            Log.d("openSDK_LOG.Tencent", "setOpenId() --end");
                        }
                        new UserInfo(mContext, tencentApi.getQQToken()).getUserInfo(new IUiListener() {
                            @Override
                            public void onComplete(Object userInfo) {
                                String s = null != userInfo ? userInfo.toString() : null;
                                if (!TextUtils.isEmpty(s) && !"{}".equals(s)) {
                                    try {
                                        JSONObject json = new JSONObject(s);
                                        // The avatar falls back from figureurl_qq_2 to
                                        // figureurl_qq_1 to figureurl. For example, an empty qq_2
                                        // and a set qq_1 picks qq_1.
                                        String headurl = json.optString("figureurl_qq_2");
                                        if (TextUtils.isEmpty(headurl)) {
                                            headurl = json
                                                    .optString("figureurl_qq_1");
                                            if (TextUtils.isEmpty(headurl)) {
                                                headurl = json
                                                        .optString("figureurl");
                                            }

                                        }
                                        String name = json.optString("nickname", "");

                                        // 登录
                                        loginSns2("qq", openId, name, openId, headurl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // An empty or "{}" reply still logs in, with an empty name and
                                    // avatar.
                                    loginSns2("qq", openId, "", openId, "");
                                }

                            }

                            @Override
                            public void onError(UiError error) {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(UiError error) {
            Log.e("qqq", "arg0=" + error);
        }
    }

    /**
     * Turns the Weibo SSO result into a token. A valid token is saved and used to look up the
     * user's profile. An invalid one shows a failure toast, with the returned code appended when
     * present.
     */
    final class WeiboLoginListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {

            // 从 Bundle 中解析 Token
            weiboToken = Oauth2AccessToken.parseAccessToken(values);
            final String uid = values.getString("uid");
            if (weiboToken.isSessionValid()) {
                // 保存 Token
                AccessTokenKeeper.writeAccessToken(mContext, weiboToken);
                // The profile lookup runs on a new thread, and its reply goes to
                // weiboRequestListener.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new UsersAPI(mContext, "YOUR_WEIBO_APP_KEY", weiboToken).show(Long.valueOf(uid), weiboRequestListener);
                    }
                }).start();

            } else {
                String code = values.getString("code");
                String message = "授权失败";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                GCommonToast.show(mContext, message);

            }
        }

        @Override
        public void onCancel() {
            GCommonToast.show(mContext, "微博授权已取消");
        }

        @Override
        public void onWeiboException(WeiboException e) {
            GCommonToast.show(mContext, "微博授权失败，请稍后重试");
        }
    }

    /**
     * Reads idstr, name and profile_image_url from the profile JSON and logs in with an empty
     * appId. Any missing key throws JSONException, which is logged, and no login happens.
     */
    private RequestListener weiboRequestListener = new RequestListener() {
        @Override
        public void onComplete(final String response) {
            Log.e("YYY", "微博登录返回信息：" + response);
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject json = new JSONObject(response);
                    String weiboOpenID = json.getString("idstr");
                    String name = json.getString("name");
                    String avatar_hd = json.getString("profile_image_url");
                    loginSns2("weibo", weiboOpenID, name, "", avatar_hd);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
        }
    };

    /**
     * Receives the QQ user-info result, taking the nickname and avatar and passing them to the SNS
     * login.
     */
    static final class QqUserInfoListener implements IUiListener {
        final LoginActivity activity;

        QqUserInfoListener(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onComplete(Object response) {
            // Without a nickname key nothing happens, so no login is attempted.
            if (((JSONObject) response).has("nickname")) {
                try {
                    // spareText is set before the avatar read. getString on figureurl_qq_1 throws
                    // if that key is absent, so both keys are needed to reach the login.
                    this.activity.spareText = ((JSONObject) response).getString("nickname");
                    String userImg = ((JSONObject) response).getString("figureurl_qq_1");
                    // Login needs the openId stored earlier; if it is empty the user info is dropped.
                    if (!TextUtils.isEmpty(this.activity.openId)) {
                        this.activity.loginSns2("qq", this.activity.openId, this.activity.spareText, "", userImg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onError(UiError uiError) {
            Log.e("qqq", "uiError=" + uiError);
        }

        @Override
        public final void onCancel() {
            Log.e("qqq", "取消");
        }
    }

    /**
     * Handles the WeChat token exchange; login goes on only when both the access token and the openId
     * are non-empty.
     */
    static final class WxAccessTokenCallback implements Callback<WXAccessToken> {
        final LoginActivity activity;

        WxAccessTokenCallback(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onResponse(Response<WXAccessToken> response, Retrofit requestInfo) {
            // A null body shows the request-failed toast and stops before any login.
            WXAccessToken wXAccessToken = response.body();
            if (wXAccessToken == null) {
                GCommonToast.show(this.activity.mContext, "请求失败");
                return;
            }
            // The access token is passed as loginUnite's authorization argument and the openId as
            // its type argument.
            if (!TextUtils.isEmpty(wXAccessToken.getAccess_token())) {
                if (!TextUtils.isEmpty(wXAccessToken.getOpenId())) {
                    // Any empty value ends the flow silently, with no toast.
                    this.activity.loginUnite(wXAccessToken.getAccess_token(), wXAccessToken.getOpenId());
                }
            }
        }

        @Override
        public final void onFailure(Throwable error) {
            // A transport failure shows the toast.
            Log.e("bbb", error.toString());
            GCommonToast.show(this.activity.mContext, "请求失败");
        }
    }

    /**
     * Passes the WeChat profile to the SNS login, with the unionId as the fourth argument.
     */
    static final class WxUserInfoCallback implements Callback<WXUserInfo> {
        final LoginActivity activity;

        WxUserInfoCallback(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onResponse(Response<WXUserInfo> response, Retrofit requestInfo) {
            // A missing body is reported the same way as a failed request.
            WXUserInfo wxUserinfo = response.body();
            if (wxUserinfo == null) {
                GCommonToast.show(this.activity.mContext, "微信第三方登录获取基本信息失败，请重试");
                return;
            }
            // The profile fields go to loginSns2 in the order openId, nickname, unionId, avatar,
            // with type "wechat".
            this.activity.loginSns2("wechat", wxUserinfo.getOpenId(), wxUserinfo.getNickName(), wxUserinfo.getUnionId(), wxUserinfo.getHeadimgurl());
        }

        @Override
        public final void onFailure(Throwable error) {
            GCommonToast.show(this.activity.mContext, "微信第三方登录获取基本信息失败，请重试");
        }
    }
}
