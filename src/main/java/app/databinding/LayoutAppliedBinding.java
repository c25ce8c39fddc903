/*
 * Maps eight views of include_mine_expert_bottom_failure: a failure tip, three card images and
 * four texts. It is used alone through bind or inside LayoutBottomBinding. That enclosing binding
 * keeps it as layoutApplied, calls its invalidateAll and hasPendingBindings, and runs its pass
 * through executeBindingsOn. Nothing is bound into the views, so its dirty flag only records
 * whether a pass is pending.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import cn.com.cyroza.meixin.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding for layout include_mine_expert_bottom_failure; it gives typed access to the views found by id.
 */
public final class LayoutAppliedBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView failureTip;
    public final SimpleDraweeView ivCardBackground;
    public final SimpleDraweeView ivCardFront;
    public final SimpleDraweeView ivCardPerson;
    public final TextView tvCardNumber;
    public final TextView tvCategory;
    public final TextView tvIntroduction;
    public final TextView tvName;
    private long mDirtyFlags = -1;

    static {
        // Indexes 1 to 8 are read by the constructor's casts, and index 0 is the include's root.
        sViewsWithIds.put(R.id.failure_tip, 1);
        sViewsWithIds.put(R.id.iv_card_background, 2);
        sViewsWithIds.put(R.id.iv_card_front, 3);
        sViewsWithIds.put(R.id.iv_card_person, 4);
        sViewsWithIds.put(R.id.tv_card_number, 5);
        sViewsWithIds.put(R.id.tv_category, 6);
        sViewsWithIds.put(R.id.tv_introduction, 7);
        sViewsWithIds.put(R.id.tv_name, 8);
    }

    private LayoutAppliedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root plus the eight id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.failureTip = (TextView) bindings[1];
        this.ivCardBackground = (SimpleDraweeView) bindings[2];
        this.ivCardFront = (SimpleDraweeView) bindings[3];
        this.ivCardPerson = (SimpleDraweeView) bindings[4];
        this.tvCardNumber = (TextView) bindings[5];
        this.tvCategory = (TextView) bindings[6];
        this.tvIntroduction = (TextView) bindings[7];
        this.tvName = (TextView) bindings[8];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // When nested, the enclosing binding calls invalidateAll again from its own invalidateAll,
        // which just sets the same flag once more.
        invalidateAll();
    }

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
        // Clearing is all a pass does here, and the enclosing LayoutBottomBinding reaches it
        // through executeBindingsOn.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static LayoutAppliedBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag names the failure layout rather than this class, so a root inflated from any
        // other layout is rejected.
        if (!"layout/include_mine_expert_bottom_failure_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutAppliedBinding(bindingComponent, view);
    }
}
