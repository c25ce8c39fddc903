/*
 * Binds a layout's views to fields: three view ids map to slots 1 to 3, the constructor lets the
 * library fill a 4-slot array from the root, and each slot is cast to its view type, with the root
 * exposed under two fields. bindView guards construction with a tag check, and since no variables
 * exist, rebinding just resets the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;

import org.cyroza.widget.infiniteindicator.InfiniteIndicatorLayout;

public final class HomeBestHeaderBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    public final InfiniteIndicatorLayout advIndicator;
    public final SimpleDraweeView headAdImage;
    public final LinearLayout headAdLayout;
    public final View rootView;
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.iil_home_best_adv, 1);
        viewIdMap.put(R.id.ll_home_best_head_ad, 2);
        viewIdMap.put(R.id.iv_home_best_head_ad, 3);
    }

    private HomeBestHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: root at 0, iil_home_best_adv at 1, ll_home_best_head_ad at 2,
        // iv_home_best_head_ad at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIdMap);
        this.advIndicator = (InfiniteIndicatorLayout) bindings[1];
        this.headAdImage = (SimpleDraweeView) bindings[3];
        this.headAdLayout = (LinearLayout) bindings[2];
        // rootView and rootLayout hold the same slot-0 object; the LinearLayout cast two lines
        // down throws if the root is of another type.
        this.rootView = (View) bindings[0];
        this.rootView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Last step, so the scheduled rebind sees every field assigned.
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
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it.
        synchronized (this) {
            if (dirtyFlags != 0) {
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
            this.dirtyFlags = 0;
        }
    }

    public static HomeBestHeaderBinding bindView(View view, DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // Only a root tagged with this layout string is accepted; anything else, including null,
        // throws RuntimeException.
        if (!"layout/layout_home_best_header_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new HomeBestHeaderBinding(bindingComponent, view);
    }

}
