/*
 * Shows one downloadable emoji package, passed in the "face" intent extra, and runs its download
 * and install. onCreate reads the extra. initView fills the views and, if both the package files
 * and its Realm FaceGroup exist, greys out the download button through the handler. A click either
 * re-registers a package already unpacked on disk or starts a chain of callbacks:
 * downloadFacePackage writes the zip on a worker thread, unZipFile unpacks and orders the images,
 * downloadEmotionNames fetches optional names, downloadFaceIcon stores the logo, and
 * saveFaceInfoToDB writes the records on the main thread. Worker threads share the isCancel and
 * isFinishDownload flags with the UI and report progress through updateProgressBar, whose handler
 * messages switch the button state.
 */
package com.cyroza.fxbim.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.IMService;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.fxbim.domain.entity.EntityMsgFace;
import com.cyroza.fxbim.utils.FaceManager;
import com.cyroza.fxbim.utils.UIHelper;
import com.cyroza.fxbim.utils.ZipUtil;
import com.mx.engine.utils.ScreenUtils;
import com.mx.im.history.model.bean.EmotionsNameBean;
import com.mx.im.history.model.db.Face;
import com.mx.im.history.model.db.FaceGroup;
import com.mx.im.history.utils.IMDBHelper;
import com.mx.im.history.utils.RealmHelper;
import com.squareup.okhttp.ResponseBody;

import com.facebook.drawee.backends.pipeline.Fresco;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;

import com.facebook.imagepipeline.image.ImageInfo;

import api.client.ServiceFactory;
import cn.com.cyroza.meixin.api.service.DownLoadService;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import io.realm.RealmObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class FaceDetailActivity extends GBaseActivity implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener{
    private SimpleDraweeView iv_banner;
    private GCommonTitleBar title_bar;
    private TextView tv_title;
    private TextView tv_content;
    private EntityMsgFace face;
    private LinearLayout ll_progress_container;
    private ImageButton ib_cancel;
    private ProgressBar pb_progress;
    private Button bt_download;
    /**
     * Set by the cancel dialog on the main thread and read by the download loop on a worker
     * thread; a new click on the download button clears it.
     */
    private boolean isCancel = false;
    private int progress = 0;
    private File zip;
    private File faceDir;
    /**
     * Stays false until saveFaceInfoToDB has saved the records, so a progress of 100 from the copy
     * loop or from unZipFile fills the bar without reporting the download as finished.
     */
    private boolean isFinishDownload = false;
    private SimpleDraweeView iv_detail_image;
    /**
     * Message codes for handler: updateProgressBar sends FINISH_DOWNLOAD and CANCEL_DOWNLOAD, and
     * initView sends SEARCH_FACESET_FROM_NETINTERFACE with a Boolean in obj.
     */
    public static final int FINISH_DOWNLOAD = 11;
    public static final int CANCEL_DOWNLOAD = 12;
    public static final int FINISH_DOWNLOAD_INSERT_TO_DATABASE = 13;
    public static final int SEARCH_FACESET_FROM_NETINTERFACE = 31;

    private WindowManager wm;
    /**
     * Target width in pixels for the detail image. It is set in onCreate after initView, and the
     * image listener reads it only once the image has loaded.
     */
    private int screenWidth;

    /**
     * Built while the activity is constructed, so it is bound to that thread's looper. Worker
     * threads post these codes to change the views on that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The finished and cancelled states look the same apart from the text: the progress
            // row is hidden and a grey button that can't be clicked is shown, so no second
            // download can start from this screen.
            if (msg.what == FINISH_DOWNLOAD) {
                ll_progress_container.setVisibility(View.INVISIBLE);
                bt_download.setVisibility(View.VISIBLE);
                bt_download.setText("下载完成");
                bt_download.setBackgroundColor(Color.parseColor("#CDCDCD"));
                bt_download.setClickable(false);
            }else if(msg.what == CANCEL_DOWNLOAD){
                ll_progress_container.setVisibility(View.INVISIBLE);
                bt_download.setVisibility(View.VISIBLE);
                bt_download.setText("已取消下载");
                bt_download.setBackgroundColor(Color.parseColor("#CDCDCD"));
                bt_download.setClickable(false);
            }else if(msg.what == FINISH_DOWNLOAD_INSERT_TO_DATABASE){
                // Only sets the flag; this branch sends nothing and changes no view.
                isFinishDownload = true;
            } else  if(msg.what == SEARCH_FACESET_FROM_NETINTERFACE){
                // obj must be a Boolean, because the cast unboxes it. initView only sends true, so
                // the red, clickable branch is reached only when another sender passes false.
                boolean isDownloaded = (boolean) msg.obj;
                if (isDownloaded) {
                    bt_download.setBackgroundColor(Color.parseColor("#CDCDCD"));
                    bt_download.setText("下载完成");
                    bt_download.setClickable(false);
                } else if (!isDownloaded) {
                    bt_download.setBackgroundColor(Color.parseColor("#ee2f2f"));
                    bt_download.setText("下载");
                    bt_download.setClickable(true);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_detail);
        // May be null when the extra is missing; initView then leaves the views as the layout
        // defines them.
        face = (EntityMsgFace) getIntent().getSerializableExtra("face");
        initView();
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Display width less ScreenUtils.dp2PxInt(this, 20). For example, a 1080 px display and a
        // returned 60 give 1020.
        screenWidth = wm.getDefaultDisplay().getWidth() - ScreenUtils.dp2PxInt(this, 20);
    }

    /**
     * Binds the views and fills them from face when it is set. The click listeners are attached
     * after that block, so they are wired even without a face.
     */
    public void initView(){
        title_bar = (GCommonTitleBar)findViewById(R.id.title_bar);
        title_bar.setListener(this);
        tv_title = (TextView) findViewById(R.id.tv_face_detail_title);
        bt_download = (Button) findViewById(R.id.bt_face_detail_download);
        pb_progress = (ProgressBar) findViewById(R.id.pb_progress_progressbar);
        ib_cancel = (ImageButton) findViewById(R.id.ib_progress_cancel);
        ll_progress_container = (LinearLayout) findViewById(R.id.ll_progressbar_container);
        iv_banner = (SimpleDraweeView) findViewById(R.id.iv_face_detail_banner);
        tv_content = (TextView) findViewById(R.id.tv_face_detail_detail);
        iv_detail_image = (SimpleDraweeView) findViewById(R.id.iv_faceset_show);
        if(face != null){
            iv_banner.setTag(face.getExpPackageId());
            tv_title.setText(face.getExpPackageName());
            GImageLoader.displayUrl(this, iv_banner, face.getExpPackageIconUrl());
            title_bar.getCenterTextView().setText(face.getExpPackageName());
            tv_content.setText(face.getExpPackageDesc());
            GImageLoader.displayUrl(this, iv_detail_image, face.getExpPackageDetailUrl());

            // A second, Fresco controller loads the same detail URL with a listener that resizes
            // the view. It passes the view's current controller as the old one so Fresco can reuse
            // it.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(face.getExpPackageDetailUrl())).build();
            AbstractDraweeController dc = Fresco.newDraweeControllerBuilder().setOldController(iv_detail_image.getController())
                    .setImageRequest(imageRequest)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String s, ImageInfo info, Animatable animatable) {
                            super.onFinalImageSet(s, info, animatable);
                            ViewGroup.LayoutParams lp = iv_detail_image.getLayoutParams();

                            int imgHeight = info.getHeight();
                            int imgWidth = info.getWidth();
                            lp.width = screenWidth;
                            // Keeps the image's aspect ratio at screenWidth. For example, a
                            // 600x300 image with screenWidth 1020 gives 300*1020/600 = 510. The
                            // product is computed in int before the float division.
                            lp.height = (int)((float)(imgHeight * screenWidth) / (float)imgWidth) ;//宽高比例同图片

                            iv_detail_image.setLayoutParams(lp);
                        }

                        @Override
                        public void onIntermediateImageSet(String s, ImageInfo imageInfo) {
                            super.onIntermediateImageSet(s, imageInfo);
                        }
                    })
                    .build();
            iv_detail_image.setController(dc);

            // The package counts as installed only when FaceManager finds its files and Realm
            // holds a FaceGroup with its id. Files alone leave the button clickable, so a click
            // re-registers them.
            boolean isFacesetDownloaded = FaceManager.getInstance().isDownloadTheFaseSet(face.getExpPackageId());
            FaceGroup faceGroup = RealmHelper.getIMRealmInstance().where(FaceGroup.class).equalTo("id", face.getExpPackageId()).findFirst();
            boolean isnotNull = faceGroup != null ? true : false;
            // The message is queued rather than applied here, so the button turns grey after
            // onCreate returns.
            if (isFacesetDownloaded && isnotNull) {
                Message msg = handler.obtainMessage();
                msg.obj = true;
                msg.what = SEARCH_FACESET_FROM_NETINTERFACE;
                handler.sendMessage(msg);
            }
        }
        bt_download.setOnClickListener(this);
        ib_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.bt_face_detail_download){
            // Logged on every download click, including re-registration of files already on disk.
            statistics(face.getExpPackageId());//埋点
            isCancel = false;
            v.setVisibility(View.INVISIBLE);
            ll_progress_container.setVisibility(View.VISIBLE);
            //判断是否有此表情包
            boolean isExit = FaceManager.getInstance().isDownloadTheFaseSet(face.getExpPackageId());
            if(isExit){
                File file = new File(FaceManager.getInstance().getFaceSetIconPath(face.getExpPackageId()));
                List<String> list = FaceManager.getInstance().getAllFacesByFaceId(face.getExpPackageId());
                saveFaceInfoToDB(list,file.getAbsolutePath(),face);
                sendBroadcast(new Intent("load_face"));
            }else{
                downloadFacePackage(face.getExpPackageUrl());
            }
        }else if(v.getId() == R.id.ib_progress_cancel){
            // Only the confirming button has a listener; the other button just closes the dialog
            // and the download goes on.
            UIHelper.showInfoDialog(this, "取消下载", "将取消该套表情的下载，是否取消当前“" + face.getExpPackageName() + "”表情包的下载流程？", "取消",null, "确定", new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The flag is read by the download loop on the worker thread. It is reset
                    // when a new download starts.
                    isCancel = true;
                    dialog.cancel();
                    ll_progress_container.setVisibility(View.INVISIBLE);
                    bt_download.setVisibility(View.VISIBLE);
                    bt_download.setBackgroundColor(Color.parseColor("#ee2f2f"));
                    bt_download.setText("下载");
                    bt_download.setClickable(true);
                }
            });
        }
    }

    //更新进度条
    public void updateProgressBar(int progress){
        // Clamps the value into the bar: anything above 100 shows 100 and negatives show 0.
        // Exactly 0 matches no branch and leaves the bar unchanged. This is called from worker
        // threads as well as the main thread.
        if(progress >= 100){
            pb_progress.setProgress(100);
        }else if(progress < 0){
            pb_progress.setProgress(0);
        }else if(progress > 0 && progress < 100){
            pb_progress.setProgress(progress);
        }
        // Finished is reported only when the value is exactly 100 and the records are saved.
        // Otherwise, a call made while isCancel is set posts CANCEL_DOWNLOAD.
        if(progress == 100 && isFinishDownload){
            handler.sendEmptyMessage(FINISH_DOWNLOAD);
        }else if(isCancel){
            handler.sendEmptyMessage(CANCEL_DOWNLOAD);
        }
    }

    /**
     * 下载表情包
     * @param url 接口获取地址
     */
    public void downloadFacePackage(String url){
        // The package URL is given as the service address, and downLoadFile("") requests it with
        // an empty path. The body is copied on a new thread.
        ServiceFactory.getInstance().createServiceAt(DownLoadService.class, url).downLoadFile("").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Response<ResponseBody> response, Retrofit requestInfo) {
                if (response != null) {
                    new Thread() {
                        public void run() {
                            FileOutputStream fileOutputStream = null;
                            ByteArrayOutputStream baos = null;
                            try {
                                if(response.body() == null){
                                    return;
                                }
                                InputStream is = response.body().byteStream();
                                baos = new ByteArrayOutputStream();
                                long sum = 0l;
                                byte[] buf = new byte[1024];
                                int len = 0;
                                // The loop checks isCancel before each read, so a cancel confirmed
                                // in the dialog stops the copy after at most one more 1 KB chunk.
                                // After a cancel, nothing is written to the zip file or unzipped.
                                while (!isCancel && (len = is.read(buf)) != -1) {
                                    sum += len;
                                    // Percentage of the declared body length, recomputed for each
                                    // chunk: 5120 of 20480 bytes gives 25. A negative length gives
                                    // a negative value, which updateProgressBar shows as 0.
                                    int progress = (int) (sum * 1.0f / response.body().contentLength() * 100);
                                    updateProgressBar(progress);
                                    baos.write(buf, 0, len);
                                    baos.flush();
                                }
                                if (isCancel) {
                                    return;
                                }
                                // The whole package is held in memory before the zip file is
                                // touched, so a cancel or a read error leaves no zip written.
                                byte[] fileBytes = baos.toByteArray();
                                // The zip path comes from FaceManager per package id. An existing
                                // file there is overwritten, since FileOutputStream truncates it.
                                zip = new File(FaceManager.getInstance().getFaceSetZipPath(face.getExpPackageId()));
                                if(!zip.exists()){
                                    zip.createNewFile();
                                }
                                fileOutputStream = new FileOutputStream(zip);
                                fileOutputStream.write(fileBytes);
                                // Unpacking runs on this worker thread right after the write,
                                // before the stream is closed in finally.
                                unZipFile(zip);
                            } catch (IOException e) {
                                // a toast can only be made on the main thread
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(FaceDetailActivity.this, "下载失败,请稍后再试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } finally {
                                // Both streams are closed on every exit path, including the early
                                // returns; errors on close are ignored.
                                if (fileOutputStream != null) {
                                    try {
                                        fileOutputStream.close();
                                    } catch (IOException e) {
                                    }
                                }
                                if (baos != null) {
                                    try {
                                        baos.close();
                                    } catch (IOException e) {
                                    }
                                }
                            }
                        };
                    }.start();
                }
            }
            @Override
            public void onFailure(Throwable t) {
                // A request that fails before any data arrives restores the button and shows the
                // failure toast.
                showDownloadFailed();
            }
        });
    }

    /**
     * Callable from any thread, because it posts to the UI thread. It hides the progress row and
     * shows the button again, but leaves isCancel, isFinishDownload and the button's text and
     * colour as they are.
     */
    private void showDownloadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll_progress_container.setVisibility(View.INVISIBLE);
                bt_download.setVisibility(View.VISIBLE);
                Toast.makeText(FaceDetailActivity.this, "下载失败,请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 解压文件
     */
    private void unZipFile(File zip) {
        faceDir = new File(FaceManager.getInstance().getFaceDirectoryPath());
        File faceSetDir = new File(FaceManager.getInstance().getFaceSetDirectoryPath(face.getExpPackageId()));
        try {
            // Unpacks into the package's own directory and expects the images inside the first
            // entry listed there. java.io.File does not specify listFiles order. An empty
            // directory, or a first entry that is not a folder, throws and ends in
            // showDownloadFailed.
            ZipUtil.UnZipFolder(zip.getAbsolutePath(), faceSetDir.getAbsolutePath());
            File[] filesFirst = faceSetDir.listFiles();//解压过的所有文件
            File[] files = filesFirst[0].listFiles();
            // Sorts by the number before the first dot, so "2.png" comes before "10.png". A name
            // without a dot, or with a non-numeric prefix, throws and the download is reported as
            // failed. This order fixes each Face id and which name it gets.
            Arrays.sort(files,new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    String file1Name = file1.getName().substring(0, file1.getName().indexOf("."));
                    String file2Name = file2.getName().substring(0, file2.getName().indexOf("."));
                    return Integer.parseInt(file1Name) - Integer.parseInt(file2Name);
                }
            });
            List<String> list = new ArrayList<String>();
            for(File f : files){
                list.add(f.getAbsolutePath());
            }
            // The flag stays false here, so updateProgressBar(100) only fills the bar. The
            // finished message is sent once saveFaceInfoToDB has saved the group.
            isFinishDownload = false;
            updateProgressBar(100);
            // The zip is deleted only after unpacking and sorting succeed; after an exception it
            // stays at the zip path.
            if(zip.exists()){
                zip.delete();
            }
            // Continues the chain from this worker thread, passing the absolute image paths in
            // sorted order.
            downloadEmotionNames(list, face);
        } catch (Exception e) {
            e.printStackTrace();
            showDownloadFailed();
        }
    }

    //获取表情名称
    private void downloadEmotionNames(final List<String> collectFaceImages, final EntityMsgFace faces) {
        // Names come from the package's config URL. Every outcome continues to downloadFaceIcon,
        // and only a successful response sets names.
        ServiceFactory.getInstance().createServiceAt(IMService.class, faces.getExpPackageConfigUrl()).getEmotionNames("").enqueue(new Callback<EmotionsNameBean>() {
            @Override
            public void onResponse(Response<EmotionsNameBean> response, Retrofit requestInfo) {
                // On an unsuccessful response, as on a network failure, the package is still
                // saved without names.
                if (response.isSuccess()) {
                    EmotionsNameBean bean = response.body();
                    List<String> emotionNames = bean.names;
                    // faces is the same object as the field face, which saveFaceInfoToDB later
                    // reads the names from.
                    faces.setNames(emotionNames);
                    downloadFaceIcon(collectFaceImages, faces.getExpPackageLogoUrl(), faces.getExpPackageId());
                } else {
                    downloadFaceIcon(collectFaceImages, faces.getExpPackageLogoUrl(), faces.getExpPackageId());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                downloadFaceIcon(collectFaceImages, faces.getExpPackageLogoUrl(), faces.getExpPackageId());
            }
        });
    }

    /**
     * Fetches the package logo the same way as the zip, but without progress or cancel checks. It
     * writes the logo to the icon path and then hands the save to the main thread.
     */
    private void downloadFaceIcon(final List<String> collectFaceImages, String logoUrl,final String faceId) {
        ServiceFactory.getInstance().createServiceAt(DownLoadService.class, logoUrl).downLoadFile("").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Response<ResponseBody> response, Retrofit requestInfo) {
                new Thread() {
                    public void run() {
                        InputStream is;
                        ByteArrayOutputStream baos = null;
                        FileOutputStream fileOutputStream = null;
                        try {
                            if(response.body() == null){
                                return;
                            }
                            is = response.body().byteStream();
                            baos = new ByteArrayOutputStream();
                            byte[] buf = new byte[1024];
                            int len = 0;
                            while ((len = is.read(buf)) != -1) {
                                baos.write(buf, 0, len);
                                baos.flush();
                            }
                            byte[] fileBytes = baos.toByteArray();
                            // One icon file per package id; an existing file is overwritten.
                            final File file = new File(FaceManager.getInstance().getFaceSetIconPath(faceId));
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            fileOutputStream = new FileOutputStream(file);
                            fileOutputStream.write(fileBytes);
                            //保存到数据库
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (file != null && file.exists() && file.isFile()) {
                                        saveFaceInfoToDB(collectFaceImages,file.getAbsolutePath(),face);
                                    }
                                }
                            });
                        } catch (IOException e) {
                            // A read or write error here shows the failure UI but leaves the
                            // unpacked images on disk without database records.
                            showDownloadFailed();
                        } finally {
                            try {
                                if (fileOutputStream != null) {
                                    fileOutputStream.close();
                                }
                                if (baos != null) {
                                    baos.close();
                                }
                            } catch (IOException e) {
                            }
                        }
                    };
                }.start();
            }

            @Override
            public void onFailure(Throwable t) {
                showDownloadFailed();
            }
        });
    }

    /**
     * Builds one FaceGroup and one Face per image path, in list order, and saves them together
     * through IMDBHelper.save. A list that ListUtils reports as empty saves nothing and never
     * moves the UI to the finished state.
     */
    private void saveFaceInfoToDB(final List<String> collectFaceImages, final String logoPath, final EntityMsgFace face) {
        if(!ListUtils.isEmpty(collectFaceImages)){
            FaceGroup faceGroup = new FaceGroup();
            faceGroup.setId(face.getExpPackageId());
            faceGroup.setName(face.getExpPackageName());
            faceGroup.setDescription(face.getExpPackageDesc());
            // The group icon keeps the remote logo URL, while each Face gets the local logoPath.
            faceGroup.setIcon(face.getExpPackageLogoUrl());
            boolean faceResult;
            List<String> nameList = face.getNames();
            List<RealmObject> faces = new ArrayList<>();
            for (int i = 0; i< collectFaceImages.size(); i++) {
                String facePath = collectFaceImages.get(i);
                Face f = new Face();
                // The id is the package id with the index appended as text: package "p7" at index
                // 12 gives "p712".
                f.setId(face.getExpPackageId() + i);
                f.setPackageId(face.getExpPackageId());
                f.setIcon(facePath);
                f.setPackageLogo(logoPath);
                String name = "";
                if (nameList != null && i < nameList.size()) {
                    // An image without a matching entry, or with a null entry, gets an empty
                    // name.
                    if (nameList.get(i) != null) {
                        name = nameList.get(i);
                    }
                }
                f.setName(name);
                faces.add(f);
            }
            faceResult = IMDBHelper.save(faceGroup, faces);
            // The broadcast goes out only after a successful save, but the finished state below is
            // reported either way.
            if (faceResult) {
                sendBroadcast(new Intent("load_face"));
            }
            // Setting the flag first makes updateProgressBar(100) post FINISH_DOWNLOAD, which
            // turns the button into the grey finished state.
            isFinishDownload = true;
            updateProgressBar(100);
        }
    }

    @Override
    public void onClicked(View view, int action, String extra) {
        // Only the left title-bar button is handled; it closes the screen.
        if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            finish();
        }
    }

    /**
     * Sends one analytics event whose list holds a single map with the page name and the package
     * id.
     */
    public void statistics(String packageId) {
        ArrayList<HashMap<String, String>> args = new ArrayList<HashMap<String, String>>();
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("page_name", " 表情详情页 下载表情按钮");
        map.put("expression_id", packageId);
        args.add(map);
        StatisticsUtil.onEvent(mContext, "B000A076", args);
    }
}
