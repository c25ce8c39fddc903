/*
 * Builds a title bar, a list filling the middle and a send bar in code. It then creates the local
 * file view model, hands it the title bar, wires the list to its proxy and wires the send bar to
 * its send command. A property callback reloads the list and the send label on any change, and it
 * runs once by hand for the first state. Back presses never reach the default handling: they
 * become an OnBackPressedEvent on the default EventBus, and moving up a folder or leaving rests
 * with whoever subscribes to it.
 */
package com.mx.im.view.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.Observable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.mx.framework2.view.LayoutManagers;
import com.mx.framework2.view.PullToRefreshRecyclerView;
import com.mx.im.IMModule;
import com.mx.im.event.OnBackPressedEvent;
import com.mx.im.view.factory.LocalFileSelectorItemFactory;
import com.mx.im.viewmodel.LocalFileSelectorViewModel;
import com.mx.tmp.common.view.ui.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.EventBus;

/**
 * Browses the phone's folders to pick files to send; back goes up one folder.
 */
public class LocalFileSelectorActivity extends GBaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LocalFileSelectorActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        GCommonTitleBar titleBar = new GCommonTitleBar(this);
        titleBar.getCenterTextView().setText(R.string.im_file_local);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView all = new TextView(this);
        all.setId(R.id.tv_all);
        // the view model finds its back button and its "up one folder" label in the title bar
        titleBar.getLeftImageButton().setId(R.id.ib_back);
        titleBar.setRightView(all);
        final PullToRefreshRecyclerView list = new PullToRefreshRecyclerView(this);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        final TextView send = new TextView(this);
        send.setGravity(Gravity.CENTER);
        root.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        final LocalFileSelectorViewModel viewModel = IMModule.getInstance().getViewModelFactory().createViewModel("local_file_selector", LocalFileSelectorViewModel.class, this);
        getViewModelManager().addViewModel(viewModel);
        // setTitleBar runs after the ids above are set and after setContentView, since the model
        // looks up its views in this title bar.
        viewModel.setTitleBar(titleBar);
        list.setItemViewFactory(LocalFileSelectorItemFactory.getClassName());
        list.setLayoutManager(LayoutManagers.linear());
        list.setProxy(viewModel.getPtrRecyclerViewProxy());
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send bar has no id, so execute receives View.NO_ID.
                viewModel.getOnSendClick().execute(v.getId());
            }
        });
        Observable.OnPropertyChangedCallback refresh = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change replaces the whole list with getItems, whichever property changed.
                list.setItems(viewModel.getItems());
                // the model holds the whole label: "发送(n)" and, once a file is picked, "已选 size"
                send.setText(viewModel.getTotalSize() == null ? viewModel.getSendCount() : viewModel.getSendCount() + " " + viewModel.getTotalSize());
            }
        };
        viewModel.addOnPropertyChangedCallback(refresh);
        // This call draws the first state; the callback itself only fires on later changes.
        refresh.onPropertyChanged(viewModel, 0);
    }

    /**
     * super.onBackPressed is not called, so back never closes this screen directly; with no
     * subscriber to OnBackPressedEvent, a back press does nothing.
     */
    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new OnBackPressedEvent());
    }
}
