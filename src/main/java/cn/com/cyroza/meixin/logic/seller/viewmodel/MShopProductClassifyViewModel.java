/*
 * Manages the seller's product category screen. It loads the shop's categories into a RecyclerView
 * each time the screen resumes, lets the user create a category through a dialog, and toggles an
 * edit mode that is exposed through isShowOperation(). initViews runs in onCreate, before
 * onResume, so the use case and adapter already exist when getClassifies first fires. The
 * new-category dialog filters the typed name and measures it with Chinese characters counted
 * double. It only sends names that fit within 20 units, and a successful create reloads the whole
 * list. Every request takes the shop id from the stored "storeid" value, which defaults to 0.
 */
package cn.com.cyroza.meixin.logic.seller.viewmodel;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import app.databinding.CategoryCustomDialogBinding;
import app.databinding.MShopProductClassifyBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.GBaseIncludeViewModel;
import cn.com.cyroza.meixin.logic.seller.SellerModule;
import cn.com.cyroza.meixin.logic.seller.model.SellerUseCase;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopClassifiesResponse;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopClassifyBody;
import cn.com.cyroza.meixin.logic.seller.view.adapter.MShopClassifyRecyclerAdapter;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopClassifyViewBean;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.mx.engine.utils.SubscriberResult;
import com.mx.network.MBean;
import com.mx.widget.GCommonDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class MShopProductClassifyViewModel extends GBaseIncludeViewModel<MShopProductClassifyBinding>{

    /**
     * Obtained in initViews and used by both the list request and the create request.
     */
    private SellerUseCase sellerUseCase;

    /**
     * Kept in a field so the button callbacks, which are built before build() returns, can dismiss
     * the dialog that owns them.
     */
    private GCommonDialog dialogForNewClassify;
    /**
     * Remaining length budget out of 20, recomputed on every edit in the dialog; the positive
     * button rejects the name while this is negative. Empty input is rejected before this value is
     * checked.
     */
    private int inputCharCount;

    /**
     * Backing list for the adapter, cleared and refilled on each successful load.
     */
    private List<MShopClassifyViewBean> classifyList = new ArrayList();

    private MShopClassifyRecyclerAdapter adapter;
    /**
     * Edit-mode flag, toggled by the edit and complete clicks, each of which then rebinds every
     * row.
     */
    private boolean isShowOperation = false;

    public boolean isShowOperation() {
        return isShowOperation;
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list whenever the screen comes back into view, not only on
        // first open.
        getClassifies();
    }

    private void initViews() {
        getDataBinding().setViewModel(this);
        sellerUseCase = SellerModule.getInstance().getUserCaseManager().obtainUseCase(SellerUseCase.class);
        adapter = new MShopClassifyRecyclerAdapter(this);
        getDataBinding().classifyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        getDataBinding().classifyRecyclerView.setAdapter(adapter);
    }

    public void onNewClassifyClick(View view) {
        showNewClassifyDialog();
    }

    public void showNewClassifyDialog() {
        // A new binding and dialog are built on every click, so no typed text carries over from an
        // earlier dialog.
        final CategoryCustomDialogBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),R.layout.dialog_category_custom,null,false);
        dialogBinding.categoryNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Setting the filtered text re-enters this watcher. On that second pass the text
                // already equals its filtered form, so setText is not called again and the
                // recursion stops. For example, typing "a b!" leaves "ab".
                String input = dialogBinding.categoryNameInput.getText().toString();
                String longStr = stringFilter(input);
                if(!input.equals(longStr)){
                    dialogBinding.categoryNameInput.setText(longStr);
                }
                //设置光标到结尾
                dialogBinding.categoryNameInput.setSelection(dialogBinding.categoryNameInput.getText().length());
                //剩余可输入的字符数，汉字按两个字符计算
                inputCharCount = 20 - getStrLength(dialogBinding.categoryNameInput.getText().toString());
                // Worked example: "ab中文" measures 2 + 2×2 = 6, so 14 is shown. Input past 20 units
                // is not cut off; the count simply goes negative.
                dialogBinding.remainingCountText.setText(""+inputCharCount);
            }
        });
        dialogBinding.dialogTitleText.setText("新建分类名称");
        // Auto-dismiss is off, so the dialog stays open after a rejected name, and each callback
        // must call dismiss itself.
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
                        // Whitespace-only names count as empty here, although the filter already
                        // strips spaces as they are typed.
                        if(TextUtils.isEmpty(dialogBinding.categoryNameInput.getText().toString().trim())){
                            GCommonToast.show(getContext(),R.string.category_name_cannot_be_empty);
                        }else{
                            if(inputCharCount<0){
                                GCommonToast.show(getContext(),R.string.mshop_new_classify_tip);
                            }else{
                                // The dialog closes before the request is sent. The text sent is
                                // the filtered input, already limited to letters, digits and CJK
                                // characters.
                                dialogForNewClassify.dismiss();
                                createNewClassify(dialogBinding.categoryNameInput.getText().toString());
                            }
                        }
                    }
                }).build();
        dialogForNewClassify.show();
    }

    private void createNewClassify(String name) {
        // Without a network, nothing is sent and only a toast is shown; the dialog has already
        // been closed by then.
        if (!TelephoneUtil.isNetworkAvailable(getContext())) {
            GCommonToast.show(getContext(),R.string.comm_request_network_unavaliable);
            return;
        }
        MShopClassifyBody body = new MShopClassifyBody();
        body.setName(name);
        body.setShopId(AppShare.get("storeid",0l));
        sellerUseCase.createClassify(body, new SubscriberResult<MBean>() {
            // The new category is not added to the list locally; getClassifies refetches the whole
            // list instead.
            @Override
            public void onSuccess(MBean result) {
                //重新请求商品分类列表
                getClassifies();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                GCommonToast.show(getContext(),errorMsg);
            }

            // Transport failures are silent here; only server-reported errors show a toast.
            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Swaps the edit button for the complete button, sets the flag, and rebinds every row so it
     * can pick up the new mode.
     */
    public void onEdidtClassifyClick(View view) {
        getDataBinding().editClassifyView.setVisibility(View.GONE);
        getDataBinding().completeClassifyView.setVisibility(View.VISIBLE);
        isShowOperation = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * Reverses onEdidtClassifyClick: it restores the edit button, clears the flag and rebinds the
     * rows.
     */
    public void onCompleteClassifyClick(View view) {
        getDataBinding().editClassifyView.setVisibility(View.VISIBLE);
        getDataBinding().completeClassifyView.setVisibility(View.GONE);
        isShowOperation = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * Both onResume and a successful create call this method to reload the list.
     */
    public void getClassifies(){
        if (!TelephoneUtil.isNetworkAvailable(getContext())) {
            GCommonToast.show(getContext(),R.string.comm_request_network_unavaliable);
            return;
        }
        // Every callback path below dismisses this loading dialog.
        showLoadingDialog();
        sellerUseCase.getSellerMShopClassifies(
                AppShare.get("storeid",0l),
                new SubscriberResult<MShopClassifiesResponse>() {
            @Override
            public void onSuccess(MShopClassifiesResponse result) {
                dismissLoadingDialog();
                // The list is cleared before refilling, so a reload replaces the old rows instead
                // of appending to them.
                classifyList.clear();
                if (result.getData() != null) {
                    translateToClassifyViewBean(result.getData().getCategories());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable e) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Copies id, name and total quantity into new view beans and appends them to classifyList,
     * then hands the whole list to the adapter and rebinds. A category without quantity info keeps
     * the bean's default total.
     */
    private void translateToClassifyViewBean(List<MShopClassifiesResponse.SellerMShopClassifies.Category> categories) {
        for (MShopClassifiesResponse.SellerMShopClassifies.Category category : categories) {
            MShopClassifyViewBean viewBean = new MShopClassifyViewBean();
            viewBean.setId(category.getId());
            viewBean.setName(category.getName());
            if (category.getQuantity() != null) {
                viewBean.setTotalQuantity(category.getQuantity().getTotalQuantity());
            }
            classifyList.add(viewBean);
        }
        adapter.putItems(classifyList);
        adapter.notifyDataSetChanged();
    }

    // 字符串过滤
    public String stringFilter(String str)throws PatternSyntaxException {
        // The pattern matches any character outside ASCII letters, digits and the CJK range U+4E00
        // to U+9FA5, and replaceAll deletes each match. For example, "新 品-1" becomes "新品1".
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";	//清楚掉所有特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    // 计算字符长度，汉字按两个字符计算
    public int getStrLength(String str){
        int length = 0;
        Pattern p;
        p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);
        // The pattern has no capture groups, so groupCount() is 0 and the inner loop adds exactly
        // 1 per CJK match. Adding str.length() afterwards gives each CJK character a weight of 2
        // and every other character a weight of 1.
        while(m.find()){
            for(int i = 0; i <= m.groupCount(); i++){
                length = length +1;
            }
        }
        length = length + str.length();
        return length;
    }
}
