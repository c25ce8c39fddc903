/*
 * Abstract ListView adapter for choosing topic elements. It keeps a list of element beans, lets
 * subclasses create and bind one data-binding view per row, and reports each row click to a change
 * listener. The listener is told whether the clicked element is already contained.
 */
package com.mx.elnedex.legacy.view.ui.adapter;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyroza.common.base.GBaseActivity;
import com.mx.elnedex.legacy.model.bean1.TopicElementBean;
import com.mx.elnedex.legacy.model.bean1.TopicElementOperator;

import java.util.ArrayList;
import java.util.List;

public abstract class TopicSelectElementAdapter<T extends TopicElementBean, DataBinding extends ViewDataBinding>
        extends BaseAdapter {

    /**
     * 内容列表数组
     */
    ArrayList<T> contentArrayList;

    /**
     * Must be set before any row is clicked, because the click handler calls it without a null
     * check.
     */
    TopicElementOperator.TopicElementChangeListener topicElementChangeListener;

    public void setTopicElementChangeListener(TopicElementOperator.TopicElementChangeListener topicElementChangeListener) {
        this.topicElementChangeListener = topicElementChangeListener;
    }

    /**
     * 添加一个内容项
     *
     * @param content
     */
    public void addTopicBean(T content) {
        // Does not notify the list, so the caller must call notifyDataSetChanged afterwards.
        this.contentArrayList.add(content);
    }

    public void addTopicShopBeans(List<T> contents) {
        this.contentArrayList.addAll(contents);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the whole content with the given list, then refreshes.
     */
    public void putTopicShopBeans(List<T> contents) {
        this.contentArrayList.clear();
        this.contentArrayList.addAll(contents);
        this.notifyDataSetChanged();
    }

    GBaseActivity activity;

    /**
     * Taken from the constructor's isSingleShop argument.
     */
    boolean isSingleCheck = true;


    public TopicSelectElementAdapter(final GBaseActivity activity, final boolean isSingleShop) {
        super();
        this.activity = activity;
        this.contentArrayList = new ArrayList<T>();
        this.isSingleCheck = isSingleShop;
    }

    /**
     * 移除所有的视图
     */
    public void removeAllView() {
        contentArrayList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getCount() {
        return contentArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return contentArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewDataBinding binding;
        // A binding is created only for a new row view and is stored in its tag; recycled views
        // reuse that binding. updateView runs on every call.
        if (convertView == null) {
            binding = creatView(position, contentArrayList.get(position));
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ViewDataBinding) convertView.getTag();
        }
        updateView(position, contentArrayList.get(position), (DataBinding) binding);
        convertView.setFocusable(true);
        convertView.setClickable(true);
        // The listener is replaced on each bind so that it reads the row's current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicElementBean mTopicElementBean = contentArrayList.get(position);
                topicElementChangeListener.onChangeListener(mTopicElementBean,topicElementChangeListener.isContainTopicElement(mTopicElementBean));
            }
        });
        return convertView;
    }

    public abstract DataBinding creatView(int position, T content);

    public abstract void updateView(int position, T content, DataBinding binding);


}
