/*
 * Backs the settings screen, whose layout binds to this view model's public fields and click
 * methods. initData fills cacheSize (image disk cache plus IM folder), versionName and isLogin,
 * and sets the data-saving toggle from a stored preference. Each setViewModel call pushes the
 * current field values to the UI again. A download listener registered in onStart and removed in
 * onStop feeds update progress into the progress bar. Most actions also send an analytics event
 * that carries a single page_name map.
 */
package cn.com.cyroza.meixin.logic.mine.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.AppGlobal;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.logic.GBaseIncludeViewModel;
import cn.com.cyroza.meixin.ui.mine.activity.LoginActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MineAccountInstructionH5Activity;
import cn.com.cyroza.meixin.ui.mine.activity.MineFeedBackListActivity;
import cn.com.cyroza.meixin.utils.CheckUpdateHelper;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.NewAppVersionInfo;
import com.cyroza.fxbim.utils.FileUtils;
import com.mx.widget.GCommonDialog;
import com.obdelin.imlibrary.IMSDKManager;
import com.obdelin.statisticslibrary.main.MobileClickAgent;
import com.obdelin.statisticslibrary.main.SendCrashEmail;

import app.databinding.SettingBinding;

import config.UrlConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.cyroza.widget.GCommonTitleBar;

public class SettingViewModel extends GBaseIncludeViewModel<SettingBinding> implements View.OnClickListener,
        CheckUpdateHelper.OnCheckUpdateListener, GCommonTitleBar.OnTitleBarListener {
    private static final int REQUEST_CODE_LOGIN = 0;
    /**
     * Static, so the two-second window is shared by every instance; it is cleared on the Timer's
     * thread.
     */
    private static boolean isShow = false; //2秒内是否已点击过一次
    /**
     * Per instance, so the crash log is sent at most once for each screen instance.
     */
    private boolean isSended = false;   //纪录是否已发送邮件
    /**
     * Read by the binding; changing it shows nothing until setViewModel is called again.
     */
    public String cacheSize;
    public String versionName;
    public boolean isLogin;

    /**
     * Only progress is acted on; complete and failure are ignored here.
     */
    private CheckUpdateHelper.DownloadListener downloadListener = new CheckUpdateHelper.DownloadListener() {
        @Override
        public void progress(int progress) {
            updateProgress(progress);
        }

        @Override
        public void complete(NewAppVersionInfo.AppVersionInfo message) {
        }

        @Override
        public void failure(String message) {
        }
    };

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        statistics();//统计埋点
    }

    private void initData() {
        isLogin = GomeUser.user().isLogined();
        versionName = TelephoneUtil.getVersionName(getContext());
        String path = IMSDKManager.getInstance().getIMFilePath();
        double gimgCacheSize = GImageLoader.getDiskCacheSize();//gimgLoader图片缓存大小
        // Sums the image loader's disk cache and the IM file folder before formatting the total
        // for display.
        double imCacheSize = com.cyroza.fxbim.utils.FileUtils.getFolderSize(new File(path));//IM缓存大小
        double cache = gimgCacheSize+imCacheSize;
        cacheSize = cn.com.cyroza.meixin.utils.FileUtils.getFormatSize(cache);//获取cache格式大小信息
        getDataBinding().setViewModel(this);

        /**
         * 省流量开关状态
         */
        if (AppShare.get("show_image_in_mobile_network", false)) {
            getDataBinding().toggleShowImage.setToggleOn();
        } else {
            getDataBinding().toggleShowImage.setToggleOff();
        }
        // Toggle taps arrive at onClick, which forwards them to onSwitchBtnClick.
        getDataBinding().toggleShowImage.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on each resume so that the binding reflects a login made on another screen.
        isLogin = GomeUser.user().isLogined();
        getDataBinding().setViewModel(this);
    }

    private void initView() {
        getDataBinding().titleBar.setListener(this);
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        // Every title bar action, whatever its kind, is treated as back.
        onBackPressed();
    }

    /**
     * 意见反馈点击事件
     *
     * @param v
     */
    public void onFeedbackClick(View v) {
        // When not logged in, opens login for a result with code 0. onActivityResult then calls
        // this method again with a null view, so the feedback list opens after a successful login.
        if (GomeUser.user().isLogined()) {
            statisticsFeedBack();
            startActivity(new Intent(getContext(), MineFeedBackListActivity.class));
        } else {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), REQUEST_CODE_LOGIN);
        }
    }

    /**
     * 帮助点击事件
     *
     * @param v
     */
    public void onHelpClick(View v) {
        statisticsHelp();
        MineAccountInstructionH5Activity.start(getContext(), UrlConfig.HELP_URL);
    }

    /**
     * 清理缓存
     *
     * @param v
     */
    public void onClearCacheClick(View v) {
        new GCommonDialog.Builder(getContext())
                .setTitle(R.string.mine_commom_str_clear_cache)
                .setNegativeName(R.string.im_cancel)
                .setPositiveName(R.string.im_yes)
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        // Runs only on the positive button. cacheSize is set to the literal "0KB"
                        // rather than measured again.
                        GImageLoader.clearDiskCache();
                        GCommonToast.show(getContext(), "缓存清除成功！");
                        cacheSize = "0KB";
                        IMSDKManager.getInstance().clearIMFileCache();//清除IM缓存
                        getDataBinding().setViewModel(SettingViewModel.this);
                    }
                })
                .setCancelable(true)
                .build().show();
        // Sent when the dialog is shown, whether or not the user confirms.
        statisticsClearCache();
    }

    /**
     * 版本更新
     *
     * @param v
     */
    public void onVersionClick(View v) {
        CheckUpdateHelper.getInstance().checkUpdate(getContext(), SettingViewModel.this, false);
        StatisticsUtil.statisticCommon(getContext(), "设置页面版本号信息", "M000A027");
    }

    /**
     * 彩蛋点击事件：2秒内连续点击发送崩溃日志
     *
     * @param v
     */
    public void onSurpriseClick(View v) {
        // The first tap opens a two-second window, and a second tap inside it sends the crash log
        // once. Example: taps at 0 s and 1.5 s send the log; taps at 0 s and 2.5 s only open a new
        // window.
        if (!isShow) {
            isShow = true;
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isShow = false;
                }
            }, 2000);
        } else {
            if (!isSended) {
                Toast.makeText(getContext(), "Surprise", Toast.LENGTH_SHORT).show();
                SendCrashEmail.zipWithSend(getContext());
                isSended = true;
            }
        }

    }


    /**
     * 切换省流量按钮点击事件
     */
    public void onSwitchBtnClick() {
        // The stored value is the source of truth: the UI is flipped from it, and its inverse is
        // then saved and pushed to the image loader.
        boolean showImageInMobileNetwork = AppShare.get("show_image_in_mobile_network", false);
        if (showImageInMobileNetwork) {
            getDataBinding().toggleShowImage.setToggleOff();
        } else {
            getDataBinding().toggleShowImage.setToggleOn();
        }
        AppShare.set("show_image_in_mobile_network", !showImageInMobileNetwork);
        GImageLoader.setShowImageInMobileNetwork(!showImageInMobileNetwork);
        statisticsSave();
    }

    /**
     * 退出登录
     *
     * @param v
     */
    public void onLogoutClick(View v) {
        new GCommonDialog.Builder(getContext())
                .setTitle(R.string.mine_exit_app)
                .setNegativeName(R.string.cancel)
                .setPositiveName(R.string.common_sure)
                .setCancelable(true)
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        // Marks the user as logged out, clears the profile and the IM database
                        // name, and then closes the screen.
                        MobileClickAgent.onProfileSignOff(getContext());
                        GomeUser.user().setState(GomeUser.UserState.NonLogin);
                        GomeUser.user().cleanProfile();
                        AppGlobal.IM_DB_NAME = "";
                        finish();
                    }
                })
                .build().show();
        statisticsExitLogin();
    }

    /**
     * Each statistics method builds a one-element list holding a page_name map and sends it under
     * its own event code.
     */
    public void statisticsExitLogin(){
        ArrayList<HashMap<String, String>> array = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", "设置页面 退出登录按钮");
        array.add(map);
        StatisticsUtil.onEvent(getContext(), "B000A041", array);
    }

    /**
     * 更新版本进度
     *
     * @param progress
     */
    public void updateProgress(int progress) {
        // The bar stays hidden until the first progress value arrives.
        if (getDataBinding().progressUpdate.getVisibility() == View.GONE) {
            getDataBinding().progressUpdate.setVisibility(View.VISIBLE);
        }
        getDataBinding().progressUpdate.setProgress(progress);
        getDataBinding().tvProgress.setText(progress + "%");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any OK result reruns the feedback flow.
        if (resultCode == Activity.RESULT_OK) {
            onFeedbackClick(null);
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * 当前已是最新版本
     */
    @Override
    public void onSuccess() {
        // Shown when the update check finds no newer version.
        GCommonToast.show(getContext(), "当前已是最新版本");
    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop, so progress reaches this screen only while it is started.
        CheckUpdateHelper.getInstance().registDownloadListener(downloadListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CheckUpdateHelper.getInstance().unRegistDownloadListener(downloadListener);
    }

    @Override
    public void onClick(View v) {
        // The toggle is the only view given this listener.
        onSwitchBtnClick();
    }


    /**
     * 意见反馈点击统计
     */
    public void statisticsFeedBack() {
        ArrayList<HashMap<String, String>> array = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", " 设置页 意见反馈模块");
        array.add(map);
        StatisticsUtil.onEvent(getContext(), "M000A046", array);
    }

    /**
     * 帮助点击统计
     */
    public void statisticsHelp() {
        ArrayList<HashMap<String, String>> array = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", " 设置页 使用帮助模块");
        array.add(map);
        StatisticsUtil.onEvent(getContext(), "M000A047", array);
    }

    /**
     * 清理缓存统计
     */
    public void statisticsClearCache() {
        ArrayList<HashMap<String, String>> array = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", " 设置页 消除缓存模块");
        array.add(map);
        StatisticsUtil.onEvent(getContext(), "M000A048", array);
    }

    /**
     * 省流量开关统计
     */
    public void statisticsSave() {
        ArrayList<HashMap<String, String>> array = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", " 设置页 开启省流量模块");
        array.add(map);
        StatisticsUtil.onEvent(getContext(), "M000A049", array);
    }

    /**
     * 设置页面_统计
     */
    public void statistics(){
        ArrayList<HashMap<String, String>> array = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", "设置页面");
        array.add(map);
        // Page-view event sent once, from onCreate.
        StatisticsUtil.onEvent(getContext(), "P000A039", array);
    }
}
