/*
 * Maps the bank logo and bank name views of a card-type list row by id, and keeps a dirty flag so
 * the data binding runtime can schedule a rebind. bind checks the root's tag before building the
 * object, and the constructor runs mapBindings once to fill the two view fields. No expressions
 * are bound, so a rebind only clears the flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import cn.com.cyroza.meixin.R;

/**
 * Binding for layout activity_mine_choicecardtype_item; it gives typed access to the views found by id.
 */
public final class CardTypeItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the index each id takes in the array mapBindings returns. Slot 0 is the root, so two
     * ids need an array of 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView bankLogo;
    public final TextView bankName;
    /**
     * Starts with all bits set, so the binding reads as pending; invalidateAll then narrows it to
     * bit 0x1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.bank_logo, 1);
        sViewsWithIds.put(R.id.bank_name, 2);
    }

    private CardTypeItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bankLogo = (ImageView) bindings[1];
        this.bankName = (TextView) bindings[2];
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static CardTypeItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or different tag throws; for example, a null tag gives a message ending in
        // "view:null".
        if (!"layout/activity_mine_choicecardtype_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardTypeItemBinding(bindingComponent, view);
    }
}
