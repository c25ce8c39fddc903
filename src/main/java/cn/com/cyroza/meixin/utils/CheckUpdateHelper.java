/*
 * Checks a server for a newer APK, offers it in dialogs, downloads it through FileDownloader with
 * this object as the callback, and then opens the system package installer. There are two entry
 * points, and both feed checkDownloadState. checkForceUpdate trusts the server's needUpdate flag
 * and turns on force mode, in which cancelling calls AppManager.exitApp. checkUpdate compares the
 * server version with one parsed from the channel string. checkDownloadState reads a single JSON
 * record saved under "update_file" and chooses between the install dialog, resuming the download
 * and the update dialog. The singleton's mutable fields are shared across calls, so each check
 * overwrites the previous one's state; progress and completion fan out to the dialog views and to
 * the registered DownloadListeners.
 */
package cn.com.cyroza.meixin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.MineService;
import cn.com.cyroza.meixin.ui.other.activity.LaunchActivity;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.AppUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.MineAppCheckVersion;
import com.cyroza.fxbim.domain.entity.NewAppVersionInfo;
import com.cyroza.fxbim.domain.entity.UpdateFileEntity;
import com.cyroza.fxbim.domain.response.MineAppCheckVersionResponse;
import com.google.gson.Gson;
import com.mx.widget.GCommonDialog;
import com.obdelin.statisticslibrary.main.MobileClickAgent;

import api.client.ServiceFactory;
import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.cyroza.core.base.AppManager;
import org.cyroza.core.filedownloader.FileDownloader;
import org.cyroza.core.filedownloader.FileDownloaderCallback;

/**
 * Implements FileDownloaderCallback so the downloader reports progress and completion back here
 * and asks it for the app context and notification intents.
 */
public class CheckUpdateHelper implements FileDownloaderCallback {


    /**
     * One shared instance, so every caller sees the same downloader, record and dialog fields.
     */
    private static CheckUpdateHelper instance;
    private FileDownloader downloader;
    private String newVersion;
    private Context appContext;
    private boolean isForceUpdate;
    /**
     * The dialog and its two views are nulled whenever the dialog closes, so notifyProgress and
     * downloadComplete only touch them while they are on screen.
     */
    private GCommonDialog downloadDialog;
    private ProgressBar mProgressBar;
    private TextView mTv;
    /**
     * The current download record, saved as JSON by upDateLocalFile and read back by
     * checkLocalFile.
     */
    private UpdateFileEntity fileEntity;
    /**
     * Set only by checkForceUpdate; showInstallDialog reads its description when isForceUpdate is
     * true.
     */
    private MineAppCheckVersion updateEntity;
    /**
     * Set only by checkUpdate; used for the description outside force mode and handed to
     * DownloadListener.complete.
     */
    private NewAppVersionInfo.AppVersionInfo appVersionInfo;

    public static CheckUpdateHelper getInstance() {
        if (instance == null) {
            synchronized (CheckUpdateHelper.class) {
                instance = new CheckUpdateHelper();
            }
        }
        return instance;
    }

    private CheckUpdateHelper() {

    }

    /**
     * Listeners stay registered across checks until unRegistDownloadListener removes them.
     */
    private List<DownloadListener> listeners = new ArrayList<>();
    /**
     * Weak references keep the long-lived singleton from holding the caller alive; once they are
     * collected, getContext returns null and the dialog methods return early.
     */
    private WeakReference<Context> wrContext;
    private WeakReference<OnCheckUpdateListener> wrListener;

    public void checkForceUpdate(final Context context, final OnCheckUpdateListener listener) {
        // Set before the request, because the later dialog text, cancel, background and install
        // branches all read this flag.
        isForceUpdate = true;
        wrContext = new WeakReference<>(context);
        wrListener = new WeakReference<>(listener);
        // The application context is held strongly and used to start activities and read the
        // channel after the calling screen is gone.
        appContext = context.getApplicationContext();
        Call<MineAppCheckVersionResponse> load = ServiceFactory.getInstance().createService(MineService.class).checkVersionData();
        // Opens an analytics request span; both the success and failure callbacks close it.
        MobileClickAgent.onRequestStart(context);
        load.enqueue(new Callback<MineAppCheckVersionResponse>() {
            @Override
            public void onResponse(Response<MineAppCheckVersionResponse> response, Retrofit requestInfo) {
                MobileClickAgent.onRequestComplete(context);
                if (response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    updateEntity = response.body().getData();
                    newVersion = updateEntity.getUpdateVersion();
                    // In this path the server decides whether an update is needed, with no local
                    // version comparison as checkUpdate does.
                    if (updateEntity.isNeedUpdate()) {
                        // Force mode always goes through the confirmation dialog and never
                        // downloads directly.
                        checkDownloadState(updateEntity.getAndriod(), false);
                    } else {
                        notifySuccess();
                    }
                } else {
                    // The listener is told first; the toast shows a generic network message when
                    // there is no body and the server's message otherwise.
                    notifyFailure("result body is null or data is null");
                    if (response.body() == null)
                        GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
                    else
                        GCommonToast.show(getContext(), response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                MobileClickAgent.onRequestComplete(context);
                notifyFailure(t.getMessage());
            }
        });
    }

    public void checkUpdate(final Context context, final OnCheckUpdateListener listener, final boolean downloadDirect) {
        // Returns while offline without calling the listener, so onComplete is not reached on this
        // path.
        if (!TelephoneUtil.isNetworkAvailable(context)) {
            GCommonToast.show(context, context.getResources().getString(R.string.comm_request_network_unavaliable));
            return;
        }
        isForceUpdate = false;
        wrContext = new WeakReference<>(context);
        wrListener = new WeakReference<>(listener);
        appContext = context.getApplicationContext();
        Call<NewAppVersionInfo> load = ServiceFactory.getInstance().createService(MineService.class).checkUpdateData(1);
        load.enqueue(new Callback<NewAppVersionInfo>() {
            @Override
            public void onResponse(Response<NewAppVersionInfo> response, Retrofit requestInfo) {
                if (response.isSuccess() && response.body() != null && response.body().data != null) {
                    appVersionInfo = response.body().data;
                    newVersion = appVersionInfo.updateVersion;

                    // The update decision comes from the local channel comparison in isNeedUpdate,
                    // not from a server flag.
                    if (isNeedUpdate(appVersionInfo)) {
                        checkDownloadState(appVersionInfo.downloadPath, downloadDirect);
                    } else {
                        notifySuccess();
                    }
                } else {
                    notifyFailure("result data is null");
                    if (response.body() == null)
                        GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
                    else
                        GCommonToast.show(getContext(), response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                notifyFailure(t.getMessage());
            }
        });
    }

    /**
     * Builds the file name from the channel string. For example, a channel "abc1020xyz" with
     * newVersion "1021" gives downloadPath + "prirora_android_abc1021xyz.apk". A null or
     * shorter-than-7 channel throws inside the try, so "" is returned.
     */
    private String getDownloadUrl(String downloadPath) {
        String downloadUrl = "";
        String channel = ChannelUtils.getChannel(appContext);
        try {
            downloadUrl = downloadPath + "prirora_android_" + channel.substring(0, 3) + newVersion + channel.substring(7, channel.length()) + ".apk";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadUrl;
    }

    /**
     * Keeps the last path segment, including its slash. For example, ".../d/app.apk" becomes
     * sdRoot + "/app.apk", where sdRoot is FileUtils.SDPATHASAVE when external storage is mounted
     * and the download cache folder otherwise.
     */
    private String getPath(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return "";
        }
        String sdRoot = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? FileUtils.SDPATHASAVE
                : Environment.getDownloadCacheDirectory() + File.separator + "GomeDownload" + File.separator;
        return sdRoot + downloadUrl.substring(downloadUrl.lastIndexOf("/"));
    }

    private void checkDownloadState(String downloadPath, boolean downloadDirect) {
        String downloadUrl = getDownloadUrl(downloadPath);
        String localSdcardPath = getPath(downloadUrl);
        // An empty URL or path ends the check silently, with no listener callback.
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(localSdcardPath)) {
            return;
        }
        // A saved record counts only when its URL matches exactly, so a new version string makes
        // any old record irrelevant.
        fileEntity = checkLocalFile(downloadUrl);
        if (fileEntity == null) { //本地没有存此文件
            showUpdateDialog(downloadUrl, localSdcardPath, downloadDirect);
        } else { //本地有存此文件
            // A record marked complete whose file has since been deleted leads back to the update
            // dialog.
            if (fileEntity.isComplete) {  //已下载完成
                File file = new File(fileEntity.localPath);
                if (file.exists()) {
                    showInstallDialog();
                } else {
                    showUpdateDialog(downloadUrl, localSdcardPath, downloadDirect);
                }
            } else if (downloader != null) { //正在更新
                // Downloading only shows a toast, Failed restarts the same downloader, Completed
                // offers install; any other state does nothing.
                if (downloader.state == FileDownloader.DownloaderState.EDownloading) {
                    GCommonToast.show(getContext(), "正在下载最新版本");
                } else if (downloader.state == FileDownloader.DownloaderState.ECompleted) {
                    showInstallDialog();
                } else if (downloader.state == FileDownloader.DownloaderState.EFailed) {
                    GCommonToast.show(getContext(), "正在下载最新版本");
                    try {
                        downloader.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                showUpdateDialog(downloadUrl, localSdcardPath, downloadDirect);
            }
        }
    }

    private boolean isNeedUpdate(NewAppVersionInfo.AppVersionInfo appVersionInfo) {
        //进行版本检测
        try {
            String channel = ChannelUtils.getChannel(appContext);
            // Reads characters 3 to 6 of the channel as the local version. For example,
            // "abc1020xyz" gives 1020, and a server version "1021" returns true. Any parse or
            // substring failure returns false, meaning no update.
            int versionCode = Integer.parseInt(channel.subSequence(3, 7).toString());
            if (Integer.parseInt(appVersionInfo.updateVersion) > versionCode) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void notifySuccess() {
        // Both entry points assign wrListener before sending a request, so it is non-null here;
        // only a collected listener skips the callbacks.
        OnCheckUpdateListener listener = wrListener.get();
        if (listener != null) {
            listener.onSuccess();
            listener.onComplete();
        }
    }

    private void notifyFailure(String errorMsg) {
        OnCheckUpdateListener listener = wrListener.get();
        if (listener != null) {
            listener.onFailure(errorMsg);
            listener.onComplete();
        }
    }

    private Context getContext() {
        return wrContext != null ? wrContext.get() : null;
    }

    private void startDownLoad(String downloadUrl, String localSdcardPath) {

        // A fresh, incomplete record is saved before starting, so a later check with the same URL
        // finds it and consults the running downloader's state.
        fileEntity = new UpdateFileEntity();
        fileEntity.localPath = localSdcardPath;
        fileEntity.downloadUrl = downloadUrl;
        upDateLocalFile();
        downloader = new FileDownloader(CheckUpdateHelper.this, fileEntity.downloadUrl, fileEntity.localPath);
        try {
            downloader.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showUpdateDialog(final String downloadUrl, final String localSdcardPath, boolean downloadDirect) {
        if (getContext() == null) return;
        // downloadDirect skips the confirmation and shows the progress dialog at once.
        if (downloadDirect) {
            startDownLoad(downloadUrl, localSdcardPath);
            showDownloadDialog();
        } else {
            // Force mode uses a stronger message warning that not updating may affect use.
            String content = isForceUpdate ? "当前有新的版本需要强制更新，\n" + "如不更新可能会影响使用，\n" + "而且更新后会有更多惊喜哦~" :
                    "当前有新的版本可以更新，\n" + "而且更新后会有更多惊喜哦~";
            GCommonDialog.Builder builder = new GCommonDialog.Builder(getContext());
            builder.setContent(content)
                    .setPositiveName("更新")
                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                        public void onClick(View v) {
                            startDownLoad(downloadUrl, localSdcardPath);
                            showDownloadDialog();
                        }
                    })
                    .setNegativeName("取消")
                    .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                        @Override
                        public void onClick(View v) {
                            // In force mode, declining goes through cancelUpdate to
                            // AppManager.exitApp.
                            cancelUpdate();
                        }
                    })
                    .setCancelable(false)
                    .build().show();
        }
    }

    private void showDownloadDialog() {
        if (getContext() == null) return;
        View view = View.inflate(getContext(), R.layout.soft_update_downloader, null);
        // The views are kept in fields so notifyProgress can update them from downloader
        // callbacks.
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mTv = (TextView) view.findViewById(R.id.downloadLabel);
        GCommonDialog.Builder builder = new GCommonDialog.Builder(getContext());
        // The positive button cancels the download and the negative one moves it to the
        // background.
        downloadDialog = builder.setTitle("更新中").setCustomView(view)
                .setPositiveName("取消").setPositiveBtnColor(getContext().getResources().getColor(R.color.comm_dialog_btn_text_selector))
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    public void onClick(View v) {
                        // Views are cleared before acting so later progress calls skip the
                        // dismissed dialog.
                        downloadDialog = null;
                        mProgressBar = null;
                        mTv = null;
                        cancelUpdate();
                    }
                })
                .setNegativeBtnColor(getContext().getResources().getColor(R.color.comm_dialog_btn_text_red_selector))
                .setNegativeName("后台下载")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    public void onClick(View v) {
                        downloadDialog = null;
                        mProgressBar = null;
                        mTv = null;
                        downloadBackground();
                    }
                }).setCancelable(false).build();

        downloadDialog.show();
    }

    private void downloadBackground() {
        if (downloader != null) {
            // Gives the running downloader a notification id and text resources to use once the
            // dialog is gone.
            downloader.notificationId = 1001;
            downloader.downloadingTextId = R.string.update_downloading_notification_text;
            downloader.successTextId = R.string.update_download_success_notification_text;
            downloader.failureTextId = R.string.update_download_failure_notification_text;
            downloader.pauseTextId = R.string.update_download_pause_notification_text;
        }
        // In force mode the caller must be an Activity; it is finished and the weak context
        // dropped, so later dialogs are skipped.
        if (isForceUpdate) {
            Context context = getContext();
            ((Activity) context).finish();
            removeContext();
        }
    }

    private void cancelUpdate() {
        if (downloader != null) {
            // The state is reset and the notification with the same id removed before cancelling.
            // Dropping the downloader makes the next check treat the incomplete record as a fresh
            // update.
            downloader.state = FileDownloader.DownloaderState.EReady;
            downloader.notificationManager.cancel(downloader.notificationId);
            downloader.cancel();
            downloader = null;
        }
        if (isForceUpdate) {
            AppManager.getInstance().exitApp(getContext());
        }
    }

    private void showInstallDialog() {
        if (getContext() == null) return;
        // The description comes from whichever check set the mode last; the other entity may be
        // null.
        String desc = isForceUpdate ? updateEntity.description : appVersionInfo.description;
        GCommonDialog.Builder builder = new GCommonDialog.Builder(getContext());
        builder.setTitle("版本更新").setContent(desc).setPositiveName("立即安装")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    public void onClick(View v) {
                        installApp(fileEntity.localPath);
                    }
                })
                .setNegativeName("取消")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View v) {
                        cancelUpdate();
                    }
                })
                .setCancelable(false).build().show();
    }

    /**
     * 更新返回progress
     */

    private void notifyProgress(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
        if (mTv != null) {
            String tv = "已下载" + progress + "%";
            mTv.setText(tv);
        }
        for (DownloadListener listener : listeners) {
            listener.progress(progress);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the installer is started from the application
     * context, not an Activity.
     */
    private void installApp(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(path);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        appContext.startActivity(intent);
        if (isForceUpdate && getContext() != null) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * A state of 0 means success; any other value is passed to listeners as a failure string, such
     * as "2".
     */
    @Override
    public void downloadComplete(int state) {
        String topName = null;
        if (state == 0) {  //下载完成，
            // downloadProgress(1, 1) works out to 100%, so the bar and listeners show full before
            // the dialog closes.
            downloadProgress(1, 1);
            if (downloadDialog != null) {
                downloadDialog.dismiss();
                downloadDialog = null;
                mProgressBar = null;
                mTv = null;
            }
            // Marking the record complete and saving it lets a later check go straight to the
            // install dialog.
            fileEntity.isComplete = true;
            upDateLocalFile();
            topName = AppUtils.getTopActivity(appContext);
            String activityName = getContext() != null ? ((Activity) getContext()).getClass().getName() : null;

            // The install dialog appears only if the caller's Activity is still on top. Otherwise
            // force mode relaunches LaunchActivity and normal mode opens the installer directly.
            if (topName != null && activityName != null && TextUtils.equals(topName, activityName)) {
                showInstallDialog();
            } else {
                if (isForceUpdate) {
                    Intent i = new Intent(appContext, LaunchActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(i);
                } else {
                    installApp(fileEntity.localPath);
                }
            }
        }
        for (DownloadListener listener : listeners) {
            if (state == 0) {
                // Passes appVersionInfo from the last checkUpdate; after a force check this may be
                // stale or null.
                listener.complete(appVersionInfo);
            } else {
                listener.failure(String.valueOf(state));
            }
        }
    }

    @Override
    public void downloadProgress(long totalReceived, long totalSize) {
        // Integer percentage; for example, 512 of 2048 bytes gives 25.
        long progress = totalReceived * 100 / totalSize;
        notifyProgress((int) progress);
    }

    @Override
    public Context getAppContext() {
        return appContext;
    }

    /**
     * 根据不同的type获取通知的intent
     */
    @Override
    public Intent getNotificationIntent(Context context, FileDownloaderCallback.NoteType type) {
        // A completed notification opens the installer for the saved file. A failed one opens
        // LaunchActivity only in force mode; every other case returns null.
        Intent intent = null;
        if (type == NoteType.ECompleted) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File file = new File(fileEntity.localPath);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

        } else if (type == NoteType.EFailed && isForceUpdate) {
            intent = new Intent(context, LaunchActivity.class);
        }
        return intent;
    }

    /**
     * 查看本地有无与该url对应的下载记录
     */
    private UpdateFileEntity checkLocalFile(String downloadUrl) {
        // Only one record is ever stored under this key, so starting a new download replaces the
        // previous one.
        String savedJson = AppShare.get("update_file", "");
        UpdateFileEntity data = null;
        if (!TextUtils.isEmpty(savedJson)) {
            data = new Gson().fromJson(savedJson, UpdateFileEntity.class);
            if (data != null) {
                if (!TextUtils.equals(downloadUrl, data.downloadUrl)) {
                    data = null;
                }
            }
        }
        return data;
    }

    /**
     * 保存下载记录
     */
    private void upDateLocalFile() {
        String tempData = new Gson().toJson(fileEntity);
        AppShare.set("update_file", tempData);
    }

    /**
     * 注册下载进度监听
     */
    public void registDownloadListener(DownloadListener listener) {
        // Null and already-registered listeners are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegistDownloadListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * After this, getContext returns null, so dialog methods return early until the next check
     * sets a new context.
     */
    public void removeContext() {
        if (wrContext != null) {
            wrContext.clear();
            wrContext = null;
        }
    }

    /**
     * Receives at most one outcome per check: onSuccess or onFailure, followed by onComplete.
     */
    public interface OnCheckUpdateListener {
        void onSuccess();

        void onFailure(String errorMsg);

        void onComplete();  //无论请求成功还是失败都会调用
    }

    /**
     * Receives progress percentages and the final result of every download while registered.
     */
    public interface DownloadListener {
        void complete(NewAppVersionInfo.AppVersionInfo updateInfo);
        void failure(String errorMsg);
        void progress(int progress);
    }
}
