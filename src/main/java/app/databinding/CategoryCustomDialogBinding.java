/*
 * Binds the three views of a category dialog layout and exposes each one under three field names.
 * The constructor maps a 4-slot array with the static id table and casts the slots. It then copies
 * those references into two further sets of fields, so every name in a set points to the same view
 * object. No variables are bound, and bind checks the layout tag before constructing.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import org.cyroza.widget.ContainsEmojiEditText;

public final class CategoryCustomDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * The tv_count entry comes from a different R class than the other two; mapBindings matches on
     * the id value, so the layout's view must carry that same value for slot 2 to be filled.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ContainsEmojiEditText edtDialogNonEmoji;
    public final TextView tvCount;
    public final TextView tvDialogTitle;
    /** The same views under the names that MShopProductClassifyViewModel uses. */
    public final ContainsEmojiEditText categoryNameInput;
    public final TextView remainingCountText;
    public final TextView dialogTitleText;
    /** The same views under the names that MShopProductManagerViewModel uses. */
    public final ContainsEmojiEditText nameInput;
    public final TextView countText;
    public final TextView titleText;
    private final LinearLayout rootLayout;
    /**
     * -1 keeps hasPendingBindings true until the first pass clears it.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.tv_dialog_title, 1);
        sViewsWithIds.put(com.mx.pay.R.id.tv_count, 2);
        sViewsWithIds.put(R.id.edt_dialog_non_emoji, 3);
    }

    private CategoryCustomDialogBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, sViewsWithIds);
        this.edtDialogNonEmoji = ((org.cyroza.widget.ContainsEmojiEditText) bindings[3]);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.tvCount = ((android.widget.TextView) bindings[2]);
        this.tvDialogTitle = ((android.widget.TextView) bindings[1]);
        // Aliases, not copies: categoryNameInput and nameInput are the very object in
        // edtDialogNonEmoji, so text set through one name is read back through the others.
        this.categoryNameInput = edtDialogNonEmoji;
        this.remainingCountText = tvCount;
        this.dialogTitleText = tvDialogTitle;
        this.nameInput = edtDialogNonEmoji;
        this.countText = tvCount;
        this.titleText = tvDialogTitle;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a pass that only resets the flag, since the layout has no expressions to
        // evaluate.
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
     * No variables: returns false for every id.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields were registered with the base class, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag; hasPendingBindings turns false after this.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static CategoryCustomDialogBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag is something like `layout/dialog_category_custom_0`
        if (!"layout/dialog_category_custom_0".equals(view.getTag())) {
            // A mismatched or missing tag throws before any field is assigned.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CategoryCustomDialogBinding(bindingComponent, view);
    }
}
