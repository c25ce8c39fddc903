/*
 * Renders product search results in a ListView and lets the seller open a product, share it, add
 * it to the store or remove it from the store. getView recycles rows through a ViewHolder kept in
 * the row's tag, and it tags every clickable view with its row position so that onClick can route
 * by view id. Add and remove call SellerUseCase with the store id read from AppShare and show one
 * shared loading dialog. On success they flip the bean's distribution flag and call
 * notifyDataSetChanged, so getView swaps which button is visible. The first successful add for a
 * given store id also shows a dialog that offers the product manager screen.
 */
package cn.com.cyroza.meixin.logic.seller.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.SellerModule;
import cn.com.cyroza.meixin.logic.seller.model.SellerUseCase;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopDistributionBody;
import cn.com.cyroza.meixin.logic.seller.view.activity.MShopProductManagerActivity;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopSearchProductViewBean;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.view.GCommonLoadingDialog;
import com.cyroza.common.view.GCommonToast;
import com.mx.engine.utils.ListUtils;
import com.mx.engine.utils.SubscriberResult;
import com.mx.network.MBean;
import com.mx.widget.GCommonDialog;

import java.util.List;

public class MShopSearchResultListAdapter extends BaseAdapter implements View.OnClickListener{
    /**
     * The list is held by reference, and the network callbacks change the distribution flags on
     * its items in place, so the caller's list sees those changes too.
     */
    private List<MShopSearchProductViewBean> searchList;
    private Context context;
    private GCommonLoadingDialog dialogLoading;
    /**
     * onClick calls this for share taps without a null check, so it must be set before any row can
     * be shared.
     */
    private OnMenuSelectedListener menuListener;

    public void setMenuListener(OnMenuSelectedListener menuListener) {
        this.menuListener = menuListener;
    }

    public MShopSearchResultListAdapter(Context context, List<MShopSearchProductViewBean> searchList) {
        this.context = context;
        this.searchList = searchList;
    }

    /**
     * Replaces the backing list reference, then redraws every visible row from it.
     */
    public void updateListView(List<MShopSearchProductViewBean> searchList) {
        this.searchList = searchList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView is not called in that case.
        return ListUtils.isEmpty(searchList)?0:searchList.size();
    }

    @Override
    public Object getItem(int position) {
        return ListUtils.isEmpty(searchList)?null:searchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not tied to products and shift when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when there is no recycled view; otherwise the holder stored in
        // the tag gives the child views without repeating findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_mshop_search_result, null);
            holder = new ViewHolder();
            holder.search_product_item = (LinearLayout)convertView.findViewById(R.id.search_product_item);
            holder.search_product_icon = (SimpleDraweeView) convertView.findViewById(R.id.search_product_icon);
            holder.search_product_name = (TextView)convertView.findViewById(R.id.search_product_name);
            holder.search_product_price = (TextView)convertView.findViewById(R.id.search_product_price);
            holder.search_product_commission = (TextView)convertView.findViewById(R.id.search_product_commission);
            holder.search_sale_quantity = (TextView)convertView.findViewById(R.id.search_sale_quantity);
            holder.search_stock = (TextView)convertView.findViewById(R.id.search_stock);
            holder.search_product_share = (TextView)convertView.findViewById(R.id.search_product_share);
            holder.search_add_distribute = (TextView)convertView.findViewById(R.id.search_add_distribute);
            holder.search_cancel_distribute = (TextView)convertView.findViewById(R.id.search_cancel_distribute);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getSalePrice must be non-null. getYuanFormat(2) formats to two decimal places, and the
        // currency sign is put in front.
        MShopSearchProductViewBean item = searchList.get(position);
        GImageLoader.displayResizeUrl(context, holder.search_product_icon, item.getMainImage(),
                ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
        holder.search_product_name.setText(item.getName());
        holder.search_product_price.setText("￥" + item.getSalePrice().getYuanFormat(2) );
        // When there is no commission, the text is cleared, so a recycled row does not keep the
        // commission shown for an earlier item.
        if (item.getComissionMoney() != null){
            holder.search_product_commission.setText(item.getComissionMoney().getYuanFormat(2));
        } else {
            holder.search_product_commission.setText("");
        }
        holder.search_sale_quantity.setText("总销量：" + item.getSaleQuantity());
        holder.search_stock.setText("库存：" + item.getStock());
        // Exactly one of the add and cancel buttons is visible, chosen by the bean's distribution
        // flag, so toggling the flag and redrawing swaps them.
        if (item.isDistribution()){
            holder.search_add_distribute.setVisibility(View.GONE);
            holder.search_cancel_distribute.setVisibility(View.VISIBLE);
        }else{
            holder.search_add_distribute.setVisibility(View.VISIBLE);
            holder.search_cancel_distribute.setVisibility(View.GONE);
        }

        // Views are recycled across positions, so each bind sets the tag again to the current
        // position; otherwise a click would act on whatever row the view showed before.
        holder.search_product_item.setOnClickListener(this);
        holder.search_product_item.setTag(position);

        holder.search_product_share.setOnClickListener(this);
        holder.search_product_share.setTag(position);

        holder.search_add_distribute.setOnClickListener(this);
        holder.search_add_distribute.setTag(position);

        holder.search_cancel_distribute.setOnClickListener(this);
        holder.search_cancel_distribute.setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_product_item:
                // The tag holds an Integer from getView and is unboxed to the row index here.
                int pos = (int) view.getTag();
                onItemClick(pos);
                break;
            case R.id.search_product_share:
                pos = (int) view.getTag();
                menuListener.onShareClicked(pos);
                break;
            case R.id.search_add_distribute:
                pos = (int)view.getTag();
                postDistribution(pos);
                break;
            case R.id.search_cancel_distribute:
                pos = (int)view.getTag();
                deleteDistribution(pos);
                break;
        }
    }

    private void onItemClick(int pos) {
        MShopSearchProductViewBean item = searchList.get(pos);

        // The store id comes from AppShare with 0 as the default. A distributed item opens with
        // the store id as both ids; any other item passes its own shop id as the first argument.
        long storeId = AppShare.get("storeid",0L);
        if(item.isDistribution()) {
            ProductDetailActivity.startMshop(context, storeId,storeId, item.getId(), item.getMainImage(), "");
        } else {
            ProductDetailActivity.startMshop(context, item.getShopId(),storeId, item.getId(), item.getMainImage(), "");
        }
    }

    /**
     * Returns early for an item already in the store, so repeated taps do not post it twice.
     */
    public void postDistribution(final int position) {
        final MShopSearchProductViewBean item = searchList.get(position);
        if(item.isDistribution()) {
            //already distribution
            return ;
        }
        SellerUseCase suc = SellerModule.getInstance().getUserCaseManager().obtainUseCase(SellerUseCase.class);
        MShopDistributionBody body = new MShopDistributionBody();
        body.setShopId(AppShare.get("storeid",0L)) ;
        body.setItemId(item.getId());
        showLoadingDialog();
        suc.postDistributionProduct(body, new SubscriberResult<MBean>() {
            @Override
            public void onSuccess(MBean data) {
                dismissLoadingDialog();
                // The position captured at tap time picks the item to mark, and the redraw then
                // shows the cancel button for that row.
                searchList.get(position).setDistribution(true);
                MShopSearchResultListAdapter.this.notifyDataSetChanged();
                // The key is the store id as a string, for example "42" for store 42, and it
                // defaults to true. showFirstDistributeDialog writes false under that key first,
                // so the dialog appears only after the first successful add for each store id.
                if(AppShare.get("" + String.valueOf(AppShare.get("storeid", 0L)), true)) {
                    showFirstDistributeDialog();
                }
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                GCommonToast.show(context,msg);
            }

            @Override
            public void onFailure(Throwable e) {
                dismissLoadingDialog();
                GCommonToast.show(context, R.string.common_no_network);
            }
        });
    }

    public void showFirstDistributeDialog() {
        // The flag is cleared before the dialog is built, so a second add that succeeds while this
        // dialog is open will not show it again.
        AppShare.set("" + String.valueOf(AppShare.get("storeid", 0L)), false);
        new GCommonDialog.Builder(context)
                .setTitle("上架成功")
                .setContent("可进入“商品管理”对商品进行管理\n及分享赚钱")
                .setNegativeName("去商品管理")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View v) {
                        // The negative button opens the product manager screen from this adapter's
                        // context.
                        MShopSearchResultListAdapter.this.context.startActivity(new Intent(MShopSearchResultListAdapter.this.context, MShopProductManagerActivity.class));
                    }
                })
                .setPositiveName("接着添加")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    // The positive callback does nothing itself, so this choice leaves the user on
                    // the search results.
                    @Override
                    public void onClick(View v) {
                    }
                }).build().show();
    }

    /**
     * Unlike postDistribution, this performs no check of the current flag; the cancel button is
     * visible only for distributed items.
     */
    private void deleteDistribution(final int pos) {
        final MShopSearchProductViewBean item = searchList.get(pos);
        SellerUseCase suc = SellerModule.getInstance().getUserCaseManager().obtainUseCase(SellerUseCase.class);
        showLoadingDialog();
        suc.deleteDistributionProduct(AppShare.get("storeid",0L),item.getId(), new SubscriberResult<MBean>() {
            @Override
            public void onSuccess(MBean data) {
                dismissLoadingDialog();
                // Clearing the flag and redrawing brings back the add button for this row.
                searchList.get(pos).setDistribution(false);
                MShopSearchResultListAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                GCommonToast.show(context,msg);
            }

            @Override
            public void onFailure(Throwable e) {
                dismissLoadingDialog();
                GCommonToast.show(context,"取消失败");
            }
        });
    }

    /**
     * One dialog is created lazily and reused for every request from this adapter. It is dismissed
     * before show, so a second request started while one is pending reuses the same dialog.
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
        // Does nothing when the dialog was never created or is already hidden, so each callback
        // branch can call it without checking.
        if (dialogLoading == null || !dialogLoading.isShowing()) {
            return;
        }
        dialogLoading.dismiss();
    }

    /**
     * The host implements this to handle sharing, and it receives the row position of the tapped
     * share button.
     */
    public interface OnMenuSelectedListener{
        void onShareClicked(int pos);
    }

    /**
     * Caches a row's child views; it is stored as the row's tag and read back on reuse.
     */
    public class ViewHolder {
        private LinearLayout search_product_item;
        private SimpleDraweeView search_product_icon;
        private TextView search_product_name;
        private TextView search_product_price;
        private TextView search_product_commission;
        private TextView search_sale_quantity;
        private TextView search_stock;
        private TextView search_product_share;
        public TextView search_add_distribute;
        public TextView search_cancel_distribute;
    }
}
