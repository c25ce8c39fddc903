/*
 * Gives the bind-phone screen typed handles to its complete button, phone and code fields, title
 * bar and get-code text, found once by id when the binding is built. The static id table tells the
 * library's view walk which array slot each view lands in. The constructor casts those slots into
 * final fields and then marks the binding dirty. The layout has no variables or observable fields,
 * so a rebind only clears the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import cn.com.cyroza.meixin.R;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Binding for layout activity_gome_user_login_bind_phone; it gives typed access to the views found by id.
 */
public final class ActivityGomeUserLoginBindPhoneBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for the
     * root, so the ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnComplete;
    public final EditText etCode;
    public final EditText etPhone;
    public final GCommonTitleBar titleBar;
    public final TextView tvGetPhoneCode;
    /**
     * Starts with every bit set, and invalidateAll then sets it to 1. Any non-zero value means a
     * rebind is pending.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.btn_gome_user_phone_complete, 1);
        sViewsWithIds.put(R.id.et_code, 2);
        sViewsWithIds.put(R.id.et_phone, 3);
        sViewsWithIds.put(R.id.title_bar, 4);
        sViewsWithIds.put(R.id.tv_gome_user_phone_get_phone_code, 5);
    }

    private ActivityGomeUserLoginBindPhoneBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observable fields this binding watches, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // The size 6 must be one more than the highest slot in sViewsWithIds, which is 5 here; a
        // view put at slot 6 without raising it would not fit in the array.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Each cast must match the view type declared in the layout, or construction fails with a
        // ClassCastException.
        this.btnComplete = (Button) bindings[1];
        this.etCode = (EditText) bindings[2];
        this.etPhone = (EditText) bindings[3];
        this.titleBar = (GCommonTitleBar) bindings[4];
        this.tvGetPhoneCode = (TextView) bindings[5];
        ((View) bindings[0]).setTag(null);
        // The root's layout tag is cleared just above, after bind has checked it; setRootTag then
        // stores this binding on the root so the library can find it from the view.
        setRootTag(root);
        // Leaves the binding dirty, so hasPendingBindings stays true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Called outside the lock; it asks the library to schedule a rebind, which ends in
        // executeBindings.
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
        // No variable is declared, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to write into the views, so clearing the flag is the whole rebind;
            // after it, hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }

    public static ActivityGomeUserLoginBindPhoneBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag is exactly this layout's tag is accepted; a null tag or another
        // layout's tag throws, with that tag in the message.
        if (!"layout/activity_gome_user_login_bind_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGomeUserLoginBindPhoneBinding(bindingComponent, view);
    }
}
