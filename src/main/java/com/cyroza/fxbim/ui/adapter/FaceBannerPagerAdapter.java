/*
 * Shows emoticon package icons as a banner that seems to scroll without end. The page count is
 * inflated to 100 times the package count, and each position maps to a package by modulo. Views
 * are created lazily and kept in imageViewList. destroyItem never removes them, so instantiateItem
 * detaches a cached view from its previous parent before adding it again. setData swaps the
 * package list and empties the cache so new views are built.
 */
package com.cyroza.fxbim.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.fxbim.domain.entity.EntityMsgFace;
import com.cyroza.fxbim.ui.activity.FaceDetailActivity;
import com.cyroza.fxbim.ui.activity.FaceManageActivity;
import com.mx.pay.R;

import java.util.ArrayList;
import java.util.List;

public class FaceBannerPagerAdapter extends PagerAdapter {

    private List<SimpleDraweeView> imageViewList;

    private Context ctx;

    private List<EntityMsgFace> faceset;

    public FaceBannerPagerAdapter(Context ctx, List<EntityMsgFace> faceset) {
        this.ctx = ctx;
        this.faceset = faceset;
        imageViewList = new ArrayList<>();
    }

    public void setData(List<EntityMsgFace> faceset) {
        this.faceset = faceset;
        // Dropping the cached views makes later pages be rebuilt from the new package list.
        imageViewList.clear();
        notifyDataSetChanged();
    }

    /**
     * Example: 3 packages give 300 pages, and page 4 shows package 4 % 3 = 1.
     */
    @Override
    public int getCount() {
        //放大页数以实现循环滚动
        return faceset.size() * 100;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //视图缓存在imageViewList中复用，这里不移除
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // With no packages there is nothing to show, so no page view is created.
        if (faceset == null || faceset.size()== 0){
            return null;
        }
        SimpleDraweeView imageView = null;
        int index = position % faceset.size();
        //为了实现循环滚动,计算出当前应该显示第几个view
        if (index < 0) {//防止在向左滑动时索引为负值
            index += faceset.size();
        }
        // The entry at index is reused when the cache already holds more than index views;
        // otherwise a new view is created and appended.
        if (imageViewList.size() > index) {
            imageView = imageViewList.get(index);
        } else {
            imageView = new SimpleDraweeView(ctx);
            imageViewList.add(imageView);
            imageView.setImageResource(R.drawable.default_image);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The click handler captures this index to fetch the package when tapped.
            final int finalIndex = index;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps open the detail screen only when the context is FaceManageActivity. The
                    // screen receives the package and its download flag as extras.
                    if (ctx instanceof FaceManageActivity) {
                        Intent intent = new Intent(ctx, FaceDetailActivity.class);
                        intent.putExtra("face", faceset.get(finalIndex));
                        intent.putExtra("isDown", faceset.get(finalIndex).isDownload());
                        ctx.startActivity(intent);
                    }
                }
            });

            // The package id is stored as the view's tag, and the icon URL is loaded into the
            // view.
            imageView.setTag(faceset.get(index).getExpPackageId());
            final String url = faceset.get(index).getExpPackageIconUrl();
            GImageLoader.displayUrl(ctx, imageView, url);
        }
        //如果View已经存在了父ViewGroup的话，则移除它
        ViewGroup parent = (ViewGroup) imageView.getParent();
        if (parent != null) {
            // The same cached view can back several page positions, so it must leave its old
            // container before addView.
            parent.removeView(imageView);
        }
        container.addView(imageView);
        return imageView;
    }
}
