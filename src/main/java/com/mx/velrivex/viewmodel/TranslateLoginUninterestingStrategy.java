/*
 * Builds the flat item list for the circle home tab on refresh, as a CircleHomeTranslateStrategy
 * variant that adds an add-interest prompt. Banner, daily recommend, hot topics and quality life
 * come first, each skipped when null or empty. Feed topics follow under a title, with the hot
 * group, hot talent, add-interest prompt and start-topic prompt placed at fixed feed positions.
 * Any card not placed because the feed is short or empty is added after it. The recommend index
 * records the title's position.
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

public class TranslateLoginUninterestingStrategy extends CircleHomeTranslateStrategy {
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

        // Held back here and placed in or after the feed, below.
        CircleHotGroupListViewBean hotGroup = translateHotGroups(response.getHotGroups());


        CircleHotTalentListViewBean hotTalent = translateHotTalent(response.getHotExperts());
        // Built on every call and never null, so the add-interest prompt is always in the result,
        // either after feed index 11 or at the end.
        CircleReasonToDoViewBean login = translateAddInterestBean();
        CircleReasonToDoViewBean topicView = translateStartTopic();

        List<CircleTabHomeBaseItemViewBean> feedTopic = translateFeedTopics(topicEntityList);
        if (!ListUtils.isEmpty(feedTopic)){
            CircleTitleItemViewBean recommendTitle = translateFeedTopicTitle();
            feedTopic.add(0,recommendTitle);
            // Index 0 is the title. The checks run in feed order 5, 8, 11, 14, so in the feed the
            // cards appear as hot group, hot talent, add-interest, start topic. With 10 topics the
            // size is 11 and i stops at 10: the hot group and talent are placed, and the two
            // prompts are added at the end.
            for (int i = 0; i < feedTopic.size(); i++) {
                dasList.add(feedTopic.get(i));
                if (i == 11) {
                    if(login!=null){
                        dasList.add(login);
                    }
                } else  if (i  == 5){
                    if(hotGroup!=null){
                        dasList.add(hotGroup);
                    }
                } else if (i == 8) {
                    if(hotTalent!=null){
                        dasList.add(hotTalent);
                    }
                } else if ( i == 14){
                    if (topicView!=null){
                        dasList.add(topicView);
                    }
                }
            }
            // Set only when feed topics exist; it is the title's index after the fixed sections
            // before it.
            setRecommendIndex(dasList.indexOf(recommendTitle));
        }
        // Cards left over are added in the order add-interest, hot group, hot talent, start topic.
        // This differs from their order inside the feed, where add-interest comes third.
        if(login!=null&&!dasList.contains(login)){
            dasList.add(login);
        }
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

    /**
     * Returns a fixed prompt card with button type 12. It is a new instance on every call, so the
     * result is compared against this call's own object above.
     */
    protected CircleReasonToDoViewBean translateAddInterestBean() {
        CircleReasonToDoViewBean userInfo = new CircleReasonToDoViewBean();
        userInfo.setButtonText("去添加");
        userInfo.setReasonToDo("添加你的兴趣，我们就能在最美的时光相遇");
        userInfo.setButtonType(12);
        return userInfo;
    }

}
