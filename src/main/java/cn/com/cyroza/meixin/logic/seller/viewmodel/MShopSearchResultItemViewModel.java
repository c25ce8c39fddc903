/*
 * Binds one search-result row and lets the seller put the product on sale through distribution,
 * take it off sale, open its detail page, or share it. Sharing saves the row's binding and bean in
 * fields. When ShareMenuActivity returns RESULT_OK for request code 1, onActivityResult posts that
 * saved product to distribution, so onShareClick must run before afterShareToDistribution. Both
 * post and delete fetch the SellerUseCase and show the activity's loading dialog. On success each
 * flips the bean's distribution flag and swaps the two buttons in the given binding.
 */
package cn.com.cyroza.meixin.logic.seller.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import app.databinding.ItemMshopSearchResultBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.SellerModule;
import cn.com.cyroza.meixin.logic.seller.model.SellerUseCase;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopDistributionBody;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopProductViewBean;
import cn.com.cyroza.meixin.ui.other.activity.ShareMenuActivity;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.share.entity.ShareReq;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.network.MBean;

public class MShopSearchResultItemViewModel extends RecyclerItemViewModel<ItemMshopSearchResultBinding,MShopProductViewBean>{

    private static final String TAG = "MShopSearchResultItemViewModel";
    /**
     * Matched in onActivityResult; a successful share then leads to the shared item being put on
     * sale.
     */
    private static final int REQUEST_CODE_FOR_SHARE = 1;

    /**
     * Set by onShareClick and read by afterShareToDistribution once the share menu returns; they
     * hold only the most recently shared row.
     */
    private ItemMshopSearchResultBinding dataBindingForShare;
    private MShopProductViewBean itemBeanForShare;

    @Override
    public ItemMshopSearchResultBinding createViewDataBinding() {
        return DataBindingUtil.inflate(LayoutInflater.from(getContext()),R.layout.item_mshop_search_result,null,false);
    }

    @Override
    protected void onUpdateView(ItemMshopSearchResultBinding dataBinding, MShopProductViewBean itemViewBean) {
        GImageLoader.displayResizeUrl(getContext(),dataBinding.productImage,itemViewBean.getMainImage(),ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
        dataBinding.salePriceText.setText("￥"+itemViewBean.getSalePrice().getYuanFormat(2));
        if(itemViewBean.getComissionMoney()!=null){
            dataBinding.commissionText.setText(itemViewBean.getComissionMoney().getYuanFormat(2));
        }else{
            dataBinding.commissionText.setText("");
        }
        dataBinding.monthlySalesText.setText("月销量："+itemViewBean.getThirtyDaysVolume());
        dataBinding.stockText.setText("库存："+itemViewBean.getStock());
        // Exactly one of the two buttons is visible: put-on-sale while the product is not
        // distributed, cancel once it is.
        if(itemViewBean.isDistribution()){
            dataBinding.postDistributionView.setVisibility(View.GONE);
            dataBinding.deleteDistributionView.setVisibility(View.VISIBLE);
        }else{
            dataBinding.postDistributionView.setVisibility(View.VISIBLE);
            dataBinding.deleteDistributionView.setVisibility(View.GONE);
        }
    }

    //点击条目跳转到商品详情
    public void onItemClick(View view) {
        ItemMshopSearchResultBinding dataBinding = findDataBindingByView(view);
        MShopProductViewBean itemByView = getItemByView(dataBinding.getRoot());
        // Opens the regular detail page with a single shop id, unlike the product-list row, which
        // uses startMshop.
        ProductDetailActivity.start(getContext(), AppShare.get("storeid", 0L),itemByView.getId(),itemByView.getMainImage(),"");
    }

    //点击分享按钮
    public void onShareClick(View view) {
        dataBindingForShare = findDataBindingByView(view);
        itemBeanForShare = getItemByView(dataBindingForShare.getRoot());
        ShareReq shareReq = new ShareReq(true);
        shareReq.put("type", 3);
        shareReq.put("shopId", AppShare.get("storeid",0l));
        shareReq.put("prodId", itemBeanForShare.getId());
        double price = itemBeanForShare.getShareRebateMoney() == null?0.00:itemBeanForShare.getShareRebateMoney().getValueInYuan();
        shareReq.put("price", price);//佣金
        shareReq.put("prodLogo", itemBeanForShare.getMainImage());
        shareReq.put("prodName", itemBeanForShare.getName());
        shareReq.put("shopName", "");
        shareReq.put("imageUrl", itemBeanForShare.getMainImage());
        shareReq.put("prodPrice", itemBeanForShare.getSalePrice().getValueInYuan());
        shareReq.put("shopLogo", "");
        shareReq.put("action", 72);

        Intent intent = new Intent(getContext(), ShareMenuActivity.class);
        intent.putExtra("extra_req", shareReq);
        // Here fromClassName is sent as an intent extra rather than inside the share request.
        intent.putExtra("fromClassName","MShopSearchResultItemViewModel");
        startActivityForResult(intent, REQUEST_CODE_FOR_SHARE);
    }

    //分享之后上架该商品
    public void afterShareToDistribution() {
        // Reuses the binding and bean saved by onShareClick, so the buttons updated on success
        // belong to the row that was shared.
        postDistribution(dataBindingForShare,itemBeanForShare);
    }

    //点击条目中的上架按钮
    public void onPostDistributionClick(View view) {
        // The item is looked up from the clicked row's binding root, so the success callback
        // updates that same row.
        ItemMshopSearchResultBinding dataBinding = findDataBindingByView(view);
        postDistribution(dataBinding,getItemByView(dataBinding.getRoot()));
    }

    //上架指定位置的商品到分销模块
    private void postDistribution(final ItemMshopSearchResultBinding dataBinding, MShopProductViewBean item) {
        // The use case is fetched on every call rather than cached in a field.
        SellerUseCase suc = SellerModule.getInstance().getUserCaseManager().obtainUseCase(SellerUseCase.class);
        MShopDistributionBody body = new MShopDistributionBody();
        body.setShopId(AppShare.get("storeid",0l));
        body.setItemId(item.getId());

        // Each of the three callbacks below dismisses this loading dialog before doing anything
        // else.
        getActivity().showLoadingDialog();
        suc.postDistributionProduct(body,new SubscriberResult<MBean>() {
            @Override
            public void onSuccess(MBean bean) {
                getActivity().dismissLoadingDialog();
                // The bean's flag is switched with the buttons, so a later rebind shows the new state.
                item.setDistribution(true);
                dataBinding.postDistributionView.setVisibility(View.GONE);
                dataBinding.deleteDistributionView.setVisibility(View.VISIBLE);
                GCommonToast.show(getContext(),"上架成功");
            }

            // Server errors show their message, while transport failures in onFailure only close
            // the loading dialog.
            @Override
            public void onError(int errorCode, String errorMsg) {
                getActivity().dismissLoadingDialog();
                GCommonToast.show(getContext(),errorMsg);
            }

            @Override
            public void onFailure(Throwable e) {
                getActivity().dismissLoadingDialog();
            }
        });
    }

    //点击条目的取消上架按钮，将把对应的改商品取消上架
    public void onDeleteDistributionClick(View view) {
        ItemMshopSearchResultBinding dataBinding = findDataBindingByView(view);
        deleteDistribution(dataBinding,getItemByView(dataBinding.getRoot()));
    }

    /**
     * Same flow as postDistribution, but the request takes the shop id and item id directly
     * instead of a body.
     */
    private void deleteDistribution(final ItemMshopSearchResultBinding dataBinding, MShopProductViewBean item) {
        SellerUseCase suc = SellerModule.getInstance().getUserCaseManager().obtainUseCase(SellerUseCase.class);
        getActivity().showLoadingDialog();
        suc.deleteDistributionProduct(AppShare.get("storeid",0l),item.getId(), new SubscriberResult<MBean>() {
            @Override
            public void onSuccess(MBean bean) {
                getActivity().dismissLoadingDialog();
                // Restores the put-on-sale button and clears the bean flag.
                item.setDistribution(false);
                dataBinding.postDistributionView.setVisibility(View.VISIBLE);
                dataBinding.deleteDistributionView.setVisibility(View.GONE);
                GCommonToast.show(getContext(),"取消成功");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                getActivity().dismissLoadingDialog();
                GCommonToast.show(getContext(),errorMsg);
            }

            @Override
            public void onFailure(Throwable e) {
                getActivity().dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for request code 1 posts the product; a cancelled share leaves
        // the item unchanged.
        if( requestCode ==  REQUEST_CODE_FOR_SHARE ){
            if( resultCode == Activity.RESULT_OK){
                afterShareToDistribution();
            }
        }
    }
}
