/*
 * Fills nine text views of a reminder cell from a view model. A caller inflates the cell through
 * either inflate overload, or wraps an existing view with bind, then hands over the model with
 * setViewModel or setVariable(31, ...). That marks the binding dirty and schedules
 * executeBindings, which copies each text from the model. The model is not registered as an
 * observable, so later changes inside it reach the views only when setViewModel or invalidateAll
 * runs again.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;

/**
 * A payment-account (refund) reminder.
 */
public final class ReminderGomepayItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.TextView timeText;
    public final android.widget.TextView titleText;
    public final android.widget.TextView typeHintText;
    public final android.widget.TextView priceText;
    public final android.widget.TextView productNameText;
    public final android.widget.TextView orderIdText;
    public final android.widget.TextView shopNameText;
    public final android.widget.TextView timeHintText;
    public final android.widget.TextView refundTimeText;
    private com.mx.im.viewmodel.itemviewmodel.ReminderItemGomepayViewModle viewModel;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.time_text, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.type_hint_text, 3);
        sViewsWithIds.put(R.id.price_text, 4);
        sViewsWithIds.put(R.id.product_name_text, 5);
        sViewsWithIds.put(R.id.order_id_text, 6);
        sViewsWithIds.put(R.id.shop_name_text, 7);
        sViewsWithIds.put(R.id.time_hint_text, 8);
        sViewsWithIds.put(R.id.refund_time_text, 9);
    }

    private ReminderGomepayItemBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots: the model is held as a plain field and not watched.
        super(bindingComponent, root, 0);
        // 10 is the array size: the root at slot 0 plus the nine text views.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.timeText = (android.widget.TextView) bindings[1];
        this.titleText = (android.widget.TextView) bindings[2];
        this.typeHintText = (android.widget.TextView) bindings[3];
        this.priceText = (android.widget.TextView) bindings[4];
        this.productNameText = (android.widget.TextView) bindings[5];
        this.orderIdText = (android.widget.TextView) bindings[6];
        this.shopNameText = (android.widget.TextView) bindings[7];
        this.timeHintText = (android.widget.TextView) bindings[8];
        this.refundTimeText = (android.widget.TextView) bindings[9];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 31 is the binding id of the view model variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 31) {
            setViewModel((com.mx.im.viewmodel.itemviewmodel.ReminderItemGomepayViewModle) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(com.mx.im.viewmodel.itemviewmodel.ReminderItemGomepayViewModle viewModel) {
        // The model is stored without registering a listener, so the texts refresh only when this
        // setter or invalidateAll runs.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies property listeners with the same id 31 that setVariable dispatches on.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    public com.mx.im.viewmodel.itemviewmodel.ReminderItemGomepayViewModle getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared without being checked, so every pass rewrites all nine texts,
        // whichever change caused it.
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Read once into a final local, so the whole pass uses one model even if the field is
        // replaced meanwhile.
        final com.mx.im.viewmodel.itemviewmodel.ReminderItemGomepayViewModle viewModel = this.viewModel;
        // With a null model the pass writes nothing, so the views keep the texts of the previous
        // model.
        if (viewModel != null) {
            timeText.setText(viewModel.getTime());
            titleText.setText(viewModel.getTitle());
            typeHintText.setText(viewModel.getTypeHint());
            priceText.setText(viewModel.getPrice());
            productNameText.setText(viewModel.getProductName());
            orderIdText.setText(viewModel.getOrderId());
            shopNameText.setText(viewModel.getShopName());
            timeHintText.setText(viewModel.getTimeHint());
            refundTimeText.setText(viewModel.getRefundTime());
        }
    }

    public static ReminderGomepayItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates through DataBindingUtil, which creates the binding for the tagged root and
        // attaches it to root when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.item_reminder_list_gome_payment_f2, root, attachToRoot);
    }

    public static ReminderGomepayItemBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout parameters from the XML are not applied,
        // then binds with the default component.
        return bind(inflater.inflate(R.layout.item_reminder_list_gome_payment_f2, null, false));
    }

    public static ReminderGomepayItemBinding bind(View view) {
        // Uses the component set through DataBindingUtil.setDefaultComponent, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ReminderGomepayItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from this layout fails the tag check and throws.
        if ("layout/item_reminder_list_gome_payment_f2_0".equals(view.getTag())) {
            return new ReminderGomepayItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
