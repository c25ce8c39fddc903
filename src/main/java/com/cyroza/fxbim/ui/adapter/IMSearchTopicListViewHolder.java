/*
 * Fills a topic search row with the topic name, the group name and, when present, the topic's
 * creation date in yyyy-MM-dd form; every item uses view type 0.
 */
package com.cyroza.fxbim.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.mx.elnedex.legacy.model.bean1.TopicEntity4Search;

public class IMSearchTopicListViewHolder extends GBaseViewHolder<TopicEntity4Search> {

    private TextView imsearch_topic_name;
    private TextView imsearch_topic_groupname;
    private TextView imsearch_topic_createtime;


    public IMSearchTopicListViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(TopicEntity4Search item) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.listitem_imsearch_topic;
    }

    @Override
    public void initView(int viewType) {
        imsearch_topic_name=(TextView)findViewById(R.id.imsearch_topic_name);
        imsearch_topic_groupname=(TextView)findViewById(R.id.imsearch_topic_groupname);
        imsearch_topic_createtime=(TextView)findViewById(R.id.imsearch_topic_createtime);
    }

    @Override
    protected void bindData(TopicEntity4Search data, int position) {

        // The entry, its topic and its group are dereferenced without checks, so none may be null.
        imsearch_topic_name.setText(data.getTopic().getName());
        imsearch_topic_groupname.setText(data.getGroup().getName());
        // Without a creation time the date TextView is left untouched, keeping any text it held
        // before.
        if(data.getTopic().getCreateTime()!=null){
            imsearch_topic_createtime.setText(data.getTopic().getCreateTime().toString("yyyy-MM-dd"));
        }
    }
}
