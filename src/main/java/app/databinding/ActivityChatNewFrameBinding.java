/*
 * Binds the chat screen's frame: a title bar found by id and five included layouts, each with its
 * own child binding. The parent keeps them in step: invalidateAll invalidates every child,
 * hasPendingBindings is true if the parent or any child is dirty, and executeBindings runs each
 * child's pass right after clearing the parent's own flag. The bind and inflate overloads without
 * a component fall back to the default component.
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
 * The chat screen: title bar, message list, keyboard and the overlays (new messages, reminders, recording).
 */
public final class ActivityChatNewFrameBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final ChatRecycleBinding chatRecycle;
    public final ImChatCommRemindLayoutBinding newMessage;
    public final ImChatCommRemindLayoutBinding commRemind;
    public final ImChatVoiceRecordingBinding recording;
    public final ImViewKeyboardXhsBinding chatKeyBoard;
    private long dirtyFlags = -1L;

    static {
        // Seven slots in all: root 0, title bar 1 and includes 2 to 6, all attached under the root
        // at index 0. The remind layout is included twice, as newMessage in slot 3 and commRemind
        // in slot 4, so each copy has its own binding.
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"im_chat_ptr_recycle", "im_chat_comm_remind_layout", "im_chat_comm_remind_layout", "im_chat_voice_recording", "im_view_keyboard_xhs"}, new int[] {2, 3, 4, 5, 6}, new int[] {R.layout.im_chat_ptr_recycle, R.layout.im_chat_comm_remind_layout, R.layout.im_chat_comm_remind_layout, R.layout.im_chat_voice_recording, R.layout.im_view_keyboard_xhs});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
    }

    private ActivityChatNewFrameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.chatRecycle = (ChatRecycleBinding) bindings[2];
        // Registering each child as contained makes the child's rebind requests go through this
        // binding, so children are rebound together with the parent.
        setContainedBinding(this.chatRecycle);
        this.newMessage = (ImChatCommRemindLayoutBinding) bindings[3];
        setContainedBinding(this.newMessage);
        this.commRemind = (ImChatCommRemindLayoutBinding) bindings[4];
        setContainedBinding(this.commRemind);
        this.recording = (ImChatVoiceRecordingBinding) bindings[5];
        setContainedBinding(this.recording);
        this.chatKeyBoard = (ImViewKeyboardXhsBinding) bindings[6];
        setContainedBinding(this.chatKeyBoard);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Children are invalidated before requestRebind, so the single scheduled pass finds them
        // all dirty.
        chatRecycle.invalidateAll();
        newMessage.invalidateAll();
        commRemind.invalidateAll();
        recording.invalidateAll();
        chatKeyBoard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked in order, and the first dirty one ends the scan.
        if (chatRecycle.hasPendingBindings()) {
            return true;
        }
        if (newMessage.hasPendingBindings()) {
            return true;
        }
        if (commRemind.hasPendingBindings()) {
            return true;
        }
        if (recording.hasPendingBindings()) {
            return true;
        }
        if (chatKeyBoard.hasPendingBindings()) {
            return true;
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
            dirtyFlags = 0;
        }
        // Runs each child's bindings inside this pass, in the order they are declared.
        executeBindingsOn(chatRecycle);
        executeBindingsOn(newMessage);
        executeBindingsOn(commRemind);
        executeBindingsOn(recording);
        executeBindingsOn(chatKeyBoard);
    }

    public static ActivityChatNewFrameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates the layout under root, attaching it only when attachToRoot is
        // true.
        return DataBindingUtil.inflate(inflater, R.layout.activity_chat_new_frame, root, attachToRoot);
    }

    public static ActivityChatNewFrameBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and goes through bind(view), which uses the default component.
        return bind(inflater.inflate(R.layout.activity_chat_new_frame, null, false));
    }

    public static ActivityChatNewFrameBinding bind(View view) {
        // Uses the component that DataBindingUtil holds as its default.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityChatNewFrameBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this layout's binding tag throws, so a wrong root fails before the casts
        // of the child bindings.
        if ("layout/activity_chat_new_frame_0".equals(view.getTag())) {
            return new ActivityChatNewFrameBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
