/*
 * Binds activity_mine_order_details by view id. The constructor pulls eight views from the id
 * table: two layouts, a default view, a list, a title bar and three text views used as buttons. It
 * stores them as typed fields. No data is bound, so the dirty flag is the only state, and
 * executeBindings simply resets it.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import cn.com.cyroza.meixin.R;
import com.mx.widget.GCommonDefaultView;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Binding for layout activity_mine_order_details; it gives typed access to the views found by id.
 */
public final class ActivityMineOrderDetailsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout bottomLayout;
    public final LinearLayout contentLayout;
    public final GCommonDefaultView defaultView;
    public final TextView leftButton;
    public final ListView listView;
    public final TextView middleButton;
    public final TextView rightButton;
    public final GCommonTitleBar titleBar;
    private long mDirtyFlags = -1;

    static {
        // Slot numbers 1 to 8 here line up one for one with the casts in the constructor; changing
        // one side alone puts the wrong view behind a field or fails the cast.
        sViewsWithIds.put(R.id.bottom_layout, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.default_view, 3);
        sViewsWithIds.put(R.id.left_button, 4);
        sViewsWithIds.put(R.id.list_view, 5);
        sViewsWithIds.put(R.id.middle_button, 6);
        sViewsWithIds.put(R.id.right_button, 7);
        sViewsWithIds.put(R.id.title_bar, 8);
    }

    private ActivityMineOrderDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Uses nine slots: the root at 0 and the eight ids. Any id the layout lacks leaves a null
        // slot and so a null field.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.bottomLayout = (LinearLayout) bindings[1];
        this.contentLayout = (LinearLayout) bindings[2];
        this.defaultView = (GCommonDefaultView) bindings[3];
        this.leftButton = (TextView) bindings[4];
        this.listView = (ListView) bindings[5];
        this.middleButton = (TextView) bindings[6];
        this.rightButton = (TextView) bindings[7];
        this.titleBar = (GCommonTitleBar) bindings[8];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings report true until the next
            // executeBindings.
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
        // The layout declares no variables, so every id gets false.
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

    public static ActivityMineOrderDetailsBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must name this layout; otherwise the constructor's casts could fail, so the
        // method throws with the actual tag instead.
        if (!"layout/activity_mine_order_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineOrderDetailsBinding(bindingComponent, view);
    }
}
