/*
 * Binds the topic-detail head to a TopicDetailRecyclerViewModel, though the only value it pushes
 * into a view is the model's command() as groupName's click listener; the other views are public
 * fields for callers to fill. One dirty bit, 0x1, is set by the constructor, invalidateAll and
 * setViewModel, and each of these then schedules a rebind. executeBindings takes the bit and
 * clears it. Changes inside the view model are not observed, so a new listener reaches groupName
 * only through setViewModel or invalidateAll.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Head of the topic detail: title, labels and the group it belongs to.
 */
public final class IncludeCircleDetailViewMvvmBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.TextView titleText;
    public final android.widget.TextView upperLabel;
    public final android.widget.TextView essenceLabel;
    public final android.widget.TextView interviewLabel;
    public final com.facebook.drawee.view.SimpleDraweeView groupIcon;
    public final android.widget.TextView groupName;
    private com.mx.elnedex.legacy.viewmodel.TopicDetailRecyclerViewModel viewModel;
    /**
     * Starts with all bits set, so hasPendingBindings is true before the first pass.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 of the bindings array is the root, so these six views take slots 1 to 6 and
        // mapBindings is asked for 7.
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.upper_label, 2);
        sViewsWithIds.put(R.id.essence_label, 3);
        sViewsWithIds.put(R.id.interview_label, 4);
        sViewsWithIds.put(R.id.group_icon, 5);
        sViewsWithIds.put(R.id.tv_circle_item_group_name, 6);
    }

    private IncludeCircleDetailViewMvvmBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.titleText = (android.widget.TextView) bindings[1];
        this.upperLabel = (android.widget.TextView) bindings[2];
        this.essenceLabel = (android.widget.TextView) bindings[3];
        this.interviewLabel = (android.widget.TextView) bindings[4];
        this.groupIcon = (com.facebook.drawee.view.SimpleDraweeView) bindings[5];
        this.groupName = (android.widget.TextView) bindings[6];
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
            // 62 is the id handled as the view model; any other id returns false to say the
            // variable does not belong to this layout.
            case 62:
                setViewModel((com.mx.elnedex.legacy.viewmodel.TopicDetailRecyclerViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(com.mx.elnedex.legacy.viewmodel.TopicDetailRecyclerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    public com.mx.elnedex.legacy.viewmodel.TopicDetailRecyclerViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation (the super call passes 0), so no field change ever
        // needs handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copied and cleared under the lock, so a setViewModel that arrives during the pass
            // sets a fresh bit and causes another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.mx.elnedex.legacy.viewmodel.TopicDetailRecyclerViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x1L) != 0) {
            // A null view model leaves groupName's current listener in place.
            if (viewModel != null) {
                groupName.setOnClickListener(viewModel.command());
            }
        }
    }

    public static IncludeCircleDetailViewMvvmBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, ends in a RuntimeException naming the tag found.
        if ("layout/include_circle_detail_view_mvvm_0".equals(view.getTag())) {
            return new IncludeCircleDetailViewMvvmBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
