package com.cyroza.fxbim.ui.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.cyroza.fxbim.domain.entity.Photo;
import com.cyroza.fxbim.domain.entity.PhotoDirectory;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the pictures of one gallery folder, with the pictures picked. The static lists hold
 * the pictures already chosen for a post (bitmaps and paths) and how many more may be picked.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** the chosen pictures, as bitmaps */
    public static List<Bitmap> bmp = new ArrayList<>();
    /** the chosen pictures, as paths */
    public static List<String> drr = new ArrayList<>();
    /** how many pictures have been chosen before this pick */
    public static int max = 0;

    protected List<PhotoDirectory> photoDirectories;
    protected List<Photo> selectedPhotos = new ArrayList<>();
    public int currentDirectoryIndex = 0;

    public boolean isSelected(Photo photo) {
        return selectedPhotos.contains(photo);
    }

    public void toggleSelection(Photo photo) {
        if (selectedPhotos.contains(photo)) {
            selectedPhotos.remove(photo);
        } else {
            selectedPhotos.add(photo);
        }
    }

    public void clearSelection() {
        selectedPhotos.clear();
    }

    public int getSelectedItemCount() {
        return selectedPhotos.size();
    }

    public void setCurrentDirectoryIndex(int currentDirectoryIndex) {
        this.currentDirectoryIndex = currentDirectoryIndex;
    }

    public List<Photo> getCurrentPhotos() {
        if (photoDirectories == null || photoDirectories.size() <= currentDirectoryIndex) {
            return new ArrayList<>();
        }
        return photoDirectories.get(currentDirectoryIndex).getPhotos();
    }

    public List<String> getCurrentPhotoPaths() {
        List<String> paths = new ArrayList<>();
        for (Photo photo : getCurrentPhotos()) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    public List<Photo> getSelectedPhotos() {
        return selectedPhotos;
    }
}
