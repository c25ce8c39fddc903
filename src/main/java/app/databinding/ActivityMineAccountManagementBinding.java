/*
 * Wraps the activity_mine_account_management layout: four linear layouts, three text views and the
 * title bar. Each is cast once in the private constructor from the array that mapBindings builds.
 * bind is the entry point: it checks the root's layout tag and only then constructs the binding.
 * The dirty flag, set by invalidateAll and cleared by executeBindings under the instance lock, is
 * the only changing state. No view is written during a rebind.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.com.cyroza.meixin.R;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Binding for layout activity_mine_account_management; it gives typed access to the views found by id.
 */
public final class ActivityMineAccountManagementBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 8 follow the put order. For example, ll_alert_login_pwd is slot 1 for
     * alertLoginPwdLayout, and ll_up_one_account_open is slot 8 for upOneAccountOpenLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout alertLoginPwdLayout;
    public final LinearLayout alertPayPasswordLayout;
    public final LinearLayout bindPhoneLayout;
    public final TextView payPasswordStateText;
    public final TextView payPasswordTitleText;
    public final TextView phoneText;
    public final GCommonTitleBar titleBar;
    public final LinearLayout upOneAccountOpenLayout;
    /**
     * Starts at -1, is set to 1 by the constructor's invalidateAll, and is set to 0 by
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.ll_alert_login_pwd, 1);
        sViewsWithIds.put(R.id.ll_alert_pay_password, 2);
        sViewsWithIds.put(R.id.ll_bind_phone, 3);
        sViewsWithIds.put(R.id.pay_password_state_text, 4);
        sViewsWithIds.put(R.id.pay_password_title_text, 5);
        sViewsWithIds.put(R.id.phone_text, 6);
        sViewsWithIds.put(R.id.title_bar, 7);
        sViewsWithIds.put(R.id.ll_up_one_account_open, 8);
    }

    private ActivityMineAccountManagementBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 9 is the root plus eight ids. A wrong view type under any id makes its cast
        // throw.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.alertLoginPwdLayout = (LinearLayout) bindings[1];
        this.alertPayPasswordLayout = (LinearLayout) bindings[2];
        this.bindPhoneLayout = (LinearLayout) bindings[3];
        this.payPasswordStateText = (TextView) bindings[4];
        this.payPasswordTitleText = (TextView) bindings[5];
        this.phoneText = (TextView) bindings[6];
        this.titleBar = (GCommonTitleBar) bindings[7];
        this.upOneAccountOpenLayout = (LinearLayout) bindings[8];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings to run later.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so nothing is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag changes; the views keep whatever state code gave them.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityMineAccountManagementBinding bind(View view, DataBindingComponent bindingComponent) {
        // Anything but this layout's exact tag, null included, throws.
        if (!"layout/activity_mine_account_management_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineAccountManagementBinding(bindingComponent, view);
    }
}
