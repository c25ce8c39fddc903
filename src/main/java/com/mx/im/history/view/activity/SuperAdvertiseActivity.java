package com.mx.im.history.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.cyroza.meixin.R;

import com.cyroza.im.manager.base.ILoadMessageCallBack;
import com.cyroza.im.model.XConversation;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.view.adapter.SuperAdvertiseAdapter;
import com.mx.tmp.common.view.ui.GBaseActivity;
import com.obdelin.imlibrary.IMSDKManager;

import org.cyroza.widget.GCommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The advertisement conversation (account 2128069115): its messages as advertisement cards,
 * newest first.
 */
public class SuperAdvertiseActivity extends GBaseActivity {

    /** the account that sends the advertisements */
    public static final long ADVERTISE_ACCOUNT = 2128069115L;
    private static final int PAGE = 20;

    private SuperAdvertiseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        GCommonTitleBar titleBar = new GCommonTitleBar(this);
        titleBar.getCenterTextView().setText(R.string.im_super_advertise_title);
        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView listView = new ListView(this);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        adapter = new SuperAdvertiseAdapter(this, new ArrayList<XMessage>());
        listView.setAdapter(adapter);

        String groupId = IMSDKManager.getInstance().getGroupIdBySuc(ADVERTISE_ACCOUNT);
        XConversation conversation = IMSDKManager.getInstance().getConversation(groupId);
        if (conversation != null) {
            IMSDKManager.getInstance().getMessageListByGroupId(groupId, conversation.getMaxSeq(), PAGE, new ILoadMessageCallBack() {
                @Override
                public void onSuccess(final List<XMessage> messages, boolean hasMore) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.appendToTopList(messages);
                        }
                    });
                }

                @Override
                public void onFail(int code, String msg) {
                }
            });
            IMSDKManager.getInstance().onActivityCreate(groupId);
        }
    }
}
