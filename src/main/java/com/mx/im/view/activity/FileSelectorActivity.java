/*
 * Lets the user choose files for the chat named by the "groupId" and "chatType" extras. onCreate
 * first builds the whole screen in code: a title bar holding two tab labels, a list filling the
 * middle and a send bar. It then creates the view model, feeds it the extras and the title bar,
 * wires the list to the model's proxy and wires the send bar to its send command. One property
 * callback redraws the list, the send label and the send background from the model on any change,
 * and it is also run once by hand for the first state.
 */
package com.mx.im.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.Observable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.mx.framework2.view.LayoutManagers;
import com.mx.framework2.view.PullToRefreshRecyclerView;
import com.mx.im.IMModule;
import com.mx.im.view.factory.FileSelectorItemFactory;
import com.mx.im.viewmodel.FileSelectorViewModel;
import com.mx.tmp.common.view.ui.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;

/**
 * Picks files to send in a chat: the files received before ("最近文件") or those of the phone
 * ("本地文件"), then sends the checked ones.
 */
public class FileSelectorActivity extends GBaseActivity {

    public static void start(Activity activity, String groupId, int chatType) {
        Intent intent = new Intent(activity, FileSelectorActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("chatType", chatType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        GCommonTitleBar titleBar = new GCommonTitleBar(this);
        LinearLayout tabs = new LinearLayout(this);
        tabs.setGravity(Gravity.CENTER);
        tabs.addView(tab(R.id.tv_last_file, R.string.im_file_last));
        tabs.addView(tab(R.id.tv_local_file, R.string.im_file_local));
        // CENTER_IN_PARENT asks the title bar to center the tab row between its side views.
        android.widget.RelativeLayout.LayoutParams tabParams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tabParams.addRule(android.widget.RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(tabs, tabParams);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final PullToRefreshRecyclerView list = new PullToRefreshRecyclerView(this);
        // Height 0 with weight 1 gives the list all the height that the title bar and the send bar
        // leave.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        final TextView send = new TextView(this);
        send.setGravity(Gravity.CENTER);
        root.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        final FileSelectorViewModel viewModel = IMModule.getInstance().getViewModelFactory().createViewModel("file_selector", FileSelectorViewModel.class, this);
        viewModel.setGroupId(getIntent().getStringExtra("groupId"));
        // A missing chatType extra becomes 1.
        viewModel.setChatType(getIntent().getIntExtra("chatType", 1));
        getViewModelManager().addViewModel(viewModel);
        titleBar.getLeftTextView().setText(R.string.im_file_phone); // the way to the phone's folders, shown on 本地文件
        titleBar.getRightTextView().setText(R.string.im_cancel);
        titleBar.getLeftImageButton().setVisibility(android.view.View.GONE); // 取消 leaves this screen
        viewModel.setTitleBar(titleBar);
        list.setItemViewFactory(FileSelectorItemFactory.getClassName());
        list.setLayoutManager(LayoutManagers.linear());
        // The list is driven through the model's proxy; the rows themselves are set by the
        // callback below.
        list.setProxy(viewModel.getPtrRecyclerViewProxy());
        send.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The send bar has no id set, so execute receives View.NO_ID, which is -1.
                viewModel.getOnSendClick().execute(v.getId());
            }
        });
        Observable.OnPropertyChangedCallback refresh = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The propertyId is ignored: any change swaps in the whole list of the current
                // tab, getLastItems when isLastTab is true and getLocalItems otherwise.
                list.setItems(viewModel.isLastTab() ? viewModel.getLastItems() : viewModel.getLocalItems());
                // the model holds the whole label: "发送(n)" and, once a file is picked, "已选 size"
                send.setText(viewModel.getTotalSize() == null ? viewModel.getSendCount() : viewModel.getSendCount() + " " + viewModel.getTotalSize());
                send.setBackground(viewModel.getSendBtnDrawable());
            }
        };
        viewModel.addOnPropertyChangedCallback(refresh);
        // Run once by hand because the callback only fires on later changes; without this call the
        // screen would open with no rows and no send label.
        refresh.onPropertyChanged(viewModel, 0);
    }

    private TextView tab(int id, int text) {
        TextView tab = new TextView(this);
        tab.setId(id);
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        // setPadding takes raw pixels, so 24 and 8 are not scaled by screen density.
        tab.setPadding(24, 8, 24, 8);
        return tab;
    }
}
