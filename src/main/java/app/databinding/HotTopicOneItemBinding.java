/*
 * Binds a HotTopicViewItemModel to a topic item view. It sets two drawees, the user name and topic
 * title text, the visibility of the icon and name, and a click handler on the root. setViewModel,
 * or setVariable with id 62, registers the model as observed local field 0, sets dirty bit 0x1 and
 * requests a rebind. A change notice from that model reaches onFieldChange, which sets the same
 * bit. executeBindings then takes and clears the flags under a lock and, with a model present,
 * pushes each of its values into the views.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Hot topic (or ad) with a large picture, its author and title.
 */
public final class HotTopicOneItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView topicBackground;
    public final com.facebook.drawee.view.SimpleDraweeView userIcon;
    public final android.widget.TextView userName;
    public final android.widget.TextView topicTitle;
    /**
     * Observed through local field slot 0; when it is null, a pass touches no view.
     */
    private com.mx.velrivex.viewmodel.HotTopicViewItemModel viewModel;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topic_background, 1);
        sViewsWithIds.put(R.id.user_icon, 2);
        sViewsWithIds.put(R.id.user_name, 3);
        sViewsWithIds.put(R.id.topic_title, 4);
    }

    private HotTopicOneItemBinding(DataBindingComponent bindingComponent, View root) {
        // One local field: the slot that carries the view model's change listener.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.topicBackground = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.userIcon = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.userName = (android.widget.TextView) bindings[3];
        this.topicTitle = (android.widget.TextView) bindings[4];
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
                setViewModel((com.mx.velrivex.viewmodel.HotTopicViewItemModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(com.mx.velrivex.viewmodel.HotTopicViewItemModel viewModel) {
        // Listens to the view model, so its notifyChange rebinds the views.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 62 is the same id that setVariable routes here, so listeners of that property hear of
        // the swap.
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    public com.mx.velrivex.viewmodel.HotTopicViewItemModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered; returning true for it asks for a rebind, while any other id
        // is ignored with false.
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
            // Copy, then clear under the lock, so a change arriving mid-pass sets the flag again
            // and gets its own pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.mx.velrivex.viewmodel.HotTopicViewItemModel viewModel = this.viewModel;
        // Bit 0x1 is the only flag, set by setViewModel, onFieldChange and invalidateAll, so every
        // trigger reapplies all seven bindings.
        if ((dirtyFlags & 0x1L) != 0) {
            // With a null model no view is touched, so each one keeps the values of the previous
            // bind.
            if (viewModel != null) {
                com.cyroza.common.image.Drawee.adaptSrcToDrawee(topicBackground, viewModel.getTopicBkgBrawee());
            }
            if (viewModel != null) {
                com.cyroza.common.image.Drawee.adaptSrcToDrawee(userIcon, viewModel.getUserIconDrawee());
            }
            if (viewModel != null) {
                // The icon and the name take their visibility from the same isHottopic value
                // through showOrHide.
                com.mx.framework2.view.adapter.ViewDataBindingAdapters.showOrHide(userIcon, viewModel.isHottopic());
            }
            if (viewModel != null) {
                com.mx.framework2.view.adapter.ViewDataBindingAdapters.showOrHide(userName, viewModel.isHottopic());
            }
            if (viewModel != null) {
                userName.setText(viewModel.getUserName());
            }
            if (viewModel != null) {
                topicTitle.setText(viewModel.getTopicTitle());
            }
            if (viewModel != null) {
                // A listener is built from the model's command on each pass and replaces any
                // earlier click listener on the root.
                getRoot().setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModel.getCommand()));
            }
        }
    }

    public static HotTopicOneItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker is accepted; any other tag, null included,
        // throws.
        if ("layout/item_circletab_hottopic_one_f2_0".equals(view.getTag())) {
            return new HotTopicOneItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
