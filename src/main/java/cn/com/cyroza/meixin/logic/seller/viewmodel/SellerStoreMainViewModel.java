/*
 * Seller shop home screen. onCreate routes all seven buttons to one click handler, and onClick
 * picks the target screen by which button was tapped. Every resume reloads the shop info. The
 * reload callback then shows the shop name and adds the on-sale product list once a shop id is
 * known. Every opened screen receives the current shop id as "vshop_id".
 */
package cn.com.cyroza.meixin.logic.seller.viewmodel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.meixin.logic.GBaseIncludeViewModel;
import cn.com.cyroza.meixin.logic.seller.view.activity.MShopProductManagerActivity;
import cn.com.cyroza.meixin.logic.seller.view.activity.MShopSearchActivity;
import cn.com.cyroza.meixin.ui.mine.MineShopHelper;
import cn.com.cyroza.meixin.ui.seller.orderandother.activity.comments.CommentsListActivity;
import cn.com.cyroza.meixin.ui.seller.orderandother.activity.order.SellerOrderListAcitivity;
import cn.com.cyroza.meixin.ui.seller.vshop.activity.EditProductsClassifyActivity;
import cn.com.cyroza.meixin.ui.seller.vshop.activity.EditShopActivity;
import cn.com.cyroza.meixin.ui.seller.vshop.activity.PopAddOrEditProductActivity;
import cn.com.cyroza.meixin.ui.seller.vshop.fragment.MyShopProductManagerFragment;
import cn.com.cyroza.meixin.utils.Vshop;

import app.databinding.SellerStoreMainBinding;

/**
 * 卖家店铺首页：MyShopActivity 经 SellerModule 创建并绑定到 seller_store_main_layout。
 * 显示小店名称与在售商品，并通往店铺信息、商品管理、分类、发布商品、分销选品、订单及评价管理。
 */
public class SellerStoreMainViewModel extends GBaseIncludeViewModel<SellerStoreMainBinding> implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SellerStoreMainBinding binding = getDataBinding();
        // The seven buttons share this single listener; onClick tells them apart by identity.
        for (View button : new View[] {binding.shopInfoButton, binding.productManageButton, binding.classifyButton,
                binding.addProductButton, binding.distributionButton, binding.ordersButton, binding.commentsButton}) {
            button.setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        // 小店信息（含编辑后的名称）读到后再显示名称、挂上在售商品列表（它按 vshopId 取商品）
        MineShopHelper.loadVshopInfo(new Runnable() {
            @Override
            public void run() {
                // An empty or null name leaves the text as it was, so an earlier name stays on
                // screen.
                String name = Vshop.getInstacne().getVshopInfo().getVshopName();
                if (!TextUtils.isEmpty(name)) {
                    getDataBinding().storeNameText.setText(name);
                }
                // The fragment is added only if a shop id exists, the activity is still alive and
                // the container is empty. The empty check stops repeated resumes from stacking
                // copies.
                if (Vshop.getInstacne().getVshopInfo().getVshopId() != null && !getActivity().isFinishing()
                        && getActivity().getSupportFragmentManager().findFragmentById(getDataBinding().productsContainer.getId()) == null) {
                    // The callback can run after the activity's state is saved.
                    // commitAllowingStateLoss avoids the exception a plain commit would throw
                    // then.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .add(getDataBinding().productsContainer.getId(), new MyShopProductManagerFragment()).commitAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        SellerStoreMainBinding binding = getDataBinding();
        // Any view not matched earlier in the chain falls through to the comments list. A new
        // button therefore needs its own branch here, or it opens comments.
        Class<?> screen = v == binding.shopInfoButton ? EditShopActivity.class
                : v == binding.productManageButton ? MShopProductManagerActivity.class
                : v == binding.classifyButton ? EditProductsClassifyActivity.class
                : v == binding.addProductButton ? PopAddOrEditProductActivity.class
                : v == binding.distributionButton ? MShopSearchActivity.class
                : v == binding.ordersButton ? SellerOrderListAcitivity.class : CommentsListActivity.class;
        // Every target gets the same "vshop_id" extra. It can be null if shop info has not loaded
        // yet.
        startActivity(new Intent(getContext(), screen).putExtra("vshop_id", Vshop.getInstacne().getVshopInfo().getVshopId()));
    }
}
