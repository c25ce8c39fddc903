/*
 * Builds the flat item list for the circle home tab on refresh, as one variant of
 * CircleHomeTranslateStrategy. Fixed sections come first, in order: ad banner, daily recommend,
 * hot topics and quality life, each skipped when its translation gives null or an empty list. Feed
 * topics follow under a title. Hot groups, hot talent and the start-topic prompt are placed at
 * fixed feed positions, and any of them that was not placed is added at the end. The recommend
 * index is set to the title's position.
 */
package com.mx.velrivex.viewmodel;

import com.cyroza.common.utils.ListUtils;
import com.mx.velrivex.model.bean.CircleTabHomeRecommendData;
import com.mx.velrivex.viewmodel.viewbean.CircleAdBannerListViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleHotGroupListViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleHotTalentListViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleReasonToDoViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleTabHomeBaseItemViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleTitleItemViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleTopLoopItemViewBean;
import com.mx.common.adv.SimpleAdv;
import com.mx.elnedex.legacy.model.bean2.TopicEntity;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TranslateLoginInterestStrategy extends CircleHomeTranslateStrategy {
    @Override
    public List<CircleTabHomeBaseItemViewBean> translateRefreshData(CircleTabHomeRecommendData response, List<TopicEntity> topicEntityList, Map<String, SimpleAdv> advMapResult){
        List<CircleTabHomeBaseItemViewBean> dasList = new LinkedList<>();
        CircleAdBannerListViewBean banner = translateAdBanner(response.getBanner(), advMapResult);
        if (banner != null) {
            dasList.add(banner);
        }

        CircleTopLoopItemViewBean rec = translateRecommendData(response.getDailyRecommend());
        if (rec != null) {
            dasList.add(rec);
        }

        List<CircleTabHomeBaseItemViewBean> hotBeans = translateHotTopics(response.getHotTopics(), advMapResult);
        if (!ListUtils.isEmpty(hotBeans)) {
            dasList.addAll(hotBeans);
        }

        List<CircleTabHomeBaseItemViewBean> qlBeans = translateQualityLife(response.getQualityLife());
        if (!ListUtils.isEmpty(qlBeans)) {
            dasList.addAll(qlBeans);
        }

        // Translated here but not added yet; it goes inside the feed or after it, below.
        CircleHotGroupListViewBean hotGroup = translateHotGroups(response.getHotGroups());


        CircleHotTalentListViewBean hotTalent = translateHotTalent(response.getHotExperts());
        CircleReasonToDoViewBean topicView = translateStartTopic();

        List<CircleTabHomeBaseItemViewBean> feedTopic = translateFeedTopics(topicEntityList);
        if (!ListUtils.isEmpty(feedTopic)){
            CircleTitleItemViewBean recommendTitle = translateFeedTopicTitle();
            // The title takes index 0, so i counts it: i == 5 falls after the title and five
            // topics. With 6 topics the size is 7, the hot group follows the fifth topic, i never
            // reaches 8, and hot talent is added at the end.
            feedTopic.add(0,recommendTitle);
            for (int i = 0; i < feedTopic.size(); i++) {
                dasList.add(feedTopic.get(i));
                if (i == 5 ) {
                    if(hotGroup!=null){
                        dasList.add(hotGroup);
                    }
                } else if (i == 8 ) {
                    if (hotTalent!=null){
                        dasList.add(hotTalent);
                    }
                }else if ( i == 14){
                    if (topicView!=null){
                        dasList.add(topicView);
                    }
                }
            }
            // Gives the title's index in the whole list: one banner, one recommend, two hot beans
            // and one quality-life bean give 5. It is set only when the feed is non-empty.
            setRecommendIndex(dasList.indexOf(recommendTitle));
        }

        // The contains check stops a card placed in the loop from being added twice. With an empty
        // feed, all three cards land here in this order.
        if(hotGroup!=null&&!dasList.contains(hotGroup)){
            dasList.add(hotGroup);
        }
        if(hotTalent!=null&&!dasList.contains(hotTalent)){
            dasList.add(hotTalent);
        }
        if(topicView!=null&&!dasList.contains(topicView)){
            dasList.add(topicView);
        }
        return dasList;
    }
}
