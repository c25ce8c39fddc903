/*
 * Fills one row of a user search list from a UserForSearchBean. It always hides the row's header
 * and loads the avatar at a fixed width fraction with a 1:1 aspect ratio. The name goes into one
 * of two text views, chosen by the bean's resource type, and an expert badge is shown or hidden.
 */
package com.mx.pelrivio.legacy.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.fxbim.domain.entity.UserForSearchBean;

public class AddContactSearchListViewHolder extends GBaseViewHolder<UserForSearchBean> {

    private TextView user_header;
    private SimpleDraweeView user_icon;
    private TextView user_name;
    private TextView user_name_shake;
    private ImageView iv_expert_flag;

    public AddContactSearchListViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(UserForSearchBean data) {
        // Every row returns type 0, so all rows use the item_user_list layout.
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_user_list;
    }

    @Override
    public void initView(int viewType) {
        user_header = (TextView) findViewById(R.id.user_header);
        user_icon = (SimpleDraweeView) findViewById(R.id.user_icon);
        user_name = (TextView) findViewById(R.id.user_name);
        user_name_shake = (TextView) findViewById(R.id.user_name_shake);
        iv_expert_flag = (ImageView) findViewById(R.id.iv_expert_flag);
    }

    @Override
    protected void bindData(UserForSearchBean data, int position) {
        // Search results are not grouped, so the header view is hidden on every bind.
        user_header.setVisibility(View.GONE);
        GImageLoader.displayResizeUrl(context, user_icon, data.getUserPic(), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
        if (data.getResourceType() == 1) {
            // Rows are recycled, so the else branch restores these visibilities for other
            // resource types.
            user_name.setVisibility(View.GONE);
            user_name_shake.setVisibility(View.VISIBLE);
            user_name_shake.setText(data.getUserName());
        } else {
            user_name.setVisibility(View.VISIBLE);
            user_name_shake.setVisibility(View.GONE);
            user_name.setText(data.getUserName());
        }
        // Set on every bind so that a recycled row never keeps a badge from a previous user.
        iv_expert_flag.setVisibility(data.isExpert()?View.VISIBLE:View.GONE);
    }

}
