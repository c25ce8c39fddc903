/*
 * Runs a seller's shop product management screen: it loads paged product lists, shows them in a
 * pull-to-refresh recycler, and runs batch delete and batch move-to-category on the checked items.
 * The mode comes from product_type in the bundle given to setBundle, which must happen before
 * onCreate, and it picks between two list requests: by shelf status, or by one category. Each
 * onResume, each pull-down and each successful batch operation reloads page 1, which rebuilds
 * productVBList from scratch. The checked items are joined into a comma string for the delete and
 * category dialogs. The category dialog stays hidden until the categories have loaded and
 * translateToClassifyViewBean has filled its adapter and set selectedCategoryID.
 */
package cn.com.cyroza.meixin.logic.seller.viewmodel;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.common.PtrRecyclerBuilder;
import cn.com.cyroza.meixin.logic.GBaseIncludeViewModel;
import cn.com.cyroza.meixin.logic.seller.SellerModule;
import cn.com.cyroza.meixin.logic.seller.model.SellerUseCase;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopClassifiesResponse;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopClassifyBody;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopItemClassifyInShopResponse;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopProductsResponse;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopPutProductToClassifyBody;
import cn.com.cyroza.meixin.logic.seller.view.activity.MShopCategoryActivity;
import cn.com.cyroza.meixin.logic.seller.view.activity.MShopProductInClassifyActivity;
import cn.com.cyroza.meixin.logic.seller.view.activity.MShopProductManagerActivity;
import cn.com.cyroza.meixin.logic.seller.view.adapter.MShopClassifyToRecyclerAdapter;
import cn.com.cyroza.meixin.logic.seller.view.adapter.MShopProductRecyclerAdapter;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopClassifyViewBean;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopProductViewBean;
import cn.com.cyroza.meixin.utils.Constant;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import cn.com.cyroza.meixin.api.response.Money;
import com.mx.engine.utils.SubscriberResult;
import com.mx.network.MBean;
import com.mx.widget.GCommonDefaultView;
import com.mx.widget.GCommonDialog;
import com.widget.ptr.builder.PtrMode;

import app.databinding.CategoryCustomDialogBinding;
import app.databinding.DialogMshopClassifyBinding;
import app.databinding.MshopProductManagerBinding;

import refresh.OnBothRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class MShopProductManagerViewModel extends GBaseIncludeViewModel<MshopProductManagerBinding> implements View.OnClickListener {
    /**
     * Holds every loaded page in order. Only a page-1 response clears it, so load-more results are
     * appended.
     */
    private List<MShopProductViewBean> productVBList = new ArrayList<>();

    private MShopProductRecyclerAdapter adapter;

    /**
     * Set only inside a success callback, so a failed load-more leaves it unchanged and the next
     * load-more asks for the same page again.
     */
    private int currentPage = 1;

    /**
     * Default mode. initParams replaces it with the bundle value, and every mode branch in this
     * class compares against it.
     */
    private String product_type = Constant.MSHOP_PRODUCT_ONSHELF;

    /**
     * Read only by initParams, so it has an effect only when setBundle is called before onCreate.
     */
    private Bundle bundle;

    /**
     * Shelf status sent to getSellerMShopProducts: 1 for on-shelf, 0 for off-shelf. The
     * in-category request does not use it.
     */
    private int status = 1;

    private SellerUseCase sellerUseCase;

    /**
     * Rebuilt on each showBatchClassifyToDialog call, but shown only later by
     * translateToClassifyViewBean.
     */
    private Dialog dialogForClassifyTo;

    private GCommonDialog dialogForNewClassify;

    /**
     * Created together with dialogForClassifyTo. translateToClassifyViewBean and
     * refreshListClassifyToView both assume it already exists.
     */
    private MShopClassifyToRecyclerAdapter classfiyToAdapter;

    private List<MShopClassifyViewBean> classifies = new ArrayList<>();

    /**
     * Remaining name budget out of 20 weighted units. A negative value means the name is too long
     * and the confirm button refuses it.
     */
    private int inputCharCount;//输入的字符数

    /**
     * Used only in the in-category mode. It is 0 when the bundle has no "categoryId".
     */
    private long categoryId; //分类id

    private String categoryName; //分类名称

    /**
     * -1 means no category is chosen; batchClassifyTo refuses to run in that state. It is reset to
     * -1 on every reload of the category list.
     */
    private long selectedCategoryID = -1;//选择后保存的分类id

    /**
     * Exposed through isShowCheckBox() and changed only by resetCheckBoxState.
     */
    private boolean isShowCheckBox;//checkBox是否显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initParams must run before initViews so that product_type and sellerUseCase are set
        // before any list load can start.
        super.onCreate(savedInstanceState);
        initParams();
        initViews();
    }

    private void initParams() {
        // Without a bundle the screen stays in its on-shelf default, with categoryId 0 and a null
        // categoryName.
        if (bundle != null) {
            product_type = bundle.getString(Constant.MSHOP_PRODUCT_TYPE);
            categoryId = bundle.getLong("categoryId", 0);
            categoryName = bundle.getString("categoryName");
        }

        sellerUseCase = SellerModule.getInstance().getUserCaseManager().obtainUseCase(SellerUseCase.class);

        getDataBinding().emptyView.setMode(GCommonDefaultView.Mode.CUSTOM);
        // Each mode gets its own empty-state text and image. The in-category branch leaves status
        // at 1, because its request never reads it.
        if (product_type.equals(Constant.MSHOP_PRODUCT_ONSHELF)) {
            status = 1;
            getDataBinding().emptyView.setCustomCenterTitle(getContext().getResources().getString(R.string.mshop_no_onsale_product_tip));
            getDataBinding().emptyView.setRetryButtonVisiable(true); // 添加商品按钮
            getDataBinding().emptyView.setRetryButtonText(getContext().getResources().getString(R.string.mshop_onsale_add_product)); // 添加商品按钮文字设置
            getDataBinding().emptyView.setCustomImageResource(R.drawable.mshop_no_product_icon);
        } else if (product_type.equals(Constant.MSHOP_PRODUCT_OFFSHELF)) {
            status = 0;
            getDataBinding().emptyView.setCustomCenterTitle(getContext().getResources().getString(R.string.mshop_no_offsale_product_tip));
            getDataBinding().emptyView.setRetryButtonVisiable(true); // 添加商品按钮
            getDataBinding().emptyView.setRetryButtonText(getContext().getResources().getString(R.string.mshop_offsale_add_product)); // 添加商品按钮文字设置
            getDataBinding().emptyView.setCustomImageResource(R.drawable.mshop_no_product_icon);
        } else if (product_type.equals(Constant.MSHOP_PRODUCT_INCLASSIFY)) {
            getDataBinding().emptyView.setCustomCenterTitle(getContext().getResources().getString(R.string.mshop_no_category_product_tip));
            getDataBinding().emptyView.setRetryButtonVisiable(true); // 添加商品按钮
            getDataBinding().emptyView.setRetryButtonText(getContext().getResources().getString(R.string.mshop_onsale_add_product)); // 添加商品按钮文字设置
            getDataBinding().emptyView.setCustomImageResource(R.drawable.mine_feedback_empty_icon);
        }
        // In every mode, the empty view's button opens the add-product flow; onRefresh does
        // nothing.
        getDataBinding().emptyView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int mode) {
                // 添加商品
                startActivity(new Intent(getContext(), MShopCategoryActivity.class));
            }

            @Override
            public void onRefresh(int mode) {

            }
        });
    }

    private void initViews() {
        adapter = new MShopProductRecyclerAdapter(MShopProductManagerViewModel.this);

        // Gives the list a fixed view id.
        getDataBinding().productList.setId(R.id.mshop_product_list_recycler_view);

        // Pull-down always asks for page 1, and load-more asks for the page after the last one
        // that loaded successfully.
        new PtrRecyclerBuilder(adapter)
                .setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false))
                .setPtrMode(PtrMode.BOTH)
                .setOnBothRefreshListener(new OnBothRefreshListener() {
                    @Override
                    public void onPullDown() {
                        getItemsManagementInShop(1);
                    }

                    @Override
                    public void onLoadMore() {
                        getItemsManagementInShop(currentPage + 1);
                    }
                }).commit(getDataBinding().productList);
        // The first load comes from onResume, not from the list itself, so any refresh indicator
        // is closed here.
        getDataBinding().productList.autoRefresh(false);
        getDataBinding().productList.onRefreshCompleted();

        getDataBinding().addProduct.setOnClickListener(this);
        getDataBinding().batchOperation.setOnClickListener(this);
        getDataBinding().selectAll.setOnClickListener(this);
        getDataBinding().delete.setOnClickListener(this);
        getDataBinding().classifyTo.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen returns, so products added in
        // MShopCategoryActivity appear. This also drops any earlier pages and their check states.
        getItemsManagementInShop(1);
    }

    @Override
    protected void onLoadData() {
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public boolean isShowCheckBox() {
        return isShowCheckBox;
    }


    public String getProduct_type() {
        return product_type;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.batch_operation:
                resetCheckBoxState(true);
                break;
            case R.id.select_all:
                // Toggles: the new state is the inverse of the current selected state of the
                // select-all control.
                selectOrCancelAll(!getDataBinding().selectAllCheck.isSelected()); //Toggle
                break;
            case R.id.delete:
                // An empty id string means nothing is checked, so no dialog is opened.
                if (TextUtils.isEmpty(getSelectedProductIDs())) {
                    GCommonToast.show(getContext(), "请先选择商品");
                } else {
                    showBatchDeleteDialog(getSelectedProductIDs());
                }
                break;
            case R.id.classify_to:
                if (TextUtils.isEmpty(getSelectedProductIDs())) {
                    GCommonToast.show(getContext(), "请先选择商品");
                } else {
                    // Type 0 loads all categories with none preselected, for the checked products.
                    showBatchClassifyToDialog(0, getSelectedProductIDs());
                }
                break;
            case R.id.add_product:
                Intent intent = new Intent(getContext(), MShopCategoryActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_imgtv_hint: //空页面按钮
                Intent addIntent = new Intent(getContext(), MShopCategoryActivity.class);
                startActivity(addIntent);
                break;
        }
    }

    //=============================bottom delete || put ini new classify function||start
    public void showBatchDeleteDialog(final String itemIds) {//删除弹框
        // The message depends on the mode and stays empty if product_type matches none of the
        // three constants.
        String content = new String();
        if (product_type.equals(Constant.MSHOP_PRODUCT_ONSHELF) || product_type.equals(Constant.MSHOP_PRODUCT_INCLASSIFY)) {
            content = "删除后，可进入添加商品重新上架";
        } else if (product_type.equals(Constant.MSHOP_PRODUCT_OFFSHELF)) {
            content = "删除后，商品将会彻底消失";
        }
        new GCommonDialog.Builder(getContext())
                .setContent(content)
                .setNegativeName("取消")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        // itemIds was captured when the dialog was built, so it is the selection
                        // at that moment.
                        batchDelteProduct(itemIds);
                    }
                }).build().show();
    }

    private void batchDelteProduct(String itemIds) {
        // With no network, no request is sent and nothing else changes.
        if (!TelephoneUtil.isNetworkAvailable(getContext())) {
            GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
            return;
        }
        // itemIds is the comma string from getSelectedProductIDs, trailing comma included, for
        // example "5,9,". The store id comes from the shared "storeid" value, defaulting to 0.
        sellerUseCase.deleteManagerProduct(AppShare.get("storeid", 0L), itemIds, new SubscriberResult<MBean>() {
            @Override
            public void onSuccess(MBean data) {
                // Reloads page 1 on success. This clears the list, but batch mode itself stays on.
                getItemsManagementInShop(1);
            }

            @Override
            public void onError(int code, String msg) {
                GCommonToast.show(getContext(), msg);
            }

            @Override
            public void onFailure(Throwable throwable) {
                GCommonToast.show(getContext(), "删除失败，请重试");
            }
        });
    }

    public void showBatchClassifyToDialog(final int type, final String itemIds) {
        /*
         * 0 圈中商品
         * 1 单个分类
         */
        if (type == 1) {
            getProductClassifyInShop(itemIds);
        } else {
            getClassifies(-1, "");
        }

        dialogForClassifyTo = new Dialog(getContext(), R.style.gome_dialog_style);
        DialogMshopClassifyBinding dialogMshopClassifyBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_mshop_classify_layout, null, false);
        dialogForClassifyTo.setContentView(dialogMshopClassifyBinding.getRoot());
        // A fresh adapter is made for each dialog and filled later by translateToClassifyViewBean.
        classfiyToAdapter = new MShopClassifyToRecyclerAdapter(MShopProductManagerViewModel.this);
        dialogMshopClassifyBinding.classifyList.setLayoutManager(new LinearLayoutManager(getContext()));
        dialogMshopClassifyBinding.classifyList.setAdapter(classfiyToAdapter);
        dialogMshopClassifyBinding.newClassify.setOnClickListener(new View.OnClickListener() {//新建分类
            @Override
            public void onClick(View v) {
                // After creation succeeds, getClassifies shows this same dialog again, so its OK
                // button still carries the itemIds captured here.
                showNewClassifyDialog();
                dialogForClassifyTo.dismiss();
            }
        });
        dialogMshopClassifyBinding.cancelText.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                dialogForClassifyTo.dismiss();
            }
        });
        dialogMshopClassifyBinding.okText.setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                // The dialog closes even when batchClassifyTo rejects the request, for example
                // with no network or no category chosen.
                batchClassifyTo(itemIds);
                dialogForClassifyTo.dismiss();
            }
        });
        //设置Dialog出现在底部
        Window win = dialogForClassifyTo.getWindow();
        win.setGravity(Gravity.BOTTOM);
        // Full width, height fitted to the content.
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Finds the category a single product belongs to, then loads all categories with that one
     * preselected.
     */
    private void getProductClassifyInShop(final String itemIds) {
        //0.网络判断.
        if (!TelephoneUtil.isNetworkAvailable(getContext())) {
            GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
            return;
        }
        //1.请求.
        sellerUseCase.getProductClassifyInShop(AppShare.get("storeid", 0L), Long.parseLong(itemIds), new SubscriberResult<MShopItemClassifyInShopResponse>() {
            @Override
            public void onSuccess(MShopItemClassifyInShopResponse response) {
                getClassifies(response.getData().getId(), "");
            }

            @Override
            public void onError(int code, String msg) {
                GCommonToast.show(getContext(), msg);
            }

            @Override
            public void onFailure(Throwable throwable) {
                GCommonToast.show(getContext(), "获取商品所在分类失败");
            }
        });
    }

    /**
     * Moves the products in itemIds into selectedCategoryID. The network check comes before the
     * selection check.
     */
    private void batchClassifyTo(String itemIds) {
        if (!TelephoneUtil.isNetworkAvailable(getContext())) {
            GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
            return;
        }

        if (selectedCategoryID == -1) {//注意:这里未选择分类就进行了分类操作.
            GCommonToast.show(getContext(), "请先选择分类");
            return;
        }


        // The body takes the raw comma string of ids as it is.
        MShopPutProductToClassifyBody body = new MShopPutProductToClassifyBody();
        body.setCategoryId(selectedCategoryID);
        body.setItemIds(itemIds);

        sellerUseCase.updateManagerProduct(AppShare.get("storeid", 0L), body, new SubscriberResult<MBean>() {
            @Override
            public void onSuccess(MBean data) {
                // Leaves batch mode before reloading, which clears every check and the select-all
                // state.
                resetCheckBoxState(false);
                getItemsManagementInShop(1);
                GCommonToast.show(getContext(), "分类成功");
            }

            @Override
            public void onError(int code, String msg) {
                GCommonToast.show(getContext(), msg);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * 新建分类dialog
     */
    private void showNewClassifyDialog() {

        // The name field is filtered as the user types, and the counter shows the remaining
        // weighted length.
        final CategoryCustomDialogBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_category_custom, null, false);
        dialogBinding.nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Calling setText with the filtered text fires afterTextChanged again. That second
                // pass finds nothing left to strip, so the recursion stops after one round.
                String editStr = dialogBinding.nameInput.getText().toString();
                String strFilter = stringFilter(editStr);
                if (!editStr.equals(strFilter))
                    dialogBinding.nameInput.setText(strFilter);
                // Moves the cursor to the end, because replacing the text would otherwise move it.
                dialogBinding.nameInput.setSelection(dialogBinding.nameInput.getText().length());
                // Worked example: "ab中文" weighs 4 + 2 = 6, leaving 14. Eleven Chinese characters
                // weigh 22, leaving -2, and the name is refused.
                inputCharCount = 20 - getStrLength(dialogBinding.nameInput.getText().toString());
                dialogBinding.countText.setText(inputCharCount + "");
            }
        });
        dialogBinding.titleText.setText("新建分类名称");

        dialogForNewClassify = new GCommonDialog.Builder(getContext())
                .setCustomView(dialogBinding.getRoot())
                .setAutoDismiss(false)
                .setNegativeName("取消")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View v) {
                        dialogForNewClassify.dismiss();
                    }
                })
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        // An empty name is checked before the length budget. Because filtering
                        // strips spaces, the trim rarely matters.
                        if (TextUtils.isEmpty(dialogBinding.nameInput.getText().toString().trim())) {
                            GCommonToast.show(getContext(), R.string.category_name_cannot_be_empty); //分类名称不能为空
                        } else if (inputCharCount < 0) {
                            GCommonToast.show(getContext(), R.string.mshop_new_classify_tip);
                        } else {
                            dialogForNewClassify.dismiss();
                            createNewClassify(dialogBinding.nameInput.getText().toString());
                        }
                    }
                })
                .build();
        dialogForNewClassify.show();
    }

    /**
     * Creates a category under the current store. On success it reloads the category list and
     * preselects the new category by its name.
     */
    private void createNewClassify(final String classifyName) {
        if (!TelephoneUtil.isNetworkAvailable(getContext())) {
            GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
            return;
        }

        MShopClassifyBody body = new MShopClassifyBody();
        body.setName(classifyName);
        body.setShopId(AppShare.get("storeid", 0L));
        sellerUseCase.createClassify(body, new SubscriberResult<MBean>() {
            @Override
            public void onSuccess(MBean data) {
                // Matching is by name. If several categories share that name, each one is marked
                // selected and the last one becomes selectedCategoryID.
                getClassifies(-1, classifyName);//重新拉取分类数据.并且默认选中该分类.
            }

            @Override
            public void onError(int code, String msg) {
                GCommonToast.show(getContext(), msg);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Pass -1 when no category id should be preselected, and "" when no name match is wanted. On
     * error or failure the loading dialog closes and the category dialog stays hidden.
     */
    private void getClassifies(final long classifyInShopId, final String classifyName) {
        showLoadingDialog();
        sellerUseCase.getSellerMShopClassifies(AppShare.get("storeid", 0L), new SubscriberResult<MShopClassifiesResponse>() {
            @Override
            public void onSuccess(MShopClassifiesResponse o) {
                dismissLoadingDialog();
                // If data is null, translateToClassifyViewBean is skipped, so the category dialog
                // is never shown.
                if (o.getData() != null) {
                    translateToClassifyViewBean(o.getData().getCategories(), classifyInShopId, classifyName);
                }
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable throwable) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Rebuilds the category list, preselects a category by name or by id, then shows
     * dialogForClassifyTo.
     */
    private void translateToClassifyViewBean(List<MShopClassifiesResponse.SellerMShopClassifies.Category> dataList, long classifyInShopId, String classifyName) {
        classifies.clear();
        selectedCategoryID = -1;//注意每次数据重新添加进去就回复未选中状态.
        for (MShopClassifiesResponse.SellerMShopClassifies.Category dataItem : dataList) {
            MShopClassifyViewBean item = new MShopClassifyViewBean();
            item.setId(dataItem.getId());
            item.setName(dataItem.getName());
            // A missing quantity leaves the bean's total at its default value.
            if (dataItem.getQuantity() != null) {
                item.setTotalQuantity(dataItem.getQuantity().getTotalQuantity());
            }

            if (classifyName.equals(dataItem.getName())) {
                selectedCategoryID = dataItem.getId();
                item.setSelected(true);
            }

            if (classifyInShopId == dataItem.getId()) {
                selectedCategoryID = dataItem.getId();
                item.setSelected(true);
            }
            classifies.add(item);
        }

        // putItems receives the shared classifies list, and refreshListClassifyToView later
        // changes those same objects in place.
        classfiyToAdapter.putItems(classifies);
        classfiyToAdapter.notifyDataSetChanged();
        // Showing a dialog on a finishing activity can raise a window error, so the dialog is
        // skipped in that case.
        if (!getActivity().isFinishing()) {
            dialogForClassifyTo.show();
        }
    }

    /**
     * Single-choice update: only the matching category is marked selected. The field is updated
     * only when a match is found.
     */
    public void refreshListClassifyToView(long selectedCategoryID) {//单选模式下,选择状态通知刷新.
        if (!ListUtils.isEmpty(classifies)) {
            for (MShopClassifyViewBean classifyVB : classifies) {
                if (selectedCategoryID == classifyVB.getId()) {
                    classifyVB.setSelected(true);
                    this.selectedCategoryID = selectedCategoryID;
                } else {
                    classifyVB.setSelected(false);
                }
            }
        }
        classfiyToAdapter.notifyDataSetChanged();
    }

    /**
     * Joins the ids of checked products with a comma after each one. For example, checked ids 5
     * and 9 give "5,9,", and no checks give "".
     */
    private String getSelectedProductIDs() {
        StringBuilder result = new StringBuilder();
        if (!ListUtils.isEmpty(productVBList)) {
            for (MShopProductViewBean productVB : productVBList) {
                if (productVB.isCheck()) {
                    result.append(productVB.getId()).append(",");
                }
            }
        }
        return result.toString();
    }
    //=============================bottom delete || put ini new classify function||end

    //=============================batch Operation Model(Include bottom fun)||start
    public void resetCheckBoxState(boolean isShowCheckBox) {
        this.isShowCheckBox = isShowCheckBox;
        // Triggers a full redraw of the list.
        adapter.notifyDataSetChanged();

        if (isShowCheckBox) {
            getDataBinding().normalBottomBar.setVisibility(View.GONE);
            getDataBinding().batchBottomBar.setVisibility(View.VISIBLE);
            // "Classify to" is hidden in off-shelf mode and shown in the other two modes.
            if (product_type.equals(Constant.MSHOP_PRODUCT_ONSHELF)) {
                getDataBinding().classifyTo.setVisibility(View.VISIBLE);
            } else if (product_type.equals(Constant.MSHOP_PRODUCT_OFFSHELF)) {
                getDataBinding().classifyTo.setVisibility(View.GONE);
            } else if (product_type.equals(Constant.MSHOP_PRODUCT_INCLASSIFY)) {
                getDataBinding().classifyTo.setVisibility(View.VISIBLE);
            }
        } else {
            if (!ListUtils.isEmpty(productVBList)) { //重置选中标识位全部倒置false
                for (MShopProductViewBean item : productVBList) {
                    if (item.isCheck()) {
                        item.setCheck(false);
                    }
                }
            }
            getDataBinding().selectAllCheck.setSelected(false);
            getDataBinding().normalBottomBar.setVisibility(View.VISIBLE);
            getDataBinding().batchBottomBar.setVisibility(View.GONE);
        }

        // The cast assumes the hosting context is MShopProductManagerActivity in the shelf modes
        // and MShopProductInClassifyActivity in the in-category mode; any other host throws
        // ClassCastException.
        if (product_type.equals(Constant.MSHOP_PRODUCT_ONSHELF)) {//修改titlebar
            ((MShopProductManagerActivity) getContext()).setTitleBarText(isShowCheckBox);
        } else if (product_type.equals(Constant.MSHOP_PRODUCT_OFFSHELF)) {
            ((MShopProductManagerActivity) (getContext())).setTitleBarText(isShowCheckBox);
        } else if (product_type.equals(Constant.MSHOP_PRODUCT_INCLASSIFY)) {
            ((MShopProductInClassifyActivity) (getContext())).setTitleBarText(isShowCheckBox);
        }
    }

    /**
     * 全选或非全选/全不选
     *
     * @param isSelAll 是否选中checbox
     */
    private void selectOrCancelAll(boolean isSelAll) {
        //1.区分状态.
        getDataBinding().selectAllCheck.setSelected(isSelAll);

        //2.根据状态,选中/非选中所有item.
        if (!ListUtils.isEmpty(productVBList)) {
            // translateToProductViewBean also reads the select-all state, so pages loaded while it
            // is on arrive already checked.
            for (MShopProductViewBean item : productVBList) {
                item.setCheck(isSelAll);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Recomputes select-all from the items: it turns on only when every loaded item is checked,
     * for example 3 of 3. With an empty list, select-all is left as it was.
     */
    public void refreshView() { //refresh selected all status.
        int checkCount = 0;
        if (!ListUtils.isEmpty(productVBList)) {
            for (MShopProductViewBean item : productVBList) {
                if (item.isCheck()) {
                    checkCount++;
                }
            }
            if (checkCount == productVBList.size()) {
                getDataBinding().selectAllCheck.setSelected(true);
            } else {
                getDataBinding().selectAllCheck.setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }
    //=============================batch Operation Model||end

    //=============================request Data||start
    public void getItemsManagementInShop(final int pageInde) {//请求商品列表
        // Without a network, the refresh indicator must still be closed, or the list would stay in
        // its loading state.
        if (!TelephoneUtil.isNetworkAvailable(getContext())) {
            GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
            getDataBinding().productList.onRefreshCompleted();
            return;
        }

        // The in-category mode requests by category id and name, and the other modes request by
        // shelf status. Both ask for 10 items per page and show the loading dialog only for page
        // 1.
        if (product_type.equals(Constant.MSHOP_PRODUCT_INCLASSIFY)) {
            if (pageInde == 1) {
                showLoadingDialog();
            }
            sellerUseCase.getProductInClassify(AppShare.get("storeid", 0L), categoryId, categoryName, pageInde, 10, new SubscriberResult<MShopProductsResponse>() {
                @Override
                public void onSuccess(MShopProductsResponse response) {
                    // currentPage advances only here, before the response is converted.
                    currentPage = pageInde;
                    dismissLoadingDialog();
                    getDataBinding().productList.onRefreshCompleted();
                    if (response.getData() != null) {
                        // A response with null data is treated as no change, so the list is
                        // neither cleared nor appended.
                        translateToProductViewBean(pageInde, response.getData().getItems());
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // Errors only close the indicators; the list keeps its previous content.
                    dismissLoadingDialog();
                    getDataBinding().productList.onRefreshCompleted();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    dismissLoadingDialog();
                    getDataBinding().productList.onRefreshCompleted();
                }
            });
        } else {
            if (pageInde == 1) {
                showLoadingDialog();
            }
            sellerUseCase.getSellerMShopProducts(AppShare.get("storeid", 0L), status, pageInde, 10, new SubscriberResult<MShopProductsResponse>() {
                @Override
                public void onSuccess(MShopProductsResponse response) {
                    currentPage = pageInde;
                    dismissLoadingDialog();
                    getDataBinding().productList.onRefreshCompleted();
                    if (response.getData() != null) {
                        translateToProductViewBean(pageInde, response.getData().getItems());
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    dismissLoadingDialog();
                    getDataBinding().productList.onRefreshCompleted();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    dismissLoadingDialog();
                    getDataBinding().productList.onRefreshCompleted();
                }
            });
        }
    }

    private void translateToProductViewBean(int pageIndex, List<MShopProductsResponse.SellerMShopProductsBean.SellerMShopProduct> dataList) {
        // Page 1 replaces the list. An empty first page shows the empty view, greys out the batch
        // button and leaves batch mode.
        if (pageIndex == 1) {
            productVBList.clear(); //1.清空.
            if (ListUtils.isEmpty(dataList)) {
                getDataBinding().emptyView.setVisibility(View.VISIBLE);
                getDataBinding().contentLayout.setVisibility(View.GONE);
                getDataBinding().batchOperation.setClickable(false);
                getDataBinding().batchOperationText.setTextColor(ContextCompat.getColor(getContext(), R.color.mshop_btn_gray_bg));
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.mshop_batch_option_gray);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                getDataBinding().batchOperationText.setCompoundDrawables(drawable, null, null, null);
                // Leaving batch mode here also swaps the bottom bars back and updates the title
                // bar.
                resetCheckBoxState(false); //等同于做了一次清空并显示/隐藏批量操作按钮.
            } else {
                getDataBinding().emptyView.setVisibility(View.GONE);
                getDataBinding().contentLayout.setVisibility(View.VISIBLE);
                getDataBinding().batchOperation.setClickable(true);
                getDataBinding().batchOperationText.setTextColor(ContextCompat.getColor(getContext(), R.color.nearby_text_dark_gray));
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.mshop_batch_operation);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                getDataBinding().batchOperationText.setCompoundDrawables(drawable, null, null, null);
            }
        }

        // Any non-empty page keeps load-more enabled. Only an empty page turns it off.
        if (!ListUtils.isEmpty(dataList)) {
            if (dataList.size() > 0) {
                getDataBinding().productList.setLoadMoreEnabled(true);
            } else {
                getDataBinding().productList.setLoadMoreEnabled(false);
            }
            for (MShopProductsResponse.SellerMShopProductsBean.SellerMShopProduct item : dataList) {
                MShopProductViewBean productViewBean = new MShopProductViewBean();
                //1.取数.
                if (item.getItem() != null) {

                    productViewBean.setId(item.getItem().getId());
                    productViewBean.setMainImage(item.getItem().getMainImage());
                    productViewBean.setName(item.getItem().getName());
                    productViewBean.setPrice(item.getItem().getPrice());
                    productViewBean.setSalePrice(item.getItem().getSalePrice());
                    productViewBean.setSaleQuantity(item.getItem().getSaleQuantity());
                    productViewBean.setStock(item.getItem().getStock());
                    productViewBean.setOnShelfAt(item.getItem().getOnShelfAt());
                    productViewBean.setOffShelfAt(item.getItem().getOffShelfAt());
                    //1.1选中状态
                    if (getDataBinding().selectAllCheck.isSelected()) {
                        productViewBean.setCheck(true);
                    } else {
                        productViewBean.setCheck(false);
                    }
                }
                // In the in-category mode, every product gets the screen's own category rather
                // than the one in the response.
                if (product_type.equals(Constant.MSHOP_PRODUCT_INCLASSIFY)) {
                    productViewBean.setCategoryId(categoryId);
                    productViewBean.setCategoryName(categoryName);
                } else if (item.getCategory() != null) {
                    productViewBean.setCategoryId(item.getCategory().getId());
                    productViewBean.setCategoryName(item.getCategory().getName());
                }
                // Rebate amounts are summed by type into two totals. For example,
                // platformBasicShare 100 plus sellerMshopDistribution 30 gives a share rebate of
                // 100 and a commission of 30. Other types are ignored.
                if (item.getPromotionMarks() != null && !ListUtils.isEmpty(item.getPromotionMarks().getItemProspectiveRebates())) {
                    long vlaue1 = 0; //定义一个模块的金额总和的value[自推广的金额]
                    long vlaue2 = 0; //定义一个模块的金额总和的value[自分销金额]
                    for (MShopProductsResponse.SellerMShopProductsBean.SellerMShopProduct.PromotionMarks.ItemProspectiveRebate shareItem : item.getPromotionMarks().getItemProspectiveRebates()) {
                        if ("platformBasicShare".equals(shareItem.getType()) || "platformPromotionShare".equals(shareItem.getType()) || "sellerInvitationShare".equals(shareItem.getType()) || "sellerSharePurchase".equals(shareItem.getType())) { //其中有一个就去做累加相加操作.
                            vlaue1 += shareItem.getProspectiveMoney().getValue();
                        } else if ("sellerMshopDistribution".equals(shareItem.getType()) || "sellerMshopSdDistribution".equals(shareItem.getType())) {
                            vlaue2 += shareItem.getProspectiveMoney().getValue();
                        }
                    }
                    productViewBean.setComissionMoney(new Money(vlaue2)); //自分销预计金额总和.
                    productViewBean.setShareRebateMoney(new Money(vlaue1)); //自推广预计金额总和
                }

                productVBList.add(productViewBean);
            }
            // The adapter receives the whole accumulated list, not just this page.
            adapter.putItems(productVBList);
            adapter.notifyDataSetChanged();
        } else {
            getDataBinding().productList.setLoadMoreEnabled(false);
            // The "no more" toast appears only for later pages; an empty first page is handled
            // above.
            if (pageIndex != 1) {
                GCommonToast.show(getContext(), "没有更多内容了");
            }
        }
    }
    //=============================request Data||end

    private String stringFilter(String str) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        // Keeps only ASCII letters, digits and CJK ideographs in the range U+4E00 to U+9FA5. For
        // example, "a b-中!" becomes "ab中".
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");  //除去不要显示的字符
    }

    /**
     * Weighted length: each char counts 1 and each CJK ideograph counts 1 more. For example,
     * "ab中文" gives 4 + 2 = 6.
     */
    private int getStrLength(String value) {
        int valueLength = 0;
        String chinese = "[\u4E00-\u9FA5]";
        for (int i = 0; i < value.length(); i++) {
            String temp = value.substring(i, i + 1);
            if (temp.matches(chinese)) {
                valueLength += 1;
            }
        }
        valueLength = valueLength + value.length();
        return valueLength;
    }
}
