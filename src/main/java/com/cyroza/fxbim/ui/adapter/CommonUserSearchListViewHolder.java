/*
 * Fills a user row for name searches. It loads the avatar, shows the name, and hides the section
 * header. The expert badge appears only when the user is an expert.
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
import com.cyroza.fxbim.domain.entity.UserBean;

/**
 * 公用根据名字搜索人的控制层
 */
public class CommonUserSearchListViewHolder extends GBaseViewHolder<UserBean> {
    private TextView user_header;
    private SimpleDraweeView user_icon;
    private TextView user_name;
    private ImageView iv_expert_flag;

    public CommonUserSearchListViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(UserBean item) {
        return 0;
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.item_user_list;
    }

    @Override
    public void initView(int type) {
        // All four child views are looked up once here, and bindData then reuses them for each
        // item.
        user_header = (TextView) findViewById(R.id.user_header);
        user_icon = (SimpleDraweeView) findViewById(R.id.user_icon);
        user_name = (TextView) findViewById(R.id.user_name);
        iv_expert_flag = (ImageView) findViewById(R.id.iv_expert_flag);
    }

    @Override
    protected void bindData(UserBean item, int position) {
        // The header is hidden for every item in this list.
        user_header.setVisibility(View.GONE);
        GImageLoader.displayUrl(context, user_icon, item.getUserPic());
        // Both visibility states are set explicitly, so the badge follows the current item and not
        // an earlier one bound to the same view. GONE also leaves no empty space in the row.
        iv_expert_flag.setVisibility(item.isExpert() ? View.VISIBLE : View.GONE);
        user_name.setText(item.getUserName());
    }
}
