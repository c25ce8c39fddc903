/*
 * Binds a two-text item layout to a title view model. bind checks the root's layout tag, and the
 * constructor looks up the two text views. setViewModel, also reached through setVariable, stores
 * the model, registers this binding as its listener at slot 0 and marks the one dirty bit. A
 * change notice from the model sets the same bit through onFieldChange. executeBindings then
 * copies title and content into the text views, so both are refreshed together whichever one
 * changed.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Section title with its subtitle.
 */
public final class CircleHomeTitleItemBinding extends ViewDataBinding {
    /**
     * Null because this layout includes no other layouts.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.TextView titleText;
    public final android.widget.TextView contentText;
    private com.mx.velrivex.viewmodel.CircleHomeTitleItemViewModel viewModel;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to the single bit used.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the array that mapBindings fills; slot 0 is the root.
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.content_text, 2);
    }

    private CircleHomeTitleItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable slots, matching the registration at slot 0 in
        // setViewModel.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.titleText = (android.widget.TextView) bindings[1];
        this.contentText = (android.widget.TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this binding reads, and it covers the view model.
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
            // 62 is the variable id this binding accepts; any other id returns false, so the
            // caller knows the value was not taken.
            case 62:
                setViewModel((com.mx.velrivex.viewmodel.CircleHomeTitleItemViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(com.mx.velrivex.viewmodel.CircleHomeTitleItemViewModel viewModel) {
        // Listens to the view model, so its notifyChange rebinds the views.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        // Schedules the pass that runs executeBindings; two model changes before that pass still
        // give one pass, since both set the same bit.
        super.requestRebind();
    }

    public com.mx.velrivex.viewmodel.CircleHomeTitleItemViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the view model registered in setViewModel, and no other slot exists.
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
            // The flags are read and cleared under the lock, so a change that arrives during the
            // rebind sets a fresh bit and is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.mx.velrivex.viewmodel.CircleHomeTitleItemViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x1L) != 0) {
            // With a null model the texts keep whatever they last showed rather than being
            // cleared.
            if (viewModel != null) {
                titleText.setText(viewModel.getTitle());
            }
            if (viewModel != null) {
                contentText.setText(viewModel.getContent());
            }
        }
    }

    public static CircleHomeTitleItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout is accepted; any other tag, null included, throws.
        if ("layout/item_circletab_title_f2_0".equals(view.getTag())) {
            return new CircleHomeTitleItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
