/*
 * Gives typed access to the two TextViews and the root LinearLayout of a red-packet dialog layout.
 * The constructor maps three slots, with the root at 0 and the two ids from the static table after
 * it, and casts them. With no variables, the rest only sets and clears the dirty flag, and bind is
 * the only way to construct it.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

public final class RedPacketDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 1 and 2 must match the indexes cast in the constructor: tv_login_succeed_cancel goes
     * to slot 1 and tv_login_succeed_ticket_centre to slot 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView tvLoginSucceedCancel;
    public final TextView tvLoginSucceedTicketCentre;
    private final LinearLayout rootLayout;
    /**
     * -1 means work is pending from construction; executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.tv_login_succeed_cancel, 1);
        sViewsWithIds.put(R.id.tv_login_succeed_ticket_centre, 2);
    }

    private RedPacketDialogBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.tvLoginSucceedCancel = ((android.widget.TextView) bindings[1]);
        this.tvLoginSucceedTicketCentre = ((android.widget.TextView) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Sets flag 0x1 and schedules a pass that only clears it.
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

    /**
     * Any variable id is refused, since the layout declares none.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass; no view is touched.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static RedPacketDialogBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag is something like `layout/dialog_already_register_user_get_red_packet_0`
        if (!"layout/dialog_already_register_user_get_red_packet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RedPacketDialogBinding(bindingComponent, view);
    }
}
