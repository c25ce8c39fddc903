/*
 * Gives typed access to the recording layout, voice indicator image and hint text of
 * im_chat_voice_recording. inflate or bind checks the root's layout tag. The constructor then maps
 * four slots into the fields and marks the binding dirty. Nothing is bound by expression, so
 * executeBindings only clears that flag.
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
 * The overlay shown while a voice message is recorded.
 */
public final class ImChatVoiceRecordingBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.LinearLayout recordingLayout;
    public final android.widget.ImageView voiceIndicator;
    public final android.widget.TextView hintText;
    private long dirtyFlags = -1L;

    static {
        // No included layouts; slots 1 to 3 come from the three ids below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recording_layout, 1);
        sViewsWithIds.put(R.id.voice_indicator, 2);
        sViewsWithIds.put(R.id.hint_text, 3);
    }

    private ImChatVoiceRecordingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root in slot 0, then the recording layout, indicator and hint text.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.recordingLayout = (android.widget.LinearLayout) bindings[1];
        this.voiceIndicator = (android.widget.ImageView) bindings[2];
        this.hintText = (android.widget.TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves bit 0x1 set, so the binding reports pending work until its first pass.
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
            // The flag is read under the lock that invalidateAll and executeBindings also use.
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
        // Resetting to zero here is the whole pass, after which hasPendingBindings turns false.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static ImChatVoiceRecordingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.im_chat_voice_recording, root, attachToRoot);
    }

    public static ImChatVoiceRecordingBinding inflate(LayoutInflater inflater) {
        // Inflates detached with a null parent, then binds through the tag check using the default
        // component.
        return bind(inflater.inflate(R.layout.im_chat_voice_recording, null, false));
    }

    public static ImChatVoiceRecordingBinding bind(View view) {
        // Uses the default DataBindingComponent from DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ImChatVoiceRecordingBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this layout's marker tag, null included, makes bind throw.
        if ("layout/im_chat_voice_recording_0".equals(view.getTag())) {
            return new ImChatVoiceRecordingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
