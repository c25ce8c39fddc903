/*
 * Binds one row of the seller's product list and handles its buttons. Each bind reads the current
 * list type and check-box mode from MShopProductManagerViewModel and keeps them in fields. It uses
 * them to pick which labels and operation layouts show, and the click handlers later branch on
 * those same fields. Deletion and category moves are handed back to the manager view model.
 * Sharing opens ShareMenuActivity and, on a successful return, stores 1 under "needShowDataTip".
 */
package cn.com.cyroza.meixin.logic.seller.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import app.databinding.ItemMshopProductBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopProductViewBean;
import cn.com.cyroza.meixin.ui.other.activity.ShareMenuActivity;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;
import cn.com.cyroza.meixin.utils.Constant;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.share.entity.ShareReq;
import com.mx.framework.viewmodel.RecyclerItemViewModel;

public class MShopProductItemViewModel extends RecyclerItemViewModel<ItemMshopProductBinding,MShopProductViewBean> {

    private static final String TAG = "MShopProductItemViewModel";
    /**
     * Request code matched in onActivityResult to recognise the return from the share menu.
     */
    private static final int REQUEST_CODE_FOR_SHARE = 100;
    /**
     * This field and product_type are refreshed in onUpdateView and hold the values from the most
     * recent bind; onItemClick branches on them.
     */
    private boolean isShowCheckBox;
    private String product_type;

    @Override
    public ItemMshopProductBinding createViewDataBinding() {
        return DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_mshop_product,null,false);
    }

    @Override
    protected void onUpdateView(ItemMshopProductBinding dataBinding, MShopProductViewBean itemViewBean) {
        dataBinding.setViewModel(this);
        dataBinding.setViewBean(itemViewBean);

        //获取是否显示选择框以及商品的类型
        isShowCheckBox = getViewModel(MShopProductManagerViewModel.class).isShowCheckBox();
        product_type = getViewModel(MShopProductManagerViewModel.class).getProduct_type();
        // On-shelf and in-category lists share one layout. The off-shelf label and its operations
        // are hidden, and check-box mode swaps the on-shelf operations for the check view. A type
        // matching neither branch leaves all of these visibilities as they were.
        if (product_type.equals(Constant.MSHOP_PRODUCT_ONSHELF) || product_type.equals(Constant.MSHOP_PRODUCT_INCLASSIFY)) {
            dataBinding.offShelfLabel.setVisibility(View.GONE);
            dataBinding.offShelfOperationLayout.setVisibility(View.GONE);
            if (isShowCheckBox) {
                dataBinding.checkView.setVisibility(View.VISIBLE);
                dataBinding.checkView.setSelected(itemViewBean.isCheck());
                dataBinding.onShelfOperationLayout.setVisibility(View.GONE);
            }else{
                dataBinding.checkView.setVisibility(View.GONE);
                dataBinding.onShelfOperationLayout.setVisibility(View.VISIBLE);
            }
            if (itemViewBean.getOnShelfAt() != null) {
                dataBinding.shelfTimeText.setText("上架时间："+itemViewBean.getOnShelfAt().toString("yyyy-MM-dd"));
            }
        } else if (product_type.equals(Constant.MSHOP_PRODUCT_OFFSHELF)) {
            dataBinding.offShelfLabel.setVisibility(View.VISIBLE);
            dataBinding.onShelfOperationLayout.setVisibility(View.GONE);
            if (isShowCheckBox) {
                dataBinding.checkView.setVisibility(View.VISIBLE);
                dataBinding.checkView.setSelected(itemViewBean.isCheck());
                dataBinding.offShelfOperationLayout.setVisibility(View.GONE);
            }else{
                dataBinding.checkView.setVisibility(View.GONE);
                dataBinding.offShelfOperationLayout.setVisibility(View.VISIBLE);
            }
            if (itemViewBean.getOffShelfAt() != null) {
                dataBinding.shelfTimeText.setText("下架时间："+itemViewBean.getOffShelfAt().toString("yyyy-MM-dd"));
            }
        }
        GImageLoader.displayResizeUrl(getContext(),dataBinding.productImage,itemViewBean.getMainImage(), ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
        if(itemViewBean.getSalePrice()!=null){
            dataBinding.salePriceText.setText("￥"+itemViewBean.getSalePrice().getYuanFormat(2));
        }
        // When there is no commission, the text is cleared explicitly, so a recycled row does not
        // keep the previous product's value.
        if(itemViewBean.getComissionMoney()!=null){
            dataBinding.commissionText.setText(itemViewBean.getComissionMoney().getYuanFormat(2));
        }else{
            dataBinding.commissionText.setText("");
        }
        dataBinding.saleQuantityText.setText("总销量："+itemViewBean.getSaleQuantity());
        dataBinding.stockText.setText("库存："+itemViewBean.getStock());
    }

    //点击条目，如果显示编辑的菜单，那么就改变选择状态，如果没有显示编辑的菜单，则跳转到商品详情
    public void onItemClick(View view) {
        // The row's item is found from the clicked view's binding root, which lets one handler
        // serve every row.
        ItemMshopProductBinding dataBinding = findDataBindingByView(view);
        MShopProductViewBean itemByView = getItemByView(dataBinding.getRoot());
        // In check-box mode a tap toggles selection and asks the manager to refresh. Otherwise
        // only on-shelf and in-category rows open the detail page, so a tap on an off-shelf row
        // does nothing.
        if (isShowCheckBox) {
            itemByView.setCheck(!itemByView.isCheck());
            getViewModel(MShopProductManagerViewModel.class).refreshView();
        } else {
            if(product_type.equals(Constant.MSHOP_PRODUCT_ONSHELF) || product_type.equals(Constant.MSHOP_PRODUCT_INCLASSIFY)){
                long shopId = AppShare.get("storeid", 0l);
                // The stored shop id is passed for both shop-id arguments.
                ProductDetailActivity.startMshop(getContext(),shopId,shopId,itemByView.getId(),itemByView.getMainImage(),"");
            }
        }
    }

    //点击上架模块下的删除按钮
    public void onOnShelfDeleteClick(View view) {
        ItemMshopProductBinding dataBinding = findDataBindingByView(view);
        MShopProductViewBean itemByView = getItemByView(dataBinding.getRoot());
        // The single id is sent comma-terminated; for example, id 42 becomes "42,".
        getViewModel(MShopProductManagerViewModel.class).showBatchDeleteDialog(itemByView.getId()+",");
    }

    //点击了分类到按钮
    public void onClassifyToClick(View view) {
        ItemMshopProductBinding dataBinding = findDataBindingByView(view);
        MShopProductViewBean itemByView = getItemByView(dataBinding.getRoot());
        // Unlike the delete action, this passes the id without a trailing comma.
        getViewModel(MShopProductManagerViewModel.class).showBatchClassifyToDialog(1,""+itemByView.getId());
    }

    //点击分享到按钮
    public void onOnShareClick(View view) {
        ItemMshopProductBinding dataBinding = findDataBindingByView(view);
        MShopProductViewBean itemByView = getItemByView(dataBinding.getRoot());
        ShareReq shareReq = new ShareReq(true);
        shareReq.put("type", 3);
        shareReq.put("shopId", AppShare.get("storeid",0l));
        shareReq.put("prodId", itemByView.getId());
        // A missing share rebate is sent as 0.00 yuan.
        double price = itemByView.getShareRebateMoney() == null?0.00:itemByView.getShareRebateMoney().getValueInYuan();
        shareReq.put("price", price);//佣金
        shareReq.put("prodLogo", itemByView.getMainImage());
        shareReq.put("prodName", itemByView.getName());
        shareReq.put("shopName", "");
        shareReq.put("imageUrl", itemByView.getMainImage());
        // Like price, a missing sale price is shared as 0.00 yuan.
        shareReq.put("prodPrice", itemByView.getSalePrice() == null?0.00:itemByView.getSalePrice().getValueInYuan());
        shareReq.put("shopLogo", "");
        shareReq.put("action", 72);
        // Here fromClassName travels inside the share request rather than as a separate intent
        // extra.
        shareReq.put("fromClassName","MShopShareForCommission");

        Intent intent = new Intent(getContext(), ShareMenuActivity.class);
        intent.putExtra("extra_req",shareReq);
        startActivityForResult(intent,REQUEST_CODE_FOR_SHARE);
    }

    //点击下架模块的删除按钮
    public void onOffShelfDeleteClick(View view) {
        // Off-shelf deletion uses the same delete dialog as on-shelf deletion, so this method only
        // forwards the click.
        onOnShelfDeleteClick(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from this row's share request sets the "needShowDataTip" flag;
        // any other result is ignored.
        if( resultCode == Activity.RESULT_OK ){
            if( requestCode ==  REQUEST_CODE_FOR_SHARE ){
                AppShare.set("needShowDataTip", 1);
            }
        }
    }
}
