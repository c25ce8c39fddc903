package cn.com.cyroza.meixin.app;

import api.client.ServiceFactory;
import android.app.Application;
import android.content.Context;

import com.cyroza.common.config.AppShare;
import android.content.SharedPreferences;

import com.cyroza.im.IMInstall;
import com.mx.elnedex.legacy.view.ui.fragment.UserTopicListFragment;
import com.mx.pelrivio.legacy.view.actvity.UserHomePageActivity;
import com.mx.pelrivio.ui.activity.AddFriendsActivity;
import com.mx.pelrivio.ui.activity.MineFriendsActivity;
import com.mx.router.Router;
import com.mx.velrivex.legacy.view.ui.activity.GroupCircleHomePageActivity;
import com.mx.velrivex.legacy.view.ui.activity.MyGroupListActivity;
import com.mx.velrivex.legacy.view.ui.fragment.UserCircleListFragment;
import com.obdelin.imlibrary.IMSDKManager;
import com.obdelin.statisticslibrary.main.MobileClickAgent;
import com.tencent.tinker.loader.app.ApplicationLike;

/**
 * The application delegate that PriroraApplication's Tinker loader creates by name. It holds the
 * process-wide Application and the user fields that the older code stores outside AppShare.
 */
public class AppGlobal extends ApplicationLike {

    private static final String PREFS = "app_global";

    private static AppGlobal sInstance;

    /** 0, 1 or 2: the seller role of the signed-in user. */
    public static int role_type;
    /** Whether passwords are sent AES-encrypted with {@link #encryptKey}. */
    public static boolean isencrypt;
    public static String encryptKey;
    public static String IM_DB_NAME = "";

    public AppGlobal(Application application) {
        super(application);
        sInstance = this;
    }

    /** The IM SDK is set up before the manifest's receivers (GroupNotifyHelper) are created. */
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        IMSDKManager.init(getApplication());
    }

    /** Start-up work: the IM engine's service, the statistics session and the route table. */
    @Override
    public void onCreate() {
        super.onCreate();
        Application app = getApplication();
        IMInstall.install(app);
        ServiceFactory.getInstance().context = app;
        com.cyroza.common.image.GImage.initImageLoader(app); // the image loader the share channels load thumbnails with
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app); // the image pipeline (the settings read its cache size)
        MobileClickAgent.initCrashManager(app);
        MobileClickAgent.onSessionStart(app, false, "release");
        Router router = Router.getDefault();
        router.register("user/userHomePagerOpen", UserHomePageActivity.class);
        router.register("user/userHomePagerOpen", (from, p) -> UserHomePageActivity.intoPersonHomePage(from, p.getLong("userId"))); // one's own id opens one's own profile
        router.register("user/addFriendsOpen", AddFriendsActivity.class);
        router.register("user/myFriendsOpen", MineFriendsActivity.class);
        router.register("circle/circleHomePagerOpen", GroupCircleHomePageActivity.class);
        router.register("circle/myCircleOpen", MyGroupListActivity.class);
        router.register("topic/userTopicFragment", UserTopicListFragment.class);
        router.register("circle/userCircleFragment", UserCircleListFragment.class);
    }

    public static AppGlobal getInstance() {
        return sInstance;
    }

    public static Context instance() {
        return sInstance.getApplication();
    }

    private static SharedPreferences prefs() {
        return instance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void save(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** The nickname under the name login writes it (GomeUser: AppShare "GOMENICKNAME"). */
    public static String getGomeNickName() {
        return AppShare.get("GOMENICKNAME", "");
    }

    public static void saveGomeNickName(String nickName) {
        AppShare.set("GOMENICKNAME", nickName);
    }

    public static String getUserId() {
        return prefs().getString("userId", "");
    }

    public static void saveUserId(String userId) {
        save("userId", userId);
    }

    public static void saveToken(String token) {
        save("token", token);
    }

    public static void saveUserAutoLoginState(boolean autoLogin) {
        prefs().edit().putBoolean("autoLogin", autoLogin).apply();
    }

    public static String getOnlineUserId() {
        return prefs().getString("onlineUserId", "");
    }

    public static String getGomeUserImageUrl() {
        return prefs().getString("userImageUrl", "");
    }

    public static void setRedPacketRemindStatus(boolean remind) {
        prefs().edit().putBoolean("redPacketRemind", remind).apply();
    }
}
