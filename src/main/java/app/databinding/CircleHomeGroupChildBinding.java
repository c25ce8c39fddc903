/*
 * Binds one hot-group cell to its observable item model: the icon, the name and a click on the
 * whole cell. The model is registered in slot 0 and owns dirty bit 0x1, which setViewModel and
 * onFieldChange set. When the bit is set, executeBindings takes it and pushes all three values
 * from the model into the views.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * One hot group: icon and name; a click opens the group.
 */
public final class CircleHomeGroupChildBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView groupIcon;
    public final android.widget.TextView groupName;
    private com.mx.velrivex.viewmodel.CircleHomeGroupChildItemViewModel viewModel;
    /**
     * Only bit 0x1 is used; invalidateAll in the constructor narrows the -1 start to it.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.group_icon, 1);
        sViewsWithIds.put(R.id.group_name, 2);
    }

    private CircleHomeGroupChildBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the count of observable locals: the single view model in slot 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.groupIcon = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.groupName = (android.widget.TextView) bindings[2];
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
        switch (variableId) {
            case 62:
                setViewModel((com.mx.velrivex.viewmodel.CircleHomeGroupChildItemViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(com.mx.velrivex.viewmodel.CircleHomeGroupChildItemViewModel viewModel) {
        // Listens to the view model, so its notifyChange rebinds the views.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Announces the change under id 62, the id setVariable routes here, then schedules a
        // rebind rather than binding at once.
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    public com.mx.velrivex.viewmodel.CircleHomeGroupChildItemViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change event on the registered model marks the cell dirty, whatever fieldId changed,
        // since all three views read from it.
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Reads and clears the flags under the lock, so a change during the pass sets a new
            // bit for the next one.
            this.dirtyFlags = 0;
        }
        com.mx.velrivex.viewmodel.CircleHomeGroupChildItemViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x1L) != 0) {
            // With a null model nothing is set, so the cell keeps the icon, name and listener of
            // its last model.
            if (viewModel != null) {
                com.cyroza.common.image.Drawee.adaptSrcToDrawee(groupIcon, viewModel.getDrawee());
            }
            if (viewModel != null) {
                groupName.setText(viewModel.getGroupName());
            }
            if (viewModel != null) {
                // The listener sits on the root, so a tap anywhere in the cell runs the model's
                // command.
                getRoot().setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModel.getClickCommand()));
            }
        }
    }

    public static CircleHomeGroupChildBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws.
        if ("layout/item_circletab_hotgroup_inner_f2_0".equals(view.getTag())) {
            return new CircleHomeGroupChildBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
