/*
 * Keeps the chat voice-recording overlay in step with a RecordingViewModel. setRecordingViewModel
 * registers the model as observed field 0 and marks bit 0x1. Later property changes reach
 * onFieldChange, which sets the same bit. invalidateAll sets bit 0x2. Any requested rebind ends in
 * executeBindings, which copies visibility, the volume drawable and the hint text and colours from
 * the model when one is set.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.im.viewmodel.RecordingViewModel;

import cn.com.cyroza.meixin.R;

/**
 * Binding for the voice-recording overlay included by the chat screen. It shows the overlay while
 * the recording view model is in its shown state, and takes the volume image and the hint text
 * and colours from it.
 */
public final class VoiceRecordingIncludeBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 go to recording_layout, voice_indicator and hint_text. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout recordingLayout;
    public final ImageView voiceIndicator;
    public final TextView hintText;
    private RecordingViewModel recordingViewModel;
    /**
     * Bits: 1 view model, 2 everything.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.recording_layout, 1);
        sViewsWithIds.put(R.id.voice_indicator, 2);
        sViewsWithIds.put(R.id.hint_text, 3);
    }

    private VoiceRecordingIncludeBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 declares one observable local field, slot 0, which setRecordingViewModel fills
        // through updateRegistration.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.recordingLayout = (LinearLayout) bindings[1];
        this.voiceIndicator = (ImageView) bindings[2];
        this.hintText = (TextView) bindings[3];
        setRootTag(root);
        // Sets bit 0x2 so the first pass applies the model, if one has been set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means everything. executeBindings treats it like 0x1, because both fall
            // inside its 0x3 mask.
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
        // Returns false for every id, so a model reaches this binding only through
        // setRecordingViewModel.
        return false;
    }

    public void setRecordingViewModel(RecordingViewModel recordingViewModel) {
        // Registers the new model as observed field 0 before storing it, so its property changes
        // call onFieldChange with localFieldId 0.
        updateRegistration(0, recordingViewModel);
        this.recordingViewModel = recordingViewModel;
        synchronized (this) {
            // Or-ing keeps a pending 0x2. For example, setting a model before the first pass
            // leaves 0x3, and one pass handles both bits.
            dirtyFlags |= 0x1L;
        }
        // Schedules the pass instead of binding at once, so several updates before it runs fold
        // into one executeBindings.
        super.requestRebind();
    }

    public RecordingViewModel getRecordingViewModel() {
        return recordingViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so any other id is not from this binding and returns
        // false.
        if (localFieldId == 0) {
            // Every property of the view model feeds this layout, so any change rebinds it.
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
            this.dirtyFlags = 0;
        }
        RecordingViewModel viewModel = recordingViewModel;
        // With a null model nothing is written, so the views keep whatever the last pass set.
        // Example: flags 0x2 and a model present, so 0x2 & 0x3 is nonzero and all five properties
        // are applied.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // INVISIBLE rather than GONE keeps the overlay's space in the layout while it is
            // hidden.
            recordingLayout.setVisibility(viewModel.isShowState() ? View.VISIBLE : View.INVISIBLE);
            Drawable drawable = viewModel.getImgVoiceDrawable();
            voiceIndicator.setImageDrawable(drawable);
            hintText.setText(viewModel.getRecordingHintTxt());
            hintText.setTextColor(viewModel.getRecordingHintTextColor());
            hintText.setBackgroundColor(viewModel.getRecordingHintBgColor());
        }
    }

    public static VoiceRecordingIncludeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the root carries the recording include layout's tag string.
        if ("layout/im_chat_voice_recording_f2_0".equals(view.getTag())) {
            return new VoiceRecordingIncludeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
