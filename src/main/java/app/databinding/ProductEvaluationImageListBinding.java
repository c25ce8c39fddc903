/*
 * Exposes the image view and root of one inflated list item layout as fields and binds no data to
 * them. The id table puts the image in slot 1, the constructor casts slots 0 and 1, and the single
 * dirty bit set by invalidateAll is cleared by executeBindings without touching a view. Instances
 * come only from bind, after the root's tag is checked.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ProductEvaluationImageListBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * The image id maps to slot 1 and the root takes slot 0, so mapBindings needs 2 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_evaluation_image, 1);
    }

    // views
    public final SimpleDraweeView evaluationImage;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    private ProductEvaluationImageListBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 declares no observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.evaluationImage = (SimpleDraweeView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    /**
     * The scheduled pass has nothing to apply and only clears the bit.
     */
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * There are no variables, so every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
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

    /**
     * Any tag other than this exact layout string, including null, throws a RuntimeException that
     * names it.
     */
    public static ProductEvaluationImageListBinding bind(View view, DataBindingComponent component) {
        if ("layout/listitem_product_evaluation_image_list_0".equals(view.getTag())) {
            return new ProductEvaluationImageListBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
