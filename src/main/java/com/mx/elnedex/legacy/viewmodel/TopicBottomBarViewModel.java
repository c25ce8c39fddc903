/*
 * Drives the bottom action bar of a topic detail screen, with reply, like, collect and share
 * handled by one click listener that command() returns. onCreate must run first, because it binds
 * this view model to the layout and creates the bean that holds the collect and like flags, the
 * collect count and the topic and group ids. setTopicInfo and setCollectBackGround fill that bean
 * before the collect requests read it. Topic data for sharing and statistics comes from the
 * sibling TopicDetailRecyclerViewModel, and the reply window comes from
 * TopicDetailCommentViewModel. Reply, like and collect open LoginActivity with a request code for
 * a signed-out user, and onActivityResult uses that code to reload the screen once login returns
 * OK.
 */
package com.mx.elnedex.legacy.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.mine.activity.LoginActivity;
import cn.com.cyroza.meixin.ui.other.activity.ShareMenuActivity;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.share.entity.ShareReq;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.viewmodel.IncludeViewModel;
import com.mx.network.MBean;
import com.mx.elnedex.legacy.model.TopicDetailCase;
import com.mx.elnedex.legacy.model.bean.CollectTopicRequestBody;
import com.cyroza.fxbim.domain.entity.im_entity.Components;
import com.mx.elnedex.legacy.model.bean2.TopicEntity;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicDetailBottomBarBean;

import app.databinding.TopicDetailBottomBarBinding;

import java.util.ArrayList;
import java.util.List;

public class TopicBottomBarViewModel extends IncludeViewModel<TopicDetailBottomBarBinding> {

    /**
     * Set in onCreate. The methods that touch views skip that work while it is still null.
     */
    private TopicDetailBottomBarBinding topicDetailBottomBarBinding;
    /**
     * Holds the bar's state: collect flag and count, like flag, and topic and group ids. It is
     * created in onCreate, so setCollectBackGround and setLikeBackGround, which write to it
     * without a null check, must not run before then.
     */
    private TopicDetailBottomBarBean topicDetailBottomBarBean;

    /**
     * Left empty because the bar fetches nothing itself and only reflects the state pushed in
     * through its public setters.
     */
    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicDetailBottomBarBinding = getDataBinding();
        // Registering this object on the binding lets the layout's binding expressions call into
        // this view model.
        topicDetailBottomBarBinding.setViewModel(this);
        topicDetailBottomBarBean = new TopicDetailBottomBarBean();
    }

    /**
     * GONE rather than INVISIBLE, so the hidden bar also gives up its layout space.
     */
    public void setVisibility(boolean isVisibility) {
        if (topicDetailBottomBarBinding != null) {
            if (isVisibility) {
                topicDetailBottomBarBinding.getRoot().setVisibility(View.VISIBLE);
            } else {
                topicDetailBottomBarBinding.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * The bean is updated before the null check, so the state is kept even when there is no
     * binding to redraw. The count is only stored here, not shown.
     */
    public void setCollectBackGround(boolean isCollect, int collectCount) {
        topicDetailBottomBarBean.setCollect(isCollect);
        topicDetailBottomBarBean.setCollectNum(collectCount);
        if (topicDetailBottomBarBinding != null) {
            topicDetailBottomBarBinding.collectImage.setImageResource(isCollect ? R.drawable.im_group_detail_keyboard_collected : R.drawable.im_group_detail_keyboard_collect);
        }
    }

    /**
     * The like click reads the flag stored here to choose between cancelling a like and liking.
     */
    public void setLikeBackGround(boolean isLike) {
        topicDetailBottomBarBean.setLike(isLike);
        if (topicDetailBottomBarBinding != null) {
            topicDetailBottomBarBinding.likeImage.setImageResource(isLike ? R.drawable.group_circle_keyboard_like : R.drawable.group_circle_keyboard_unlike);
        }
    }

    /**
     * Returns a new listener on each call. It tells the buttons apart by identity against the
     * binding's fields, so it acts only on views from this bar's own binding.
     */
    public View.OnClickListener command() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (topicDetailBottomBarBinding != null) {
                    if (view == topicDetailBottomBarBinding.replyButton) {
                        // A signed-out user gets login with code 1004, and onActivityResult then
                        // opens the reply window, so the reply resumes after sign-in.
                        if (GomeUser.user().isLogined()) {
                            getViewModel(TopicDetailCommentViewModel.class).showReplyWindow();
                            // The statistics read the topic from TopicDetailRecyclerViewModel, so
                            // getTopic() must already return a topic when any button here is
                            // tapped.
                            StatisticsUtil.statisticTopic(getContext(),"",getViewModel(TopicDetailRecyclerViewModel.class).getTopic().getTopicId(),getViewModel(TopicDetailRecyclerViewModel.class).getTopic().getGroupId(),"");
                        } else {
                            gotoLogin(1004);
                        }
                    } else if (view == topicDetailBottomBarBinding.likeImage)//点赞
                    {
                        if (GomeUser.user().isLogined()) {
                            // The stored like flag picks the action: if liked, cancel; otherwise
                            // like. The last statistics argument is 0 for cancel and 1 for like.
                            if (topicDetailBottomBarBean.isLike) {
                                getViewModel(TopicDetailRecyclerViewModel.class).topicCancelLike();
                                StatisticsUtil.statisticTopic2(getContext(),"",getViewModel(TopicDetailRecyclerViewModel.class).getTopic().getTopicId(),getViewModel(TopicDetailRecyclerViewModel.class).getTopic().getGroupId(),"",0);
                            } else {
                                getViewModel(TopicDetailRecyclerViewModel.class).topicLike(null);
                                StatisticsUtil.statisticTopic2(getContext(),"",getViewModel(TopicDetailRecyclerViewModel.class).getTopic().getTopicId(),getViewModel(TopicDetailRecyclerViewModel.class).getTopic().getGroupId(),"",1);
                            }
                        } else {
                            gotoLogin(1002);
                        }
                    } else if (view == topicDetailBottomBarBinding.collectImage)//点击收藏
                    {
                        if (GomeUser.user().isLogined()) {
                            // Statistics go out before the request starts, so the tap is recorded
                            // even if the request later fails. 0 marks un-collecting and 1 marks
                            // collecting.
                            if (topicDetailBottomBarBean.isCollect()) {
                                StatisticsUtil.statisticTopic2(getContext(),"",getViewModel(TopicDetailRecyclerViewModel.class).getTopic().getTopicId(),getViewModel(TopicDetailRecyclerViewModel.class).getTopic().getGroupId(),"",0);
                                cancelTopicCollection();
                            } else {
                                StatisticsUtil.statisticTopic2(getContext(),"",getViewModel(TopicDetailRecyclerViewModel.class).getTopic().getTopicId(),getViewModel(TopicDetailRecyclerViewModel.class).getTopic().getGroupId(),"",1);
                                collectTopic();
                            }
                        } else {
                            // Code 1001 tells onActivityResult that login was started from the
                            // collect button.
                            gotoLogin(1001);
                        }
                    } else if (view == topicDetailBottomBarBinding.shareButton) {
                        // Sharing needs no login. It logs statistics and then opens the share
                        // menu.
                        StatisticsUtil.statisticTopic(getContext(),"",getViewModel(TopicDetailRecyclerViewModel.class).getTopic().getTopicId(),getViewModel(TopicDetailRecyclerViewModel.class).getTopic().getGroupId(),"");
                        share();
                    }
                }
            }
        };
    }

    /**
     * Does nothing when no topic is loaded yet. The text is the first text component, which may be
     * null, and the picture comes from getShareImagePath.
     */
    public void share() {
        TopicEntity topicEntity = getViewModel(TopicDetailRecyclerViewModel.class).getTopic();
        if (topicEntity != null) {
            ShareReq shareReq = new ShareReq(false);
            shareReq.put("type", 5);
            shareReq.put("action", 74);
            shareReq.put("topicId", topicEntity.getId());
            shareReq.put("topicdName", topicEntity.getName());
            shareReq.put("topicContent", getContent(topicEntity));
            shareReq.put("topicPic", getShareImagePath(topicEntity));
            shareReq.put("sharePage", "06");

            Intent intent = new Intent(getContext(), ShareMenuActivity.class);
            intent.putExtra("fromClassName", "GroupCircleTopicDetailActivity");
            intent.putExtra("extra_req", shareReq);
            // Request code 1000 makes onActivityResult reload the topic detail and favorites when
            // the share screen returns OK.
            startActivityForResult(intent, 1000);
        }
    }

    // Prefers an image component, then item, shop and video images.
    private String getShareImagePath(TopicEntity topic) {
        // Starts as an empty string, so a topic without components gets an empty path.
        String imagePath = "";
        if (!ListUtils.isEmpty(topic.getComponents())) {
            List<Components> ItemComponentList = new ArrayList<Components>();
            List<Components> shopComponentList = new ArrayList<Components>();
            List<Components> videoliList = new ArrayList<Components>();
            // Scans once. The first image component with a non-empty URL ends the loop. Other
            // kinds are gathered for the fallbacks, and an image with an empty URL lets the scan
            // go on. Example: [item A, image with empty url, image B] gives B's URL; [item A, shop
            // S] gives A's main image, or S's icon if A's image is empty.
            for (Components components : topic.getComponents()) {
                if ("image".equals(components.getType())) {
                    imagePath = components.getUrl();
                    if (!TextUtils.isEmpty(imagePath)) {
                        break;
                    }
                } else if ("item".equals(components.getType())) {
                    ItemComponentList.add(components);
                } else if ("shop".equals(components.getType())) {
                    shopComponentList.add(components);
                } else if ("video".equals(components.getType())) {
                    videoliList.add(components);
                }
            }
            // Each fallback stage runs only while the path is still empty, so a later kind is used
            // only when every earlier kind gave nothing.
            if (TextUtils.isEmpty(imagePath)) {
                if (!ListUtils.isEmpty(ItemComponentList)) {
                    for (Components components : ItemComponentList) {
                        // Item components must carry a non-null getItem(), and shop components a
                        // non-null getShop() below, or these lines throw.
                        imagePath = components.getItem().getMainImage();
                        if (!TextUtils.isEmpty(imagePath)) {
                            break;
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(imagePath)) {
                if (!ListUtils.isEmpty(shopComponentList)) {
                    for (Components components : shopComponentList) {
                        imagePath = components.getShop().getIcon();
                        if (!TextUtils.isEmpty(imagePath)) {
                            break;
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(imagePath)) {
                if (!ListUtils.isEmpty(videoliList)) {
                    for (Components components : videoliList) {
                        imagePath = components.getCoverImage();
                        if (!TextUtils.isEmpty(imagePath)) {
                            break;
                        }
                    }
                }
            }
        }
        return imagePath;
    }

    /**
     * Takes the first component of type text and stops there, even if its text is empty. Returns
     * null when there is no such component or the list is empty.
     */
    public String getContent(TopicEntity topic) {
        List<Components> components = topic.getComponents();
        String content = null;
        if (!ListUtils.isEmpty(components)) {
            for (Components component : components) {
                if ("text".equals(component.getType())) {
                    content = component.getText();
                    break;
                }
            }
        }
        return content;
    }

    /**
     * Must run before a collect tap, because collectTopic and cancelTopicCollection send the ids
     * stored here.
     */
    public void setTopicInfo(String topicId, String groupId) {
        if (topicDetailBottomBarBean != null) {
            topicDetailBottomBarBean.setTopicId(topicId);
            topicDetailBottomBarBean.setGroupId(groupId);
        }
    }

    /**
     * Shows the loading dialog and posts the request through TopicDetailCase. On success it marks
     * the topic collected and raises the count by one, e.g. 7 becomes 8. Every callback path
     * dismisses the dialog, onFailure through onFailureOperator.
     */
    public void collectTopic() {
        getActivity().showLoadingDialog();
        CollectTopicRequestBody collectTopicRequestBody = new CollectTopicRequestBody();
        collectTopicRequestBody.setGroupId(topicDetailBottomBarBean.getGroupId());
        collectTopicRequestBody.setTopicId(topicDetailBottomBarBean.getTopicId());
        obtainUseCase(TopicDetailCase.class).collectTopic(collectTopicRequestBody, new SubscriberResult<MBean>() {
            @Override
            public void onSuccess(MBean result) {
                topicDetailBottomBarBean.setCollect(true);
                setCollectBackGround(true, topicDetailBottomBarBean.getCollectNum() + 1);
                GCommonToast.show(getContext(), "");
                getActivity().dismissLoadingDialog();
            }

            @Override
            public void onError(int code, String msg) {
                GCommonToast.show(getContext(), msg);
                getActivity().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable error) {
                onFailureOperator(error);
            }

        });
    }

    /**
     * Mirrors collectTopic with the group and topic ids passed directly. On success it clears the
     * flag and lowers the count by one, e.g. 8 becomes 7.
     */
    public void cancelTopicCollection() {
        getActivity().showLoadingDialog();
        obtainUseCase(TopicDetailCase.class).cancelTopicCollection(topicDetailBottomBarBean.getGroupId(), topicDetailBottomBarBean.getTopicId(), new SubscriberResult<MBean>() {
            @Override
            public void onSuccess(MBean result) {
                topicDetailBottomBarBean.setCollect(false);
                setCollectBackGround(false, topicDetailBottomBarBean.getCollectNum() - 1);
                GCommonToast.show(getContext(), "\u53d6\u6d88\u6536\u85cf\u6210\u529f");
                getActivity().dismissLoadingDialog();
            }

            @Override
            public void onError(int code, String msg) {
                GCommonToast.show(getContext(), msg);
                getActivity().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable error) {
                onFailureOperator(error);
            }
        });
    }

    /**
     * Shared by both requests' onFailure. It prints the error, shows the network-unavailable
     * string and dismisses the loading dialog so it does not stay up.
     */
    private void onFailureOperator(Throwable error) {
        error.printStackTrace();
        GCommonToast.show(getContext(), getContext().getResources().getString(R.string.comm_request_network_unavaliable));
        getActivity().dismissLoadingDialog();
    }


    /**
     * Falls back to 0 here and to false below when the bean is not yet created, that is, before
     * onCreate.
     */
    public int getCollectCount() {
        return topicDetailBottomBarBean != null ? topicDetailBottomBarBean.getCollectNum() : 0;
    }

    public boolean getCollectStatus() {
        return topicDetailBottomBarBean != null ? topicDetailBottomBarBean.isCollect() : false;
    }

    /**
     * Opens login for a result. The request code records which action onActivityResult should
     * follow up.
     */
    private void gotoLogin(int record_code) {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivityForResult(intent, record_code);
    }


    /**
     * Acts only on RESULT_OK, so a cancelled login changes nothing. Every handled code reloads
     * topic detail and favorites. 1001 passes its own code to loadTopicDetail, 1002 passes its own
     * to loadFavorite, and 1004 also opens the reply window. Other codes match no case and do
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    getViewModel(TopicDetailRecyclerViewModel.class).loadTopicDetail(1001, false, false);
                    getViewModel(TopicDetailRecyclerViewModel.class).loadFavorite(1000);
                    break;
                case 1002:
                    getViewModel(TopicDetailRecyclerViewModel.class).loadTopicDetail(1000, false, false);
                    getViewModel(TopicDetailRecyclerViewModel.class).loadFavorite(1002);
                    break;
                case 1004:
                    getViewModel(TopicDetailRecyclerViewModel.class).loadTopicDetail(1000, false, false);
                    getViewModel(TopicDetailRecyclerViewModel.class).loadFavorite(1000);
                    getViewModel(TopicDetailCommentViewModel.class).showReplyWindow();
                    break;
                case 1000:
                    getViewModel(TopicDetailRecyclerViewModel.class).loadTopicDetail(1000, false, false);
                    getViewModel(TopicDetailRecyclerViewModel.class).loadFavorite(1000);
                    break;
            }
        }
    }
}
