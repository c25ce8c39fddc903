/*
 * Wraps an inflated received-file chat row and gives typed access to its fourteen views that have
 * ids. The static factories either inflate the custom_im_message_file_receive layout or take a
 * view already inflated from it. They check its tag, then run the private constructor, which maps
 * the views by id, stores this binding on the root and asks for a first binding pass. That pass
 * has nothing to write, so callers fill the views themselves through the public fields.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;

/**
 * A file received in the chat, with its download state.
 */
public final class FileReceiveItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 holds the root, so
     * ids start at 1 and the array needs 15 slots.
     */
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView timeText;
    public final android.widget.TextView avatar;
    public final android.widget.TextView nicknameText;
    public final android.widget.ImageView checkBox;
    public final android.widget.RelativeLayout itemLayout;
    public final android.widget.TextView bubbleLayout;
    public final android.widget.LinearLayout fileContent;
    public final com.facebook.drawee.view.SimpleDraweeView fileIcon;
    public final android.widget.TextView fileNameText;
    public final android.widget.TextView fileSizeText;
    public final com.mx.im.history.view.widget.ClipProgressView progressView;
    public final android.widget.TextView progressText;
    public final android.widget.TextView statusText;
    public final android.widget.Button actionButton;
    /**
     * Starts with every bit set. invalidateAll narrows it to 0x1 and executeBindings sets it to 0,
     * and hasPendingBindings reports on that value.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.time_text, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.nickname_text, 3);
        sViewsWithIds.put(R.id.check_box, 4);
        sViewsWithIds.put(R.id.item_layout, 5);
        sViewsWithIds.put(R.id.bubble_layout, 6);
        sViewsWithIds.put(R.id.file_content, 7);
        sViewsWithIds.put(R.id.file_icon, 8);
        sViewsWithIds.put(R.id.file_name_text, 9);
        sViewsWithIds.put(R.id.file_size_text, 10);
        sViewsWithIds.put(R.id.progress_view, 11);
        sViewsWithIds.put(R.id.progress_text, 12);
        sViewsWithIds.put(R.id.status_text, 13);
        sViewsWithIds.put(R.id.action_button, 14);
    }

    private FileReceiveItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class this binding observes no fields, which is why onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0);
        // Walks the view tree once and puts each view whose id is in sViewsWithIds at its mapped
        // index, for example R.id.action_button at 14. The casts below need those views to have
        // these classes in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.timeText = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.avatar = (android.widget.TextView) bindings[2];
        this.nicknameText = (android.widget.TextView) bindings[3];
        this.checkBox = (android.widget.ImageView) bindings[4];
        this.itemLayout = (android.widget.RelativeLayout) bindings[5];
        this.bubbleLayout = (android.widget.TextView) bindings[6];
        this.fileContent = (android.widget.LinearLayout) bindings[7];
        this.fileIcon = (com.facebook.drawee.view.SimpleDraweeView) bindings[8];
        this.fileNameText = (android.widget.TextView) bindings[9];
        this.fileSizeText = (android.widget.TextView) bindings[10];
        this.progressView = (com.mx.im.history.view.widget.ClipProgressView) bindings[11];
        this.progressText = (android.widget.TextView) bindings[12];
        this.statusText = (android.widget.TextView) bindings[13];
        this.actionButton = (android.widget.Button) bindings[14];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now, so several calls before the pass
        // runs lead to a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use, so a pass that clears them on
        // another thread is seen.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout binds no expressions, so no variable is taken by id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to apply, so the pass only marks the binding clean and
            // hasPendingBindings turns false.
            dirtyFlags = 0;
        }
    }

    public static FileReceiveItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil picks the binding class from the layout id. With attachToRoot true, the
        // row is also added to root.
        return DataBindingUtil.inflate(inflater, R.layout.custom_im_message_file_receive, root, attachToRoot);
    }

    public static FileReceiveItemBinding inflate(LayoutInflater inflater) {
        // With no parent, LayoutInflater does not turn the root's layout_ attributes into layout
        // params, so the caller must supply them when it adds the view.
        return bind(inflater.inflate(R.layout.custom_im_message_file_receive, null, false));
    }

    public static FileReceiveItemBinding bind(View view) {
        // Uses the default component set on DataBindingUtil, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FileReceiveItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout and not yet bound carries this exact tag. Any
        // other view ends in the exception below.
        if ("layout/custom_im_message_file_receive_0".equals(view.getTag())) {
            return new FileReceiveItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
