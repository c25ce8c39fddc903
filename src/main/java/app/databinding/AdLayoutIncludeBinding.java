/*
 * Keeps the advert image's click listener in step with the stored view model through two dirty
 * bits. setViewModel, also reached by setVariable with id 16, stores the model, sets bit 0x1,
 * notifies property 16 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings
 * takes and clears the bits under the lock and, if either was set, reinstalls the listener from
 * whatever model is current. bind checks the root's tag against include_topic_detail_ad_layout.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mx.elnedex.legacy.viewmodel.TopicFavoritesItemViewModel;

import cn.com.cyroza.meixin.R;

/**
 * Binding for the advert block of a topic item: one advert image, which takes its click listener
 * from the view model's commend().
 */
public final class AdLayoutIncludeBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final SimpleDraweeView adImage;
    private TopicFavoritesItemViewModel viewModel;
    /**
     * Bits: 1 view model, 2 everything.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.iv_topic_detail_ad_image, 1);
    }

    private AdLayoutIncludeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.adImage = (SimpleDraweeView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
        // Id 16 is the only variable accepted; the cast throws ClassCastException for any other
        // non-null type, while null passes and clears the model.
        if (variableId == 16) {
            setViewModel((TopicFavoritesItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(TopicFavoritesItemViewModel viewModel) {
        // Written outside the lock; the dirty bit set next is what makes the following pass read
        // it.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Tells property listeners that value 16 changed before the rebind is scheduled.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public TopicFavoritesItemViewModel getViewModel() {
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TopicFavoritesItemViewModel viewModel = this.viewModel;
        // Mask 0x3 covers both bits. Example: after construction the flags are 0x2, setViewModel
        // makes them 0x3, and the pass installs the listener; with no change since the last pass
        // the flags are 0 and the listener is left alone.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model the listener is removed, so clicks on the image call nothing.
            adImage.setOnClickListener(viewModel != null ? viewModel.commend() : null);
        }
    }

    public static AdLayoutIncludeBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/include_topic_detail_ad_layout_0".equals(view.getTag())) {
            return new AdLayoutIncludeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
