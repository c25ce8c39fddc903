/*
 * Drives the seller screen for adding a product (deal_type 0) or editing an existing one
 * (deal_type 1), collecting photos, a name, an spu chosen in CategoryChooseActivity, spec rules
 * from ProductSizeActivity, description images, a yunfei option and a shop category. In edit mode
 * onCreate fetches the product first, and onClick ignores every click until productEditInfo has
 * been set. On confirm, validateAndSubmit checks the fields in a fixed order and then uploads
 * local photos one at a time through uploadImages. Each successful upload callback starts the next
 * one, and after the last it calls submitProduct, which sends either the add or the edit request.
 * Upload progress lives in imageFiles, uploadIndex and uploadedImageUrls, which are shared across
 * those chained callbacks. The static helpers and nested callback classes receive the activity
 * explicitly and write its fields directly.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.VShopService;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.UpLoadPicEntity;
import cn.com.cyroza.meixin.ui.seller.shoplocated.apply.SelectPhotoActivity;
import cn.com.cyroza.meixin.ui.seller.vshop.adapter.AddProductClassifyViewHolder;
import cn.com.cyroza.meixin.ui.seller.vshop.adapter.YunfeiItemView;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.UpLoadNewClassifyEntity;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VShopProductClassify;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VShopProductClassifyEntity;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VshopProductEditInfo;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VshopProductEditInfoEntity;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VshopSpuEntity;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.Yunfei;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.YunfeiEntity;
import cn.com.cyroza.meixin.utils.Vshop;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.utils.AppDebug;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.ScreenUtils;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.utils.UnReadCountUtils;
import com.mx.im.history.utils.UpdateMsgManager;
import com.mx.im.view.activity.ImActivity;
import com.mx.widget.GCommonDialog;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import api.client.ServiceFactory;

import app.databinding.AddProductActivityBinding;
import app.databinding.MineShopSingleTitleRightBinding;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.cyroza.widget.ContainsEmojiEditText;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.ListViewWithHeight;

public class PopAddOrEditProductActivity extends SelectPhotoActivity implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener {
    /**
     * Built by validateAndSubmit from localImagePaths, indexed by uploadIndex during chained
     * uploads, and walked by deleteLocalFiles after a successful submit.
     */
    private File[] imageFiles;

    AddProductActivityBinding binding;

     /**
      * Product being edited; read by fillEditFormOf and submitProduct, and updated by the classify
      * dialog's OK button in edit mode. While it is null in edit mode, onClick returns without
      * acting.
      */
     VshopProductEditInfoEntity productEditInfo;

    private MineShopSingleTitleRightBinding titleBarBinding;
     /**
      * Entry currently highlighted in the shop-category dialog; set by a list tap or by
      * CategoryListCallback when a name matches, and read when OK is pressed.
      */
     VShopProductClassifyEntity selectedClassify;
     GBaseAdapter<VShopProductClassifyEntity> classifyAdapter;
     Dialog classifyDialog;
     Dialog yunfeiDialog;

    private ListView yunfeiListView;
     GBaseAdapter<YunfeiEntity> yunfeiAdapter;

     /**
      * Supplies getFreightId to both the add and edit requests in submitProduct.
      */
     YunfeiEntity selectedYunfei;
     /**
      * Replaced by the "spu" parcelable returned for request code 6; it must be set before
      * ProductSizeActivity can be opened and, in add mode, before validation passes.
      */
     VshopSpuEntity selectedSpu;

     /**
      * Remote image URLs of the product in edit mode; fillEditFormOf shows one thumbnail per
      * entry, and the edit request sends them comma-joined as the existing images.
      */
     String[] imagePaths;

    private String itemId;


    /**
     * Refilled from imagePaths each time fillEditFormOf runs in edit mode.
     */
    ArrayList<String> productImageUrls = new ArrayList<String>();
    /**
     * URLs returned by the upload service, appended in upload order; cleared at the start of each
     * submit and after any failed upload, so a retry never carries URLs from an earlier attempt.
     */
    private ArrayList<String> uploadedImageUrls = new ArrayList<String>();

    /**
     * Replaced wholesale by the "desc_image" list from ProductDescriptionActivity, and passed back
     * to it under "desc_path" when that screen is reopened.
     */
    ArrayList<String> descImagePaths = new ArrayList<String>();
    /**
     * Backs the yunfei dialog adapter; its size decides whether onClick fetches the list from the
     * server.
     */
    ArrayList<YunfeiEntity> yunfeiList = new ArrayList<YunfeiEntity>();


    /**
     * Local files picked or captured for this product; one entry is added per photo callback and
     * removed when its thumbnail is deleted.
     */
    protected List<String> localImagePaths = new ArrayList<String>();
     /**
      * Backs classifyAdapter; CategoryListCallback replaces its contents on every successful
      * fetch.
      */
     List<VShopProductClassifyEntity> classifyList = new ArrayList<VShopProductClassifyEntity>();
     /**
      * Shop category name sent with an add request; overwritten whenever the classify dialog's OK
      * is pressed with a selection.
      */
     String categoryName = "未分类";
    public final String itemType="spu";
     /**
      * Read once from the intent in onCreate, with 0 when the extra is absent, and forwarded to
      * ProductSizeActivity.
      */
     int dealType = 0;
    //0新增，1编辑

    private int imageCount = 0;
    /**
     * Index into imageFiles of the file being uploaded; it advances only on a successful response
     * and goes back to 0 on an error or a new submit.
     */
    private int uploadIndex = 0;
    /**
     * Registered with UpdateMsgManager in onCreate and removed in onDestroy, so badge updates
     * reach this screen only while it exists.
     */
    private UpdateMsgManager.UpdateMsgNumListener msgNumListener = new UpdateMsgManager.UpdateMsgNumListener() {
        @Override
        public void onUpdateMsgNum(String msgNumStr) {
            updateMsgBadge(msgNumStr);
        }
    };

    /**
     * Sets the activity's upload index to 0 and returns that new value.
     */
    static int resetUploadIndexOf(PopAddOrEditProductActivity activity) {
        activity.uploadIndex = 0;
        return 0;
    }

    /**
     * Posts the new category name for the shop; AddCategoryCallback then reopens the category
     * dialog with that name preselected.
     */
    static void createCategoryOf(PopAddOrEditProductActivity activity, String shopId, String newName) {
        Call<UpLoadNewClassifyEntity> newClassifyCall = ServiceFactory.getInstance().getVShopService().addNewClassifyTask(shopId, newName);
        activity.showLoadingDialog();
        newClassifyCall.enqueue(new AddCategoryCallback(activity, newName));
    }

    // Shows the dialog for entering the name of a new shop category
    static void showNewCategoryDialogOf(PopAddOrEditProductActivity activity, String shopId) {
        // The name field filters its own input through CategoryNameWatcher, and the confirm
        // callback rejects an empty name before any request is sent.
        View view = View.inflate(activity, R.layout.new_classify_dialog_layout, null);
        ContainsEmojiEditText nameEt = (ContainsEmojiEditText) view.findViewById(R.id.new_name);
        nameEt.addTextChangedListener(new CategoryNameWatcher(activity, nameEt));
        new GCommonDialog.Builder(activity)
                .setCustomView(view)
                .setTitle(activity.mContext.getResources().getString(R.string.create_new_category_name))
                .setPositiveName(activity.mContext.getResources().getString(R.string.confirm))
                .setPositiveCallBack(new NewCategoryPositiveCallBack(activity, nameEt, shopId))
                .setNegativeName(activity.mContext.getResources().getString(R.string.cancel))
                .build().show();
    }

    // Fills the form with the loaded product data in edit mode
    static void fillEditFormOf(PopAddOrEditProductActivity activity) {
        // Does nothing in add mode, so it is safe to call whatever the deal type.
        if (activity.dealType == 1) {
            activity.productImageUrls.clear();
            // Each thumbnail's delete and preview listeners receive its index i in imagePaths.
            for (int i = 0; i < activity.imagePaths.length; i++) {
                activity.productImageUrls.add(activity.imagePaths[i]);
                ViewGroup group = (ViewGroup) View.inflate(activity, R.layout.add_product_iv, null);
                SimpleDraweeView iconView = (SimpleDraweeView) group.findViewById(R.id.product_icon);
                GImageLoader.displayResizeUrl(activity.mContext, iconView, activity.imagePaths[i], ImageWidth.IMAGE_WIDTH_1_8,
                        AspectRatio.RATIO_1_1);
                group.findViewById(R.id.delete)
                        .setOnClickListener(new PopAddOrEditProductActivityPhotoDeleteClickListener(activity, group, i));
                iconView.setOnClickListener(new PopAddOrEditProductActivityPhotoPreviewClickListener(activity, i));
                // Inserting at childCount - 1 keeps the add button as the last child, after every
                // thumbnail.
                activity.binding.llProductsContainer.addView(group, activity.binding.llProductsContainer.getChildCount() - 1);
            }
            // Six counts every child of the container, the add button included, so the button is
            // hidden once that total is reached.
            if (activity.binding.llProductsContainer.getChildCount() >= 6) {
                activity.binding.imgAddProducts.setVisibility(View.GONE);
            } else {
                activity.binding.llProductsContainer
                        .requestChildFocus(activity.binding.imgAddProducts, activity.binding.imgAddProducts);
            }
            activity.binding.etInputProductName.setText(activity.productEditInfo.getProductTitle());
            activity.binding.etInputProductName.setLastSelection(activity.binding.etInputProductName);
            activity.binding.tvInputCategroy.setText(activity.productEditInfo.getCatalogAndSpuName());
            activity.binding.tvYunfei.setText(activity.productEditInfo.getFreightName());
            activity.binding.tvClassifyResult.setText(activity.productEditInfo.getShopCatalogName());
            activity.binding.checkCanSale.setChecked(activity.productEditInfo.getOnSale());
            // ruleResults is used without an instance here, so it is a static field; onCreate
            // clears it, and the label shows the done text only when it holds entries.
            if (ruleResults != null && ruleResults.size() > 0) {
                activity.binding.tvRuleResult.setText(activity.mContext.getResources().getString(R.string.update_ok));
            }
            if (activity.descImagePaths != null && activity.descImagePaths.size() > 0) {
                activity.binding.tvProductDescResult.setText(activity.mContext.getResources().getString(R.string.update_ok));
            } else {
                activity.binding.tvProductDescResult.setText("");
            }
        }
    }

    /**
     * Inflates the layout, wires every clickable row to onClick, and in edit mode starts loading
     * the product's data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_product_activity_layout);
        // A missing extra gives 0, which is add mode.
        dealType = getIntent().getIntExtra("deal_type", 0);
        titleBarBinding = DataBindingUtil.bind(binding.shopAddProductTitle.getRightCustomView());
        titleBarBinding.messageIcon.setOnClickListener(this);
        binding.btnConfirm.setOnClickListener(this);
        binding.shopAddProductTitle.setListener(this);
        binding.imgAddProducts.setOnClickListener(this);
        binding.rlAddProductsSize.setOnClickListener(this);
        binding.llAddProductsTransportationExpense.setOnClickListener(this);
        binding.rlProductDesc.setOnClickListener(this);

        // The spu chooser row gets a listener only in add mode, so an edited product's spu cannot
        // be changed from this screen.
        if (dealType == 0) {
            binding.rlClassifyChoose.setOnClickListener(this);
        } else {
            binding.shopAddProductTitle.getCenterTextView().setText(mContext.getResources().getString(R.string.edit_product_title));
        }

        binding.rlClassifyTo.setOnClickListener(this);
        UpdateMsgManager.getInstance(this).addUpdateMsgNumWatcher(msgNumListener);
        // Because ruleResults is static, clearing it here stops spec rules left by an earlier
        // instance from counting for this product.
        ruleResults.clear();

        if(dealType==1){
            Intent intent = getIntent();
            itemId = intent.getStringExtra("item_id");
            // Loads the product to edit by item_id; the loading dialog opens before the call is
            // enqueued, and the response goes to PopAddOrEditProductActivityEditInfoCallback.
            Call<VshopProductEditInfo> productInfo = ServiceFactory.getInstance().getVShopService().getProductInfo(itemId);
            showLoadingDialog();
            productInfo.enqueue(new PopAddOrEditProductActivityEditInfoCallback(this));
        }
    }

    /**
     * An empty argument falls back to UnReadCountUtils.ifShowUnReadCount(). "0" hides both badges,
     * "100" shows only the badge without a number, and any other value shows that number, so "7"
     * displays "7". Logged-out users see neither badge.
     */
    private void updateMsgBadge(String msgNumStr) {
        if (GomeUser.user().isLogined()) {
            String msgNum = TextUtils.isEmpty(msgNumStr) ? UnReadCountUtils.ifShowUnReadCount() : msgNumStr;
            if ("0".equals(msgNum)) {
                titleBarBinding.msgNumText.setVisibility(View.INVISIBLE);
                titleBarBinding.unreadBadge.setVisibility(View.INVISIBLE);
            } else if ("100".equals(msgNum)) {
                titleBarBinding.msgNumText.setVisibility(View.INVISIBLE);
                titleBarBinding.unreadBadge.setVisibility(View.VISIBLE);
            } else {
                titleBarBinding.unreadBadge.setVisibility(View.INVISIBLE);
                titleBarBinding.msgNumText.setVisibility(View.VISIBLE);
                titleBarBinding.msgNumText.setText(msgNum);
            }
        } else {
            titleBarBinding.unreadBadge.setVisibility(View.INVISIBLE);
            titleBarBinding.msgNumText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Routes each clickable view; the request codes used here (6, 33 and 4) are the ones matched
     * in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        if(dealType==1&&productEditInfo==null){
            return;
        }
        switch (v.getId()) {
            case R.id.img_add_products:
                showPhotoChooser(true);
                break;
            case R.id.rl_classify_choose:
                Intent intent = new Intent(this, CategoryChooseActivity.class);
                startActivityForResult(intent, 6);
                break;
            case R.id.rl_product_desc:
                Intent intent1 = new Intent(this, ProductDescriptionActivity.class);
                intent1.putStringArrayListExtra("desc_path", descImagePaths);
                startActivityForResult(intent1, 33);
                break;
            case R.id.rl_add_products_size:
                // Spec rules depend on the chosen spu, so without one the size screen is not
                // opened.
                if (selectedSpu == null) {
                    GCommonToast.show(PopAddOrEditProductActivity.this, mContext.getResources().getString(R.string.please_product_type));
                    break;
                }
                Intent sizeintent = new Intent(this, ProductSizeActivity.class);
                Bundle sizebunle = new Bundle();
                sizebunle.putParcelableArrayList("RULE_RESULT", ruleResults);
                // TEXTVALUE is 1 only when the rule label currently equals that fixed literal, and
                // 0 otherwise.
                if (!TextUtils.isEmpty(binding.tvRuleResult.getText()) && binding.tvRuleResult.getText().equals("已添加")) {
                    sizebunle.putInt("TEXTVALUE", 1);
                } else {
                    sizebunle.putInt("TEXTVALUE", 0);
                }
                sizeintent.putExtras(sizebunle);
                sizeintent.putExtra("deal_type", dealType);
                sizeintent.putExtra("spuid", selectedSpu.getId());
                startActivityForResult(sizeintent, 4);
                break;
            case R.id.ll_add_products_transportation_expense:
                // The yunfei list is fetched only while it is empty, so the first tap loads it and
                // later taps reuse it.
                if (yunfeiList.size() == 0) {
                    Call<Yunfei> yunfei = ServiceFactory.getInstance().getVShopService().getYunfei();
                    showLoadingDialog();
                    yunfei.enqueue(new PopAddOrEditProductActivityYunfeiListCallback(this));
                }
                // The dialog and its adapter are built on first use and reused afterwards; it is
                // shown at once, even while the list request is still pending.
                if (yunfeiDialog == null) {
                    yunfeiDialog = new Dialog(PopAddOrEditProductActivity.this, R.style.gome_dialog_style);
                    Window window = yunfeiDialog.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    View view = View.inflate(PopAddOrEditProductActivity.this, R.layout.yunfei_dialog_layout, null);
                    yunfeiListView = (ListView) view.findViewById(R.id.yunfei_listview);
                    yunfeiAdapter = new GBaseAdapter<YunfeiEntity>(PopAddOrEditProductActivity.this, YunfeiItemView.class, yunfeiList);
                    yunfeiListView.setAdapter(yunfeiAdapter);
                    yunfeiListView.setOnItemClickListener(new PopAddOrEditProductActivityYunfeiItemClickListener(this));
                    yunfeiDialog.setContentView(view);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setWindowAnimations(R.style.dialog_anim);
                }
                yunfeiDialog.show();
                break;
            case R.id.rl_classify_to:
                String classifyName = null;
                String trim = binding.tvClassifyResult.getText().toString().trim();
                // An empty result label falls back to the R.string.no_rank text, and the name is
                // passed on so the matching category is preselected when the list arrives.
                if (TextUtils.isEmpty(trim)) {
                    classifyName = mContext.getResources().getString(R.string.no_rank);
                } else {
                    classifyName = binding.tvClassifyResult.getText().toString().trim();
                }
                showClassifyDialog(Vshop.getInstacne().getVshopInfo().getVshopId(), classifyName);
                break;
            case R.id.btn_confirm:
                validateAndSubmit();
                break;

            case R.id.iv_mine_message:
                // Opens the IM screen for a logged-in user, and otherwise asks for a login.
                if (GomeUser.user().isLogined()) {
                    ImActivity.toImActivity(PopAddOrEditProductActivity.this);
                } else {
                    GomeUser.user().requestLogin(PopAddOrEditProductActivity.this);
                }
                break;
        }
    }

    /**
     * Request 4 refreshes the spec label from ruleResults. Request 33 replaces the description
     * paths. Request 6 replaces the chosen spu. Any result other than RESULT_OK is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 4) {
            if (ruleResults != null && ruleResults.size() > 0) {
                binding.tvRuleResult.setText(mContext.getResources().getString(R.string.update_ok));
            } else {
                binding.tvRuleResult.setText("");
            }

        } else if (resultCode == RESULT_OK && requestCode == 33) {
            descImagePaths.clear();
            // The list is replaced, not merged, so images removed in the description screen also
            // disappear here.
            descImagePaths.addAll(data.getStringArrayListExtra("desc_image"));
            if (descImagePaths.size() == 0) {
                binding.tvProductDescResult.setText("");
            } else {
                binding.tvProductDescResult.setText(mContext.getResources().getString(R.string.update_ok));
            }
        } else if(resultCode == RESULT_OK && requestCode == 6){
            //重新选择
            selectedSpu = new VshopSpuEntity();
            // A null parcelable leaves selectedSpu null, which later blocks the size screen and an
            // add submit.
            selectedSpu = data.getParcelableExtra("spu");
            if (selectedSpu != null)
                binding.tvInputCategroy.setText(selectedSpu.getParentCate());
        }
    }

    /**
     * Each of the three photo callbacks records the local path first and then adds its thumbnail,
     * so localImagePaths and the thumbnails stay in step.
     */
    @Override
    protected final void onImageReady(Bitmap bitmap, String localPath) {
        localImagePaths.add(localPath);
        addProductImageView(bitmap, localPath);
    }

    @Override
    protected final void onImageSaved(Bitmap bitmap, String localPath, String filename) {
        // The superclass handler runs first, before the path is recorded.
        super.onImageSaved(bitmap, localPath, filename);
        localImagePaths.add(localPath);
        addProductImageView(bitmap, localPath);
    }

    @Override
    protected final void onImageCaptured(Bitmap bitmap, String localPath, String filename) {
        super.onImageCaptured(bitmap, localPath, filename);
        localImagePaths.add(localPath);
        addProductImageView(bitmap, localPath);
    }

    /**
     * Shows a freshly picked photo as a thumbnail whose delete button asks for confirmation before
     * removing it.
     */
    private void addProductImageView(Bitmap bitmap, String url) {
        final ViewGroup e1 = (ViewGroup) View.inflate(PopAddOrEditProductActivity.this, R.layout.add_product_iv, null);
        ImageView iv = (ImageView) e1.findViewById(R.id.product_icon);
        iv.setImageBitmap(bitmap);

        e1.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GCommonDialog dialog = new GCommonDialog.Builder(PopAddOrEditProductActivity.this)
                        .setTitle(mContext.getResources().getString(R.string.delete_products))
                        .setContent(mContext.getResources().getString(R.string.confirm_delete_product_photo))
                        .setNegativeName(mContext.getResources().getString(R.string.cancel))
                        .setPositiveName(mContext.getResources().getString(R.string.confirm))
                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            public void onClick(View view) {
                                // Removing a thumbnail takes the container below the cap, so the
                                // add button is shown again.
                                binding.llProductsContainer.removeView(e1);
                                if (binding.imgAddProducts.getVisibility() == View.GONE) {
                                    binding.imgAddProducts.setVisibility(View.VISIBLE);
                                }

                                selectedPaths.remove(url);
                                selectedPaths.remove(url);
                                localImagePaths.remove(url);
                                binding.llProductsContainer
                                        .requestChildFocus(binding.imgAddProducts, binding.imgAddProducts);
                            }
                        })
                        .build();
                dialog.show();
            }
        });
        // The same insert position and six-child cap as in fillEditFormOf apply here.
        binding.llProductsContainer.addView(e1, binding.llProductsContainer.getChildCount() - 1);
        if (binding.llProductsContainer.getChildCount() >= 6) {
            binding.imgAddProducts.setVisibility(View.GONE);
        } else {
            binding.llProductsContainer
                    .requestChildFocus(binding.imgAddProducts, binding.imgAddProducts);
        }
    }

    /**
     * Runs the checks in a fixed order and shows a toast only for the first one that fails. When
     * every field passes, it requires at least one spec rule. Local photos are then uploaded
     * before submitting, and if there are none, for example an edit with no new photos, the
     * product is submitted directly.
     */
    private void validateAndSubmit() {
        boolean error = true;
        String name = binding.etInputProductName.getText().toString();
        String names[] = name.split(" |　｜ ");

        if (names == null || names.length == 0) {
            GCommonToast.show(PopAddOrEditProductActivity.this, mContext.getResources().getString(R.string.product_name_cannot_be_empty));
        } else if ((selectedPaths == null || selectedPaths.size() == 0) && dealType == 0) {
            GCommonToast.show(PopAddOrEditProductActivity.this, mContext.getResources().getString(R.string.product_photo_cannot_be_empty));
        } else if (ListUtils.isEmpty(localImagePaths) && dealType == 0 && ListUtils.isEmpty(uploadedImageUrls)) {
            GCommonToast.show(PopAddOrEditProductActivity.this, mContext.getResources().getString(R.string.product_photo_cannot_be_empty));
        } else if (dealType == 1 && ListUtils.isEmpty(localImagePaths) && ListUtils.isEmpty(uploadedImageUrls) && imagePaths != null && imagePaths.length == 1 && "".equals(imagePaths[0])) {
            GCommonToast.show(PopAddOrEditProductActivity.this, mContext.getResources().getString(R.string.product_photo_cannot_be_empty));

        } else if (TextUtils.isEmpty(binding.etInputProductName.getText())) {
            GCommonToast.show(PopAddOrEditProductActivity.this, mContext.getResources().getString(R.string.product_name_cannot_be_empty));
        } else if (selectedSpu == null && dealType == 0) {
            GCommonToast.show(PopAddOrEditProductActivity.this, mContext.getResources().getString(R.string.product_squ_cannot_be_empty));
        } else if (ruleResults == null) {
            GCommonToast.show(PopAddOrEditProductActivity.this, mContext.getResources().getString(R.string.product_size_cannot_be_empty));
        } else if (ruleResults.size() > 0) {
            boolean sizeError = false;
            for (int i = 0; i < ruleResults.size(); i++) {
                if (TextUtils.isEmpty(ruleResults.get(i).getPrice()) || ruleResults.get(i).getPrice().equals("0.00")) {
                    GCommonToast.show(PopAddOrEditProductActivity.this, "请输入商品价格！");
                    sizeError = true;
                    break;
                }
                if ("-1".equals(ruleResults.get(i).getStockQuantity()) || TextUtils.isEmpty(ruleResults.get(i).getStockQuantity()) || ruleResults.get(i).getStockQuantity().equals("0")) {
                    GCommonToast.show(PopAddOrEditProductActivity.this, "请输入商品库存！");
                    sizeError = true;
                    break;
                }
            }
            if (!sizeError) {
                // With valid rules, description images and a yunfei label are still required
                // before error is cleared.
                if (descImagePaths.size() == 0) {
                    GCommonToast.show(PopAddOrEditProductActivity.this, mContext.getResources().getString(R.string.product_desc_cannot_be_empty));
                } else if (TextUtils.isEmpty(binding.tvYunfei.getText().toString().trim())) {
                    GCommonToast.show(PopAddOrEditProductActivity.this, mContext.getResources().getString(R.string.product_mould_cannot_be_empty));
                } else error = false;
            }
        } else if (descImagePaths.size() == 0) {
            GCommonToast.show(PopAddOrEditProductActivity.this, mContext.getResources().getString(R.string.product_desc_cannot_be_empty));
        } else if (TextUtils.isEmpty(binding.tvYunfei.getText().toString().trim())) {
            GCommonToast.show(PopAddOrEditProductActivity.this, mContext.getResources().getString(R.string.product_mould_cannot_be_empty));
        } else {
            error = false;
        }

        if (!error) {
            if (ruleResults.size()==0) {
                GCommonToast.show(PopAddOrEditProductActivity.this, "请添加规格");
                return;
            }


            // Resets the upload state so a repeated confirm starts from the first file with no
            // URLs left over.
            uploadIndex = 0;
            if (!ListUtils.isEmpty(uploadedImageUrls)) {
                uploadedImageUrls.clear();
            }
            if (localImagePaths != null) {
                imageCount = localImagePaths.size();
            }
            // imageFiles has one slot per local path, and uploadImages walks it from index 0 up to
            // imageCount.
            if (imageCount > 0) {
                imageFiles = new File[imageCount];
                for (int i = 0; i < imageCount; i++) {
                    File temp = new File(localImagePaths.get(i));
                    if(temp.isFile())
                    imageFiles[i] = temp;
                }
                uploadImages(imageCount);
            } else {
                submitProduct();

            }
        }

    }

    /**
     * Serializes ruleResults to JSON with fastjson and sends either the add or the edit request,
     * picked by dealType. Both requests pass comma-joined uploaded URLs and description paths with
     * square brackets stripped. On success both delete the local photo files, show a toast and
     * finish.
     */
    private void submitProduct() {
        String replace = JSON.toJSONString(ruleResults);
        replace.replace("%22", "");
        AppDebug.e("--->>>", replace.toString());
        VShopService service = ServiceFactory.getInstance().getVShopService();
        showLoadingDialog();
        if (dealType == 0) {
            // The add request takes its ids from the chosen spu, the shop category from
            // categoryName, and the freight id converted with Long.valueOf.
            service.addPopProductTask(selectedSpu.getId(), selectedSpu.getBrandId(), selectedSpu.getCategoryId(), categoryName,
                    joinListWithComma(uploadedImageUrls).toString().replace("[", "").replace("]", ""), joinListWithComma(descImagePaths).toString().replace("[", "").replace("]", ""),
                    replace, binding.etInputProductName.getText().toString(), Long.valueOf(selectedYunfei.getFreightId()), binding.checkCanSale.isChecked()).enqueue(new Callback<MResponse>() {

                @Override
                public void onResponse(Response<MResponse> response, Retrofit requestInfo) {
                    dismissLoadingDialog();
                    // Success needs both the HTTP call and the body's own flag; only then are
                    // local photo files deleted and the screen closed.
                    if (response != null && response.body() != null && response.isSuccess() && response.body().isSuccess()) {
                        if (!ListUtils.isEmpty(localImagePaths)) {
                            deleteLocalFiles();
                            localImagePaths.clear();
                        }
                        GCommonToast.show(PopAddOrEditProductActivity.this, mContext.getResources().getString(R.string.add_product_ok));
                        finish();
                    } else if (response != null && response.body() != null) {
                        // When the server returned a body, its message is shown followed by the
                        // fixed failure text.
                        GCommonToast.show(PopAddOrEditProductActivity.this, response.body().getMessage() + "发布商品失败！");
                    } else {
                        GCommonToast.show(PopAddOrEditProductActivity.this, "发布商品失败！");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A network failure only closes the loading dialog, and the screen stays open
                    // so the user can confirm again.
                    dismissLoadingDialog();
                }

            });
        } else {
            // The edit request sends the existing image URLs comma-joined, plus the catalog id and
            // shop catalog name held in productEditInfo, which the classify dialog's OK updates in
            // edit mode.
            service.editPopProductTask(productEditInfo.getItemId() + "", joinArrayWithComma(imagePaths), productEditInfo.getCatalogId() + "", productEditInfo.getShopCatalogName(),
                    joinListWithComma(uploadedImageUrls).toString().replace("[", "").replace("]", ""), joinListWithComma(descImagePaths).toString().replace("[", "").replace("]", ""),
                    replace, binding.etInputProductName.getText().toString(), selectedYunfei.getFreightId(), binding.checkCanSale.isChecked())
                    .enqueue(new Callback<MResponse>() {

                        @Override
                        public void onResponse(Response<MResponse> response, Retrofit requestInfo) {
                            dismissLoadingDialog();
                            if (response != null && response.body() != null && response.isSuccess() && response.body().isSuccess()) {
                                if (!ListUtils.isEmpty(localImagePaths)) {
                                    deleteLocalFiles();
                                    localImagePaths.clear();
                                }
                                // Stores a shared flag under "isEditProductSucceed" before
                                // finishing.
                                AppShare.set("isEditProductSucceed", true);
                                GCommonToast.show(PopAddOrEditProductActivity.this, getResources().getString(R.string.update_product_ok));
                                finish();
                            } else {
                                if (response != null && response.body() != null) {
                                    GCommonToast.show(PopAddOrEditProductActivity.this, response.body().getMessage());
                                } else {
                                    GCommonToast.show(PopAddOrEditProductActivity.this, "编辑商品失败！");
                                }

                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            dismissLoadingDialog();
                        }

                    });
        }
    }

    /**
     * Joins the entries with commas and no trailing separator, so {"a","b"} gives "a,b" and an
     * empty array gives "".
     */
    private static String joinArrayWithComma(String[] img) {
        String s = "";
        for (int i = 0; i < img.length; i++) {
            if (i == 0)
                s = img[i];
            else s = s + "," + img[i];
        }
        return s;
    }

    private void uploadImages(int imageCount) {
        Call<UpLoadPicEntity> apiCall = ServiceFactory.getInstance().getUpLoadPicService().upLoadPicService(RequestBody.create(MediaType.parse("image/*")
                , imageFiles[uploadIndex]));
        showLoadingDialog();
        apiCall.enqueue(new Callback<UpLoadPicEntity>() {
            @Override
            public void onResponse(Response<UpLoadPicEntity> response, Retrofit requestInfo) {
                dismissLoadingDialog();

                if (response.isSuccess() && response.body().getData() != null) {
                    if (response.body().getCode() == 0) {
                        uploadIndex++;
                        uploadedImageUrls.addAll(response.body().getData());
                        if (uploadIndex < imageCount) {
                            uploadImages(imageCount);
                        } else {
                            submitProduct();
                        }
                    } else {
                        // The toast shows uploadIndex + 1, the 1-based position of the failing
                        // photo.
                        GCommonToast
                                .show(mContext, mContext.getResources().getString(R.string.picture_error_photo)+(uploadIndex + 1)+
                                        mContext.getResources().getString(R.string.picture_error));
                        uploadedImageUrls.clear();
                        uploadIndex = 0;
                    }
                } else {
                    GCommonToast
                            .show(mContext, mContext.getResources().getString(R.string.picture_error_photo)+(uploadIndex + 1)+
                                    mContext.getResources().getString(R.string.picture_error));
                    uploadedImageUrls.clear();
                    uploadIndex = 0;
                }
            }

            @Override
            public void onFailure(Throwable error) {
                dismissLoadingDialog();
                GCommonToast
                        .show(PopAddOrEditProductActivity.this, getResources().getString(R.string.please_check_the_network));
            }
        });
    }

    /**
     * Deletes each file in imageFiles that still exists; both submit callbacks call it only after
     * the server reports success.
     */
    public final void deleteLocalFiles() {
        for (File file : imageFiles) {
            if (file.exists())
                file.delete();
        }
    }

    /**
     * Appends a comma after every element except the last, so ["x","y","z"] gives "x,y,z" and an
     * empty list gives an empty buffer.
     */
    private static StringBuffer joinListWithComma(List<String> imgUrls) {
        StringBuffer mb = new StringBuffer();
        for (int i = 0; i < imgUrls.size(); i++) {
            if (i == imgUrls.size() - 1) {
                String imgUrl = imgUrls.get(imgUrls.size() - 1);
                mb.append(imgUrl);
            } else {
                String imgUrl = imgUrls.get(i);
                mb.append(imgUrl).append(",");
            }

        }
        return mb;
    }

    /**
     * Only the left title-bar button is handled, and it closes the screen.
     */
    @Override
    public void onClicked(View v, int action, String extra) {
        switch (action) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                finish();
                break;
        }
    }

    /**
     * Fetches the shop's category list on every call, while the dialog itself is built once and
     * reused. The list gets half the screen height. CategoryListCallback fills the list and shows
     * the dialog, relying on classifyAdapter and classifyDialog, which are created right after the
     * request is enqueued.
     */
    protected final void showClassifyDialog(String shopId, String text) {
        Call<VShopProductClassify> vshopInfo = ServiceFactory.getInstance().getVShopService().getProductClassify(shopId);
        showLoadingDialog();
        vshopInfo.enqueue(new CategoryListCallback(this, text));
        if (classifyDialog == null) {
            classifyDialog = new Dialog(PopAddOrEditProductActivity.this, R.style.gome_dialog_style);
            Window window = classifyDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            View view = View.inflate(PopAddOrEditProductActivity.this, R.layout.show_classify_dialog_layout, null);
            classifyDialog.setContentView(view);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.dialog_anim);
            ListViewWithHeight listView = (ListViewWithHeight) view.findViewById(R.id.list_view);
            listView.setListViewHeight(ScreenUtils.getDisplayMetrics(mContext).heightPixels / 2);
            View newClassify = view.findViewById(R.id.new_classify);
            TextView cancel = (TextView) view.findViewById(R.id.cancel);
            view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Pressing OK with no selection just closes the dialog. With a selection it
                    // updates categoryName and the label, and in edit mode also the catalog id and
                    // name in productEditInfo.
                    if (selectedClassify != null) {
                        String name = selectedClassify.getVcategoryName();
                        long type = selectedClassify.getVcategoryId();
                        if (dealType == 1) {
                            PopAddOrEditProductActivity.this.productEditInfo.setCatalogId(type);
                            PopAddOrEditProductActivity.this.productEditInfo.setShopCatalogName(name);
                        }
                        categoryName = name;
                        binding.tvClassifyResult.setText(name);
                    }
                    classifyDialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    classifyDialog.dismiss();
                }
            });
            newClassify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list dialog is closed before the name dialog opens, and
                    // AddCategoryCallback reopens it after a successful create.
                    classifyDialog.dismiss();
                    showNewCategoryDialogOf(PopAddOrEditProductActivity.this, shopId);
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Single selection: the previous entry is unmarked before the tapped one is
                    // marked and the adapter redrawn.
                    if (selectedClassify != null) {
                        selectedClassify.setSelected(false);
                    }
                    selectedClassify = (VShopProductClassifyEntity) parent.getItemAtPosition(position);
                    selectedClassify.setSelected(true);
                    classifyAdapter.notifyDataSetChanged();
                }
            });
            listView = (ListViewWithHeight) view.findViewById(R.id.list_view);


            classifyAdapter = new GBaseAdapter<VShopProductClassifyEntity>(PopAddOrEditProductActivity.this, AddProductClassifyViewHolder.class, classifyList);
            listView.setAdapter(classifyAdapter);

        }


    }
    /**
     * Removes every character outside ASCII letters, digits and the CJK range U+4E00 to U+9FA5, so
     * "ab c!中" becomes "abc中".
     */
    public static String stripNonAlphanumeric(String input) throws PatternSyntaxException {
        Pattern nonAlphanumericPattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5]");
        String strippedString = "";
        strippedString = nonAlphanumericPattern.matcher(input)
                .replaceAll("");
        return strippedString;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the badge listener so UpdateMsgManager no longer calls back into a destroyed
        // screen.
        UpdateMsgManager.getInstance(this).removeWatcher(msgNumListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The empty argument makes updateMsgBadge use the fallback unread count, refreshing the
        // badge each time the screen returns.
        updateMsgBadge("");
    }

    /**
     * Keeps the new-category name field limited to the characters stripNonAlphanumeric allows.
     */
    static final class CategoryNameWatcher implements TextWatcher {
        final PopAddOrEditProductActivity activity;
        final ContainsEmojiEditText nameEdit;

        CategoryNameWatcher(PopAddOrEditProductActivity activity, ContainsEmojiEditText nameEdit) {
            this.activity = activity;
            this.nameEdit = nameEdit;
        }

        @Override
        public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence sequence, int start, int before, int count) {

        }

        @Override
        public final void afterTextChanged(Editable editable) {
            // setText is called only when filtering changed the text; the change event it triggers
            // runs this method again, finds nothing left to strip and stops.
            String input = editable.toString();
            String filtered = PopAddOrEditProductActivity.stripNonAlphanumeric(input);
            if (!input.equals(filtered)) {
                nameEdit.setText(filtered);
            }
        }
    }

    /**
     * Handles the new-category dialog's confirm button for the given shop.
     */
    static final class NewCategoryPositiveCallBack implements GCommonDialog.PositiveCallBack {
        final PopAddOrEditProductActivity activity;
        final ContainsEmojiEditText nameEdit;
        final String vshopId;

        NewCategoryPositiveCallBack(PopAddOrEditProductActivity activity, ContainsEmojiEditText nameEdit, String vshopId) {
            this.activity = activity;
            this.nameEdit = nameEdit;
            this.vshopId = vshopId;
        }

        @Override
        public final void onClick(View view) {
            // An empty name only shows a toast, and otherwise createCategoryOf sends the request.
            String name = nameEdit.getText().toString();
            if (TextUtils.isEmpty(name)) {
                GCommonToast.show(activity, activity.mContext.getResources().getString(R.string.category_name_cannot_be_empty));
            } else {
                PopAddOrEditProductActivity.createCategoryOf(activity, vshopId, name);
            }
        }
    }

    /**
     * Receives the category list that showClassifyDialog requested and preselects the entry named
     * categoryName.
     */
    static final class CategoryListCallback implements Callback<VShopProductClassify> {
        final PopAddOrEditProductActivity activity;
        final String categoryName;

        CategoryListCallback(PopAddOrEditProductActivity activity, String categoryName) {
            this.activity = activity;
            this.categoryName = categoryName;
        }

        @Override
        public final void onResponse(Response<VShopProductClassify> response, Retrofit requestInfo) {
            activity.dismissLoadingDialog();
            // The list is used only when the body is present, flagged successful, carries data and
            // has code 0; any other body shows the error toast.
            if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                if (response.body().getCode() == 0) {
                    List data = response.body().getData();
                    if (data != null) {
                        // Only the first entry whose name equals categoryName is stored and
                        // marked, and when nothing matches no entry is selected.
                        for (int index = 0; index < data.size(); index++) {
                            String vcategoryName = ((VShopProductClassifyEntity) data.get(index)).getVcategoryName();
                            if (vcategoryName != null && vcategoryName.equals(categoryName)) {
                                activity.selectedClassify = (VShopProductClassifyEntity) data.get(index);
                                ((VShopProductClassifyEntity) data.get(index)).setSelected(true);
                                break;
                            }
                        }
                        // Replaces the backing list in place and hands it to the adapter before
                        // the dialog is shown.
                        activity.classifyList.clear();
                        activity.classifyList.addAll(data);
                        activity.classifyAdapter.setItems(activity.classifyList);
                        activity.classifyDialog.show();
                        return;
                    }
                } else {
                    GCommonToast.show(activity, activity.mContext.getString(R.string.get_category_error));
                }
            } else {
                GCommonToast.show(activity, activity.mContext.getString(R.string.get_category_error));
            }
        }

        @Override
        public final void onFailure(Throwable e) {
            // A failed fetch only closes the loading dialog, so the category dialog is not shown.
            activity.dismissLoadingDialog();
        }
    }

    /**
     * Handles the reply to a create-category request for the name it was built with.
     */
    static final class AddCategoryCallback implements Callback<UpLoadNewClassifyEntity> {
        final PopAddOrEditProductActivity activity;
        final String categoryName;

        AddCategoryCallback(PopAddOrEditProductActivity activity, String categoryName) {
            this.activity = activity;
            this.categoryName = categoryName;
        }

        @Override
        public final void onResponse(Response<UpLoadNewClassifyEntity> response, Retrofit requestInfo) {
            activity.dismissLoadingDialog();
            if (response.body() != null && response.body().isSuccess()) {
                // On code 0 it closes the category dialog and calls showClassifyDialog again,
                // which refetches the list with the new name preselected. A nonzero code shows the
                // server's message, and a missing or unsuccessful body shows nothing.
                if (response.body().getCode() == 0) {
                    GCommonToast.show(activity, activity.mContext.getResources().getString(R.string.add_category_success));
                    activity.classifyDialog.dismiss();
                    activity.showClassifyDialog(Vshop.getInstacne().getVshopInfo().getVshopId(), categoryName);
                } else {
                    GCommonToast.show(activity, response.body().getMessage());
                }
            }
        }

        @Override
        public final void onFailure(Throwable e) {
            activity.dismissLoadingDialog();
        }
    }
}
