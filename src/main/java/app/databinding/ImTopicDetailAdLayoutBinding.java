/*
 * Binds the topic detail ad row: it exposes the ad image view and holds one view model, whose
 * click listener it puts on that image. setViewModel, or setVariable with id 62, stores the model,
 * sets the one dirty bit and schedules a pass. executeBindings later takes and clears the flags
 * under the object's lock and applies the listener. Only the bind method with an explicit
 * component is offered for building it.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Ad row of the topic detail.
 */
public final class ImTopicDetailAdLayoutBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView adImageView;
    private com.mx.elnedex.legacy.viewmodel.TopicDetailAdModel viewModel;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_image_view, 1);
    }

    private ImTopicDetailAdLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.adImageView = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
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
                // Any other type here throws ClassCastException; a null model is accepted and
                // stored.
                setViewModel((com.mx.elnedex.legacy.viewmodel.TopicDetailAdModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(com.mx.elnedex.legacy.viewmodel.TopicDetailAdModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear of the change through the same id 62 that setVariable
        // matches.
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    public com.mx.elnedex.legacy.viewmodel.TopicDetailAdModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and zeroed in one locked step, so a setViewModel call that lands
            // during the pass sets the bit again and gets a pass of its own.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.mx.elnedex.legacy.viewmodel.TopicDetailAdModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x1L) != 0) {
            // With a null model the image keeps whatever listener it had before; commend() is
            // called anew on every pass that sees the bit.
            if (viewModel != null) {
                adImageView.setOnClickListener(viewModel.commend());
            }
        }
    }

    public static ImTopicDetailAdLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/im_topic_detail_ad_layout_0".equals(view.getTag())) {
            return new ImTopicDetailAdLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
