/*
 * Binds the bottom bar of the topic detail (reply button, like image, collect image and share
 * button) and sends their clicks to a view model. A model handed in through setViewModel, or
 * through setVariable with id 62, is stored and marks the dirty bit; then observers are notified
 * and a rebind is requested. When TopicDetailBinding runs this binding, or the rebind fires,
 * executeBindings takes and clears the flags under the lock. If the bit was set and a model
 * exists, it installs the model's command as the click listener of all four views.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Bottom bar of the topic detail: reply, like, collect and share.
 */
public final class TopicDetailBottomBarBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.TextView replyButton;
    public final android.widget.ImageView likeImage;
    public final android.widget.ImageView collectImage;
    public final android.widget.ImageView shareButton;
    /**
     * Null until a model is set; while it is null, a rebind changes none of the click listeners.
     */
    private com.mx.elnedex.legacy.viewmodel.TopicBottomBarViewModel viewModel;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reply_button, 1);
        sViewsWithIds.put(R.id.like_image, 2);
        sViewsWithIds.put(R.id.collect_image, 3);
        sViewsWithIds.put(R.id.share_button, 4);
    }

    private TopicDetailBottomBarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.replyButton = (android.widget.TextView) bindings[1];
        this.likeImage = (android.widget.ImageView) bindings[2];
        this.collectImage = (android.widget.ImageView) bindings[3];
        this.shareButton = (android.widget.ImageView) bindings[4];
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
                // The cast throws ClassCastException for any object that is not a
                // TopicBottomBarViewModel.
                setViewModel((com.mx.elnedex.legacy.viewmodel.TopicBottomBarViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(com.mx.elnedex.legacy.viewmodel.TopicBottomBarViewModel viewModel) {
        // Written before the bit is set, so the rebind that the bit requests sees this model.
        this.viewModel = viewModel;
        synchronized (this) {
            // OR keeps bits already pending; only 0x1 is used here.
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the property with id 62 changed.
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    public com.mx.elnedex.legacy.viewmodel.TopicBottomBarViewModel getViewModel() {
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
            // Taking and zeroing the flags under one lock means a model set during this pass
            // raises the bit again and is applied on the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.mx.elnedex.legacy.viewmodel.TopicBottomBarViewModel viewModel = this.viewModel;
        // Example: invalidateAll in the constructor leaves 0x1, so the first pass applies a model
        // that was already set; with none set, the four null checks skip every listener.
        if ((dirtyFlags & 0x1L) != 0) {
            if (viewModel != null) {
                replyButton.setOnClickListener(viewModel.command());
            }
            if (viewModel != null) {
                likeImage.setOnClickListener(viewModel.command());
            }
            if (viewModel != null) {
                collectImage.setOnClickListener(viewModel.command());
            }
            if (viewModel != null) {
                shareButton.setOnClickListener(viewModel.command());
            }
        }
    }

    public static TopicDetailBottomBarBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this include's layout string is accepted; any other tag throws.
        if ("layout/include_topic_detail_bottom_bar_0".equals(view.getTag())) {
            return new TopicDetailBottomBarBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
