/*
 * Drives one row of the shop's product-category list and its edit and delete actions. The row
 * shows the category name and product count, and shows the edit and delete buttons only when the
 * parent MShopProductClassifyViewModel's isShowOperation is true and the id is not 0. Tapping the
 * row opens the product list for that category. Edit opens a custom dialog whose input is passed
 * through the parent's stringFilter and counted against 20 with the parent's getStrLength;
 * confirming renames the category through the seller use case. Delete asks for confirmation first,
 * and a successful rename or delete makes the parent reload the list with getClassifies.
 */
package cn.com.cyroza.meixin.logic.seller.viewmodel;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.SellerModule;
import cn.com.cyroza.meixin.logic.seller.model.SellerUseCase;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopClassifyBody;
import cn.com.cyroza.meixin.logic.seller.view.activity.MShopProductInClassifyActivity;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopClassifyViewBean;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.network.MBean;
import com.mx.widget.GCommonDialog;

import app.databinding.CategoryCustomDialogBinding;
import app.databinding.MShopClassifyItemBinding;

/**
 * 我的小店—商品管理—商品分类item的ViewModel
 */

public class MShopClassifyItemViewModel extends RecyclerItemViewModel<MShopClassifyItemBinding, MShopClassifyViewBean> {
    /**
     * Characters left in the edit dialog: 20 minus the parent's getStrLength of the current text.
     * A negative value means the name is too long. It is set only by the text watcher.
     */
    private int inputCharCount;
    /**
     * Holds the current edit dialog so its button callbacks can dismiss it; it is replaced each
     * time the edit dialog opens.
     */
    private GCommonDialog dialogForNewClassify;

    @Override
    public MShopClassifyItemBinding createViewDataBinding() {
        return DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_mshop_classify, null, false);
    }

    @Override
    protected void onUpdateView(MShopClassifyItemBinding dataBinding, MShopClassifyViewBean data) {
        dataBinding.setViewModel(this);
        dataBinding.setViewBean(data);

        //控制编辑与删除按钮的显与隐
        MShopProductClassifyViewModel viewModel = getViewModel(MShopProductClassifyViewModel.class);
        // A row with id 0 never shows edit or delete, whatever the parent's flag says.
        if (viewModel.isShowOperation()&&data.getId()!=0) {
            dataBinding.tvEdit.setVisibility(View.VISIBLE);
            dataBinding.tvDelete.setVisibility(View.VISIBLE);
        } else {
            dataBinding.tvEdit.setVisibility(View.GONE);
            dataBinding.tvDelete.setVisibility(View.GONE);
        }
        //分类下的商品数量
        dataBinding.tvProductCount.setText("共" + data.getTotalQuantity() + "件商品");
    }

    /**
     * 分类点击事件--跳转到分类下的商品列表页面
     */
    public void onItemClassifyClick(View view) {
        MShopClassifyViewBean viewBean = getItemByView(
                findDataBindingByView(view).getRoot());
        Intent intent = new Intent(getContext(), MShopProductInClassifyActivity.class);
        // The id is put as it is under "categoryId", unlike the search screen extras, which send
        // it as a String.
        intent.putExtra("categoryId", viewBean.getId());
        intent.putExtra("categoryName", viewBean.getName());
        getContext().startActivity(intent);
    }

    /**
     * 编辑分类
     */
    public void onEditClassifyClick(View view) {
        //展示编辑对话框
        showEditClassifyDialog(getItemByView(
                findDataBindingByView(view).getRoot()));
    }

    private void showEditClassifyDialog(final MShopClassifyViewBean bean) {
        // A new binding is inflated for each dialog, so no listener or text is carried over from
        // an earlier one.
        final CategoryCustomDialogBinding dataBinding = DataBindingUtil.inflate(LayoutInflater
                .from(getContext()),R.layout.dialog_category_custom, null, false);
        //监听输入框
        dataBinding.edtDialogNonEmoji.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field's text rather than the Editable passed in, since the steps below
                // may replace it.
                String editable = dataBinding.edtDialogNonEmoji.getText().toString();
                String fitlerStr = getViewModel(MShopProductClassifyViewModel.class).stringFilter(editable);
                // setText fires this watcher again, so it is called only when filtering changed
                // something; an unchanged text does not re-enter.
                if (!editable.equals(fitlerStr)) {
                    dataBinding.edtDialogNonEmoji.setText(fitlerStr);
                }
                //设置光标在最后
                dataBinding.edtDialogNonEmoji.setSelection(dataBinding.edtDialogNonEmoji.getText().length());
                //统计字符个数
                inputCharCount = 20 - getViewModel(MShopProductClassifyViewModel.class).
                        getStrLength(dataBinding.edtDialogNonEmoji.getText().toString());
                dataBinding.tvCount.setText(inputCharCount+"");
            }
        });
        // The watcher is attached before this setText, so loading the current name runs
        // afterTextChanged and sets inputCharCount and the counter before the user types.
        dataBinding.edtDialogNonEmoji.setText(bean.getName());
        dataBinding.tvCount.setText((20 - getViewModel(MShopProductClassifyViewModel.class).
                getStrLength(bean.getName())+""));
        dataBinding.tvDialogTitle.setText("编辑分类名称");

        // Auto-dismiss is off and each button dismisses explicitly, so a confirm that rejects the
        // input leaves the dialog open for correction.
        dialogForNewClassify = new GCommonDialog.Builder(getContext())
                .setCustomView(dataBinding.getRoot())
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
                        // Blank or whitespace-only names are rejected, but an accepted name is
                        // sent as typed, without trimming.
                        if (TextUtils.isEmpty(dataBinding.edtDialogNonEmoji.getText().toString().trim())) {
                            GCommonToast.show(getContext(), R.string.category_name_cannot_be_empty);
                        } else {
                            //校验不超过20个字符
                            if (inputCharCount < 0) {
                                GCommonToast.show(getContext(), R.string.mshop_new_classify_tip);
                            } else {
                                // The dialog closes before the request, so the only feedback later
                                // is the list reload or an error toast.
                                dialogForNewClassify.dismiss();
                                updateClassifyName(bean,dataBinding.edtDialogNonEmoji.getText().toString());

                            }
                        }

                    }
                })
                .build();
        dialogForNewClassify.show();
    }

    /**
     * 重命名某分类
     *
     * @param viewBean 分类数据
     * @param name     新名称
     */
    private void updateClassifyName(MShopClassifyViewBean viewBean, String name) {
        // With no network only a toast shows; the dialog is already closed, so the typed name is
        // lost.
        if (!TelephoneUtil.isNetworkAvailable(getContext())) {
            GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
        } else {
            SellerUseCase sellerUseCase = SellerModule.getInstance().getUserCaseManager().
                    obtainUseCase(SellerUseCase.class);
            MShopClassifyBody body = new MShopClassifyBody();
            // The shop id is read from AppShare under "storeid", with 0L when it is missing.
            body.setShopId(AppShare.get("storeid", 0L));
            body.setName(name);
            sellerUseCase.updateClassify(viewBean.getId(), body, new SubscriberResult<MBean>() {
                @Override
                public void onSuccess(MBean mBean) {
                    //重新拉数据
                    getViewModel(MShopProductClassifyViewModel.class).getClassifies();


                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    GCommonToast.show(getContext(),errorMessage);

                }

                // A failure is ignored, so the row keeps its old name with no message.
                @Override
                public void onFailure(Throwable e) {

                }
            });
        }
    }

    /**
     * 删除某分类
     */
    public void onDeleteClassifyClick(View view) {
        showDeleteClassifyDialog(getItemByView(
                findDataBindingByView(view).getRoot()));
    }

    /**
     * 点击取消和确定的删除分类对话框
     *
     * @param bean 分类数据
     */
    private void showDeleteClassifyDialog(final MShopClassifyViewBean bean) {
        new GCommonDialog.Builder(getContext())
                .setTitle("请确认是否删除:" + bean.getName())
                .setContent("该分类下的商品将会移动到未分类中")
                .setNegativeName("取消")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    // Cancel does nothing extra and no request is made.
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        // The network check happens inside deleteClassify, after the user
                        // confirms.
                        deleteClassify(bean);
                    }
                }).build().show();
    }

    /**
     * 删除某分类
     */
    private void deleteClassify(MShopClassifyViewBean viewBean) {
        if (!TelephoneUtil.isNetworkAvailable(getContext())) {
            GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
        } else {

            SellerUseCase sellerUseCase = SellerModule.getInstance().getUserCaseManager().obtainUseCase(SellerUseCase.class);
            // Sends the stored "storeid" (0L if missing) and the category id.
            sellerUseCase.deleteClassify(AppShare.get("storeid", 0L), viewBean.getId(), new SubscriberResult<MBean>() {
                @Override
                public void onSuccess(MBean mBean) {
                    // On success the parent reloads the list, which picks up the products moved to
                    // the uncategorized category.
                    getViewModel(MShopProductClassifyViewModel.class).getClassifies();
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    GCommonToast.show(getContext(),errorMessage);

                }

                // A failure is ignored, so the row stays with no message.
                @Override
                public void onFailure(Throwable e) {

                }
            });
        }
    }
}
