/*
 * Binds one top-level reply in a topic detail list: a header with author, time, text and delete
 * control, a strip of pictures, an optional product or shop card, and a nested list of
 * sub-replies. getViewItemType maps replyType 1 to the product layout and 2 to the shop layout.
 * bindData fills the parts shared by every reply and then switches on its second argument against
 * the same constants. Sub-replies are drawn by a nested adapter of GroupTopicSecondCommentHolder
 * rows, whose clicks are either handled here or forwarded to this holder's listener with the outer
 * row position. The fields userId, productId, shopId and isShop are written while binding and read
 * later by onClick, so a tap acts on whatever this holder bound last.
 */
package com.mx.velrivex.legacy.view.holder;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.Money;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;
import cn.com.cyroza.meixin.utils.WatchImageUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.AdapterClickListener;
import com.cyroza.common.base.adapter.GBaseAdapterBindingCompat;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.fxbim.domain.entity.im_entity.ExpertInfoEntity;
import com.cyroza.fxbim.domain.entity.im_entity.ProductEntity;
import com.cyroza.fxbim.domain.entity.im_entity.RebateEntity;
import com.cyroza.fxbim.domain.entity.im_entity.ShopCollectionQuantity;
import com.cyroza.fxbim.domain.entity.im_entity.ShopEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;
import com.cyroza.fxbim.utils.SmileUtils;
import com.mx.velrivex.legacy.model.bean.GroupCircleCommentEncapsulation;
import com.mx.engine.utils.ScreenUtils;
import com.mx.router.Router;
import com.mx.draterix.xpop.view.ui.ShopDetailActivity;
import com.mx.elnedex.legacy.model.bean2.TopicReplyEntity;
import com.mx.elnedex.legacy.model.bean2.TopicSubReplysEntity;

import app.databinding.ListitemGroupDetailReplyBinding;

import com.mx.engine.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p> 圈子详情 </p>
 */

public class GroupTopicDetailReplyHolder extends GBaseViewHolder<TopicReplyEntity> {

    /**
     * The three layout variants; getViewItemType returns one and bindData compares its second
     * argument against them to decide which card to fill.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_GOOD = 1;
    private static final int TYPE_SHOP = 2;
    private ListitemGroupDetailReplyBinding binding;
    /**
     * Width handed to WatchImageUtils for sizing pictures: the display width minus 59 dp. For
     * example, if the display is 1080 px wide and 59 dp comes to 177 px, the value is 903.
     */
    private int screenWidth;
    //组件管理
    private List<SimpleDraweeView> simpleViews = new ArrayList<>();
    /**
     * Replaced with a new instance each time a reply with sub-replies is bound, and emptied with
     * setItems(null) when a reply has none.
     */
    private GBaseAdapterBindingCompat adapter;
    /**
     * Targets of the product or shop card tap; bindProductData sets productId and shopId, and
     * bindShopData sets shopId.
     */
    private long productId = 0;
    private long shopId = 0;
    /**
     * Tells onClick whether the product-card id should open a shop page (true) or a product page
     * (false).
     */
    private boolean isShop = false;

    /**
     * Written only when the bound reply has a user; the avatar and name taps read it.
     */
    private long userId;

    public GroupTopicDetailReplyHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(TopicReplyEntity object) {
        // Any replyType other than 1 or 2 keeps the default 0, which is TYPE_NORMAL.
        int viewItemType = 0;
        switch (object.getReplyType()) {
            case 1:
                viewItemType = TYPE_GOOD;
                break;
            case 2:
                viewItemType = TYPE_SHOP;
                break;
            default:
                break;
        }
        return viewItemType;
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.listitem_group_detail_reply;
    }

    @Override
    public void initView(int type) {
        binding = DataBindingUtil.bind(convertView);
        // Computed once per holder, not per bind, because the display width does not depend on the
        // item.
        screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - ScreenUtils.dp2PxInt(context, 59);
    }

    @Override
    protected void bindData(final TopicReplyEntity topicReplyEntity, int type) {
        // The floor label is shown or hidden by the entity's own flag, not by its position.
        if (topicReplyEntity.isShowFloor()) {
            binding.replyHeader.tvFloor.setText(String.format("", position + 1));
            binding.replyHeader.tvFloor.setVisibility(View.VISIBLE);
        } else {
            binding.replyHeader.tvFloor.setVisibility(View.GONE);
        }
        final UserEntity user = topicReplyEntity.getUser();
        // Without a user the header falls back to the default avatar and a blank name.
        if (user != null) {
            userId = user.getId();
            GImageLoader.displayResizeUrl(context, binding.replyHeader.ivCircleReplyItemUserAvatar, user.getFacePicUrl(), 60);
            binding.replyHeader.tvCircleItemUserName.setText(user.getNickname());
        } else {
            GImageLoader.displayRes(context, binding.replyHeader.ivCircleReplyItemUserAvatar, R.drawable.comm_default_user_avatar);
            binding.replyHeader.tvCircleItemUserName.setText("");
        }
        binding.replyHeader.tvTime.setText(TimeUtils.formatTime(topicReplyEntity.getCreateTime(), ""));
        // Content is hidden when it is null or empty, but the text is still set below, so a reused
        // row never shows old text.
        binding.replyHeader.tvContent.setVisibility(TextUtils.isEmpty(topicReplyEntity.getContent()) ? View.GONE : View.VISIBLE);
        Spannable span = SmileUtils.getSmiledText(context, topicReplyEntity.getContent() + "");
        binding.replyHeader.tvContent.setText(span, TextView.BufferType.SPANNABLE);
        // The more-comments row needs both more than two sub-replies and the entity flag. Its
        // label shows the count minus two; for example, five sub-replies gives 3.
        binding.llMoreComment.setVisibility(topicReplyEntity.getSubReplyQuantity() > 2 && topicReplyEntity.isShowMoreComment() ? View.VISIBLE : View
                .GONE);
        binding.tvMoreComment.setText(String.format(context.getString(com.mx.pay.R.string.im_circle_detail_more_second_reply), topicReplyEntity.getSubReplyQuantity() - 2));
        // Each of these views routes to onClick below. That method first calls super.onClick, then
        // handles the avatar and name ids itself.
        binding.tvMoreComment.setOnClickListener(this);
        binding.replyHeader.tvReply.setOnClickListener(this);
        binding.replyHeader.tvCircleItemUserName.setOnClickListener(this);
        binding.replyHeader.ivCircleReplyItemUserAvatar.setOnClickListener(this);
        binding.replyHeader.tvContent.setOnClickListener(this);
        if (GomeUser.user().isLogined()) {
            // The delete control appears when the logged-in user's id string equals the group
            // creator, the topic creator or the reply author. For example, a user id "42" and a
            // topic creator id of 42 match. A missing author is compared as "0".
            if (GomeUser.user().getUserId().equals(String.valueOf(topicReplyEntity.getGroupCreaterId())) || GomeUser.user().getUserId().equals(String.valueOf(topicReplyEntity.getTopicCreaterId())) || GomeUser.user().getUserId().equals(String.valueOf(user == null ? 0 : user.getId()))) {
                binding.replyHeader.tvDelete.setVisibility(View.VISIBLE);
                // The listener is attached only when delete is visible, because only the author,
                // topic creator and group creator may delete.
                binding.replyHeader.tvDelete.setOnClickListener(this);
            } else {
                binding.replyHeader.tvDelete.setVisibility(View.GONE);
            }
        } else {
            binding.replyHeader.tvDelete.setVisibility(View.GONE);
        }
        //专家
        ExpertInfoEntity ent = topicReplyEntity.getExpertInfo();
        // The badge shows only when expert info is present and marks an expert.
        if (ent != null) {
            if (ent.isExpert()) {
                binding.replyHeader.ivExpert.setVisibility(View.VISIBLE);
            } else {
                binding.replyHeader.ivExpert.setVisibility(View.GONE);
            }
        } else {
            binding.replyHeader.ivExpert.setVisibility(View.GONE);
        }
        // Pictures are bound for every reply type before the product or shop card is filled.
        bindNormalData(topicReplyEntity);
        switch (type) {
            case TYPE_NORMAL:
                break;
            case TYPE_GOOD:
                bindProductData(topicReplyEntity);
                break;
            case TYPE_SHOP:
                bindShopData(topicReplyEntity);
                break;
            default:
                break;
        }
        // When sub-replies exist, a fresh nested adapter is built and the list is shown. Otherwise
        // the existing adapter is emptied so the hidden list keeps no old rows.
        if (!ListUtils.isEmpty(topicReplyEntity.getTopicSubReplys())) {
            bindCommentList(topicReplyEntity);
            binding.subReplyDivider.setVisibility(View.VISIBLE);
            binding.subReplyList.setVisibility(View.VISIBLE);
        } else {
            binding.subReplyList.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.setItems(null);
            }
            binding.subReplyDivider.setVisibility(View.GONE);
        }
    }

    /**
     * 子回复列表设置
     *
     * @param topicReplyEntity
     */
    private void bindCommentList(TopicReplyEntity topicReplyEntity) {
        // Builds a new adapter of GroupTopicSecondCommentHolder rows each call and attaches it to
        // the nested list. It then installs a click handler that reads each clicked view's tag to
        // choose an action.
        if (topicReplyEntity != null) {
            List<TopicSubReplysEntity> beanList = topicReplyEntity.getTopicSubReplys();
            if (!ListUtils.isEmpty(beanList)) {
                adapter = new GBaseAdapterBindingCompat(context, GroupTopicSecondCommentHolder.class);
                binding.subReplyList.setAdapter(adapter);
                adapter.setItems(beanList);
                adapter.setClickListener(new AdapterClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        Intent intent = new Intent();
                        Object object = view.getTag();
                        switch (view.getId()) {
                            // The tag tells a name-span tap from a plain tap.
                            // GroupTopicSecondCommentHolder swaps in a
                            // GroupCircleCommentEncapsulation while a name span's click is
                            // dispatched; otherwise the tag is the sub-reply entity.
                            case R.id.rl_second_reply_item:
                            case R.id.tv_circle_second_comment_content:
                                //点击二级评论内容或者binding自身时
                                if (object instanceof GroupCircleCommentEncapsulation) {
                                    // The id is parsed as a long, so a non-numeric id throws
                                    // NumberFormatException.
                                    GroupCircleCommentEncapsulation bean = (GroupCircleCommentEncapsulation) object;
                                    //打开用户首页
                                    Router.getDefault()
                                            .newRoute()
                                            .from(context)
                                            .uri("user/userHomePagerOpen")
                                            .appendParameter("userId", Long.parseLong(bean.getId()))
                                            .buildAndRoute();
                                } else if (object instanceof TopicSubReplysEntity) {
                                    // The clicked view's own listener is switched to this outer
                                    // holder before the event is passed up.
                                    view.setOnClickListener(GroupTopicDetailReplyHolder.this);
                                    ((TopicSubReplysEntity) object).setPosition(position);
                                    // The sub-reply carries its inner position, and the listener
                                    // receives the outer row position, so the receiver can locate
                                    // both the top-level reply and the sub-reply.
                                    listener.onClick(view, GroupTopicDetailReplyHolder.this.position);
                                }
                                break;
                            case R.id.tv_circle_second_comment_delete:
                                // The delete label's tag is the sub-reply entity set in
                                // GroupTopicSecondCommentHolder; the inner position is stored on
                                // it before it is passed up with the outer position.
                                TopicSubReplysEntity bean = (TopicSubReplysEntity) view.getTag();
                                bean.setPosition(position);
                                //在设置参数的时候帮要用到的bean装进tag中
                                view.setTag(bean);
                                view.setOnClickListener(GroupTopicDetailReplyHolder.this);
                                listener.onClick(view, GroupTopicDetailReplyHolder.this.position);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }

        }
    }

    public void changUI() {

    }

    /**
     * Shows the product card and hides the shop card, then fills image, name, price and rebate. It
     * sets isShop to false and records shopId and productId for onClick.
     */
    private void bindProductData(TopicReplyEntity bean) {
        binding.shopLayout.getRoot().setVisibility(View.GONE);
        binding.productLayout.getRoot().setVisibility(View.VISIBLE);
        ProductEntity product = bean.getItem();
        if (product != null) {
            //商品图
            GImageLoader.displayUrl(context, binding.productLayout.ivProductImage, product.getMainImage());
            binding.productLayout.tvProductName.setText(product.getName());
            Money money = product.getSalePrice();
            if (money != null) {
                // A missing sale price is shown as 0.00.
                binding.productLayout.tvProductPrice.setText(money.getYuanFormat(2));
            } else {
                binding.productLayout.tvProductPrice.setText("0.00");
            }
            RebateEntity rebate = product.getRebateSummary();
            if (rebate != null) {
                Money rebateMoney = rebate.getRefRebateMoney();
                if (rebateMoney != null) {
                    // The rebate line is hidden when the rebate amount is zero or when no rebate
                    // data exists.
                    binding.productLayout.tvRebate.setVisibility(rebateMoney.getValue() == 0 ? View.GONE : View.VISIBLE);
                    binding.productLayout.tvRebate.setText(String.format(context.getResources().getString(com.mx.pay.R.string.im_circle_detail_rebate), rebateMoney.getYuanFormat(2)));
                } else {
                    binding.productLayout.tvRebate.setVisibility(View.GONE);
                }
            } else {
                binding.productLayout.tvRebate.setVisibility(View.GONE);
            }
            binding.productLayout.tvProductTag.setVisibility(View.GONE);
            binding.productLayout.getRoot().setOnClickListener(this);
            isShop = false;
            shopId = product.getShopId();
            productId = product.getId();
            binding.productLayout.getRoot().setOnClickListener(this);
        }

    }

    /**
     * Shows the shop card and hides the product card. It sets the default shop avatar as the
     * icon's placeholder, failure and retry images, so a missing or failed icon still shows it. It
     * sets isShop to true and records shopId.
     */
    private void bindShopData(TopicReplyEntity bean) {
        binding.productLayout.getRoot().setVisibility(View.GONE);
        binding.shopLayout.getRoot().setVisibility(View.VISIBLE);
        ShopEntity shop = bean.getShop();
        if (shop != null) {
            binding.shopLayout.ivShopIcon.getHierarchy().setPlaceholderImage(R.drawable.comm_default_shop_avatar);
            binding.shopLayout.ivShopIcon.getHierarchy().setFailureImage(context.getResources().getDrawable(R.drawable.comm_default_shop_avatar));
            binding.shopLayout.ivShopIcon.getHierarchy().setRetryImage(context.getResources().getDrawable(R.drawable.comm_default_shop_avatar));
            GImageLoader.displayUrl(context, binding.shopLayout.ivShopIcon, shop.getIcon());
            binding.shopLayout.tvShopName.setTextSize(16);
            binding.shopLayout.tvShopName.setText(shop.getName());
            ShopCollectionQuantity quantity = shop.getShopCollectionQuantity();
            if (quantity != null) {
                // A missing collection count is shown as 0.
                binding.shopLayout.tvCollectNum.setText(String.format(context.getResources().getString(com.mx.pay.R.string.im_circle_detail_collect_num), quantity.getQuantity()));
            } else {
                binding.shopLayout.tvCollectNum.setText(String.format(context.getResources().getString(com.mx.pay.R.string.im_circle_detail_collect_num), 0));
            }
            isShop = true;
            shopId = shop.getId();
            binding.shopLayout.getRoot().setOnClickListener(this);
        }
    }

    /**
     * Shows the picture strip only when the reply has pictures. Each child image view of the strip
     * is a slot. Slot i is shown when pics has a non-empty entry at i, and other slots are hidden.
     * For example, with three slots and two pictures, slots 0 and 1 show and slot 2 is hidden.
     * Every child of the strip is cast to SimpleDraweeView.
     */
    private void bindNormalData(TopicReplyEntity bean) {
        String[] pics = bean.getPics();
        binding.picsLayout.getRoot().setVisibility(pics == null || pics.length == 0 ? View.GONE : View.VISIBLE);
        if (binding.picsLayout.getRoot().getVisibility() == View.VISIBLE) {
            LinearLayout layout = (LinearLayout) binding.picsLayout.getRoot();
            if (simpleViews.size() > 0) {
                simpleViews.clear();
            }
            for (int z = 0; z < layout.getChildCount(); z++) {
                simpleViews.add((SimpleDraweeView) layout.getChildAt(z));

            }
            if (pics != null && pics.length != 0) {
                for (int i = 0; i < simpleViews.size(); i++) {
                    if (i < pics.length && !TextUtils.isEmpty(pics[i])) {
                        simpleViews.get(i).setVisibility(View.VISIBLE);
                        final int finalI = i;
                        simpleViews.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The viewer gets the whole picture list with the tapped index, so
                                // tapping slot 1 opens on the second picture.
                                new WatchImageUtils(context).injectPicsOverflow(Arrays.asList(pics), finalI);
                            }
                        });
                        WatchImageUtils.setControllerListener(simpleViews.get(i), pics[i], screenWidth, context);
                    } else {
                        simpleViews.get(i).setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Handles taps for the ids this holder registered, after letting the base class handle the
     * view first. The user-page taps use the last bound userId. The product-card tap opens the
     * shop page when isShop is true, and otherwise the product page with both the product and shop
     * ids.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent = new Intent();
        switch (view.getId()) {
            //头像
            case R.id.iv_circle_reply_item_user_avatar:
                //打开用户首页
                Router.getDefault()
                        .newRoute()
                        .from(context)
                        .uri("user/userHomePagerOpen")
                        .appendParameter("userId", userId)
                        .buildAndRoute();
                break;
            //name
            case R.id.tv_circle_item_user_name:
                //打开用户首页
                Router.getDefault()
                        .newRoute()
                        .from(context)
                        .uri("user/userHomePagerOpen")
                        .appendParameter("userId", userId)
                        .buildAndRoute();
                break;
            case R.id.ll_circle_shop_view:
                ShopDetailActivity.intoShop(context, shopId);
                break;
            case R.id.ll_circle_product_view:
                if (isShop) {
                    //查看商铺详情
                    ShopDetailActivity.intoShop(context, shopId);
                } else {
                    //查看商品详情
                    intent.setClass(context, ProductDetailActivity.class);
                    intent.putExtra("extra_product_id", productId);
                    intent.putExtra("extra_shop_id", shopId);
                    context.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
