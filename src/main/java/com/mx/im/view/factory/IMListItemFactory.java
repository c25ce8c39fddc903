/*
 * Builds rows for the message list, which holds both header and message entries under
 * MessageListBaseViewBean. getViewModelType picks the view-model class from the bean's runtime
 * type, and createViewDataBinding picks the layout from the view model's type. The two methods
 * must keep the same pairings: MessageListViewItemViewBean goes to MsgItemViewModel with
 * item_message_list_f2, and MessageListHeaderViewBean goes to MsgListHeaderViewModel with
 * headview_message_list_f2.
 */
package com.mx.im.view.factory;

import android.databinding.ViewDataBinding;

import cn.com.cyroza.meixin.R;

import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;
import com.mx.im.viewmodel.itemviewmodel.MsgItemViewModel;
import com.mx.im.viewmodel.itemviewmodel.MsgListHeaderViewModel;
import com.mx.im.viewmodel.viewbean.MessageListBaseViewBean;
import com.mx.im.viewmodel.viewbean.MessageListHeaderViewBean;
import com.mx.im.viewmodel.viewbean.MessageListViewItemViewBean;

import app.databinding.MessageItemBinding;
import app.databinding.MessageListHeaderBinding;

public class IMListItemFactory extends ItemViewFactory<MessageListBaseViewBean> {
    public static String getClassName() {
        return IMListItemFactory.class.getName();
    }

    @Override
    protected Class<? extends AbsItemViewModel> getViewModelType(MessageListBaseViewBean viewBean) {
        if (viewBean instanceof MessageListViewItemViewBean) {
            return MsgItemViewModel.class;
        } else if (viewBean instanceof MessageListHeaderViewBean) {
            return MsgListHeaderViewModel.class;
        }
        // Any other subtype of MessageListBaseViewBean gets null here rather than an exception.
        return null;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel<MessageListBaseViewBean> viewModel) {
        ViewDataBinding binding = null;
        if (viewModel instanceof MsgItemViewModel) {
            MessageItemBinding mBinding = inflate(R.layout.item_message_list_f2);
            mBinding.setViewModel((MsgItemViewModel) viewModel);
            return mBinding;
        } else if (viewModel instanceof MsgListHeaderViewModel) {
            MessageListHeaderBinding mBinding = inflate(R.layout.headview_message_list_f2);
            mBinding.setViewModel((MsgListHeaderViewModel) viewModel);
            return mBinding;
        }
        // This is reached only for a view model of neither type, and binding is still null at that
        // point.
        return binding;
    }
}
