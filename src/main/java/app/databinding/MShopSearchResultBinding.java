/*
 * Gives the search result page typed access to its sort indicator, filter entry and label, result
 * list, and the two default views for empty results and network errors. The layout binds no
 * variables, so showing or hiding the list and the default views is left to the caller.
 * Construction goes through bind's tag check; mapBindings then fills seven slots, the constructor
 * casts six of them and requests a rebind that only clears the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.view.widget.NewIndicator;

import com.mx.widget.GCommonDefaultView;
import org.cyroza.widget.xlistview.XListView;

/**
 * Distribution search result list page: sort tabs, filter entry, the list and the empty and network-error views.
 */
public final class MShopSearchResultBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final NewIndicator sortIndicator;
    public final LinearLayout titleFiltrate;
    public final TextView filtrateText;
    public final XListView listView;
    public final GCommonDefaultView emptyView;
    public final GCommonDefaultView networkErrorView;
    /**
     * Non-zero means pending; the constructor's invalidateAll sets the single bit, and
     * executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    static {
        // emptyView and networkErrorView share a type, so only their ids in slots 5 and 6 tell
        // them apart. Swapping the two entries would swap the fields without any cast failing.
        sViewsWithIds.put(R.id.sort_indicator, 1);
        sViewsWithIds.put(R.id.title_filtrate, 2);
        sViewsWithIds.put(R.id.filtrate_text, 3);
        sViewsWithIds.put(R.id.list_view, 4);
        sViewsWithIds.put(R.id.empty_view, 5);
        sViewsWithIds.put(R.id.network_error_view, 6);
    }

    private MShopSearchResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.sortIndicator = (NewIndicator) bindings[1];
        this.titleFiltrate = (LinearLayout) bindings[2];
        this.filtrateText = (TextView) bindings[3];
        this.listView = (XListView) bindings[4];
        this.emptyView = (GCommonDefaultView) bindings[5];
        this.networkErrorView = (GCommonDefaultView) bindings[6];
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
        // No variable ids are known here; false tells the caller the variable was not taken.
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

    public static MShopSearchResultBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the search result layout's tag passes; anything else throws before any cast runs.
        if ("layout/fragment_mshop_search_result_0".equals(view.getTag())) {
            return new MShopSearchResultBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
