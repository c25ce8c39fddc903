/*
 * Wraps an inflated sent-file chat row and gives typed access to its thirteen views that have ids.
 * The factories inflate custom_im_message_file_send, or take a view already inflated from it,
 * check its tag and run the private constructor. The constructor maps the views into the public
 * fields, stores this binding on the root and requests a first pass. The layout binds no
 * expressions, so a pass only clears the dirty flag, and the code that holds the binding sets the
 * views' content directly.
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
 * A file sent in the chat, with its upload state.
 */
public final class FileSendMessageBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Slot 0 is the root, so the thirteen ids take slots 1 to 13 and mapBindings is asked for 14
     * slots.
     */
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView avatarImage;
    public final android.widget.TextView timeText;
    public final android.widget.ImageView selectCheckBox;
    public final android.widget.RelativeLayout selectLayout;
    public final android.widget.TextView rootLayout;
    public final android.widget.LinearLayout contentLayout;
    public final com.facebook.drawee.view.SimpleDraweeView fileIconImage;
    public final android.widget.TextView fileNameText;
    public final android.widget.TextView fileSizeText;
    public final com.mx.im.history.view.widget.ClipProgressView progressView;
    public final android.widget.TextView progressText;
    public final android.widget.TextView statusText;
    public final android.widget.Button operateButton;
    /**
     * Every bit is set until invalidateAll narrows it to 0x1. executeBindings sets it to 0.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_image, 1);
        sViewsWithIds.put(R.id.time_text, 2);
        sViewsWithIds.put(R.id.select_check_box, 3);
        sViewsWithIds.put(R.id.select_layout, 4);
        sViewsWithIds.put(R.id.root_layout, 5);
        sViewsWithIds.put(R.id.content_layout, 6);
        sViewsWithIds.put(R.id.file_icon_image, 7);
        sViewsWithIds.put(R.id.file_name_text, 8);
        sViewsWithIds.put(R.id.file_size_text, 9);
        sViewsWithIds.put(R.id.progress_view, 10);
        sViewsWithIds.put(R.id.progress_text, 11);
        sViewsWithIds.put(R.id.status_text, 12);
        sViewsWithIds.put(R.id.operate_button, 13);
    }

    private FileSendMessageBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument, 0, means no observable fields are tracked, so onFieldChange is never
        // given anything to handle.
        super(bindingComponent, root, 0);
        // Each view whose id is in sViewsWithIds is placed at its index, for example
        // R.id.operate_button at 13. The casts below need those views to have these classes in the
        // layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.avatarImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.timeText = (android.widget.TextView) bindings[2];
        this.selectCheckBox = (android.widget.ImageView) bindings[3];
        this.selectLayout = (android.widget.RelativeLayout) bindings[4];
        this.rootLayout = (android.widget.TextView) bindings[5];
        this.contentLayout = (android.widget.LinearLayout) bindings[6];
        this.fileIconImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[7];
        this.fileNameText = (android.widget.TextView) bindings[8];
        this.fileSizeText = (android.widget.TextView) bindings[9];
        this.progressView = (com.mx.im.history.view.widget.ClipProgressView) bindings[10];
        this.progressText = (android.widget.TextView) bindings[11];
        this.statusText = (android.widget.TextView) bindings[12];
        this.operateButton = (android.widget.Button) bindings[13];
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
        // Asks for a later pass. Repeated calls before it runs result in one executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks the flags under the lock that executeBindings and invalidateAll also hold.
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
            // There are no expressions to apply, so the pass only marks the binding clean.
            dirtyFlags = 0;
        }
    }

    public static FileSendMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil chooses the binding class from the layout id, and adds the row to root
        // when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.custom_im_message_file_send, root, attachToRoot);
    }

    public static FileSendMessageBinding inflate(LayoutInflater inflater) {
        // Inflating with a null parent drops the root's layout_ attributes, so the caller supplies
        // layout params when it adds the view.
        return bind(inflater.inflate(R.layout.custom_im_message_file_send, null, false));
    }

    public static FileSendMessageBinding bind(View view) {
        // Falls back to DataBindingUtil's default component, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FileSendMessageBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must match exactly. A view from another layout, or one already bound whose tag
        // is now null, goes on to the exception.
        if ("layout/custom_im_message_file_send_0".equals(view.getTag())) {
            return new FileSendMessageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
