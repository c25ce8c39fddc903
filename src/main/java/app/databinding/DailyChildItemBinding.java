/*
 * Binds one day cell to a DailyChildItemViewModel. Setting the model, or the model notifying a
 * change, sets the single dirty bit. The next pass then loads the model's picture into picImage,
 * writes day, month and name, and routes root clicks to the model's command. setViewModel
 * registers the model in observable slot 0, which is how onFieldChange learns of changes. bind
 * accepts only a root tagged "layout/item_circletop_loop_inner_f2_0".
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * One day of the daily recommendation: picture, day and month, name.
 */
public final class DailyChildItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView picImage;
    public final android.widget.TextView dayText;
    public final android.widget.TextView monthText;
    public final android.widget.TextView nameText;
    /**
     * May be null; a pass with no model leaves every view as it was.
     */
    private com.mx.velrivex.viewmodel.DailyChildItemViewModel viewModel;
    /**
     * All bits start set, so hasPendingBindings is true until the first pass clears them.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pic_image, 1);
        sViewsWithIds.put(R.id.day_text, 2);
        sViewsWithIds.put(R.id.month_text, 3);
        sViewsWithIds.put(R.id.name_text, 4);
    }

    private DailyChildItemBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves one observable slot, which setViewModel fills with the model.
        super(bindingComponent, root, 1);
        // Five slots: the root plus the four ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.picImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.dayText = (android.widget.TextView) bindings[2];
        this.monthText = (android.widget.TextView) bindings[3];
        this.nameText = (android.widget.TextView) bindings[4];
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
            // Id 62 routes to the typed setter; any other id returns false so the caller knows it
            // was not taken.
            case 62:
                setViewModel((com.mx.velrivex.viewmodel.DailyChildItemViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(com.mx.velrivex.viewmodel.DailyChildItemViewModel viewModel) {
        // Listens to the view model, so its notifyChange rebinds the views.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // The layout has only bit 0x1, so any setter call leads to a full pass.
            dirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the variable with id 62 changed.
        notifyPropertyChanged(62);
        // Defers the actual view updates to executeBindings.
        super.requestRebind();
    }

    public com.mx.velrivex.viewmodel.DailyChildItemViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so every notification from the model, whatever its
        // fieldId, marks the views dirty.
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
            // Copies and clears the flags under the lock; a change that arrives while binding sets
            // the bit again and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.mx.velrivex.viewmodel.DailyChildItemViewModel viewModel = this.viewModel;
        // Bit 0x1 is set by invalidateAll, setViewModel and onFieldChange, so each of them leads
        // to a pass that rewrites all five bindings.
        if ((dirtyFlags & 0x1L) != 0) {
            if (viewModel != null) {
                // Drawee.adaptSrcToDrawee loads the model's image source into picImage.
                com.cyroza.common.image.Drawee.adaptSrcToDrawee(picImage, viewModel.getDrawee());
            }
            if (viewModel != null) {
                dayText.setText(viewModel.getDay());
            }
            if (viewModel != null) {
                monthText.setText(viewModel.getMonth());
            }
            if (viewModel != null) {
                nameText.setText(viewModel.getName());
            }
            if (viewModel != null) {
                // Each pass installs a fresh click listener on the root that wraps the model's
                // current command.
                getRoot().setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModel.getCommand()));
            }
        }
    }

    public static DailyChildItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag throws with the tag found, so this binding only attaches to that layout's
        // root.
        if ("layout/item_circletop_loop_inner_f2_0".equals(view.getTag())) {
            return new DailyChildItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
