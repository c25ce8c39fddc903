/*
 * Binds one nearby-person entry to the shared user-list row layout, using a single view type.
 * initView stores the row's views in fields, and bindData then fills those fields with the avatar,
 * nickname, expert badge and a distance label, and hides the section header. The distance is
 * treated as kilometres: values under 1 are shown in whole metres, and anything under 100 m is
 * shown as "<100m".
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
import com.mx.pelrivio.model.bean.PeopleNearbyResponse;

public class NearbyPersonListViewHolder extends GBaseViewHolder<PeopleNearbyResponse.PeopleNearby> {
    private TextView user_header;
    private SimpleDraweeView user_icon;
    private TextView user_name;
    private ImageView ivExpertIcon;
    private TextView tv_user_distance;

    public NearbyPersonListViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(PeopleNearbyResponse.PeopleNearby peopleNearby) {
        // Every entry uses view type 0, so all rows share one layout.
        return 0;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_user_list;
    }

    @Override
    public void initView(int position) {
        user_header = (TextView) findViewById(R.id.user_header);
        user_icon = (SimpleDraweeView) findViewById(R.id.user_icon);
        user_name = (TextView) findViewById(R.id.user_name);
        tv_user_distance = (TextView) findViewById(R.id.tv_user_distance);
        ivExpertIcon = (ImageView) findViewById(R.id.iv_expert_flag);
    }

    @Override
    protected void bindData(PeopleNearbyResponse.PeopleNearby nearby, int position) {
        // If the entry is null or has no user, binding stops here and the row's views are left
        // unchanged.
        if (nearby == null || nearby.user == null) {
            return;
        }
        user_header.setVisibility(View.GONE);
        GImageLoader.displayResizeUrl(context, user_icon, nearby.user.facePicUrl, ImageWidth.IMAGE_WIDTH_1_8,  AspectRatio.RATIO_1_1);
        user_name.setText(nearby.user.nickname);
        tv_user_distance.setVisibility(View.VISIBLE);
        boolean isExpert = nearby.expertInfo.isExpert;
        if (isExpert) {
            ivExpertIcon.setVisibility(View.VISIBLE);
        } else {
            ivExpertIcon.setVisibility(View.GONE);
        }
        String distance;
        // Worked examples: 0.35 becomes 350.0 and shows "350m"; 0.05 becomes 50.0 and shows
        // "<100m"; 2.5 stays in km and shows "2.5km".
        if (nearby.distance < 1.0) {
            // distance is in km; below 1 km it is shown in metres
            distance = displayDistance(nearby.distance * 1000);
        } else {
            // The double is printed in Java's default format, so 1.0 shows as "1.0km".
            distance = nearby.distance + "km";
        }

        tv_user_distance.setText(distance);
    }

    private String displayDistance(double distance) {
        // The cast truncates the value, so 99.9 becomes 99 and shows "<100m", and 350.7 shows
        // "350m".
        int dis = (int) distance;
        return dis < 100 ? "<100m" : dis + "m";
    }
}
