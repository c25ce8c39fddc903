/*
 * Drives the topic-detail title bar and its overflow menu: setActionBar wires the back, menu and
 * double-tap actions and creates the popup, and initPupData later fills that popup from a
 * TopicPopupWindowBean according to who the current user is. Picking a menu item either confirms
 * and deletes the topic or sends an essence or pin toggle through TopicDetailCase. On success it
 * flips the local flag and asks TopicDetailRecyclerViewModel to refresh. A loading dialog is shown
 * after each request is queued, and the failure callbacks dismiss it. The popup, its item list and
 * the topic state fields are shared by all of these paths.
 */
package com.mx.elnedex.legacy.viewmodel;

import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;

import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.widget.CommonPopupWindow;
import com.cyroza.fxbim.widget.CommonPopupWindowDataBean;
import com.mx.engine.utils.ScreenUtils;
import com.mx.framework.viewmodel.ViewModel;
import com.mx.elnedex.legacy.model.GroupSubscriberWith400;
import com.mx.elnedex.legacy.model.TopicDetailCase;
import com.mx.elnedex.legacy.model.bean.GroupTopicSimpleDeleteBean;
import com.mx.elnedex.legacy.model.bean.TopicUpDateRequestBody;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicPopupWindowBean;
import com.mx.widget.GCommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Response;

public class TopicDetailActionBar extends ViewModel {
    private CommonPopupWindow popupWindow;
    /**
     * The same list instance is handed to the popup in initPopupWindow and is only cleared and
     * refilled afterwards, so the click handler's lookup by position sees the entries initPupData
     * built.
     */
    private List<CommonPopupWindowDataBean> dataBeans;

    private boolean essence;//精华
    private boolean upper;//置顶
    private long groupUserId;//圈主
    private long creatorUserId;//创建人
    private int auditState;//话题状态
    private boolean isGroupDissolve;//注销
    private String groupId;
    private String topicId;
    private String pupDelStr;
    private String pupEssStr;
    private String pupUpeStr;
    private String toastString;
    /**
     * Stays null until setActionBar runs, which is why setRightImageButtonVisible checks it.
     */
    GCommonTitleBar titleBar;

    @Override
    protected void onLoadData() {

    }

    public void setActionBar(GCommonTitleBar title) {
        titleBar = title;
        // The menu button starts hidden and the caller decides when to show it.
        setRightImageButtonVisible(false);
        titleBar.getRightImageButton().setImageResource(R.drawable.ic_im_share_topic);
        titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                    getActivity().onBackPressed();
                } else {
                    if (action == GCommonTitleBar.ACTION_RIGHT_BUTTON) {
                        // Guards against a tap arriving when the popup does not exist.
                        if (popupWindow != null) {
                            popupWindow.showPopupWindow(v);
                        }
                    }
                }
            }
        });
        titleBar.setDoubleClickListener(new GCommonTitleBar.OnTitleBarDoubleClickListener() {
            @Override
            public void onClicked(View v) {
                // A double tap on the title bar scrolls the topic list back to the top.
                getViewModel(TopicDetailRecyclerViewModel.class).moveToTop();
            }
        });
        // This must run before initPupData, which clears and fills dataBeans and would fail on a
        // null list.
        initPopupWindow();
    }

    public void setRightImageButtonVisible(boolean visible) {
        if (titleBar != null) {
            if (visible) {
                titleBar.getRightImageButton().setVisibility(View.VISIBLE);
            }else{
                titleBar.getRightImageButton().setVisibility(View.GONE);
            }
        }
    }

    private void initPopupWindow() {
        dataBeans = new ArrayList<>();
        popupWindow = new CommonPopupWindow(getContext(), dataBeans, false, true);
        popupWindow.setListener(new CommonPopupWindow.MyOnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // When the group has been dissolved, every menu item is blocked with a toast and
                // no request is sent.
                if (isGroupDissolve) {
                    GCommonToast.show(getContext(), getActivity().getResources().getString(com.mx.pay.R.string.im_group_dissolved_topic_del));
                    return;
                }
                // The action is chosen by the id set in initPupData, not by position: 0 is delete,
                // 1 is essence and 2 is pin. For example, the group owner's menu is ordered pin,
                // essence, delete, so position 0 carries id 2.
                switch (dataBeans.get(pos).getId()) {
                    case 0:
                        // Delete is offered again only to the topic's creator or the group owner.
                        // For other users the tap does nothing.
                        if (GomeUser.user().getUserId().equals(String.valueOf(creatorUserId))
                                || GomeUser.user().getUserId().equals(String.valueOf(groupUserId))) {
                            showDelDialog("确定删除该话题吗?");
                        }
                        break;
                    case 1:
                        // Sends the opposite of the current essence state and leaves the pin field
                        // null. For example, when essence is false this becomes updataTopic(0,
                        // true, null), and flag 0 later selects the "essence" toast label.
                        updataTopic(!essence ? 0 : 2,
                                !essence ? true : false, null
                        );
                        break;
                    case 2:
                        // Same toggle for pinning: flag 1 when pinning and flag 4 when unpinning.
                        // The essence field is left null.
                        updataTopic(!upper ? 1 : 4, null,
                                !upper ? true : false);
                        break;
                    default:
                        break;
                }
            }
        });
        popupWindow.setWidth(ScreenUtils.dp2PxInt(getContext(), 100));
    }

    public void initPupData(TopicPopupWindowBean bean) {
        essence = bean.isEssence();
        upper = bean.isUpper();
        groupUserId = bean.getGroupUserId();
        creatorUserId = bean.getCreatorUserId();
        auditState = bean.getAuditState();
        isGroupDissolve = bean.isGroupDissolve();
        groupId = bean.getGroupId();
        topicId = bean.getTopicId();
        // Rebuilds the menu from scratch on each call so entries from an earlier bean do not pile
        // up.
        if (dataBeans.size() >= 0) {//清空数据
            dataBeans.clear();
        }
        // The labels name the action a tap would take, so an essence topic shows the cancel text.
        pupEssStr = !essence ? getContext().getString(com.mx.pay.R.string.im_circle_detail_essence) : getContext().getString(com.mx.pay.R.string.im_circle_detail_cancel_essence);
        pupUpeStr = !upper ? getContext().getString(com.mx.pay.R.string.im_circle_detail_upper) : getContext().getString(com.mx.pay.R.string.im_circle_detail_cancel_upper);
        pupDelStr = getContext().getString(com.mx.pay.R.string.im_circle_detail_delete);
        //创建人（圈主）
        if (GomeUser.user().getUserId().equals(String.valueOf(groupUserId))) {
            //正常
            if (auditState == 2) {
                // An approved topic (auditState 2) viewed by the group owner gets all three
                // entries. Any other state gets delete only.
                CommonPopupWindowDataBean bean1 = new CommonPopupWindowDataBean(0, pupUpeStr);
                bean1.setId(2);
                dataBeans.add(bean1);
                CommonPopupWindowDataBean cc = new CommonPopupWindowDataBean(0, pupEssStr);
                cc.setId(1);
                dataBeans.add(cc);
                CommonPopupWindowDataBean cc1 = new CommonPopupWindowDataBean(0, pupDelStr);
                cc1.setId(0);
                dataBeans.add(cc1);
            } else {
                CommonPopupWindowDataBean delBean = new CommonPopupWindowDataBean(0, pupDelStr);
                delBean.setId(0);
                dataBeans.add(delBean);
            }
        } else {
            // A creator who is not the group owner can only delete. Any other user gets an empty
            // menu.
            if (GomeUser.user().getUserId().equals(String.valueOf(creatorUserId))) {
                CommonPopupWindowDataBean cc1 = new CommonPopupWindowDataBean(0, pupDelStr);
                cc1.setId(0);
                dataBeans.add(cc1);
            }
        }
        if (popupWindow != null) {
            popupWindow.setDataBeans(dataBeans);
        }
    }

    private void showDelDialog(String msg) {//删除、申请注销
        new GCommonDialog.Builder(getContext()).setTitle(msg).setCancelable(false)
                .setNegativeName("取消").setPositiveName("确定").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
            @Override
            public void onClick(View v) {
                // The delete request is sent only after the user confirms the dialog.
                deleteOrCancel();
            }
        }).build().show();

    }

    private void deleteOrCancel() { // 删除话题
        obtainUseCase(TopicDetailCase.class).deleteOrCancel(topicId, new GroupSubscriberWith400<GroupTopicSimpleDeleteBean>() {

            @Override
            public void onResponseWithCode400(Response<GroupTopicSimpleDeleteBean> res, String message) {
                // On a 403 whose error code is "2", the topic is treated as gone and the lost view
                // is shown. The server message is still toasted.
                if (res.code() == 403 && res.body() != null && res.body().getError() != null) {
                    String code = res.body().getError().getCode();
                    if ("2".equals(code)) {
                        getViewModel(TopicDetailRecyclerViewModel.class).showLostView();
                    } else if ("1".equals(code)) {
                    } else if ("4".equals(code)) {
                    }
                }
                GCommonToast.show(getContext(), message);
                getActivity().dismissLoadingDialog();
            }

            @Override
            public void onSuccess(GroupTopicSimpleDeleteBean ss) {
                // After a delete, the group home page is refreshed and the screen closes.
                getViewModel(TopicDetailRecyclerViewModel.class).refreshGroupCircleHomePage();
                showToast(5, getContext().getResources().getString(com.mx.pay.R.string.im_circle_detail_success));
                getActivity().onBackPressed();
                getActivity().dismissLoadingDialog();
            }

            @Override
            public void onError(int code, String message) {
                GCommonToast.show(getContext(), message);
                getActivity().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Network-level failures use the shared handler, which also dismisses the loading
                // dialog.
                onFailureOperator(throwable);
            }
        });
        // The loading dialog is shown right after the request is queued; every callback
        // dismisses it.
        getActivity().showLoadingDialog();
    }

    /**
     * Flag tells the success path which toggle ran and which toast text to use: 0 or 2 for
     * essence, 1 or 4 for pin. The untouched field of the request body is left null.
     */
    private void updataTopic(final int Flag, Boolean isEssence, Boolean isUp) {//精华 置顶
        TopicUpDateRequestBody updateRequestBody = new TopicUpDateRequestBody();
        updateRequestBody.setGroupId(groupId);
        updateRequestBody.setEssence(isEssence);
        updateRequestBody.setUpper(isUp);
        obtainUseCase(TopicDetailCase.class).updataTopic(topicId, updateRequestBody, new GroupSubscriberWith400<GroupTopicSimpleDeleteBean>() {
            @Override
            public void onResponseWithCode400(Response<GroupTopicSimpleDeleteBean> res, String message) {
                // Here error codes "1" and "2" both switch the list to the lost view.
                if (res.code() == 403 && res.body() != null && res.body().getError() != null) {
                    String code = res.body().getError().getCode();
                    if ("2".equals(code)) {
                        getViewModel(TopicDetailRecyclerViewModel.class).showLostView();
                    } else if ("1".equals(code)) {
                        getViewModel(TopicDetailRecyclerViewModel.class).showLostView();
                    } else if ("4".equals(code)) {
                    }
                }
                GCommonToast.show(getContext(), message);
                getActivity().dismissLoadingDialog();
            }

            @Override
            public void onSuccess(GroupTopicSimpleDeleteBean topicSimpleBean) {
                // Cleared first so that an unmatched flag toasts null rather than the text of an
                // earlier action.
                toastString = null;
                // Only the local state is flipped. The popup labels are rebuilt only when
                // initPupData runs again.
                if (Flag == 2 || Flag == 0) {
                    essence = essence ? false : true;
                } else if (Flag == 4 || Flag == 1) {
                    upper = upper ? false : true;
                }
                showToast(Flag, getContext().getString(com.mx.pay.R.string.im_circle_detail_success));
                getViewModel(TopicDetailRecyclerViewModel.class).reFreshData();
            }

            @Override
            public void onError(int code, String message) {
                GCommonToast.show(getContext(), message);
                getActivity().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable throwable) {
                onFailureOperator(throwable);
            }
        });
        getActivity().showLoadingDialog();
    }

    /**
     * Fills the success string's format placeholder with the label chosen by flag. For example,
     * flag 2 formats it with the "cancel essence" text, and flag 5 with the "delete" text.
     */
    private void showToast(int flag, String toast) {
        switch (flag) {
            case 0:
                toastString = String.format(toast, getContext().getString(com.mx.pay.R.string.im_circle_detail_essence));
                break;
            case 1:
                toastString = String.format(toast, getContext().getString(com.mx.pay.R.string.im_circle_detail_upper));
                break;
            case 2:
                toastString = String.format(toast, getContext().getString(com.mx.pay.R.string.im_circle_detail_cancel_essence));
                break;
            case 4:
                toastString = String.format(toast, getContext().getString(com.mx.pay.R.string.im_circle_detail_cancel_upper));
                break;
            case 5:
                toastString = String.format(toast, getContext().getString(com.mx.pay.R.string.im_circle_detail_delete));
                break;
            case 6:
                toastString = String.format(toast, getContext().getString(com.mx.pay.R.string.im_circle_detail_collect));
                break;
            case 7:
                toastString = String.format(toast, getContext().getString(com.mx.pay.R.string.im_circle_detail_cancel_collect));
                break;
            default:
                break;
        }
        // Whatever flag was given, the toast still shows. An unmatched flag shows whatever
        // toastString already holds.
        GCommonToast.show(getContext(), toastString);
    }

    private void onFailureOperator(Throwable throwable){
        // Logs the error, tells the user the network is unavailable and closes the loading dialog
        // opened by the request.
        throwable.printStackTrace();
        GCommonToast.show(getContext(), getContext().getResources().getString(R.string.comm_request_network_unavaliable));
        getActivity().dismissLoadingDialog();
    }
}
