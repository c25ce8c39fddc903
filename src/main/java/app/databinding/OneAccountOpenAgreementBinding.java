/*
 * Gives typed access to an agreement screen's title bar, two agreement text views and an agree
 * button; the layout binds no expressions. bind checks the root's layout tag, the constructor
 * reads each view from the slot the static id table sets, and the dirty flag only says whether a
 * rebind is pending.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import cn.com.cyroza.meixin.R;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Binding for layout activity_one_account_open_agreement; it gives typed access to the views found by id.
 */
public final class OneAccountOpenAgreementBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots follow the table, not field order: title_bar is slot 2 while btn_agree_agreement is
     * slot 1. Slot 0 is the root, so there are 5 slots in all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnAgreeAgreement;
    public final GCommonTitleBar titleBar;
    public final TextView tvGomeAgreement;
    public final TextView tvGomePayAgreement;
    /**
     * All bits stay set until the constructor's invalidateAll stores 0x1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.btn_agree_agreement, 1);
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.tv_gome_agreement, 3);
        sViewsWithIds.put(R.id.tv_gome_pay_agreement, 4);
    }

    private OneAccountOpenAgreementBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnAgreeAgreement = (Button) bindings[1];
        this.titleBar = (GCommonTitleBar) bindings[2];
        this.tvGomeAgreement = (TextView) bindings[3];
        this.tvGomePayAgreement = (TextView) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Flags are read under the lock that invalidateAll and executeBindings also take.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the superclass was given 0 observed local fields, so there is nothing to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static OneAccountOpenAgreementBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag throws, with that tag in the message.
        if (!"layout/activity_one_account_open_agreement_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OneAccountOpenAgreementBinding(bindingComponent, view);
    }
}
