/*
 * Holds typed references to the interest screen's save button, two container layouts, recycler and
 * skip text, all found once when the binding is built. Callers reach it through bind, which
 * rejects any view not tagged as this layout's root. The constructor then maps the tree, clears
 * the root's tag and registers the binding on the root. No variable or observable is supported, so
 * a rebind does nothing beyond clearing the pending flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.com.cyroza.meixin.R;

/**
 * Binding for layout activity_mine_interest; it gives typed access to the views found by id.
 */
public final class MineInterestBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnSave;
    public final LinearLayout layoutAfterLogin;
    public final LinearLayout layoutFromMineInfo;
    public final RecyclerView recyclerInterest;
    public final TextView tvSkipInterset;
    /**
     * Starts at -1 with every bit set. The constructor's invalidateAll narrows it to 0x1 before
     * any rebind runs.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.btn_save, 1);
        sViewsWithIds.put(R.id.layout_after_login, 2);
        sViewsWithIds.put(R.id.layout_from_mine_info, 3);
        sViewsWithIds.put(R.id.recycler_interest, 4);
        sViewsWithIds.put(R.id.tv_skip_interset, 5);
    }

    private MineInterestBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root in 0 and the five ids of sViewsWithIds in 1 to 5. For example,
        // R.id.recycler_interest in slot 4 is cast to RecyclerView.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnSave = (Button) bindings[1];
        this.layoutAfterLogin = (LinearLayout) bindings[2];
        this.layoutFromMineInfo = (LinearLayout) bindings[3];
        this.recyclerInterest = (RecyclerView) bindings[4];
        this.tvSkipInterset = (TextView) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings reports true until
        // executeBindings has run.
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static MineInterestBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_mine_interest_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineInterestBinding(bindingComponent, view);
    }
}
