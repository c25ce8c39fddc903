/*
 * Builds the flat item list for the circle home tab on refresh, as the signed-out
 * CircleHomeTranslateStrategy variant. Banner, daily recommend, hot topics and quality life come
 * first, each skipped when null or empty. Feed topics follow under a title, with a login prompt,
 * hot group, hot talent and start-topic prompt placed at fixed feed positions. Cards the feed was
 * too short to reach are added after it. The recommend index records the title's position.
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

public class TranslateNotLoginStrategy extends CircleHomeTranslateStrategy {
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

        // Held back until the feed is laid out.
        CircleHotGroupListViewBean hotGroup = translateHotGroups(response.getHotGroups());


        CircleHotTalentListViewBean hotTalent = translateHotTalent(response.getHotExperts());
        // Built on every call and never null, so the login prompt always appears, either after the
        // second feed topic or at the end.
        CircleReasonToDoViewBean login = translateLogin();
        CircleReasonToDoViewBean topicView = translateStartTopic();

        List<CircleTabHomeBaseItemViewBean> feedTopic = translateFeedTopics(topicEntityList);
        if (!ListUtils.isEmpty(feedTopic)){
            CircleTitleItemViewBean recommendTitle = translateFeedTopicTitle();
            feedTopic.add(0,recommendTitle);
            for (int i = 0; i < feedTopic.size(); i++) {
                dasList.add(feedTopic.get(i));
                // The title is index 0, so i == 2 places the login prompt after the second topic.
                // With one topic the size is 2 and i stops at 1; no position is reached, and all
                // four cards are added after the feed.
                if (i == 2) {
                    if(login!=null){
                        dasList.add(login);
                    }
                } else if (i == 5 ) {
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
            // Records the title's final index, after the login prompt only if that prompt came
            // before the title, which it never does here.
            setRecommendIndex(dasList.indexOf(recommendTitle));
        }
        // Leftover cards are added in the same order they take inside the feed: login, hot group,
        // hot talent, start topic.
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
     * Returns a fixed sign-in prompt card with button type 10, as a new instance on each call.
     */
    protected CircleReasonToDoViewBean translateLogin() {
        CircleReasonToDoViewBean login = new CircleReasonToDoViewBean();
        login.setButtonText("去登录");
        login.setReasonToDo("世上最奇妙的邂逅是我们相遇");
        login.setButtonType(10);
        return login;
    }
}
