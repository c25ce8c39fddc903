/*
 * Lets a seller choose values for a product's first one or two properties and edit one row per
 * value or value pair (price, stock, image), then uploads any locally picked images before
 * closing. quereyData loads the property definitions for the spu id and preselects every tag
 * already used by an incoming row. buildPropertyRules rebuilds the rows from the selected tags and
 * carries over price, stock and images from matching old rows. Rows live in the static ruleInfos
 * list, which is the same list object as ruleResults, so edits reach the opener without being
 * copied. On commit, every row is validated, then uploadPictures sends local files one at a time
 * and writes the returned URLs into the rows' image lists.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.databinding.ProductSizeBinding;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.UpLoadPicEntity;
import cn.com.cyroza.meixin.ui.seller.shoplocated.apply.SelectPhotoActivity;
import cn.com.cyroza.meixin.ui.seller.vshop.adapter.ProductRuleAdapter;
import cn.com.cyroza.meixin.ui.seller.vshop.adapter.PropertyRuleAdapter;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.ImageUrl;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.ProductRuleProperty;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.ProductRuleTag;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.PropertyRuleReturnInfo;

import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.NoScrollListView;
import org.cyroza.widget.xlistview.XListView;

public class ProductSizeActivity extends SelectPhotoActivity implements
        View.OnClickListener, PropertyRuleAdapter.OnPropertyPickListener,
        GCommonTitleBar.OnTitleBarListener {
    /**
     * Files queued for upload. It is filled in the same loop as pendingIndexes, so the file at
     * position k belongs to the row pendingIndexes.get(k).
     */
    List<File> filesToUpload = new ArrayList<>();
    /**
     * Shows the property tags in the list header. It shares selectedTags and handler with this
     * activity, so tag changes made in the adapter are seen here.
     */
    ProductRuleAdapter tagAdapter;
    // 商品的标签属性
    List<ProductRuleProperty.ProductRulePropertyEntity> propertyEntities = new ArrayList<>();
    /**
     * Maps a property name to its selected tags. Its size is the number of properties that have at
     * least one selection; commit refuses an empty map, and the handler and buildPropertyRules
     * branch on that size.
     */
    Map<String, List<ProductRuleTag>> selectedTags = new HashMap<>();
    /**
     * Set to false only when exactly two properties both report skuImage "0". It is read when a
     * PropertyRuleAdapter is constructed.
     */
    boolean showImage = true;
    private InputMethodManager inputMethodManager;
    /**
     * Maps a row index to that row's local image, for paths that point at an existing regular
     * file.
     */
    private Map<Integer, File> pendingFiles = new HashMap<>();
    private List<Integer> pendingIndexes = new ArrayList<>();
    /**
     * Maps a row index to the first URL the upload service returned for that row's file. It is
     * cleared whenever an upload fails.
     */
    private Map<Integer, String> uploadedUrls = new HashMap<>();
    /**
     * Built from the long extra "spuid"; when the extra is absent it becomes "0".
     */
    private String spuId;
    private ProductSizeBinding mBinding;
    private PropertyRuleAdapter ruleAdapter;
    private XListView listView;
    /**
     * Only 0 makes buildPropertyRules rebuild rows; it is also handed to tagAdapter as its
     * displayMode.
     */
    private int dealType = 0;
    /**
     * Row count taken at commit time, used by both the counting loop and the validation loop.
     */
    private int itemCount = 0;
    /**
     * Rows that have either a local path or a non-empty remote image list.
     */
    private int imageCount;
    private int localImageCount;
    /**
     * Row whose image was last tapped; every photo callback writes its saved path to this row.
     */
    private int photoIndex;
    private String photoRequestTag;
    /**
     * Set once a commit gets past the empty-selection check; after that the title-bar back button
     * no longer clears the shared rows.
     */
    private boolean hasCommitted;
    /**
     * From the int extra "TEXTVALUE". Only when it is 0 and nothing was committed does the
     * title-bar back button discard the shared rows.
     */
    private int entryMode;
    private NoScrollListView propertyListView;
    // The rows edited here are the shared ruleResults of the product screen.
    private static ArrayList<PropertyRuleReturnInfo> ruleInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Aliases rather than copies, so every clear, add and remove below changes the caller's
        // list directly. The field is static, so this assignment applies to every instance.
        ruleInfos = ruleResults;
        setContentView(R.layout.activity_product_size_title);
        spuId = getIntent().getLongExtra("spuid", 0) + "";
        dealType = getIntent().getIntExtra("deal_type", 0);
        entryMode = getIntent().getIntExtra("TEXTVALUE", 0);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Inflated with no parent so it can be added below as the header of the rule list, which
        // makes the property selector scroll together with the rows.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_product_size, null, false);
        propertyListView = (NoScrollListView) mBinding.getRoot().findViewById(R.id.property_listview);
        tagAdapter = new ProductRuleAdapter(this, propertyEntities, handler);
        tagAdapter.displayMode = dealType;
        tagAdapter.selectedTags = selectedTags;
        propertyListView.setAdapter(tagAdapter);
        listView = (XListView) findViewById(R.id.lv_product_size);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        // The header is added before setAdapter because older ListView versions accept headers
        // only before an adapter is set.
        listView.addHeaderView(mBinding.getRoot());
        ruleAdapter = new PropertyRuleAdapter(this, ruleInfos, showImage);
        ruleAdapter.listener = this;
        listView.setAdapter(ruleAdapter);
        // Touching the list hides the keyboard. Returning false lets the list still handle the
        // touch for scrolling and taps.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
        findViewById(R.id.commit).setOnClickListener(this);
        // The request is asynchronous, so tags and preselection appear only after the response
        // arrives.
        quereyData();
        GCommonTitleBar gCommonTitleBar = (GCommonTitleBar) findViewById(R.id.edit_product_topbar);
        gCommonTitleBar.setListener(ProductSizeActivity.this);
    }

    final void hideKeyboard() {
        // peekDecorView returns null until the window's decor has been created, hence the guard.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Fetches the property definitions for spuId with a loading dialog. On success with code 0 it
     * appends them to propertyEntities, decides showImage, marks tags already used by existing
     * rows as selected, and redraws the tag adapter. A non-zero code or empty body shows a toast;
     * a network failure only dismisses the dialog.
     */
    private void quereyData() {
        Call<ProductRuleProperty> apiCall = ServiceFactory.getInstance().getVShopService().getProductRuleTask(spuId);
        showLoadingDialog();
        apiCall.enqueue(new Callback<ProductRuleProperty>() {
            @Override
            public void onFailure(Throwable t) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Response<ProductRuleProperty> response, Retrofit requestInfo) {
                dismissLoadingDialog();
                if (response.body() != null && response.body().getCode() == 0) {
                    List<ProductRuleProperty.ProductRulePropertyEntity> temp = response.body().getData();
                    // Appends to the existing list rather than replacing it.
                    propertyEntities.addAll(temp);
                    //控制图片列表的显示
                    if (temp.size() == 2 && temp.get(0).getSkuImage().equals("0") && temp.get(1).getSkuImage().equals("0")) {
                        showImage = false;
                    }
                    // Preselection runs only when the opener passed existing rows. Each matching
                    // tag is flagged and grouped under its property name, the same shape the tag
                    // adapter produces when the user picks tags.
                    if (ruleInfos != null && ruleInfos.size() > 0) {
                        for (int i = 0; i < propertyEntities.size(); i++) {
                            long propertyId = propertyEntities.get(i).getPropertyId();
                            List<ProductRuleTag> tagList = propertyEntities.get(i).getPropertyValueList();
                            for (int j = 0; j < tagList.size(); j++) {
                                ProductRuleTag ruleTag = tagList.get(j);
                                Boolean isSelect = isTagSelected(ProductSizeActivity.this, propertyId, ruleTag);
                                if (isSelect) {
                                    ruleTag.setSelect(true);
                                    if (!selectedTags.containsKey(propertyEntities.get(i).getPropertyName())) {
                                        selectedTags.put(propertyEntities.get(i).getPropertyName(), new ArrayList<ProductRuleTag>());
                                    }
                                    selectedTags.get(propertyEntities.get(i).getPropertyName()).add(ruleTag);
                                }
                            }
                        }
                    }
                    tagAdapter.selectedTags = selectedTags;
                    tagAdapter.notifyDataSetChanged();
                } else {
                    GCommonToast.show(ProductSizeActivity.this, mContext.getResources().getString(R.string.get_dates_failed));
                }
            }
        });
    }

    /**
     * Decides whether any existing row already uses this tag. Ids are compared as strings because
     * the rows store them as text. With one property, only the first key/value slot is checked;
     * otherwise either slot may match. For example, property 12 with value 34 matches a row whose
     * attributeKeyId2 is "12" and attributeValue2 is "34". The method is static, so the activity
     * is passed in to read propertyEntities.
     */
    private static Boolean isTagSelected(ProductSizeActivity activity, long propertyId, ProductRuleTag tag) {
        if (activity.propertyEntities.size() == 1) {
            for (int w = 0; w < ruleInfos.size(); w++) {

                if (ruleInfos.get(w).getAttributeKeyId1().equals(String.valueOf(propertyId)) && ruleInfos.get(w).getAttributeValue1().equals(String.valueOf(tag.getPropertyValueId()))) {
                    return true;
                }
            }
        } else {
            for (int w = 0; w < ruleInfos.size(); w++) {
                if (ruleInfos.get(w).getAttributeKeyId1().equals(String.valueOf(propertyId)) && ruleInfos.get(w).getAttributeValue1().equals(String.valueOf(tag.getPropertyValueId()))) {
                    return true;
                }
                if (ruleInfos.get(w).getAttributeKeyId2().equals(String.valueOf(propertyId)) && ruleInfos.get(w).getAttributeValue2().equals(String.valueOf(tag.getPropertyValueId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * ruleInfos is only ever cleared and refilled in place after onCreate, never replaced, so the
     * list passed to the adapter at construction stays current and a notify is enough.
     */
    private void refreshAdapter() {
        if (ruleAdapter == null) {
            ruleAdapter = new PropertyRuleAdapter(this, ruleInfos, showImage);
            listView.setAdapter(ruleAdapter);
        } else {
            ruleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the commit button is routed here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.commit:// 提交
                // At least one property must have a selected tag before anything is checked or
                // uploaded.
                if (selectedTags.size() == 0) {
                    GCommonToast.show(ProductSizeActivity.this, mContext.getResources().getString(R.string.attribute_cannot_empty_two));
                    return;
                }
                // Set before validation, so a commit that fails a check below still stops the back
                // button from clearing rows.
                hasCommitted = true;
                itemCount = ruleInfos.size();
                localImageCount = 0;
                imageCount = 0;

                //统计本地图片数，以及有本地图片或网络图片的条目数
                for (int i = 0; i < itemCount; i++) {
                    if (ruleInfos.get(i).getLocalPath() != null && !TextUtils.isEmpty(ruleInfos.get(i).getLocalPath())) {
                        localImageCount = localImageCount + 1;
                    }
                    // A row counts here if it has either a local file path or at least one remote
                    // image.
                    if (ruleInfos.get(i).getLocalPath() != null && !TextUtils.isEmpty(ruleInfos.get(i).getLocalPath()) || !ListUtils.isEmpty(ruleInfos.get(i).getImageList()) && ruleInfos.get(i).getImageList().size() > 0) {
                        imageCount = imageCount + 1;
                    }
                }
                // The first failing row stops the commit with a toast. Stock must not contain "-"
                // or equal "0". Price must be non-empty, must not contain "-", must not equal "0"
                // or "0.00", and must not start or end with a dot. For example, "12." and ".5" are
                // rejected, while "5" passes.
                for (int i = 0; i < itemCount; i++) {//是否有一个图片为空没有
                    if (TextUtils.isEmpty(ruleInfos.get(i).getLocalPath()) && ListUtils.isEmpty(ruleInfos.get(i).getImageList()) && ruleInfos.get(i).getImageList().size() == 0) {
                        GCommonToast.show(mContext, "请上传图片");
                        return;
                    }
                    if (ruleInfos.get(i).getStockQuantity().contains("-") || ruleInfos.get(i).getStockQuantity().equals("0")) {
                        GCommonToast.show(mContext, "输入库存有误");
                        return;
                    }
                    if (TextUtils.isEmpty(ruleInfos.get(i).getPrice()) || ruleInfos.get(i).getPrice().contains("-") || ruleInfos.get(i).getPrice().equals("0")//金额都不能有错
                            || ruleInfos.get(i).getPrice().equals("0.00")) {
                        GCommonToast.show(mContext, "输入金额有误");
                        return;
                    }
                    if (ruleInfos.get(i).getPrice().endsWith(".")) {
                        GCommonToast.show(mContext, mContext.getResources().getString(R.string.input_money_error));
                        return;
                    }
                    if (ruleInfos.get(i).getPrice().startsWith(".")) {
                        GCommonToast.show(mContext, mContext.getResources().getString(R.string.input_money_error));
                        return;
                    }
                }
                // When nothing needs uploading and every row already has an image, the shared rows
                // are already up to date, so closing the screen is enough.
                if (localImageCount == 0 && imageCount == itemCount) {
                    finish();
                }
                // Collects each row's local file by row index. Paths that no longer point at a
                // regular file are left out.
                if (localImageCount > 0) {
                    pendingFiles.clear();
                    for (int i = 0; i < itemCount; i++) {
                        if (ruleInfos.get(i).getLocalPath() != null && !TextUtils.isEmpty(ruleInfos.get(i).getLocalPath())) {
                            File temp = new File(ruleInfos.get(i).getLocalPath());
                            if (temp.isFile()) {
                                pendingFiles.put(i, temp);
                            }
                        }
                    }
                    pendingIndexes.clear();
                    filesToUpload.clear();
                    uploadedUrls.clear();
                    // Builds the index list and the file list together from one pass, so their
                    // orders line up even though HashMap iteration order is unspecified.
                    for (Map.Entry<Integer, File> entry : pendingFiles.entrySet()) {
                        if (!pendingIndexes.contains(entry.getKey())) {
                            pendingIndexes.add(entry.getKey());
                        }
                        if (!filesToUpload.contains(entry.getValue())) {
                            filesToUpload.add(entry.getValue());
                        }
                    }
                    // Every local path pointed at a missing file, so there is nothing to send.
                    if (filesToUpload.isEmpty()) {
                        GCommonToast.show(mContext, "请上传图片");
                        return;
                    }
                    // Starts the upload chain from the current uploadIndex; total is the number of
                    // rows that have a file.
                    uploadPictures(pendingFiles.size());
                }
                break;
        }
    }

    /**
     * Position in filesToUpload and pendingIndexes of the next file to send. It is reset to 0
     * after the last file and after any failure, so the next commit starts from the beginning.
     */
    private int uploadIndex = 0;

    private void uploadPictures(final int total) {
        Call<UpLoadPicEntity> apiCall = ServiceFactory.getInstance().getUpLoadPicService()
                .upLoadPicService(RequestBody.create(MediaType.parse("image/*"), filesToUpload.get(uploadIndex)));
        showLoadingDialog();
        apiCall.enqueue(new Callback<UpLoadPicEntity>() {
            @Override
            public void onFailure(Throwable t) {
                uploadedUrls.clear();
                uploadIndex = 0;
                dismissLoadingDialog();
                GCommonToast.show(ProductSizeActivity.this, "上传失败！");
            }

            @Override
            public void onResponse(Response<UpLoadPicEntity> response,
                                   Retrofit requestInfo) {
                // A response counts as success only when its data list is non-empty; only its
                // first element is used.
                if (response != null && response.body() != null
                        && !ListUtils.isEmpty(response.body().getData())) {
                    dismissLoadingDialog();
                    uploadedUrls.put(pendingIndexes.get(uploadIndex), response.body().data.get(0));
                    uploadIndex++;
                    if (uploadIndex >= total) {
                        // After the last upload, the local image files are deleted from disk.
                        for (File temp : filesToUpload) {
                            if (temp.exists()) {
                                temp.delete();
                            }
                        }
                        uploadIndex = 0;
                        // Rechecks price and stock on every row; a failing row shows a toast and
                        // the screen stays open.
                        for (int i = 0; i < ruleInfos.size(); i++) {
                            if (TextUtils.isEmpty(ruleInfos.get(i).getPrice()) || ruleInfos.get(i).getStockQuantity().contains("-") || ruleInfos.get(i).getStockQuantity().equals("0")) {
                                GCommonToast.show(mContext, mContext.getResources().getString(R.string.price_inventory_cannot_empty));
                                return;
                            }
                            if (ruleInfos.get(i).getPrice().endsWith(".")) {
                                GCommonToast.show(mContext, mContext.getResources().getString(R.string.input_money_error));
                                return;
                            }
                            // Clears the local path so the row is now represented by its remote
                            // image only.
                            ruleInfos.get(i).setLocalPath("");
                            for (int m = 0; m < pendingIndexes.size(); m++) {
                                // pendingIndexes holds Integer values, and comparing one with the
                                // int i unboxes it, so this compares values rather than object
                                // identity.
                                if (pendingIndexes.get(m) == i) {//pendingIndexes当前下标的位置 == ruleInfos的当前 i
                                    ImageUrl imageUrl = new ImageUrl();
                                    // A row with an uploaded URL takes it as its single image,
                                    // replacing any earlier remote image.
                                    if (ListUtils.isEmpty(ruleInfos.get(i).getImageList()) || !TextUtils.isEmpty(uploadedUrls.get(pendingIndexes.get(m)))) {
                                        // 本质就是 imageUrl 大小是1的
                                        ruleInfos.get(i).setImageList(new ArrayList<ImageUrl>());
                                        if (!TextUtils.isEmpty(uploadedUrls.get(pendingIndexes.get(m)))) {
                                            imageUrl.setImageUrl(uploadedUrls.get(pendingIndexes.get(m)));
                                            ruleInfos.get(i).getImageList().clear();
                                            ruleInfos.get(i).getImageList().add(imageUrl);
                                        }
                                    }
                                }
                            }
                        }
                        // The result carries no extras; the opener reads the edited rows from the
                        // shared list.
                        Intent abc = new Intent();
                        setResult(Activity.RESULT_OK, abc);
                        finish();
                    } else {
                        // The next file is requested only from inside the previous response
                        // callback, which keeps the uploads sequential.
                        uploadPictures(total);
                    }
                } else {
                    // A response without data is handled like a network failure.
                    uploadedUrls.clear();
                    uploadIndex = 0;
                    dismissLoadingDialog();
                    GCommonToast.show(ProductSizeActivity.this, "上传失败！");
                }
            }
        });
    }

    /**
     * Receives what == 1 from tagAdapter, with obj holding a property name, and drops rows whose
     * first key is that name. After a removal, i-- keeps the loop on the element that shifted into
     * the freed slot. For example, rows [A, B, A] with obj A: removing index 0 makes i -1, then 0,
     * so B is checked next and is not skipped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    for (int i = 0; i < ruleInfos.size(); i++) {
                        if (selectedTags.size() == 1) {
                            if (ruleInfos.get(i).getAttributeKey1().equals(msg.obj.toString())) {
                                ruleInfos.remove(i);
                                i--;
                                ruleAdapter.notifyDataSetChanged();
                            }
                        } else {//selectedTags.size()不为1

                            if (ruleInfos.get(i).getAttributeKey1().equals(msg.obj.toString()) || ruleInfos.get(i).getAttributeKey1().equals(msg.obj.toString())) {
                                ruleInfos.remove(i);
                                i--;
                                ruleAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 属性组成商品名，加入对比。
     */
    public final void buildPropertyRules() {
        // Other deal types leave the rows as they are.
        if (dealType == 0) {
            // Snapshot of the previous rows, taken before clearing so each new row can inherit
            // values from an old row that equals it under PropertyRuleReturnInfo's equals.
            List<PropertyRuleReturnInfo> oldData = new ArrayList<>();
            oldData.addAll(ruleInfos);
            ruleInfos.clear();
            List<ProductRuleTag> value1 = selectedTags.get(propertyEntities.get(0).getPropertyName());
            // Single-property case: one row per selected tag, titled with the tag's value.
            if (selectedTags.size() == 1 && propertyEntities.size() == 1) {
                if (value1 == null) {
                    GCommonToast.show(ProductSizeActivity.this, mContext.getResources().getString(R.string.attribute_cannot_empty));
                }
                for (int i = 0; i < value1.size(); i++) {
                    String attributeValue1 = value1.get(i).getPropertyValue();
                    String attributeId1 = value1.get(i).getPropertyValueId() + "";
                    String attributeKey1 = propertyEntities.get(0).getPropertyName();
                    String attributeKeyId1 = propertyEntities.get(0).getPropertyId() + "";
                    PropertyRuleReturnInfo info1 = new PropertyRuleReturnInfo();
                    info1.setTitle(attributeValue1);
                    info1.setAttributeKey1(attributeKey1);
                    info1.setAttributeKeyId1(attributeKeyId1);
                    info1.setAttributeName1(attributeValue1);
                    info1.setAttributeValue1(attributeId1);
                    // Carries over price unless it is "", stock unless it is "-1", the local path
                    // when it is non-empty, and only the first remote image URL.
                    if (oldData.contains(info1)) {
                        PropertyRuleReturnInfo oldInfo = oldData.get(oldData.indexOf(info1));
                        String price = oldInfo.getPrice();
                        String stockQuantity = oldInfo.getStockQuantity();
                        if (!"".equals(price)) {
                            info1.setPrice(price);
                        }
                        if (!"-1".equals(stockQuantity)) {
                            info1.setStockQuantity(stockQuantity);
                        }
                        if (!TextUtils.isEmpty(oldInfo.getLocalPath())) {
                            info1.setLocalPath(oldInfo.getLocalPath());
                        }
                        if (!ListUtils.isEmpty(oldInfo.getImageList()) && oldInfo.getImageList().size() > 0) {
                            ImageUrl imageUrl = new ImageUrl();
                            imageUrl.setImageUrl(oldInfo.getImageList().get(0).getImageUrl());
                            info1.getImageList().clear();
                            info1.getImageList().add(imageUrl);
                        }
                    }
                    ruleInfos.add(info1);
                    // Rows built so far whose names match an old row receive that old row's whole
                    // image list. A row with no second name matches on its first name alone; for
                    // example, a new "Red" row takes the images of the old "Red" row.
                    for (int ii = 0; ii < oldData.size(); ii++) {
                        for (int iii = 0; iii < ruleInfos.size(); iii++) {
                            if (ruleInfos.get(iii).getAttributeName2() != null
                                    && ruleInfos.get(iii).getAttributeName1().equals(oldData.get(ii).getAttributeName1())
                                    && ruleInfos.get(iii).getAttributeName2().equals(oldData.get(ii).getAttributeName2())) {
                                ruleInfos.get(iii).getImageList().clear();
                                ruleInfos.get(iii).getImageList().addAll(oldData.get(ii).getImageList());
                            } else if (ruleInfos.get(iii).getAttributeName1().equals(oldData.get(ii).getAttributeName1())) {
                                ruleInfos.get(iii).getImageList().clear();
                                ruleInfos.get(iii).getImageList().addAll(oldData.get(ii).getImageList());
                            }
                        }
                    }
                }
                refreshAdapter();
            } else {
                // Two-property case: one row for every pair of the two selections. For example, 2
                // colours and 3 sizes give 6 rows titled like "Red+S". If either property has no
                // selection, the method returns before building any rows.
                List<ProductRuleTag> value2 = selectedTags.get(propertyEntities.get(1).getPropertyName());
                if (value1 == null || value2 == null) {
                    return;
                }

                for (int i = 0; i < value1.size(); i++) {
                    String attributeValue1 = value1.get(i).getPropertyValue();
                    String attributeId1 = value1.get(i).getPropertyValueId() + "";
                    String attributeKey1 = propertyEntities.get(0).getPropertyName();
                    String attributeKeyId1 = propertyEntities.get(0).getPropertyId() + "";

                    for (int ii = 0; ii < value2.size(); ii++) {
                        String attributeValue2 = value2.get(ii).getPropertyValue();
                        String attributeId2 = value2.get(ii).getPropertyValueId() + "";
                        String attributeKey2 = propertyEntities.get(1).getPropertyName();
                        String attributeKeyId2 = propertyEntities.get(1).getPropertyId() + "";
                        PropertyRuleReturnInfo info = new PropertyRuleReturnInfo();
                        info.setTitle(attributeValue1 + "+" + attributeValue2);
                        info.setAttributeKey1(attributeKey1);
                        info.setAttributeKeyId1(attributeKeyId1);
                        info.setAttributeName1(attributeValue1);
                        info.setAttributeValue1(attributeId1);
                        info.setAttributeKey2(attributeKey2);
                        info.setAttributeKeyId2(attributeKeyId2);
                        info.setAttributeName2(attributeValue2);
                        info.setAttributeValue2(attributeId2);
                        // The same carry-over rules as the single-property branch apply, matched
                        // on both value ids.
                        if (oldData.contains(info)) {
                            PropertyRuleReturnInfo oldInfo = oldData.get(oldData.indexOf(info));
                            String price = oldInfo.getPrice();
                            String stockQuantity = oldInfo.getStockQuantity();
                            if (!"".equals(price)) {
                                info.setPrice(price);
                            }
                            if (!"-1".equals(stockQuantity)) {
                                info.setStockQuantity(stockQuantity);
                            }
                            if (!TextUtils.isEmpty(oldInfo.getLocalPath())) {
                                info.setLocalPath(oldInfo.getLocalPath());
                            }
                            if (!ListUtils.isEmpty(oldInfo.getImageList()) && oldInfo.getImageList().size() > 0) {
                                ImageUrl imageUrl = new ImageUrl();
                                imageUrl.setImageUrl(oldInfo.getImageList().get(0).getImageUrl());
                                info.getImageList().clear();
                                info.getImageList().add(imageUrl);
                            }
                        }
                        ruleInfos.add(info);
                        for (int iuu = 0; iuu < oldData.size(); iuu++) {
                            for (int iuii = 0; iuii < ruleInfos.size(); iuii++) {
                                // With two selected properties, images are copied only from an old
                                // row whose first and second names both match.
                                if (selectedTags != null && selectedTags.size() == 2) {
                                    if (ruleInfos.get(iuii).getAttributeName2() != null
                                            && ruleInfos.get(iuii).getAttributeName1().equals(oldData.get(iuu).getAttributeName1())
                                            && ruleInfos.get(iuii).getAttributeName2().equals(oldData.get(iuu).getAttributeName2())) {
                                        ruleInfos.get(iuii).getImageList().clear();
                                        ruleInfos.get(iuii).getImageList().addAll(oldData.get(iuu).getImageList());
                                    }
                                } else if (selectedTags != null && selectedTags.size() == 1) {
                                    if (ruleInfos.get(ii).getAttributeName1().equals(oldData.get(iuu).getAttributeName1())) {
                                        ruleInfos.get(iuii).getImageList().clear();
                                        ruleInfos.get(iuii).getImageList().addAll(oldData.get(iuu).getImageList());
                                    }
                                }
                            }
                        }
                    }
                }
                refreshAdapter();
            }
        }
    }

    /**
     * Request 200 returns a saved image path in the "savePath" extra, which is stored on the row
     * recorded in photoIndex.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.getStringExtra("savePath") != null) {
                    BitmapFactory.decodeFile(data.getStringExtra("savePath"));
                    updateLocalPath(data.getStringExtra("savePath"), photoIndex);
                }
            }
        }
    }

    /**
     * Stores a newly chosen photo on a row and removes its path from selectedPaths. index must be a
     * valid position in ruleInfos.
     */
    private void updateLocalPath(String localPath, int index) {
        selectedPaths.remove(localPath);
        ruleInfos.get(index).setLocalPath("");
        ruleInfos.get(index).setLocalPath(localPath);
        // Redraws the rows so the edited row reflects its new path.
        refreshAdapter();
    }

    /**
     * The left title-bar button leaves the screen. An uncommitted visit with entryMode 0 empties
     * the shared rows first, so the opener receives none.
     */
    @Override
    public void onClicked(View v, int which, String tag) {
        switch (which) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                if (!hasCommitted && entryMode == 0) {
                    ruleInfos.clear();
                }
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Each image callback from SelectPhotoActivity ends in updateLocalPath for the row chosen in
     * onImageClick.
     */
    @Override
    protected final void onImageReady(Bitmap selectedImage, String savePath) {
        updateLocalPath(savePath, photoIndex);
    }

    @Override
    protected final void onImageSaved(Bitmap bitmap, String savePath,
                                      String photoTag) {
        super.onImageSaved(bitmap, savePath, photoTag);
        updateLocalPath(savePath, photoIndex);
    }

    @Override
    protected final void onImageCaptured(Bitmap bitmap, String savePath,
                                         String photoTag) {
        super.onImageCaptured(bitmap, savePath, photoTag);
        updateLocalPath(savePath, photoIndex);
    }

    @Override
    public final void onImageClick(int position, String name) {
        this.photoIndex = position;
        this.photoRequestTag = name;
        showPhotoChooser(true);
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        super.onBackPressed();
    }
}
