/*
 * Binds a topic favourite item: a root LinearLayout with two included layouts, favour and ad, each
 * with its own child binding, plus a comment-count text and a no-comment layout found by id. One
 * TopicFavoritesItemViewModel, set through setViewModel or setVariable with id 16, is passed on to
 * both children. Setters and change callbacks only set bits and request a rebind, and
 * executeBindings forwards the model when needed and then runs both children's pending bindings.
 * invalidateAll and hasPendingBindings cover the children as well.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.mx.elnedex.legacy.viewmodel.TopicFavoritesItemViewModel;

public class TopicFavoriteItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray idToIndex = new SparseIntArray();
    static {
        // Five slots; the root in slot 0 includes the favour layout into slot 1 and the ad layout
        // into slot 2.
        includes = new ViewDataBinding.IncludedLayouts(5);
        includes.setIncludes(0, new String[]{"include_topic_detail_favour_layout_mvvm", "include_topic_detail_ad_layout"},
                new int[]{1, 2},
                new int[]{R.layout.include_topic_detail_favour_layout_mvvm, R.layout.include_topic_detail_ad_layout});

        idToIndex.put(R.id.tv_circle_detail_comment_count, 3);
        idToIndex.put(R.id.tv_circle_detail_no_comment, 4);
    }

    // views
    private final LinearLayout rootLayout;
    public final FavourLayoutIncludeBinding favourLayoutBinding;
    public final AdLayoutIncludeBinding adLayoutBinding;
    // variables
    private TopicFavoritesItemViewModel viewModel;

    /**
     * Bits: 0x1 favour child, 0x2 ad child, 0x4 view model, 0x8 full refresh; -1 only until the
     * constructor's invalidateAll sets 0x8.
     */
    private long dirtyFlags = -1L;

    public final TextView commentCountView;
    public final LinearLayout noCommentLayout;

    private TopicFavoriteItemBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable local fields: 0 for the favour side and 1 for the ad side, as
        // onFieldChange routes them.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5,
                includes, idToIndex);
        this.favourLayoutBinding = (FavourLayoutIncludeBinding) bindings[1];
        setContainedBinding(this.favourLayoutBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.adLayoutBinding = (AdLayoutIncludeBinding) bindings[2];
        setContainedBinding(this.adLayoutBinding);
        this.commentCountView = (TextView) bindings[3];
        this.noCommentLayout = (LinearLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        // Both children are invalidated, so a full refresh rebinds their views too.
        favourLayoutBinding.invalidateAll();
        adLayoutBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (favourLayoutBinding.hasPendingBindings()) {
            return true;
        }
        if (adLayoutBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 16:
                setViewModel((TopicFavoritesItemViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * The model is stored without updateRegistration, so changes inside it never reach
     * onFieldChange; only another setViewModel call marks it dirty.
     */
    public final void setViewModel(TopicFavoritesItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 lies inside the 0xc mask of executeBindings, so the next pass hands the
            // model to both children.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFavourFlagChange(object, fieldId);
            case 1:
                return onAdFlagChange(object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 sets a bit; any other property id is ignored and returns false.
     */
    private boolean onFavourFlagChange(Object object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onAdFlagChange(Object object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TopicFavoritesItemViewModel viewModel = this.viewModel;
        // Mask 0xc is 0x4 | 0x8, so the model is forwarded after setViewModel or a full refresh. A
        // child-only change gives 0x1 & 0xc = 0, so nothing is forwarded and only the children's
        // own bindings run below.
        if ((dirtyFlags & 0xcL) != 0) {
            this.favourLayoutBinding.setViewModel(viewModel);
            this.adLayoutBinding.setViewModel(viewModel);
        }
        // The children's pending bindings run on every pass, whether or not the model was
        // forwarded.
        executeBindingsOn(favourLayoutBinding);
        executeBindingsOn(adLayoutBinding);
    }

    public static TopicFavoriteItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag can be a String, an Integer, or null
        // Check the tag versions of the Layout
        Object objTag = view.getTag();
        // A null or different tag throws, so only a view with the matching layout tag is bound.
        if (!"layout/item_topic_favorite_mvvm_0".equals(objTag)) {
            throw new RuntimeException("view tag isn't correct on view:" + objTag);
        }
        //noinspection UnnecessaryLocalVariable
        TopicFavoriteItemBinding binding = new TopicFavoriteItemBinding(bindingComponent, view);
        return binding;
    }
}
