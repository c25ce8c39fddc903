/*
 * Binds topic-reply item beans in a RecyclerView adapter built on the framework's ViewModel
 * adapter, where every row, whatever its view type, is driven by a TopicReplyItemViewModel.
 */
package com.mx.im.history.view.adapter;

import com.mx.framework.view.ViewModelRecyclerViewAdapter;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.framework.viewmodel.ViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.TopicReplyItemViewModel;
import com.mx.im.history.viewmodel.viewbean.TopicReplyItemViewBean;

/**
 * Des: 话题帖子回复-列表的适配器
 */
public class TopicReplyListAdapter extends ViewModelRecyclerViewAdapter<TopicReplyItemViewBean> {

    public TopicReplyListAdapter(ViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected RecyclerItemViewModel<?, TopicReplyItemViewBean> getViewModelType(int viewType) {

        // The view type is ignored, and the same item view model class is requested from the
        // owning view model for every type.
        return getViewModel().getViewModel(TopicReplyItemViewModel.class);
    }
}
