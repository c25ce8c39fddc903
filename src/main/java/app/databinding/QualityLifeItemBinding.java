/*
 * Binds a topic cell, made of a clickable topic image and a horizontal product list, to an
 * observable item view model. Setting the model registers it in observer slot 0 and sets the
 * single dirty bit, and onFieldChange sets that bit again on model changes. executeBindings then
 * rebuilds the image and its click listener, gives the list its layout manager, item view factory
 * name and items, and scrolls it to the model's position.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Quality-life topic: large picture and a horizontal list of its products.
 */
public final class QualityLifeItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView topicImage;
    public final com.mx.framework2.view.DataBindingRecyclerView productList;
    private com.mx.velrivex.viewmodel.QualityLifeItemViewModel viewModel;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topic_image, 1);
        sViewsWithIds.put(R.id.product_list, 2);
    }

    private QualityLifeItemBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, used by updateRegistration(0, ...) in setViewModel.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.topicImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.productList = (com.mx.framework2.view.DataBindingRecyclerView) bindings[2];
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
                setViewModel((com.mx.velrivex.viewmodel.QualityLifeItemViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(com.mx.velrivex.viewmodel.QualityLifeItemViewModel viewModel) {
        // Listens to the view model, so its notifyChange rebinds the views.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 62 is the id setVariable routes here, so property listeners see the same id.
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    public com.mx.velrivex.viewmodel.QualityLifeItemViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
            // Flags are read and zeroed under the lock; a model change during the pass sets bit 0
            // again and schedules another pass.
            this.dirtyFlags = 0;
        }
        com.mx.velrivex.viewmodel.QualityLifeItemViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x1L) != 0) {
            if (viewModel != null) {
                com.cyroza.common.image.Drawee.adaptSrcToDrawee(topicImage, viewModel.getTopicBg());
            }
            if (viewModel != null) {
                topicImage.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModel.getCommand()));
            }
            // The layout manager and item view factory do not depend on the model, yet they are
            // reset on every dirty pass, even when the model is null.
            productList.setLayoutManager(com.mx.framework2.view.LayoutManagers.linear(android.support.v7.widget.LinearLayoutManager.HORIZONTAL, false));
            productList.setItemViewFactory(com.mx.velrivex.view.factory.QualityLifeItemViewFactory.getClassName());
            if (viewModel != null) {
                // Items are replaced before scrolling, so the position from getPosition refers to
                // the new list.
                productList.setItems(viewModel.getChildItems());
            }
            if (viewModel != null) {
                // Scrolls to the model's stored position on each pass, so a rebound cell shows the
                // offset the model holds.
                productList.scrollToPosition(viewModel.getPosition());
            }
        }
    }

    public static QualityLifeItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's tag is accepted; otherwise a RuntimeException
        // names the actual tag.
        if ("layout/item_circletab_hottopic_two_f2_0".equals(view.getTag())) {
            return new QualityLifeItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
