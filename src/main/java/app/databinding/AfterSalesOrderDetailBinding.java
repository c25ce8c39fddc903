/*
 * Holds typed references to each id-bearing view of the after-sales order detail layout, so
 * callers can reach the views without looking them up. The static table maps each layout id to a
 * slot in the array that mapBindings fills from the root view, and the private constructor casts
 * each slot into a field. The layout binds no variables, so setVariable and onFieldChange always
 * return false. executeBindings only clears the dirty flag that invalidateAll sets. Callers get an
 * instance through bind, which checks the root view's tag before constructing.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyroza.fxbim.widget.ListViewForScrollView;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.TimeTextView;

public final class AfterSalesOrderDetailBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included layouts, so mapBindings creates no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps each view id to its index in the bindings array. Slots 0 and 1 have no entry here; the
     * views in them are the ones whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ListViewForScrollView afterDetailList;
    public final TextView afterSaleId;
    public final TextView afterSaleStatusName;
    public final TextView afterSaleTypeName;
    public final Button agButton;
    public final TextView applyTime;
    public final TextView buyerId;
    public final View divider;
    public final TextView buyerMobile;
    public final TextView changeTime;
    public final LinearLayout changeTimeLayout;
    public final TextView changeType;
    /**
     * Nonzero while a rebind is pending. Every read and write happens inside synchronized(this),
     * so the UI thread and callers of invalidateAll see one value.
     */
    private long dirtyFlags;
    public final LinearLayout finishTimeLayout;
    public final TextView gomebText;
    public final LinearLayout contentLayout;
    public final RelativeLayout buttonLayout;
    public final LinearLayout reasonLayout;
    private final RelativeLayout rootLayout;
    private final LinearLayout dividerLayout;
    public final TextView name;
    public final GCommonTitleBar titleBar;
    public final TextView overTime;
    public final TextView overTimeName;
    public final TextView payTypeName;
    public final View dividerTwo;
    public final TextView refundReturnType;
    public final TextView refundType;
    public final TextView returnExplain;
    public final RelativeLayout returnGomebLayout;
    public final LinearLayout returnLayout;
    public final TextView returnReason;
    public final TextView returnReasonText;
    public final TextView returnTitle;
    public final LinearLayout returnReasonLayout;
    public final RelativeLayout commissionLayout;
    public final Button ruButton;
    public final ScrollView scrollView;
    public final TextView sellerSendTime;
    public final LinearLayout sellerSendTimeLayout;
    public final Button sendButton;
    public final TextView sendTime;
    public final LinearLayout sendTimeLayout;
    public final LinearLayout timeLayout;
    public final TextView timeDescription;
    public final TimeTextView timeTextView;
    public final TextView totalMoney;
    public final TextView totalText;
    public final TextView commission;
    public final TextView commissionName;

    static  {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        // Each index must match the cast in the constructor that reads it. For example,
        // orderdetail_topbar goes to slot 2 and is read back as titleBar, so changing one side
        // alone would put the wrong view in a field or fail the cast.
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.orderdetail_topbar, 2);
        // This id comes from a different module's R class than the rest of the table, but it still
        // maps into the same slot array.
        sViewsWithIds.put(com.mx.pay.R.id.scrollView, 3);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.afterSaleId, 4);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.afterSaleStatusName, 5);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.afterSaleTypeName, 6);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.after_detail_list, 7);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.layout_reason, 8);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.return_title, 9);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.returnreason_ll, 10);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.name, 11);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.returnReason, 12);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.return_reason, 13);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.returnExplain, 14);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.return_ll, 15);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.payTypeName_text, 16);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.refundReturnType, 17);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.buyerId_text, 18);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.buyerMobile_text, 19);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.refundType, 20);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.return_gomeb_ll, 21);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.gomeb_text, 22);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.total_text, 23);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.totalMoney, 24);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.rl_orderlist_comlayout, 25);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.tv_orderlist_commission, 26);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.tv_orderlist_commissionname, 27);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.applyTime, 28);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.change_time_ll, 29);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.changeType, 30);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.changeTime, 31);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.send_time_ll, 32);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.sendTime, 33);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.seller_send_time_ll, 34);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.seller_sendTime, 35);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.finish_time_ll, 36);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.overTime_name, 37);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.overTime, 38);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.time_ll, 39);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.timetextview, 40);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.timedes, 41);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.layout, 42);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.send_button, 43);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.layout_button, 44);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.ag_button, 45);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.ru_button, 46);
    }

    private AfterSalesOrderDetailBinding(final DataBindingComponent bindingComponent, final View root) {
        // The third argument, 0, says no observable fields are tracked. Starting the flags at -1
        // marks everything dirty until invalidateAll narrows them to the single bit.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // The array size 47 must exceed the highest index in the table (46), or that view would
        // have no slot to land in.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 47, AfterSalesOrderDetailBinding.includedLayouts, AfterSalesOrderDetailBinding.sViewsWithIds);
        this.afterDetailList = (ListViewForScrollView)bindings[7];
        this.afterSaleId = (TextView)bindings[4];
        this.afterSaleStatusName = (TextView)bindings[5];
        this.afterSaleTypeName = (TextView)bindings[6];
        this.agButton = (Button)bindings[45];
        this.applyTime = (TextView)bindings[28];
        this.buyerId = (TextView)bindings[18];
        this.divider = (View)bindings[1];
        // Setting the tag to null removes the marker that was on this view when mapBindings
        // located it.
        this.divider.setTag(null);
        this.buyerMobile = (TextView)bindings[19];
        this.changeTime = (TextView)bindings[31];
        this.changeTimeLayout = (LinearLayout)bindings[29];
        this.changeType = (TextView)bindings[30];
        this.finishTimeLayout = (LinearLayout)bindings[36];
        this.gomebText = (TextView)bindings[22];
        this.contentLayout = (LinearLayout)bindings[42];
        this.buttonLayout = (RelativeLayout)bindings[44];
        this.reasonLayout = (LinearLayout)bindings[8];
        this.rootLayout = (RelativeLayout)bindings[0];
        // The root's tag is cleared the same way; bind has already compared it against the layout
        // name.
        this.rootLayout.setTag(null);
        this.dividerLayout = (LinearLayout)bindings[1];
        this.dividerLayout.setTag(null);
        this.name = (TextView)bindings[11];
        this.titleBar = (GCommonTitleBar)bindings[2];
        this.overTime = (TextView)bindings[38];
        this.overTimeName = (TextView)bindings[37];
        this.payTypeName = (TextView)bindings[16];
        this.dividerTwo = (View)bindings[1];
        this.dividerTwo.setTag(null);
        this.refundReturnType = (TextView)bindings[17];
        this.refundType = (TextView)bindings[20];
        this.returnExplain = (TextView)bindings[14];
        this.returnGomebLayout = (RelativeLayout)bindings[21];
        this.returnLayout = (LinearLayout)bindings[15];
        this.returnReason = (TextView)bindings[12];
        this.returnReasonText = (TextView)bindings[13];
        this.returnTitle = (TextView)bindings[9];
        this.returnReasonLayout = (LinearLayout)bindings[10];
        this.commissionLayout = (RelativeLayout)bindings[25];
        this.ruButton = (Button)bindings[46];
        this.scrollView = (ScrollView)bindings[3];
        this.sellerSendTime = (TextView)bindings[35];
        this.sellerSendTimeLayout = (LinearLayout)bindings[34];
        this.sendButton = (Button)bindings[43];
        this.sendTime = (TextView)bindings[33];
        this.sendTimeLayout = (LinearLayout)bindings[32];
        this.timeLayout = (LinearLayout)bindings[39];
        this.timeDescription = (TextView)bindings[41];
        this.timeTextView = (TimeTextView)bindings[40];
        this.totalMoney = (TextView)bindings[24];
        this.totalText = (TextView)bindings[23];
        this.commission = (TextView)bindings[26];
        this.commissionName = (TextView)bindings[27];
        // Attaches this binding to the root so the binding can later be retrieved from that view.
        this.setRootTag(root);
        // Sets the single dirty bit and schedules a rebind; the resulting executeBindings just
        // clears it.
        this.invalidateAll();
    }
    
    /**
     * Assigns 1 rather than ORing it in, because bit 1 is the only flag this layout uses.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    /**
     * True from construction until executeBindings runs and zeroes the flag.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    /**
     * No layout variables exist, so every variable id is rejected with false and the object is
     * ignored.
     */
    public boolean setVariable(final int n, final Object o) {
        return false;
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
    
    /**
     * The root's tag must equal the layout's first-variant name. A missing tag also fails the
     * equals check and appears as "null" in the exception message.
     */
    public static AfterSalesOrderDetailBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        if (!"layout/activity_seller_aftersales_orderdetail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AfterSalesOrderDetailBinding(dataBindingComponent, view);
    }
}
