package com.cyroza.fxbim.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyroza.fxbim.domain.entity.Photo;
import com.cyroza.fxbim.domain.entity.PhotoDirectory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture grid of the photo picker: a camera cell first, then the pictures of the current
 * folder, each with a check box.
 */
public class PhotoGridAdapter extends SelectableAdapter<PhotoGridAdapter.PhotoViewHolder> {

    public static final int ITEM_TYPE_CAMERA = 100;
    public static final int ITEM_TYPE_PHOTO = 101;

    /** told when a picture (not its check box) is tapped */
    public interface OnPhotoClickListener {
        void onClick(View v, int position, boolean showCamera);
    }

    /** asked before a picture is checked or unchecked; false keeps it as it is */
    public interface OnItemCheckListener {
        boolean OnItemCheck(int position, Photo photo, boolean isCheck, int selectedItemCount);
    }

    private final Context context;
    public OnItemCheckListener mOnItemCheckListener;
    private OnPhotoClickListener onPhotoClickListener;
    private View.OnClickListener onCameraClickListener;
    private boolean hasCamera = true;

    public PhotoGridAdapter(Context context, List<PhotoDirectory> photoDirectories) {
        this.context = context;
        this.photoDirectories = photoDirectories;
    }

    public void setShowCamera(boolean hasCamera) {
        this.hasCamera = hasCamera;
    }

    public boolean showCamera() {
        return hasCamera && currentDirectoryIndex == 0;
    }

    @Override
    public int getItemViewType(int position) {
        return showCamera() && position == 0 ? ITEM_TYPE_CAMERA : ITEM_TYPE_PHOTO;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        ImageView photo = new ImageView(context);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(photo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        CheckBox check = new CheckBox(context);
        check.setText(cn.com.cyroza.meixin.R.string.im_photo_pick);
        cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        if (viewType == ITEM_TYPE_CAMERA) {
            TextView camera = new TextView(context);
            camera.setText("拍照");
            camera.setGravity(Gravity.CENTER);
            camera.setBackgroundColor(Color.DKGRAY);
            camera.setTextColor(Color.WHITE);
            cell.addView(camera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            check.setVisibility(View.GONE);
        }
        return new PhotoViewHolder(cell, photo, check);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_TYPE_CAMERA) {
            holder.itemView.setOnClickListener(onCameraClickListener);
            return;
        }
        final int index = showCamera() ? position - 1 : position;
        final Photo photo = getCurrentPhotos().get(index);
        Glide.with(context).load(new File(photo.getPath())).centerCrop().into(holder.photo);
        final boolean selected = isSelected(photo);
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(selected);
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPhotoClickListener != null) {
                    onPhotoClickListener.onClick(v, holder.getAdapterPosition(), showCamera());
                }
            }
        });
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean allowed = mOnItemCheckListener == null
                        || mOnItemCheckListener.OnItemCheck(holder.getAdapterPosition(), photo, selected, getSelectedPhotos().size() + max);
                if (allowed) {
                    toggleSelection(photo);
                }
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = getCurrentPhotos().size();
        return showCamera() ? count + 1 : count;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.onPhotoClickListener = listener;
    }

    public void setOnCameraClickListener(View.OnClickListener listener) {
        this.onCameraClickListener = listener;
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.mOnItemCheckListener = listener;
    }

    public ArrayList<String> getSelectedPhotoPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (Photo photo : selectedPhotos) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final CheckBox check;

        PhotoViewHolder(View itemView, ImageView photo, CheckBox check) {
            super(itemView);
            this.photo = photo;
            this.check = check;
        }
    }
}
