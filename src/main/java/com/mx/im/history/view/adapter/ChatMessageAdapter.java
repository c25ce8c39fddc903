/*
 * Chooses, for each chat message in a recycler list, the item view model that will render it. The
 * bean's sender flag selects between an outgoing and an incoming set of view models, and the
 * bean's concrete class selects the kind within that set. Item view models are not built here;
 * they are requested by class from the host view model that the constructor hands to the base
 * adapter.
 */
package com.mx.im.history.view.adapter;

import android.support.v7.widget.RecyclerView;

import com.mx.framework.view.ViewModelRecyclerViewAdapter;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.framework.viewmodel.ViewModel;
import com.mx.im.history.model.viewbean.AttachViewBean;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.CircleVisitCardViewBean;
import com.mx.im.history.model.viewbean.CoreShareViewBean;
import com.mx.im.history.model.viewbean.EmotionViewBean;
import com.mx.im.history.model.viewbean.ImageViewBean;
import com.mx.im.history.model.viewbean.JoinGroupViewBean;
import com.mx.im.history.model.viewbean.LocationViewBean;
import com.mx.im.history.model.viewbean.NotifyViewBean;
import com.mx.im.history.model.viewbean.OrderViewBean;
import com.mx.im.history.model.viewbean.PersonalVisitCardViewBean;
import com.mx.im.history.model.viewbean.ProductInfoViewBean;
import com.mx.im.history.model.viewbean.SimpleShareViewBean;
import com.mx.im.history.model.viewbean.StringViewBean;
import com.mx.im.history.model.viewbean.TextViewBean;
import com.mx.im.history.model.viewbean.TopicViewBean;
import com.mx.im.history.model.viewbean.VideoViewBean;
import com.mx.im.history.model.viewbean.VoiceViewBean;
import com.mx.im.history.viewmodel.itemviewmodel.CommReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.CommSendViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.EmotionReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.EmotionSendViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.FileReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.FileSendViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.GroupNotifyReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.GroupVisitReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.GroupVisitSendViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.ImageReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.ImageSendViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.LocationReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.LocationSendViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.OrderReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.OrderSendViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.PersonalVisitReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.PersonalVisitSendViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.ProductInfoViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.ShareReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.ShareSendViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.StringViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.TextReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.TextSendViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.TopicReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.TopicSendViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.VideoReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.VideoSendViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.VoiceReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.VoiceSendViewModel;

import java.util.List;

/**
 * @description:  聊天消息列表的适配器
 */

public class ChatMessageAdapter extends ViewModelRecyclerViewAdapter<BaseViewBean> {

    /**
     * Hands the host view model to the base class; getViewModelType later gets it back through
     * getViewModel() to look up item view models.
     */
    public ChatMessageAdapter(ViewModel viewModel) {
        super(viewModel);

    }

    /**
     * For the bean at the given position, returns the item view model that should render it. Each
     * branch tests classes in a fixed order and the first matching instanceof wins, so if one bean
     * class extends another, the subclass must be tested earlier or it will be routed to its
     * parent's view model.
     */
    @Override
    protected RecyclerItemViewModel<?, BaseViewBean> getViewModelType(int position) {
        BaseViewBean baseViewBean = getItem(position);
        // Starts null; every branch below either assigns it or throws.
        RecyclerItemViewModel<?, BaseViewBean> itemViewModel = null;
        ViewModel viewModel = getViewModel();

        // The sender flag decides which chain runs, so the same bean type can map to different
        // view models, for example TextViewBean goes to TextSendViewModel when sent and
        // TextReceiveViewModel when received.
        if (baseViewBean.isSender()) {
            if (baseViewBean instanceof CircleVisitCardViewBean) {
                itemViewModel = viewModel.getViewModel(GroupVisitSendViewModel.class);
            } else if (baseViewBean instanceof CoreShareViewBean) {
                itemViewModel = viewModel.getViewModel(ShareSendViewModel.class);
            } else if (baseViewBean instanceof EmotionViewBean) {
                itemViewModel = viewModel.getViewModel(EmotionSendViewModel.class);
            } else if (baseViewBean instanceof ImageViewBean) {
                itemViewModel = viewModel.getViewModel(ImageSendViewModel.class);
            } else if (baseViewBean instanceof JoinGroupViewBean) {
                itemViewModel = viewModel.getViewModel(GroupNotifyReceiveViewModel.class);
            } else if (baseViewBean instanceof LocationViewBean) {
                itemViewModel = viewModel.getViewModel(LocationSendViewModel.class);
            } else if (baseViewBean instanceof OrderViewBean) {
                itemViewModel = viewModel.getViewModel(OrderSendViewModel.class);
            } else if (baseViewBean instanceof PersonalVisitCardViewBean) {
                itemViewModel = viewModel.getViewModel(PersonalVisitSendViewModel.class);
            } else if (baseViewBean instanceof SimpleShareViewBean) {
                // SimpleShareViewBean is drawn by the generic CommSendViewModel, while
                // CoreShareViewBean, tested above, gets ShareSendViewModel.
                itemViewModel = viewModel.getViewModel(CommSendViewModel.class);
            } else if (baseViewBean instanceof TextViewBean) {
                itemViewModel = viewModel.getViewModel(TextSendViewModel.class);
            } else if (baseViewBean instanceof TopicViewBean) {
                itemViewModel = viewModel.getViewModel(TopicSendViewModel.class);
            } else if (baseViewBean instanceof VideoViewBean) {
                itemViewModel = viewModel.getViewModel(VideoSendViewModel.class);
            } else if (baseViewBean instanceof VoiceViewBean) {
                itemViewModel = viewModel.getViewModel(VoiceSendViewModel.class);
            } else if (baseViewBean instanceof AttachViewBean) {
                itemViewModel = viewModel.getViewModel(FileSendViewModel.class);
            } else if (baseViewBean instanceof NotifyViewBean) {
                // Notification beans use the plain StringViewModel, the same item view model they
                // get in the received branch.
                itemViewModel = viewModel.getViewModel(StringViewModel.class);
            } else {
                // A bean class with no match here stops the list with an exception whose message
                // is the bean's class name, so each new bean type must be added to this chain
                // before it can be shown as a sent message.
                throw new NullPointerException(baseViewBean.getClass().getName());
            }
        } else {
            if (baseViewBean instanceof CircleVisitCardViewBean) {
                itemViewModel = viewModel.getViewModel(GroupVisitReceiveViewModel.class);
            } else if (baseViewBean instanceof CoreShareViewBean) {
                itemViewModel = viewModel.getViewModel(ShareReceiveViewModel.class);
            } else if (baseViewBean instanceof EmotionViewBean) {
                itemViewModel = viewModel.getViewModel(EmotionReceiveViewModel.class);
            } else if (baseViewBean instanceof ImageViewBean) {
                itemViewModel = viewModel.getViewModel(ImageReceiveViewModel.class);
            } else if (baseViewBean instanceof JoinGroupViewBean) {
                itemViewModel = viewModel.getViewModel(GroupNotifyReceiveViewModel.class);
            } else if (baseViewBean instanceof LocationViewBean) {
                itemViewModel = viewModel.getViewModel(LocationReceiveViewModel.class);
            } else if (baseViewBean instanceof OrderViewBean) {
                itemViewModel = viewModel.getViewModel(OrderReceiveViewModel.class);
            } else if (baseViewBean instanceof PersonalVisitCardViewBean) {
                itemViewModel = viewModel.getViewModel(PersonalVisitReceiveViewModel.class);
            } else if (baseViewBean instanceof SimpleShareViewBean) {
                itemViewModel = viewModel.getViewModel(CommReceiveViewModel.class);
            } else if (baseViewBean instanceof TextViewBean) {
                itemViewModel = viewModel.getViewModel(TextReceiveViewModel.class);
            } else if (baseViewBean instanceof TopicViewBean) {
                itemViewModel = viewModel.getViewModel(TopicReceiveViewModel.class);
            } else if (baseViewBean instanceof VideoViewBean) {
                itemViewModel = viewModel.getViewModel(VideoReceiveViewModel.class);
            } else if (baseViewBean instanceof VoiceViewBean) {
                itemViewModel = viewModel.getViewModel(VoiceReceiveViewModel.class);
            } else if (baseViewBean instanceof ProductInfoViewBean) {
                // Product cards have a single ProductInfoViewModel rather than a Send and Receive
                // pair.
                itemViewModel = viewModel.getViewModel(ProductInfoViewModel.class);
            } else if (baseViewBean instanceof StringViewBean) {
                // StringViewBean and NotifyViewBean both end up in StringViewModel when received.
                itemViewModel = viewModel.getViewModel(StringViewModel.class);
            } else if (baseViewBean instanceof AttachViewBean) {
                itemViewModel = viewModel.getViewModel(FileReceiveViewModel.class);
            } else if (baseViewBean instanceof NotifyViewBean) {
                itemViewModel = viewModel.getViewModel(StringViewModel.class);
            } else {
                // Same rule as the sender branch: an unmatched received bean class throws with its
                // class name, so a new type needs an entry here too.
                throw new NullPointerException(baseViewBean.getClass().getName());
            }
        }
        // Non-null here unless getViewModel itself returned null, since every unmatched case threw
        // above.
        return itemViewModel;
    }

    /**
     * Adds nothing to the base binding; the payload list is passed through unchanged, so
     * partial-update payloads are handled exactly as the base class handles them.
     */
    @Override
    public void onBindViewHolder(BindingHolder holder, int position, List list) {
        super.onBindViewHolder(holder, position, list);

    }


}
