/*
 * Holds the views of one item_message_list row and a MessageItemViewModel variable for the data
 * binding runtime. The static block numbers fourteen view ids, and the constructor casts each slot
 * of the mapped array into a public field. Callers reach the binding through inflate or bind,
 * which check the root's layout tag. Setting the view model, directly or through setVariable with
 * id 31, marks the binding dirty and asks for a rebind, and executeBindings then clears the flag.
 * The model is not observed, so changes inside it do not trigger a rebind on their own.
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
 * One conversation of the conversation list, with swipe-to-delete.
 */
public final class ItemMessageListBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.widget.swipe.SwipeLayout swipeLayout;
    public final android.widget.RelativeLayout contentLayout;
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    public final android.widget.ImageView expertFlag;
    public final android.widget.TextView nameText;
    public final android.widget.TextView timeText;
    public final android.widget.LinearLayout messageContainer;
    public final android.widget.ProgressBar sendingIcon;
    public final android.widget.ImageView failedIcon;
    public final android.widget.TextView messageText;
    public final android.widget.TextView unreadBadge;
    public final android.widget.TextView unreadCountText;
    public final android.widget.ImageView muteIcon;
    public final android.widget.ImageView muteIndicator;
    private com.mx.im.history.viewmodel.itemviewmodel.MessageItemViewModel viewModel;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_layout, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.avatar, 3);
        sViewsWithIds.put(R.id.expert_flag, 4);
        sViewsWithIds.put(R.id.name_text, 5);
        sViewsWithIds.put(R.id.time_text, 6);
        sViewsWithIds.put(R.id.message_container, 7);
        sViewsWithIds.put(R.id.sending_icon, 8);
        sViewsWithIds.put(R.id.failed_icon, 9);
        sViewsWithIds.put(R.id.message_text, 10);
        sViewsWithIds.put(R.id.unread_badge, 11);
        sViewsWithIds.put(R.id.unread_count_text, 12);
        sViewsWithIds.put(R.id.mute_icon, 13);
        // Slots 1 to 14 here must match the casts in the constructor, and slot 0 is the root,
        // giving the array size of 15.
        sViewsWithIds.put(R.id.mute_indicator, 14);
    }

    private ItemMessageListBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 registers no observable slots, which is why onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.swipeLayout = (com.widget.swipe.SwipeLayout) bindings[1];
        this.contentLayout = (android.widget.RelativeLayout) bindings[2];
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        this.expertFlag = (android.widget.ImageView) bindings[4];
        this.nameText = (android.widget.TextView) bindings[5];
        this.timeText = (android.widget.TextView) bindings[6];
        this.messageContainer = (android.widget.LinearLayout) bindings[7];
        this.sendingIcon = (android.widget.ProgressBar) bindings[8];
        this.failedIcon = (android.widget.ImageView) bindings[9];
        this.messageText = (android.widget.TextView) bindings[10];
        this.unreadBadge = (android.widget.TextView) bindings[11];
        this.unreadCountText = (android.widget.TextView) bindings[12];
        this.muteIcon = (android.widget.ImageView) bindings[13];
        this.muteIndicator = (android.widget.ImageView) bindings[14];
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 31 is the binding id of the view model variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 31) {
            setViewModel((com.mx.im.history.viewmodel.itemviewmodel.MessageItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(com.mx.im.history.viewmodel.itemviewmodel.MessageItemViewModel viewModel) {
        // The field is written before the flag is set, so the rebind that follows reads the new
        // model.
        this.viewModel = viewModel;
        synchronized (this) {
            // OR keeps any bit already pending; this binding uses the single bit 0x1 for both a
            // full invalidation and a new model.
            dirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear of the change under the same id 31 that setVariable
        // accepts.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    public com.mx.im.history.viewmodel.itemviewmodel.MessageItemViewModel getViewModel() {
        return viewModel;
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
        final com.mx.im.history.viewmodel.itemviewmodel.MessageItemViewModel viewModel = this.viewModel;
        if (viewModel != null) {
        }
    }

    /**
     * Inflates through DataBindingUtil, which creates the binding for the inflated root, and
     * attachToRoot decides whether the row is added to root.
     */
    public static ItemMessageListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_message_list, root, attachToRoot);
    }

    public static ItemMessageListBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the row gets no layout params from a container until it is
        // added to one, and then checks the tag through bind.
        return bind(inflater.inflate(R.layout.item_message_list, null, false));
    }

    public static ItemMessageListBinding bind(View view) {
        // Uses the DataBindingComponent set as default on DataBindingUtil, which is null when none
        // was set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMessageListBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_message_list_0".equals(view.getTag())) {
            return new ItemMessageListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
