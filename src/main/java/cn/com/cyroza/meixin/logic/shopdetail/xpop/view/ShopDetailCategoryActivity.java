/*
 * Shows a shop's product categories. gotoShopCategory puts the shop id, name, range, logo and two
 * flags into an Intent, and onCreate reads them back into fields inherited from ShopBaseActivity.
 * onCreate sets up the title bar and list, then requests the categories, showing a loading dialog
 * until the request ends. Categories with a total quantity of 0 are dropped. Tapping a row opens
 * ShopDetailCategoryListActivity for the category at that position in mData.
 */
package cn.com.cyroza.meixin.logic.shopdetail.xpop.view;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import app.databinding.ShopDetailCategoryBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.ShoppingService;
import cn.com.cyroza.meixin.bean.shopping.ShopCategoryInfo;
import cn.com.cyroza.meixin.bean.shopping.ShopDetailCategoryBean;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.view.adpter.ShopDetailCategoryHolder;

import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.draterix.xpop.view.ui.ShopBaseActivity;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 店铺分类界面
 */
public class ShopDetailCategoryActivity extends ShopBaseActivity {
    private ShopDetailCategoryBinding mBinding;
    private GBaseAdapter<ShopCategoryInfo> mAdapter;
    /**
     * Holds the filtered categories in the same order given to the adapter. The click handler
     * indexes mData by list position, so mData must match the adapter's contents.
     */
    private List<ShopCategoryInfo> mData = new ArrayList<>();

    /**
     * The extra keys must match those read in onCreate. Note that shopRange is stored under
     * "SHOPADVET".
     */
    public static void gotoShopCategory(Context context, long shopId, String shopName, String shopIcon, String shopRange, boolean bZhe, boolean bCoupon) {
        Intent intent = new Intent(context, ShopDetailCategoryActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("SHOPNMAE", shopName);
        intent.putExtra("SHOPADVET", shopRange);
        intent.putExtra("SHOPLOGO", shopIcon);
        intent.putExtra("SHOPDISCOUNTS", bZhe);
        intent.putExtra("SHOPCOUPONS", bCoupon);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(ShopDetailCategoryActivity.this, R.layout.activity_shop_detail_category);

        // Falls back to 0 when the extra is absent; that 0 is then sent in the category request.
        shopId = getIntent().getLongExtra("shopId", 0);
        shopName = getIntent().getStringExtra("SHOPNMAE");
        shopAdvet = getIntent().getStringExtra("SHOPADVET");
        shopLogo = getIntent().getStringExtra("SHOPLOGO");

        shopDiscount = getIntent().getBooleanExtra("SHOPDISCOUNTS", false);
        shopCoupons = getIntent().getBooleanExtra("SHOPCOUPONS", false);
        // initData runs before requestData because formatData writes into mAdapter, which initData
        // creates.
        initView();
        initData();
        requestData();
    }

    private void initView() {
        mBinding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int what, String extra) {
                if (what == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                } else if (what == GCommonTitleBar.ACTION_RIGHT_BUTTON) {
                    // The right title button opens the popup from ShopBaseActivity.
                    showPopup(v);
                }
            }
        });
    }

    private void initData() {
        mAdapter = new GBaseAdapter<ShopCategoryInfo>(mContext, ShopDetailCategoryHolder.class);
        mBinding.categoryList.setAdapter(mAdapter);
        mBinding.categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the shop name, range and logo on, along with shopCoupons; shopDiscount is
                // not passed.
                ShopDetailCategoryListActivity.gotoCategoryActivity(mContext, shopId,
                        mData.get(position).getId(),
                        mData.get(position).getName(), shopName, shopAdvet, shopLogo, shopCoupons);
            }
        });
    }

    private void requestData() {
        Call<ShopDetailCategoryBean> call = ServiceFactory.getInstance().createService(ShoppingService.class).getShopDetailCategory(shopId);
        // Each of the three callback paths dismisses this dialog.
        showLoadingDialog();
        call.enqueue(new ApiCallback<ShopDetailCategoryBean>() {
            @Override
            protected void onSuccess(Response<ShopDetailCategoryBean> response, Retrofit requestInfo) {
                // A null body or an empty category list gets the same failure toast as a network
                // error, and the list stays empty.
                if (response.body() == null || ListUtils.isEmpty(response.body().getData().getCategories())) {
                    GCommonToast.show(mContext, "店铺分类列表获取失败");
                } else {
                    formatData(response.body().getData().getCategories());
                }
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int errorCode, String errorDesc, Retrofit requestInfo) {
                GCommonToast.show(mContext, "店铺分类列表获取失败");
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t) {
                GCommonToast.show(mContext, "店铺分类列表获取失败");
                dismissLoadingDialog();
            }
        });
    }

    private void formatData(List<ShopCategoryInfo> categories) {
        for (int i = 0; i < categories.size(); i++) {
            // Only categories with stock are kept. For example, totals 3, 0 and 7 keep the first
            // and third, which become positions 0 and 1 in the list.
            if (categories.get(i).getQuantity().getTotalQuantity() != 0) {
                mData.add(categories.get(i));
            }
        }
        //adapter赋值
        mAdapter.addItems(mData);

    }

}
