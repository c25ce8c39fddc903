/*
 * Builds the header row at the top of a message list and keeps it in step with its bean.
 * createViewDataBinding inflates the header layout, binds it and registers this object as the
 * layout's viewModel. Each onUpdateView copies the search hint and shows or hides the
 * network-unavailable banner. The listener from command() opens the local user and group search
 * screen when the search container is tapped.
 */
package com.mx.im.history.viewmodel.itemviewmodel;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.cyroza.meixin.R;

import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.im.history.view.activity.UserAndGroupLocalSearchActivity;
import com.mx.im.history.viewmodel.viewbean.MessageListBaseViewBean;
import com.mx.im.history.viewmodel.viewbean.MessageListHeaderViewBean;

import app.databinding.HeadviewMessageListBinding;

public class MsgListHeaderViewModel extends RecyclerItemViewModel<HeadviewMessageListBinding, MessageListBaseViewBean> {

    @Override
    public HeadviewMessageListBinding createViewDataBinding() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with no parent, so the layout's root size attributes are not
        // applied; the next line sets full width and content height by hand.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.headview_message_list, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        HeadviewMessageListBinding dataBinding = DataBindingUtil.bind(view);
        // Exposes this object to the layout's viewModel variable, from which the layout can reach
        // command().
        dataBinding.setViewModel(this);
        return dataBinding;
    }

    @Override
    protected void onUpdateView(final HeadviewMessageListBinding headviewMessageListBinding, final MessageListBaseViewBean baseViewBean) {
        // The bean must be a MessageListHeaderViewBean; any other subtype of
        // MessageListBaseViewBean throws ClassCastException here.
        final MessageListHeaderViewBean messageListHeaderViewBean = (MessageListHeaderViewBean) baseViewBean;
        headviewMessageListBinding.searchBar.searchInput.setHint(messageListHeaderViewBean.getSearchHint());
        // Logs "0" when the network is available and "1" when it is not.
        Log.e("resetNetAvailableUpdate", messageListHeaderViewBean.getNetAvailable() ? "0" : "1");
        if (messageListHeaderViewBean.getNetAvailable()) {
            headviewMessageListBinding.networkUnavailableView.setVisibility(View.GONE);
        } else {
            headviewMessageListBinding.networkUnavailableView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call returns a new listener. It looks up the binding that owns the clicked view and
     * acts only on a reference match with that binding's search container.
     */
    public View.OnClickListener command() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HeadviewMessageListBinding dataBinding = findDataBindingByView(view);
                if (view == dataBinding.searchContainer) {
                    Intent intent = new Intent(getContext(), UserAndGroupLocalSearchActivity.class);
                    getContext().startActivity(intent);
                }
            }
        };
    }
}
