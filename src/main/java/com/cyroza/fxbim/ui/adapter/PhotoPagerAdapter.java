/*
 * Shows one full image per page from a list of local file paths or http URLs. Each page is
 * inflated, loaded with Glide, added to the container and returned as its own key object, and it
 * is removed again in destroyItem. Tapping an image acts as Back when the pager is hosted in
 * PhotoPickerActivity.
 */
package com.cyroza.fxbim.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.cyroza.meixin.R;

import com.bumptech.glide.Glide;
import com.cyroza.fxbim.ui.activity.PhotoPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    /**
     * The constructor replaces this empty list with the caller's list.
     */
    private List<String> mPaths = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public PhotoPagerAdapter(Context context, List<String> paths) {
        mContext = context;
        mPaths = paths;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mLayoutInflater.inflate(R.layout.item_pager, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_pager);
        final String path = mPaths.get(position);
        Uri uri;
        // The prefix check also matches https. Any other string is treated as a file path.
        if (path.startsWith("http")) {
            uri = Uri.parse(path);
        } else {
            uri = Uri.fromFile(new File(path));
        }
        // A 0.4-scale thumbnail is shown first, while the full image loads.
        Glide.with(mContext).load(uri).thumbnail(0.4f)
                .placeholder(R.drawable.ic_photo_black_48dp).error(R.drawable.ic_broken_image_black_48dp)
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isFinishing check keeps a second tap from pressing Back on an activity that
                // is already closing.
                if (mContext instanceof PhotoPickerActivity && !((Activity) mContext).isFinishing()){
                    ((Activity) mContext).onBackPressed();
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return mPaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity of the view is the key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every notifyDataSetChanged rebuilds all pages, so changes to the path list always show.
        return POSITION_NONE;
    }
}
