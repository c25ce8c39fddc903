/*
 * Gives typed access to the views of the invoice layout: a title bar, two radio groups with two
 * buttons each, a linear layout and two edit fields. bind checks the root's layout tag and then
 * calls the private constructor. The constructor walks the inflated tree once with mapBindings,
 * casts each found view into a final field and asks for a first rebind. The only mutable state is
 * the dirty flag: invalidateAll sets it and executeBindings clears it, both under the instance
 * lock. No view is written during a rebind.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Invoice information of an order.
 */
public final class ActivityInvoiceInfoBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is kept for the
     * root, so the ten ids take slots 1 to 10 in the order they are put below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final org.cyroza.widget.ComplexRadioGroup invoiceTypeGroup;
    public final android.widget.RadioButton noInvoiceButton;
    public final android.widget.RadioButton invoiceButton;
    public final android.widget.LinearLayout invoiceTitleLayout;
    public final org.cyroza.widget.ComplexRadioGroup invoiceTitleGroup;
    public final android.widget.RadioButton personalTitleButton;
    public final android.widget.RadioButton companyTitleButton;
    public final android.widget.EditText personalTitleEdit;
    public final android.widget.EditText companyTitleEdit;
    /**
     * Starts at -1, with all bits set. The constructor's invalidateAll turns it into 1, and
     * executeBindings turns it into 0. Any nonzero value means a rebind is still pending.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.invoice_type_group, 2);
        sViewsWithIds.put(R.id.rb_invoice_type_default, 3);
        sViewsWithIds.put(R.id.rb_invoice_type_normal, 4);
        sViewsWithIds.put(R.id.invoice_title_layout, 5);
        sViewsWithIds.put(R.id.invoice_title_group, 6);
        sViewsWithIds.put(R.id.rb_invoice_title_personal, 7);
        sViewsWithIds.put(R.id.rb_invoice_title_company, 8);
        sViewsWithIds.put(R.id.personal_title_edit, 9);
        sViewsWithIds.put(R.id.company_title_edit, 10);
    }

    private ActivityInvoiceInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 11 is the root plus the ten mapped ids, and it must stay above the highest slot
        // in sViewsWithIds. Each cast below throws ClassCastException if the view with that id in
        // the layout has another type.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.invoiceTypeGroup = (org.cyroza.widget.ComplexRadioGroup) bindings[2];
        this.noInvoiceButton = (android.widget.RadioButton) bindings[3];
        this.invoiceButton = (android.widget.RadioButton) bindings[4];
        this.invoiceTitleLayout = (android.widget.LinearLayout) bindings[5];
        this.invoiceTitleGroup = (org.cyroza.widget.ComplexRadioGroup) bindings[6];
        this.personalTitleButton = (android.widget.RadioButton) bindings[7];
        this.companyTitleButton = (android.widget.RadioButton) bindings[8];
        this.personalTitleEdit = (android.widget.EditText) bindings[9];
        this.companyTitleEdit = (android.widget.EditText) bindings[10];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because no variable sets its own bit. Any nonzero value
            // counts as pending.
            dirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // Taking the same lock as invalidateAll keeps hasPendingBindings consistent with what has
        // been executed.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static ActivityInvoiceInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged exactly with this layout's string is accepted. Any other tag,
        // including null, ends in the RuntimeException below.
        if ("layout/activity_invoice_info_0".equals(view.getTag())) {
            return new ActivityInvoiceInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
