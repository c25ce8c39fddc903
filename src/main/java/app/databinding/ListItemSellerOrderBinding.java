/*
 * Looks up the eighteen views of a seller order list item: order type and number, a product list
 * with a show-more row, totals and commission, a reason and remark block, and a two-button bar.
 * bind verifies the root's layout tag, then the constructor reads each view from its mapped slot.
 * It also assigns a second, alias field to twelve of those views. No variables or observed fields
 * exist, so rebinding only resets the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import org.cyroza.widget.ListViewInScrollView;

public final class ListItemSellerOrderBinding extends ViewDataBinding {
    public final Button btnLeft;

    public final RelativeLayout btnLayout;

    public final Button btnRight;

    public final ListViewInScrollView productList;

    public final LinearLayout showListLayout;

    public final TextView goodNum;

    public final TextView orderNum;

    public final TextView orderType;

    public final TextView commission;

    public final TextView commissionName;

    public final TextView totalMoney;

    private long dirtyFlags = -1L;

    private final LinearLayout rootLayout;

    /**
     * Mapped like the views above but declared after the private state. reasonLayout comes from
     * the id resean, which is a different id from reason.
     */
    public final TextView reason;
    public final TextView remark;
    public final LinearLayout reasonLayout;
    public final RelativeLayout commissionLayout;
    public final ImageView showImage;
    public final TextView showNum;
    public final TextView text;
    /** The same views under the names that SellerOrderViewHolder uses. */
    public final Button leftButton;
    public final Button rightButton;
    public final RelativeLayout buttonLayout;
    public final ListViewInScrollView orderItemList;
    public final LinearLayout showMoreLayout;
    public final ImageView showImg;
    public final TextView orderNumber;
    public final TextView orderStatus;
    public final TextView totalQuantity;
    public final TextView paymentAmount;
    public final TextView commissionAmount;
    public final TextView commissionLabel;


    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(R.id.tvOrderType, 1);
        viewIndexes.put(R.id.tvOrderNum, 2);
        viewIndexes.put(R.id.listProduct, 3);
        viewIndexes.put(R.id.llShowList, 4);
        viewIndexes.put(R.id.showNum, 5);
        viewIndexes.put(R.id.showImg, 6);
        // Unlike the rest, this id comes from another package's R class; it still maps to slot 7
        // and becomes the field text.
        viewIndexes.put(com.mx.pay.R.id.text, 7);
        viewIndexes.put(R.id.tvTotalMoney, 8);
        viewIndexes.put(R.id.tvGoodNum, 9);
        viewIndexes.put(R.id.rl_orderlist_comlayout, 10);
        viewIndexes.put(R.id.tv_orderlist_commissionname, 11);
        viewIndexes.put(R.id.tv_orderlist_commission, 12);
        viewIndexes.put(R.id.resean, 13);
        viewIndexes.put(R.id.reason, 14);
        viewIndexes.put(R.id.remark, 15);
        viewIndexes.put(R.id.btn_relativelayout, 16);
        viewIndexes.put(R.id.btn_Left, 17);
        viewIndexes.put(R.id.btn_Right, 18);
    }

    private ListItemSellerOrderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nineteen slots: the root at 0 plus the eighteen ids in viewIndexes at 1 to 18. A cast
        // that does not match the view's real type throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, includes, viewIndexes);
        this.btnLeft = (Button)bindings[17];
        this.btnLayout = (RelativeLayout)bindings[16];
        this.btnRight = (Button)bindings[18];
        this.productList = (ListViewInScrollView)bindings[3];
        this.showListLayout = (LinearLayout)bindings[4];
        this.rootLayout = (LinearLayout)bindings[0];
        // Drops the layout tag, so a second bind on this root throws.
        this.rootLayout.setTag(null);
        this.goodNum = (TextView)bindings[9];
        this.orderNum = (TextView)bindings[2];
        this.orderType = (TextView)bindings[1];
        this.commission = (TextView)bindings[12];
        this.commissionName = (TextView)bindings[11];
        this.totalMoney = (TextView)bindings[8];
        this.reason = (TextView) bindings[14];
        this.remark = (TextView) bindings[15];
        this.reasonLayout = (LinearLayout) bindings[13];
        this.commissionLayout = (RelativeLayout) bindings[10];
        this.showImage = (ImageView) bindings[6];
        this.showNum = (TextView)bindings[5];
        this.text = (TextView) bindings[7];
        // Aliases follow their source fields because a blank final cannot be read before it is
        // assigned. Several are renamed: orderStatus is orderType, totalQuantity is goodNum,
        // paymentAmount is totalMoney, and commissionLabel is commissionName.
        this.leftButton = btnLeft;
        this.rightButton = btnRight;
        this.buttonLayout = btnLayout;
        this.orderItemList = productList;
        this.showMoreLayout = showListLayout;
        this.showImg = showImage;
        this.orderNumber = orderNum;
        this.orderStatus = orderType;
        this.totalQuantity = goodNum;
        this.paymentAmount = totalMoney;
        this.commissionAmount = commission;
        this.commissionLabel = commissionName;
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit; requestRebind schedules executeBindings, which clears
                // it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only while the flag is non-zero, that is, between invalidateAll and the next
            // executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No layout variables exist, so every id is refused.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    public static ListItemSellerOrderBinding bind(View root, DataBindingComponent bindingComponent) {
        // A null or different tag throws a RuntimeException with the tag in its message; a null
        // root throws from getTag.
        if (!"layout/listitem_sellerorder_layout_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ListItemSellerOrderBinding(bindingComponent, root);
    }

    /**
     * Identical to bind.
     */
    public static ListItemSellerOrderBinding bindView(View view, DataBindingComponent bindingComponent) {
        return bind(view, bindingComponent);
    }
}
