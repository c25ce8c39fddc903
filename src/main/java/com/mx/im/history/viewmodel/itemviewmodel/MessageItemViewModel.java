package com.mx.im.history.viewmodel.itemviewmodel;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.image.GImageLoader;
import com.cyroza.fxbim.utils.ChatDateFormat;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.im.history.model.IMUseCase;
import com.mx.im.history.model.db.Group;
import com.mx.im.history.model.db.User;
import com.mx.im.history.view.activity.ChatActivity;
import com.mx.im.history.view.activity.GroupNotifyActivity;
import com.mx.im.history.view.activity.LikeNotifyActivity;
import com.mx.im.history.view.activity.ReminderActivity;
import com.mx.im.history.view.activity.SuperAdvertiseActivity;
import com.mx.im.history.view.activity.TopicReplyActivity;
import com.mx.im.history.viewmodel.MessageListRecycleViewModel;
import com.mx.im.history.viewmodel.viewbean.MessageListBaseViewBean;
import com.mx.im.history.viewmodel.viewbean.MessageListViewItemViewBean;
import com.mx.im.history.viewmodel.viewbean.TopicReplyItemViewBean;
import com.obdelin.imlibrary.IMSDKManager;
import com.widget.swipe.SwipeLayout;

import app.databinding.ItemMessageListBinding;

import java.util.List;

/**
 * 消息列表项
 */
public class MessageItemViewModel extends RecyclerItemViewModel<ItemMessageListBinding, MessageListBaseViewBean> {
    /**
     * Holds the chatter id resolved on the last click of a single-chat row. It is overwritten on
     * every click and is not read elsewhere in this class.
     */
    private String name;
    private ChatDateFormat format;
    private long lChatterId;
    /**
     * This listener is shared by every row bound through this view model. On open it resolves the
     * row's bean from the layout's binding, so the same instance works for whichever row was
     * swiped.
     */
    private SwipeLayout.SwipeListener swipeListener = new SwipeLayout.SwipeListener() {
        @Override
        public void onStartOpen(SwipeLayout layout) {

        }

        @Override
        public void onOpen(SwipeLayout layout) {
            // The bean is looked up from the view at open time, not captured. After the row is
            // rebound to another item, the current item is the one reported.
            MessageListViewItemViewBean viewBean = (MessageListViewItemViewBean) getItemByView(findDataBindingByView(layout).getRoot());
            getViewModel(MessageListRecycleViewModel.class).onSwipeMenuOpened(layout, viewBean);
        }

        @Override
        public void onStartClose(SwipeLayout layout) {

        }

        @Override
        public void onClose(SwipeLayout layout) {

        }

        @Override
        public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

        }

        @Override
        public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

        }
    };

    /**
     * Inflates the row without a parent and sets MATCH_PARENT width by hand. Without these params,
     * a parentless inflate would lose the root layout's width.
     */
    @Override
    public ItemMessageListBinding createViewDataBinding() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_message_list, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        ItemMessageListBinding dataBinding = DataBindingUtil.bind(view);
        dataBinding.setViewModel(this);
        // The formatter needs a Context, so it is created here once per binding rather than in a
        // field initialiser.
        format = new ChatDateFormat(getContext());
        return dataBinding;
    }

    /**
     * Binds synchronously first (last line), then may rebind again when async loads finish. Each
     * callback rebinds on the UI thread with the same binding and bean captured here. If the row
     * has been recycled meanwhile, the late result is written into whatever the binding now shows.
     */
    @Override
    protected void onUpdateView(final ItemMessageListBinding dataBinding, MessageListBaseViewBean baseViewBean) {
        final MessageListViewItemViewBean viewBean = (MessageListViewItemViewBean) baseViewBean;
        // Only rows for this chatter id load their latest message from the group's history. The
        // last element of the returned list becomes the preview text.
        if (viewBean.getChatterId() == Long.parseLong("2025748358")) {
            IMUseCase imUseCase = obtainUseCase(IMUseCase.class);
            // Integer.valueOf throws NumberFormatException if getMaxSeq() is not a decimal int
            // string.
            imUseCase.loadMessages(viewBean.getGroupId(), Integer.valueOf(viewBean.getMaxSeq()), new SubscriberResult<List<TopicReplyItemViewBean>>() {
                @Override
                public void onSuccess(List<TopicReplyItemViewBean> data) {
                    // Takes the last item as the newest. An empty list makes data.size() - 1 equal
                    // -1, and get throws.
                    final TopicReplyItemViewBean temBean = data.get(data.size() - 1);
                    viewBean.setMessage(temBean.getContent());
                    runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            setView(dataBinding, viewBean);
                        }
                    });
                }

                @Override
                public void onError(int code, String msg) {

                }

                @Override
                public void onFailure(Throwable t) {

                }
            });
        }
        // Name and avatar are fetched only while the bean has no name. Once setName runs, later
        // binds skip the lookup.
        if (TextUtils.isEmpty(viewBean.getName())) {
            // Group types 1, 3 and 5 resolve a user by chatter id; type 2 resolves group info by
            // group id. Other types keep whatever the bean already holds.
            if (viewBean.getGroupType() == 1 || viewBean.getGroupType() == 3 || viewBean.getGroupType() == 5) {
                IMUseCase useCase = obtainUseCase(IMUseCase.class);
                useCase.loadUser(viewBean.getChatterId(), new SubscriberResult<User>() {
                    @Override
                    public void onSuccess(User data) {
                        // A missing user or empty picture falls back to the default user drawable.
                        // setView prefers picUrl over picRes, so both paths stay consistent.
                        if (data == null || TextUtils.isEmpty(data.getUserPic())) {
                            viewBean.setPicRes(R.drawable.user_default_home);
                        } else {
                            viewBean.setPicUrl(data.getUserPic());
                        }

                        // The name is set only when the user exists and has a non-null name.
                        // Otherwise it stays empty, and the lookup repeats on the next bind.
                        if (data != null && data.getUserName() != null) {
                            viewBean.setName(data.getUserName());
                        }
                        if (data != null && data.isExpert()) {
                            viewBean.setExpert(true);
                        } else {
                            viewBean.setExpert(false);
                        }
                        runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                setView(dataBinding, viewBean);
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
            } else if (viewBean.getGroupType() == 2) {
                IMUseCase useCase = obtainUseCase(IMUseCase.class);
                useCase.loadGroupInfo(viewBean.getGroupId(), new SubscriberResult<Group>() {
                    @Override
                    public void onSuccess(Group data) {
                        // data is dereferenced without a null check here, unlike the user branch.
                        data.getGroupName();
                        viewBean.setName(data.getGroupName());
                        // A null or empty icon falls back to the default group drawable.
                        if (data.getGroupIcon() == null || data.getGroupIcon().isEmpty()) {
                            viewBean.setPicRes(R.drawable.group_default_home);
                        } else {
                            viewBean.setPicUrl(data.getGroupIcon());
                        }
                        runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                setView(dataBinding, viewBean);
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        String message = t.getMessage();
                    }
                });
            }
        }
        setView(dataBinding, viewBean);

    }

    /**
     * Applies every visual state from the bean. Every branch sets each view it touches explicitly,
     * because recycled rows keep the previous item's visibility otherwise.
     */
    private void setView(ItemMessageListBinding dataBinding, MessageListViewItemViewBean viewBean) {
        // Shield types 1–5 pick which of badge, mute icon, unread text and mute indicator show.
        // Type 4 shows the plain unread badge. Type 3 shows the count as bracketed text, e.g. 7 →
        // "[7] ". Any other value leaves these four views as they were.
        if (viewBean.getShieldType() == 1) {
            dataBinding.unreadBadge.setVisibility(View.GONE);
            dataBinding.muteIcon.setVisibility(View.GONE);
            dataBinding.unreadCountText.setVisibility(View.GONE);
            dataBinding.muteIndicator.setVisibility(View.GONE);
        } else if (viewBean.getShieldType() == 2) {
            dataBinding.muteIndicator.setVisibility(View.VISIBLE);
            dataBinding.muteIcon.setVisibility(View.GONE);
            dataBinding.unreadCountText.setVisibility(View.GONE);
            dataBinding.unreadBadge.setVisibility(View.GONE);
        } else if (viewBean.getShieldType() == 3) {
            dataBinding.unreadBadge.setVisibility(View.GONE);
            dataBinding.muteIcon.setVisibility(View.VISIBLE);
            dataBinding.muteIndicator.setVisibility(View.VISIBLE);
            dataBinding.unreadCountText.setVisibility(View.VISIBLE);
            dataBinding.unreadCountText.setText("[" + viewBean.getUnReadNum() + "] ");
        } else if (viewBean.getShieldType() == 4) {
            dataBinding.unreadBadge.setVisibility(View.VISIBLE);
            // getUnReadNum is passed straight to setText. If it returns an int, TextView treats it
            // as a string resource id rather than the number.
            dataBinding.unreadBadge.setText(viewBean.getUnReadNum());
            dataBinding.unreadCountText.setVisibility(View.GONE);
            dataBinding.muteIcon.setVisibility(View.GONE);
            dataBinding.muteIndicator.setVisibility(View.GONE);
        } else if (viewBean.getShieldType() == 5) {
            dataBinding.muteIndicator.setVisibility(View.VISIBLE);
            dataBinding.unreadBadge.setVisibility(View.GONE);
            dataBinding.unreadCountText.setVisibility(View.GONE);
            dataBinding.muteIcon.setVisibility(View.VISIBLE);
        }

        if (viewBean.getExpert()) {
            dataBinding.expertFlag.setVisibility(View.VISIBLE);
        } else {
            dataBinding.expertFlag.setVisibility(View.GONE);
        }
        dataBinding.nameText.setText(viewBean.getName());
        dataBinding.messageText.setText(viewBean.getMessage());
        dataBinding.timeText.setText(viewBean.getTime());

        // A non-empty URL wins over a drawable resource, loaded resized to 260. With neither set,
        // the avatar keeps its previous image.
        if (!TextUtils.isEmpty(viewBean.getPicUrl())) {
            GImageLoader.displayResizeUrl(getContext(), dataBinding.avatar, viewBean.getPicUrl(), 260);
        } else if (viewBean.getPicRes() != 0) {
            GImageLoader.displayRes(getContext(), dataBinding.avatar, viewBean.getPicRes());
        }
        if (viewBean.getHideDelete()) {
            dataBinding.swipeLayout.setSwipeEnabled(false);
        } else {
            dataBinding.swipeLayout.setSwipeEnabled(true);
        }
        // Rows are recycled, so an open swipe menu from an earlier item is closed on rebind.
        if (dataBinding.swipeLayout.getOpenStatus() != SwipeLayout.Status.Close) {
            dataBinding.swipeLayout.close(true);
        }

        // addSwipeListener is called on every bind. Repeated binds of the same row may register
        // the shared listener more than once.
        dataBinding.swipeLayout.addSwipeListener(swipeListener);

        // Any touch-down on the content layer deletes this row's message through the list view
        // model, then closes the menu. Returning true consumes all touches on it.
        dataBinding.contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    getViewModel(MessageListRecycleViewModel.class).deleteMsg(viewBean);
                    dataBinding.swipeLayout.close(true);
                }
                return true;
            }
        });
        // Status -1 shows the sending icon, -2 the failed icon; anything else hides both.
        if (viewBean.getStatus() == -1) {
            dataBinding.sendingIcon.setVisibility(View.VISIBLE);
            dataBinding.failedIcon.setVisibility(View.GONE);
        } else if (viewBean.getStatus() == -2) {
            dataBinding.failedIcon.setVisibility(View.VISIBLE);
            dataBinding.sendingIcon.setVisibility(View.GONE);
        } else {
            dataBinding.sendingIcon.setVisibility(View.GONE);
            dataBinding.failedIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Bound from the layout. Only a click on messageContainer acts. Group rows (type 2) open a
     * group chat. Other rows map their chatter id to a dedicated screen, else a single chat.
     */
    public View.OnClickListener command() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ItemMessageListBinding dataBinding = findDataBindingByView(view);
                MessageListViewItemViewBean messageListViewItemViewBean = (MessageListViewItemViewBean) getItemByView(dataBinding.getRoot());
                if (view == dataBinding.messageContainer) {
                    int chateType = 1;
                    if (messageListViewItemViewBean.getGroupType() == 2) {
                        chateType = 2;
                    }
                    if (chateType == 2) {
                        ChatActivity.start(getContext(), 2, messageListViewItemViewBean.getGroupId(), 1);
                    } else {
                        // The chatter id is derived from the group id through the SDK, not read
                        // from the bean.
                        lChatterId = IMSDKManager.getInstance().getChatterId(messageListViewItemViewBean.getGroupId());
                        if (lChatterId == (Long.parseLong("2128069115"))) {
                            Intent intent = new Intent(getContext(), SuperAdvertiseActivity.class);
                            getContext().startActivity(intent);
                        } else if (lChatterId == Long.parseLong("2108060505")) {

                            Intent intent = new Intent(getContext(), ReminderActivity.class);
                            // ReminderType is passed as a string, and each special chatter id maps
                            // to a fixed value.
                            intent.putExtra("ReminderType", "1");
                            getContext().startActivity(intent);
                        } else if (lChatterId == Long.parseLong("3364558010")) {
                            Intent intent = new Intent(getContext(), ReminderActivity.class);
                            intent.putExtra("ReminderType", "2");
                            getContext().startActivity(intent);
                        } else if (lChatterId == Long.parseLong("3265432321")) {
                            Intent intent = new Intent(getContext(), ReminderActivity.class);
                            intent.putExtra("ReminderType", "3");
                            getContext().startActivity(intent);
                        } else if (lChatterId == Long.parseLong("3361218488")) {
                            Intent intent = new Intent(getContext(), ReminderActivity.class);
                            intent.putExtra("ReminderType", "4");
                            getContext().startActivity(intent);
                        } else if (lChatterId == Long.parseLong("3964330598")) {
                            Intent intent = new Intent(getContext(), ReminderActivity.class);
                            intent.putExtra("ReminderType", "5");
                            getContext().startActivity(intent);
                        } else if (lChatterId == Long.parseLong("3288510942")) {//点赞
                            Intent intent = new Intent(getContext(), LikeNotifyActivity.class);
                            getContext().startActivity(intent);
                        } else if (lChatterId == Long.parseLong("3637479158")) {
                            Intent intent = new Intent(getContext(), GroupNotifyActivity.class);
                            getContext().startActivity(intent);
                        } else if (lChatterId == Long.parseLong("3442372661")) {
                            Intent intent = new Intent(getContext(), ReminderActivity.class);
                            intent.putExtra("ReminderType", "7");
                            getContext().startActivity(intent);
                        } else if (lChatterId == Long.parseLong("3169768617")) {
                            Intent intent = new Intent(getContext(), ReminderActivity.class);
                            intent.putExtra("ReminderType", "8");
                            getContext().startActivity(intent);
                        } else if (lChatterId == Long.parseLong("2025748358")) { //话题回复
                            Intent intent = new Intent(getContext(), TopicReplyActivity.class);
                            getContext().startActivity(intent);
                        } else if (lChatterId == Long.parseLong("2622603654")) {
                            Intent intent = new Intent(getContext(), ReminderActivity.class);
                            intent.putExtra("ReminderType", "9");
                            getContext().startActivity(intent);
                        } else {
                            // This uses getActivity(), while the group branch uses getContext().
                            ChatActivity.start(getActivity(), 1, messageListViewItemViewBean.getGroupId(), 1);
                        }
                    }

                }
            }
        };
    }
}
