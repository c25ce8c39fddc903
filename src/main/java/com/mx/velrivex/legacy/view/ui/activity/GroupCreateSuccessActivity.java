/*
 * Shows the newly created group's name and avatar, read from the GroupCreateInfo extra passed by
 * the create screen. Leaving closes every activity tracked by ActivityCollector. The screen adds
 * itself to that collector in onCreate and removes itself in onDestroy, so the list does not keep
 * it after it is destroyed.
 */
package com.mx.velrivex.legacy.view.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.fxbim.ui.activity.ActivityCollector;
import com.mx.velrivex.legacy.model.bean.GroupCreateInfo;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.RoundCornerImageView;

public class GroupCreateSuccessActivity extends GBaseActivity implements View.OnClickListener {

    private GCommonTitleBar mTitleBar;//自定义标题栏
    private RoundCornerImageView mHeadPortrait;//头像
    private TextView mGroupName;//群名称

    private Bitmap bitmap;

    private GroupCreateInfo mInfo;//群数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_create_success);

        ActivityCollector.addActivity(this);
        // The extra must be present, since mInfo is used below without a null check.
        mInfo = (GroupCreateInfo) getIntent().getSerializableExtra("GroupCreateInfo");
        mTitleBar = (GCommonTitleBar) findViewById(R.id.tbar_group_create);
        /*Title的监听*/

        mTitleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Both actions close the whole tracked activity stack.
                if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                    ActivityCollector.finishAll();
                } else if (action == GCommonTitleBar.ACTION_RIGHT_TEXT){
                    ActivityCollector.finishAll();
                }
            }
        });

        mHeadPortrait = (RoundCornerImageView) findViewById(R.id.iv_head);
        mHeadPortrait.setRectAdius(200);
        mGroupName = (TextView) findViewById(R.id.group_name);

        // The avatar is decoded from the local file saved before upload; when that yields null,
        // the default group avatar is shown instead.
        bitmap = BitmapFactory.decodeFile(mInfo.getmAbsolutePath());
        mHeadPortrait.setImageBitmap(bitmap!=null?bitmap: BitmapFactory.decodeResource(getResources(), R.drawable.comm_default_group_avatar));
        mGroupName.setText(mInfo.getmGroupName());




    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Same exit as the title bar: both ids finish the whole tracked stack.
            case R.id.back:
                ActivityCollector.finishAll();
                break;
            case R.id.top_bar_right:
                ActivityCollector.finishAll();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }


}
