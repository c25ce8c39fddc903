/*
 * Binds the activity_store_user_find_password layout. It exposes two input fields, et_card_no and
 * et_phone, and a submit button as public fields for the screen to read and wire up. With no
 * expressions or variables, the binding tracks only one dirty flag: the constructor raises it and
 * executeBindings clears it.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for {@code activity_store_user_find_password}. The layout binds no expressions; it exposes the views found by id.
 */
public final class ActivityStoreUserFindPasswordBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Each of the three fields comes from the slot that the static table assigns to its id.
     */
    public final android.widget.EditText etCardNo;
    public final android.widget.EditText etPhone;
    public final android.widget.Button btnSubmit;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.et_card_no, 1);
        sViewsWithIds.put(R.id.et_phone, 2);
        sViewsWithIds.put(R.id.btn_submit, 3);
    }

    private ActivityStoreUserFindPasswordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root at 0 and the three ids at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.etCardNo = (android.widget.EditText) bindings[1];
        this.etPhone = (android.widget.EditText) bindings[2];
        this.btnSubmit = (android.widget.Button) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules one rebind, which only resets the dirty flag because nothing in the layout is
        // bound.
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
            return dirtyFlags != 0;
        }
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
            dirtyFlags = 0;
        }
    }

    public static ActivityStoreUserFindPasswordBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from this layout fails here with its tag in the message, rather than
        // failing later at a cast.
        if ("layout/activity_store_user_find_password_0".equals(view.getTag())) {
            return new ActivityStoreUserFindPasswordBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
