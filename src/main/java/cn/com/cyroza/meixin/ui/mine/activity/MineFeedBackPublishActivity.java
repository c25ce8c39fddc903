/*
 * Screen for composing and sending user feedback: a text body capped at 200 characters, a feedback
 * type picked from a server-fetched list, and up to three images. Images come from an optional
 * path in the launching intent and from the gallery picker. Each picked image is downscaled, saved
 * to a new file and shown in a container whose children before the trailing add tile stay
 * index-aligned with imagePaths. Submitting from the title bar checks input and login, then
 * uploads the images one at a time, each from the previous callback, and posts the feedback with
 * the returned URLs comma-joined.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.MineService;
import cn.com.cyroza.meixin.app.AppGlobal;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.mine.MineFeedBackMessageType;
import cn.com.cyroza.meixin.entity.response.mine.response.FeedbackIdResponse;
import cn.com.cyroza.meixin.entity.response.mine.response.MineFeedBackTypeResponse;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.UpLoadPicEntity;
import cn.com.cyroza.meixin.utils.FileUtils;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.ImageUtils;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import app.databinding.ActivityMineFeedbackPublishBinding;

import api.client.ServiceFactory;

import org.cyroza.widget.TextLengthLimitWatcher;

import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.ApplyToast;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.pickerview.MineFeedBackOptionsPickerView;

/**
 * Acts as both the click listener for the message-type row and the title bar listener, so onClick
 * and onClicked are the two entry points for user actions.
 */
public class MineFeedBackPublishActivity extends GBaseActivity implements View.OnClickListener,
        GCommonTitleBar.OnTitleBarListener
{
    ActivityMineFeedbackPublishBinding binding;

    /**
     * Local paths of the shown images in display order; entry i matches child i of the image
     * container, which the delete handler relies on when it removes both at the same index.
     */
    private List<String> imagePaths;//已选择图片list

    /**
     * Hard cap enforced by the second text watcher in onCreate; the counter label and the submit
     * check use a literal 200, so they must change together with this value.
     */
    int maxContentLength = 200;

    /**
     * Types fetched from the server on each tap of the type row, appended to this list and read at
     * selectedTypeIndex when submitting.
     */
    private ArrayList<MineFeedBackMessageType> messageTypes = new ArrayList<>();

    private String nickName = "";

    /**
     * -1 means no type chosen yet; submit is refused until the picker sets a position.
     */
    int selectedTypeIndex = -1;

    /**
     * Server URLs returned by each successful image upload, appended in upload order and joined
     * with commas for the feedback request.
     */
    private List<String> uploadedImageUrls;//已上传图片地址list

    /**
     * Index into selectedImageFiles of the next file to upload; reset to 0 before each submit and
     * after an upload is rejected.
     */
    private int uploadedCount = 0;

    /**
     * Built at submit time with one slot per entry of imagePaths; a slot stays null if that path
     * is not a regular file.
     */
    File[] selectedImageFiles;

    /**
     * Path from the launching intent's imageFile extra; it is shown first and is excluded from the
     * file deletion after a successful submit.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mine_feedback_publish);
        imagePaths = new ArrayList<>();
        uploadedImageUrls = new ArrayList<>();
        imagePaths.clear();
        // A passed-in path becomes the first entry of imagePaths, ahead of any image picked later.
        if (getIntent().getStringExtra("imageFile") != null)
        {
            imagePath = getIntent().getStringExtra("imageFile");
            imagePaths.add(imagePath);
            GCommonToast.show(MineFeedBackPublishActivity.this, imagePath);
        }
        // The same manufacturer-and-model string is sent as the device field in submitFeedback.
        binding.tvDeviceModel.setText(android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL);
        binding.titleBar.setListener(this);
        binding.rlMessageType.setOnClickListener(this);
        binding.etContent.addTextChangedListener(new TextLengthLimitWatcher(binding.etContent, 200, MineFeedBackPublishActivity.this));
        // The container must start empty for refreshImageGrid's preloaded-image branch, which
        // requires zero children, to run.
        binding.imageContainer.removeAllViews();
        binding.etContent.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {
                // Shows the current length against the cap, e.g. 37 characters displays as 37/200.
                binding.tvContentCount.setText(binding.etContent.getText().toString().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                Editable editable2 = binding.etContent.getText();
                int len = editable2.length();
                // Text beyond the cap, say a 210-character paste, is cut to its first 200
                // characters; setText fires this watcher again, but the new length no longer
                // exceeds the cap, so it does nothing the second time.
                if (len > maxContentLength)
                {
                    // The cursor position is read before setText resets it, then restored
                    // afterwards, clamped to the shortened text.
                    int selEndIndex = Selection.getSelectionEnd(editable2);
                    String text = editable2.toString();
                    String newStr = text.substring(0, maxContentLength);
                    binding.etContent.setText(newStr);
                    editable2 = binding.etContent.getText();
                    int newLen = editable2.length();
                    // Only when the cursor sat past the cut, as after typing or pasting at the
                    // end, is it moved to the end and the over-limit toast shown.
                    if (selEndIndex > newLen)
                    {
                        selEndIndex = editable2.length();
                        Toast.makeText(MineFeedBackPublishActivity.this, "\u5185\u5bb9\u5df2\u7ecf\u8d85\u8fc7" + maxContentLength + "\u4e2a\u5b57\u7b26\u4e86", Toast.LENGTH_LONG).show();
                    }
                    Selection.setSelection(editable2, selEndIndex);
                }
            }
        });
        refreshImageGrid();
    }

    /**
     * Adds the preloaded image, if any and the container is still empty, then the "add picture"
     * tile. The tile is always the last child, which image insertion and removal depend on.
     */
    private void refreshImageGrid()
    {
        // The zero-children check keeps a later call, made to restore the add tile after a delete,
        // from inserting the preloaded image a second time.
        if (!TextUtils.isEmpty(imagePath) && binding.imageContainer.getChildCount() == 0)
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the dimensions into options, so calculateSampleSize can
            // pick a reduction factor before the full decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            int sampleSize = calculateSampleSize(options);
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_createcircle_img, null);
            ImageView imgFile = (ImageView) layout.findViewById(R.id.iv_img_head);
            Bitmap bitmap = ImageUtils.getBitmapByPath(imagePath, options);
            imgFile.setImageBitmap(bitmap);
            if (bitmap != null)
            {
                binding.imageContainer.addView(layout);
            }
        }

        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.drawable.mine_feedback_add_pic);
        binding.imageContainer.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Request code 1 is the one onActivityResult handles; the chosen image's URI comes
                // back as the result intent's data.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * 递归上传图片
     *
     * @param imageSize 待上传图片数量
     */
    private void uploadImage(final int imageSize)
    {
        // Reached only when the files array was never built or is empty; shows the format-error
        // notice and ends the loading state.
        if ((null == selectedImageFiles) || (selectedImageFiles.length <= 0))
        {
            dismissLoadingDialog();
            ApplyToast.getInstance(MineFeedBackPublishActivity.this)
                    .showApplySuccess("", "\u56fe\u7247\u683c\u5f0f\u9519\u8bef,\u8bf7\u91cd\u65b0\u4e0a\u4f20", false, true);
            return;
        }
        //当前正在上传的本地文件

        File selectedImageFile = selectedImageFiles[uploadedCount];
        // A null slot marks a path that was not a regular file at submit time; the chain stops
        // here after dismissing the dialog, and no feedback is submitted.
        if (null == selectedImageFile)
        {
            dismissLoadingDialog();
            return;
        }
        // 创建 RequestBody
        RequestBody requestFile = RequestBody.create(MediaType
                .parse("image/*"), selectedImageFile);
        //开始上传
        ServiceFactory.getInstance().getUpLoadPicService()
                .upLoadPicService(requestFile).enqueue(new Callback<UpLoadPicEntity>()
        {
            @Override
            public void onResponse(Response<UpLoadPicEntity> response, Retrofit requestInfo)
            {
                // The HTTP result must succeed and the body must report success with code 0 for
                // the upload to count.
                if (response.isSuccess() && (null != response.body()))
                {
                    if (response.body().isSuccess() && (response.body().getCode() == 0))
                    {
                        //已上传个数+1，用于递归截止条件
                        uploadedCount++;
                        //将此次上传成功的图片服务器地址添加到uploadedImageUrls中，用于反馈接口
                        uploadedImageUrls.addAll(response.body().getData());
                        // With imageSize 3: file 0 succeeds, the count becomes 1 and file 1 is
                        // uploaded next; after file 2 the count is 3 and submitFeedback runs. Each
                        // call starts from the previous callback, so uploads never overlap.
                        if (uploadedCount < imageSize)
                        {
                            //未全部上传完成，继续递归
                            uploadImage(imageSize);
                        }
                        else
                        {
                            //已经全部上传完成，将uploadedImageUrls中的图片信息提交至服务器
                            submitFeedback();
                        }
                    }
                    else
                    {
                        // The shown position is 1-based, so a rejection of selectedImageFiles[0]
                        // reports image 1; the counters are reset so the next submit starts again
                        // from the first file.
                        GCommonToast.show(MineFeedBackPublishActivity.this, "\u7b2c" + (uploadedCount + 1) + "\u5f20\u56fe\u7247\u683c\u5f0f\u9519\u8bef\uff0c\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
                        //上传失败，重置已上传数量，删除已上传的图片地址
                        uploadedCount = 0;
                        uploadedImageUrls.clear();
                        dismissLoadingDialog();
                    }
                }
                else
                {
                    GCommonToast.show(MineFeedBackPublishActivity.this, "\u7b2c" + (uploadedCount + 1) + "\u5f20\u56fe\u7247\uff0c\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
                    uploadedCount = 0;
                    uploadedImageUrls.clear();
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                // A transport failure only ends the loading state; uploadedCount and the collected
                // URLs are left as they are, and the next submit resets both before uploading.
                dismissLoadingDialog();
                Toast.makeText(MineFeedBackPublishActivity.this, throwable.getMessage() != null ? throwable.getMessage() : getResources().getString(R.string.im_please_check_net_config), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 提交反馈
     */
    public void submitFeedback()
    {
        // Requires selectedTypeIndex to be a valid position in messageTypes, which the submit
        // handler checks before any call path reaches here; with no images the URL argument is an
        // empty string.
        ServiceFactory.getInstance().createService(MineService.class).addFeedBacks(
                messageTypes.get(selectedTypeIndex).getType(), binding.etContent.getText().toString(),
                Build.MANUFACTURER + " " + Build.MODEL, joinWithComma(uploadedImageUrls).toString()).enqueue(new Callback<FeedbackIdResponse>()
        {
            @Override
            public void onResponse(Response<FeedbackIdResponse> apiResponse, Retrofit requestInfo)
            {
                // Success needs the HTTP result, a non-null body and the body's own success flag;
                // anything else shows the failure toast and keeps the screen open.
                if (apiResponse.isSuccess() && apiResponse.body() != null && apiResponse.body().isSuccess())
                {
                    dismissLoadingDialog();
                    //删除已上传的本地图片文件
                    if (null != selectedImageFiles)
                    {
                        for (File file : selectedImageFiles)
                        {
                            // The local files are removed only after the submit succeeds; the
                            // preloaded original is kept.
                            if (file != null && file.exists() && !file.getPath().equals(imagePath))
                            {
                                file.delete();
                            }
                        }
                    }
                    GCommonToast.show(MineFeedBackPublishActivity.this, getResources().getString(R.string.mine_user_upload_success));
                    // Persists a success flag under the key isPublishFeedBacksSucceed before
                    // closing the screen.
                    AppShare.set("isPublishFeedBacksSucceed", true);
                    MineFeedBackPublishActivity.this.finish();
                }
                else
                {
                    dismissLoadingDialog();
                    GCommonToast.show(MineFeedBackPublishActivity.this, getResources().getString(R.string.mine_user_upload_fail));
                }
            }

            @Override
            public void onFailure(Throwable throwable)
            {
                dismissLoadingDialog();
                GCommonToast.show(MineFeedBackPublishActivity.this, getResources().getString(R.string.im_please_check_net_config));
            }
        });
    }

    /**
     * 用逗号拼接字符串列表
     *
     * @param strList 待拼接的字符串
     * @return 拼接结果
     */
    private static StringBuffer joinWithComma(List<String> strList)
    {
        // The last element gets no trailing comma: [a, b, c] yields a,b,c, a single element yields
        // itself, and an empty list yields an empty buffer.
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < strList.size(); i++)
        {

            if (i == strList.size() - 1)
            {
                sb.append(strList.get(strList.size() - 1));
            }
            else
            {
                sb.append(strList.get(i)).append(",");
            }
        }

        return sb;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request code 1, from the add tile, is handled; the result code is not checked, so a
        // cancelled pick is stopped only by the null data test.
        switch (requestCode)
        {
            case 1:
                if (data == null)
                {
                    return;
                }
                Uri uri = data.getData();
                String path = null;
                // A URI with an authority is treated as a content URI and its file path is read
                // from the media store's DATA column; otherwise the URI's own path is used.
                if (!TextUtils.isEmpty(uri.getAuthority()))
                {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    if (null == cursor)
                    {
                        return;
                    }
                    try
                    {
                        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        // No such column or no row leaves no path to load; the finally block still
                        // closes the cursor on these early returns.
                        if (column_index < 0 || !cursor.moveToFirst())
                        {
                            return;
                        }
                        path = cursor.getString(column_index);
                    }
                    finally
                    {
                        cursor.close();
                    }
                }
                else
                {
                    path = uri.getPath();
                }

                // Same two-pass decode as the preloaded image: bounds first, then a subsampled
                // decode.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int sampleSize = calculateSampleSize(options);
                options.inSampleSize = sampleSize;
                options.inJustDecodeBounds = false;
                RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_createcircle_img, null);
                final ImageView imgDel = (ImageView) layout.findViewById(R.id.iv_del);

                ImageView imgFile = (ImageView) layout.findViewById(R.id.iv_img_head);

                Bitmap bitmap = ImageUtils.getBitmapByPath(path, options);
                // The decoded bitmap is saved under a timestamp name, and that new file, not the
                // picked original, is what gets tracked, uploaded and later deleted.
                String filepath = FileUtils.saveBitmap(bitmap, System.currentTimeMillis() + "");
                // The delete button carries the saved path so its handler can find the image's
                // current position in imagePaths.
                imgDel.setTag(filepath);
                if (bitmap != null)
                {
                    imgFile.setImageBitmap(bitmap);
                    // Inserting at imagePaths.size() places the new view after the existing images
                    // and before the add tile, keeping view i aligned with path i.
                    binding.imageContainer.addView(layout, imagePaths.size());
                    imagePaths.add(filepath);
                }

                // With three paths held, the last child, the add tile, is removed so no further
                // image can be picked.
                if (imagePaths.size() >= 3)
                {
                    binding.imageContainer.removeViewAt(binding.imageContainer.getChildCount() - 1);
                }

                imgDel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        String path = (String) view.getTag();

                        // The index is looked up at click time rather than captured, since earlier
                        // deletions shift positions.
                        int index = imagePaths.indexOf(path);

                        File curFile = new File(imagePaths.remove(index));
                        if (curFile.exists())
                        {
                            curFile.delete();
                        }

                        // Removing the view at the same index as the path relies on the container
                        // and imagePaths staying aligned.
                        binding.imageContainer.removeViewAt(index);

                        // Children not exceeding paths means the add tile is absent: deleting one
                        // of three images leaves 2 children and 2 paths, so the tile is added
                        // back. While the tile is present, children outnumber paths and nothing is
                        // added.
                        if (binding.imageContainer.getChildCount() <= imagePaths.size() && imagePaths.size() < 3)
                        {
                            refreshImageGrid();
                        }
                    }
                });

                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private static int calculateSampleSize(BitmapFactory.Options options)
    {
        // Takes the smaller of the rounded width and height ratios to a 100-pixel target: 1000x400
        // gives 10 and 4, so 4; 150x90 gives 2 and 1, so 1. Images no larger than 100 pixels on
        // both sides keep 1.
        int sampleSize = 1;
        int width = options.outWidth;
        int height = options.outHeight;
        int maxSize = 100;//图片压缩到一百。
        if (width > maxSize || height > maxSize)
        {
            int halfWidth = Math.round((float) width / (float) maxSize);
            int halfHeight = Math.round((float) height / (float) maxSize);
            sampleSize = halfWidth < halfHeight ? halfWidth : halfHeight;
        }
        return sampleSize;
    }

    @Override
    public void onClicked(View view, int action, String extra)
    {
        switch (action)
        {
            case GCommonTitleBar.ACTION_LEFT_BUTTON://返回
                MineFeedBackPublishActivity.this.finish();
                break;
            case GCommonTitleBar.ACTION_RIGHT_TEXT://右侧提交
                // The trimmed text must be 5 to 200 characters, so whitespace-only or very short
                // input is rejected first.
                if (!(binding.etContent.getText().toString().trim().length() >= 5 && binding.etContent.getText().toString().trim().length() <= 200))
                {
                    GCommonToast.show(this, getResources().getString(R.string.mine_feedback_et_hint));
                }
                else
                {
                    // When not logged in, login is requested and this submit ends; the user has to
                    // tap submit again afterwards.
                    if (!GomeUser.user().isLogined())
                    {
                        GomeUser.user().requestLogin(this);
                        return;
                    }

                    nickName = AppGlobal.getGomeNickName();
                    // An empty nick name ends the submit with no message shown.
                    if (nickName.equals(""))
                        return;
                    //校验空内容或者空图片
                    if (TextUtils.isEmpty(binding.etContent.getText().toString())
                            && imagePaths.size() == 0)
                    {
                        GCommonToast.show(this, getResources().getString(R.string.mine_feedback_publish_hint));
                        return;
                    }
                    // 校验当前是否包含意见类型
                    if (ListUtils.isEmpty(messageTypes) || selectedTypeIndex == -1)
                    {
                        GCommonToast.show(this, getResources().getString(R.string.mine_feedback_publish_leave_message));
                        return;
                    }
                    //先置为0，从第一张开始上传
                    uploadedCount = 0;
                    if (!ListUtils.isEmpty(uploadedImageUrls))
                    {
                        //清空已上传的图片地址
                        uploadedImageUrls.clear();
                    }
                    int selectedImageFilesNum = imagePaths.size();
                    //有图片则先上传图片
                    if (selectedImageFilesNum > 0)
                    {
                        //只保留存在的文件
                        selectedImageFiles = new File[selectedImageFilesNum];
                        // Paths that are not regular files leave a null slot, and uploadImage
                        // stops when it reaches one.
                        for (int i = 0; i < selectedImageFilesNum; i++)
                        {
                            File selectedFile = new File(imagePaths.get(i));
                            if (selectedFile.isFile())
                            {
                                selectedImageFiles[i] = selectedFile;
                            }

                        }
                        //开始上传，添加loadingDialog
                        showLoadingDialog();
                        // Passes the full count, including any null slots, as the target the
                        // upload chain counts up to.
                        uploadImage(selectedImageFilesNum);
                    }
                    else
                    {
                        //正常文本信息提交
                        showLoadingDialog();
                        submitFeedback();
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.rl_message_type:
                hideSoftInputKeyboard();
                // The types are fetched again on every tap, and the results are appended to
                // messageTypes rather than replacing its contents.
                ServiceFactory.getInstance().createService(MineService.class).getFeedBackType()
                        .enqueue(new Callback<MineFeedBackTypeResponse>()
                        {
                            @Override
                            public void onResponse(Response<MineFeedBackTypeResponse> response, Retrofit requestInfo)
                            {
                                if (response.isSuccess() && response.body() != null && response.body().isSuccess() && response.body().getData() != null)
                                {
                                    messageTypes.addAll(response.body().getData().getList());
                                    final ArrayList<String> list = new ArrayList<>();
                                    for (int i = 0; i < response.body().getData().getList().size(); i++)
                                    {
                                        // Picker labels are the names from this response's list in
                                        // the same order, so a picker position is stored directly
                                        // as selectedTypeIndex.
                                        list.add((response.body().getData().getList()).get(i).getName());
                                    }
                                    MineFeedBackOptionsPickerView pickerView = new MineFeedBackOptionsPickerView(MineFeedBackPublishActivity.this);
                                    pickerView.setPicker(list);
                                    pickerView.setCyclic(false);
                                    pickerView.setCancelable(true);
                                    pickerView.setSelectOptions(1);
                                    pickerView.setTitle(getResources().getString(R.string.mine_feedback_select_message_type));
                                    pickerView.show();
                                    pickerView.setOnoptionsSelectListener(new MineFeedBackOptionsPickerView.OnOptionsSelectListener()
                                    {
                                        @Override
                                        public void onOptionsSelect(int option1)
                                        {
                                            selectedTypeIndex = option1;
                                            binding.tvMessageType.setText(list.get(option1));
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable)
                            {
                                GCommonToast.show(MineFeedBackPublishActivity.this, getResources().getString(R.string.im_please_check_net_config));
                            }
                        });
                break;
            default:
                break;
        }
    }
}
