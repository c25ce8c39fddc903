/*
 * Binds one product cell (image, name, price, a "more" label and a root click) to a child view
 * model. setViewModel or setVariable stores the model, registers it in observer slot 0 and marks
 * bit 0 dirty, and onFieldChange marks that bit again when the model reports a change.
 * executeBindings then copies the dirty flags, clears them and pushes every model value into the
 * views. With a null model nothing is written, so the views keep whatever they last showed.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * One product of a quality-life topic.
 */
public final class QualityLifeChildBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView productImage;
    public final android.widget.TextView productName;
    public final android.widget.TextView productPrice;
    public final android.widget.TextView moreView;
    private com.mx.velrivex.viewmodel.QualityLifeChildItemViewModel viewModel;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_image, 1);
        sViewsWithIds.put(R.id.product_name, 2);
        sViewsWithIds.put(R.id.product_price, 3);
        sViewsWithIds.put(R.id.more_view, 4);
    }

    private QualityLifeChildBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, which setViewModel fills with updateRegistration(0,
        // ...).
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.productImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.productName = (android.widget.TextView) bindings[2];
        this.productPrice = (android.widget.TextView) bindings[3];
        this.moreView = (android.widget.TextView) bindings[4];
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
        // Id 62 is the only variable this layout accepts; any other id returns false and is
        // ignored.
        switch (variableId) {
            case 62:
                setViewModel((com.mx.velrivex.viewmodel.QualityLifeChildItemViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(com.mx.velrivex.viewmodel.QualityLifeChildItemViewModel viewModel) {
        // Listens to the view model, so its notifyChange rebinds the views.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the variable with id 62 changed.
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    public com.mx.velrivex.viewmodel.QualityLifeChildItemViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the view model; a change there marks the single dirty bit, and returning true
        // lets the base class schedule a rebind.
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
            // Snapshot and reset under the lock, so a change arriving during this pass sets the
            // bit again and triggers another pass rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.mx.velrivex.viewmodel.QualityLifeChildItemViewModel viewModel = this.viewModel;
        // Every view depends on the same bit, so any change rewrites all five bindings.
        if ((dirtyFlags & 0x1L) != 0) {
            if (viewModel != null) {
                com.cyroza.common.image.Drawee.adaptSrcToDrawee(productImage, viewModel.getDrawee());
            }
            if (viewModel != null) {
                productName.setText(viewModel.getProductName());
            }
            if (viewModel != null) {
                productPrice.setText(viewModel.getProductPrice());
            }
            if (viewModel != null) {
                com.mx.framework2.view.adapter.ViewDataBindingAdapters.showOrHide(moreView, viewModel.isLast());
            }
            if (viewModel != null) {
                // The click listener is attached to the whole cell root and is built from the
                // model's command.
                getRoot().setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModel.getCommand()));
            }
        }
    }

    public static QualityLifeChildBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_circletab_hottopic_two_inner_f2_0".equals(view.getTag())) {
            return new QualityLifeChildBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
