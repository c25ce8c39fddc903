/*
 * Binds the chat screen layout: a root RelativeLayout holding a chat keyboard, a pull-to-refresh
 * message list, a title bar and an included voice-recording layout with its own child binding.
 * Each of the two setters, reached directly or through setVariable, registers its model for change
 * callbacks, sets a bit in dirtyFlags and requests a rebind, and onFieldChange sets bits when an
 * observed object reports field id 0. executeBindings then takes and clears those bits, passes
 * keyboard values to adapter methods reached through the DataBindingComponent, forwards the
 * recording model to the child and runs the child's pending bindings. Instances come only from
 * bind, which checks the root's tag first.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.cyroza.meixin.R;

import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.mx.im.history.view.widget.keyboardutils.SimpleAppsGridView;
import com.mx.im.history.viewmodel.ChatKeyBoardViewModel;
import com.mx.im.viewmodel.RecordingViewModel;
import com.mx.im.history.view.widget.ChatKeyBoard;
import com.widget.ptr.view.PtrRecyclerView;

import org.cyroza.widget.GCommonTitleBar;

public final class ChatNewFrameBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray idToIndex;

    static {
        includes = new ViewDataBinding.IncludedLayouts(5);
        includes.setIncludes(0, new String[] {"im_chat_voice_recording_f2"}, new int[] {2}, new int[] {R.layout.im_chat_voice_recording_f2});

        idToIndex = new SparseIntArray();
        idToIndex.put(R.id.titleBar, 3);
        idToIndex.put(R.id.ptr_messages, 4);
    }

    public final ChatKeyBoard chatKeyBoard;
    public final PtrRecyclerView messagesView;
    public final GCommonTitleBar titleBar;
    // views
    private final RelativeLayout rootLayout;
    public final VoiceRecordingIncludeBinding voiceRecordingBinding;
    // variables
    private RecordingViewModel recordingViewModel;
    private ChatKeyBoardViewModel chatKeyBoardViewModel;

    /**
     * Pending-change bits: 0x1 recording model, 0x2 keyboard model, 0x4 included voice binding,
     * 0x8 full refresh. It is -1 (every bit set) only until the constructor's invalidateAll
     * overwrites it with 0x8.
     */
    private long dirtyFlags = -1L;

    private ChatNewFrameBinding(DataBindingComponent bindingComponent, View root) {
        // Three observable local fields, matching the ids 0 to 2 that onFieldChange dispatches on.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 5,
                includes, idToIndex);
        // Fails at construction when no DataBindingComponent is supplied, since executeBindings
        // reaches the keyboard adapters through mBindingComponent.
        ensureBindingComponentIsNotNull(com.mx.im.history.viewmodel.ChatKeyBoardViewModel.class);
        this.chatKeyBoard = (ChatKeyBoard) bindings[1];
        this.chatKeyBoard.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messagesView = (PtrRecyclerView) bindings[4];
        this.voiceRecordingBinding = (VoiceRecordingIncludeBinding) bindings[2];
        // Makes this binding the container of the included one, so the child's rebind requests go
        // through this binding.
        setContainedBinding(this.voiceRecordingBinding);
        this.titleBar = (GCommonTitleBar) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment, not OR: any pending bits are replaced by 0x8, which alone matches both
            // executeBindings masks (0xa and 0x9).
            dirtyFlags = 8;
        }
        voiceRecordingBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (voiceRecordingBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 39 :
                setRecordingViewModel((RecordingViewModel) variable);
                break;
            case 30 :
                setChatKeyBoardViewModel((ChatKeyBoardViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setRecordingViewModel(RecordingViewModel recordingViewModel) {
        // Observes the new model as local field 0, so its change callbacks reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, recordingViewModel);
        this.recordingViewModel = recordingViewModel;
        synchronized(this) {
            // Bit 0x1 matches only the 0x9 mask: 0x1 & 0xa = 0 and 0x1 & 0x9 = 1, so the model is
            // forwarded to the child again and the keyboard adapters are skipped.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    public void setChatKeyBoardViewModel(ChatKeyBoardViewModel chatKeyBoardViewModel) {
        // Observed as local field 1; its bit 0x2 matches only the 0xa mask, so the keyboard
        // adapters run again but nothing is forwarded to the child.
        updateRegistration(1, chatKeyBoardViewModel);
        this.chatKeyBoardViewModel = chatKeyBoardViewModel;
        synchronized(this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onRecordingChange(object, fieldId);
            case 1 :
                return onChatKeyBoardChange(object, fieldId);
            case 2 :
                return onVoiceBindingChange(object, fieldId);
        }
        return false;
    }
    private boolean onRecordingChange(Object object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChatKeyBoardChange(Object object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 2;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 0x4, which neither executeBindings mask contains, so the resulting pass only
     * reaches the child through executeBindingsOn.
     */
    private boolean onVoiceBindingChange(Object object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 4;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared in one locked step, so a change that arrives while
            // views are being updated sets fresh bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RecordingViewModel recordingViewModel = this.recordingViewModel;
        GomeSystemEmotionFilter chatKeyBoardViewModelGomeSystemEmotionFilter = null;
        sj.keyboard.interfaces.EmoticonClickListener chatKeyBoardViewModelCustomEmoticonClickListener = null;
        android.view.View chatKeyBoardViewModelSimpleAppsGridView = null;
        android.text.TextWatcher chatKeyBoardViewModelTextWatcher = null;
        ChatKeyBoardViewModel chatKeyBoardViewModel = this.chatKeyBoardViewModel;

        // Getters are read only when a keyboard bit is set and a model exists; with a null model
        // every local stays null and the adapters below receive nulls.
        if (((dirtyFlags & 0xaL) != 0) && (chatKeyBoardViewModel != null)) {
            // read com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter
            chatKeyBoardViewModelGomeSystemEmotionFilter = chatKeyBoardViewModel.getGomeSystemEmotionFilter();
            // read com.mx.im.history.view.widget.keyboardutils.SimpleAppsGridView
            chatKeyBoardViewModelSimpleAppsGridView = chatKeyBoardViewModel.getSimpleAppsGridView();
            // read chatKeyBoardViewModel.TextWatcher
            chatKeyBoardViewModelTextWatcher = chatKeyBoardViewModel.getTextWatcher();
            // read chatKeyBoardViewModel.CustomEmoticonClickListener
            chatKeyBoardViewModelCustomEmoticonClickListener = chatKeyBoardViewModel.getCustomEmoticonClickListener();
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The five adapter calls run in this fixed order; OnFuncKeyBoardListener receives the
            // whole model, which may be null.
            this.mBindingComponent.getChatKeyBoardViewModel().addFuncView(this.chatKeyBoard, chatKeyBoardViewModelSimpleAppsGridView);
            this.mBindingComponent.getChatKeyBoardViewModel().chatKeyBoardListener(this.chatKeyBoard, chatKeyBoardViewModelTextWatcher);
            this.mBindingComponent.getChatKeyBoardViewModel().addEmoticonFilter(this.chatKeyBoard, chatKeyBoardViewModelGomeSystemEmotionFilter);
            this.mBindingComponent.getChatKeyBoardViewModel().OnFuncKeyBoardListener(this.chatKeyBoard, chatKeyBoardViewModel);
            this.mBindingComponent.getChatKeyBoardViewModel().setPageSetAdapter(this.chatKeyBoard, chatKeyBoardViewModelCustomEmoticonClickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.voiceRecordingBinding.setRecordingViewModel(recordingViewModel);
        }
        // Runs the child's pending bindings on every pass, including one caused only by bit 0x4.
        executeBindingsOn(voiceRecordingBinding);
    }

    public static ChatNewFrameBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag can be a String, an Integer, or null
        // Check the tag versions of the Layout
        Object objTag = view.getTag();
        // A null or different tag fails the equals check, so a view from another layout is
        // rejected before any cast.
        if (!"layout/activity_chat_new_frame_f2_0".equals(objTag)) {
            throw new RuntimeException("view tag isn't correct on view:" + objTag);
        }
        //noinspection UnnecessaryLocalVariable
        ChatNewFrameBinding binding = new ChatNewFrameBinding(bindingComponent, view);
        return binding;
    }
}
