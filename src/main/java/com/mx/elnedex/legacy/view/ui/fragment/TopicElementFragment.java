/*
 * Base for picker pages. onAttach casts the host context to SelectTopicElementActivity and keeps
 * it both as the activity and as the selection listener, so attaching to any other activity throws
 * ClassCastException.
 */
package com.mx.elnedex.legacy.view.ui.fragment;

import android.content.Context;

import com.cyroza.common.base.GBaseFragment;
import com.mx.elnedex.legacy.model.bean1.TopicElementOperator;
import com.mx.elnedex.legacy.view.ui.activity.SelectTopicElementActivity;

/**
 * 选择话题元素（商品、店铺）页面里的一页；宿主为 SelectTopicElementActivity，选中结果交给它处理
 */
public abstract class TopicElementFragment extends GBaseFragment {

    protected SelectTopicElementActivity selectTopicElementActivity;
    protected TopicElementOperator.TopicElementChangeListener topicElementChangeListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        selectTopicElementActivity = (SelectTopicElementActivity) context;
        topicElementChangeListener = selectTopicElementActivity;
    }

    protected void hideSoftInputKeyboard() {
        // The field is null before onAttach, and in that case the call does nothing.
        if (selectTopicElementActivity != null) {
            selectTopicElementActivity.hideSoftInputKeyboard();
        }
    }
}
