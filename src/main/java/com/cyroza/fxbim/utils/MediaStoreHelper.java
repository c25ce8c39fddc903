package com.cyroza.fxbim.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.cyroza.fxbim.domain.entity.Photo;
import com.cyroza.fxbim.domain.entity.PhotoDirectory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's pictures from the media store, newest first, grouped by folder; the first
 * directory ("所有图片") holds them all. GIFs are left out unless the arguments ask for them
 * ("SHOW_GIF").
 */
public class MediaStoreHelper {

    public static final String ALL_PHOTOS = "ALL";

    public interface PhotosResultCallback {
        void onResultCallback(List<PhotoDirectory> dirs);
    }

    public static void getPhotoDirs(final Context context, Bundle args, final PhotosResultCallback callback) {
        final boolean showGif = args != null && args.getBoolean("SHOW_GIF", false);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PhotoDirectory> dirs = load(context, showGif);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResultCallback(dirs);
                    }
                });
            }
        }).start();
    }

    static List<PhotoDirectory> load(Context context, boolean showGif) {
        PhotoDirectory all = new PhotoDirectory();
        all.setId(ALL_PHOTOS);
        all.setName("所有图片");
        Map<String, PhotoDirectory> byBucket = new LinkedHashMap<>();
        String selection = showGif ? null : MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] selectionArgs = showGif ? null : new String[]{"image/gif"};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED},
                selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    String path = cursor.getString(1);
                    String bucketId = cursor.getString(2);
                    PhotoDirectory dir = byBucket.get(bucketId);
                    if (dir == null) {
                        dir = new PhotoDirectory();
                        dir.setId(bucketId);
                        dir.setName(cursor.getString(3));
                        dir.setCoverPath(path);
                        dir.setDateAdded(cursor.getLong(4));
                        byBucket.put(bucketId, dir);
                    }
                    dir.getPhotos().add(new Photo(id, path));
                    all.getPhotos().add(new Photo(id, path));
                }
            } finally {
                cursor.close();
            }
        }
        if (!all.getPhotos().isEmpty()) {
            all.setCoverPath(all.getPhotos().get(0).getPath());
        }
        List<PhotoDirectory> dirs = new ArrayList<>();
        dirs.add(all);
        dirs.addAll(byBucket.values());
        return dirs;
    }
}
