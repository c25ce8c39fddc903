/*
 * Holds typed references to the six id'd views of the address form: title bar, name and contact
 * fields, area text, detail field and submit button. The layout has no expressions, so the
 * binding's state is a single dirty bit; invalidateAll sets it and requests a rebind, and
 * executeBindings only clears it.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Add or edit a delivery address.
 */
public final class ActivityAddDeliveryAddressBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final android.widget.EditText edtName;
    public final org.cyroza.widget.DeleteEditText edtContactWay;
    public final android.widget.TextView tvArea;
    public final android.widget.EditText edtDetailAddress;
    public final android.widget.Button btnSubmit;
    private long dirtyFlags = -1L;

    static {
        // Slot numbers index the array mapBindings returns; slot 0 is the root, so six ids need an
        // array of 7.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.edt_name, 2);
        sViewsWithIds.put(R.id.edt_contact_way, 3);
        sViewsWithIds.put(R.id.tv_area, 4);
        sViewsWithIds.put(R.id.edt_detail_address, 5);
        sViewsWithIds.put(R.id.btn_submit, 6);
    }

    private ActivityAddDeliveryAddressBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.edtName = (android.widget.EditText) bindings[2];
        this.edtContactWay = (org.cyroza.widget.DeleteEditText) bindings[3];
        this.tvArea = (android.widget.TextView) bindings[4];
        this.edtDetailAddress = (android.widget.EditText) bindings[5];
        this.btnSubmit = (android.widget.Button) bindings[6];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Queues the first pass; until it runs, hasPendingBindings returns true.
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
            // Read under the same lock that invalidateAll and executeBindings take, so the check
            // sees a consistent flag.
            return dirtyFlags != 0;
        }
    }

    /**
     * The layout binds no expressions, so no variable is taken by id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no change event can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the bit completes the pass; the views keep whatever the screen code sets
            // on them.
            dirtyFlags = 0;
        }
    }

    public static ActivityAddDeliveryAddressBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root lacking this layout's binding tag throws, with the tag actually found in the
        // message.
        if ("layout/activity_add_delivery_address_0".equals(view.getTag())) {
            return new ActivityAddDeliveryAddressBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
