/*
 * Binds a chat input layout with 33 views reached by id: mode buttons, a message field, emoticon
 * toggles, a face pager with its tab row, and a panel of attachment buttons. The id table assigns
 * each view a slot, mapBindings fills a 34-slot array, and the constructor casts each slot into a
 * public field. There are no includes, no observed fields and no variables, so dirtyFlags only
 * ever holds 0x1 after invalidation or 0 after execution. executeBindings only resets the flag and
 * writes nothing to the views.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.pay.R;

public final class CustomImKeyboardBinding extends ViewDataBinding {

    /**
     * Stays null because the layout has no included layouts; mapBindings accepts null here.
     */
    private static final IncludedLayouts includes;
    private static final SparseIntArray idToIndex;

    static {
        includes = null;
        // Slots 1 to 33 are taken in layout order; slot 0 is left for the root, which has no
        // entry.
        idToIndex = new SparseIntArray();
        // rl_bottom and btn_send come from the imported R class, while every other id is read from
        // the fully qualified resource class, so the two classes must agree on these views.
        idToIndex.put(R.id.rl_bottom, 1);
        idToIndex.put(cn.com.cyroza.meixin.R.id.btn_set_mode_voice, 2);
        idToIndex.put(cn.com.cyroza.meixin.R.id.btn_set_mode_keyboard, 3);
        idToIndex.put(cn.com.cyroza.meixin.R.id.btn_press_to_speak, 4);
        idToIndex.put(cn.com.cyroza.meixin.R.id.tv_press_to_speak, 5);
        idToIndex.put(cn.com.cyroza.meixin.R.id.ll_message_container, 6);
        idToIndex.put(cn.com.cyroza.meixin.R.id.et_sendmessage, 7);
        idToIndex.put(cn.com.cyroza.meixin.R.id.fl_emoticons, 8);
        idToIndex.put(cn.com.cyroza.meixin.R.id.iv_emoticons_normal, 9);
        idToIndex.put(cn.com.cyroza.meixin.R.id.iv_emoticons_checked, 10);
        idToIndex.put(cn.com.cyroza.meixin.R.id.btn_more, 11);
        idToIndex.put(R.id.btn_send, 12);
        idToIndex.put(cn.com.cyroza.meixin.R.id.ll_more, 13);
        idToIndex.put(cn.com.cyroza.meixin.R.id.ll_face_container, 14);
        idToIndex.put(cn.com.cyroza.meixin.R.id.fl_face_container, 15);
        // The face pager sits at slot 16, between the face container frame at 15 and the tab group
        // at 17.
        idToIndex.put(cn.com.cyroza.meixin.R.id.vPager, 16);
        idToIndex.put(cn.com.cyroza.meixin.R.id.ll_face_tab_group, 17);
        // Slots 18 to 24 are the face tab layouts: system, five custom tabs, then add.
        idToIndex.put(cn.com.cyroza.meixin.R.id.ib_face_tab_system, 18);
        idToIndex.put(cn.com.cyroza.meixin.R.id.ib_face_tab_custom1, 19);
        idToIndex.put(cn.com.cyroza.meixin.R.id.ib_face_tab_custom2, 20);
        idToIndex.put(cn.com.cyroza.meixin.R.id.ib_face_tab_custom3, 21);
        idToIndex.put(cn.com.cyroza.meixin.R.id.ib_face_tab_custom4, 22);
        idToIndex.put(cn.com.cyroza.meixin.R.id.ib_face_tab_custom5, 23);
        idToIndex.put(cn.com.cyroza.meixin.R.id.ib_face_tab_add, 24);
        // Slots 25 to 33 are the attachment button container and its eight buttons.
        idToIndex.put(cn.com.cyroza.meixin.R.id.ll_btn_container, 25);
        idToIndex.put(cn.com.cyroza.meixin.R.id.btn_picture, 26);
        idToIndex.put(cn.com.cyroza.meixin.R.id.btn_take_picture, 27);
        idToIndex.put(cn.com.cyroza.meixin.R.id.btn_video, 28);
        idToIndex.put(cn.com.cyroza.meixin.R.id.btn_emotion, 29);
        idToIndex.put(cn.com.cyroza.meixin.R.id.btn_visitcard, 30);
        idToIndex.put(cn.com.cyroza.meixin.R.id.btn_group_visitcard, 31);
        idToIndex.put(cn.com.cyroza.meixin.R.id.btn_location, 32);
        idToIndex.put(cn.com.cyroza.meixin.R.id.btn_collect, 33);
    }

    public final ImageView collectButton;
    public final ImageView emotionButton;
    public final ImageView groupVisitcardButton;
    public final ImageView locationButton;
    public final Button moreButton;
    public final ImageView pictureButton;
    public final LinearLayout pressToSpeakLayout;
    public final Button sendButton;
    public final Button setModeKeyboardButton;
    public final Button setModeVoiceButton;
    public final ImageView takePictureButton;
    public final ImageView videoButton;
    public final ImageView visitcardButton;
    public final EditText sendMessageEditText;
    public final FrameLayout emoticonsFrame;
    public final FrameLayout faceContainerFrame;
    public final RelativeLayout faceTabAddLayout;
    public final RelativeLayout faceTabCustom1Layout;
    public final RelativeLayout faceTabCustom2Layout;
    public final RelativeLayout faceTabCustom3Layout;
    public final RelativeLayout faceTabCustom4Layout;
    public final RelativeLayout faceTabCustom5Layout;
    public final RelativeLayout faceTabSystemLayout;
    public final ImageView emoticonsCheckedImage;
    public final ImageView emoticonsNormalImage;
    public final LinearLayout buttonContainer;
    public final LinearLayout faceContainer;
    public final LinearLayout faceTabGroup;
    public final LinearLayout messageContainer;
    public final LinearLayout moreContainer;
    /**
     * Public here, unlike the other bindings where the root field is private.
     */
    public final LinearLayout rootLayout;
    public final LinearLayout bottomLayout;
    public final TextView pressToSpeakText;
    public final ViewPager facePager;
    /**
     * -1 marks the binding pending until invalidateAll sets 0x1.
     */
    private long dirtyFlags = -1;

    private CustomImKeyboardBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // The count 34 is one more than the highest slot in the id table; a new id above 33 needs
        // this raised too.
        final Object[] bindings = mapBindings(bindingComponent, root, 34, includes, idToIndex);
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the root's tag after mapping; setRootTag below then stores this binding on the
        // view.
        this.rootLayout.setTag(null);
        // Fields are assigned by slot, not in slot order; each slot is read once, so reordering
        // these lines does not change the result.
        this.collectButton = (ImageView)bindings[33];
        this.emotionButton = (ImageView)bindings[29];
        this.groupVisitcardButton = (ImageView)bindings[31];
        this.locationButton = (ImageView)bindings[32];
        // A cast fails at construction if the view at that id is not of the declared type, for
        // example if btn_more were an ImageView.
        this.moreButton = (Button)bindings[11];
        this.pictureButton = (ImageView)bindings[26];
        this.pressToSpeakLayout = (LinearLayout)bindings[4];
        this.sendButton = (Button)bindings[12];
        this.setModeKeyboardButton = (Button)bindings[3];
        this.setModeVoiceButton = (Button)bindings[2];
        this.takePictureButton = (ImageView)bindings[27];
        this.videoButton = (ImageView)bindings[28];
        this.visitcardButton = (ImageView)bindings[30];
        this.sendMessageEditText = (EditText)bindings[7];
        this.emoticonsFrame = (FrameLayout)bindings[8];
        this.faceContainerFrame = (FrameLayout)bindings[15];
        this.faceTabAddLayout = (RelativeLayout)bindings[24];
        this.faceTabCustom1Layout = (RelativeLayout)bindings[19];
        this.faceTabCustom2Layout = (RelativeLayout)bindings[20];
        this.faceTabCustom3Layout = (RelativeLayout)bindings[21];
        this.faceTabCustom4Layout = (RelativeLayout)bindings[22];
        this.faceTabCustom5Layout = (RelativeLayout)bindings[23];
        this.faceTabSystemLayout = (RelativeLayout)bindings[18];
        this.emoticonsCheckedImage = (ImageView)bindings[10];
        this.emoticonsNormalImage = (ImageView)bindings[9];
        this.buttonContainer = (LinearLayout)bindings[25];
        this.faceContainer = (LinearLayout)bindings[14];
        this.faceTabGroup = (LinearLayout)bindings[17];
        this.messageContainer = (LinearLayout)bindings[6];
        this.moreContainer = (LinearLayout)bindings[13];
        this.bottomLayout = (LinearLayout)bindings[1];
        this.pressToSpeakText = (TextView)bindings[5];
        this.facePager = (ViewPager)bindings[16];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no other bits, 0x1 is the only dirty state this binding can hold.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending exactly when dirtyFlags is nonzero; there are no child bindings to consult.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag only; no view value is written because the layout binds no
            // expressions.
            this.dirtyFlags = 0;
        }
    }
    public static CustomImKeyboardBinding bind(View view, DataBindingComponent bindingComponent) {
        // Requires the tag "layout/custom_im_keyboard_0" on the root; any other tag, or none,
        // throws.
        if (!"layout/custom_im_keyboard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CustomImKeyboardBinding(bindingComponent, view);
    }
}
