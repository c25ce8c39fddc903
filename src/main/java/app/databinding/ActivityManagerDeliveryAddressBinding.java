/*
 * Gives typed access to the delivery-address layout: a title bar, a default view, two list views
 * under separate ids, two linear layouts and a button. bind checks the layout tag and calls the
 * private constructor. The constructor casts each entry of the mapBindings array into its field,
 * in the order set by sViewsWithIds, then asks for a first rebind. The dirty flag, guarded by the
 * instance lock, is the only mutable state. executeBindings only clears it.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Saved delivery addresses, to manage or to pick one.
 */
public final class ActivityManagerDeliveryAddressBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 7 in put order. For example, lv_address goes to slot 4 and
     * address_list_view goes to slot 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final com.mx.widget.GCommonDefaultView defaultView;
    public final android.widget.LinearLayout layoutAddressList;
    public final android.widget.ListView lvAddress;
    /**
     * This is a separate ListView from lvAddress, bound to its own id address_list_view. Each
     * field gets only the view carrying its id.
     */
    public final android.widget.ListView addressListView;
    public final android.widget.LinearLayout addAddressLayout;
    public final android.widget.Button btnAddAddress;
    /**
     * Starts at -1, becomes 1 in the constructor, and becomes 0 after executeBindings.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.default_view, 2);
        sViewsWithIds.put(R.id.layout_address_list, 3);
        sViewsWithIds.put(R.id.lv_address, 4);
        sViewsWithIds.put(R.id.address_list_view, 5);
        sViewsWithIds.put(R.id.add_address_layout, 6);
        sViewsWithIds.put(R.id.btn_add_address, 7);
    }

    private ActivityManagerDeliveryAddressBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 8 is the root plus seven ids. Every cast below throws if the view under that id
        // has another type.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.defaultView = (com.mx.widget.GCommonDefaultView) bindings[2];
        this.layoutAddressList = (android.widget.LinearLayout) bindings[3];
        this.lvAddress = (android.widget.ListView) bindings[4];
        this.addressListView = (android.widget.ListView) bindings[5];
        this.addAddressLayout = (android.widget.LinearLayout) bindings[6];
        this.btnAddAddress = (android.widget.Button) bindings[7];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // The rebind runs later through executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings has run.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flag under the lock that invalidateAll also uses.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static ActivityManagerDeliveryAddressBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only this layout's exact tag; everything else falls through to the exception.
        if ("layout/activity_manager_delivery_address_0".equals(view.getTag())) {
            return new ActivityManagerDeliveryAddressBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
