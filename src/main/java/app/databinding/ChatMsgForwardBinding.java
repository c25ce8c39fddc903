/*
 * Binds the message-forward screen's views to typed fields: a root LinearLayout holding a
 * GCommonTitleBar, a ViewPagerIndicator and a ViewPager. The layout declares no variables, but the
 * ViewDataBinding dirty-flag protocol is still kept. bind checks the root tag and builds the
 * binding. The constructor maps the views, stores itself on the root and schedules a first pass.
 * executeBindings completes that pass by clearing the flag without touching any view.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.cyroza.meixin.R;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.ViewPagerIndicator;

public final class ChatMsgForwardBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each child view's resource id to its slot in the array that mapBindings fills. Slot 0
     * is the root; slots 1 to 3 are the views listed in the static block.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ViewPagerIndicator indicatorMsgForward;
    /**
     * A non-zero value means a rebind is pending. The initial -1 lasts only until the constructor
     * calls invalidateAll.
     */
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final GCommonTitleBar tbarMsgForward;
    public final ViewPager vpMsgForward;

    private ChatMsgForwardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 is the slot count: the root plus three id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.indicatorMsgForward = (ViewPagerIndicator) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // bind has already checked this tag, so it is cleared before setRootTag stores this
        // binding on the root.
        this.rootLayout.setTag(null);
        this.tbarMsgForward = (GCommonTitleBar) bindings[1];
        this.vpMsgForward = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables exist here, so every variable id is rejected with false.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public static ChatMsgForwardBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_chat_msg_forward_0".equals(view.getTag())) {
            return new ChatMsgForwardBinding(bindingComponent, view);
        }
        // A view inflated from another layout, or one with no tag, ends up here. The message
        // prints the tag it found, or null.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sViewsWithIds.put(R.id.tbar_msg_forward, 1);
        sViewsWithIds.put(R.id.indicator_msg_forward, 2);
        sViewsWithIds.put(R.id.vp_msg_forward, 3);
    }
}
