package cn.com.cyroza.meixin.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import app.databinding.ActivityMainBinding;
import app.databinding.RedPacketDialogBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.MineService;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.mine.LoginCheckedTokenResponse;
import cn.com.cyroza.meixin.bean.mine.PostRegisterUserGetRedPackedResponse;
import cn.com.cyroza.meixin.ui.bradeno.activity.BradeNoGetTicketCentreActivity;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.utils.ScreenUtils;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.utils.UnReadCountUtils;
import com.mx.brivotra.view.ui.MineMainF2Fragment;
import com.mx.common.adv.AdvLoadCallBack;
import com.mx.common.adv.AdvManager;
import com.mx.common.adv.SimpleAdv;
import com.mx.engine.utils.SubscriberResult;
import com.mx.im.history.manager.IMLoginManager;
import com.mx.im.history.utils.UpdateMsgManager;
import com.mx.im.view.fragment.MessageFragment;
import com.mx.velrivex.view.ui.CircleHomeFragment;

import config.UrlConfig;

import java.util.Timer;
import java.util.TimerTask;

import org.cyroza.widget.HomeAdvDialog;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * The main screen: the bottom tabs home (the lifestyle H5 page), circle, messages and mine.
 * Other screens come back to it with the extra "main_activity_tag" naming the tab (1 home,
 * 2 circle, 3 mine, 4 messages); on start it checks the saved login token, offers the
 * registration red packet and the start-up advert.
 */
public class MainActivity extends GBaseActivity {
    public static final String MAIN_ACTIVITY_TAG = "main_activity_tag";
    public static final String MAIN_SCROLL_TO_TOP = "main_scroll_to_top";

    public static final int TAB_HOME = 1;
    public static final int TAB_CIRCLE = 2;
    public static final int TAB_MINE = 3;
    public static final int TAB_IM = 4;

    /** Delay before the start-up advert is asked for, so the first screen shows first. */
    private static final long ADV_DELAY = 1500;
    /** How long a second back press exits the app. */
    private static final long EXIT_WINDOW = 2000;

    /** Set by the first back press; ExitWindowTask clears it when the window ends. */
    static boolean exitPending = false;

    /**
     * This activity, set in onCreate and read by the nested and anonymous classes; it hides
     * GBaseActivity's public mContext, which holds the same activity.
     */
    Context mContext;
    Dialog redPacketDialog;

    private ActivityMainBinding binding;
    private int currentTab;
    private final Handler handler = new Handler();

    private final UpdateMsgManager.UpdateMsgNumListener msgNumListener = new UpdateMsgManager.UpdateMsgNumListener() {
        @Override
        public void onUpdateMsgNum(String number) {
            runOnUiThread(new ShowMsgBadgeTask(MainActivity.this, number));
        }
    };

    /** a message arriving (or a chat read) while the main screen is shown updates the message tab's badge */
    private final com.obdelin.imlibrary.IMSDKManager.OnConversationChangeListener conversationListener = () -> refreshMsgBadge("");

    public static void startWithMineTab(Context context) {
        start(context, TAB_MINE);
    }

    public static void startWithLifeTab(Context context) {
        start(context, TAB_HOME);
    }

    public static void startWithImTab(Context context) {
        start(context, TAB_IM);
    }

    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(MAIN_ACTIVITY_TAG, tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /** Starts the app's screens afresh (after the account changed). */
    public static void relaunch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    static void refreshMsgBadgeOnUiThreadOf(final MainActivity activity, final String number) {
        // the IM login callback calls this off the main thread: the badge is set on it
        activity.runOnUiThread(() -> activity.refreshMsgBadge(number));
    }

    static void showMsgBadgeOf(MainActivity activity, String number) {
        activity.showMsgBadge(number);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.mainTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(tabOf(checkedId));
            }
        });
        initRedPacketDialog();
        handleIntent(getIntent());
        UpdateMsgManager.getInstance(this).addUpdateMsgNumWatcher(msgNumListener);
        com.obdelin.imlibrary.IMSDKManager.getInstance().setOnConversationChangeListener(conversationListener);
        if (GomeUser.user().isLogined()) {
            checkToken();
            ServiceFactory.getInstance().createService(MineService.class).postRegisterUserGetRedPacked()
                    .enqueue(new RedPacketCallback(this));
        }
        handler.postDelayed(new StartAdvTask(this), ADV_DELAY);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshMsgBadge("");
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        UpdateMsgManager.getInstance(this).removeWatcher(msgNumListener);
        com.obdelin.imlibrary.IMSDKManager.getInstance().removeOnConversationChangeListener(conversationListener);
        if (redPacketDialog != null) {
            redPacketDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (exitPending) {
            finish();
            return;
        }
        exitPending = true;
        GCommonToast.show(this, getString(R.string.main_press_again_to_exit));
        new Timer().schedule(new ExitWindowTask(this), EXIT_WINDOW);
    }

    private void handleIntent(Intent intent) {
        int tab = intent.getIntExtra(MAIN_ACTIVITY_TAG, currentTab == 0 ? TAB_HOME : currentTab);
        binding.mainTabGroup.check(buttonOf(tab));
        showTab(tab);
        if (tab == TAB_HOME && intent.getBooleanExtra(MAIN_SCROLL_TO_TOP, false)) {
            binding.mainLifeWebView.scrollTo(0, 0);
        }
    }

    private void showTab(int tab) {
        if (tab == currentTab) {
            return;
        }
        currentTab = tab;
        boolean home = tab == TAB_HOME;
        binding.mainLifeWebView.setVisibility(home ? View.VISIBLE : View.GONE);
        binding.mainTabContent.setVisibility(home ? View.GONE : View.VISIBLE);
        if (home) {
            if (TextUtils.isEmpty(binding.mainLifeWebView.getUrl())) {
                binding.mainLifeWebView.loadUrl(UrlConfig.getBaseUrl() + "h5/lifestyle/index.html", this);
            }
            return;
        }
        String tag = "main_tab_" + tab;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments() == null
                ? new java.util.ArrayList<Fragment>() : getSupportFragmentManager().getFragments()) {
            if (fragment != null && !tag.equals(fragment.getTag())) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            transaction.add(R.id.main_tab_content, createTabFragment(tab), tag);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private Fragment createTabFragment(int tab) {
        switch (tab) {
            case TAB_CIRCLE:
                return new CircleHomeFragment();
            case TAB_MINE:
                return new MineMainF2Fragment();
            default:
                return new MessageFragment();
        }
    }

    private int tabOf(int buttonId) {
        if (buttonId == R.id.main_tab_circle) return TAB_CIRCLE;
        if (buttonId == R.id.main_tab_mine) return TAB_MINE;
        if (buttonId == R.id.main_tab_im) return TAB_IM;
        return TAB_HOME;
    }

    private int buttonOf(int tab) {
        switch (tab) {
            case TAB_CIRCLE:
                return R.id.main_tab_circle;
            case TAB_MINE:
                return R.id.main_tab_mine;
            case TAB_IM:
                return R.id.main_tab_im;
            default:
                return R.id.main_tab_home;
        }
    }

    /** The saved token is checked once per start; TokenCheckCallback keeps or ends the session. */
    private void checkToken() {
        ServiceFactory.getInstance().createService(MineService.class).checkedToken()
                .enqueue(new TokenCheckCallback(this));
    }

    private void initRedPacketDialog() {
        RedPacketDialogBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.dialog_already_register_user_get_red_packet, null, false);
        redPacketDialog = new Dialog(this, R.style.main_red_packet_dialog);
        redPacketDialog.setContentView(dialogBinding.getRoot());
        dialogBinding.tvLoginSucceedCancel.setOnClickListener(new RedPacketCloseListener(this));
        dialogBinding.tvLoginSucceedTicketCentre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redPacketDialog.dismiss();
                startActivity(new Intent(mContext, BradeNoGetTicketCentreActivity.class));
            }
        });
    }

    /** An empty number reads the stored unread count. */
    private void refreshMsgBadge(String number) {
        showMsgBadge(TextUtils.isEmpty(number) && GomeUser.user().isLogined()
                ? UnReadCountUtils.ifShowUnReadCount() : number);
    }

    /** "100" shows a dot, empty or "0" nothing, any other count the number. */
    private void showMsgBadge(String number) {
        if (!GomeUser.user().isLogined() || TextUtils.isEmpty(number) || "0".equals(number)) {
            binding.mainImBadge.setVisibility(View.GONE);
        } else {
            binding.mainImBadge.setVisibility(View.VISIBLE);
            binding.mainImBadge.setText("100".equals(number) ? "" : number);
        }
    }

    /**
     * Token-check callback: any error, failure or false result marks the user TokenExpired and clears
     * the profile.
     */
    static final class TokenCheckCallback extends ApiCallback<LoginCheckedTokenResponse>
    {
        final MainActivity activity;

        TokenCheckCallback(MainActivity activity)
        {
            this.activity = activity;
        }

        @Override
        protected final void onError(int code, String message, Retrofit requestInfo)
        {
            GomeUser.user().setState(GomeUser.UserState.TokenExpired);
            GomeUser.user().cleanProfile();
        }

        @Override
        public final void onFailure(Throwable throwable)
        {
            GomeUser.user().setState(GomeUser.UserState.TokenExpired);
            GomeUser.user().cleanProfile();
        }

        /**
         * Only a true result keeps the session; it syncs login data and then logs into IM.
         */
        @Override
        protected final void onSuccess(Response<LoginCheckedTokenResponse> response, Retrofit requestInfo)
        {
            if (response.body().getData().isResult())
            {
                GomeUser.user().loginSucceedSyncData();
                // Errors and failures of the IM login are ignored, so the session stays valid even
                // when IM login does not succeed.
                IMLoginManager.getInstance().loginIM(new SubscriberResult()
                {
                    @Override
                    public final void onError(int code, String message)
                    {
                    }

                    @Override
                    public final void onFailure(Throwable throwable)
                    {
                    }

                    @Override
                    public final void onSuccess(Object result)
                    {
                        // Runs only after IM login succeeds, passing an empty string to the activity.
                        MainActivity.refreshMsgBadgeOnUiThreadOf(TokenCheckCallback.this.activity, "");
                    }
                });
                // Returning here skips the expiry handling below, which applies only to a false
                // result.
                return;
            }
            GomeUser.user().setState(GomeUser.UserState.TokenExpired);
            GomeUser.user().cleanProfile();
        }
    }

    /**
     * Runnable that loads the advert for slot "10015" and shows it in a HomeAdvDialog.
     */
    static final class StartAdvTask implements Runnable
    {
        final MainActivity activity;

        StartAdvTask(MainActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public final void run()
        {
            AdvManager.getInstance().loadAdv("10015", new AdvLoadCallBack<SimpleAdv>()
            {
                // A failed load is ignored, and then no dialog is shown.
                @Override
                public final void onFailed()
                {
                }

                @Override
                public final void onSuccessed(SimpleAdv adv)
                {
                    new HomeAdvDialog(StartAdvTask.this.activity.mContext, adv).show();
                }
            });
        }
    }

    /**
     * Timer task that ends the window in which a second back press would exit.
     */
    static final class ExitWindowTask extends TimerTask
    {
        final MainActivity activity;

        ExitWindowTask(MainActivity activity)
        {
            this.activity = activity;
        }

        // Clears the pending-exit flag once the timer fires.
        @Override
        public final void run()
        {
            MainActivity.exitPending = false;
        }
    }

    /**
     * Runnable that hands the captured text to the activity when it runs.
     */
    static final class ShowMsgBadgeTask implements Runnable
    {
        final MainActivity activity;
        final String text;

        ShowMsgBadgeTask(MainActivity activity, String text)
        {
            this.activity = activity;
            this.text = text;
        }

        @Override
        public final void run()
        {
            MainActivity.showMsgBadgeOf(this.activity, this.text);
        }
    }

    /**
     * Close handler for the red-packet dialog; it does nothing when the dialog is null.
     */
    static final class RedPacketCloseListener implements View.OnClickListener
    {
        final MainActivity activity;

        RedPacketCloseListener(MainActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view)
        {
            if (this.activity.redPacketDialog != null)
                this.activity.redPacketDialog.dismiss();
        }
    }

    /**
     * Callback for the registration red-packet request; it shows the activity's red-packet dialog only
     * when the response reports a send flag of 0.
     */
    static final class RedPacketCallback extends ApiCallback<PostRegisterUserGetRedPackedResponse>
    {
        final MainActivity activity;

        RedPacketCallback(MainActivity activity)
        {
            this.activity = activity;
        }

        @Override
        protected final void onSuccess(Response<PostRegisterUserGetRedPackedResponse> response, Retrofit requestInfo)
        {
            if ((response.body() != null) && (response.body().getData().getSendFlag() == 0))
            {
                Log.e("bbb", "response.body().=" + response.body().toString());
                // The dialog is dereferenced here before the null check below, so a null
                // redPacketDialog fails at this line rather than being skipped.
                Window window = this.activity.redPacketDialog.getWindow();
                // The dialog sits in the middle of the screen.
                window.setGravity(Gravity.CENTER);
                // Width is 270 dp converted to pixels.
                window.setLayout(ScreenUtils.dip2px(this.activity.mContext, 270.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                if (this.activity.redPacketDialog != null)
                    this.activity.redPacketDialog.show();
            }
        }

        @Override
        protected final void onError(int code, String message, Retrofit requestInfo)
        {
        }

        @Override
        public final void onFailure(Throwable throwable)
        {
        }
    }
}
