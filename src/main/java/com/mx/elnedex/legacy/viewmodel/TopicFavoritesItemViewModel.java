/*
 * Binds the row under a topic that shows the author, the post time, the comment count, up to six
 * liker avatars with a like button, and an optional ad image. createViewDataBinding builds the
 * view and caches the six avatars, their expert badges and their slot containers in parallel
 * arrays indexed 0 to 5. onUpdateView fills them from a TopicFavoritesItemViewBean and hands this
 * object to the layout. The listener from commend finds the row's binding and item from the
 * clicked view, then routes profile, like and ad clicks, with like and refresh work delegated to
 * TopicDetailRecyclerViewModel.
 */
package com.mx.elnedex.legacy.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;
import cn.com.cyroza.meixin.ui.mine.activity.LoginActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.mx.common.adv.AdvManager;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.cyroza.fxbim.domain.entity.im_entity.ExpertInfoEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;
import com.mx.elnedex.legacy.view.ui.activity.TopicFavourListActivity;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicBaseItemViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicDetailADViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicFavoritesItemViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.UserViewBean;
import com.mx.pelrivio.legacy.view.actvity.UserHomePageActivity;

import app.databinding.TopicFavoriteItemBinding;

import com.mx.engine.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群点赞条目布局
 */

public class TopicFavoritesItemViewModel extends RecyclerItemViewModel<TopicFavoriteItemBinding,TopicBaseItemViewBean> {

    /**
     * Expert badge per liker slot; index i pairs with imageView[i] and frameLayouts.get(i).
     */
    private ImageView[] expertFlagsIds;
    private SimpleDraweeView[] imageView;
    /**
     * Slot containers taken in order from avatarContainer's children, rebuilt on every
     * createViewDataBinding.
     */
    private List<FrameLayout> frameLayouts = new ArrayList<>();
    /**
     * Liked state last passed to inItFavourData, read back through isLike().
     */
    private boolean isLike;
    /**
     * Comment count as last shown; only setCommentCount and changeCommentCount change it.
     */
    private int replyCount;
    /**
     * Set during onUpdateView; until then both comment count setters do nothing.
     */
    private TextView tvCircleDetailCommentCount;

    @Override
    public TopicFavoriteItemBinding createViewDataBinding() {
        // Inflated with no parent, so the recycler's container attaches the root later.
        TopicFavoriteItemBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_topic_favorite_mvvm, null, false);
        imageView=new SimpleDraweeView[]{viewDataBinding.favourLayoutBinding.avatar1,//点赞头像1
                                         viewDataBinding.favourLayoutBinding.avatar2 ,//点赞头像2
                                         viewDataBinding.favourLayoutBinding.avatar3 ,//点赞头像3
                                         viewDataBinding.favourLayoutBinding.avatar4 ,//点赞头像4
                                         viewDataBinding.favourLayoutBinding.avatar5 ,//点赞头像5
                                         viewDataBinding.favourLayoutBinding.avatar6} ;//点赞头像6
        expertFlagsIds=new ImageView[]{viewDataBinding.favourLayoutBinding.expertFlag1,//点赞专家标识1
                                       viewDataBinding.favourLayoutBinding.expertFlag2 ,//点赞专家标识2
                                       viewDataBinding.favourLayoutBinding.expertFlag3 ,//点赞专家标识3
                                       viewDataBinding.favourLayoutBinding.expertFlag4 ,//点赞专家标识4
                                       viewDataBinding.favourLayoutBinding.expertFlag5 ,//点赞专家标识5
                                       viewDataBinding.favourLayoutBinding.expertFlag6 } ;//点赞专家标识6
        // Cleared first so a second call does not append another six containers behind the first
        // set.
        frameLayouts.clear();
        // Takes the first six children of avatarContainer by position; each must be a FrameLayout
        // or the cast throws, and child i wraps avatar i+1.
        for(int i = 0;i<imageView.length;i++){
            frameLayouts.add((FrameLayout) viewDataBinding.favourLayoutBinding.avatarContainer.getChildAt(i));
        }
        return viewDataBinding;
    }

    @Override
    protected void onUpdateView(TopicFavoriteItemBinding binding,TopicBaseItemViewBean item) {

        // A null item leaves the row as it was.
        if(item!=null){
            binding.setViewModel(this);
            final TopicFavoritesItemViewBean itemViewBean=(TopicFavoritesItemViewBean)item;
            List<UserViewBean> userViewBeanList=itemViewBean.getUserViewBeanList();
            // Decides the no-comment hint: unreviewed data always hides it; otherwise a reply
            // count of 0 shows it and any other count hides it.
            if(itemViewBean.isHasUnreviewedData()){
                //隐藏没评论样式
                binding.noCommentLayout.setVisibility(View.GONE);
            }else{
                // A reply count of -1 hides the hint and returns at once, so author, likes,
                // comment count and ad are not bound for this item.
                if(itemViewBean.getReplyCount()==-1){
                    binding.noCommentLayout.setVisibility(View.GONE);
                    return;
                }else{
                    if(itemViewBean.getReplyCount() ==0){
                        //显示没评论状态
                        binding.noCommentLayout.setVisibility(View.VISIBLE);
                    }else{
                        //隐藏没评论样式
                        binding.noCommentLayout.setVisibility(View.GONE);
                    }
                }
            }

            UserEntity author = itemViewBean.getUser();
            if (author != null) {
                // Concatenation with an empty string turns a null nickname into the text null
                // instead of passing null.
                binding.favourLayoutBinding.nicknameText.setText("" + author.getNickname());
                GImageLoader.displayResizeUrl(getContext(),binding.favourLayoutBinding.faceImage,author.getFacePicUrl(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
            }
            ExpertInfoEntity expertInfo=itemViewBean.getExpertInfo();
            // The header badge shows only for non-null expert info that reports isExpert; missing
            // info is treated as not an expert.
            if(expertInfo!=null){
                if(expertInfo.isExpert()){
                    binding.favourLayoutBinding.headerExpertFlag.setVisibility(View.VISIBLE);
                }else{
                    binding.favourLayoutBinding.headerExpertFlag.setVisibility(View.GONE);
                }
            }else{
                binding.favourLayoutBinding.headerExpertFlag.setVisibility(View.GONE);
            }
            binding.favourLayoutBinding.timeText.setText(TimeUtils.formatTime(itemViewBean.getCreatTime(), ""));
            binding.favourLayoutBinding.timeText.setText(TimeUtils.formatTime(itemViewBean.getCreatTime(), ""));
            // Kept so the count setters can rewrite this view later; it is the counter of the most
            // recently bound row.
            tvCircleDetailCommentCount=binding.commentCountView;
            // Goes through setCommentCount so a negative count is shown as 0.
            setCommentCount(itemViewBean.getReplyCount());
            inItFavourData(userViewBeanList,binding,itemViewBean.isLiked(),itemViewBean.getQuantity());

            final TopicDetailADViewBean adViewBean=itemViewBean.getAdViewBean();
            // The ad block shows at full width with a 5:2 ratio only when the bean carries an ad;
            // otherwise the whole block is gone.
            if(adViewBean!=null){
                binding.adLayoutBinding.getRoot().setVisibility(View.VISIBLE);
                GImageLoader.displayResizeUrl(getContext(),binding.adLayoutBinding.adImage,adViewBean.getCoverImage(), ImageWidth.IMAGE_WIDTH_1, AspectRatio.RATIO_5_2);
            }else{
                binding.adLayoutBinding.getRoot().setVisibility(View.GONE);
            }
        }

    }


    /**
     * Clamps a negative count to 0, stores it in replyCount and formats it into the counter view;
     * e.g. -3 stores and shows 0. Before onUpdateView has set the view it does nothing, not even
     * store the count.
     */
    public void setCommentCount(int commentCount) {
        if(tvCircleDetailCommentCount!=null){
            if(commentCount < 0){//负数时按0显示
                commentCount = 0;
            }
            replyCount=commentCount;
            tvCircleDetailCommentCount.setText((String.format(getContext().getResources().getString(com.mx.pay.R.string.im_circle_detail_comment_count),commentCount)));
        }
    }

    /**
     * Adds a delta to the stored count and re-renders it, e.g. stored 4 with count -1 becomes 3.
     */
    public void changeCommentCount(int count){
        if(tvCircleDetailCommentCount!=null) {
            replyCount=getReplyCount()+count;
            tvCircleDetailCommentCount.setText((String.format(getContext().getResources().getString(com.mx.pay.R.string.im_circle_detail_comment_count), replyCount)));
        }
    }


    /**
     * Draws the like area: empty state versus avatars, the count, the liked or unliked style, and
     * one avatar per slot. Does nothing at all when the list is null.
     */
    private void inItFavourData(final List<UserViewBean> userViewBeans, TopicFavoriteItemBinding binding, boolean liked, int likeCount) {
        isLike=liked;
        if(userViewBeans!=null){
            // With at least one liker the avatars and count show; an empty list shows only the
            // empty-favour view.
            if(userViewBeans.size()>0){
                binding.favourLayoutBinding.emptyFavourView.setVisibility(View.GONE);
                binding.favourLayoutBinding.avatarContainer.setVisibility(View.VISIBLE);
                binding.favourLayoutBinding.likeCountText.setVisibility(View.VISIBLE);
            }else{
                binding.favourLayoutBinding.emptyFavourView.setVisibility(View.VISIBLE);
                binding.favourLayoutBinding.avatarContainer.setVisibility(View.GONE);
                binding.favourLayoutBinding.likeCountText.setVisibility(View.GONE);
            }
            binding.favourLayoutBinding.likeCountText.setText(String.valueOf(likeCount));
            // Both styles keep white count text; only the background oval and the icon differ.
            if(!liked){
                binding.favourLayoutBinding.likeBackground.setBackgroundResource(R.drawable.topic_detail_oval_black);
                binding.favourLayoutBinding.likeCountText.setTextColor(Color.WHITE);
                binding.favourLayoutBinding.likeIcon.setImageResource(R.drawable.group_circle_unlike);
            }else{
                binding.favourLayoutBinding.likeBackground.setBackgroundResource(R.drawable.topic_detail_oval_red);
                binding.favourLayoutBinding.likeCountText.setTextColor(Color.WHITE);
                binding.favourLayoutBinding.likeIcon.setImageResource(R.drawable.group_circle_like);
            }
            // Walks all six slots: slot i is shown and filled from liker i when one exists, and
            // hidden otherwise; e.g. 3 likers shows slots 0 to 2 and hides 3 to 5.
            for(int i=0;i<imageView.length;i++){
                if(i<userViewBeans.size()){
                    frameLayouts.get(i).setVisibility(View.VISIBLE);
                    final UserViewBean userViewBean=userViewBeans.get(i);
                    String userIconUrl=userViewBean.getUserAvatar();
                    // An empty or null avatar URL falls back to the default avatar drawable.
                    if (!TextUtils.isEmpty(userIconUrl)) {
                        GImageLoader.displayResizeUrl(getContext(),imageView[i],userIconUrl, ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
                    } else {
                        GImageLoader.displayRes(getContext(),imageView[i], R.drawable.comm_default_user_avatar);
                    }
                    if(userViewBean.isExpert()){
                        expertFlagsIds[i].setVisibility(View.VISIBLE);
                    }else{
                        expertFlagsIds[i].setVisibility(View.GONE);
                    }
                    // Copies the loop index into a final local so the click listener can use it;
                    // the listener reads from the list passed to this call.
                    final  int finalIndex=i;
                    imageView[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UserHomePageActivity.intoPersonHomePage(getContext(), userViewBeans.get(finalIndex).getUserId());
                        }
                    });

                }else {
                    frameLayouts.get(i).setVisibility(View.GONE);
                }
            }
            // Runs after the loop so it overrides slot 5: with six or more likers the sixth avatar
            // becomes a more icon without a badge that opens the full liker list. E.g. 8 likers
            // shows likers 0 to 4 plus the more icon; with exactly 6, liker 5 is replaced too.
            if(userViewBeans.size()>=6){
                GImageLoader.displayRes(getContext(),binding.favourLayoutBinding.avatar6, R.drawable.more_favour);
                binding.favourLayoutBinding.avatar6.setVisibility(View.VISIBLE);
                binding.favourLayoutBinding.expertFlag6.setVisibility(View.GONE);
                binding.favourLayoutBinding.avatar6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(getContext(), TopicFavourListActivity.class);

                        // The topic id comes from the parent TopicDetailRecyclerViewModel, not
                        // from the item bean.
                        intent.putExtra("topicId", getViewModel(TopicDetailRecyclerViewModel.class).getTopicId());
                        getActivity().startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Returns one listener shared by several views; it tells them apart by identity against the
     * views of the binding found from the clicked view, then reads the item bound to that row's
     * root.
     */
    public View.OnClickListener commend() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final TopicFavoriteItemBinding binding = findDataBinding(view, TopicFavoriteItemBinding.class);
                TopicFavoritesItemViewBean itemViewBean = (TopicFavoritesItemViewBean) getItemByView(binding.getRoot());
                // The author area, face image or nickname opens the author's home page; nothing
                // happens when the author is null.
                if (view == binding.favourLayoutBinding.userInfoLayout || view == binding.favourLayoutBinding.faceImage || view == binding.favourLayoutBinding.nicknameText) {
                    UserEntity authorBean = itemViewBean.getUser();
                    if (authorBean != null) {
                        long userId = authorBean.getId();
                        UserHomePageActivity.intoPersonHomePage(getContext(), userId);
                    }
                } else if (view == binding.favourLayoutBinding.likeBackground || view == binding.favourLayoutBinding.likeIcon || view == binding.favourLayoutBinding.likeCountText) {
                   // Liking needs a signed-in user; otherwise the login screen opens with
                   // REQUEST_CODE_FAVOR, which onActivityResult matches to refresh.
                   if (GomeUser.user().isLogined()) {
                        // Reads liked state from the bean, not from the isLike field. Liking
                        // switches the icon before the request and passes the icon view to
                        // topicLike; cancelling leaves the icon to the parent view model.
                        if (!itemViewBean.isLiked()) {
                            //未赞过，则赞
                            binding.favourLayoutBinding.likeIcon.setImageResource(R.drawable.group_circle_like);
                            TopicDetailRecyclerViewModel viewModel=getViewModel(TopicDetailRecyclerViewModel.class);
                            viewModel.topicLike(binding.favourLayoutBinding.likeIcon);

                        } else {
                            //已赞过，则取消赞
                            getViewModel(TopicDetailRecyclerViewModel.class).topicCancelLike();
                        }
                    }else {
                       gotoLogin(REQUEST_CODE_FAVOR);
                   }
                }else if(view==binding.adLayoutBinding.adImage){
                    final TopicDetailADViewBean adViewBean=itemViewBean.getAdViewBean();
                    if(adViewBean!=null){
                        String linkUrl=adViewBean.getUrl();
                        if(!TextUtils.isEmpty(linkUrl)){
                            //广告点击上报
                            AdvManager.getInstance().clickLogUpload("10022");
                            GWebViewActivity.start(getContext(), linkUrl);
                        }
                    }
                }

            }
        };
    }



    /**
     * Climbs from the view through its parents while each one has a binding, returning the first
     * binding whose class exactly equals the requested class, so a subclass does not match.
     * Returns null once a view has no binding.
     */
    private <T extends ViewDataBinding> T findDataBinding(View view, Class<T> dataBindingClass) {
        while (view != null) {
            ViewDataBinding dataBinding = findDataBindingByView(view);
            if (dataBinding == null) {
                break;
            }
            if (dataBindingClass.equals(dataBinding.getClass())) {
                //noinspection unchecked
                return (T) dataBinding;
            }
            view = (View) view.getParent();
        }
        return null;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public boolean isLike() {
        return isLike;
    }


    /**
     * Ties the login launched from a like click to the refresh in onActivityResult.
     */
    private static final int REQUEST_CODE_FAVOR=1002;
    private void gotoLogin(int request_code){
        startActivityForResult(new Intent(getContext(), LoginActivity.class), request_code);
    }


    @Override
    public void onActivityResult(int baseRequestCode, int resultCode, Intent data) {
        super.onActivityResult(baseRequestCode, resultCode, data);
        getActivity();
        // Only a RESULT_OK return for REQUEST_CODE_FAVOR acts: it reloads the topic detail and
        // then the favorites through the parent view model.
        if (resultCode == Activity.RESULT_OK) {//返回RESULT_OK才会需要刷新
            switch (baseRequestCode){
                case REQUEST_CODE_FAVOR:{
                    TopicDetailRecyclerViewModel viewModel=getViewModel(TopicDetailRecyclerViewModel.class);
                    viewModel.loadTopicDetail(1000,false,false);
                    viewModel.loadFavorite(REQUEST_CODE_FAVOR);
                    break;
                }
                default:break;
            }
        }
    }

}
