/*
 * Binds the parts that every chat message row shares: the timestamp, the send status, the sender
 * name, the avatar and a notice for a revoked message. Row subclasses call updateView from their
 * own binding step and then fill in the message body. updateView shows the timestamp first. It
 * then either swaps the body for the revoke notice and stops, or restores the body and goes on to
 * status, name and avatar. Avatar and name data come from asynchronous IMUseCase loads whose
 * callbacks write into the views later, so each binding resets listeners and tags the avatar to
 * guard against recycled rows.
 */
package com.mx.im.history.viewmodel.itemviewmodel;

import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.image.GImageLoader;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.im.history.model.IMUseCase;
import com.mx.im.history.model.db.ShopInfo;
import com.mx.im.history.model.db.User;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.utils.IMUserHelper;
import com.mx.im.history.viewmodel.ChatKeyBoardViewModel;
import com.mx.im.history.viewmodel.ChatRecycleViewModel;
import com.mx.router.Router;
import com.mx.draterix.xpop.view.ui.ShopDetailActivity;
import com.mx.pelrivio.remark.RemarkManager;
import com.obdelin.imlibrary.IMSDKManager;

public abstract class ChatBaseItemViewModel extends RecyclerItemViewModel<ViewDataBinding, BaseViewBean> {

    /**
     * 显示时间戳
     *
     * @param tvTimestamp
     * @param data
     */
    public void displayTimestamp(TextView tvTimestamp, BaseViewBean data) {
        if (tvTimestamp != null) {
            if (data.isShowTime()) {
                tvTimestamp.setVisibility(View.VISIBLE);
                tvTimestamp.setText(data.getSendTime());
            } else {
                tvTimestamp.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示消息状态
     *
     * @param pbSending
     * @param msgStatus
     * @param data
     */
    public void setStatus(ProgressBar pbSending, ImageView msgStatus, BaseViewBean data) {
        if (msgStatus != null) {
            if (data.isShowFailed()) {
                msgStatus.setVisibility(View.VISIBLE);
            } else {
                msgStatus.setVisibility(View.GONE);
            }
        }
        if (pbSending != null) {
            if (data.isShowSending()) {
                pbSending.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the bar's space reserved, so the row does not
                // shift when sending starts or ends.
                pbSending.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Passes null for the container and revoke view, so the revoke branch of the full overload is
     * never taken and container visibility is left untouched.
     */
    protected void updateView(BaseViewBean data, SimpleDraweeView ivAvatar, ProgressBar pbSending, ImageView msgStatus, TextView tvTimestamp, TextView tvUserName, ImageView ivExpertFlag) {
        updateView(data,ivAvatar,pbSending,msgStatus,tvTimestamp,tvUserName,ivExpertFlag,null,null);
    }

    protected void updateView(final BaseViewBean data, SimpleDraweeView ivAvatar, ProgressBar pbSending, ImageView msgStatus, TextView tvTimestamp, TextView tvUserName, ImageView ivExpertFlag, View messageContainer, TextView revokeView) {
        displayTimestamp(tvTimestamp, data);

        // The revoke notice is used only when both views exist. The body is then hidden and the
        // method returns early, so no status, name or avatar work runs for a revoked message.
        if (data.getMessageStatus() == BaseViewBean.MessageStatus.revoke && messageContainer != null && revokeView != null) {
            revokeView.setVisibility(View.VISIBLE);
            messageContainer.setVisibility(View.GONE);
            initRevokeMessage(data, messageContainer, revokeView);
            return;
        }else if(messageContainer != null && revokeView != null){
            revokeView.setVisibility(View.GONE);
            messageContainer.setVisibility(View.VISIBLE);
        }

        setStatus(pbSending, msgStatus, data);

        // The badge is hidden first and shown again only by the user-path callback for an expert,
        // so seller rows never show it.
        if (ivExpertFlag != null) {
            ivExpertFlag.setVisibility(View.GONE);
        }
        if (tvUserName != null) {
            // group chat shows the sender's name
            if (data.getChatType() == 2) {
                tvUserName.setVisibility(View.VISIBLE);
            } else {
                tvUserName.setVisibility(View.GONE);
            }
        }
        // The listener is attached whenever the icon view exists; the icon's visibility from
        // setStatus decides whether it can be tapped.
        if (msgStatus != null) {
            msgStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getViewModel(ChatRecycleViewModel.class).reSendMessage(data);
                }
            });
        }

        if (data.getUserType() == BaseViewBean.UserType.seller) {
            initSellerType(data, ivAvatar);
        } else {
            initUserType(data, ivAvatar, tvUserName, ivExpertFlag);
        }
    }

    /**
     * 初始化商家数据
     *
     * @param data
     * @param ivAvatar
     */
    private void initSellerType(final BaseViewBean data, final SimpleDraweeView ivAvatar) {
        if (ivAvatar == null) {
            return;
        }
        ivAvatar.setOnLongClickListener(null);
        final long shopId = IMSDKManager.getInstance().getShopId(data.getGroupId());
        obtainUseCase(IMUseCase.class).loadShopInfo(shopId, new SubscriberResult<ShopInfo>() {
            @Override
            public void onSuccess(ShopInfo shopInfo) {
                GImageLoader.displayResizeUrl(getContext(), ivAvatar, shopInfo.getLogo(), 260);
            }

            @Override
            public void onError(int code, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopDetailActivity.intoShop(getContext(), shopId);
            }
        });
    }

    /**
     * 初始化用户数据
     *
     * @param ivAvatar
     * @param tvUserName
     * @param ivExpertFlag
     */
    private void initUserType(final BaseViewBean data, final SimpleDraweeView ivAvatar, final TextView tvUserName, final ImageView ivExpertFlag) {
        final long imId = data.getSenderId();
        // Users for which IMUserHelper.isMagicUser is true get a local icon only: no load, no name
        // update and no new listeners.
        if (IMUserHelper.isMagicUser(imId)) {
            if (ivAvatar != null) {
                ivAvatar.setImageResource(IMUserHelper.getMagicUserIcon(imId));
            }
        } else {
            if (ivAvatar != null) {
                // The sender id is stored as the tag so the async callback can detect recycling.
                // For example, a view bound to sender 5 and rebound to sender 9 before the load
                // for 5 returns has tag 9, which differs from 5, so the stale result is skipped.
                ivAvatar.setTag(imId);
                // The long-click is cleared now and set again only after the user loads, so a
                // recycled row cannot act on the previous sender while loading.
                ivAvatar.setOnLongClickListener(null);
            }
            obtainUseCase(IMUseCase.class).loadUserWithNickName(data.getGroupId(), imId, new SubscriberResult<User>() {
                @Override
                public void onSuccess(final User user) {
                    // With no avatar view there is nothing to recycle, so the sender id itself is
                    // used and the check always passes.
                    long userId = ivAvatar != null ? (long) ivAvatar.getTag() : imId;
                    if (userId == imId) {
                        if (ivExpertFlag != null && user.isExpert()) {
                            ivExpertFlag.setVisibility(View.VISIBLE);
                        }
                        if (ivAvatar != null) {
                            // For the local user's own messages, a non-empty image URL stored in
                            // AppShare takes priority over the loaded user picture.
                            if(data.isSender() && !TextUtils.isEmpty(AppShare.get("GOMEUSERIMAGEURL",""))){
                                GImageLoader.displayResizeUrl(getContext(), ivAvatar, AppShare.get("GOMEUSERIMAGEURL",""), 260);
                            }else{
                                GImageLoader.displayResizeUrl(getContext(), ivAvatar, user.getUserPic(), 260);
                            }

                        }
                        if (tvUserName != null) {
                            tvUserName.setText(TextUtils.isEmpty(user.getNickName()) ? user.getUserName() : user.getNickName());
                        }
                        //覆盖昵称
                        String remarkName = RemarkManager.getInstance().getRemarkAsync(imId);
                        if(tvUserName != null && !TextUtils.isEmpty(remarkName)){
                            tvUserName.setText(remarkName);
                        }
                        if (ivAvatar != null && user != null) {
                            ivAvatar.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    // In group chats, long-pressing another member's avatar passes
                                    // that user to ChatKeyBoardViewModel.addAltUser; the press is
                                    // consumed in every case.
                                    if (data.getChatType() == 2 && !data.isSender()) {
                                        getViewModel(ChatKeyBoardViewModel.class).addAltUser(user);
                                    }
                                    return true;
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(int code, String errorMessage) {

                }

                @Override
                public void onFailure(Throwable e) {

                }
            });
            if (ivAvatar != null) {
                ivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.getDefault()
                                .newRoute()
                                .from(getContext())
                                .uri("user/userHomePagerOpen")
                                .appendParameter("userId", imId)
                                .buildAndRoute();
                        // In group chats, tapping another member also refreshes the nickname; the
                        // result is written to the name label, and a non-empty remark again
                        // overrides it.
                        if (data.getChatType() == 2 && !data.isSender()) {
                            obtainUseCase(IMUseCase.class).refreshUserNickName(data.getGroupId(), imId, new SubscriberResult<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    if (tvUserName == null) {
                                        return;
                                    }
                                    tvUserName.setText(s);
                                    String remarkName = RemarkManager.getInstance().getRemarkAsync(imId);
                                    if(!TextUtils.isEmpty(remarkName)){
                                        tvUserName.setText(remarkName);
                                    }
                                }

                                @Override
                                public void onError(int code, String errorMessage) {

                                }

                                @Override
                                public void onFailure(Throwable e) {

                                }
                            });
                        }
                    }
                });
            }
        }
    }


    /**
     * Own messages get a fixed notice text. For others, the remark or the bean's sender name is
     * shown at once. An async load then replaces it with the shop name for sellers, or with the
     * remark, nickname or user name for other users. The remark read before the load is reused in
     * that callback.
     */
    private void initRevokeMessage(BaseViewBean data, View messageContainer, final TextView revokeView) {
        if(messageContainer == null || revokeView == null){
            return;
        }
        if(data.isSender()){
            revokeView.setText("你撤回了一条消息");
        }else{
            final String remarkName = RemarkManager.getInstance().getRemarkAsync(data.getSenderId());
            revokeView.setText("\"" + (TextUtils.isEmpty(remarkName) ? data.getSenderName() : remarkName) + "\"撤回了一条消息");
            if (data.getUserType() == BaseViewBean.UserType.seller) {
                final long shopId = IMSDKManager.getInstance().getShopId(data.getGroupId());
                obtainUseCase(IMUseCase.class).loadShopInfo(shopId, new SubscriberResult<ShopInfo>() {
                    @Override
                    public void onSuccess(ShopInfo shopInfo) {
                        revokeView.setText("\"" + shopInfo.getShopName() + "\"撤回了一条消息");
                    }

                    @Override
                    public void onError(int code, String errorMessage) {

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
            } else {
                long imId = data.getSenderId();
                obtainUseCase(IMUseCase.class).loadUserWithNickName(data.getGroupId(), imId, new SubscriberResult<User>() {
                    @Override
                    public void onSuccess(User user) {
                        String nickName = TextUtils.isEmpty(user.getNickName()) ? user.getUserName() : user.getNickName();
                        revokeView.setText("\"" + (TextUtils.isEmpty(remarkName) ? nickName : remarkName) + "\"撤回了一条消息");
                    }

                    @Override
                    public void onError(int code, String errorMessage) {

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
            }
        }
    }
}
