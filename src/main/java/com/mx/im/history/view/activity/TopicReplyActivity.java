package com.mx.im.history.view.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import cn.com.cyroza.meixin.R;

import com.mx.framework.view.BaseActivity;
import com.mx.im.history.IMModule;
import com.mx.im.history.viewmodel.TopicReplyViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.TopicReplyItemViewModel;

import app.databinding.ActivityTopicReplyBinding;

/**
 * The replies to my topics (account 2025748358), answered through the reply input.
 */
public class TopicReplyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTopicReplyBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_topic_reply);
        // the rows' view model, which the list's adapter looks up
        getViewModelManager().addViewModel(IMModule.getInstance().getViewModelFactory().createViewModel(TopicReplyItemViewModel.class, this));
        TopicReplyViewModel viewModel = IMModule.getInstance().getViewModelFactory().createViewModel(TopicReplyViewModel.class, this);
        viewModel.setDataBinding(binding);
        getViewModelManager().addViewModel(viewModel);
    }
}
