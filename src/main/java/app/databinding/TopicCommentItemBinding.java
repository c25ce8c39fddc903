/*
 * Binds a comment row under a reply and sends its clicks to a view model. Code passes the model in
 * through setViewModel, or through setVariable with id 62. Either way the model is stored, the
 * dirty bit set, observers notified and a rebind requested. executeBindings then takes and clears
 * the flags under the lock. If the bit was set and a model is present, it installs the model's
 * command as the click listener of the comment block, comment text, more-replies block and delete
 * button. The header view and time text are exposed but nothing is bound to them here.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Comment row under a reply of the topic detail.
 */
public final class TopicCommentItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.view.View firstCommentHeader;
    public final android.widget.LinearLayout commentLayout;
    public final android.widget.TextView commentText;
    public final android.widget.TextView timeText;
    public final android.widget.TextView deleteButton;
    public final android.widget.LinearLayout moreReplyLayout;
    public final android.widget.TextView moreReplyText;
    /**
     * Null until setViewModel is called; while it is null, executeBindings leaves all four click
     * listeners as they were.
     */
    private com.mx.elnedex.legacy.viewmodel.TopicCommentItemViewModel viewModel;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_comment_header, 1);
        sViewsWithIds.put(R.id.comment_layout, 2);
        sViewsWithIds.put(R.id.comment_text, 3);
        sViewsWithIds.put(R.id.time_text, 4);
        sViewsWithIds.put(R.id.delete_button, 5);
        sViewsWithIds.put(R.id.more_reply_layout, 6);
        sViewsWithIds.put(R.id.more_reply_text, 7);
    }

    private TopicCommentItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.firstCommentHeader = (android.view.View) bindings[1];
        this.commentLayout = (android.widget.LinearLayout) bindings[2];
        this.commentText = (android.widget.TextView) bindings[3];
        this.timeText = (android.widget.TextView) bindings[4];
        this.deleteButton = (android.widget.TextView) bindings[5];
        this.moreReplyLayout = (android.widget.LinearLayout) bindings[6];
        this.moreReplyText = (android.widget.TextView) bindings[7];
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
        // Only id 62 is accepted; any other id returns false.
        switch (variableId) {
            case 62:
                // The cast throws ClassCastException if the object is not a
                // TopicCommentItemViewModel.
                setViewModel((com.mx.elnedex.legacy.viewmodel.TopicCommentItemViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(com.mx.elnedex.legacy.viewmodel.TopicCommentItemViewModel viewModel) {
        // The field is written before the bit is set, so the rebind that the bit triggers reads
        // the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            // OR keeps any bit already pending; this layout uses only bit 0x1.
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the property with id 62 changed.
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    public com.mx.elnedex.legacy.viewmodel.TopicCommentItemViewModel getViewModel() {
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
            // Copying and zeroing under the lock means a setViewModel that arrives during this
            // pass sets the bit again and gets its own rebind, rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.mx.elnedex.legacy.viewmodel.TopicCommentItemViewModel viewModel = this.viewModel;
        // Example: a fresh binding holds 0x1 from the constructor's invalidateAll, so its first
        // pass installs the listeners if a model was already set; a later setViewModel sets 0x1
        // again and repeats that step.
        if ((dirtyFlags & 0x1L) != 0) {
            if (viewModel != null) {
                // command() is called again for each of the four views, not cached once.
                commentLayout.setOnClickListener(viewModel.command());
            }
            if (viewModel != null) {
                commentText.setOnClickListener(viewModel.command());
            }
            if (viewModel != null) {
                moreReplyLayout.setOnClickListener(viewModel.command());
            }
            if (viewModel != null) {
                deleteButton.setOnClickListener(viewModel.command());
            }
        }
    }

    public static TopicCommentItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root from a different layout carries another tag and throws here.
        if ("layout/listitem_group_detail_second_comment_mvvm_0".equals(view.getTag())) {
            return new TopicCommentItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
