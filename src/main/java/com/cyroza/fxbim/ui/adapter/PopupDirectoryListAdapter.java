package com.cyroza.fxbim.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyroza.fxbim.domain.entity.PhotoDirectory;

import java.io.File;
import java.util.List;

/**
 * The gallery folders of the photo picker's folder list: cover, name and number of pictures.
 */
public class PopupDirectoryListAdapter extends BaseAdapter {

    private final Context context;
    private final List<PhotoDirectory> directories;

    public PopupDirectoryListAdapter(Context context, List<PhotoDirectory> directories) {
        this.context = context;
        this.directories = directories;
    }

    @Override
    public int getCount() {
        return directories.size();
    }

    @Override
    public PhotoDirectory getItem(int position) {
        return directories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            row.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
            row.addView(new TextView(context));
        }
        PhotoDirectory directory = getItem(position);
        ImageView cover = (ImageView) row.getChildAt(0);
        if (directory.getCoverPath() != null) {
            Glide.with(context).load(new File(directory.getCoverPath())).centerCrop().into(cover);
        }
        ((TextView) row.getChildAt(1)).setText(directory.getName() + " (" + directory.getPhotos().size() + ")");
        return row;
    }
}
