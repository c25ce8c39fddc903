/*
 * Holds the process-wide login session: a user id, a token and a UserState, seeded from the
 * AppShare store on the first user() call and copied into ServiceFactory. The login methods send a
 * Retrofit request. Their callbacks store the returned profile through saveUserInfoV2, set the
 * user-info cookie and set the state. They then route the LoginActivity to a phone-binding,
 * profile-completion or post-login screen and report to an IUserLogin. Storing the profile also
 * starts FaceManager, IM login and data sync, including a group list that is written to Realm on a
 * background thread. cleanProfile undoes the stored session, and the Realm helpers update follow
 * and fan flags for single users.
 */
package cn.com.cyroza.meixin.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.api.response.Login;
import cn.com.cyroza.meixin.api.response.SNSLogin;
import cn.com.cyroza.meixin.api.service.IMService;
import cn.com.cyroza.meixin.api.service.UserService;
import cn.com.cyroza.meixin.bean.mine.LoginRequest;
import cn.com.cyroza.meixin.bean.mine.LoginUserInforResponse;
import cn.com.cyroza.meixin.ui.mine.activity.GomeUserLoginBindPhoneActivity;
import cn.com.cyroza.meixin.ui.mine.activity.LoginActivity;
import cn.com.cyroza.meixin.ui.mine.activity.PerfectUserInforActivity;
import cn.com.cyroza.meixin.ui.mine.activity.RelevancePhoneActivity;
import cn.com.cyroza.meixin.utils.PhoneContactsManager;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.http.GCookie;
import com.cyroza.common.safe.AESEncryption;
import com.cyroza.common.safe.Base64Encode;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.UserBean;
import com.cyroza.fxbim.utils.FaceManager;
import com.mx.velrivex.legacy.model.bean.GroupListDataEntity;
import com.mx.velrivex.legacy.model.bean.MyGroupListData;
import com.mx.velrivex.legacy.model.bean.MyGroupsListResponse;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.viewmodel.ViewModel;
import com.mx.im.history.manager.IMLoginManager;
import com.mx.im.history.manager.NewMessageNotifier;
import com.mx.im.history.model.db.Group;
import com.mx.im.history.model.db.User;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.pelrivio.remark.bean.RemarkBean;
import com.obdelin.imlibrary.IMSDKManager;
import com.obdelin.statisticslibrary.main.MobileClickAgent;

import retrofit.Response;
import retrofit.Retrofit;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Singleton reached only through user(); the private constructor means the cached session is read
 * from AppShare once, when the instance is first built.
 */
public class GomeUser {

    /**
     * Created lazily by user() and never reset, so cleanProfile and later logins all work on this
     * same object.
     */
    private static GomeUser _instance;
    /**
     * Public and writable directly as well as through setState; login callbacks set it to Login,
     * LoginFail or LoginFailWithVerificationCode, and isLogined compares it only with Login.
     */
    public UserState mState;
    private String mUserId;
    private String mToken;

    private GomeUser() {
        loadCachedUserInfo();
        // A blank cached user id means no session; any non-empty id is taken as logged in, with no
        // check of the token.
        if (TextUtils.isEmpty(mUserId)) {
            this.mState = UserState.NonLogin;
        } else {
            this.mState = UserState.Login;
        }
    }

    /**
     * Synchronized so that two threads making the first call cannot each build an instance and
     * read the cache twice.
     */
    public static synchronized GomeUser user() {
        if (null == _instance) {
            _instance = new GomeUser();
        }
        return _instance;
    }

    public boolean isLogined() {
        return mState == UserState.Login;
    }

    /**
     * Asks IMSDKManager rather than mState, so the IM login can disagree with isLogined.
     */
    public boolean isIMLogined() {
        return IMSDKManager.getInstance().isLogin();
    }

    public void requestLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    public void requestLogin(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

    public void requestLogin(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), LoginActivity.class), requestCode);
    }

    public void requestLogin(ViewModel vm, int requestCode) {
        vm.startActivityForResult(new Intent(vm.getActivity(), LoginActivity.class), requestCode);
    }

    /**
     * Dispatches on the runtime type to the typed overloads, which open LoginActivity for a
     * result; for example a Fragment goes to the Fragment overload, while any other object, such
     * as a plain Context, throws RuntimeException before anything is started.
     */
    public void requestLogin(Object context, int requestCode) {
        {
            if (!(context instanceof Activity || context instanceof FragmentActivity || context instanceof AppCompatActivity
                    || context instanceof Fragment || context instanceof ViewModel)) {
                throw new RuntimeException("Activity or Fragment is wanted.");
            }
            if (context instanceof Activity) {
                user().requestLogin((Activity) context, requestCode);
            } else if (context instanceof FragmentActivity) {
                user().requestLogin((FragmentActivity) context, requestCode);
            } else if (context instanceof AppCompatActivity) {
                user().requestLogin((AppCompatActivity) context, requestCode);
            } else if (context instanceof Fragment) {
                user().requestLogin((Fragment) context, requestCode);
            } else if (context instanceof ViewModel) {
                user().requestLogin((ViewModel) context, requestCode);
            }
        }
    }

    /**
     * Despite the name, starts the caller-supplied intent instead of LoginActivity, so the caller
     * chooses the target screen.
     */
    public void requestLogin(Activity activity, Intent redirectIntent, int requestCode) {
        activity.startActivityForResult(redirectIntent, requestCode);
    }

    public void requestLogin(Fragment fragment, Intent redirectIntent, int requestCode) {
        fragment.startActivityForResult(redirectIntent, requestCode);
    }

    public void requestLogin(ViewModel vm, Intent redirectIntent, int requestCode) {
        vm.startActivityForResult(redirectIntent, requestCode);
    }

    public void requestLogin(Object context, Intent redirectIntent, int requestCode) {
        // Accepts only an Activity (subclasses included), a Fragment or a ViewModel; anything else
        // throws before an intent is started.
        if (!(context instanceof Activity || context instanceof Fragment || context instanceof ViewModel)) {
            throw new RuntimeException("Activity or Fragment is wanted.");
        }
        if (context instanceof Activity) {
            user().requestLogin((Activity) context, redirectIntent, requestCode);
        } else if (context instanceof Fragment) {
            user().requestLogin((Fragment) context, redirectIntent, requestCode);
        } else if (context instanceof ViewModel) {
            user().requestLogin((ViewModel) context, redirectIntent, requestCode);
        }
    }

    public UserState state() {
        return this.mState;
    }

    public void setState(UserState state) {
        this.mState = state;
    }

    /**
     * Encrypts "password|unix seconds" with AESEncryption under AppGlobal.encryptKey and
     * Base64-encodes the bytes; for example pwd "abc" at 5000 ms gives seconds 5 and plaintext
     * "abc|5". If encryption or encoding throws, the exception is dropped and the empty string is
     * returned.
     */
    public String encryptPassword(String pwd) {
        Long seconds = System.currentTimeMillis() / 1000;
        String secretString = "";
        try {
            byte[] encryptedData = AESEncryption.encrypt(AppGlobal.encryptKey, String.format("%s|%d", pwd, seconds));
            secretString = Base64Encode.encode(encryptedData);
        } catch (Exception e) {
        }
        return secretString;
    }

    /**
     * Same success flow as login, but uses loginSecureV2 and adds onResponseWithCode400, which
     * reads the body of an HTTP 400 reply to find out whether an image verification code is
     * required.
     */
    public void loginSafety(final LoginRequest loginRequest, final IUserLogin callback, final LoginActivity activity) {
        ServiceFactory.getInstance().createService(UserService.class)
                .loginSecureV2(loginRequest)
                .enqueue(new ApiCallback<LoginUserInforResponse>(LoginUserInforResponse.class) {
                    @Override
                    protected void onSuccess(Response<LoginUserInforResponse> response, Retrofit requestInfo) {
                        LoginUserInforResponse loginUserInforResponse = response.body();
                        // Saving first gives mUserId, mToken and ServiceFactory the new id and
                        // token before the cookie is written, before saveUserInfoV2 starts its
                        // sync requests finishing, and before the activity is routed away.
                        GomeUser.this.saveUserInfoV2(loginUserInforResponse.getData());
                        GCookie.addUserInfoCookie(loginUserInforResponse.getData().getUser().getId(), loginUserInforResponse.getData().getLoginToken(),
                                activity);
                        // The state is set before routing and before the callback, so the next
                        // screen and onLoginSuccess already see Login.
                        GomeUser.user().setState(UserState.Login);
                        GomeUser.this.doLoginSucessRes(activity, loginUserInforResponse);
                        if (callback != null) {
                            callback.onLoginSuccess(GomeUser.user());
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg, Retrofit requestInfo) {
                        if (!TextUtils.isEmpty(errorMsg)) {
                            GCommonToast.show(activity, errorMsg);
                        }
                        // Unlike onSuccess, no null check guards callback here, so callers must
                        // always pass one.
                        callback.onLoginFail(errorMsg);
                    }

                    @Override
                    protected void onResponseWithCode400(Response<LoginUserInforResponse> response, String errorMsg, Retrofit requestInfo) {
                        LoginUserInforResponse loginUserInforResponse = response.body();
                        // Without a body there is nothing to inspect, so the base ApiCallback
                        // handling is used.
                        if (null == loginUserInforResponse) {
                            super.onResponseWithCode400(response, errorMsg, requestInfo);
                        } else {
                            if (null != loginUserInforResponse.getError()) {
                                // A verification-code request is reported through onLoginSuccess
                                // with state LoginFailWithVerificationCode, so onLoginSuccess
                                // handlers must check state() to tell it from a real login; in
                                // both error branches the toast is shown even when errorMsg is
                                // empty.
                                if (loginUserInforResponse.getError().isShowImageVerification()) {
                                    // need to show verification code dialog
                                    GomeUser.user().setState(UserState.LoginFailWithVerificationCode);
                                    callback.onLoginSuccess(GomeUser.user());
                                } else { // error has occured
                                    callback.onLoginFail(errorMsg);
                                }
                                GCommonToast.show(activity, errorMsg);
                            } else { // no error details in the body
                                callback.onLoginFail(errorMsg);
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    GCommonToast.show(activity, errorMsg);
                                }
                            }
                        }
                    }

                    // Transport failure: a fixed network-unavailable toast is shown and
                    // onLoginFail gets an empty message.
                    @Override
                    public void onFailure(Throwable t) {
                        GCommonToast.show(activity, "网络暂时不可用，请检查你的网络!");
                        callback.onLoginFail("");
                    }
                });
    }

    /**
     * Password login through loginV2; the success path matches loginSafety, but there is no
     * onResponseWithCode400 override, so a 400 reply is not checked for a verification-code
     * request.
     */
    public void login(final LoginRequest loginRequest, final IUserLogin callback, final LoginActivity activity) {
        ServiceFactory.getInstance().createService(UserService.class)
                .loginV2(loginRequest)
                .enqueue(new ApiCallback<LoginUserInforResponse>() {
                    @Override
                    protected void onSuccess(Response<LoginUserInforResponse> response, Retrofit requestInfo) {
                        LoginUserInforResponse loginUserInforResponse = response.body();
                        GomeUser.this.saveUserInfoV2(loginUserInforResponse.getData());
                        GCookie.addUserInfoCookie(loginUserInforResponse.getData().getUser().getId(), loginUserInforResponse.getData().getLoginToken(),
                                activity);
                        GomeUser.user().setState(UserState.Login);
                        GomeUser.this.doLoginSucessRes(activity, loginUserInforResponse);
                        if (callback != null) {
                            callback.onLoginSuccess(GomeUser.user());
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg, Retrofit requestInfo) {
                        if (!TextUtils.isEmpty(errorMsg)) {
                            GCommonToast.show(activity, errorMsg);
                        }
                        callback.onLoginFail(errorMsg);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        GCommonToast.show(activity, "网络暂时不可用，请检查你的网络!");
                        callback.onLoginFail("");
                    }
                });
    }


    /**
     * Third-party login by openId and unionId for the given sns; onLoginSuccess is called whether
     * or not the account is bound, so callers tell the cases apart by state(): Login or LoginFail.
     * onError passes the fixed network message to onLoginFail rather than errorMsg.
     */
    public void loginSns(final String sns, final String openId, final String unionId, final String nickName, final String img, final IUserLogin callback,
                         final LoginActivity activity) {
        ServiceFactory.getInstance().createService(UserService.class)
                .loginSnsV2(openId, unionId, sns)
                .enqueue(new ApiCallback<LoginUserInforResponse>() {
                    @Override
                    protected void onSuccess(Response<LoginUserInforResponse> response, Retrofit requestInfo) {
                        LoginUserInforResponse loginUserInforResponse = response.body();
                        GomeUser.this.doSNSLoginSucessRes(activity, loginUserInforResponse, unionId, openId, sns, img, nickName);
                        callback.onLoginSuccess(GomeUser.user());
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg, Retrofit requestInfo) {
                        if (!TextUtils.isEmpty(errorMsg)) {
                            GCommonToast.show(activity, errorMsg);
                        }
                        callback.onLoginFail("网络暂时不可用，请检查你的网络!");
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        callback.onLoginFail("网络暂时不可用，请检查你的网络!");
                        GCommonToast.show(activity, "网络暂时不可用，请检查你的网络!");
                    }
                });
    }

    private void doSNSLoginSucessRes(LoginActivity activity, LoginUserInforResponse loginUserInforResponse, String unionId, String openId, String sns,
                                     String img, String nickName) {
        // Bound account: auto-login is enabled, the sns source is recorded, the profile and cookie
        // are saved, and the activity navigates only when isNeedReset is false; otherwise this
        // method opens no screen.
        if (loginUserInforResponse.getData().isBound()) {
            GomeUser.user().setState(UserState.Login);
            AppShare.set("AUTOLOGIN", true);
            AppShare.set("THIRDLOGINWHEREFROM", sns);
            GomeUser.user().setState(UserState.Login);
            GomeUser.this.saveUserInfoV2(loginUserInforResponse.getData());
            GCookie.addUserInfoCookie(loginUserInforResponse.getData().getUser().getId(), loginUserInforResponse.getData().getLoginToken(),
                    activity);
            if (!loginUserInforResponse.getData().isNeedReset()) {
                activity.navigateAfterLogin();
            }
        } else {
            // Unbound account: auto-login is turned off and RelevancePhoneActivity is opened with
            // the SNS ids, avatar and nickname; its result returns to LoginActivity under request
            // code 890.
            GomeUser.user().setState(UserState.LoginFail);
            AppShare.set("AUTOLOGIN", false);
            Intent intent_loginBindPhone = new Intent(activity, RelevancePhoneActivity.class);
            intent_loginBindPhone.putExtra("unionId", unionId);
            intent_loginBindPhone.putExtra("sns", sns);
            intent_loginBindPhone.putExtra("openId", openId);
            intent_loginBindPhone.putExtra("img", img);
            intent_loginBindPhone.putExtra("name", nickName);
            activity.startActivityForResult(intent_loginBindPhone, 890); // 绑定手机(sns)
        }
    }

    /**
     * Three-way routing after a password login. An unactivated mobile turns auto-login off and
     * opens GomeUserLoginBindPhoneActivity (code 888), passing isNeedReset under "private". An
     * activated mobile with isNeedReset true opens PerfectUserInforActivity (code 10000). Any
     * other case calls navigateAfterLogin.
     */
    private void doLoginSucessRes(LoginActivity activity, LoginUserInforResponse loginUserInforResponse) {
        if (!loginUserInforResponse.getData().getUser().isMobileActivated()) {
            AppGlobal.saveUserAutoLoginState(false);
            activity.startActivityForResult(new Intent(activity, GomeUserLoginBindPhoneActivity.class)
                            .putExtra("FACEPICURL", loginUserInforResponse.getData().getUser().getFacePicUrl())
                            .putExtra("NICKNAME", loginUserInforResponse.getData().getUser().getNickname())
                            .putExtra("private", loginUserInforResponse.getData().isNeedReset()),
                    888);
        } else {
            if (loginUserInforResponse.getData().isNeedReset()) {
                activity.startActivityForResult(new Intent(activity, PerfectUserInforActivity.class)
                        .putExtra("FACEPICURL", loginUserInforResponse.getData().getUser().getFacePicUrl())
                        .putExtra("NICKNAME", loginUserInforResponse.getData().getUser().getNickname()), 10000);
            } else {
                activity.navigateAfterLogin();
            }
        }
    }

    /**
     * Null-safe accessor: returns the empty string rather than null when no id is held.
     */
    public String getUserId() {
        return mUserId == null ? "" : mUserId;
    }

    /**
     * Kept for old callers; always returns false whatever the state.
     */
    @Deprecated
    public boolean needVerifyCode() {
        return false;
    }

    public String getToken() {
        return mToken == null ? "" : mToken;
    }

    /**
     * Runs from the constructor and from cleanProfile; after cleanProfile has removed "USERID" and
     * "token", this reload yields the "" defaults and pushes them into ServiceFactory, which
     * empties the in-memory session.
     */
    private void loadCachedUserInfo() {
        this.mUserId = AppShare.get("USERID", "");
        ServiceFactory.getInstance().setUserId(this.mUserId);
        this.mToken = AppShare.get("token", "");
        ServiceFactory.getInstance().token = this.mToken;
    }

    /**
     * Stores an SNSLoginData profile; unlike the other two savers it writes the token through
     * AppGlobal.saveToken instead of the "token" key, and it starts neither FaceManager nor IM
     * login.
     */
    private void saveUserInfo(SNSLogin.SNSLoginData data) {
        this.mUserId = String.valueOf(data.getUserId());
        this.mToken = data.getToken();
        AppGlobal.saveToken(mToken);
        AppShare.set("USERID", data.getUserId());
        ServiceFactory.getInstance().token = this.mToken;
        AppGlobal.saveUserId(String.valueOf(data.getUserId()));
        AppShare.set("PHONE", data.getMobileNo());
        AppShare.set("profileID", String.valueOf(data.getUserId()));
        AppShare.set("imId", data.getImId());
        AppShare.set("GOMENICKNAME", data.getNickName());
        AppShare.set("ROLEID", String.valueOf(data.getRoleId()));
        AppShare.set("storeid", data.getVshopId());
        AppShare.set("SHOPSTATUS", data.getShopStatus());
    }

    /**
     * Saver for the Login.LoginData shape: records the sign-in with MobileClickAgent, updates the
     * fields, ServiceFactory and AppShare, and starts face and IM setup, but does not call
     * loginSucceedSyncData.
     */
    public void saveUserInfo(Login.LoginData data) {
        MobileClickAgent.onProfileSignIn(AppGlobal.getInstance().getApplication(), "" + data.getUserId());
        this.mUserId = String.valueOf(data.getUserId());
        this.mToken = data.getToken();
        ServiceFactory.getInstance().setUserId(this.mUserId);
        ServiceFactory.getInstance().token = this.mToken;
        AppShare.set("token", this.mToken);
        AppShare.set("USERID", this.mUserId);
        AppShare.set("PHONE", data.getMobile());
        AppShare.set("profileID", String.valueOf(data.getUserId()));
        AppShare.set("imId", data.getImId());
        AppShare.set("GOMENICKNAME", data.getNickName());
        AppShare.set("ROLEID", String.valueOf(data.getRoleId()));
        AppShare.set("storeid", data.getVshopId());
        AppShare.set("SHOPSTATUS", data.getShopStatus());
        AppShare.set("recommonId", data.getRecommondId());
        AppShare.set("GOMEUSERIMAGEURL", data.getImagePath());
        // Face and IM setup run only when the stored id is non-empty.
        if (!TextUtils.isEmpty(this.mUserId)) {
            FaceManager.getInstance().init(this.mUserId);
            IMLoginManager.getInstance().loginIM();
        }
    }

    /**
     * Profile saver used by login, loginSafety and the bound SNS path; ServiceFactory is updated
     * before AppShare, and every call ends in loginSucceedSyncData, so each successful login
     * starts contact, group and friend sync.
     */
    public void saveUserInfoV2(LoginUserInforResponse.LoginUserInforData data) {
        MobileClickAgent.onProfileSignIn(AppGlobal.getInstance().getApplication(), "" + data.getUser().getId());
        this.mUserId = String.valueOf(data.getUser().getId());
        this.mToken = data.getLoginToken();
        ServiceFactory.getInstance().setUserId(this.mUserId);
        ServiceFactory.getInstance().token = this.mToken;
        AppShare.set("token", this.mToken);
        AppShare.set("USERID", this.mUserId);
        AppShare.set("PHONE", data.getUser().getMobile());
        AppShare.set("GOMENICKNAME", data.getUser().getNickname());
        AppShare.set("ROLEID", data.getUser().getRoleType());
        AppShare.set("recommonId", data.getUser().getReferralCode());
        AppShare.set("GOMEUSERIMAGEURL", data.getUser().getFacePicUrl());
        AppShare.set("is_login_allow_authorize", data.isAllowAuthorize());
        if (!TextUtils.isEmpty(this.mUserId)) {
            FaceManager.getInstance().init(this.mUserId);
            IMLoginManager.getInstance().loginIM();
        }

        loginSucceedSyncData();
    }

    /**
     * Logout cleanup: removes stored credentials and profile keys, logs IM out, drops the message
     * listener, empties the Group and User tables, reloads the now-empty cache and resets the
     * cookie with id 0. It does not change mState, so callers set the state themselves.
     */
    public void cleanProfile() {
        AppShare.remove("token");
        AppShare.remove("USERID");
        AppShare.remove("usermobliephone");
        AppShare.remove("ACCOUNT");
        AppShare.remove("AUTOLOGIN");
        AppShare.remove("PASSWORD");
        AppShare.set("OPENID", "");
        AppShare.remove("NICKNAME");
        AppShare.remove("THREELOGINWAY");
        AppShare.remove("NICKNAME");
        AppShare.remove("ROLEID");
        AppShare.remove("imId");
        AppShare.remove("recommonId");
        AppShare.remove("THIRDLOGINWHEREFROM");
        AppShare.remove("GOMEUSERIMAGEURL");
        IMSDKManager.getInstance().logout(null);
        NewMessageNotifier.getInstance().removeListener();
        clearMyGroupList();
        clearFriendList();
        // Must follow the removals so the reload picks up the defaults; the cookie call below then
        // reads that emptied token through getToken.
        loadCachedUserInfo();
        GCookie.addUserInfoCookie(0L, GomeUser.user().getToken(), AppGlobal.getInstance().getApplication());
    }

    /**
     * 同步我的群组列表
     */
    public void syncGroupList() {
        // Errors and failures are ignored, so the stored group rows stay as they were until the
        // next sync or cleanProfile.
        ServiceFactory.getInstance().createService(IMService.class)
                .getMyGroupListV2()
                .enqueue(new ApiCallback<MyGroupsListResponse>() {
                    @Override
                    protected void onSuccess(Response<MyGroupsListResponse> response, Retrofit requestInfo) {
                        MyGroupsListResponse myGroupsListResponse = response.body();
                        if (myGroupsListResponse != null && myGroupsListResponse.getData() != null) {
                            final MyGroupListData data = myGroupsListResponse.getData();
                            // The Realm writes run on a new Thread, where saveGroups opens that
                            // thread's own default Realm; getImaster entries are stored with type
                            // 2 and getImember entries with type 3.
                            if (data.getMyRelatedGroups() != null) {
                                // 保存群组数据
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        saveGroups(data.getMyRelatedGroups().getImaster(), 2);
                                        saveGroups(data.getMyRelatedGroups().getImember(), 3);
                                    }
                                }).start();
                            }
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg, Retrofit requestInfo) {
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    /**
     * 保存群组列表
     */
    public void saveGroups(List<GroupListDataEntity> list, int type) {
        // Does nothing for a null list, without opening Realm. Otherwise, for each entity, it
        // deletes any Group rows with the same groupId and then creates a fresh one, each step in
        // its own transaction, so rows are replaced rather than duplicated. For example, an id in
        // both the master and member lists ends up as one type-3 row.
        if (list != null) {
            Realm mRealm = Realm.getDefaultInstance();
            for (GroupListDataEntity entity : list) {
                if (mRealm.where(Group.class).equalTo("groupId", entity.getId()).count() > 0) {
                    mRealm.beginTransaction();
                    mRealm.where(Group.class).equalTo("groupId", entity.getId()).findAll().clear();
                    mRealm.commitTransaction();
                }
                mRealm.beginTransaction();
                Group group = mRealm.createObject(Group.class);
                group.setType(type);
                group.setMemberNum(String.valueOf(entity.getMemberQuantity()));
                group.setCreateTime(entity.getCreateTime());
                group.setGroupDesc(entity.getIntroduction());
                group.setGroupIcon(entity.getIcon());
                group.setGroupId(entity.getId());
                group.setGroupName(entity.getName());
                group.setGroupNum(entity.getMemberQuantity());
                group.setGroupOwnerId(String.valueOf(entity.getCreaterId()));
                mRealm.commitTransaction();
            }
            // Closes the instance opened for this call; the Group objects created above are not
            // kept past this point.
            mRealm.close();
        }
    }

    /**
     * 获取我的群组列表
     */
    public List<Group> getMyGroupList() {
        // Returns every Group row of both types as live RealmResults read through the calling
        // thread's default Realm, so the results are usable only on that thread.
        Realm mRealm = Realm.getDefaultInstance();
        mRealm.beginTransaction();
        RealmResults<Group> realmResults = mRealm.where(Group.class).findAll();
        mRealm.commitTransaction();
        return realmResults;
    }

    /**
     * 清除群组列表
     */
    private void clearMyGroupList() {
        // Deletes every Group row in one transaction; called from cleanProfile.
        Realm mRealm = Realm.getDefaultInstance();
        mRealm.beginTransaction();
        mRealm.clear(Group.class);
        mRealm.commitTransaction();
    }

    /**
     * Called at the end of saveUserInfoV2. It starts contact, group and new-friend sync together.
     * The friend list is fetched only after the remark list succeeds, so a remark failure or error
     * skips it until the next login.
     */
    public void loginSucceedSyncData() {
        PhoneContactsManager.getInstance().asyncContacts(AppGlobal.instance());
        syncGroupList();
        FriendsManager.getInstance().asyncNewFriends();

        // the friend list is synced only once the remark list has been loaded
        RemarkManager.getInstance().getRemarkListFromNet(new SubscriberResult<List<RemarkBean>>() {
            @Override
            public void onSuccess(List<RemarkBean> result) {
                FriendsManager.getInstance().asyncFriendList();
            }

            @Override
            public void onFailure(Throwable t) {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 更新数据库数据
     */
    @Deprecated
    public void updateUserDB(UserBean userBean, boolean isAttention) {
        // The bean's attention flag is set and the bean is posted on EventBus before the database
        // write, so subscribers get it even if the write then throws.
        userBean.setAttention(isAttention);
        EventBus.getDefault().post(userBean);
        Realm mRealm = Realm.getDefaultInstance();
        // isExistUser opens and commits its own transaction, so it must run before
        // beginTransaction here; Realm does not allow nested transactions on one thread.
        User mUser = isExistUser(userBean.getUserId());
        mRealm.beginTransaction();
        if (mUser != null) {
            mUser.setAttention(isAttention);
            mUser.setIsFriend(isAttention);
        } else {
            mUser = changeUserBeanToDBUser(mRealm, userBean);
            mUser.setAttention(isAttention);
            mUser.setIsFriend(isAttention);
        }
        // Both branches set attention and isFriend to the same value; copyToRealmOrUpdate stores
        // the new unmanaged User or rewrites the one found.
        mRealm.copyToRealmOrUpdate(mUser);
        mRealm.commitTransaction();
    }

    /**
     * For an existing row only isFan changes and the bean takes the stored attention flag; for a
     * new row attention is false. The attention-status broadcast with the flag and bean is sent
     * before the transaction commits.
     */
    public void updateUserDBForFansOption(UserBean userBean, boolean isAttention, Context context) {
        Realm mRealm = Realm.getDefaultInstance();
        User mUser = isExistUser(userBean.getUserId());
        mRealm.beginTransaction();
        if (mUser != null) {
            mUser.setIsFan(isAttention);
            userBean.setAttention(mUser.isAttention());
        } else {
            mUser = changeUserBeanToDBUser(mRealm, userBean);
            mUser.setAttention(false);
            mUser.setIsFan(isAttention);
            userBean.setAttention(false);
        }
        Intent intent = new Intent("cn.com.meixin.im.attention.status");
        intent.putExtra("bFanAttention", isAttention);
        intent.putExtra("userBean", userBean);
        context.sendBroadcast(intent);
        mRealm.copyToRealmOrUpdate(mUser);
        mRealm.commitTransaction();
    }

    /**
     * Returns the first User whose userId matches, or null when none does, read through the
     * default Realm inside its own short transaction.
     */
    private User isExistUser(String userId) {
        Realm mRealm = Realm.getDefaultInstance();
        mRealm.beginTransaction();
        RealmResults<User> realmResults = mRealm.where(User.class).equalTo("userId", userId).findAll();
        mRealm.commitTransaction();
        if (realmResults.size() > 0) {
            return realmResults.get(0);
        }
        return null;
    }

    /**
     * 清除好友数据
     */
    private void clearFriendList() {
        Realm mRealm = Realm.getDefaultInstance();
        mRealm.beginTransaction();
        mRealm.clear(User.class);
        mRealm.commitTransaction();
    }

    /**
     * Builds an unmanaged User with the plain constructor, so nothing is stored until the caller's
     * copyToRealmOrUpdate; isFan and isFriend are not copied from the bean and are set by the
     * callers.
     */
    private User changeUserBeanToDBUser(Realm mRealm, UserBean userBean) {
        User mUser = new User();
        mUser.setUserId(userBean.getUserId());
        mUser.setUserName(userBean.getUserName());
        mUser.setPhoneId(userBean.getPhoneId());
        mUser.setEmail(userBean.getEmail());
        mUser.setImId(userBean.getImId());
        mUser.setRole(userBean.getRole());
        mUser.setUserPic(userBean.getUserPic());
        mUser.setVshopId(userBean.getVshopId());
        mUser.setAttention(userBean.isAttention());
        mUser.setIsExpert(userBean.isExpert());
        return mUser;
    }

    /**
     * Result sink for the three login methods; onLoginSuccess also fires for the verification-code
     * case and for an unbound SNS account, so implementations check state().
     */
    public interface IUserLogin {

        void onLoginSuccess(GomeUser user);

        void onLoginFail(String msg);
    }

    /**
     * Session states; each constant carries a fixed int code from 1 to 9 in declaration order,
     * read through value().
     */
    public enum UserState {

        Login(1),

        KickOff(2),

        NonLogin(3),

        TokenExpired(4),

        LoginFail(5),

        AccountRemoved(6),

        LoginWithoutMobileBound(7),

        LoginFailWithVerificationCode(8),

        LoginConflict(9)
        ;

        /**
         * The code given to the constructor, for example 4 for TokenExpired.
         */
        private int value;

        UserState(int pValue) {
            this.value = pValue;
        }

        public final int value() {
            return value;
        }

    }

}
