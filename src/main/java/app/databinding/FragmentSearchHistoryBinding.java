/*
 * Binds the search entry page: a GCommonTitleBar search bar and two ListViews, for recent searches
 * and for keyword suggestions. bind accepts only a root whose tag is
 * "layout/fragment_topic_search_history_0" and otherwise throws. The constructor maps the three
 * views by id, clears the root's tag, attaches the binding and queues a rebind. Because no
 * variables are declared, the rebind pass only takes and clears the dirty flags.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Search entry page: search bar, recent searches and keyword suggestions.
 */
public final class FragmentSearchHistoryBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final org.cyroza.widget.GCommonTitleBar searchBar;
    public final android.widget.ListView historyList;
    public final android.widget.ListView keywordList;
    /**
     * -1 keeps hasPendingBindings true from construction until the first rebind pass.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_bar, 1);
        sViewsWithIds.put(R.id.history_list, 2);
        sViewsWithIds.put(R.id.keyword_list, 3);
    }

    private FragmentSearchHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 and the search bar, history list and keyword list at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.searchBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.historyList = (android.widget.ListView) bindings[2];
        this.keywordList = (android.widget.ListView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed in one locked step, so an invalidation that races with
        // this pass either happens before it or leaves the flag set for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static FragmentSearchHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        // The accepted tag is the topic search history one; a root with any other tag throws.
        if ("layout/fragment_topic_search_history_0".equals(view.getTag())) {
            return new FragmentSearchHistoryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
