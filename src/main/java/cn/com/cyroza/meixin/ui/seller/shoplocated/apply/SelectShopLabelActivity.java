/*
 * Lets the user pick a shop category in two levels and returns it to the caller. onCreate fetches
 * the top-level list with parent id 0, preselects its first entry and loads that entry's children.
 * Tapping another top-level row selects it and reloads the children. Tapping a child ends the
 * screen with RESULT_OK, the child's name and both ids, while the title bar's left button ends it
 * with RESULT_CANCELED. firstCategoryId is shared between the click handler and the reply check in
 * loadSecondCategories, which drops replies for any other parent.
 */
package cn.com.cyroza.meixin.ui.seller.shoplocated.apply;

import cn.com.cyroza.meixin.ui.seller.vshop.adapter.FirstCategoryItem;
import cn.com.cyroza.meixin.ui.seller.vshop.adapter.SecondCategoryItem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.SellerEnterService;
import cn.com.cyroza.meixin.bean.shopping.VBackCategoriesResponse;
import cn.com.cyroza.meixin.bean.shopping.VShopBackCategories;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.AdapterClickListener;
import com.cyroza.common.base.adapter.GBaseAdapter;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

/**
 * Description: 选择店铺标签页面
 */

public class SelectShopLabelActivity extends GBaseActivity implements AdapterClickListener, GCommonTitleBar.OnTitleBarListener {
    List<VShopBackCategories> firstCategories;
    List<VShopBackCategories> secondCategories;
    private ListView firstCategoryView;
    ListView secondCategoryView;
    /**
     * Id of the selected top-level category. It must be set before that category's children are
     * requested, because child replies are compared against it.
     */
    long firstCategoryId;
    private long secondCategoryId;
    private GCommonTitleBar titleBar;
    private GBaseAdapter<VShopBackCategories> firstAdapter;
    GBaseAdapter<VShopBackCategories> secondAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_shop_label);
        firstCategories = new ArrayList<VShopBackCategories>();
        secondCategories = new ArrayList<VShopBackCategories>();
        titleBar= (GCommonTitleBar) findViewById(R.id.shop_title);
        titleBar.setListener(this);
        firstCategoryView = (ListView) findViewById(R.id.xlv_first_category);
        secondCategoryView = (ListView) findViewById(R.id.xlv_second_category);

        // The first-level list uses FirstCategoryItem as its item class, which is a different type from
        // the second-level SecondCategoryItem.
        firstAdapter = new GBaseAdapter<VShopBackCategories>(SelectShopLabelActivity.this, FirstCategoryItem.class, firstCategories);
        firstCategoryView.setAdapter(firstAdapter);
        firstAdapter.setClickListener(this);

        secondAdapter = new GBaseAdapter<VShopBackCategories>(SelectShopLabelActivity.this, SecondCategoryItem.class, secondCategories);
        secondCategoryView.setAdapter(secondAdapter);
        secondAdapter.setClickListener(this);
        // Always true, so the first top-level category's children are loaded as soon as the first
        // list arrives.
        final boolean selectFirst = true;
        Call<VBackCategoriesResponse> call = ServiceFactory.getInstance()
                .createService(SellerEnterService.class)
                .getBackCategories(0L);
        call.enqueue(new ApiCallback<VBackCategoriesResponse>() {

            @Override
            protected void onSuccess(Response<VBackCategoriesResponse> response,
                                     Retrofit info) {
                dismissLoadingDialog();
                if (response != null && response.isSuccess()) {
                    if (response.body() != null) {
                        // The list is cleared and refilled in place, so the adapter built above
                        // still points at the same list.
                        firstCategories.clear();
                        firstCategories.addAll(response.body().getData().getBackCategories());
                        if(firstCategories.size()>0){
                            // The first entry is preselected and its id recorded before its
                            // children are requested, so the reply check in loadSecondCategories
                            // accepts them.
                            firstCategories.get(0).setSelected(true);
                            firstCategoryId=firstCategories.get(0).getId();
                        }
                        refreshFirstCategories();
                        if (selectFirst && firstCategories.size() > 0) {
                            // Index 0 of the response is the same element that was just stored as
                            // the first entry of firstCategories.
                            loadSecondCategories(response.body().getData().getBackCategories().get(0).getId());
                        }
                    }
                }
            }

            @Override
            protected void onError(int errorCode, String errorMsg,
                                   Retrofit info) {
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable e) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 获取二级分类
     */
    public void loadSecondCategories(long parentId) {
        Call<VBackCategoriesResponse> call = ServiceFactory.getInstance()
                .createService(SellerEnterService.class)
                .getBackCategories(parentId);
        // Replies for a parent that is no longer selected are ignored, so after quick taps a slower
        // earlier reply cannot overwrite the list for the current selection.
        final long requestedParentId = parentId;
        call.enqueue(new ApiCallback<VBackCategoriesResponse>() {

            @Override
            protected void onSuccess(Response<VBackCategoriesResponse> response,
                                     Retrofit info) {
                dismissLoadingDialog();
                if (requestedParentId != firstCategoryId) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    if (response.body() != null) {
                        secondCategories.clear();
                        secondCategories.addAll(response.body().getData().getBackCategories());
                        // The adapter is normally created in onCreate, so this usually passes the
                        // refilled list to it through setItems.
                        if(secondAdapter==null){
                            secondAdapter = new GBaseAdapter<VShopBackCategories>(SelectShopLabelActivity.this, SecondCategoryItem.class, secondCategories);
                            secondCategoryView.setAdapter(secondAdapter);
                        }else{
                            secondAdapter.setItems(secondCategories);
                        }
                    }
                }
            }

            @Override
            protected void onError(int errorCode, String errorMsg,
                                   Retrofit info) {
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable e) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 更新一级分类数据
     */
    public void refreshFirstCategories() {
        // onCreate builds this adapter, so a refresh normally hands the same, already updated list
        // back through setItems.
        if(firstAdapter==null){
            firstAdapter = new GBaseAdapter<VShopBackCategories>(SelectShopLabelActivity.this, FirstCategoryItem.class, firstCategories);
            firstCategoryView.setAdapter(firstAdapter);
        }else{
            firstAdapter.setItems(firstCategories);
        }
    }
    @Override
    public void onClicked(View v, int action, String extra) {
        if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            // Going back from the title bar returns RESULT_CANCELED with no extras.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onClick(View v, int position) {
        switch (v.getId()){
            case R.id.ll_first_category:
                // Keeps exactly one row selected: every flag is cleared, then the tapped row is
                // set and the list redrawn.
                if(firstCategories.size()>0){
                    for(int i=0;i<firstCategories.size();i++){
                        firstCategories.get(i).setSelected(false);
                    }
                    firstCategories.get(position).setSelected(true);
                    refreshFirstCategories();
                    // The id is stored before the request starts. If rows with ids 5 and 9 are
                    // tapped in turn, the reply for 5 finds 9 stored and is dropped.
                    firstCategoryId=firstCategories.get(position).getId();
                    loadSecondCategories(firstCategoryId);
                }
                break;
            case R.id.tv_second_category:
                if(secondCategories.size()>0){
                    secondCategoryId=secondCategories.get(position).getId();
                    Intent intent=new Intent();
                    // The caller receives the child's name as shop_label along with both ids, and
                    // then this screen closes.
                    intent.putExtra("shop_label",secondCategories.get(position).getName());
                    intent.putExtra("shop_label_first_id",firstCategoryId);
                    intent.putExtra("shop_label_second_id",secondCategoryId);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
        }
    }
}
