/*
 * Binds one row of the list of users who liked a topic. It finds the avatar image, the expert
 * badge and the name text and exposes them as public fields for other code to fill. No expression
 * or observed field is bound, so a rebind only clears the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * One user who liked a topic.
 */
public final class ListitemGroupFavourBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * The avatar and badge are both image views, with the badge kept separate from the avatar.
     */
    public final com.facebook.drawee.view.SimpleDraweeView ivUserAvatar;
    public final android.widget.ImageView ivExpert;
    public final android.widget.TextView tvUserName;
    private long dirtyFlags = -1L;

    static {
        // There are no includes, so only the three id views are collected.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The avatar, badge and name take slots 1–3, and slot 0 is the root.
        sViewsWithIds.put(R.id.iv_user_avatar, 1);
        sViewsWithIds.put(R.id.iv_expert, 2);
        sViewsWithIds.put(R.id.tv_user_name, 3);
    }

    private ListitemGroupFavourBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root and the three id views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivUserAvatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.ivExpert = (android.widget.ImageView) bindings[2];
        this.tvUserName = (android.widget.TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        // Lets the binding be looked up from its root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the one dirty bit so hasPendingBindings reports work until the next pass.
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
        long dirtyFlags;
        // Clears the flags under the lock that the other flag methods also use.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ListitemGroupFavourBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root not tagged for this layout, null included, with the tag shown in the
        // message.
        if ("layout/listitem_group_favour_0".equals(view.getTag())) {
            return new ListitemGroupFavourBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
