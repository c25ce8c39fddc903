/*
 * Holds the views of a layout with a root LinearLayout, a title bar and a
 * PtrSwipeMenuRecyclerView, and accepts a MessageListRecycleViewModel. Nothing from that view
 * model is pushed to the views: it is only stored, and executeBindings just clears the dirty
 * flags, so hasPendingBindings turns false after the first pass. Instances come from bind, which
 * checks the root view's tag before constructing.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.cyroza.meixin.R;

import com.mx.im.history.viewmodel.MessageListRecycleViewModel;
import com.widget.ptr.view.PtrSwipeMenuRecyclerView;

import org.cyroza.widget.GCommonTitleBar;

public final class ImTabFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the title bar and recycler view ids to slots 1 and 2, so mapBindings finds those two
     * views by id. Their tags are therefore left alone, and only the root's tag is cleared.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1L;
    public final LinearLayout messageListLayout;
    public final PtrSwipeMenuRecyclerView messageListRecyclerView;
    public MessageListRecycleViewModel viewModel;
    public final GCommonTitleBar titleBar;

    static {
        viewIdMap.put(R.id.message_list_title_bar, 1);
        viewIdMap.put(R.id.message_list_rv, 2);
    }

    private ImTabFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed objects are tracked, so onFieldChange has nothing to receive and always
        // returns false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.messageListLayout = (LinearLayout) bindings[0];
        this.messageListLayout.setTag(null);
        this.messageListRecyclerView = (PtrSwipeMenuRecyclerView) bindings[2];
        this.titleBar = (GCommonTitleBar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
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
            case 17:
                // Stores the view model without registering an observer, setting a dirty bit or
                // requesting a rebind. A value of another type throws ClassCastException.
                this.viewModel = (MessageListRecycleViewModel) variable;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // There is no expression to evaluate, so clearing the flags is the whole pass. That
            // ends the pending state set by invalidateAll.
            this.dirtyFlags = 0;
        }
    }

    public static ImTabFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, makes this throw a RuntimeException that names the tag it
        // found.
        if ("layout/fragment_imtab_0".equals(view.getTag())) {
            return new ImTabFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
