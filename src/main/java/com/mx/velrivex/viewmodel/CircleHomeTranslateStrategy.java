/*
 * Turns the server's recommendation beans for the circle home tab into the view beans one home
 * list shows. Each protected translate method handles one section: daily picks, hot topics,
 * quality-life product topics, feed topics, ad banners, hot groups, hot talents, and two fixed
 * prompt cards. Most of them return null for a null or empty source. Subclasses build the full
 * refresh list through translateRefreshData. Load-more pages only add feed topics. Ad entries are
 * matched by ad id against a caller-supplied map of loaded ads, and entries whose id is missing
 * from that map are dropped.
 */
package com.mx.velrivex.viewmodel;

import android.text.TextUtils;

import com.cyroza.common.utils.ListUtils;
import com.cyroza.fxbim.domain.entity.im_entity.Components;
import com.cyroza.fxbim.domain.entity.im_entity.ProductEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;
import com.mx.velrivex.legacy.model.bean.GroupEntity;
import com.mx.velrivex.legacy.model.bean.GroupTabHomeAdvBean;
import com.mx.velrivex.model.bean.CircleBannerListBean;
import com.mx.velrivex.model.bean.CircleDailyRecommendBean;
import com.mx.velrivex.model.bean.CircleDailyRecommendListBean;
import com.mx.velrivex.model.bean.CircleHotExpertsListBean;
import com.mx.velrivex.model.bean.CircleHotGroupsListBean;
import com.mx.velrivex.model.bean.CircleHotTopicsListBean;
import com.mx.velrivex.model.bean.CircleTabHomeRecommendData;
import com.mx.velrivex.viewmodel.viewbean.CircleAdBannerListViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleAdBannerViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleHotGroupListViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleHotGroupViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleHotTalentListViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleHotTalentViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleHotTopicOneViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleHotTopicThreeDoubleViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleHotTopicThreeViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleHotTopicTwoInnerViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleHotTopicTwoViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleReasonToDoViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleTabHomeBaseItemViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleTitleItemViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleTopLoopInnerItemViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleTopLoopItemViewBean;
import com.mx.common.adv.SimpleAdv;
import com.mx.elnedex.legacy.model.bean2.TopicEntity;

import com.mx.engine.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Base class for home-tab translators. Each concrete subclass decides which sections appear in a
 * refresh and in what order, reusing the protected converters below.
 */
public abstract class CircleHomeTranslateStrategy {
    /**
     * Implemented by subclasses to build the whole first page from the section data, the first
     * batch of feed topics and the loaded ads keyed by ad id.
     */
    public abstract List<CircleTabHomeBaseItemViewBean> translateRefreshData(CircleTabHomeRecommendData originData, List<TopicEntity> feedList, Map<String, SimpleAdv> simpleAdvMap);

    /**
     * Later pages hold only feed topics, laid out two per row. A null or empty list yields null,
     * not an empty list.
     */
    public List<CircleTabHomeBaseItemViewBean> translateLoadMoreData(List<TopicEntity> feedList) {
        return translateFeedTopics(feedList);
    }

    /**
     * Plain int held for callers through the getter and setter below. It starts at 0 until it is
     * set.
     */
    private int recommendIndex;

    public int getRecommendIndex() {
        return recommendIndex;
    }

    public void setRecommendIndex(int recommendIndex) {
        this.recommendIndex = recommendIndex;
    }

    /**
     * Builds the top carousel from the daily picks. It returns null when the bean is null or has
     * no entries. The list returned by getPeas() is sorted in place, so anyone holding that list
     * sees the new order.
     */
    protected CircleTopLoopItemViewBean translateRecommendData(CircleDailyRecommendListBean dailyRecommendListBean) {
        if (dailyRecommendListBean != null && !ListUtils.isEmpty(dailyRecommendListBean.getPeas())) {
            List<CircleDailyRecommendBean> dailyRecommendBeans = dailyRecommendListBean.getPeas();
            CircleTopLoopItemViewBean topLoopItemViewBean = new CircleTopLoopItemViewBean();
            topLoopItemViewBean.setTitle(dailyRecommendListBean.getMainTitle());
            topLoopItemViewBean.setContent(dailyRecommendListBean.getSubTitle());
            List<CircleTopLoopInnerItemViewBean> topLoopInnerItemViewBeans = new ArrayList<>();

            //将接口返回的数据按发布时间由晚到早的顺序排序
            Collections.sort(dailyRecommendBeans, new Comparator<CircleDailyRecommendBean>() {
                @Override
                public int compare(CircleDailyRecommendBean lhs, CircleDailyRecommendBean rhs) {
                    // Null entries sort after every real entry, which is what lets the loop below
                    // stop at the first null. For example, show dates [100, 300, null, 200] become
                    // [300, 200, 100, null].
                    if (lhs == null) {
                        return 1;
                    }
                    if (rhs == null) {
                        return -1;
                    }
                    long showDateA = lhs.getShowDate();
                    long showDateB = rhs.getShowDate();
                    // Compares explicitly instead of subtracting, because the difference of two
                    // longs cast to int could overflow and flip the sign.
                    return (showDateA > showDateB) ? -1 : ((showDateA < showDateB) ? 1 : 0);
                }
            });

            for (int i = 0; i < dailyRecommendBeans.size(); i++) {
                CircleDailyRecommendBean recommendBean = dailyRecommendBeans.get(i);
                // Because nulls were sorted to the end, the first null means the rest are null
                // too, so breaking here drops all of them.
                if (recommendBean == null) {
                    break;
                }
                long showTime = recommendBean.getShowDate();
                CircleTopLoopInnerItemViewBean topLoopInnerItemViewBean = new CircleTopLoopInnerItemViewBean();
                // getShowDate() is treated as seconds (getDateTime multiplies by 1000). Day and
                // month are formatted separately as two-digit strings in the device's default time
                // zone.
                topLoopInnerItemViewBean.setDay(getDateTime(showTime, "dd"));
                topLoopInnerItemViewBean.setMonth(getDateTime(showTime, "MM"));
                topLoopInnerItemViewBean.setName(recommendBean.getShowText());
                topLoopInnerItemViewBean.setPicUrl(recommendBean.getShowPic());
                topLoopInnerItemViewBean.setType(recommendBean.getType());
                topLoopInnerItemViewBean.setDataValue(recommendBean.getDataValue());
                topLoopInnerItemViewBean.setHtmlTitle(recommendBean.getHtmlTitle());
                topLoopInnerItemViewBean.setShareLink(recommendBean.getShareLink());
                topLoopInnerItemViewBean.setShareImg(recommendBean.getShareImg());
                topLoopInnerItemViewBean.setShareDesc(recommendBean.getShareDesc());
                topLoopInnerItemViewBean.setShareTitle(recommendBean.getShareTitle());
                // Only the final non-null entry gets lastOne set to true. A list with a single
                // entry marks that entry as both the first and the last.
                if (i == dailyRecommendBeans.size() - 1 || dailyRecommendBeans.get(i + 1) == null) {
                    topLoopInnerItemViewBean.setLastOne(true);
                } else {
                    topLoopInnerItemViewBean.setLastOne(false);
                }
                topLoopInnerItemViewBeans.add(topLoopInnerItemViewBean);
            }
            topLoopItemViewBean.setTopLoopList(topLoopInnerItemViewBeans);
            return topLoopItemViewBean;
        }
        return null;
    }


    /**
     * 转换热门话题数据，有些话题数据是以广告的形式返回的，需要额外处理
     */
    protected List<CircleTabHomeBaseItemViewBean> translateHotTopics(CircleHotTopicsListBean originData, Map<String, SimpleAdv> loadAdvEntityMap) {
        // A null or empty bean yields null. Otherwise the result starts with a title item followed
        // by one card per topic. Entries must be non-null. The ad map must be non-null once any
        // entry carries an ad id, since containsKey is called on it.
        if (originData != null && !ListUtils.isEmpty(originData.getPeas())) {
            List<CircleTabHomeBaseItemViewBean> baseItemViewBeanList = new LinkedList<>();

            CircleTitleItemViewBean titleItemViewBean = new CircleTitleItemViewBean();
            titleItemViewBean.setTitle(originData.getMainTitle());
            titleItemViewBean.setContent(originData.getSubTitle());
            baseItemViewBeanList.add(titleItemViewBean);

            // Example: entries [topic A, ad "x" present in the map, ad "y" absent] produce [title,
            // card A, ad card x]. The ad "y" entry is silently skipped.
            for (TopicEntity topicEntity : originData.getPeas()) {
                String adId = topicEntity.getADId();
                if (TextUtils.isEmpty(adId)) {
                    CircleHotTopicOneViewBean circleHotTopicOneViewBean = new CircleHotTopicOneViewBean();
                    UserEntity user = topicEntity.getUser();
                    // A topic without a user still gets a card, just without icon and name.
                    if (user != null) {
                        circleHotTopicOneViewBean.setUserIconUrl(user.getFacePicUrl());
                        circleHotTopicOneViewBean.setUserName(user.getNickname());
                    }
                    circleHotTopicOneViewBean.setCircleDesc(topicEntity.getDataTitle());
                    circleHotTopicOneViewBean.setCircleBg(topicEntity.getDataPic());
                    circleHotTopicOneViewBean.setTopicId(topicEntity.getId());
                    baseItemViewBeanList.add(circleHotTopicOneViewBean);
                } else {
                    if (!TextUtils.isEmpty(adId) && loadAdvEntityMap.containsKey(adId)) {
                        SimpleAdv simpleAdv = loadAdvEntityMap.get(adId);
                        CircleHotTopicOneViewBean circleHotTopicOneViewBean = new CircleHotTopicOneViewBean();
                        // Type 500 marks the card as ad-backed. It carries only the ad image, the
                        // ad id and the target URL, with no topic id. Banners use the same 500
                        // value.
                        circleHotTopicOneViewBean.setHotTopicType(500);
                        circleHotTopicOneViewBean.setCircleBg(simpleAdv.getImageUrl());
                        circleHotTopicOneViewBean.setAdId(adId);
                        circleHotTopicOneViewBean.setH5Url(simpleAdv.getTargetUrl());
                        baseItemViewBeanList.add(circleHotTopicOneViewBean);
                    }
                }
            }

            return baseItemViewBeanList;
        }
        return null;
    }


    /**
     * Each topic becomes one background card with a horizontal product strip. Topics without any
     * product are skipped. A non-null bean whose topics have no products yields an empty list, not
     * null.
     */
    protected List<CircleTabHomeBaseItemViewBean> translateQualityLife(CircleHotTopicsListBean originData) {
        if (originData != null && !ListUtils.isEmpty(originData.getPeas())) {
            List<CircleTabHomeBaseItemViewBean> baseItemViewBeanList = new LinkedList<>();

            // The section title is added once, just before the first topic that has products. If
            // no topic qualifies, no title appears.
            boolean addTitle = false;
            for (TopicEntity topicEntity : originData.getPeas()) {

                //一个话题对应一个商品集合，商品集合内部的数据要转换！
                List<CircleHotTopicTwoInnerViewBean> innerViewBeanList = new ArrayList<>();
                List<Components> components = topicEntity.getComponents();
                if (!ListUtils.isEmpty(components)) {
                    for (int i = 0; i < components.size(); i++) {
                        Components childComponents = components.get(i);
                        // Only "item" components with a non-null product become entries.
                        // Constant-first equals tolerates a null type, but a null component
                        // element would still throw.
                        if ("item".equals(childComponents.getType()) && childComponents.getItem() != null) {
                            CircleHotTopicTwoInnerViewBean innerViewBean = new CircleHotTopicTwoInnerViewBean();
                            ProductEntity productEntity = childComponents.getItem();
                            innerViewBean.setProductName(productEntity.getName());
                            innerViewBean.setProductUrl(productEntity.getMainImage());
                            innerViewBean.setProductId(productEntity.getId());
                            innerViewBean.setShopId(productEntity.getShopId());
                            if (productEntity.getSalePrice() != null) {
                                // The price is left unset when the product has no sale price.
                                innerViewBean.setProductPrice(String.format("￥%1$s", productEntity.getSalePrice().getYuanFormat(2)));
                            }
                            // The flag follows the position in the whole components list, not
                            // among the products added. For example, components [item, item, text]
                            // give both products lastProduct = false.
                            if (i == components.size() - 1) {
                                innerViewBean.setLastProduct(true);
                            } else {
                                innerViewBean.setLastProduct(false);
                            }
                            innerViewBeanList.add(innerViewBean);
                        }
                    }
                }

                // An empty strip means the topic had no usable product, so no card is emitted for
                // it.
                if (!ListUtils.isEmpty(innerViewBeanList)) {
                    if (!addTitle) {
                        addTitle = true;

                        CircleTitleItemViewBean titleItemViewBean = new CircleTitleItemViewBean();
                        titleItemViewBean.setTitle(originData.getMainTitle());
                        titleItemViewBean.setContent(originData.getSubTitle());
                        baseItemViewBeanList.add(titleItemViewBean);
                    }

                    CircleHotTopicTwoViewBean topicTwoViewBean = new CircleHotTopicTwoViewBean();
                    topicTwoViewBean.setCircleBg(topicEntity.getDataPic());
                    topicTwoViewBean.setTopicId(topicEntity.getId());
                    topicTwoViewBean.setProductList(innerViewBeanList);
                    baseItemViewBeanList.add(topicTwoViewBean);
                }

            }

            return baseItemViewBeanList;
        }
        return null;
    }


    /**
     * Pairs topics into two-column rows. Even indexes start a new row as its left cell, and odd
     * indexes fill the right cell of the row just started. Example: 5 topics give 3 rows, and the
     * third row's right cell stays unset.
     */
    protected List<CircleTabHomeBaseItemViewBean> translateFeedTopics(List<TopicEntity> componentTopicEntities) {
        if (!ListUtils.isEmpty(componentTopicEntities)) {
            List<CircleTabHomeBaseItemViewBean> baseItemViewBeanList = new LinkedList<>();
            CircleHotTopicThreeDoubleViewBean topicThreeDoubleViewBean = null;
            for (int i = 0; i < componentTopicEntities.size(); i++) {
                CircleHotTopicThreeViewBean topicChild = translateTopicItem(componentTopicEntities.get(i));
                if (i % 2 == 0) {
                    topicThreeDoubleViewBean = new CircleHotTopicThreeDoubleViewBean();
                    topicThreeDoubleViewBean.setTopicLeft(topicChild);
                    // The row is added to the list before its right cell is filled. The later
                    // setTopicRight call changes the same object, so the list sees it.
                    baseItemViewBeanList.add(topicThreeDoubleViewBean);
                } else if (topicThreeDoubleViewBean != null) {
                    topicThreeDoubleViewBean.setTopicRight(topicChild);
                }
            }
            return baseItemViewBeanList;
        }
        return null;
    }

    /**
     * Fills the name, reason, id and counters, then takes the cover and type from the first
     * component that is not "text".
     */
    protected CircleHotTopicThreeViewBean translateTopicItem(TopicEntity componentTopicEntity) {
        CircleHotTopicThreeViewBean topicThreeViewBean = new CircleHotTopicThreeViewBean();
        topicThreeViewBean.setHotTopicName(componentTopicEntity.getName());
        topicThreeViewBean.setHotTopicReason(componentTopicEntity.getFeedReason());
        topicThreeViewBean.setTopicId(componentTopicEntity.getId());

        // The reply count adds top-level and sub-replies before formatting.
        topicThreeViewBean.setReplyNums(TimeUtils.formatCount(componentTopicEntity.getReplyQuantity() + componentTopicEntity.getSubReplyQuantity()));
        // With no like object the like count is an empty string rather than "0".
        topicThreeViewBean.setLikeNums(componentTopicEntity.getLike() == null ? "" : componentTopicEntity.getLike().getUserQuantity() + "");
        topicThreeViewBean.setCollectionNums(componentTopicEntity.getCollectionQuantity() + "");

        List<Components> componentsList = componentTopicEntity.getComponents();
        if (!ListUtils.isEmpty(componentsList)) {
            Iterator<Components> iterator = componentsList.iterator();
            Components childComponent;
            while (iterator.hasNext()) {
                childComponent = iterator.next();
                String type = childComponent.getType();
                if (!"text".equals(type)) {
                    //遇到第一个不是 "text" 类型的就是我们需要的，后面的自动忽略
                    if ("item".equals(type)) {
                        // When the component has no product, the type is still "item" but the
                        // cover, price and rebate flag stay unset.
                        topicThreeViewBean.setTopicType("item");
                        ProductEntity productEntity = childComponent.getItem();
                        // The rebate flag is true only when the whole chain rebate summary, ref
                        // rebate money, value is present and the value is above zero.
                        if (productEntity != null) {
                            //是否有返利信息
                            topicThreeViewBean.setRebate(productEntity.getRebateSummary() != null && productEntity.getRebateSummary().getRefRebateMoney() != null
                                    && productEntity.getRebateSummary().getRefRebateMoney().getValue() > 0);
                            topicThreeViewBean.setHotTopicUrl(productEntity.getMainImage());
                            if (productEntity.getSalePrice() != null) {
                                topicThreeViewBean.setProductPrice(String.format("￥%1$s", productEntity.getSalePrice().getYuanFormat(2)));
                            }
                        }
                        return topicThreeViewBean;
                    } else if ("shop".equals(type)) {
                        topicThreeViewBean.setTopicType("shop");
                        // A shop component without shop data gets an empty cover URL rather than
                        // null.
                        topicThreeViewBean.setHotTopicUrl(childComponent.getShop() == null ? "" : childComponent.getShop().getIcon());
                        return topicThreeViewBean;
                    } else if ("image".equals(type)) {
                        topicThreeViewBean.setTopicType("image");
                        topicThreeViewBean.setHotTopicUrl(childComponent.getUrl());
                        return topicThreeViewBean;
                    } else if ("video".equals(type)) {
                        topicThreeViewBean.setTopicType("video");
                        topicThreeViewBean.setHotTopicUrl(childComponent.getCoverImage());
                        return topicThreeViewBean;
                    } else if ("link".equals(type)) {
                        topicThreeViewBean.setTopicType("link");
                        topicThreeViewBean.setHotTopicUrl(childComponent.getCoverImage());
                    }
                    // "link" and any unrecognized type also end the scan here. An unrecognized
                    // type leaves the topic type and cover unset.
                    return topicThreeViewBean;
                }
            }
        }
        // Reached when there are no components or all of them are "text". Only the name, reason,
        // id and counters are filled.
        return topicThreeViewBean;
    }

    /**
     * 转换广告轮播数据
     */
    protected CircleAdBannerListViewBean translateAdBanner(CircleBannerListBean originData, Map<String, SimpleAdv> loadAdvEntityMap) {
        // A null or empty bean yields null. Otherwise the banner list is attached first and filled
        // afterwards through the same reference, and auto-scroll is always on.
        if (originData != null && !ListUtils.isEmpty(originData.getPeas())) {
            CircleAdBannerListViewBean circleAdBannerListViewBean = new CircleAdBannerListViewBean();
            circleAdBannerListViewBean.setAutoScroll(true);
            List<CircleAdBannerViewBean> circleAdBannerViewBeans = new LinkedList<>();
            circleAdBannerListViewBean.setBannerViewBeanList(circleAdBannerViewBeans);

            List<GroupTabHomeAdvBean> advBeans = originData.getPeas();
            //最多只展示6张
            for (GroupTabHomeAdvBean groupTabHomeAdvBean : advBeans) {

                String adId = groupTabHomeAdvBean.getADId();
                // The cap of six counts only banners actually added, so a skipped ad does not use
                // up a slot. Example: eight entries where the second is an ad missing from the map
                // show entries 1 and 3 to 7. Entries after six are still iterated but ignored.
                if (circleAdBannerViewBeans.size() < 6) {
                    // Non-ad banners copy their id, picture, data type and share fields straight
                    // from the server entry.
                    if (TextUtils.isEmpty(adId)) {
                        CircleAdBannerViewBean circleAdBannerViewBean = new CircleAdBannerViewBean();
                        circleAdBannerViewBean.setAdBannerId(groupTabHomeAdvBean.getDataId());
                        circleAdBannerViewBean.setAdBannerUrl(groupTabHomeAdvBean.getDataPic());
                        circleAdBannerViewBean.setAdBannerType(groupTabHomeAdvBean.getDataType());
                        circleAdBannerViewBean.setHtmlTitle(groupTabHomeAdvBean.getHtmlTitle());
                        circleAdBannerViewBean.setShareLink(groupTabHomeAdvBean.getShareLink());
                        circleAdBannerViewBean.setShareDesc(groupTabHomeAdvBean.getShareDesc());
                        circleAdBannerViewBean.setShareImg(groupTabHomeAdvBean.getShareImg());
                        circleAdBannerViewBean.setShareTitle(groupTabHomeAdvBean.getShareTitle());
                        circleAdBannerViewBeans.add(circleAdBannerViewBean);
                    } else {
                        // The ad map must be non-null when an entry has an ad id. An id absent
                        // from the map drops the banner.
                        if (!TextUtils.isEmpty(adId) && loadAdvEntityMap.containsKey(adId)) {
                            SimpleAdv simpleAdv = loadAdvEntityMap.get(adId);

                            CircleAdBannerViewBean circleAdBannerViewBean = new CircleAdBannerViewBean();
                            circleAdBannerViewBean.setAdId(adId);
                            // For ad banners the banner id field holds the ad's target URL. Type
                            // 500 matches the ad-backed hot topic cards.
                            circleAdBannerViewBean.setAdBannerId(simpleAdv.getTargetUrl());
                            circleAdBannerViewBean.setAdBannerUrl(simpleAdv.getImageUrl());
                            circleAdBannerViewBean.setAdBannerType(500);
                            circleAdBannerViewBeans.add(circleAdBannerViewBean);
                        }
                    }

                }

            }

            return circleAdBannerListViewBean;
        }
        return null;
    }

    /**
     * One hot group entry per server group, in server order, with no cap. A null or empty bean
     * yields null.
     */
    protected CircleHotGroupListViewBean translateHotGroups(CircleHotGroupsListBean originData) {
        if (originData != null && !ListUtils.isEmpty(originData.getPeas())) {
            CircleHotGroupListViewBean circleHotGroupListViewBean = new CircleHotGroupListViewBean();
            List<CircleHotGroupViewBean> circleHotGroupList = new ArrayList<>();
            List<GroupEntity> groupEntityList = originData.getPeas();
            for (GroupEntity groupEntity : groupEntityList) {
                CircleHotGroupViewBean hotGroupViewBean = new CircleHotGroupViewBean();
                hotGroupViewBean.setGroupIcon(groupEntity.getDataPic());
                hotGroupViewBean.setGroupId(groupEntity.getId());
                hotGroupViewBean.setGroupName(groupEntity.getName());
                circleHotGroupList.add(hotGroupViewBean);
            }
            circleHotGroupListViewBean.setHotGroupList(circleHotGroupList);
            return circleHotGroupListViewBean;
        }
        return null;
    }

    /**
     * One talent entry per user, in server order. The talent flag is false when the user has no
     * expert info. A null or empty bean yields null.
     */
    protected CircleHotTalentListViewBean translateHotTalent(CircleHotExpertsListBean originData) {
        if (originData != null && !ListUtils.isEmpty(originData.getPeas())) {
            CircleHotTalentListViewBean circleHotTalentListViewBean = new CircleHotTalentListViewBean();
            List<CircleHotTalentViewBean> circleHotTalentList = new ArrayList<>();
            List<UserEntity> userEntityList = originData.getPeas();
            for (UserEntity userEntity : userEntityList) {
                CircleHotTalentViewBean hotTalentViewBean = new CircleHotTalentViewBean();
                hotTalentViewBean.setTalentIconUrl(userEntity.getFacePicUrl());
                hotTalentViewBean.setTalentName(userEntity.getNickname());
                hotTalentViewBean.setUserId(userEntity.getId());
                hotTalentViewBean.setTalent(userEntity.getExpertInfo() == null ? false : userEntity.getExpertInfo().isExpert());
                circleHotTalentList.add(hotTalentViewBean);
            }
            circleHotTalentListViewBean.setTalentList(circleHotTalentList);
            return circleHotTalentListViewBean;
        }
        return null;
    }

    /**
     * Builds a new fixed call-to-action card on each call, with constant prompt text, a constant
     * button label and button type 11.
     */
    protected CircleReasonToDoViewBean translateStartTopic() {
        CircleReasonToDoViewBean circleReasonToDoViewBean = new CircleReasonToDoViewBean();
        circleReasonToDoViewBean.setButtonText("发话题");
        circleReasonToDoViewBean.setReasonToDo("世界这么大，要不要一起分享快乐？");
        circleReasonToDoViewBean.setButtonType(11);
        return circleReasonToDoViewBean;
    }


    /**
     * Builds a new fixed title item on each call, with constant text and title type 3. This is
     * separate from the title items built from server data.
     */
    protected CircleTitleItemViewBean translateFeedTopicTitle() {
        CircleTitleItemViewBean circleTitleItemViewBean = new CircleTitleItemViewBean();
        circleTitleItemViewBean.setTitle("不断寻觅");
        circleTitleItemViewBean.setContent("话题仍在灯火阑珊处");
        circleTitleItemViewBean.setTitleType(3);
        return circleTitleItemViewBean;
    }

    /**
     * 获取日期
     */
    private String getDateTime(long timeMillis, String pattern) {
        // The first argument is in seconds despite its name. A new formatter per call avoids
        // sharing one, which matters because SimpleDateFormat is not thread-safe. It uses the
        // default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Example: 86400 seconds becomes 86,400,000 ms, which in a UTC time zone formats as "02"
        // for "dd" and "01" for "MM".
        return format.format(new Date(timeMillis * 1000));
    }

}
