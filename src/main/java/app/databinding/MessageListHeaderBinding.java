/*
 * Binds the message list header to its view model. executeBindings writes the search hint, shows
 * the network banner only when the model reports no network, and sends taps on the search bar to
 * the model's click command with the bar's id. The model comes in through setViewModel, or
 * setVariable with id 31, and either sets the dirty bit and requests a rebind. Unlike the row
 * binding, the model is not registered for change events, so later changes inside it reach the
 * views only after another setViewModel or invalidateAll.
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
 * The search bar and network banner above the message tab's list.
 */
public final class MessageListHeaderBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.LinearLayout searchLayout;
    public final android.widget.TextView searchHintText;
    public final android.widget.TextView networkUnavailableView;
    private com.mx.im.viewmodel.itemviewmodel.MsgListHeaderViewModel viewModel;
    /**
     * Non-zero means a rebind is pending; setViewModel and invalidateAll set the single bit, and
     * executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_layout, 1);
        sViewsWithIds.put(R.id.search_hint_text, 2);
        sViewsWithIds.put(R.id.network_unavailable_view, 3);
    }

    private MessageListHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots: the model is stored but never observed.
        super(bindingComponent, root, 0);
        // Four slots: the root plus search layout, hint and banner in slots 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.searchLayout = (android.widget.LinearLayout) bindings[1];
        this.searchHintText = (android.widget.TextView) bindings[2];
        this.networkUnavailableView = (android.widget.TextView) bindings[3];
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 31 is the binding id of the view model variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 31) {
            setViewModel((com.mx.im.viewmodel.itemviewmodel.MsgListHeaderViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(com.mx.im.viewmodel.itemviewmodel.MsgListHeaderViewModel viewModel) {
        // Only the reference is kept; the model's state is read at the next pass.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Announces variable 31 to this binding's property callbacks before the rebind is
        // scheduled.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    public com.mx.im.viewmodel.itemviewmodel.MsgListHeaderViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change arrives here; false means no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        final com.mx.im.viewmodel.itemviewmodel.MsgListHeaderViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            searchHintText.setText(viewModel.getSearchHint());
            // The flag is negated: isNetAvailable false gives VISIBLE, true gives GONE, so the
            // banner takes no space while the network is up.
            networkUnavailableView.setVisibility(!viewModel.isNetAvailable() ? View.VISIBLE : View.GONE);
            // A new listener each pass, tied to the model read at the start of that pass; the
            // command receives the search layout's id.
            searchLayout.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { viewModel.getClickCommand().execute(v.getId()); } });
        }
    }

    public static MessageListHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil picks the binding class from the layout, so this yields the same kind of
        // object bind builds.
        return DataBindingUtil.inflate(inflater, R.layout.headview_message_list_f2, root, attachToRoot);
    }

    public static MessageListHeaderBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root's XML layout parameters are not applied before bind
        // checks the tag.
        return bind(inflater.inflate(R.layout.headview_message_list_f2, null, false));
    }

    public static MessageListHeaderBinding bind(View view) {
        // Uses the default DataBindingComponent, which is null unless one was set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MessageListHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the header layout's tag passes; any other tag throws and names it.
        if ("layout/headview_message_list_f2_0".equals(view.getTag())) {
            return new MessageListHeaderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
