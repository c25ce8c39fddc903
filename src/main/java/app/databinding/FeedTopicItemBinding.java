/*
 * Fills a two-column feed row from a FeedTopicItemViewModel. setViewModel, or setVariable with id
 * 62, registers the model in observation slot 0, sets bit 0x1 and schedules a rebind, and any
 * change the model reports marks the same bit. executeBindings hands the model's left and right
 * items to bindTopic, which shows or hides each half and then writes its picture, texts, counts
 * and click command. invalidateAll also uses bit 0x1, so a full rebind and a model change take one
 * path.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Feed row: two topics side by side, each with picture, name, reason, price and counts.
 */
public final class FeedTopicItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.LinearLayout leftLayout;
    public final com.facebook.drawee.view.SimpleDraweeView leftImage;
    public final android.widget.TextView leftName;
    public final android.widget.TextView leftReason;
    public final android.widget.TextView leftPrice;
    public final android.widget.TextView leftReplyNums;
    public final android.widget.TextView leftLikeNums;
    public final android.widget.TextView leftCollectionNums;
    public final android.widget.LinearLayout rightLayout;
    public final com.facebook.drawee.view.SimpleDraweeView rightImage;
    public final android.widget.TextView rightName;
    public final android.widget.TextView rightReason;
    public final android.widget.TextView rightPrice;
    public final android.widget.TextView rightReplyNums;
    public final android.widget.TextView rightLikeNums;
    public final android.widget.TextView rightCollectionNums;
    private com.mx.velrivex.viewmodel.FeedTopicItemViewModel viewModel;
    /**
     * -1L sets every bit until the constructor's invalidateAll narrows it to 0x1, the only bit
     * this class reads.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Sixteen ids fill slots 1 to 16, eight per half in the same order. With the root in slot
        // 0, mapBindings needs 17 slots.
        sViewsWithIds.put(R.id.left_layout, 1);
        sViewsWithIds.put(R.id.left_image, 2);
        sViewsWithIds.put(R.id.left_name, 3);
        sViewsWithIds.put(R.id.left_reason, 4);
        sViewsWithIds.put(R.id.left_price, 5);
        sViewsWithIds.put(R.id.left_reply_nums, 6);
        sViewsWithIds.put(R.id.left_like_nums, 7);
        sViewsWithIds.put(R.id.left_collection_nums, 8);
        sViewsWithIds.put(R.id.right_layout, 9);
        sViewsWithIds.put(R.id.right_image, 10);
        sViewsWithIds.put(R.id.right_name, 11);
        sViewsWithIds.put(R.id.right_reason, 12);
        sViewsWithIds.put(R.id.right_price, 13);
        sViewsWithIds.put(R.id.right_reply_nums, 14);
        sViewsWithIds.put(R.id.right_like_nums, 15);
        sViewsWithIds.put(R.id.right_collection_nums, 16);
    }

    private FeedTopicItemBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, used by setViewModel at index 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.leftLayout = (android.widget.LinearLayout) bindings[1];
        this.leftImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.leftName = (android.widget.TextView) bindings[3];
        this.leftReason = (android.widget.TextView) bindings[4];
        this.leftPrice = (android.widget.TextView) bindings[5];
        this.leftReplyNums = (android.widget.TextView) bindings[6];
        this.leftLikeNums = (android.widget.TextView) bindings[7];
        this.leftCollectionNums = (android.widget.TextView) bindings[8];
        this.rightLayout = (android.widget.LinearLayout) bindings[9];
        this.rightImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[10];
        this.rightName = (android.widget.TextView) bindings[11];
        this.rightReason = (android.widget.TextView) bindings[12];
        this.rightPrice = (android.widget.TextView) bindings[13];
        this.rightReplyNums = (android.widget.TextView) bindings[14];
        this.rightLikeNums = (android.widget.TextView) bindings[15];
        this.rightCollectionNums = (android.widget.TextView) bindings[16];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-rebind bit is the same 0x1 as the view model bit, since the row has no
            // other bindable state.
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
            // 62 is the view model's variable id; any other id returns false and sets nothing.
            case 62:
                setViewModel((com.mx.velrivex.viewmodel.FeedTopicItemViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(com.mx.velrivex.viewmodel.FeedTopicItemViewModel viewModel) {
        // Listens to the view model, so its notifyChange rebinds the views.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies callbacks on this binding of property 62, separately from the rebind requested
        // next.
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    public com.mx.velrivex.viewmodel.FeedTopicItemViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the view model. Any field id it reports marks the whole row dirty, so one
        // changed property redraws both halves.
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
            // Reading and clearing together under the lock keeps a change made during this pass
            // from being lost; its bit lands on the cleared field.
            this.dirtyFlags = 0;
        }
        com.mx.velrivex.viewmodel.FeedTopicItemViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x1L) != 0) {
            // A null view model skips both halves, so the row keeps the content of its last bind
            // instead of being cleared.
            if (viewModel != null) {
                bindTopic(viewModel.getLeft(), leftLayout, leftImage, leftName, leftReason, leftPrice, leftReplyNums, leftLikeNums, leftCollectionNums);
            }
            if (viewModel != null) {
                bindTopic(viewModel.getRight(), rightLayout, rightImage, rightName, rightReason, rightPrice, rightReplyNums, rightLikeNums, rightCollectionNums);
            }
        }
    }

    /** Pushes one half of the row; an empty half is hidden. */
    private static void bindTopic(com.mx.velrivex.viewmodel.FeedTopicItemViewModel.FreedTopicItem item, android.widget.LinearLayout layout,
            com.facebook.drawee.view.SimpleDraweeView image, android.widget.TextView name, android.widget.TextView reason,
            android.widget.TextView price, android.widget.TextView replyNums, android.widget.TextView likeNums,
            android.widget.TextView collectionNums) {
        // Example: a null item, or one whose isEmpty returns true, gives show false. That half is
        // hidden and nothing else in it is written.
        boolean show = item != null && !item.isEmpty();
        com.mx.framework2.view.adapter.ViewDataBindingAdapters.showOrHide(layout, show);
        // Returning early leaves the hidden half's image, texts and listener from the previous
        // item; they are overwritten the next time the half is shown.
        if (!show) {
            return;
        }
        com.cyroza.common.image.Drawee.adaptSrcToDrawee(image, item.getDrawee());
        name.setText(item.getTopicName());
        reason.setText(item.getReason());
        price.setText(item.getPrice());
        // The price text is always written, but the view is shown only when isTopicItem is true.
        com.mx.framework2.view.adapter.ViewDataBindingAdapters.showOrHide(price, item.isTopicItem());
        replyNums.setText(item.getReplyNums());
        likeNums.setText(item.getLikeNums());
        collectionNums.setText(item.getCollectionNums());
        // The listener is rebuilt from the item's command on every shown bind, so a reused row
        // does not keep the previous item's command.
        layout.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(item.getCommand()));
    }

    public static FeedTopicItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from any other layout, or already bound once, fails this check and
        // throws.
        if ("layout/item_circletab_hottopic_three_double_f2_0".equals(view.getTag())) {
            return new FeedTopicItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
