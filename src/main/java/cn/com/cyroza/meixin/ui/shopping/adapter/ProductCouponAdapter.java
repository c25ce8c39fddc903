/*
 * A RecyclerView adapter over a public coupon list that the caller fills. Each row inflates the
 * coupon layout, binds it through a generated binding, and shows the amount and minimum spend
 * converted from cents, plus the coupon name. A row click passes its coupon to the public
 * itemAction listener.
 */
package cn.com.cyroza.meixin.ui.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ProductCouponListBinding;
import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.utils.NumberFormatUtil;

import com.mx.talrovo.model.bean.ProductCouponV2;

import listener.CouponSelectListener;

/**
 * The shop coupons on the product page, in a horizontal list; a click hands the coupon to
 * itemAction. Amounts are in cents.
 */
public class ProductCouponAdapter extends RecyclerView.Adapter<ProductCouponAdapter.CouponHolder> {

    private final Context context;
    /**
     * This list is filled by the caller, which must also notify the adapter; the adapter only
     * reads it.
     */
    public final List<ProductCouponV2> coupons = new ArrayList<>();
    /**
     * May stay null, in which case clicks are ignored.
     */
    public CouponSelectListener itemAction;

    public ProductCouponAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_product_coupon_list, parent, false);
        return new CouponHolder(ProductCouponListBinding.bind(view, null));
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        final ProductCouponV2 coupon = coupons.get(position);
        // Amounts are divided by 100 before formatting with the "#" pattern, for example 500 cents
        // gives 5.0 and 2000 gives 20.0.
        holder.binding.couponPrice.setText(NumberFormatUtil.format(coupon.getMoney() / 100d, "#"));
        holder.binding.couponBasePrice.setText(NumberFormatUtil.format(coupon.getMinAmount() / 100d, "#"));
        holder.binding.couponLimit.setText(coupon.getName());
        // The listener is replaced on every bind, so a recycled row always reports the coupon it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemAction != null) {
                    itemAction.onCouponSelected(coupon);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    static class CouponHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so each bind sets text through the binding without new view lookups.
         */
        final ProductCouponListBinding binding;

        CouponHolder(ProductCouponListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
