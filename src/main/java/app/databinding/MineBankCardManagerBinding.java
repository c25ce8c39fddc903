/*
 * Gives the bank card manager screen typed access to its title bar, card list, both add-card
 * buttons, and the default, hint and icon views for the empty state. The layout binds no
 * variables, so the class only finds the views once and tracks whether a rebind is pending. bind
 * builds it after rejecting any root whose tag is not this layout's. The constructor then maps
 * eight slots, casts seven and requests a rebind that only clears the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import cn.com.cyroza.meixin.R;
import com.mx.widget.GCommonDefaultView;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Binding for layout activity_mine_bankcardmanager_layout; it gives typed access to the views found by id.
 */
public final class MineBankCardManagerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button addCardBottomButton;
    public final Button addCardButton;
    public final ListView cardListView;
    public final GCommonDefaultView defaultView;
    public final TextView emptyHint;
    public final ImageView emptyIcon;
    public final GCommonTitleBar titleBar;
    /**
     * Any non-zero value means pending; it stays -1 until invalidateAll narrows it to the single
     * bit.
     */
    private long mDirtyFlags = -1;

    static {
        // The entries follow id name order. It is the slot numbers, not the order of the entries,
        // that decide which field each view lands in.
        sViewsWithIds.put(R.id.add_card_bottom_button, 1);
        sViewsWithIds.put(R.id.add_card_button, 2);
        sViewsWithIds.put(R.id.card_list_view, 3);
        sViewsWithIds.put(R.id.default_view, 4);
        sViewsWithIds.put(R.id.empty_hint, 5);
        sViewsWithIds.put(R.id.empty_icon, 6);
        sViewsWithIds.put(R.id.title_bar, 7);
    }

    private MineBankCardManagerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root in slot 0 and the seven mapped views in slots 1 to 7.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.addCardBottomButton = (Button) bindings[1];
        this.addCardButton = (Button) bindings[2];
        this.cardListView = (ListView) bindings[3];
        this.defaultView = (GCommonDefaultView) bindings[4];
        this.emptyHint = (TextView) bindings[5];
        this.emptyIcon = (ImageView) bindings[6];
        this.titleBar = (GCommonTitleBar) bindings[7];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings, which for this layout only resets the flag.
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
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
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
            // Nothing is bound, so clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }

    public static MineBankCardManagerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Checks for a mismatch first and throws; only a root with a matching tag reaches the
        // constructor.
        if (!"layout/activity_mine_bankcardmanager_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineBankCardManagerBinding(bindingComponent, view);
    }
}
