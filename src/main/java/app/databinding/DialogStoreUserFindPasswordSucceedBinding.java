/*
 * Holds direct references to the views of a password-recovery success dialog and binds no data.
 * setVariable accepts no variable, nothing is observed, and executeBindings only clears the dirty
 * flag. The static table maps four view resource ids to slots 1 to 4, so mapBindings places each
 * found view at that slot, while the root occupies slot 0.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

public final class DialogStoreUserFindPasswordSucceedBinding extends ViewDataBinding  {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_dialog_container, 1);
        sViewsWithIds.put(R.id.tv_dialog_store_user_card_no, 2);
        sViewsWithIds.put(R.id.tv_dialog_store_user_phone, 3);
        sViewsWithIds.put(R.id.tv_dialog_to_login, 4);
    }

    private long mDirtyFlags = -1L;

    public final LinearLayout dialogContainer;

    private final LinearLayout rootLayout;

    public final TextView cardNoText;

    public final TextView phoneText;

    public final TextView loginText;



    private DialogStoreUserFindPasswordSucceedBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed-object slots, since no variable is bound.
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.dialogContainer = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root is located by tag, so only its tag is cleared; the id-found views are not
        // touched.
        this.rootLayout.setTag(null);
        this.cardNoText = (TextView) bindings[2];
        this.phoneText = (TextView) bindings[3];
        this.loginText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used here; setting it keeps hasPendingBindings true until
                // executeBindings runs.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to push into views, so a binding pass just resets the flag.
            mDirtyFlags = 0;
        }
    }

   
    public static DialogStoreUserFindPasswordSucceedBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_store_user_find_password_succeed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogStoreUserFindPasswordSucceedBinding(bindingComponent, view);
    }

}
