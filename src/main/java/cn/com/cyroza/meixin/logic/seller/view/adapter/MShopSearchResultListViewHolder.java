/*
 * Binds one product search result row for a GBaseViewHolder-based list and handles its share,
 * add-to-store and remove-from-store buttons. initView finds the child views and bindData fills
 * them, keeps the bean in itemBean and registers this holder as click listener. Unlike the list
 * adapter, a successful add or remove updates itemBean and toggles this holder's own buttons
 * directly rather than redrawing a list. Sharing builds a ShareReq and starts ShareMenuActivity
 * for a result, so the context must be an Activity.
 */
package cn.com.cyroza.meixin.logic.seller.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.SellerModule;
import cn.com.cyroza.meixin.logic.seller.model.SellerUseCase;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopDistributionBody;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopSearchProductViewBean;
import cn.com.cyroza.meixin.ui.other.activity.ShareMenuActivity;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.view.GCommonLoadingDialog;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.share.entity.ShareReq;
import com.mx.engine.utils.SubscriberResult;
import com.mx.network.MBean;

public class MShopSearchResultListViewHolder extends GBaseViewHolder<MShopSearchProductViewBean> implements View.OnClickListener {
    /**
     * Passed as the fromClassName extra so the share screen can tell where the request came from.
     */
    private static final String TAG = MShopSearchResultListViewHolder.class.getSimpleName();
    private GCommonLoadingDialog dialogLoading;
    /**
     * onClick handles button taps only when this is non-null.
     */
    private OnMenuSelectedListener menuListener;

    public void setMenuListener(OnMenuSelectedListener menuListener) {
        this.menuListener = menuListener;
    }

    public MShopSearchResultListViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(MShopSearchProductViewBean mShopSearchProductViewBean) {
        // Every bean maps to view type 0, so a single layout serves all rows.
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_mshop_search_result;
    }

    private SimpleDraweeView search_product_icon;
    private TextView search_product_name;
    private TextView search_product_price;
    private TextView search_product_commission;
    private TextView search_sale_quantity;
    private TextView search_stock;
    private TextView search_product_share;
    public TextView search_add_distribute;
    public TextView search_cancel_distribute;

    /**
     * bindData uses the fields set here, so this lookup must have run before the first bind.
     */
    @Override
    public void initView(int position) {
        search_product_icon = (SimpleDraweeView) findViewById(R.id.search_product_icon);
        search_product_name = (TextView) findViewById(R.id.search_product_name);
        search_product_price = (TextView) findViewById(R.id.search_product_price);
        search_product_commission = (TextView) findViewById(R.id.search_product_commission);
        search_sale_quantity = (TextView) findViewById(R.id.search_sale_quantity);
        search_stock = (TextView) findViewById(R.id.search_stock);
        search_product_share = (TextView)findViewById(R.id.search_product_share);
        search_add_distribute = (TextView)findViewById(R.id.search_add_distribute);
        search_cancel_distribute = (TextView)findViewById(R.id.search_cancel_distribute);
    }

    /**
     * Set on each bind; the click handlers act on the bean bound most recently, not on a view's
     * tag.
     */
    private MShopSearchProductViewBean itemBean;

    @Override
    protected void bindData(MShopSearchProductViewBean itemBean, int position) {
        this.itemBean = itemBean;

        GImageLoader.displayResizeUrl(context, search_product_icon, this.itemBean.getMainImage(),
                ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
        search_product_name.setText(this.itemBean.getName());
        // getSalePrice must be non-null; the price is shown in yuan with two decimals after the
        // currency sign.
        search_product_price.setText("￥" + this.itemBean.getSalePrice().getYuanFormat(2));
        // A missing commission clears the old text on a reused view.
        if (this.itemBean.getComissionMoney() != null) {
            search_product_commission.setText(this.itemBean.getComissionMoney().getYuanFormat(2));
        } else {
            search_product_commission.setText("");
        }
        // Shows getThirtyDaysVolume, whereas the list adapter shows getSaleQuantity for the same
        // layout field.
        search_sale_quantity.setText("月销量：" + this.itemBean.getThirtyDaysVolume());
        search_stock.setText("库存：" + this.itemBean.getStock());
        // The distribution flag chooses which one of the two buttons is visible.
        if (this.itemBean.isDistribution()){
            search_add_distribute.setVisibility(View.GONE);
            search_cancel_distribute.setVisibility(View.VISIBLE);
        }else{
            search_add_distribute.setVisibility(View.VISIBLE);
            search_cancel_distribute.setVisibility(View.GONE);
        }

        search_product_share.setOnClickListener(this);
        search_product_share.setTag(this.itemBean);

        search_add_distribute.setOnClickListener(this);
        search_product_share.setTag(this.itemBean);
        search_cancel_distribute.setOnClickListener(this);
        search_cancel_distribute.setTag(this.itemBean);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first. This holder then handles a button only if a menu
        // listener is set, and it routes by view id.
        super.onClick(view);
        if (menuListener != null) {
            view.getTag();
            switch (view.getId()){
                case R.id.search_product_share:
                    onShareClick();
                    break;
                case R.id.search_add_distribute:
                    postDistribution();
                    break;
                case R.id.search_cancel_distribute:
                    deleteDistribution();
                    break;
            }
        }
    }

    public void onItemClick() {
        // Opens the product detail screen with the saved store id (0 if none) together with the
        // bound product's id and image.
        ProductDetailActivity.start(context, AppShare.get("storeid", 0L), itemBean.getId(), itemBean.getMainImage(), "");
    }
    /**
     * Request code used when starting the share screen; the result comes back through the hosting
     * Activity.
     */
    private static final int REQUEST_CODE_FOR_SHARE = 100;

    private void onShareClick()  {
        // Collects the share fields. shopName and shopLogo are sent as empty strings.
        ShareReq req = new ShareReq(true);
        req.put("type",3);
        req.put("shopId", AppShare.get("storeid", 0L));
        req.put("prodId",itemBean.getId());
        // With no share rebate the price is sent as 0.00; otherwise the rebate is converted to
        // yuan, for example 150 fen giving 1.5 if getValueInYuan divides by 100.
        req.put("price", null == itemBean.getShareRebateMoney() ? 0.00 : itemBean.getShareRebateMoney().getValueInYuan());
        req.put("prodLogo", itemBean.getMainImage());
        req.put("prodName", itemBean.getName());
        req.put("shopName","");
        req.put("imageUrl", itemBean.getMainImage());
        req.put("prodPrice", itemBean.getSalePrice().getValueInYuan());
        req.put("shopLogo", "");
        req.put("action", 72);


        Intent intent = new Intent(context, ShareMenuActivity.class);
        intent.putExtra("extra_req", req);
        intent.putExtra("fromClassName", TAG);
        ((Activity)context).startActivityForResult(intent, REQUEST_CODE_FOR_SHARE);
    }

    /**
     * Adds the product to the store. On success, the bean's distribution flag and this row's
     * buttons are switched.
     */
    private void postDistribution() {
        SellerUseCase suc = SellerModule.getInstance().getUserCaseManager().obtainUseCase(SellerUseCase.class);
        MShopDistributionBody body = new MShopDistributionBody();
        body.setShopId(AppShare.get("storeid",0L)) ;
        body.setItemId(itemBean.getId());
        showLoadingDialog();
        // The store id comes from AppShare with 0 as the default, and the item id comes from the
        // bound bean.
        suc.postDistributionProduct(body, new SubscriberResult<MBean>() {
            @Override
            public void onSuccess(MBean data) {
                dismissLoadingDialog();
                itemBean.setDistribution(true);
                // The buttons are swapped directly because this holder is not redrawn through an
                // adapter notification here.
                search_add_distribute.setVisibility(View.GONE);
                search_cancel_distribute.setVisibility(View.VISIBLE);
                GCommonToast.show(context,"上架成功");
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                GCommonToast.show(context,msg);
            }
            @Override
            public void onFailure(Throwable e) {
                // A network failure only hides the dialog and shows no message, and the buttons
                // stay unchanged.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Removes the product from the store. Like adding, it updates the bean and the buttons.
     */
    private void deleteDistribution() {
        SellerUseCase suc = SellerModule.getInstance().getUserCaseManager().obtainUseCase(SellerUseCase.class);
        showLoadingDialog();
        // Passes the store id and item id as separate arguments rather than in a body object.
        suc.deleteDistributionProduct(AppShare.get("storeid",0L),itemBean.getId(), new SubscriberResult<MBean>() {
            @Override
            public void onSuccess(MBean data) {
                dismissLoadingDialog();
                // The bean's flag is updated as well as the buttons, so a later rebind of this
                // bean shows the add button.
                itemBean.setDistribution(false);
                search_add_distribute.setVisibility(View.VISIBLE);
                search_cancel_distribute.setVisibility(View.GONE);
                GCommonToast.show(context,"取消成功");
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                GCommonToast.show(context,msg);
            }

            @Override
            public void onFailure(Throwable e) {
                // As with adding, a failure hides the dialog without a message or any change to
                // the buttons.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * A single dialog per holder is created lazily and reused. Dismissing before show keeps a
     * second request from leaving it in an inconsistent state.
     */
    private void showLoadingDialog() {
        if (dialogLoading == null) {
            dialogLoading = new GCommonLoadingDialog(context);
        }
        if (dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
        dialogLoading.show();
    }

    private void dismissLoadingDialog() {
        // Returns quietly when there is no dialog or it is already hidden, so every callback path
        // can call it.
        if (dialogLoading == null || !dialogLoading.isShowing()) {
            return;
        }
        dialogLoading.dismiss();
    }

    /**
     * The host implements this to receive share, add and remove events with the row position and
     * the bean.
     */
    public interface OnMenuSelectedListener{
        void onShareClicked(int pos, MShopSearchProductViewBean bean);
        void onPostDistributionCliecked(int pos, MShopSearchProductViewBean bean);
        void onDeleteDistributionCliecked(int pos,MShopSearchProductViewBean bean);
    }
}
