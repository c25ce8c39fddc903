/*
 * Binds one joined group to a list row. initView looks up the row's child views once, then
 * bindData fills them from a GroupEntity for each position. Every item reports view type 0, so all
 * rows share one layout. Taps on the row container go to the holder itself, which is registered as
 * the click listener.
 */
package com.mx.velrivex.legacy.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.mx.velrivex.legacy.model.bean.GroupEntity;

public class MineGroupCircleHolder extends GBaseViewHolder<GroupEntity> {
    private SimpleDraweeView ivGroupFace;
    private TextView tvGroupName;
    private TextView tv_group_member;
    private TextView tv_group_topic_number;
    private TextView tv_unread_topic_num;
    private RelativeLayout rlBoot;

    private View viewLine;
    private View viewFullLine;
    /**
     * Topic count of the item bound most recently; every bindData call overwrites it.
     */
    private int groupTopNum;


    public MineGroupCircleHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(GroupEntity item) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.listitem_minegroup_list;
    }

    @Override
    public void initView(int position) {
        /*分割线*/
        viewLine = findViewById(R.id.view_item_bottom);
        viewFullLine = findViewById(R.id.view_full_item_bottom);
        ivGroupFace = (SimpleDraweeView) findViewById(R.id.iv_group_face);
        tvGroupName = (TextView) findViewById(R.id.tv_group_name);
        tv_group_member = (TextView) findViewById(R.id.tv_group_member);
        tv_group_topic_number = (TextView) findViewById(R.id.tv_group_topic_number);
        tv_unread_topic_num = (TextView) findViewById(R.id.tv_unread_topic_num);
        rlBoot = (RelativeLayout) findViewById(R.id.rl_circle_boot);
    }

    @Override
    protected void bindData(GroupEntity item, int position) {
        // The last row (lastPosition comes from the base holder) shows the full-width divider
        // instead of the inset one, and every other row shows the inset one. Both branches set
        // both views because a recycled row keeps the visibility left over from its previous
        // position.
        if(lastPosition==position){
            viewLine.setVisibility(View.GONE);
            viewFullLine.setVisibility(View.VISIBLE);
        }else {
            viewLine.setVisibility(View.VISIBLE);
            viewFullLine.setVisibility(View.GONE);
        }
        GImageLoader.displayResizeUrl(context, ivGroupFace, item.getIcon(), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
        tvGroupName.setText(item.getName());
        // The counts are ints, so they are joined with an empty string to make text; passing the
        // int straight to setText would make it read as a string resource id.
        tv_group_member.setText(item.getMemberQuantity() + "");
        groupTopNum = item.getTopicQuantity();
        tv_group_topic_number.setText(groupTopNum + "");
        rlBoot.setOnClickListener(this);

    }
}
