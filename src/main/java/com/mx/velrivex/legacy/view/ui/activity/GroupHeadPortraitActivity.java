/*
 * Lets the user take or pick a photo, crop it to a small square, save it as a JPEG on external
 * storage, upload it, and then either create a new group or change an existing group's icon. The
 * mode comes from the launching intent. A REQUEST_ICON_FROM_WHERE extra means editing an existing
 * group identified by "groupId". Otherwise a serialized GroupCreateInfo describes the group to
 * create. The data path runs from camera or album, through cropPhoto and the CROP_PHOTO result
 * into saveBitmapFile, which fills imageArray, then submitHeadportrait, which fills imageUrl, and
 * finally updateGroupIcon or submitGroupCreatInfo.
 */
package com.mx.velrivex.legacy.view.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.UpLoadPicEntity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.response.UpdateGroupInfoResponse;
import com.cyroza.fxbim.ui.activity.ActivityCollector;
import com.cyroza.fxbim.ui.activity.BaseActivity;
import com.mx.velrivex.legacy.model.bean.CreateGroupResponse;
import com.mx.velrivex.legacy.model.bean.GroupCreateInfo;
import com.mx.velrivex.model.CircleService;
import com.mx.widget.GCommonDialog;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupHeadPortraitActivity extends BaseActivity implements View.OnClickListener {

    private SimpleDraweeView mHeadPortrait;
    private ImageView mTopBarLeft;
    private TextView mTopBarRight, mGroupIconTitle;

    private Button mUploadHeadportrait;
    private Dialog mDialog;
    private GroupCreateInfo mInfo;

    /**
     * Static, so it is shared by every instance. It is 1 once a cropped bitmap has been shown and
     * saved, and 0 otherwise. The submit button reads it to decide whether an upload must happen
     * first.
     */
    public static int Flag = 0;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int CROP_PHOTO = 2;
    private static final int CHOOSE_PHOTO = 3;
    private String requestIconFromWhere;
    private String groupId;

    public static final String REQUEST_ICON_FROM_GROUP_DETAIL = "request_icon_from_group_detail";
    public static final String REQUEST_ICON_FROM_WHERE = "request_icon_from_where";
    private Bitmap head;
    /**
     * Target file that the camera writes its full-size photo to. Its path survives recreation
     * through the saved instance state, so a TAKE_PHOTO result still finds the file.
     */
    private File tempFile = null;
    private Date date = null;
    private String str = null;
    /**
     * Cropped image written by saveBitmapFile. It stays null until a crop result arrives, and it
     * is the body of the upload request.
     */
    private File imageArray = null;
    private String mGroupId;
    private String mGroupName;
    /**
     * URLs returned by the upload service are appended here. Only index 0 is read, as the group
     * icon.
     */
    private List<String> imageUrl = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //重建时恢复拍照临时文件路径
        if (savedInstanceState == null) {
            // The name is timestamp based, so a fresh file name is chosen for each new launch.
            tempFile =
                    new File(Environment.getExternalStorageDirectory(),
                            getPhotoFileName());
        } else {
            // Uses the key written in onSaveInstanceState, so the camera output path is the same
            // one given to the camera before recreation.
            tempFile = new File(savedInstanceState.getString("tempFile"));
        }
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        // Resets the static flag, because it may still hold 1 from an earlier instance.
        Flag = 0;
        setContentView(R.layout.activity_upload_group_portrait);
        mGroupIconTitle = (TextView) findViewById(R.id.tv_group_icon_title);
        mHeadPortrait = (SimpleDraweeView) findViewById(R.id.iv_head);
        Intent intent = getIntent();
        // The presence of this extra alone selects edit mode. The old icon is shown until a new
        // one is cropped.
        if (intent.hasExtra(REQUEST_ICON_FROM_WHERE)) {
            requestIconFromWhere = intent.getStringExtra(REQUEST_ICON_FROM_WHERE);
            groupId = intent.getStringExtra("groupId");
            String oldGroupIcon = intent.getStringExtra("oldGroupIcon");
            GImageLoader.displayResizeUrl(mContext, mHeadPortrait, oldGroupIcon, ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
            mGroupIconTitle.setText(getString(R.string.im_modify_group_head_portrait));
        } else {
            mInfo = (GroupCreateInfo) intent.getSerializableExtra("GroupCreateInfo");
            if (mInfo == null) {
                // finish() does not return, so the rest of onCreate still runs and binds the
                // views.
                finish();
            }
        }
        mTopBarRight = (TextView) findViewById(R.id.top_bar_right);

        mTopBarLeft =
                (ImageView) findViewById(R.id.back);
        mTopBarRight.setText(getString(R.string.im_commit_head_portrait));
        mTopBarRight.setOnClickListener(this);
        mTopBarLeft.setOnClickListener(this);

        mUploadHeadportrait = (Button) findViewById(R.id.upload_head_portrait);
        mUploadHeadportrait.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tempFile", tempFile.getAbsolutePath());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //提交群组数据
            case R.id.top_bar_right:
                // Disabled to block repeat submits. Only the failed-createGroup branch of
                // submitGroupCreatInfo enables it again.
                mTopBarRight.setEnabled(false);
                if (GomeUser.user().isLogined()) {
                    // With a new image, the upload runs first and then continues to create or
                    // update. With no image, creation goes ahead without an icon, while edit mode
                    // just closes.
                    if (Flag == 1) { //当头像上传时
                        submitHeadportrait();
                    } else if (!REQUEST_ICON_FROM_GROUP_DETAIL.equals(requestIconFromWhere)) {//新建群组
                        submitGroupCreatInfo();
                    } else {//修改群组头像但未选择新头像
                        finish();
                    }
                } else
                    GCommonToast.show(GroupHeadPortraitActivity.this, getResources().getString(R.string.im_not_login));
                break;
            case R.id.back:
                finish();
                break;
            //头像--》设置头像展示dialog
            case R.id.upload_head_portrait:
                showDialog();
                break;
            case R.id.take_a_picture:
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The camera writes the photo into tempFile, so the TAKE_PHOTO result reads that
                // file rather than the returned intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(tempFile));
                startActivityForResult(intent,TAKE_PHOTO);
                mDialog.dismiss();
                break;
            case R.id.select_from_album:
                // The pick result carries the chosen image's content Uri in data.getData().
                Intent intent2 = new Intent(Intent.ACTION_PICK,null);
                intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                startActivityForResult(intent2,CHOOSE_PHOTO);
                mDialog.dismiss();
                break;
            case R.id.cancel:
                mDialog.dismiss();
                break;
        }
    }



    /**
     * Builds a name such as IMG_<yyyyMMdd>_<HHmmss>.jpg from the current time, and also stores the
     * time and prefix in the date and str fields. Two calls within the same second give the same
     * name.
     */
    public String getPhotoFileName() {
        this.date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        this.str = dateFormat.format(this.date);
        return this.str + ".jpg";
    }

    public void showDialog(){
        // Creates a new dialog on every call. Its three buttons share this activity's onClick, and
        // each branch there dismisses it.
        mDialog = new Dialog(this,R.style.im_UploadPortraitDialog);
        mDialog.setContentView(R.layout.activity_upload_portrait_dialog);
        Window window = mDialog.getWindow();
        // Pinned to the bottom of the screen at full width, so it sits like a bottom sheet.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.findViewById(R.id.take_a_picture).setOnClickListener(this);
        mDialog.findViewById(R.id.select_from_album).setOnClickListener(this);
        mDialog.findViewById(R.id.cancel).setOnClickListener(this);
        mDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){

        super.onActivityResult(requestCode,resultCode,data);
        switch (requestCode){
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK){
                    // A camera photo is never used directly; it always goes through the same crop
                    // step as an album image.
                    cropPhoto(Uri.fromFile(tempFile));
                }
                break;
            case CROP_PHOTO:
                if (resultCode == RESULT_OK && data != null){
                    // The crop was asked for with return-data true, so the bitmap comes back
                    // inline under the "data" extra rather than as a file.
                    head = data.getExtras().getParcelable("data");
                    // Saving happens before the null check, which is fine because saveBitmapFile
                    // returns early on null.
                    saveBitmapFile(head);
                    if (head != null) {
                        mHeadPortrait.setImageBitmap(head);
                        // Set only when a bitmap arrived. A cancelled or empty crop leaves the
                        // earlier state as it was.
                        Flag = 1;
                        mUploadHeadportrait.setText(getString(R.string.im_modify_group_head_portrait));
                    }
                }
                break;
            case CHOOSE_PHOTO:
                if (resultCode == RESULT_OK){
                    cropPhoto(data.getData());
                }
                break;
        }
    }

    /**
     * Asks the system crop activity for a 1:1 selection scaled to 150 by 150 pixels, returned to
     * onActivityResult under CROP_PHOTO.
     */
    public void cropPhoto(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri,"image/*");
        intent.putExtra("crop","true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX",1);
        intent.putExtra("aspectY",1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX",150);
        intent.putExtra("outputY",150);
        intent.putExtra("return-data", true);

        startActivityForResult(intent,CROP_PHOTO);
    }

    /**
     * Each call writes to a new timestamped file under external storage at JPEG quality 100 and
     * points imageArray at it. On IOException the stack trace is printed, and imageArray still
     * refers to the new path.
     */
    public void saveBitmapFile(Bitmap bitmap){
        if (bitmap == null) {
            return;
        }
        imageArray
                = new File(Environment.getExternalStorageDirectory(),getPhotoFileName());//将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageArray));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String imgToBase64(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream out = null;
            try {
                out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
            } catch (Exception e) {

            } finally {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public void submitHeadportrait(){

        ServiceFactory.getInstance().getUpLoadPicService().upLoadPicService(RequestBody.create(MediaType.parse("image/*"),imageArray)).enqueue(new Callback<UpLoadPicEntity>() {
            @Override
            public void onResponse(Response<UpLoadPicEntity> response, Retrofit requestInfo) {
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().isSuccess() && response.body().getCode() == 0){
                        // The upload data is a list of URLs, and the next step reads its first
                        // entry.
                        imageUrl.addAll(response.body().getData());
                        if (REQUEST_ICON_FROM_GROUP_DETAIL.equals(requestIconFromWhere))
                            updateGroupIcon();
                        else
                            submitGroupCreatInfo();
                    }
                } else {
                    new GCommonDialog.Builder(mContext)
                            .setNegativeName("取消")
                            .setPositiveName("确定")
                            .setContent(getResources().getString(R.string.im_upload_head_failed))
                            .setCancelable(false)
                            .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                                @Override
                                public void onClick(View v) {
                                    // The negative choice backs out of the screen and drops the
                                    // picked image.
                                    onBackPressed();
                                }
                            })
                            .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                @Override
                                public void onClick(View v) {
                                    // Clearing the flag makes submitGroupCreatInfo skip
                                    // imageUrl.get(0), which would be empty after a failed upload.
                                    // The group is then created without an icon.
                                    Flag = 0;
                                    if (REQUEST_ICON_FROM_GROUP_DETAIL.equals(requestIconFromWhere))
                                        finish();
                                    else
                                        submitGroupCreatInfo();
                                }
                            })
                            .build().show();
                }

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }


    /**
     * 修改群头像
     */
    private void updateGroupIcon() {
        // Sends the uploaded URL as the icon for groupId, with the other optional fields null. The
        // body's isData() decides success: the user is told the change awaits review and the
        // screen closes. Otherwise the server message is shown.
        CircleService groupApiClient = ServiceFactory.getInstance().createService(CircleService.class);
        groupApiClient.updateGroupDetailInfo(groupId, "4", null,null,null,imageUrl.get(0),null)
                .enqueue(new Callback<UpdateGroupInfoResponse>() {
                    @Override
                    public void onResponse(Response<UpdateGroupInfoResponse> response, Retrofit requestInfo) {
                        if (response.isSuccess() && response.body() != null) {
                            UpdateGroupInfoResponse body = response.body();
                            if (body.isData()) {
                                GCommonToast.show(GroupHeadPortraitActivity.this, "你修改的内容，已经提交审核，审核成功后将会自动展示新内容");
                                finish();
                            } else {
                                GCommonToast.show(GroupHeadPortraitActivity.this, body.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });


    }

    public void submitGroupCreatInfo(){
        CircleService groupApiClient = ServiceFactory.getInstance().createService(CircleService.class);
        // An empty string is sent as the icon when no image was uploaded.
        String headPortraitUrl = "";
        if (Flag == 1){
            headPortraitUrl = imageUrl.get(0);
            mInfo.setmAvatorPath(imageUrl.get(0));
        }


        // The file exists only after a crop was saved. Its local path is kept in mInfo so the
        // success screen can use it.
        if (imageArray != null && imageArray.exists()) {
            mInfo.setmAbsolutePath(imageArray.getAbsolutePath());
        }
        // Creates the group from mInfo's name and classification id plus the fixed arguments and
        // the icon URL. Only code 0 counts as success.
        groupApiClient.createGroup(mInfo.getmGroupName(), mInfo.getmGroupClassificationId(), 1, 0, 200, 0, "", headPortraitUrl).enqueue(new Callback<CreateGroupResponse>() {
            @Override
            public void onResponse(Response<CreateGroupResponse> response, Retrofit requestInfo) {
                if (response.isSuccess() && response.body() != null && response.body().getCode() == 0) {
                    // Per-user counter of created groups. For user id "42" the key is
                    // "audit_status_create_group_nums42", and a stored 2 becomes 3.
                    int num = AppShare.get("audit_status_create_group_nums" + GomeUser.user().getUserId(), 0);
                    AppShare.set("audit_status_create_group_nums" + GomeUser.user().getUserId(), ++num);

                    Intent intent = new Intent(GroupHeadPortraitActivity.this, GroupCreateSuccessActivity.class);
                    // mInfo goes forward with the avatar URL and local path set above.
                    intent.putExtra("GroupCreateInfo", mInfo);
                    startActivity(intent);
                    finish();
                } else {
                    if (response.body() != null) {
                        GCommonToast.show(GroupHeadPortraitActivity.this, response.body().getMessage());
                    }
                    // Enables the submit button again so the user can retry after a server-side
                    // rejection.
                    mTopBarRight.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, so the collector drops this instance.
        ActivityCollector.removeActivity(this);
    }
}
