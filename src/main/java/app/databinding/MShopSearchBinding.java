/*
 * Exposes the views of the distribution search page as typed fields: the search bar with its type
 * selector, field, clear and search controls, the history area with its word flow, and the
 * suggestion list. No variables are bound, so every change to these views comes from the caller;
 * this class only finds them once. bind checks the root's layout tag. The constructor then asks
 * mapBindings for thirteen slots, casts each to its widget type and requests one rebind that only
 * clears the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.view.widget.FlowViewGroup;

/**
 * Distribution product search entry: search bar, history words and suggestions.
 */
public final class MShopSearchBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout statusBarPaddingView;
    public final ImageView backIcon;
    public final LinearLayout searchKindsLayout;
    public final TextView searchTypeText;
    public final LinearLayout xpopShopLayout;
    public final EditText searchEdit;
    public final ImageView deleteIcon;
    public final TextView searchButton;
    public final LinearLayout searchHistoryLayout;
    public final ImageView searchHistoryDeleteIcon;
    public final FlowViewGroup historyFlowView;
    public final ListView associationalListView;
    /**
     * Any non-zero value means a rebind is pending. It is set to the single bit by invalidateAll
     * and cleared by executeBindings.
     */
    private long dirtyFlags = -1L;

    static {
        // Slot numbers run 1 to 12 and must match the indexes the constructor reads. Adding a view
        // takes a new id entry, a larger slot count and a new cast.
        sViewsWithIds.put(R.id.status_bar_padding_view, 1);
        sViewsWithIds.put(R.id.iv_search_back, 2);
        sViewsWithIds.put(R.id.ll_search_kinds, 3);
        sViewsWithIds.put(R.id.search_type_text, 4);
        sViewsWithIds.put(R.id.xpop_shop_layout, 5);
        sViewsWithIds.put(R.id.search_edit, 6);
        sViewsWithIds.put(R.id.iv_delete_icon, 7);
        sViewsWithIds.put(R.id.tv_search_button, 8);
        sViewsWithIds.put(R.id.search_history_layout, 9);
        sViewsWithIds.put(R.id.iv_search_history_delete_icon, 10);
        sViewsWithIds.put(R.id.history_flow_view, 11);
        sViewsWithIds.put(R.id.associational_list_view, 12);
    }

    private MShopSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Thirteen slots: the twelve mapped views plus the root in slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.statusBarPaddingView = (LinearLayout) bindings[1];
        this.backIcon = (ImageView) bindings[2];
        this.searchKindsLayout = (LinearLayout) bindings[3];
        this.searchTypeText = (TextView) bindings[4];
        this.xpopShopLayout = (LinearLayout) bindings[5];
        this.searchEdit = (EditText) bindings[6];
        this.deleteIcon = (ImageView) bindings[7];
        this.searchButton = (TextView) bindings[8];
        this.searchHistoryLayout = (LinearLayout) bindings[9];
        this.searchHistoryDeleteIcon = (ImageView) bindings[10];
        // FlowViewGroup is a widget of this app; the cast succeeds only if the layout uses that
        // class for this id.
        this.historyFlowView = (FlowViewGroup) bindings[11];
        this.associationalListView = (ListView) bindings[12];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings, which for this layout only resets the dirty flag.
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
            // The same lock guards every write, so this reads a settled value.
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
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static MShopSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // For example, a view from another layout carries a different tag, so equals fails and the
        // message shows that tag. A view with no tag shows null.
        if ("layout/activity_mshop_distribution_search_0".equals(view.getTag())) {
            return new MShopSearchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
