/*
 * Binds one conversation row to its row view model. executeBindings copies the name, time, last
 * message, avatar, expert and status marks, the three unread indicators and the do-not-disturb
 * icon into the views. It also sets the swipe layout's open state, whether swiping is allowed and
 * its listener, and routes taps on the row body, top button and delete button to the model's
 * commands. setViewModel registers the model as observed field 0, so a change the model reports
 * reaches onFieldChange, which sets the dirty bit again. Each pass rewrites every bound view from
 * the current model.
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
 * One conversation of the message tab: avatar, name, last message, time, unread marks; tap opens it, swiped left it shows the delete button, which removes it.
 */
public final class MessageItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.RelativeLayout contentLayout;
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    public final android.widget.ImageView expertFlag;
    public final android.widget.TextView nameText;
    public final android.widget.TextView timeText;
    public final android.widget.ImageView stateIcon;
    public final android.widget.TextView messageText;
    public final android.widget.TextView unreadNumberText;
    public final android.view.View unreadDot;
    public final android.widget.TextView unreadCountText;
    public final android.widget.ImageView undisturbIcon;
    public final android.widget.Button topButton;
    public final android.widget.Button deleteButton;
    public final com.mx.widget.swipe.SwipeLayout swipeLayout;
    /**
     * Observed through registration slot 0, the one observable slot the constructor reserves.
     */
    private com.mx.im.viewmodel.itemviewmodel.MsgItemViewModel viewModel;
    /**
     * Non-zero means a pass is pending; setViewModel and onFieldChange OR in the bit, and
     * executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.expert_flag, 3);
        sViewsWithIds.put(R.id.name_text, 4);
        sViewsWithIds.put(R.id.time_text, 5);
        sViewsWithIds.put(R.id.state_icon, 6);
        sViewsWithIds.put(R.id.message_text, 7);
        sViewsWithIds.put(R.id.unread_number_text, 8);
        sViewsWithIds.put(R.id.unread_dot, 9);
        sViewsWithIds.put(R.id.unread_count_text, 10);
        sViewsWithIds.put(R.id.undisturb_icon, 11);
        sViewsWithIds.put(R.id.top_button, 12);
        sViewsWithIds.put(R.id.delete_button, 13);
        sViewsWithIds.put(R.id.swipe_layout, 14);
    }

    private MessageItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, which setViewModel uses for the model.
        super(bindingComponent, root, 1);
        // Fifteen slots: the root in slot 0, then the fourteen ids above in order.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.contentLayout = (android.widget.RelativeLayout) bindings[1];
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.expertFlag = (android.widget.ImageView) bindings[3];
        this.nameText = (android.widget.TextView) bindings[4];
        this.timeText = (android.widget.TextView) bindings[5];
        this.stateIcon = (android.widget.ImageView) bindings[6];
        this.messageText = (android.widget.TextView) bindings[7];
        this.unreadNumberText = (android.widget.TextView) bindings[8];
        this.unreadDot = (android.view.View) bindings[9];
        this.unreadCountText = (android.widget.TextView) bindings[10];
        this.undisturbIcon = (android.widget.ImageView) bindings[11];
        this.topButton = (android.widget.Button) bindings[12];
        this.deleteButton = (android.widget.Button) bindings[13];
        this.swipeLayout = (com.mx.widget.swipe.SwipeLayout) bindings[14];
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
            setViewModel((com.mx.im.viewmodel.itemviewmodel.MsgItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(com.mx.im.viewmodel.itemviewmodel.MsgItemViewModel viewModel) {
        // Registering moves the change listener from the old model to the new one; with null, the
        // old registration is only dropped.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Tells this binding's own property callbacks that variable 31 changed, then schedules the
        // pass that reads the new model.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    public com.mx.im.viewmodel.itemviewmodel.MsgItemViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // the row model changed (a rebind hands it another conversation): the row is bound again
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Returning true tells the base class the change matters, so it schedules executeBindings.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing first means a change reported during this pass sets the bit again and leads
            // to another pass.
            dirtyFlags = 0;
        }
        // Read once after the lock; with a null model the views keep what they showed, including
        // listeners from an earlier model.
        final com.mx.im.viewmodel.itemviewmodel.MsgItemViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            nameText.setText(viewModel.getName());
            timeText.setText(viewModel.getTime());
            messageText.setText(viewModel.getMessage());
            // A non-empty URL is loaded through the image loader; otherwise a non-zero resource id
            // is shown. With an empty URL and resource 0, the avatar keeps its previous image,
            // which matters when rows are reused.
            if (viewModel.getPicUrl() != null && viewModel.getPicUrl().length() > 0) { com.cyroza.common.image.GImageLoader.displayUrl(getRoot().getContext(), avatar, viewModel.getPicUrl()); } else if (viewModel.getPicRes() != 0) { avatar.setImageResource(viewModel.getPicRes()); }
            expertFlag.setVisibility(viewModel.isExpertFlag() ? View.VISIBLE : View.GONE);
            stateIcon.setVisibility(viewModel.isShowMessageState() ? View.VISIBLE : View.GONE);
            // The image changes only for a non-zero resource, and visibility is set separately
            // above, so a hidden icon can keep an older image.
            if (viewModel.getShowMessageStateRes() != 0) { stateIcon.setImageResource(viewModel.getShowMessageStateRes()); }
            unreadNumberText.setVisibility(viewModel.isUnreadMsgNumberFlag() ? View.VISIBLE : View.GONE);
            // The number text is written even when the flag above hides its view.
            unreadNumberText.setText(viewModel.getUnreadMsgNumber());
            unreadDot.setVisibility(viewModel.isUnreadMsgNoNumberFlag() ? View.VISIBLE : View.GONE);
            unreadCountText.setVisibility(viewModel.isMessageUnreadCountFlag() ? View.VISIBLE : View.GONE);
            unreadCountText.setText(viewModel.getMessageUnreadCount());
            undisturbIcon.setVisibility(viewModel.isImUndisturbFlag() ? View.VISIBLE : View.GONE);
            // The delete button is shown by opening the swipe layout as isShowDeleteButton says,
            // not by setting the button's visibility.
            com.mx.widget.swipe.SwipeDatabindingAdapters.open(swipeLayout, viewModel.isShowDeleteButton());
            com.mx.widget.swipe.SwipeDatabindingAdapters.swipeable(swipeLayout, viewModel.isSwipeEnableFlag());
            com.mx.widget.swipe.SwipeDatabindingAdapters.swipeListener(swipeLayout, viewModel.onSwipeChange());
            // The delete button gets the model's touch listener as well as the click listener
            // below. A touch listener that returns true consumes the event, and the click then
            // does not fire.
            deleteButton.setOnTouchListener(viewModel.getTouchListener());
            // Every command receives the tapped view's id, not the view. For example, a tap on the
            // row body passes the content_layout id.
            contentLayout.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { viewModel.getClickCommand().execute(v.getId()); } });
            topButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { viewModel.getTopClick().execute(v.getId()); } });
            deleteButton.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { viewModel.getDeleteClick().execute(v.getId()); } });
        }
    }

    public static MessageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil picks the binding class from the layout, so this returns the same kind
        // of object bind builds.
        return DataBindingUtil.inflate(inflater, R.layout.item_message_list_f2, root, attachToRoot);
    }

    public static MessageItemBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout parameters from the XML are not applied; bind then
        // checks the tag as usual.
        return bind(inflater.inflate(R.layout.item_message_list_f2, null, false));
    }

    public static MessageItemBinding bind(View view) {
        // Uses the default DataBindingComponent, which is null unless one was set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MessageItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views from any other layout throw here, so the fourteen casts run only on this row
        // layout.
        if ("layout/item_message_list_f2_0".equals(view.getTag())) {
            return new MessageItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
