/*
 * Turns a topic's data into the flat, typed item list of a topic detail screen and picks the view
 * model that renders each item. translateTopic rebuilds the header at the top of the list from a
 * list of Components and records its size in headCount. translateFavorite fills one reused
 * favorites bean, which sits at index headCount, just below the header. translateReply appends one
 * reply's items to the end of the list, and translateAdData appends a single ad item.
 * getViewModelType maps each bean's runtime class to its item view model. Because the header is
 * replaced by removing the first headCount items, nothing other than header items may be inserted
 * above the favorites bean.
 */
package com.mx.elnedex.legacy.view.ui.adapter;

import android.text.TextUtils;

import com.cyroza.common.utils.ListUtils;
import com.mx.common.adv.SimpleAdv;
import cn.com.cyroza.meixin.api.response.Money;
import com.mx.framework.view.ViewModelRecyclerViewAdapter;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.framework.viewmodel.ViewModel;
import com.cyroza.fxbim.domain.entity.im_entity.Components;
import com.cyroza.fxbim.domain.entity.im_entity.ExpertInfoEntity;
import com.cyroza.fxbim.domain.entity.im_entity.FavourEntity;
import com.mx.elnedex.legacy.model.bean.PictureEntity;
import com.cyroza.fxbim.domain.entity.im_entity.ProductEntity;
import com.cyroza.fxbim.domain.entity.im_entity.RebateEntity;
import com.cyroza.fxbim.domain.entity.im_entity.ShopCollectionQuantity;
import com.cyroza.fxbim.domain.entity.im_entity.ShopEntity;
import com.mx.elnedex.legacy.model.bean2.TopicReplyEntity;
import com.mx.elnedex.legacy.model.bean2.TopicSubReplysEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserListEntity;
import com.mx.elnedex.legacy.viewmodel.TopicCommentItemViewModel;
import com.mx.elnedex.legacy.viewmodel.TopicDetailAdModel;
import com.mx.elnedex.legacy.viewmodel.TopicFavoritesItemViewModel;
import com.mx.elnedex.legacy.viewmodel.TopicGroupLinkItemViewModel;
import com.mx.elnedex.legacy.viewmodel.TopicImageItemViewModel;
import com.mx.elnedex.legacy.viewmodel.TopicProductItemViewModel;
import com.mx.elnedex.legacy.viewmodel.TopicShopItemViewModel;
import com.mx.elnedex.legacy.viewmodel.TopicTextItemViewModel;
import com.mx.elnedex.legacy.viewmodel.TopicUserInfoItemViewModel;
import com.mx.elnedex.legacy.viewmodel.TopicVideoViewModel;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicBaseItemViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicDetailADViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicFavoritesItemViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicGroupLinkItemViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicImageItemViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicItemCommentViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicProductItemViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicShopItemViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicTextItemViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicUserInfoItemViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicVideoViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.UserViewBean;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailRecyclerAdapter extends ViewModelRecyclerViewAdapter<TopicBaseItemViewBean> {

    /**
     * Picture URLs of the current header, in component order; rebuilt by each translateTopic call
     * and handed to the header image beans as their gallery group.
     */
    List<String> imageList = new ArrayList<String>();
    /**
     * Number of items at the top of the list created by translateTopic. The favorites bean is
     * inserted at this index, and the next translateTopic removes this many items starting from
     * position 0.
     */
    int headCount;
    /**
     * Collects every header image bean created by translateTopic, across calls; all of them
     * receive the current URL array as their group.
     */
    List<TopicImageItemViewBean> topicImageItemViewBeanList = new ArrayList<>();
    /**
     * Reset to zero whenever items are removed from a position onward.
     */
    int floorNum;
    /**
     * Created on the first translateFavorite call and reused after that. While it is null, the
     * reply-count and unreviewed-data setters do nothing.
     */
    TopicFavoritesItemViewBean topicFavoritesItemViewBean;

    /**
     * Chooses the item view model by the runtime class of the bean at the position, asking the
     * owning view model for the instance of that class. A bean of any class not listed raises
     * NullPointerException carrying the class name.
     */
    @Override
    protected RecyclerItemViewModel<?, TopicBaseItemViewBean> getViewModelType(final int position) {
        TopicBaseItemViewBean value = getItem(position);
        RecyclerItemViewModel<?, TopicBaseItemViewBean> viewModel;
        if (value instanceof TopicTextItemViewBean) {
            viewModel = (RecyclerItemViewModel<?, TopicBaseItemViewBean>) getViewModel().getViewModel(TopicTextItemViewModel.class);
        } else if (value instanceof TopicImageItemViewBean) {
            viewModel = (RecyclerItemViewModel<?, TopicBaseItemViewBean>) getViewModel().getViewModel(TopicImageItemViewModel.class);
        } else if (value instanceof TopicProductItemViewBean) {
            viewModel = (RecyclerItemViewModel<?, TopicBaseItemViewBean>) getViewModel().getViewModel(TopicProductItemViewModel.class);
        } else if (value instanceof TopicShopItemViewBean) {
            viewModel = (RecyclerItemViewModel<?, TopicBaseItemViewBean>) getViewModel().getViewModel(TopicShopItemViewModel.class);
        } else if (value instanceof TopicUserInfoItemViewBean) {
            viewModel = (RecyclerItemViewModel<?, TopicBaseItemViewBean>) getViewModel().getViewModel(TopicUserInfoItemViewModel.class);
        } else if (value instanceof TopicItemCommentViewBean) {
            viewModel = (RecyclerItemViewModel<?, TopicBaseItemViewBean>) getViewModel().getViewModel(TopicCommentItemViewModel.class);
        } else if (value instanceof TopicFavoritesItemViewBean) {
            viewModel = (RecyclerItemViewModel<?, TopicBaseItemViewBean>) getViewModel().getViewModel(TopicFavoritesItemViewModel.class);
        } else if (value instanceof TopicVideoViewBean) {
            viewModel = (RecyclerItemViewModel<?, TopicBaseItemViewBean>) getViewModel().getViewModel(TopicVideoViewModel.class);
        } else if (value instanceof TopicDetailADViewBean) {
            viewModel = (RecyclerItemViewModel<?, TopicBaseItemViewBean>) getViewModel().getViewModel(TopicDetailAdModel.class);
        } else if (value instanceof TopicGroupLinkItemViewBean) {
            viewModel = (RecyclerItemViewModel<?, TopicBaseItemViewBean>) getViewModel().getViewModel(TopicGroupLinkItemViewModel.class);
        } else {
            throw new NullPointerException(value.getClass().getName());
        }
        return viewModel;
    }

    /**
     * Items get no stable ids, so RecyclerView does not match items by id across data changes.
     */
    public TopicDetailRecyclerAdapter(final ViewModel viewModel) {
        super(viewModel);
        setHasStableIds(false);
    }

    /**
     * Delegates the removal to the base adapter, then resets floorNum.
     */
    @Override
    public void removeItems(int beginPosition) {
        super.removeItems(beginPosition);
        floorNum = 0;
    }

    /**
     * Rebuilds the header from componentsList, which must not be null. For example, [image with
     * text "a", text "", item] yields image at 0, text "a" at 1 and product at 2, so headCount
     * ends at 3 and the favorites bean is placed at index 3.
     */
    public void translateTopic(List<Components> componentsList) {
        // The old header still occupies indexes 0 to headCount-1, so removing index 0 headCount
        // times clears it and leaves the later items in place.
        if (headCount > 0) {
            for (int i = 0; i < headCount; i++) {
                removeItem(0);
            }
            headCount = 0;
        }
        // Cleared so that picture URLs from a previously shown topic do not end up in the new
        // gallery group.
        imageList.clear();
        for (int i = 0; i < componentsList.size(); i++) {
            Components components = componentsList.get(i);
            // Components with an unknown type add nothing. A null type throws
            // NullPointerException, because Java's switch on a String does so.
            switch (components.getType()) {
                case "image":
                    // The image item is inserted even when the component has no picture; in that
                    // case it gets no URL and adds nothing to imageList.
                    TopicImageItemViewBean topicImageItemViewBean = new TopicImageItemViewBean();
                    topicImageItemViewBeanList.add(topicImageItemViewBean);
                    topicImageItemViewBean.setReply(false);
                    insertItem(headCount, topicImageItemViewBean);
                    PictureEntity mPictureEntity = components.getPicture();
                    if (mPictureEntity != null) {
                        topicImageItemViewBean.setPictureEntity(mPictureEntity);
                        imageList.add(mPictureEntity.getUrl());
                        topicImageItemViewBean.setUrl(mPictureEntity.getUrl());
                    }
                    // Incremented after each insert so that the next header item lands directly
                    // below it.
                    headCount++;
                    // A component's own text, if any, becomes a separate text item placed right
                    // after the component's main item.
                    String text = components.getText();
                    if (!TextUtils.isEmpty(text)) {
                        TopicTextItemViewBean textViewBean1 = new TopicTextItemViewBean();
                        textViewBean1.setItemTxt(text);
                        insertItem(headCount, textViewBean1);
                        headCount++;
                    }
                    break;
                case "text":
                    String contentTxt = components.getText();
                    if (!TextUtils.isEmpty(contentTxt)) {
                        TopicTextItemViewBean textViewBean = new TopicTextItemViewBean();
                        textViewBean.setItemTxt(contentTxt);
                        insertItem(headCount, textViewBean);
                        headCount++;
                    }
                    break;
                case "item":
                    // The product item is skipped when the component has no product, but its text
                    // item is still added.
                    ProductEntity productEntityValue = components.getItem();
                    if (productEntityValue != null) {
                        RebateEntity rebateSummary = productEntityValue.getRebateSummary();
                        // Rebate money is null when the product has no rebate summary, and the
                        // rebate price is then left unset.
                        Money money = rebateSummary != null ? rebateSummary.getRefRebateMoney() : null;
                        Money priceMoney = productEntityValue.getSalePrice();
                        TopicProductItemViewBean productValue = new TopicProductItemViewBean();
                        if (money != null) {
                            productValue.setRebatePrice(money.getYuanFormat(2));
                        }
                        if (priceMoney != null) {
                            productValue.setProductPrice(priceMoney.getYuanFormat(2));
                        }
                        productValue.setProductName(productEntityValue.getName());
                        productValue.setProductURL(productEntityValue.getMainImage());
                        productValue.setProductId(productEntityValue.getId());
                        // The shop id comes from the component itself, not from the product.
                        productValue.setShopId(components.getShopId());
                        insertItem(headCount, productValue);
                        headCount++;
                    }
                    String productText = components.getText();
                    if (!TextUtils.isEmpty(productText)) {
                        TopicTextItemViewBean textViewBean2 = new TopicTextItemViewBean();
                        textViewBean2.setItemTxt(productText);
                        insertItem(headCount, textViewBean2);
                        headCount++;
                    }
                    break;
                case "shop":
                    ShopEntity shopValue = components.getShop();
                    // As with products, a missing shop skips only the shop item; any trailing text
                    // is still inserted.
                    if (shopValue != null) {
                        TopicShopItemViewBean shopViewBean = new TopicShopItemViewBean();
                        shopViewBean.setShopName(shopValue.getName());
                        shopViewBean.setReply(false);
                        shopViewBean.setShopURl(shopValue.getIcon());
                        shopViewBean.setShopId(shopValue.getId());
                        ShopCollectionQuantity shopCollectionQuantity = shopValue.getShopCollectionQuantity();
                        if (shopCollectionQuantity != null) {
                            shopViewBean.setShopCollectionQuantity(shopCollectionQuantity.getQuantity());
                        }
                        insertItem(headCount, shopViewBean);
                        headCount++;
                    }
                    String shopText = components.getText();
                    if (!TextUtils.isEmpty(shopText)) {
                        TopicTextItemViewBean textViewBean3 = new TopicTextItemViewBean();
                        textViewBean3.setItemTxt(shopText);
                        insertItem(headCount, textViewBean3);
                        headCount++;
                    }
                    break;
                // Video and link items are inserted unconditionally, with whatever fields the
                // component holds.
                case "video":
                    TopicVideoViewBean topicVideoViewBean = new TopicVideoViewBean();
                    topicVideoViewBean.setVideoId(components.getId());
                    topicVideoViewBean.setCoverImage(components.getCoverImage());
                    topicVideoViewBean.setLength(components.getLength());
                    topicVideoViewBean.setUrl(components.getUrl());
                    insertItem(headCount, topicVideoViewBean);
                    headCount++;
                    String videoText = components.getText();
                    if (!TextUtils.isEmpty(videoText)) {
                        TopicTextItemViewBean textViewBean4 = new TopicTextItemViewBean();
                        textViewBean4.setItemTxt(videoText);
                        insertItem(headCount, textViewBean4);
                        headCount++;
                    }
                    break;
                case "link":
                    TopicGroupLinkItemViewBean groupLinkItemViewBean = new TopicGroupLinkItemViewBean();
                    groupLinkItemViewBean.setCoverImage(components.getCoverImage());
                    groupLinkItemViewBean.setLinkUrl(components.getUrl());
                    groupLinkItemViewBean.setTitle(components.getTitle());
                    insertItem(headCount, groupLinkItemViewBean);
                    headCount++;
                    String linkText = components.getText();
                    if (!TextUtils.isEmpty(linkText)) {
                        TopicTextItemViewBean textViewBean5 = new TopicTextItemViewBean();
                        textViewBean5.setItemTxt(linkText);
                        insertItem(headCount, textViewBean5);
                        headCount++;
                    }
                    break;
                default:
                    break;
            }
        }
        // Copies the URLs into one array that is shared by every collected image bean. This only
        // happens when there is at least one image bean and at least one URL.
        if (!ListUtils.isEmpty(topicImageItemViewBeanList) && !ListUtils.isEmpty(imageList)) {
            String[] regUrIs = new String[imageList.size()];
            for (int i = 0; i < imageList.size(); i++) {
                regUrIs[i] = imageList.get(i);
            }
            for (int i = 0; i < topicImageItemViewBeanList.size(); i++) {
                topicImageItemViewBeanList.get(i).setGroup(regUrIs);
            }
        }
        // The favorites bean is moved to index headCount, directly below the new header. It is
        // removed first so that it never appears twice. This call does not insert it if
        // translateFavorite has not run yet.
        if (topicFavoritesItemViewBean != null) {
            int index = indexOf(topicFavoritesItemViewBean);
            if (index != -1) {
                removeItem(index);
            }
            insertItem(headCount, topicFavoritesItemViewBean);
        }
    }

    /**
     * A reply count of -2 marks the topic as having unreviewed data, and any other value clears
     * that flag. The raw value, -2 included, is stored as the reply count.
     */
    public void setReplyCount(int replyCount) {
        if (topicFavoritesItemViewBean != null) {
            if (replyCount == -2) {
                topicFavoritesItemViewBean.setHasUnreviewedData(true);
            } else {
                topicFavoritesItemViewBean.setHasUnreviewedData(false);
            }
            topicFavoritesItemViewBean.setReplyCount(replyCount);
        }
    }

    /**
     * Adds a delta, which may be negative, to the stored count. For example, 5 + (-1) gives 4.
     * There is no lower bound.
     */
    public void changeCommentCount(int unReviewCount) {
        if (topicFavoritesItemViewBean != null) {
            int replayCount = topicFavoritesItemViewBean.getReplyCount();
            int newReplayCount = replayCount + unReviewCount;
            topicFavoritesItemViewBean.setReplyCount(newReplayCount);
        }
    }

    public void setHasUnreviewedData(boolean isUnreviewedData) {
        if (topicFavoritesItemViewBean != null) {
            topicFavoritesItemViewBean.setHasUnreviewedData(isUnreviewedData);
        }
    }

    /**
     * Appends one reply to the end of the list, in this order: the user row, a product (type 1) or
     * shop (type 2) item, its pictures, then its sub-comments. index is the reply's zero-based
     * position; every item gets it as srcIndex so it can be traced back to the reply.
     */
    public void translateReply(TopicReplyEntity topicReplyEntity, int index) {
        TopicUserInfoItemViewBean topicUserInfoBean = new TopicUserInfoItemViewBean();
        UserEntity mUserEntity = topicReplyEntity.getUser();
        ExpertInfoEntity expertInfoEntity = topicReplyEntity.getExpertInfo();
        if (expertInfoEntity != null) {
            topicUserInfoBean.setExpertInfo(expertInfoEntity);
        }
        if (mUserEntity != null) {
            topicUserInfoBean.setUserAvatar(mUserEntity.getFacePicUrl());
            topicUserInfoBean.setUserName(mUserEntity.getNickname());
            topicUserInfoBean.setUserId(mUserEntity.getId());
            topicUserInfoBean.setReplyCreatorId(mUserEntity.getId());
        }
        topicUserInfoBean.setGroupCreatorId(topicReplyEntity.getGroupCreaterId());
        topicUserInfoBean.setTopicCreatorId(topicReplyEntity.getTopicCreaterId());
        topicUserInfoBean.setCreateTime(topicReplyEntity.getCreateTime());
        topicUserInfoBean.setReplyId(topicReplyEntity.getId());
        // Floor label is one-based, for example index 0 gives "1楼".
        topicUserInfoBean.setFloor((index + 1) + "楼");
        topicUserInfoBean.setContent(topicReplyEntity.getContent());
        topicUserInfoBean.setSrcIndex(index);
        // The first reply has no divider above it.
        if (index == 0) {
            topicUserInfoBean.setDivideShow(false);
        } else {
            topicUserInfoBean.setDivideShow(true);
        }
        addItem(topicUserInfoBean);
        if (topicReplyEntity.getReplyType() == 1) {
            TopicProductItemViewBean topicProductItemViewBean = new TopicProductItemViewBean();
            topicProductItemViewBean.setReply(true);
            ProductEntity productEntity = topicReplyEntity.getItem();
            if (productEntity != null) {
                topicProductItemViewBean.setProductName(productEntity.getName());
                topicProductItemViewBean.setProductURL(productEntity.getMainImage());
                Money moneyPrice = productEntity.getSalePrice();
                if (moneyPrice != null) {
                    topicProductItemViewBean.setProductPrice(moneyPrice.getYuanFormat(2));
                }
                RebateEntity rabateValue = productEntity.getRebateSummary();
                if (rabateValue != null && rabateValue.getRefRebateMoney() != null) {
                    topicProductItemViewBean.setRebatePrice(rabateValue.getRefRebateMoney().getYuanFormat(2));
                }
                topicProductItemViewBean.setProductId(productEntity.getId());
                // The shop id defaults to the product's shop and is replaced by the reply's shop
                // id when the reply carries a shop. Both are turned into strings by concatenation.
                topicProductItemViewBean.setShopId(productEntity.getShopId() + "");
                ShopEntity shopEntity = topicReplyEntity.getShop();
                if (shopEntity != null) {
                    topicProductItemViewBean.setShopId(shopEntity.getId() + "");
                }
            }
            // The product item is added even when the reply has no product entity, leaving its
            // fields empty.
            topicProductItemViewBean.setSrcIndex(index);
            addItem(topicProductItemViewBean);
        } else if (topicReplyEntity.getReplyType() == 2) {
            TopicShopItemViewBean topicShopItemViewBean = new TopicShopItemViewBean();
            topicShopItemViewBean.setReply(true);
            ShopEntity shopEntity = topicReplyEntity.getShop();
            if (shopEntity != null) {
                topicShopItemViewBean.setShopId(shopEntity.getId());
                topicShopItemViewBean.setShopURl(shopEntity.getIcon());
                topicShopItemViewBean.setShopName(shopEntity.getName());
                ShopCollectionQuantity shopCollectionQuantity = shopEntity.getShopCollectionQuantity();
                if (shopCollectionQuantity != null) {
                    topicShopItemViewBean.setShopCollectionQuantity(shopCollectionQuantity.getQuantity());
                }
            }
            topicShopItemViewBean.setSrcIndex(index);
            addItem(topicShopItemViewBean);
        }
        // Every picture item of this reply shares the reply's getPics array as its group.
        String[] regIds = topicReplyEntity.getPics();
        List<PictureEntity> pictureEntityList = topicReplyEntity.getPictures();
        if (!ListUtils.isEmpty(pictureEntityList)) {
            for (PictureEntity pictureEntity : pictureEntityList) {
                TopicImageItemViewBean topicImageItemViewBean = new TopicImageItemViewBean();
                topicImageItemViewBean.setReply(true);
                topicImageItemViewBean.setUrl(pictureEntity.getUrl());
                topicImageItemViewBean.setGroup(regIds);
                topicImageItemViewBean.setPictureEntity(pictureEntity);
                topicImageItemViewBean.setSrcIndex(index);
                addItem(topicImageItemViewBean);
            }
        }
        List<TopicSubReplysEntity> commentContent = topicReplyEntity.getTopicSubReplys();
        int replyCount = topicReplyEntity.getSubReplyQuantity();
        if (commentContent != null) {
            int totalContentCount = commentContent.size();
            boolean expand = false;
            // Expand is on only when there are more than two sub-replies and the loaded list does
            // not hold all of them. For example, 5 total with 2 loaded gives true, while 2 total
            // with 1 loaded gives false.
            if (replyCount > 2 && replyCount != totalContentCount) {
                expand = true;
            } else {
                expand = false;
            }
            if (totalContentCount > 0) {
                TopicItemCommentViewBean commentViewBean = null;
                for (int i = 0; i < totalContentCount; i++) {
                    commentViewBean = translateBaseCommentViewBean(commentContent.get(i));
                    commentViewBean.setTopicItemUserInfo(topicUserInfoBean);
                    commentViewBean.setReplyId(topicUserInfoBean.getReplyId());
                    commentViewBean.setSrcIndex(index);
                    // Each comment starts with no "more" count; after the loop only the last one
                    // receives the remainder.
                    commentViewBean.setMoreCount(0);

                    commentViewBean.setExpend(expand);

                    // Only the first comment of the reply is flagged as first.
                    if (i == 0) {
                        commentViewBean.setFirstComment(true);
                    } else {
                        commentViewBean.setFirstComment(false);
                    }
                    addItem(commentViewBean);
                }
                // The remainder is total minus loaded, for example 5 - 2 = 3 on the last comment.
                if (commentViewBean != null) {
                    commentViewBean.setMoreCount(replyCount - totalContentCount);
                }
            }
        }
    }

    /**
     * Copies a sub-reply into a comment bean. The author and the user being replied to are each
     * optional and are only copied when present.
     */
    private TopicItemCommentViewBean translateBaseCommentViewBean(TopicSubReplysEntity topicSubReplysEntity) {
        TopicItemCommentViewBean tp = new TopicItemCommentViewBean();
        tp.setComment(topicSubReplysEntity.getContent());
        tp.setGroupCreatorId(topicSubReplysEntity.getGroupCreatorId());
        tp.setTopicCreatorId(topicSubReplysEntity.getTopicCreatorId());
        tp.setReplyCreatorId(topicSubReplysEntity.getReplyCreatorId());

        UserEntity userEntity = topicSubReplysEntity.getUser();
        if (userEntity != null) {
            tp.setUser(userEntity);
            tp.setUserName(userEntity.getNickname());
            tp.setUserId(userEntity.getId());
        }
        UserEntity replyUserEntity = topicSubReplysEntity.getTopicSubReplyUser();
        if (replyUserEntity != null) {
            tp.setTopicSubReplyUser(replyUserEntity);
            tp.setReplyUserName(replyUserEntity.getNickname());
            tp.setReplyUserId(replyUserEntity.getId());
        }
        tp.setCommentId(topicSubReplysEntity.getId());
        tp.setCreateTime(topicSubReplysEntity.getCreateTime());
        tp.setAuditState(topicSubReplysEntity.getAuditState());
        return tp;
    }

    /**
     * Fills the single favorites bean, creating it on first use. When fv is present, each liker
     * becomes a UserViewBean; if the liker's user is missing, an empty bean is added.
     */
    public void translateFavorite(FavourEntity fv, UserEntity user, ExpertInfoEntity expertInfoEntity, int replyCount, long creatTime) {
        if (topicFavoritesItemViewBean == null) {
            topicFavoritesItemViewBean = new TopicFavoritesItemViewBean();
        }
        if (fv != null) {
            topicFavoritesItemViewBean.setLiked(fv.isLike());
            topicFavoritesItemViewBean.setQuantity(fv.getUserQuantity());
            List<UserListEntity> mUserListEntities = fv.getUsers();
            List<UserViewBean> userViewBeanList = new ArrayList<>();
            for (UserListEntity userListItem : mUserListEntities) {
                UserViewBean userBean = new UserViewBean();
                UserEntity userEntity = userListItem.getUser();
                if (userEntity != null) {
                    userBean.setUserAvatar(userEntity.getFacePicUrl());
                    userBean.setUserId(userEntity.getId());
                    ExpertInfoEntity mExpertInfoEntity = userListItem.getExpertInfo();
                    if (mExpertInfoEntity != null) {
                        userBean.setExpert(mExpertInfoEntity.isExpert());
                    }
                }
                userViewBeanList.add(userBean);
            }
            topicFavoritesItemViewBean.setUserViewBeanList(userViewBeanList);
        }
        topicFavoritesItemViewBean.setReplyCount(replyCount);
        topicFavoritesItemViewBean.setUser(user);
        topicFavoritesItemViewBean.setExpertInfo(expertInfoEntity);
        topicFavoritesItemViewBean.setCreatTime(creatTime);

        // The bean is placed below the header only once a header exists. Otherwise translateTopic
        // places it on its next run. It is removed first to avoid duplicates, then the whole list
        // is refreshed.
        if (headCount > 0) {
            int index = indexOf(topicFavoritesItemViewBean);
            if (index != -1) {
                removeItem(index);
            }
            insertItem(headCount, topicFavoritesItemViewBean);
            notifyDataSetChanged();
        }
    }


    /**
     * The single ad item, reused across calls.
     */
    TopicDetailADViewBean topicDetailADViewBean;

    /**
     * A null ad is ignored. Otherwise the previous ad item is removed and the reused bean is
     * appended at the end, so at most one ad item is in the list. Both id and url are taken from
     * the target URL.
     */
    public void translateAdData(SimpleAdv simpleAdv) {
        if (simpleAdv != null) {
            if (topicDetailADViewBean == null) {
                topicDetailADViewBean = new TopicDetailADViewBean();
            }
            topicDetailADViewBean.setCoverImage(simpleAdv.getImageUrl());
            topicDetailADViewBean.setId(simpleAdv.getTargetUrl());
            topicDetailADViewBean.setUrl(simpleAdv.getTargetUrl());
            removeAdView();
            addItem(topicDetailADViewBean);
            notifyDataSetChanged();
        }
    }

    /**
     * 移除广告信息
     */
    public boolean removeAdView() {
        // Returns true only when the ad bean was found in the list and removed.
        if (topicDetailADViewBean != null) {
            int index = indexOf(topicDetailADViewBean);
            if (index != -1) {
                removeItem(index);
                return true;
            }
        }
        return false;
    }

    /**
     * 当数据变动的时候
     *
     * @param simpleAdv
     */
    public void notifyAdData(SimpleAdv simpleAdv) {
        // Updates the existing ad bean in place, without moving it, and refreshes the list. It
        // does nothing before translateAdData has created the bean or when simpleAdv is null.
        if (topicDetailADViewBean != null && simpleAdv != null) {
            topicDetailADViewBean.setCoverImage(simpleAdv.getImageUrl());
            topicDetailADViewBean.setId(simpleAdv.getTargetUrl());
            topicDetailADViewBean.setUrl(simpleAdv.getClickUrl());
            notifyDataSetChanged();
        }
    }

    /**
     * Count of header items currently at the top of the list.
     */
    public int getHeadCount() {
        return headCount;
    }

    public TopicFavoritesItemViewBean getTopicFavoritesItemViewBean() {
        return topicFavoritesItemViewBean;
    }

    /**
     * Appends at the end of the list, after the header, the favorites bean and earlier replies;
     * delegates unchanged to the base adapter.
     */
    @Override
    public void addItem(TopicBaseItemViewBean viewBean) {
        super.addItem(viewBean);
    }
}
