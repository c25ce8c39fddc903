/*
 * Binds the activity_expert_shop_enter_and_set layout without variables or expressions, so its
 * whole job is to find nine views by id and hand them out as final fields. bind rejects any root
 * whose tag is not this layout's slot-0 tag. The constructor then lets mapBindings walk the tree
 * into a ten-element array, casts slots 1 to 9 into their fields and requests the first rebind,
 * which only resets the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Expert shop settle-in and shop settings: logo, name, description, background and submit.
 */
public final class ActivityExpertShopEnterAndSetBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final GCommonTitleBar titleBar;
    public final RelativeLayout layoutShopLogo;
    public final SimpleDraweeView ivShopLogo;
    public final EditText etShopName;
    public final RelativeLayout layoutShopDescribe;
    public final TextView tvShopDescribe;
    public final RelativeLayout layoutShopBackground;
    public final ImageView ivShopBackground;
    public final TextView tvSubmit;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.rl_shop_logo, 2);
        sViewsWithIds.put(R.id.iv_shop_logo, 3);
        sViewsWithIds.put(R.id.et_shop_name, 4);
        sViewsWithIds.put(R.id.rl_shop_describe, 5);
        sViewsWithIds.put(R.id.tv_shop_describe, 6);
        sViewsWithIds.put(R.id.rl_shop_background, 7);
        sViewsWithIds.put(R.id.iv_shop_background, 8);
        sViewsWithIds.put(R.id.tv_submit, 9);
    }

    private ActivityExpertShopEnterAndSetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots are the root plus the nine ids registered above; the count must be at least
        // the highest registered slot number plus one, or mapBindings has nowhere to put the last
        // view.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.layoutShopLogo = (RelativeLayout) bindings[2];
        // Each cast must match the element type in the layout, otherwise construction fails with a
        // ClassCastException; a layout without the id leaves both the slot and the field null.
        this.ivShopLogo = (SimpleDraweeView) bindings[3];
        this.etShopName = (EditText) bindings[4];
        this.layoutShopDescribe = (RelativeLayout) bindings[5];
        this.tvShopDescribe = (TextView) bindings[6];
        this.layoutShopBackground = (RelativeLayout) bindings[7];
        this.ivShopBackground = (ImageView) bindings[8];
        this.tvSubmit = (TextView) bindings[9];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and asks the framework to schedule executeBindings;
        // hasPendingBindings reports true until that runs.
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
        // No variables are declared for this layout, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static ActivityExpertShopEnterAndSetBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_expert_shop_enter_and_set_0".equals(view.getTag())) {
            return new ActivityExpertShopEnterAndSetBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
