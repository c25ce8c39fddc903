/*
 * Gives the shake screen typed handles to its title bar, two shake images, tip text, user layout,
 * avatar, nickname and expert badge, plus a private handle to the root. An eight-entry id table
 * drives one view walk, and the constructor casts the resulting slots into final fields. The
 * static inflate method goes through the library's inflate with this layout, which ends in bind's
 * tag check. A locked dirty flag marks pending rebinds, and clearing it is all executeBindings
 * does.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import cn.com.cyroza.meixin.R;

/**
 * Binding for layout activity_imadd_shake; it gives typed access to the views found by id.
 */
public final class ActivityImaddShakeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 8 are filled by id; slot 0 is the root, so 9 entries are needed.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; it becomes 1 in the constructor and 0 after each rebind.
     */
    private long mDirtyFlags = -1;
    /**
     * The root kept as a LinearLayout, so the layout's root must be that type or the constructor's
     * cast fails.
     */
    private final android.widget.LinearLayout mboundView0;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    /**
     * The static image and the animated image are separate drawee views, found by shake_static and
     * shake_animation.
     */
    public final com.facebook.drawee.view.SimpleDraweeView shakeStatic;
    public final com.facebook.drawee.view.SimpleDraweeView shakeAnimation;
    public final android.widget.TextView tipText;
    /**
     * The user layout holds its own avatar, nickname and badge views, but each one still has its
     * own slot and field.
     */
    public final android.widget.LinearLayout userLayout;
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    public final android.widget.TextView nickname;
    public final android.widget.ImageView expertBadge;

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.shake_static, 2);
        sViewsWithIds.put(R.id.shake_animation, 3);
        sViewsWithIds.put(R.id.tip_text, 4);
        sViewsWithIds.put(R.id.user_layout, 5);
        sViewsWithIds.put(R.id.avatar, 6);
        sViewsWithIds.put(R.id.nickname, 7);
        sViewsWithIds.put(R.id.expert_badge, 8);
    }

    private ActivityImaddShakeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 9 is the highest slot, 8, plus one; the id table and this count must change
        // together.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared here, after bind checked it, so that setRootTag below
        // can store the binding in its place.
        this.mboundView0.setTag(null);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.shakeStatic = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.shakeAnimation = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        this.tipText = (android.widget.TextView) bindings[4];
        this.userLayout = (android.widget.LinearLayout) bindings[5];
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[6];
        this.nickname = (android.widget.TextView) bindings[7];
        // A view of another type at expert_badge makes this cast throw when the binding is built.
        this.expertBadge = (android.widget.ImageView) bindings[8];
        setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings is true until executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Called outside the lock; it schedules the rebind that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Locked read matching the locked writes; true means work is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The read and reset happen in one locked step; no view is written after it.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityImaddShakeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates the layout through the library, which checks the root's tag and then builds the
        // binding through bind.
        return android.databinding.DataBindingUtil.<ActivityImaddShakeBinding>inflate(inflater, R.layout.activity_imadd_shake, root, attachToRoot);
    }

    public static ActivityImaddShakeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than this exact layout tag, null included, throws with the tag in the
        // message.
        if (!"layout/activity_imadd_shake_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityImaddShakeBinding(bindingComponent, view);
    }
}
