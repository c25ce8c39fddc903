/*
 * Binds a prompt row to its observable model: the prompt text, the button label and the button's
 * click. The model in slot 0 owns dirty bit 0x1, which setViewModel and the model's change events
 * set. When the bit is set, executeBindings copies all three values from the model into the views.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Prompt row (log in, choose interests, publish a topic) with its button.
 */
public final class CircleHomeReasonToDoBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.TextView reasonText;
    public final android.widget.Button actionButton;
    private com.mx.velrivex.viewmodel.CircleHomeReasonToDoViewModel viewModel;
    /**
     * Only bit 0x1 is used; starting at -1 keeps the row pending until the first pass.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reason_text, 1);
        sViewsWithIds.put(R.id.action_button, 2);
    }

    private CircleHomeReasonToDoBinding(DataBindingComponent bindingComponent, View root) {
        // One observable local: the view model in slot 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.reasonText = (android.widget.TextView) bindings[1];
        this.actionButton = (android.widget.Button) bindings[2];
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
                setViewModel((com.mx.velrivex.viewmodel.CircleHomeReasonToDoViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(com.mx.velrivex.viewmodel.CircleHomeReasonToDoViewModel viewModel) {
        // Listens to the view model, so its notifyChange rebinds the views.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Announces under id 62, the id setVariable routes here, then schedules a rebind instead
        // of binding at once.
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    public com.mx.velrivex.viewmodel.CircleHomeReasonToDoViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any fieldId on the model dirties the whole row, since the text, label and click all come
        // from it.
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
            // Copy and clear happen under one lock, so a change raised mid-pass sets a fresh bit
            // for another pass.
            this.dirtyFlags = 0;
        }
        com.mx.velrivex.viewmodel.CircleHomeReasonToDoViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x1L) != 0) {
            // A null model sets nothing, so the text, label and listener stay as the last model
            // left them.
            if (viewModel != null) {
                reasonText.setText(viewModel.getReasonToDo());
            }
            if (viewModel != null) {
                actionButton.setText(viewModel.getButtonText());
            }
            if (viewModel != null) {
                // Only the button takes the command; the row root gets no listener.
                actionButton.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModel.getCommand()));
            }
        }
    }

    public static CircleHomeReasonToDoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws.
        if ("layout/item_circletab_go_to_do_f2_0".equals(view.getTag())) {
            return new CircleHomeReasonToDoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
