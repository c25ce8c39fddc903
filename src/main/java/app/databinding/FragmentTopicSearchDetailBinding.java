/*
 * Binds the topic search results layout and exposes its title bar, back image, search text, sort
 * indicator, result list, empty view and error view as public fields. bind reaches the private
 * constructor only after the root tag check. The constructor collects nine slots with the root
 * first, casts each id slot to its widget type, tags the root and requests a rebind.
 * executeBindings later only clears the flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Search results page: search bar, sort tabs, result list, empty and error views.
 */
public final class FragmentTopicSearchDetailBinding extends ViewDataBinding {
    /**
     * Null because the layout holds no include tags whose bindings need slots.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.LinearLayout titleLayout;
    public final android.widget.ImageView ivSearchBack;
    public final android.widget.TextView etSearch;
    public final cn.com.cyroza.meixin.logic.search.view.widget.NewIndicator indicator;
    public final org.cyroza.widget.xlistview.XListView listView;
    public final android.widget.LinearLayout emptyView;
    public final android.widget.TextView tvEmpty;
    public final com.mx.widget.GCommonDefaultView errorView;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers here are the indices the constructor reads. The widget class at each id
        // must match the cast there, or construction throws ClassCastException.
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.iv_search_back, 2);
        sViewsWithIds.put(R.id.et_search, 3);
        sViewsWithIds.put(R.id.indicator, 4);
        sViewsWithIds.put(R.id.list_view, 5);
        sViewsWithIds.put(R.id.empty_view, 6);
        sViewsWithIds.put(R.id.tv_empty, 7);
        sViewsWithIds.put(R.id.error_view, 8);
    }

    private FragmentTopicSearchDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root plus eight ids, with slot 0 always the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.titleLayout = (android.widget.LinearLayout) bindings[1];
        this.ivSearchBack = (android.widget.ImageView) bindings[2];
        this.etSearch = (android.widget.TextView) bindings[3];
        this.indicator = (cn.com.cyroza.meixin.logic.search.view.widget.NewIndicator) bindings[4];
        this.listView = (org.cyroza.widget.xlistview.XListView) bindings[5];
        this.emptyView = (android.widget.LinearLayout) bindings[6];
        this.tvEmpty = (android.widget.TextView) bindings[7];
        this.errorView = (com.mx.widget.GCommonDefaultView) bindings[8];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // requestRebind posts the pass for later rather than running it now, so the flag stays set
        // until then.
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static FragmentTopicSearchDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // The layout name and the suffix 0 must match the tag on the inflated root, so a view from
        // another layout fails here.
        if ("layout/fragment_topic_search_detail_layout_0".equals(view.getTag())) {
            return new FragmentTopicSearchDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
