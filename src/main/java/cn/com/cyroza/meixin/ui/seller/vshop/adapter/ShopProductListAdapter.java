/*
 * Backs the seller's shop product list. Each row is a swipe layout that shows one product's title,
 * image, price, sales, stock and shelf time, with a delete menu behind it and preview, share and
 * shelve actions. Status -1 marks an off-shelf product and drives both the row's look and which
 * actions are allowed. Delete goes through a dialog to DeleteConfirmCallBack and then
 * DeleteResponseCallBack. Taking a product off the shelf goes through a dialog to OffShelfCallBack
 * and then ShelfStatusCallback, while putting one on the shelf calls ShelfStatusCallback directly.
 * Those callbacks read this adapter's context, listener and showLoading, and after a change they
 * call the listener rather than editing the list here.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.vshop.activity.PopAddOrEditProductActivity;
import cn.com.cyroza.meixin.logic.seller.model.api.SellerService;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopProductsResponse;
import cn.com.cyroza.meixin.logic.seller.model.response.MyShopItemStatusBody;
import cn.com.cyroza.meixin.ui.other.activity.ShareMenuActivity;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;
import cn.com.cyroza.meixin.utils.Vshop;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.view.GCommonLoadingDialog;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.share.entity.ShareReq;
import com.mx.network.MApi;
import com.mx.widget.GCommonDialog;
import com.widget.swipe.SwipeLayout;

import java.util.List;

public final class ShopProductListAdapter extends BaseAdapter {

    /**
     * Held by reference; getCount, getItem and getView read it on every call, so whoever owns the
     * list controls its contents.
     */
    private List<MShopProductsResponse.SellerMShopProductsBean.SellerMShopProduct> products;
    /**
     * Package-private because the callback classes read it for toasts and dialogs.
     */
    Context context;

    /**
     * Added to each row's swipe layout during getView.
     */
    private SwipeLayout.SwipeListener swipeListener;

    /**
     * Caches a row's child views; it is stored as the row's tag so recycled rows skip the
     * findViewById lookups.
     */
    final class ProductViewHolder {
        SwipeLayout swipeLayout;
        LinearLayout deleteMenu;

        TextView titleText, saleLabel, saleQuantityText, priceText, stockText;
        TextView saleTimeTitle, timeText; // 上下架时间
        SimpleDraweeView image;

        TextView outIcon;
        LinearLayout timeLayout;
        // 预览
        LinearLayout previewLayout;
        // 分享
        LinearLayout shareLayout;
        // 上下架
        LinearLayout shelvesLayout;
        TextView shelvesText;
        ImageView shelvesIcon;
        // 滑动点击事件
        LinearLayout containerLayout;
    }

    /**
     * Created lazily by showLoading the first time it is called.
     */
    private GCommonLoadingDialog loadingDialog;

    public ShopProductListAdapter(Context context, List<MShopProductsResponse
            .SellerMShopProductsBean.SellerMShopProduct> products,
                                  SwipeLayout.SwipeListener swipeListener) {
        this.context = context;
        this.products = products;
        this.swipeListener = swipeListener;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The list position serves as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ProductViewHolder holder;
        // Only a fresh row inflates the layout and looks up its views; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new ProductViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.weidian_list_item_parent,
                    null);

            holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe_layout);
            holder.deleteMenu =
                    (LinearLayout) convertView.findViewById(R.id.ll_shop_delete_menu);

            holder.titleText =
                    (TextView) convertView.findViewById(R.id.commentsitem_title); // 商品标题
            holder.image =
                    (SimpleDraweeView) convertView.findViewById(R.id.commentsitem_img); // 商品图片
            holder.saleLabel = (TextView) convertView.findViewById(R.id.sale);
            holder.saleQuantityText = (TextView) convertView.findViewById(R.id.sale1); // 实际销量
            holder.priceText =
                    (TextView) convertView.findViewById(R.id.money2); // 价格
            holder.stockText =
                    (TextView) convertView.findViewById(R.id.stock); // 剩余库存
            holder.outIcon = (TextView) convertView.findViewById(R.id.out_icon); // 失效

            holder.timeLayout = (LinearLayout) convertView.findViewById(R.id.linearlayout_time);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.saleTimeTitle = (TextView) convertView.findViewById(R.id.sale_time_title);

            holder.shelvesText = (TextView) convertView.findViewById(R.id.tv_shelves);
            holder.shelvesIcon = (ImageView) convertView.findViewById(R.id.img_shelves);

            holder.previewLayout = (LinearLayout) convertView.findViewById(R.id.rl_preview);
            holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.rl_share);
            holder.shelvesLayout = (LinearLayout) convertView.findViewById(R.id.rl_shelves);
            holder.containerLayout =
                    (LinearLayout) convertView.findViewById(R.id.list_display_view_container);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }

        // A recycled row may still be swiped open from the product it showed before, so it is
        // closed before rebinding.
        if (holder.swipeLayout.getOpenStatus() != SwipeLayout.Status.Close) {
            holder.swipeLayout.close(true);
        }
        holder.swipeLayout.addSwipeListener(swipeListener);
        // Captured as final so that every listener built below acts on the product bound now.
        final MShopProductsResponse.SellerMShopProductsBean.SellerMShopProduct product =
                products.get(position);
        holder.saleQuantityText.setText(products.get(position).getItem().getSaleQuantity() + "");
        holder.timeLayout.setVisibility(View.VISIBLE);
        holder.priceText.setText(context.getResources().getString(R.string.price)
                + products.get(position).getItem().getSalePrice().getYuanFormat(2) + "");
        holder.stockText.setText(products.get(position).getItem().getStock() + "");
        holder.titleText.setText(products.get(position).getItem().getName());
        GImageLoader.displayResizeUrl(context, holder.image,
                products.get(position).getItem().getMainImage(),
                ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);

        // Only -1 counts as off-shelf; any other status is drawn as on-shelf. The shelve button's
        // label offers the opposite action.
        if (product.getItem().getStatus() == -1) { // 下架状态
            holder.shelvesIcon.setBackgroundResource(R.drawable.manager_shelves);
            holder.shelvesText.setText("上架");
            holder.saleTimeTitle.setText(context.getResources().getString(R.string.off_shelf_time));
            // The time text is set only when the date is present; otherwise it keeps whatever a
            // previous bind of this row wrote.
            if (products.get(position).getItem().getOffShelfAt() != null)
                holder.timeText.setText(products.get(position).getItem().getOffShelfAt().toString("yyyy-MM-dd"));
            holder.outIcon.setVisibility(View.VISIBLE);
            // setAlpha needs API 11. Off-shelf images are dimmed to 0.6, and the other branch
            // resets the alpha to 1 so that a recycled row does not stay dimmed.
            if (Build.VERSION.SDK_INT >= 11) {
                holder.image.setAlpha((float) 0.6);
            }
        } else { // 上架状态
            holder.shelvesIcon.setBackgroundResource(R.drawable.manager_share_up);
            holder.shelvesText.setText("下架");
            holder.saleTimeTitle.setText(context.getResources().getString(R.string.on_shelf_time));
            if (products.get(position).getItem().getOnShelfAt() != null)
                holder.timeText.setText(products.get(position).getItem().getOnShelfAt().toString("yyyy-MM-dd"));
            holder.outIcon.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= 11) {
                holder.image.setAlpha((float) 1);
            }
        }

        // Tapping the row body closes an open swipe menu, else opens the product in the editor.
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.swipeLayout.getOpenStatus().equals(SwipeLayout.Status.Open)) {
                    holder.swipeLayout.close();
                } else {
                    // The item id is passed as a String extra together with deal_type 1.
                    context.startActivity(new Intent(context, PopAddOrEditProductActivity.class).putExtra("deal_type", 1).putExtra("item_id", String.valueOf(product.getItem().getId())));
                }
            }
        });

        holder.deleteMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe menu is closed before the dialog opens. The confirm callback receives
                // this adapter and the captured product.
                holder.swipeLayout.close();
                new GCommonDialog.Builder(context)
                        .setTitle(context.getResources().getString(R.string.delete_products))
                        .setContent(context.getResources().getString(R.string.confirm_delete_products))
                        .setPositiveName(context.getResources().getString(R.string.confirm))
                        .setPositiveCallBack(new DeleteConfirmCallBack(ShopProductListAdapter.this, product))
                        .setNegativeName(context.getResources().getString(R.string.cancel))
                        .setNegativeCallBack(new CancelDeleteCallBack(ShopProductListAdapter.this))
                        .build().show();
            }
        });

        // 预览
        holder.previewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Off-shelf products cannot be previewed. For the others, the shop id string is
                // parsed with Long.parseLong, so a non-numeric id throws.
                if (product.getItem().getStatus() == -1) {
                    GCommonToast.show(context, context.getResources().getString(R.string.cannot_preview_products));
                } else {
                    ProductDetailActivity.start(context,
                            Long.parseLong(Vshop.getInstacne().getVshopInfo().getVshopId()),
                            product.getItem().getId(),
                            product.getItem().getMainImage(), "");
                }
            }
        });

        // 分享
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Off-shelf products cannot be shared; only on-shelf ones build a share request.
                if (product.getItem().getStatus() == -1) {
                    GCommonToast.show(context, context.getResources().getString(R.string.cannot_share_products));
                } else {
                    ShareReq req = new ShareReq(false);
                    req.put("type", 3);
                    req.put("shopId", Long.valueOf(Vshop.getInstacne().getVshopInfo().getVshopId()));
                    req.put("shopName", Vshop.getInstacne().getVshopInfo().getVshopName());
                    req.put("prodId", product.getItem().getId());
                    req.put("kid", "0");

                    // Any exception while reading the price leaves prodPrice out, and the share
                    // goes ahead without it.
                    try {
                        req.put("prodPrice", (double) product.getItem().getPrice().getYuan());
                    } catch (Exception e) {
                    }

                    req.put("prodLogo", product.getItem().getMainImage());
                    req.put("imageUrl", product.getItem().getMainImage());

                    req.put("prodName", product.getItem().getName());
                    req.put("action", 72);
                    Intent intent = new Intent(context, ShareMenuActivity.class);
                    intent.putExtra("extra_req", req);
                    context.startActivity(intent);
                }
            }
        });

        // 上下架
        holder.shelvesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Putting a product on the shelf sends status 1 at once with no confirmation;
                // taking it off goes through the dialog in the other branch.
                if (product.getItem().getStatus() == -1) {
                    SellerService service = MApi.instance().getServiceV2(SellerService.class);
                    MyShopItemStatusBody m_body = new MyShopItemStatusBody();
                    m_body.setStatus(1);
                    service.putItemStatus(m_body, product.getItem().getId())
                            .enqueue(new ShelfStatusCallback(ShopProductListAdapter.this, 1));
                    // 上架
                } else { // 下架
                    new GCommonDialog.Builder(context)
                            .setContent("商品下架后可在已下架中查看")
                            .setPositiveName(context.getResources().getString(R.string.confirm))
                            .setPositiveCallBack(new OffShelfCallBack(ShopProductListAdapter.this, product.getItem().getId()))
                            .setNegativeName(context.getResources().getString(R.string.cancel))
                            .setNegativeCallBack(new CancelOffShelfCallBack(ShopProductListAdapter.this))
                            .build().show();
                }
            }
        });
        return convertView;
    }

    /**
     * Called by the callbacks after a successful delete or status change so that the owner can
     * reload the list.
     */
    public interface OnListChangedListener {
        void onListChanged();
    }

    /**
     * Public and may be null; when it is null, the callbacks skip the refresh, and a successful
     * delete also skips its toast.
     */
    public OnListChangedListener listener;

    /**
     * With show false the dialog is dismissed only if it is showing; with show true, show is
     * called even if it is already visible. The dialog can be cancelled by back or by a touch
     * outside it.
     */
    final void showLoading(boolean show) {
        if (null == loadingDialog) {
            loadingDialog = new GCommonLoadingDialog(context);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(true);
        }

        if (loadingDialog.isShowing() && !show) {
            loadingDialog.dismiss();
        } else if (show) {
            loadingDialog.show();
        }
    }
}
