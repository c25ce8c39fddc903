/*
 * Binds an IMViewModel to a layout made of a root LinearLayout, a GCommonTitleBar and a
 * SwipeMenuRefreshRecyclerView. Setting the view model, or a whole-object change notification from
 * it, sets bit 1 in dirtyFlags and requests a rebind, while invalidateAll sets bit 2.
 * executeBindings reads and clears those bits once under the lock. Bit 2 installs the list item
 * factory and a linear layout manager, and either bit pushes the item list, the proxy and the
 * right-top listener onto the views. Instances come from bind, because the constructor is private.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.mx.framework2.view.LayoutManagers;
import com.mx.framework2.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.im.model.IMDataBindingAdapter;
import com.mx.im.view.factory.IMListItemFactory;
import com.mx.im.viewmodel.IMViewModel;
import com.mx.im.viewmodel.viewbean.MessageListBaseViewBean;
import com.mx.widget.swipe.SwipeMenuRefreshRecyclerView;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public final class ImTabF2FragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = null;
    /**
     * Starts at -1 with every bit set, but the constructor's invalidateAll replaces it with 2. Bit
     * 1 means the view model changed and bit 2 means a full rebind.
     */
    private long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final SwipeMenuRefreshRecyclerView recyclerView;
    private IMViewModel viewModel;
    public final GCommonTitleBar titleBar;

    private ImTabF2FragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed objects this binding tracks; slot 0 is the view model
        // registered in setViewModel.
        super(bindingComponent, root, 1);
        // Collects the layout's three views into slots 0 to 2. With no id map, each view is found
        // by its binding tag, which is why every tag is cleared afterwards.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (SwipeMenuRefreshRecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.titleBar.setTag(null);
        setRootTag(root);
        // Queues the first executeBindings, so the factory and layout manager are set even if no
        // view model is ever supplied.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning instead of ORing drops a pending bit 1, but bit 2 alone still passes the
            // mask-3 checks in executeBindings, so no view update is lost.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 31 is the view model, and a value of another type throws
            // ClassCastException here. Any other id returns false.
            case 31:
                setViewModel((IMViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public final void setViewModel(IMViewModel viewModel) {
        // Moves the slot-0 observer to the new view model, so its later notifications reach
        // onFieldChange with localFieldId 0. Passing null leaves slot 0 unobserved.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Tells listeners of this binding that property 31 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged(fieldId);
            default:
                return false;
        }
    }

    private boolean onViewModelChanged(int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the whole-object notification, marks the view model dirty.
            // Notifications for single properties return false and cause no rebind.
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        List<MessageListBaseViewBean> viewModelItemViewBeanList = null;
        PTRRecyclerViewProxy viewModelProxy = null;
        GCommonTitleBar.OnTitleBarListener viewModelRightTopBarClickListener = null;
        long dirtyFlags;
        // Copies and clears the flags under the lock, so a change that arrives while the views are
        // being updated sets a fresh bit and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String itemFactoryClassName = null;
        IMViewModel viewModel = this.viewModel;
        // With a null view model the three locals stay null, and those nulls are still pushed to
        // the views below. Example: after setViewModel alone the flags are 1, so 3 & 1 is non-zero
        // and the values are read, while 2 & 1 is zero and the factory step is skipped.
        if ((3 & dirtyFlags) != 0 && viewModel != null) {
            viewModelItemViewBeanList = viewModel.getItemViewBeanList();
            viewModelProxy = viewModel.getProxy();
            viewModelRightTopBarClickListener = viewModel.getRightTopBarClickListener();
        }
        if ((2 & dirtyFlags) != 0) {
            itemFactoryClassName = IMListItemFactory.getClassName();
        }
        // Runs only after invalidateAll, so the factory and layout manager are set once per full
        // rebind rather than on every view model change.
        if ((2 & dirtyFlags) != 0) {
            this.recyclerView.setItemViewFactory(itemFactoryClassName);
            PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
        if ((3 & dirtyFlags) != 0) {
            this.recyclerView.setItems(viewModelItemViewBeanList);
            this.recyclerView.setProxy(viewModelProxy);
            IMDataBindingAdapter.clickListener(this.titleBar, viewModelRightTopBarClickListener);
        }
    }

    public static ImTabF2FragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_imtab_f2_0".equals(view.getTag())) {
            return new ImTabF2FragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
