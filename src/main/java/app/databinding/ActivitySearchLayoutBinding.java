/*
 * Binds the search entry layout. Eleven id-tagged views become public fields, and one
 * SearchHomeModel supplies the click listener for the search text box. The model arrives through
 * setClickHandler, or through setVariable with id 9; either path sets a dirty bit and requests a
 * rebind. executeBindings then clears all bits and, when the model is non-null, installs its
 * listener on etSearch. No other view is touched by binding, and a null model leaves whatever
 * listener was set before in place.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for layout activity_search_layout (search entry screen), with the views found by id and its click handler.
 */
public final class ActivitySearchLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.LinearLayout llTitleBar;
    public final android.widget.ImageView ivSearchBack;
    public final android.widget.LinearLayout llSearchKinds;
    public final android.widget.TextView tvSearchKind;
    public final android.widget.EditText etSearch;
    public final android.widget.ImageView ivSearchSpeak;
    public final android.widget.TextView tvSearchButton;
    public final android.widget.LinearLayout llSearchHistory;
    public final android.widget.ImageView ivSearchHistoryDeleteIcon;
    public final cn.com.cyroza.meixin.logic.search.view.widget.FlowViewGroup flowSearchHistory;
    public final android.widget.ListView listSearchKeyword;
    private cn.com.cyroza.meixin.logic.search.viewmodel.SearchHomeModel clickHandler;
    /**
     * Bit 0x1 marks the click handler and bit 0x2 marks the whole layout. It starts at -1, which
     * counts as dirty until the first rebind.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array. Slot 0 is the root, so the
        // slots run 1 to 11 and must match the casts in the constructor.
        sViewsWithIds.put(R.id.ll_title_bar, 1);
        sViewsWithIds.put(R.id.iv_search_back, 2);
        sViewsWithIds.put(R.id.ll_search_kinds, 3);
        sViewsWithIds.put(R.id.tv_search_kind, 4);
        sViewsWithIds.put(R.id.et_search, 5);
        sViewsWithIds.put(R.id.iv_search_speak, 6);
        sViewsWithIds.put(R.id.tv_search_button, 7);
        sViewsWithIds.put(R.id.ll_search_history, 8);
        sViewsWithIds.put(R.id.iv_search_history_delete_icon, 9);
        sViewsWithIds.put(R.id.flow_search_history, 10);
        sViewsWithIds.put(R.id.list_search_keyword, 11);
    }

    private ActivitySearchLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 12 slots: the root plus the eleven mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.llTitleBar = (android.widget.LinearLayout) bindings[1];
        this.ivSearchBack = (android.widget.ImageView) bindings[2];
        this.llSearchKinds = (android.widget.LinearLayout) bindings[3];
        this.tvSearchKind = (android.widget.TextView) bindings[4];
        this.etSearch = (android.widget.EditText) bindings[5];
        this.ivSearchSpeak = (android.widget.ImageView) bindings[6];
        this.tvSearchButton = (android.widget.TextView) bindings[7];
        this.llSearchHistory = (android.widget.LinearLayout) bindings[8];
        this.ivSearchHistoryDeleteIcon = (android.widget.ImageView) bindings[9];
        this.flowSearchHistory = (cn.com.cyroza.meixin.logic.search.view.widget.FlowViewGroup) bindings[10];
        this.listSearchKeyword = (android.widget.ListView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 rather than OR-ing it, which drops any earlier bits. executeBindings
            // reads none of them, so the rebind still happens.
            mDirtyFlags = 0x2L;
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
        // Only id 9 is accepted, and its value is cast to SearchHomeModel, so a value of another
        // type throws ClassCastException. Any other id returns false, telling the caller the
        // variable was not taken.
        switch (variableId) {
            case 9:
                setClickHandler((cn.com.cyroza.meixin.logic.search.viewmodel.SearchHomeModel) variable);
                return true;
        }
        return false;
    }

    public void setClickHandler(cn.com.cyroza.meixin.logic.search.viewmodel.SearchHomeModel clickHandler) {
        // The field is written before the dirty bit is set, so the rebind this call requests sees
        // the new model.
        this.clickHandler = clickHandler;
        synchronized (this) {
            // Keeps hasPendingBindings true until the scheduled executeBindings runs.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public cn.com.cyroza.meixin.logic.search.viewmodel.SearchHomeModel getClickHandler() {
        return clickHandler;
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
        // Read once into a local, so the null check and the listener call use the same object.
        cn.com.cyroza.meixin.logic.search.viewmodel.SearchHomeModel clickHandler = this.clickHandler;
        if (clickHandler != null) {
            // The listener is fetched from the model again on every rebind, so clicks on the
            // search box reach the handler current at that rebind.
            etSearch.setOnClickListener(clickHandler.onClickListener());
        }
    }

    public static ActivitySearchLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout; any other root throws with its tag in the
        // message.
        if ("layout/activity_search_layout_0".equals(view.getTag())) {
            return new ActivitySearchLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
