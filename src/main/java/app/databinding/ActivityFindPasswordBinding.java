/*
 * Exposes the eight id-bearing views of the activity_find_password layout as final fields, with no
 * variables or expressions bound. bind verifies the root's layout tag before construction. The
 * constructor fills a nine-slot array through mapBindings, copies slots 1 to 8 into fields, clears
 * the root's plain tag and attaches the binding to the root. It then requests a rebind whose
 * executeBindings only resets mDirtyFlags.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import cn.com.cyroza.meixin.R;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Binding for layout activity_find_password; it gives typed access to the views found by id.
 */
public final class ActivityFindPasswordBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnFindPasswordComplete;
    public final CheckBox cbShowPassword;
    public final EditText etNewPassword;
    public final EditText etPhoneCode;
    public final GCommonTitleBar titleBar;
    public final TextView tvFindPasswordGetPhoneCode;
    public final TextView tvPhoneCodeTip;
    public final TextView tvTitle;
    /**
     * Any non-zero value means a rebind is pending; -1 keeps the object dirty until the
     * constructor's invalidateAll sets exactly bit 0x1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.btn_find_password_complete, 1);
        sViewsWithIds.put(R.id.cb_show_password, 2);
        sViewsWithIds.put(R.id.et_new_password, 3);
        sViewsWithIds.put(R.id.et_phone_code, 4);
        sViewsWithIds.put(R.id.title_bar, 5);
        sViewsWithIds.put(R.id.tv_find_password_get_phone_code, 6);
        sViewsWithIds.put(R.id.tv_phone_code_tip, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
    }

    private ActivityFindPasswordBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 passed up is the number of observable local fields, which matches onFieldChange
        // returning false for every call.
        super(bindingComponent, root, 0);
        // Nine slots hold the root at 0 and the eight registered ids at 1 to 8; an id missing from
        // the inflated layout leaves its slot, and so its field, null.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnFindPasswordComplete = (Button) bindings[1];
        this.cbShowPassword = (CheckBox) bindings[2];
        this.etNewPassword = (EditText) bindings[3];
        this.etPhoneCode = (EditText) bindings[4];
        this.titleBar = (GCommonTitleBar) bindings[5];
        this.tvFindPasswordGetPhoneCode = (TextView) bindings[6];
        this.tvPhoneCodeTip = (TextView) bindings[7];
        this.tvTitle = (TextView) bindings[8];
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
            // Read under the same lock that invalidateAll and executeBindings hold for their
            // writes, so a flag set on another thread is seen here.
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

    public static ActivityFindPasswordBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_find_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFindPasswordBinding(bindingComponent, view);
    }
}
