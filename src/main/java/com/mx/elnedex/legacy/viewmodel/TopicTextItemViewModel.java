/*
 * Binds a text row of a topic, turning its text into a spannable in which SmileUtils replaces
 * emoticons, and shows it in the content view.
 */
package com.mx.elnedex.legacy.viewmodel;

import android.databinding.DataBindingUtil;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.fxbim.utils.SmileUtils;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicBaseItemViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicTextItemViewBean;

import app.databinding.TopicTextItemBinding;

/**
 * item文本条目
 */

public class TopicTextItemViewModel extends RecyclerItemViewModel<TopicTextItemBinding,TopicBaseItemViewBean> {
    @Override
    public TopicTextItemBinding createViewDataBinding() {
        TopicTextItemBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.im_topic_detail_text_layout, null, false);
        return viewDataBinding;
    }

    @Override
    protected void onUpdateView(TopicTextItemBinding binding,TopicBaseItemViewBean item) {
        TopicTextItemViewBean topicItemText=(TopicTextItemViewBean)item;
        // Concatenating with an empty string means a null text reaches the helper as the four
        // letters null rather than as null.
        Spannable span =  SmileUtils.getSmiledText(getContext(), "" + topicItemText.getItemTxt());
        binding.contentText.setText(span, TextView.BufferType.SPANNABLE);
    }
}
