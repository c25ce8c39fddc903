/*
 * Binds one product row of the seller's product list and handles its actions: preview, delete,
 * share, and moving the product on or off shelf. Taps open other screens, show a toast, or call
 * the seller service; a successful call refreshes SellerProductDeleteViewModel. Deleting and
 * closing other swipe menus are handed to that same view model. A row whose status is -1 cannot be
 * previewed or shared, and taking a product off shelf first needs confirmation in a dialog.
 */
package cn.com.cyroza.meixin.logic.seller.view.adapter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import app.databinding.SellerProductDeleteItemBinding;
import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.model.api.SellerService;
import cn.com.cyroza.meixin.logic.seller.model.response.MyShopItemStatusBody;
import cn.com.cyroza.meixin.logic.seller.viewmodel.SellerProductDeleteViewModel;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.SellerShopProductViewBean;
import cn.com.cyroza.meixin.ui.other.activity.ShareMenuActivity;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;
import cn.com.cyroza.meixin.utils.Vshop;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.share.entity.ShareReq;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.network.MApi;
import com.mx.network.MBean;
import com.mx.network.MCallback;
import com.mx.widget.GCommonDialog;
import com.widget.swipe.SwipeLayout;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Item view model for one row; its click listeners read the item passed to onUpdateView, not a
 * field.
 */
public class SellerProductDeleteItemModel extends RecyclerItemViewModel<SellerProductDeleteItemBinding, SellerShopProductViewBean> {

    @Override
    public SellerProductDeleteItemBinding createViewDataBinding() {
        // Inflates with no parent and stores this item model in the binding's viewModel field
        // before returning it.
        SellerProductDeleteItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.seller_product_delete_item, null, false);
        itemBinding.viewModel = this;
        return itemBinding;
    }

    @Override
    protected void onUpdateView(final SellerProductDeleteItemBinding dataBinding, final SellerShopProductViewBean item) {
        dataBinding.setItem(item);
        // Any swipe menu left open is closed before the row is filled with this item's data.
        if (dataBinding.swipeLayout.getOpenStatus() != SwipeLayout.Status.Close) {

            dataBinding.swipeLayout.close(true);
        }

        // The shared listener is attached on each bind; only its onOpen callback does anything.
        dataBinding.swipeLayout.addSwipeListener(swipeListener);

        dataBinding.contentLayout.setVisibility(View.VISIBLE);

        // Status 1 shows the on-shelf time, hides timeGroup and draws the image fully opaque;
        // status -1 shows the off-shelf time and timeGroup and dims the image to 0.6 alpha. Any
        // other status leaves these views as they were.
        if (1 == item.status) {
            dataBinding.statusText.setText("下架");
            dataBinding.actionIcon.setBackgroundResource(R.drawable.manager_share_up);
            dataBinding.timeLabel.setText(getContext().getResources().getString(R.string.on_shelf_time));
            dataBinding.timeValue.setText(item.onShelfTime);
            dataBinding.timeGroup.setVisibility(View.GONE);
            // View.setAlpha needs API 11, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                dataBinding.productImage.setAlpha(1.0f);
            }
        } else if (-1 == item.status) {
            dataBinding.statusText.setText("上架");
            dataBinding.timeLabel.setText(getContext().getResources().getString(R.string.off_shelf_time));
            dataBinding.timeValue.setText(item.offShelfTime);
            dataBinding.timeGroup.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                dataBinding.productImage.setAlpha(0.6f);
            }
        }


        GImageLoader.displayResizeUrl(getContext(), dataBinding.productImage, item.productImage, ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
        dataBinding.previewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Products with status -1 only get a toast; others open the product page with the
                // shop id and product id, both parsed with Long.parseLong, which throws
                // NumberFormatException on non-numeric text.
                if (item.status == -1) {
                    GCommonToast.show(getContext(), getContext().getResources().getString(R.string.cannot_preview_products));
                } else {
                    ProductDetailActivity.start(getContext(), Long.parseLong(Vshop.getInstacne().getVshopInfo().getVshopId()), Long.parseLong(item.productId),
                            item.productUrl,
                            "");
                }
            }
        });
        dataBinding.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu is closed first, then confirmation and removal of the item are left to
                // SellerProductDeleteViewModel.
                dataBinding.swipeLayout.close(true);
                getViewModel(SellerProductDeleteViewModel.class).confirmDeleteProduct(item);
            }
        });
        dataBinding.statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status -1 is sent as 1 at once, with no dialog; any other status goes through
                // the confirmation dialog, which sends -1.
                if (item.status == -1) {
                    //上架
                    itemStatus(item.productId, 1);
                } else {
                    //下架
                    conformStatusProduct(item.productId);

                }
            }
        });
        dataBinding.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.status == -1) {
                    GCommonToast.show(getContext(), getContext().getResources().getString(R.string.cannot_share_products));
                } else {
                    ShareReq req;
                    // An isAllowfanli value of 1 builds the request with true; any other value
                    // builds it with false.
                    if(1 == item.isAllowfanli){
                        req = new ShareReq(true);
                    }else{
                        req = new ShareReq(false);
                    }
                    req.put("type", 3);
                    req.put("shopId", Long.valueOf(Vshop.getInstacne().getVshopInfo().getVshopId()));
                    req.put("shopName", Vshop.getInstacne().getVshopInfo().getVshopName());
                    req.put("prodId", Long.valueOf(item.productId));
                    req.put("kid", "0");
                    // Double.valueOf throws on a null or non-numeric price; the exception is
                    // swallowed, so the request goes out without prodPrice.
                    try {
                        req.put("prodPrice", Double.valueOf(item.productPrice));
                    } catch (Exception e) {
                    }
                    req.put("prodLogo", item.productImage);
                    req.put("imageUrl", item.productImage);
                    req.put("prodName", item.productName);
                    req.put("action", 72);
                    // The filled request reaches ShareMenuActivity as the extra_req extra.
                    Intent intent = new Intent(getContext(), ShareMenuActivity.class);
                    intent.putExtra("extra_req", req);
                    getContext().startActivity(intent);
                }
            }
        });

    }

    /**
     * A single listener, shared by every bind of this item model.
     */
    private SwipeLayout.SwipeListener swipeListener = new SwipeLayout.SwipeListener() {

        @Override
        public void onStartOpen(SwipeLayout layout) {

        }

        // Only a fully opened row reacts; the other callbacks here are empty.
        @Override
        public void onOpen(SwipeLayout layout) {
            SellerProductDeleteViewModel deleteViewModel = getViewModel(SellerProductDeleteViewModel.class);
            deleteViewModel.closeAllSwipeMenuExceptSpecial(layout, true);
        }

        @Override
        public void onStartClose(SwipeLayout layout) {

        }

        @Override
        public void onClose(SwipeLayout layout) {

        }

        @Override
        public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

        }

        @Override
        public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

        }
    };

    /**
     * Asks for confirmation before taking a product off shelf; only the positive button calls
     * itemStatus with -1, and the negative button sends nothing.
     */
    private void conformStatusProduct(final String productId) {
        GCommonDialog dialog = new GCommonDialog.Builder(getContext())
                .setContent("商品下架后可在已下架中查看")
                .setPositiveName(getContext().getResources().getString(R.string.confirm))
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        itemStatus(productId, -1);
                    }
                })
                .setNegativeName(getContext().getResources().getString(R.string.cancel))
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View view) {
                    }
                }).build();
        dialog.show();
    }

    /**
     * Sends the new status for productId through the V2 seller service asynchronously; productId
     * must be numeric, since Long.parseLong runs before the call is queued.
     */
    private void itemStatus(String productId, int status) {
        SellerService sellerService = MApi.instance().getServiceV2(SellerService.class);
        MyShopItemStatusBody body = new MyShopItemStatusBody();
        body.setStatus(status);
        sellerService.putItemStatus(body, Long.parseLong(productId)).enqueue(new MCallback<MBean>() {

            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                // Success shows the same toast text for either status, then calls refresh on the
                // delete view model.
                GCommonToast.show(getContext(), "下架成功");
                getViewModel(SellerProductDeleteViewModel.class).refresh();
            }

            @Override
            protected void onError(int errorCode, String message, Call<MBean> call) {
                // Server-reported errors show their message; onFailure below shows nothing.
                GCommonToast.show(getContext(), message);
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable t) {

            }
        });

    }


}
