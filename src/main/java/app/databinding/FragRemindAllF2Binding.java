/*
 * Binds a reminder-list fragment layout to a ReminderViewModel. A hint view is shown or hidden
 * from the model's no-reminder flag. A pull-to-refresh list gets the model's item list, a recycler
 * proxy, and the class names of its header, footer and item factory. Dirty bit 0x1 marks a new or
 * changed model and bit 0x2 a full invalidation; setViewModel and onFieldChange raise bits and
 * request a rebind, and executeBindings consumes them under a lock. The list's linear layout
 * manager is applied only on a full invalidation, while item data is refreshed on either bit.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.mx.framework2.view.LayoutManagers;
import com.mx.framework2.view.PullToRefreshRecyclerView;
import com.mx.framework2.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters;
import com.mx.im.view.factory.ReminderListItemFactory;
import com.mx.im.viewmodel.ReminderViewModel;
import com.mx.widget.PullToRefreshFooterView;
import com.mx.widget.PullToRefreshHeaderView;

import org.cyroza.widget.GCommonTitleBar;

public final class FragRemindAllF2Binding extends ViewDataBinding  {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the title bar is found by id, at slot 3; slots 0 to 2 are filled from binding tags.
        sViewsWithIds.put(R.id.im_reminder_notify_bar, 3);
    }

    private long mDirtyFlags = -1L;

    public final RelativeLayout container;

    public final GCommonTitleBar titleBar;

    private final TextView noReminderHint;

    public final PullToRefreshRecyclerView reminderList;


    private ReminderViewModel viewModel;

    private FragRemindAllF2Binding(DataBindingComponent bindingComponent, View root) {
        // One observed-object slot, local field id 0, for the view model.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[3];
        this.noReminderHint = (TextView) bindings[1];
        this.noReminderHint.setTag(null);
        this.reminderList = (PullToRefreshRecyclerView) bindings[2];
        this.reminderList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 drives the layout-manager setup as well as the data refresh.
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 31 is the only one this layout accepts.
            case 31 :
                setViewModel((ReminderViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ReminderViewModel viewModel) {
        // Listens on the new model before storing it, so its property changes reach onFieldChange
        // as local field 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChange(fieldId);
        }
        return false;
    }
    private boolean onViewModelChange(int fieldId) {
        switch (fieldId) {
            // Only property id 0 raises the dirty bit; other ids return false and cause no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared together under the lock, so changes made during this pass
            // schedule a new one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelNoReminderNotify = false;
        int viewModelNoReminderNotifyViewGoneViewVISIBLE = 0;
        com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy viewModelPtrRecyclerViewProxy = null;
        com.mx.im.viewmodel.ReminderViewModel viewModel = this.viewModel;
        java.util.List<com.mx.im.viewmodel.viewbean.ReminderListBaseViewBean> viewModelReminderListItemViewBeanList = null;
        java.lang.String viewClassNameFooterViewClassNameClassName = null;
        java.lang.String viewClassNameReminderListItemFactoryClassName = null;
        java.lang.String viewClassNameHeaderViewClassNameClassName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // Re-registers the listener on the model currently held, keeping observation tied
                // to this.viewModel.
                updateRegistration(0, viewModel);

                // With a null model the flag stays false and the list and proxy stay null, so the
                // hint is hidden.
                if (viewModel != null) {
                    // read viewModel.noReminderNotify
                    viewModelNoReminderNotify = viewModel.isNoReminderNotify();
                    // read viewModel.ptrRecyclerViewProxy
                    viewModelPtrRecyclerViewProxy = viewModel.getPtrRecyclerViewProxy();
                    // read viewModel.reminderListItemViewBeanList
                    viewModelReminderListItemViewBeanList = viewModel.getReminderListItemViewBeanList();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelNoReminderNotify) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // View.VISIBLE when there is no reminder, else View.GONE
                viewModelNoReminderNotifyViewGoneViewVISIBLE = viewModelNoReminderNotify ? android.view.View.VISIBLE : android.view.View.GONE;


                // The header, footer and factory class names are read on every data refresh and
                // handed, with the items and proxy, to bindingPullToRefresh.
                viewClassNameFooterViewClassNameClassName = PullToRefreshFooterView.getClassName();
                viewClassNameReminderListItemFactoryClassName = ReminderListItemFactory.getClassName();
                viewClassNameHeaderViewClassNameClassName = PullToRefreshHeaderView.getClassName();
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.noReminderHint.setVisibility(viewModelNoReminderNotifyViewGoneViewVISIBLE);
            PullToRefreshRecyclerViewDataBindingAdapters.bindingPullToRefresh(this.reminderList, viewModelReminderListItemViewBeanList, viewClassNameFooterViewClassNameClassName, viewClassNameHeaderViewClassNameClassName, viewClassNameReminderListItemFactoryClassName, viewModelPtrRecyclerViewProxy);
        }
        // Only the full-invalidation bit reaches this. E.g. after setViewModel alone the flags are
        // 0x1, and 0x1 & 0x2 is 0, so the layout manager is not applied again.
        if ((dirtyFlags & 0x2L) != 0) {

            PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(this.reminderList, LayoutManagers.linear());
        }
    }

   
    public static FragRemindAllF2Binding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; otherwise a RuntimeException reports the
        // tag found.
        if (!"layout/frag_remind_all_f2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragRemindAllF2Binding(bindingComponent, view);
    }

}
