/*
 * Manages a product's description images in a grid and returns them to the caller as URLs. The
 * grid list descPaths starts with the URLs passed in under "desc_path" and grows with photos
 * picked or captured through the inherited chooser; uploadedImageUrls starts with the same URLs
 * and holds what will be returned. On OK, the local files in selectedPaths are uploaded one
 * request at a time, each request started from the previous response. Once all succeed, the URL
 * list is returned under "desc_image" with RESULT_OK. A failed upload keeps the screen open so OK
 * can restart the batch.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.UpLoadPicEntity;
import cn.com.cyroza.meixin.ui.seller.shoplocated.apply.SelectPhotoActivity;
import cn.com.cyroza.meixin.ui.seller.vshop.adapter.ProductImageViewHolder;
import cn.com.cyroza.meixin.utils.WatchImageUtils;

import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.widget.GCommonDialog;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import api.client.ServiceFactory;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.io.File;
import java.util.ArrayList;

import org.cyroza.widget.GCommonTitleBar;

public class ProductDescriptionActivity extends SelectPhotoActivity implements View.OnClickListener,
        GCommonTitleBar.OnTitleBarListener {
    /**
     * What the grid shows: existing URLs and local file paths mixed, in display order;
     * package-visible so ImageClickListener can read it.
     */
    ArrayList<String> descPaths = new ArrayList<>();
    private GBaseAdapter<String> adapter;
    GridView gridView;
    private GCommonTitleBar titleBar;
    /**
     * Result list: the URLs passed in plus the URLs the server returns for each uploaded file.
     */
    private ArrayList<String> uploadedImageUrls = new ArrayList<>();
    /**
     * One slot per selected path in the current batch; a slot stays null when its path is not a
     * regular file.
     */
    File[] imageFiles;
    private String editTypeKey = "edit_type";
    boolean editable = true;
    /**
     * Index of the file to upload next; reset to 0 before each batch and after any failed upload.
     */
    private int uploadIndex = 0;
    /**
     * Number of files in the current batch, taken from selectedPaths.
     */
    private int uploadCount = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_product_des);
        // Without the extra the screen is editable.
        editable = getIntent().getBooleanExtra(editTypeKey, true);
        ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra("desc_path");
        // Both lists get the same URLs, so images that are already online are shown and returned
        // without being uploaded again.
        if (stringArrayListExtra != null) {
            descPaths.addAll(stringArrayListExtra);
            uploadedImageUrls.addAll(stringArrayListExtra);
        }
        titleBar = (GCommonTitleBar) findViewById(R.id.editproduct_topbar);
        titleBar.setListener(this);
        // the add button whose press the title bar reports as action 4
        titleBar.getRightImageButton().setImageResource(R.drawable.add_product_icon);
        // Read-only mode hides the add button; onClicked and confirmDeletePhoto also check
        // editable.
        titleBar.getRightImageButton().setVisibility(editable ? View.VISIBLE : View.GONE);
        gridView = (GridView) findViewById(R.id.list_view);
        findViewById(R.id.ok).setOnClickListener(this);
        adapter = new GBaseAdapter<>(mContext, ProductImageViewHolder.class, descPaths);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ImageClickListener(this));
    }

    /**
     * Does nothing in read-only mode; otherwise the removal waits for the user's confirmation in
     * the dialog.
     */
    public final void confirmDeletePhoto(String path) {
        if (this.editable) {
            new GCommonDialog.Builder(this).setTitle(mContext.getResources().getString(R.string.delete_photo))
                    .setContent(mContext.getResources().getString(R.string.confirm_delete_product_photo))
                    .setNegativeName(mContext.getResources().getString(R.string.cancel))
                    .setPositiveName(mContext.getResources().getString(R.string.confirm))
                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                @Override
                public final void onClick(View view) {
                    // The path is removed from every list. Otherwise a deleted local photo would
                    // still be uploaded from selectedPaths.
                    selectedPaths.remove(path);
                    uploadedImageUrls.remove(path);
                    descPaths.remove(path);
                    adapter.notifyDataSetChanged();
                    adapter.setItems(descPaths);
                }
            }).build().show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                // With an empty grid, an empty list is returned at once without any upload, so the
                // caller receives no description images.
                if (ListUtils.isEmpty(descPaths)) {
                    uploadedImageUrls.clear();
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("desc_image", uploadedImageUrls);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                }
                uploadDescImages();
                break;
            default:
                break;
        }
    }

    /**
     * Each of the three image hooks appends the new local path to descPaths and resets the
     * adapter's items so the grid shows it.
     */
    @Override
    protected final void onImageReady(Bitmap bitmap, String path) {
        descPaths.add(path);
        adapter.setItems(descPaths);
    }

    @Override
    protected final void onImageSaved(Bitmap bitmap, String path, String originalPath) {
        super.onImageSaved(bitmap, path, originalPath);
        descPaths.add(path);
        adapter.setItems(descPaths);
    }

    @Override
    protected final void onImageCaptured(Bitmap bitmap, String path, String originalPath) {
        super.onImageCaptured(bitmap, path, originalPath);
        descPaths.add(path);
        adapter.setItems(descPaths);
    }

    private void uploadDescImages() {
        // Only a read-only screen with nothing selected is stopped here; an editable one with no
        // new photos falls through and returns the grid as it is.
        if (selectedPaths.size() == 0 && !editable) {
            GCommonToast.show(mContext, "请添加宝贝描述");
        } else {
            uploadIndex = 0;
            if (selectedPaths != null) {
                uploadCount = selectedPaths.size();
            }
            if (uploadCount > 0) {
                imageFiles = new File[uploadCount];
                for (int i = 0; i < uploadCount; i++) {
                    File file = new File(selectedPaths.get(i));
                    if (file.isFile()) {
                        imageFiles[i] = file;
                    }
                }
                // Uploads start at uploadIndex 0 and run one at a time; the next request is sent
                // only from the previous response.
                uploadPhoto(uploadCount);
            } else {
                // With no new files, descPaths is returned unchanged: for example, two URLs passed
                // in and none deleted come back as the same two URLs.
                Intent intent = new Intent();
                intent.putStringArrayListExtra("desc_image", descPaths);
                setResult(RESULT_OK, intent);
                GCommonToast.show(mContext, mContext.getString(R.string.photo_be_keep));
                finish();
            }
        }
    }

    // Uploads the file at uploadIndex and continues with the next one until total is reached.
    private void uploadPhoto(int total) {
        Call<UpLoadPicEntity> call = ServiceFactory.getInstance().getUpLoadPicService().upLoadPicService(RequestBody.create(MediaType.parse("image/*"), imageFiles[uploadIndex]));
        showLoadingDialog();
        call.enqueue(new Callback<UpLoadPicEntity>() {
            @Override
            public final void onResponse(Response<UpLoadPicEntity> response, Retrofit requestInfo) {
                ProductDescriptionActivity.this.dismissLoadingDialog();
                if (response.isSuccess() && response.body().getData() != null) {
                    if (response.body().getCode() == 0) {
                        // The index is raised before the check so that it counts finished uploads:
                        // with total 3, the third success makes it 3 and ends the chain.
                        ProductDescriptionActivity.this.uploadIndex++;
                        // Each successful response can add several URLs, all appended in upload
                        // order.
                        ProductDescriptionActivity.this.uploadedImageUrls.addAll(response.body().getData());
                        if (ProductDescriptionActivity.this.uploadIndex >= total) {
                            // Local files are deleted only after every upload in the batch has
                            // succeeded.
                            for (File file : ProductDescriptionActivity.this.imageFiles) {
                                if (file.exists()) {
                                    file.delete();
                                }
                            }

                            Intent intent = new Intent();
                            intent.putStringArrayListExtra("desc_image", ProductDescriptionActivity.this.uploadedImageUrls);
                            ProductDescriptionActivity.this.setResult(RESULT_OK, intent);
                            // Clearing selectedPaths keeps these files out of any later batch.
                            ProductDescriptionActivity.this.selectedPaths.clear();
                            ProductDescriptionActivity.this.finish();
                        } else {
                            ProductDescriptionActivity.this.uploadPhoto(total);
                        }
                    } else {
                        // The message gives the failed file's number counted from 1: a failure on
                        // the second upload shows uploadIndex + 1 = 2.
                        GCommonToast.show(ProductDescriptionActivity.this.mContext, ProductDescriptionActivity.this.mContext.getResources().getString(R.string.picture_error_photo) + (ProductDescriptionActivity.this.uploadIndex + 1) + ProductDescriptionActivity.this.mContext.getResources().getString(R.string.picture_error));
                        // Only the URLs still shown in the grid are kept, so a retry returns the
                        // URLs passed in through the intent plus the newly uploaded images.
                        ProductDescriptionActivity.this.uploadedImageUrls.retainAll(ProductDescriptionActivity.this.descPaths);
                        // With the index back at 0, the next OK press uploads the whole batch
                        // again from the first file.
                        ProductDescriptionActivity.this.uploadIndex = 0;
                    }
                } else {
                    // A non-2xx response or a null data list is handled like a non-zero code.
                    GCommonToast.show(ProductDescriptionActivity.this.mContext, ProductDescriptionActivity.this.mContext.getResources().getString(R.string.picture_error_photo) + (ProductDescriptionActivity.this.uploadIndex + 1) + ProductDescriptionActivity.this.mContext.getResources().getString(R.string.picture_error));
                    ProductDescriptionActivity.this.uploadedImageUrls.retainAll(ProductDescriptionActivity.this.descPaths);
                    ProductDescriptionActivity.this.uploadIndex = 0;
                }

            }

            @Override
            public final void onFailure(Throwable e) {
                ProductDescriptionActivity.this.dismissLoadingDialog();
                e.printStackTrace();
                // A network failure gets the same message and the same reset as a failed response.
                GCommonToast.show(ProductDescriptionActivity.this.mContext, ProductDescriptionActivity.this.mContext.getResources().getString(R.string.picture_error_photo) + (ProductDescriptionActivity.this.uploadIndex + 1) + ProductDescriptionActivity.this.mContext.getResources().getString(R.string.picture_error));
                ProductDescriptionActivity.this.uploadedImageUrls.retainAll(ProductDescriptionActivity.this.descPaths);
                ProductDescriptionActivity.this.uploadIndex = 0;
            }
        });
    }

    @Override
    public void onClicked(View view, int action, String label) {
        switch (action) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                // Closing here sets no result, so the caller gets the activity default,
                // RESULT_CANCELED.
                finish();
                break;
            case GCommonTitleBar.ACTION_RIGHT_BUTTON:
                // The add button is refused once the grid holds exactly 30 images.
                if (descPaths.size() == 30) {
                    GCommonToast.show(this, mContext.getResources().getString(R.string.add_photo_more_error));
                    break;
                }
                if (editable) {
                    showPhotoChooser(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the image viewer over descPaths at the clicked position, but only for entries
     * containing "http". Clicking a local path disables the grid instead, and an empty list is
     * ignored.
     */
    static final class ImageClickListener implements AdapterView.OnItemClickListener {
        final ProductDescriptionActivity activity;

        ImageClickListener(ProductDescriptionActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onItemClick(AdapterView<?> parent, View selectedView, int position, long id) {
            WatchImageUtils utils = new WatchImageUtils(activity);
            if (!ListUtils.isEmpty(activity.descPaths)) {
                if (activity.descPaths.get(position).contains("http")) {
                    activity.gridView.setEnabled(true);
                    utils.injectPicsOverflow(activity.descPaths, position);
                } else {
                    activity.gridView.setEnabled(false);
                }
            }
        }
    }
}
