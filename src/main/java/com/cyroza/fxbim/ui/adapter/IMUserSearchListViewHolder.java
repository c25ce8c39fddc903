/*
 * Shows a user search result in an item_user_list row: the avatar loaded from the user's picture
 * URL, the nickname and an expert badge, with the row's header label always hidden.
 */
package com.cyroza.fxbim.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.fxbim.domain.entity.UserEntity4Search;

public class IMUserSearchListViewHolder extends  GBaseViewHolder<UserEntity4Search>
{

    private SimpleDraweeView user_icon;
    private TextView user_name;
    private TextView user_header;
    private TextView user_name_shake;
    private ImageView iv_expert_flag;

    public IMUserSearchListViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(UserEntity4Search item) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_user_list;
    }

    @Override
    public void initView(int viewType) {
        user_header=(TextView)findViewById(R.id.user_header);
        user_icon=(SimpleDraweeView)findViewById(R.id.user_icon);
        user_name=(TextView)findViewById(R.id.user_name);
        user_name_shake=(TextView)findViewById(R.id.user_name_shake);
        iv_expert_flag=(ImageView)findViewById(R.id.iv_expert_flag);
    }

    @Override
    protected void bindData(UserEntity4Search data, int position) {

        // Hidden before the null check, so even a null entry leaves the header gone.
        user_header.setVisibility(View.GONE);
        // A null entry or a null user changes nothing else, leaving the avatar and name as they
        // were set before.
        if (data != null) {
            if (data.getUser() != null) {
                // context is inherited from GBaseViewHolder.
                GImageLoader.displayUrl(context, user_icon, data.getUser().getFacePicUrl());
                user_name.setText(data.getUser().getNickname());
            }
            if (data.getExpertInfo() != null) {
                // The badge shows only when isExpert is true; without expert info its visibility
                // is not touched and keeps its earlier state.
                iv_expert_flag.setVisibility(data.getExpertInfo().isExpert() ? View.VISIBLE:View.GONE);
            }
        }

    }
}
