/*
 * Binds the group visiting card receive layout, which holds the sender's avatar, time and
 * nickname, a selection box, and a card with a group icon and name. Entry is through inflate or
 * bind, which check the root marker first. The private constructor then fills ten slots, casts
 * nine into fields, moves the marker to this binding and requests a rebind. With no variables,
 * setVariable and onFieldChange refuse everything, and each rebind pass only clears the dirty
 * flag.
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
 * A circle card received in the chat.
 */
public final class GroupVisitReceiveMessageBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView avatarImage;
    public final android.widget.TextView timeText;
    public final android.widget.TextView nickNameText;
    public final android.widget.ImageView selectCheckBox;
    public final android.widget.RelativeLayout selectLayout;
    public final android.widget.TextView rootLayout;
    public final android.widget.LinearLayout cardLayout;
    public final com.facebook.drawee.view.SimpleDraweeView groupIconImage;
    public final android.widget.TextView groupNameText;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot order here defines the constructor's casts: slot 6, root_layout, is read as a
        // TextView, so the view behind that id must be one.
        sViewsWithIds.put(R.id.avatar_image, 1);
        sViewsWithIds.put(R.id.time_text, 2);
        sViewsWithIds.put(R.id.nick_name_text, 3);
        sViewsWithIds.put(R.id.select_check_box, 4);
        sViewsWithIds.put(R.id.select_layout, 5);
        sViewsWithIds.put(R.id.root_layout, 6);
        sViewsWithIds.put(R.id.card_layout, 7);
        sViewsWithIds.put(R.id.group_icon_image, 8);
        sViewsWithIds.put(R.id.group_name_text, 9);
    }

    private GroupVisitReceiveMessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots cover the root and nine ids; the count must exceed the highest slot number.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.avatarImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.timeText = (android.widget.TextView) bindings[2];
        this.nickNameText = (android.widget.TextView) bindings[3];
        this.selectCheckBox = (android.widget.ImageView) bindings[4];
        this.selectLayout = (android.widget.RelativeLayout) bindings[5];
        this.rootLayout = (android.widget.TextView) bindings[6];
        this.cardLayout = (android.widget.LinearLayout) bindings[7];
        this.groupIconImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[8];
        this.groupNameText = (android.widget.TextView) bindings[9];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Schedules the pass instead of running it, and the flag stays 1 until executeBindings
        // resets it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero covers both the initial -1L and the 1 set by invalidateAll.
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
            // Zeroing ends the pending state; no view property is touched.
            dirtyFlags = 0;
        }
    }

    public static GroupVisitReceiveMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates under the parent and returns the binding it finds for this
        // layout id.
        return DataBindingUtil.inflate(inflater, R.layout.custom_im_message_group_visiting_card_receive, root, attachToRoot);
    }

    public static GroupVisitReceiveMessageBinding inflate(LayoutInflater inflater) {
        // Inflating with no parent drops the root's layout params; bind then uses the default
        // component.
        return bind(inflater.inflate(R.layout.custom_im_message_group_visiting_card_receive, null, false));
    }

    public static GroupVisitReceiveMessageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static GroupVisitReceiveMessageBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/custom_im_message_group_visiting_card_receive_0".equals(view.getTag())) {
            return new GroupVisitReceiveMessageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
