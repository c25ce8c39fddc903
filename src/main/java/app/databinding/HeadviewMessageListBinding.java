/*
 * Binds the headview_message_list layout: a search container, an included message search bar, the
 * networkUnavailableView text and an optional header view model. bind checks the root tag, and the
 * constructor then maps four slots and marks the binding dirty. setViewModel, or setVariable with
 * id 31, stores the model and schedules a rebind. A rebind clears the flag and runs the search
 * bar's pending bindings. invalidateAll and hasPendingBindings also reach through to that child.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;

/**
 * The search bar and network banner above the conversation list.
 */
public final class HeadviewMessageListBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.LinearLayout searchContainer;
    public final ImMessageSearchBarBinding searchBar;
    public final android.widget.TextView networkUnavailableView;
    /**
     * Not registered as an observable, and onFieldChange always returns false, so only a new
     * setViewModel call marks this binding dirty.
     */
    private com.mx.im.history.viewmodel.itemviewmodel.MsgListHeaderViewModel viewModel;
    private long dirtyFlags = -1L;

    static {
        sIncludes = new IncludedLayouts(4);
        // The included im_message_search_bar binding goes into slot 2 of the four-slot array.
        sIncludes.setIncludes(0, new String[] {"im_message_search_bar"}, new int[] {2}, new int[] {R.layout.im_message_search_bar});
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 3 come from these ids; slot 0 is the root.
        sViewsWithIds.put(R.id.search_container, 1);
        sViewsWithIds.put(R.id.network_unavailable_view, 3);
    }

    private HeadviewMessageListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.searchContainer = (android.widget.LinearLayout) bindings[1];
        this.searchBar = (ImMessageSearchBarBinding) bindings[2];
        // Makes the search bar binding a child of this binding.
        setContainedBinding(this.searchBar);
        this.networkUnavailableView = (android.widget.TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Called last, after searchBar is assigned, since invalidateAll uses it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Also marks the search bar dirty, so a full rebind covers the included layout.
        searchBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the search bar alone is enough to report pending work.
        if (searchBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * 31 is the binding id of the view model variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 31) {
            setViewModel((com.mx.im.history.viewmodel.itemviewmodel.MsgListHeaderViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * For example, setViewModel(m) stores m, ORs 0x1 into the flags, reports property 31 as
     * changed and requests a rebind; null is stored the same way.
     */
    public void setViewModel(com.mx.im.history.viewmodel.itemviewmodel.MsgListHeaderViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    public com.mx.im.history.viewmodel.itemviewmodel.MsgListHeaderViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the child runs, so a change raised during the pass sets
            // them again and earns another pass.
            dirtyFlags = 0;
        }
        // Runs the search bar's pending bindings inside this pass.
        executeBindingsOn(searchBar);
        final com.mx.im.history.viewmodel.itemviewmodel.MsgListHeaderViewModel viewModel = this.viewModel;
        if (viewModel != null) {
        }
    }

    public static HeadviewMessageListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.headview_message_list, root, attachToRoot);
    }

    public static HeadviewMessageListBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.headview_message_list, null, false));
    }

    public static HeadviewMessageListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HeadviewMessageListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than this layout's marker, null included, throws instead of building a
        // binding.
        if ("layout/headview_message_list_0".equals(view.getTag())) {
            return new HeadviewMessageListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
