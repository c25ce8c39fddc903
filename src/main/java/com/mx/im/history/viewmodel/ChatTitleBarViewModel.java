/*
 * Drives the chat screen's title bar from a chat mode and its ids. setTitleBar installs the click
 * handling and must come before setModeAndId for the right text to be set up. setModeAndId stores
 * the mode, group id and shop id, then loadTitle fetches a title for that mode and passes it to
 * setTitle. setTitle keeps the text and redraws it through onVoiceModeChange, which appends the
 * earpiece mark from a stored per-user flag. The right-button handler calls openDetail, which
 * reads the same mode and ids, and after onActivityDestory no title is written to the bar.
 */
package com.mx.im.history.viewmodel;

import android.content.Intent;
import android.view.View;

import cn.com.cyroza.meixin.app.GomeUser;

import com.cyroza.common.config.AppShare;
import com.mx.draterix.xpop.view.ui.ShopDetailActivity;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.viewmodel.ViewModel;
import com.mx.im.history.model.IMUseCase;
import com.mx.im.history.model.db.Group;
import com.mx.im.history.model.db.ShopInfo;
import com.mx.im.history.model.db.User;
import com.mx.pelrivio.legacy.view.actvity.UserHomePageActivity;
import com.mx.velrivex.legacy.view.ui.activity.GroupDetailActivity;
import com.obdelin.imlibrary.IMSDKManager;

import org.cyroza.widget.GCommonTitleBar;

/**
 * The title bar of the chat screen. The title is the circle's name and member count, the other
 * person's name, or the shop's name; the right button opens the circle's details, the person's
 * home page or the shop. The earpiece mode shows as a mark beside the title.
 */
public class ChatTitleBarViewModel extends ViewModel {

    /** what the chat is with */
    public enum ChatMode {
        single, group, seller, customerService
    }

    /**
     * Null until setTitleBar runs; the right-text setup in setModeAndId and the title write in
     * onVoiceModeChange are skipped while it is null.
     */
    private GCommonTitleBar titleBar;
    private ChatMode mode = ChatMode.single;
    /**
     * In group mode this is the circle id. In single mode the other user's id is derived from it
     * through IMSDKManager.getChatterId.
     */
    private String groupId;
    private long shopId;
    private String title = "";
    /**
     * Set by onActivityDestory. Once it is true, title loads that finish later no longer touch the
     * bar.
     */
    private boolean destroyed;

    public void setTitleBar(GCommonTitleBar titleBar) {
        this.titleBar = titleBar;
        titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // The left button or text closes the screen; the right button or text opens the
                // detail for the current mode.
                if (action == GCommonTitleBar.ACTION_LEFT_BUTTON || action == GCommonTitleBar.ACTION_LEFT_TEXT) {
                    getActivity().finish();
                } else if (action == GCommonTitleBar.ACTION_RIGHT_BUTTON || action == GCommonTitleBar.ACTION_RIGHT_TEXT) {
                    openDetail();
                }
            }
        });
    }

    /**
     * The shop id defaults to 0, so only seller chats need the three-argument form.
     */
    public void setModeAndId(ChatMode mode, String groupId) {
        setModeAndId(mode, groupId, 0);
    }

    public void setModeAndId(ChatMode mode, String groupId, long shopId) {
        this.mode = mode;
        this.groupId = groupId;
        this.shopId = shopId;
        if (titleBar != null) { // 详情: the circle's detail, the shop or the user's page, as openDetail goes
            titleBar.getRightTextView().setText(cn.com.cyroza.meixin.R.string.im_chat_detail);
            // Only customer-service chats hide the right text, matching openDetail, which opens
            // nothing for that mode.
            titleBar.getRightTextView().setVisibility(mode == ChatMode.customerService ? View.GONE : View.VISIBLE);
        }
        // The title loads even when titleBar is still null. It is then stored but not shown until
        // onVoiceModeChange runs with a bar.
        loadTitle();
    }

    private void loadTitle() {
        final IMUseCase useCase = obtainUseCase(IMUseCase.class);
        switch (mode) {
            case group:
                final TitleResult<Group> groupTitle = new TitleResult<Group>() {
                    @Override
                    public void onSuccess(Group group) {
                        // A known member count is appended in parentheses: a circle named Team
                        // with 12 members shows "Team(12)". A null count shows the name alone.
                        setTitle(group.getGroupName() + (group.getMemberNum() == null ? "" : "(" + group.getMemberNum() + ")"));
                    }
                };
                // the circle as the server has it now (renamed, members joined or gone since it was kept), kept again; the kept one if that fails
                api.client.ServiceFactory.getInstance().createService(com.mx.velrivex.model.CircleService.class).getGroupDetailInfoUnCheckV2(groupId)
                        .enqueue(new api.client.ApiCallback<com.mx.im.history.model.bean.GroupInfoBean>() {
                    @Override
                    protected void onSuccess(retrofit.Response<com.mx.im.history.model.bean.GroupInfoBean> response, retrofit.Retrofit retrofit) {
                        // A missing body or missing data falls back to the locally kept circle, as
                        // do the server-error and network-failure paths below.
                        com.mx.im.history.model.bean.GroupInfoBean.GroupInfo data = response.body() == null ? null : response.body().data;
                        if (data == null) {
                            useCase.loadGroupInfo(groupId, groupTitle);
                        } else {
                            // saveGroup gets 1 when the current user's id equals the creator id as
                            // a string, and 3 otherwise; the group it returns supplies the title.
                            groupTitle.onSuccess(useCase.saveGroup(data, GomeUser.user().getUserId().equals(data.createrId + "") ? 1 : 3));
                        }
                    }

                    @Override
                    protected void onError(int code, String message, retrofit.Retrofit retrofit) {
                        useCase.loadGroupInfo(groupId, groupTitle);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        useCase.loadGroupInfo(groupId, groupTitle);
                    }
                });
                break;
            case seller:
                useCase.loadShopInfo(shopId, new TitleResult<ShopInfo>() {
                    @Override
                    public void onSuccess(ShopInfo shopInfo) {
                        setTitle(shopInfo.getShopName());
                    }
                });
                break;
            case customerService:
                setTitle(getContext().getString(cn.com.cyroza.meixin.R.string.im_customer_service));
                break;
            default:
                // Single mode, and any mode not listed above, loads the other user by the chatter
                // id derived from groupId.
                useCase.loadUser(IMSDKManager.getInstance().getChatterId(groupId), new TitleResult<User>() {
                    @Override
                    public void onSuccess(User user) {
                        String remark = com.mx.pelrivio.remark.RemarkManager.getInstance().getRemarkAsync(IMSDKManager.getInstance().getChatterId(groupId));
                        // The title is a non-empty remark if there is one, else a non-empty
                        // nickname, else the user name; a null user name becomes an empty title in
                        // setTitle.
                        setTitle(remark != null && remark.length() > 0 ? remark : user.getNickName() != null && user.getNickName().length() > 0 ? user.getNickName() : user.getUserName());
                    }
                });
                break;
        }
    }

    private void setTitle(String title) {
        // A null title becomes empty, so the mark concatenation never shows the text "null".
        this.title = title == null ? "" : title;
        onVoiceModeChange();
    }

    /** the title, marked when voice messages play through the earpiece */
    public void onVoiceModeChange() {
        if (titleBar == null || destroyed) {
            return;
        }
        // The flag is stored under "voice_mode_headset_" plus the user id, so user 42 reads
        // voice_mode_headset_42, defaulting to false. Call this method again whenever the flag
        // changes so the mark follows it.
        boolean headset = AppShare.get("voice_mode_headset_" + GomeUser.user().getUserId(), false);
        titleBar.getCenterTextView().setText(headset ? title + " " + getContext().getString(cn.com.cyroza.meixin.R.string.im_chat_voice_headset_mark) : title);
    }

    private void openDetail() {
        switch (mode) {
            case group: {
                Intent intent = new Intent(getContext(), GroupDetailActivity.class);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
                break;
            }
            case seller:
                ShopDetailActivity.intoShop(getContext(), shopId);
                break;
            case single:
                UserHomePageActivity.intoPersonHomePageForResult(getContext(), IMSDKManager.getInstance().getChatterId(groupId), -1);
                break;
            // Customer-service mode lands here and opens nothing.
            default:
                break;
        }
    }

    public void onActivityDestory() {
        destroyed = true;
    }

    /** a title load whose failure leaves the title as it is */
    private abstract static class TitleResult<T> extends SubscriberResult<T> {
        /**
         * Subclasses supply only onSuccess. If every load fails, the title stays the initial empty
         * string.
         */
        @Override
        public void onError(int code, String message) {
        }

        @Override
        public void onFailure(Throwable throwable) {
        }
    }
}
