/*
 * Collects a new group's category, name and optional avatar, then creates the group on the server.
 * The avatar goes through these steps: camera or album pick, the system crop screen, a JPEG
 * written to external storage, and an upload whose progress arrives through the
 * ProgressRequestBody callbacks. A successful upload stores the returned URLs and sets the static
 * Flag to 1. Submitting disables the button, checks network, category, name and sensitive words,
 * then asks the server to check the name, and only then calls submitGroupCreatInfo. That method
 * reads Flag to decide whether to send the avatar, and each failure on the way makes the button
 * clickable again.
 */
package com.mx.velrivex.legacy.view.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.ProgressRequestBody;
import cn.com.cyroza.meixin.app.ConfigSyncManager;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.UpLoadPicEntity;
import cn.com.cyroza.meixin.utils.CameraUtils;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.manager.EMSensitiveFilterManager;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.mx.velrivex.legacy.model.bean.CreateGroupResponse;
import com.mx.velrivex.legacy.model.bean.GroupCreateInfo;
import com.mx.velrivex.model.CircleService;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.cyroza.widget.ApplyToast;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.RoundCornerImageView;
import org.cyroza.widget.UploadProgress;

/**
 * Description 创建群点陈信息填写界面
 */
public class GroupCreateActivity extends GBaseActivity implements TextWatcher, View.OnClickListener, ProgressRequestBody.UploadCallbacks {

    /**
     * Request code for the category screen; onActivityResult matches it alongside the three photo
     * request codes, so all four values must stay distinct.
     */
    public static final int CHOOSE_GROUP_CLASS = 0;
    public TextView mCount;
    public EditText editGroupName;
    public RoundCornerImageView chooseGroupIcon;
    public RelativeLayout chooseGroupClassification;
    public TextView groupClassification;
    public Button submitGroupGreateInfo;
    public GCommonTitleBar titleBar;
    public int editStart;
    public int editEnd;
    /**
     * Static avatar state: 0 means no uploaded avatar, 1 means imageUrl holds the upload result.
     * Because it is static it outlives this instance, which is why onCreate resets it.
     */
    public static int Flag = 0;
    private static final int TAKE_PHOTO = 1;
    private static final int CROP_PHOTO = 2;
    private static final int CHOOSE_PHOTO = 3;
    private GroupCreateInfo groupCreateInfo;
    public CircleService service;
    private Bitmap head;
    /**
     * Camera output file; its path is saved in onSaveInstanceState so the photo can still be found
     * if the activity is recreated while the camera is in front.
     */
    private File tempFile = null;
    private Date date = null;
    private String fileName = null;
    private Dialog mDialog;
    /**
     * Cropped JPEG that sendPic uploads and whose absolute path is handed to the success screen;
     * null until a crop has been saved.
     */
    private File imageArray = null;
    /**
     * URLs returned by the upload; only the first one is sent as the avatar.
     */
    private List<String> imageUrl = new ArrayList<>();
    private InputMethodManager manager;
    /**
     * Set just before cancelling an upload so onFailure can tell a user cancel from a network
     * error; onFailure clears it again.
     */
    private boolean isCancel;
    public TextView uploadFailure;
    private UploadProgress mProgress;
    private Call<UpLoadPicEntity> upLoadPicEntityCall;
    private ImageView groupIconDelete;//头像删除按钮
    private boolean isPictureupLoad;//图片上传是否已结束


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_create);
        // Used for both the name check and the group creation request.
        service = ServiceFactory.getInstance().createService(CircleService.class);
        titleBar = (GCommonTitleBar) findViewById(R.id.im_create_group_bar);
        chooseGroupClassification = (RelativeLayout) findViewById(R.id.choose_group_classification);
        groupClassification = (TextView) findViewById(R.id.im_group_classification);
        editGroupName = (EditText) findViewById(R.id.im_group_name);
        chooseGroupIcon = (RoundCornerImageView) findViewById(R.id.im_group_icon);
        mCount = (TextView) findViewById(R.id.im_count);
        submitGroupGreateInfo = (Button) findViewById(R.id.im_submit_group_create_info);
        groupIconDelete = (ImageView) findViewById(R.id.im_group_create_icon_delete);
        uploadFailure = (TextView) findViewById(R.id.im_upload_failure);
        mProgress = (UploadProgress) findViewById(R.id.progress_upload);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Starts with the unhighlighted background; afterTextChanged and the category result
            // switch it to the selected one.
            submitGroupGreateInfo.setBackground(getResources().getDrawable(R.drawable.bg_groupverify_send));
        }
        chooseGroupClassification.setOnClickListener(this);
        editGroupName.setOnClickListener(this);
        editGroupName.addTextChangedListener(this);
        chooseGroupIcon.setOnClickListener(this);
        submitGroupGreateInfo.setOnClickListener(this);
        groupIconDelete.setOnClickListener(this);
        uploadFailure.setOnClickListener(this);
        groupCreateInfo = new GroupCreateInfo();
        // Reset here because Flag is static and an earlier instance may have left it at 1, which
        // would make submit send a stale avatar.
        Flag = 0;
        chooseGroupIcon.setRectAdius(200);

        // A fresh start picks a new timestamped name; after recreation the saved path is reused so
        // a pending camera result still points at the same file.
        if (savedInstanceState == null) {
            tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
        } else {
            String pathStr = savedInstanceState.getString("tempFile");
            tempFile = new File(pathStr);
        }

        /*Title的监听*/
        titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case GCommonTitleBar.ACTION_LEFT_BUTTON:
                        onBackPressed();
                        break;
                    default:
                        break;
                }
            }
        });

        // Kept for onTouchEvent, which hides the keyboard.
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tempFile", tempFile.getAbsolutePath());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_group_classification:
                Intent chooseClassificationIntent = new Intent(GroupCreateActivity.this, GroupCategoryModifyActivity.class);
                // The current category text is passed so the picker can show it; the choice comes
                // back through onActivityResult under CHOOSE_GROUP_CLASS.
                chooseClassificationIntent.putExtra("oldGroupCategory", groupClassification.getText());
                chooseClassificationIntent.putExtra("category_source_type", "category_from_create_group");
                startActivityForResult(chooseClassificationIntent, CHOOSE_GROUP_CLASS);
                break;
            case R.id.im_group_icon:
                showDialog();
                break;
            case R.id.im_upload_failure:
                uploadFailure.setVisibility(View.GONE);
                // Retry: uploads the same imageArray again from zero progress.
                sendPic();
                break;
            case R.id.im_group_create_icon_delete:
                // Clearing the avatar puts Flag back to 0, so submitGroupCreatInfo sends an empty
                // avatar path.
                chooseGroupIcon.setImageDrawable(getResources().getDrawable(R.drawable.default_group_avator));
                Flag = 0;
                groupIconDelete.setVisibility(View.GONE);
                uploadFailure.setVisibility(View.GONE);
                // Only an upload still in progress is cancelled; isCancel is set first so
                // onFailure shows the cancel message instead of the retry view.
                if (!isPictureupLoad) {
                    if (upLoadPicEntityCall != null) {
                        isCancel = true;
                        upLoadPicEntityCall.cancel();
                        mProgress.setVisibility(View.GONE);
                    }
                }

                break;

            case R.id.im_submit_group_create_info:
                // Disabled at once to block a second submit; every branch that stops short of
                // creating the group, including the callbacks below, enables it again.
                submitGroupGreateInfo.setClickable(false);
                if (!TelephoneUtil.isNetworkAvailable(getApplicationContext())) {
                    submitGroupGreateInfo.setClickable(true);
                    GCommonToast.show(GroupCreateActivity.this, getResources().getString(com.mx.pay.R.string.im_network_unavailable));
                } else {
                    if (groupClassification.getText().toString().isEmpty()) {
                        submitGroupGreateInfo.setClickable(true);
                        GCommonToast.show(GroupCreateActivity.this, "群分类不能为空");
                    } else if (editGroupName.getText().toString().trim().replaceAll(" ", "").isEmpty()) {
                        submitGroupGreateInfo.setClickable(true);
                        GCommonToast.show(GroupCreateActivity.this, getResources().getString(R.string.im_group_name_null_hint));
                    } else {
                        String sensitiveWords = EMSensitiveFilterManager.getInstance()
                                .getFirstSensitiveWord(editGroupName.getText().toString().trim().replaceAll(" ", ""));
                        if (!TextUtils.isEmpty(sensitiveWords)) {
                            submitGroupGreateInfo.setClickable(true);
                            ApplyToast.getInstance(GroupCreateActivity.this).showApplySuccess("", "您编辑的内容带有敏感词“" + sensitiveWords + "”等，" +
                                    "请修改后重新发布！！", false, true);
                        } else {
                            // Server-side name check; only a successful response with code 0 moves
                            // on, and a failed response with no body shows no message.
                            service.checkGroupName(editGroupName.getText().toString().trim().replaceAll(" ", "")).enqueue(new Callback<MResponse>() {
                                @Override
                                public void onResponse(Response<MResponse> response, Retrofit info) {
                                    if (response.isSuccess() && response.body().getCode() == 0) {
                                        groupCreateInfo.setmGroupName(editGroupName.getText().toString().trim().replaceAll(" ", ""));
                                        // Login is checked only after the name passes, just before
                                        // creation.
                                        if (GomeUser.user().isLogined()) {
                                            submitGroupCreatInfo();
                                        } else {
                                            submitGroupGreateInfo.setClickable(true);
                                            GCommonToast.show(GroupCreateActivity.this, getResources().getString(R.string.im_not_login));
                                        }
                                    } else {
                                        submitGroupGreateInfo.setClickable(true);
                                        if (response.body() != null) {
                                            GCommonToast.show(GroupCreateActivity.this, response.body().getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    submitGroupGreateInfo.setClickable(true);
                                }
                            });

                        }
                    }
                }

                break;

            case R.id.take_a_picture:
                // create Intent to take a picture and return control to the calling application
                if (!CameraUtils.isCameraCanUse()) {
                    GCommonToast.show(GroupCreateActivity.this, R.string.mine_open_camera);
                    return;
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile)); // set the image file name
                // start the image capture Intent
                startActivityForResult(intent, TAKE_PHOTO);
                // These three cases are reached only from the buttons wired up in showDialog, so
                // mDialog is set when they run.
                mDialog.dismiss();
                break;
            case R.id.select_from_album:
                // The album returns a content URI, read in the CHOOSE_PHOTO branch.
                Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
                albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(albumIntent, CHOOSE_PHOTO);
                mDialog.dismiss();
                break;
            case R.id.cancel:
                mDialog.dismiss();
                break;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter shows the length without spaces, so "ab c" reads 3/15, matching the limit in
        // afterTextChanged.
        mCount.setText(s.toString().trim().replaceAll(" ", "").length() + "/" + "15");
    }

    @Override
    public void afterTextChanged(Editable editable) {
        editStart = editGroupName.getSelectionStart();
        editEnd = editGroupName.getSelectionEnd();
        // With the field and editable holding the same text, the test means more than 15 non-space
        // characters. Example: 16 letters and 2 spaces gives 18 > 18 - 16 + 15 = 17, so the limit
        // trips; 15 letters and 2 spaces gives 17 > 17, which is false.
        if (editGroupName.length() >
                (editable.length() - editable.toString().trim().replaceAll(" ", "").length() + 15)) {
            // 删除已输入的字符长度，包括空格
            Toast.makeText(GroupCreateActivity.this, getString(R.string.im_more_than_words_hint), Toast.LENGTH_LONG).show();
            // Removes the character before the cursor, then setText rewrites the field without
            // spaces, which runs this watcher again.
            editable.delete(editStart - 1, editEnd);
            int temp = editStart;
            editGroupName.setText(editable.toString().trim().replaceAll(" ", ""));
            editGroupName.setSelection(temp - (editable.length() - editable.toString().trim().replaceAll(" ", "").length()));
        }
        // The submit button is highlighted once both the category and the name are non-empty.
        if (!groupClassification.getText().toString().isEmpty() && !editGroupName.getText().toString().isEmpty())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                submitGroupGreateInfo.setBackground(getResources().getDrawable(R.drawable.button_selected_bg));
            }
    }

    /**
     * Builds a new full-width dialog at the bottom of the screen on each tap; its three buttons
     * are routed to this activity's onClick.
     */
    public void showDialog() {
        mDialog = new Dialog(this, R.style.im_UploadPortraitDialog);

        mDialog.setContentView(R.layout.activity_upload_portrait_dialog);

        final Window window = mDialog.getWindow();

        window.setGravity(Gravity.BOTTOM);

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        mDialog.findViewById(R.id.take_a_picture).setOnClickListener(this);

        mDialog.findViewById(R.id.select_from_album).setOnClickListener(this);

        mDialog.findViewById(R.id.cancel).setOnClickListener(this);

        mDialog.show();

    }


    /**
     * Returns IMG_ plus the date and time to the second and .jpg, and also stores them in date and
     * fileName; two calls within one second yield the same name.
     */
    public String getPhotoFileName() {
        date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        fileName = dateFormat.format(date);
        return fileName + ".jpg";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PHOTO:
                // A cancelled camera changes nothing; tempFile stays unused.
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (resultCode == RESULT_OK) {
                    // The camera photo goes through the crop screen before anything is shown or
                    // uploaded.
                    cropPhoto(Uri.fromFile(tempFile));
                }
                break;
            case CROP_PHOTO:
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        final Bundle extras = data.getExtras();
                        // The crop screen returns the bitmap in the data extra because cropPhoto
                        // asks for return-data.
                        head = extras.getParcelable("data");
                        if (head != null) {
                            saveBitmapFile(head);
                            // The bitmap is written to imageArray first because the upload reads
                            // that file; the preview and upload then start 300 ms later on the
                            // main thread.
                            final Handler handler = new Handler();
                            sendData(handler, 300, head);
                        }
                    }
                }
                break;
            case CHOOSE_PHOTO:
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (resultCode == RESULT_OK) {
                    // Album picks also go through the crop screen.
                    Uri uri = data.getData();
                    cropPhoto(uri);
                }
                break;
            case CHOOSE_GROUP_CLASS:
                // The category screen reports back with RESULT_CANCELED, not RESULT_OK, so that is
                // the success value here.
                if (resultCode == RESULT_CANCELED && data != null) {
                    Bundle bundle = data.getBundleExtra("groupClassName");
                    // The picker's choice comes back as a GroupCreateInfo inside the
                    // groupClassName bundle; its getmGroupName holds the category label shown
                    // here, and only the category id is copied into groupCreateInfo.
                    Serializable groupCreateInfoSerializable = bundle.getSerializable("GroupCreateInfo");
                    if (groupCreateInfoSerializable != null && groupCreateInfoSerializable instanceof GroupCreateInfo) {
                        GroupCreateInfo info = (GroupCreateInfo) groupCreateInfoSerializable;
                        groupClassification.setText(info.getmGroupName());
                        groupCreateInfo.setmGroupClassificationId(info.getmGroupClassificationId());
                        // Same highlight rule as afterTextChanged, checked here because choosing a
                        // category can complete the form.
                        if (!groupClassification.getText().toString().isEmpty() && !editGroupName.getText().toString().isEmpty())
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                submitGroupGreateInfo.setBackground(getResources().getDrawable(R.drawable.button_selected_bg));
                            }
                    }
                }
                break;

        }
    }

    /**
     * Posts the preview, delete button and upload start after the given delay; head is the cropped
     * bitmap.
     */
    private void sendData(Handler handler, int delayedTime, final Bitmap head) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mProgress.setVisibility(View.VISIBLE);
                chooseGroupIcon.setImageBitmap(head);
                groupIconDelete.setVisibility(View.VISIBLE);
                sendPic();
            }
        }, delayedTime);
    }

    // 调用系统的裁剪功能
    public void cropPhoto(Uri uri) {
        // The result comes back under CROP_PHOTO as an inline bitmap, not a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例，这里设置正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_PHOTO);
    }

    // 将裁剪好的Bitmap保存为文件
    public void saveBitmapFile(Bitmap bitmap) {
        // Each call picks a new timestamped file and points imageArray at it, so the latest crop
        // is the one uploaded.
        imageArray = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageArray));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 将图片压缩到流中
            bos.flush();// 输出
            bos.close();// 关闭
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    private void sendPic() {
        // Marks an upload as running so the delete button knows to cancel it.
        isPictureupLoad = false;
        mProgress.setVisibility(View.VISIBLE);
        mProgress.setProgress(0);
        if (imageArray == null) {
            GCommonToast.show(mContext, "图片格式错误,请重新上传");
            return;
        }
        // ProgressRequestBody reports upload progress to this activity's onProgressUpdate; the
        // call is kept so the delete button can cancel it.
        upLoadPicEntityCall = ServiceFactory.getInstance().getUpLoadPicService().upLoadPic(new ProgressRequestBody(imageArray, this));
        upLoadPicEntityCall.enqueue(new Callback<UpLoadPicEntity>() {
            @Override
            public void onResponse(Response<UpLoadPicEntity> response, Retrofit info) {
                // Only a successful body with code 0 is taken: the returned URLs replace earlier
                // ones and Flag becomes 1, which submitGroupCreatInfo reads.
                if (response.isSuccess() && response.body() != null && response.body().isSuccess() && response.body().getCode() == 0) {
                    imageUrl.clear();
                    imageUrl.addAll(response.body().getData());
                    Flag = 1;
                    onFinish();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // A cancel from the delete button also lands here; isCancel picks the message, and
                // only a real failure shows the retry text.
                if (isCancel) {
                    GCommonToast.show(mContext, "图片上传已取消");
                } else {
                    GCommonToast.show(mContext, getResources().getString(R.string.comm_request_network_unavaliable));
                    onError();
                }
                // Either way the upload is over, so a later delete won't try to cancel it.
                isPictureupLoad = true;
                isCancel = false;
            }
        });
    }

    /**
     * Sends the stored name and category id with fixed options; the avatar URL and local file path
     * are added only when Flag is 1, otherwise the avatar is an empty string.
     */
    public void submitGroupCreatInfo() {
        String avatarPath = "";
        //判断是否上传头像
        if (Flag == 1) {
            avatarPath = imageUrl.get(0);
            groupCreateInfo.setmAvatorPath(imageUrl.get(0));
            groupCreateInfo.setmAbsolutePath(imageArray.getAbsolutePath());
        }
        service.createGroup(groupCreateInfo.getmGroupName().trim().replaceAll(" ", ""), groupCreateInfo.getmGroupClassificationId(), 1, 0, 1000, 0,
                "", avatarPath).enqueue(new Callback<CreateGroupResponse>() {
            @Override
            public void onResponse(Response<CreateGroupResponse> response, Retrofit info) {
                // There are three exits after creation. With isAuditFirst on, the success screen
                // opens and receives groupCreateInfo, including the local avatar path. A caller
                // that started this screen with create_group_from set to
                // create_group_from_start_topic gets the new group's id and name back. Otherwise
                // the group home page opens.
                if (response.isSuccess() && response.body().getData() != null) {
                    String groupId = response.body().getData().getGroupId();
                    if (ConfigSyncManager.instance().isAuditFirst()) {
                        Intent intent = new Intent(GroupCreateActivity.this, GroupCreateSuccessActivity.class);
                        intent.putExtra("GroupCreateInfo", groupCreateInfo);
                        startActivity(intent);
                        finish();
                    } else {
                        if ("create_group_from_start_topic".equals(getIntent().getStringExtra("create_group_from"))) {
                            Intent intent = new Intent();
                            intent.putExtra("groupId", groupId);
                            intent.putExtra("groupName", response.body().getData().getGroupName());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            GroupCircleHomePageActivity.intoCircleHomePage(mContext, groupId);
                            finish();
                        }
                    }
                } else {
                    submitGroupGreateInfo.setClickable(true);
                    if (response.body() != null) {
                        GCommonToast.show(GroupCreateActivity.this, response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                submitGroupGreateInfo.setClickable(true);
            }
        });
    }

    @Override
    public void onProgressUpdate(int percentage) {
        // Capped at 95 above 90, so the bar never shows complete; onFinish hides it once the
        // server answers. Example: 93 and 100 both show 95, 90 shows 90.
        if (percentage > 90) {
            mProgress.setProgress(95);
        } else {
            mProgress.setProgress(percentage);
        }

    }


    // 点击虚拟键盘以外的其它地方时，虚拟键盘隐退不显示
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity hide the soft keyboard of the focused view on press.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onError() {
        // Swaps the progress bar for the retry text, whose tap calls sendPic again.
        mProgress.setVisibility(View.GONE);
        uploadFailure.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        GCommonToast.show(mContext, "图片上传成功");
        mProgress.setVisibility(View.GONE);
        uploadFailure.setVisibility(View.GONE);
        // Marks the upload finished, so deleting the avatar afterwards cancels nothing.
        isPictureupLoad = true;
    }
}
