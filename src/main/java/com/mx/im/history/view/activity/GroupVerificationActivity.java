package com.mx.im.history.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.mx.im.history.model.db.GroupStatus;
import io.realm.Realm;
import com.mx.tmp.common.view.ui.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;

/**
 * One circle notice in full (who, which circle, the message, its state); the notice is the
 * stored GroupStatus (in the default realm, where the notices are kept) whose message id is the "mMsg" extra.
 */
public class GroupVerificationActivity extends GBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        GCommonTitleBar titleBar = new GCommonTitleBar(this);
        titleBar.getCenterTextView().setText(R.string.im_group_verification_title);
        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GroupStatus status = Realm.getDefaultInstance().where(GroupStatus.class).equalTo("msgId", getIntent().getStringExtra("mMsg")).findFirst();
        if (status != null) {
            root.addView(line(status.getUserName()));
            root.addView(line(status.getGroupName()));
            root.addView(line(status.getMsg()));
        }
        setContentView(root);
    }

    private TextView line(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setPadding(24, 16, 24, 16);
        return view;
    }
}
