/*
 * Gives typed access to the views of include_mine_expert_bottom: an application form, card images,
 * status texts and an included failure layout bound as layoutApplied. The static block declares
 * the include at array index 14 and numbers the other thirteen ids. The constructor casts each
 * slot and adopts the nested binding. Invalidation, pending checks and rebinding pass from this
 * binding to layoutApplied, so callers drive both through this one object.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.com.cyroza.meixin.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding for layout include_mine_expert_bottom, with its included parts; it gives typed access to the views found by id.
 */
public final class LayoutBottomBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView applyTip;
    public final LinearLayout bottomContainer;
    public final EditText editCardNumber;
    public final EditText editIntroduction;
    public final EditText editName;
    public final SimpleDraweeView ivCardBackground;
    public final SimpleDraweeView ivCardFront;
    public final SimpleDraweeView ivCardPerson;
    public final ImageView ivUpdate;
    public final LinearLayout layoutForm;
    public final TextView tvIntroductionCount;
    public final TextView tvSelectCategory;
    public final TextView tvStatus;
    public final LayoutAppliedBinding layoutApplied;
    private long mDirtyFlags = -1;

    static {
        // Fifteen entries match the size of the mapped array: the root, thirteen id-mapped views
        // and the included binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The include hangs under the view at index 0, the root. Its binding lands in array slot
        // 14 and is built from include_mine_expert_bottom_failure, the layout LayoutAppliedBinding
        // checks for.
        sIncludes.setIncludes(0, new String[]{"include_mine_expert_bottom_failure"}, new int[]{14}, new int[]{R.layout.include_mine_expert_bottom_failure});
        sViewsWithIds.put(R.id.apply_tip, 1);
        sViewsWithIds.put(R.id.bottom_container, 2);
        sViewsWithIds.put(R.id.edit_card_number, 3);
        sViewsWithIds.put(R.id.edit_introduction, 4);
        sViewsWithIds.put(R.id.edit_name, 5);
        sViewsWithIds.put(R.id.iv_card_background, 6);
        sViewsWithIds.put(R.id.iv_card_front, 7);
        sViewsWithIds.put(R.id.iv_card_person, 8);
        sViewsWithIds.put(R.id.iv_update, 9);
        sViewsWithIds.put(R.id.layout_form, 10);
        sViewsWithIds.put(R.id.tv_introduction_count, 11);
        sViewsWithIds.put(R.id.tv_select_category, 12);
        sViewsWithIds.put(R.id.tv_status, 13);
    }

    private LayoutBottomBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.applyTip = (TextView) bindings[1];
        this.bottomContainer = (LinearLayout) bindings[2];
        this.editCardNumber = (EditText) bindings[3];
        this.editIntroduction = (EditText) bindings[4];
        this.editName = (EditText) bindings[5];
        this.ivCardBackground = (SimpleDraweeView) bindings[6];
        this.ivCardFront = (SimpleDraweeView) bindings[7];
        this.ivCardPerson = (SimpleDraweeView) bindings[8];
        this.ivUpdate = (ImageView) bindings[9];
        this.layoutForm = (LinearLayout) bindings[10];
        this.tvIntroductionCount = (TextView) bindings[11];
        this.tvSelectCategory = (TextView) bindings[12];
        this.tvStatus = (TextView) bindings[13];
        // Slot 14 holds a binding object made for the include, not a View, which is why it is cast
        // to LayoutAppliedBinding.
        this.layoutApplied = (LayoutAppliedBinding) bindings[14];
        // Marks this binding as the container, so a rebind the included binding asks for is sent
        // up to this binding.
        setContainedBinding(this.layoutApplied);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The child is invalidated before this binding schedules its pass, so the next
        // executeBindingsOn finds the child pending too.
        layoutApplied.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's own flag, so a pending child alone is enough to report
        // work.
        if (layoutApplied.hasPendingBindings()) {
            return true;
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
            mDirtyFlags = 0;
        }
        // Runs the included binding's pass from inside this one, after clearing the local flag.
        executeBindingsOn(layoutApplied);
    }

    public static LayoutBottomBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/include_mine_expert_bottom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutBottomBinding(bindingComponent, view);
    }
}
