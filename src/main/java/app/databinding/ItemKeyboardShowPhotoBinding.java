/*
 * Gives typed access to three views of item_keyboard_show_photo: the picture, the frame around the
 * remove control and its icon. The static block numbers each view id, and the constructor uses
 * those numbers as indexes into the array mapBindings returns, casting each slot. No variable is
 * bound, so the dirty flag only tracks whether a rebind was requested since the last
 * executeBindings.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * A picked picture in the comment keyboard, with its remove button.
 */
public final class ItemKeyboardShowPhotoBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView photoImage;
    public final android.widget.FrameLayout removeLayout;
    public final android.widget.ImageView removeIcon;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The numbers 1 to 3 are the array slots read in the constructor, and slot 0 is kept for
        // the root, so changing one here means changing its cast too.
        sViewsWithIds.put(R.id.photo_image, 1);
        sViewsWithIds.put(R.id.remove_layout, 2);
        sViewsWithIds.put(R.id.remove_icon, 3);
    }

    private ItemKeyboardShowPhotoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 4 covers the root plus the three id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.photoImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.removeLayout = (android.widget.FrameLayout) bindings[2];
        this.removeIcon = (android.widget.ImageView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
        long dirtyFlags;
        synchronized (this) {
            // Read and reset under the same lock invalidateAll uses, so an invalidation on another
            // thread lands either before the reset or after it, never halfway.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ItemKeyboardShowPhotoBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_keyboard_show_photo_0".equals(view.getTag())) {
            return new ItemKeyboardShowPhotoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
