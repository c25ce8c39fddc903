/*
 * Lets the user pick a shop element for a topic, starting from the selection passed in the
 * "select_topic_element" byte-array extra. onCreate parses that selection into a
 * TopicElementOperator, binds the layout and calls initViewPager, which subclasses override to
 * change the pages. isContainTopicElement answers from that selection. onChangeListener adds the
 * element if it was not selected, then returns the serialized selection under the same extra key
 * with RESULT_OK and closes the screen.
 */
package com.mx.elnedex.legacy.view.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.utils.AppDebug;
import com.mx.elnedex.legacy.model.bean1.TopicElementBean;
import com.mx.elnedex.legacy.model.bean1.TopicElementOperator;
import com.mx.elnedex.legacy.model.bean1.TopicProductBean;
import com.mx.elnedex.legacy.model.bean1.TopicShopBean;
import com.mx.elnedex.legacy.view.ui.fragment.TopicSearchHistoryFragment;
import com.mx.elnedex.legacy.view.ui.fragment.TopicSearchShopFragment;
import com.mx.elnedex.legacy.view.ui.fragment.TopicShopFragment;

import app.databinding.ActivityTopicSearchShopOrProductBinding;

import java.util.ArrayList;
import java.util.List;

public class TopicShopElementActivity extends SelectTopicElementActivity{


    ActivityTopicSearchShopOrProductBinding activitySelectedShopOrProductBinding;
    TopicElementOperator topicElementOperator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsed before the layout and pager are set up, so the selection exists before any page
        // is created.
        topicElementOperator= TopicElementOperator.bytArrayToTopicElementBuilder(getIntent().getByteArrayExtra("select_topic_element"));
        new StringBuilder("topicElementOperator!=null").append(topicElementOperator!=null);
        activitySelectedShopOrProductBinding= DataBindingUtil.setContentView(this, R.layout.activity_topic_search_shop_or_product);
        // Must come after setContentView, because both this initViewPager and the product
        // subclass's override read the view pager from the binding.
        initViewPager();
    }

    protected void initViewPager() {
        vpContent=activitySelectedShopOrProductBinding.viewPager;
        final List<Fragment> topicElementFragments = new ArrayList<>();
        topicElementFragments.add(TopicShopFragment.newInstance(false));
        topicElementFragments.add(TopicSearchHistoryFragment.newInstance(2));
        topicElementFragments.add(TopicSearchShopFragment.newInstance(false));
        vpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return topicElementFragments.get(i);
            }

            @Override
            public int getCount() {
                return topicElementFragments.size();
            }
        });
        // A limit of 3 keeps all three pages alive, so switching tabs does not recreate them.
        vpContent.setOffscreenPageLimit(3);
    }

    @Override
    public boolean isContainTopicElement(TopicElementBean topicElementBean) {
        return topicElementOperator.checkElementExiste(topicElementBean);
    }

    @Override
    public void onChangeListener(TopicElementBean topicElementBean, boolean isSelected) {
        // Logging only; any element that is not a TopicShopBean is cast to TopicProductBean.
        if(topicElementBean instanceof TopicShopBean)
        {
            AppDebug.e("Topic",((TopicShopBean) topicElementBean).toString());
        }else
        {
            AppDebug.e("Topic",((TopicProductBean) topicElementBean).toString());
        }
        Intent intent=new Intent();
        // The whole selection goes back, with the picked element added when it is new, as
        // PublishTopicActivity.dealAddProduct reads it.
        if (!isSelected) topicElementOperator.put(topicElementBean);
        // Serialized with toByteArray under the same key onCreate reads, so the selection
        // round-trips between screens.
        intent.putExtra("select_topic_element",topicElementOperator.toByteArray());
        setResult(RESULT_OK,intent);
        finish();
    }



}
