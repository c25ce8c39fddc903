/*
 * Drives a photo-picking grid in which adapter position 0 is a camera tile and every later
 * position p shows the file at photoPaths[p - 1]. Tapping the camera tile starts a capture into
 * temp.jpg under external storage, and tapping a thumbnail opens BigPhotoActivity for a preview.
 * The select button and the count badge add paths to or remove them from selectedImages, which
 * keeps its insertion order, is capped at maxCount and is pushed to callback after each change.
 * The Context must be an Activity, because both launches call startActivityForResult on it with
 * request codes 100 and 200.
 */
package app.photo.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import gselectphoto.com.selectphotos.BigPhotoActivity;
import gselectphoto.com.selectphotos.R;
import gselectphoto.com.selectphotos.Utils.CameraPermission;
import gselectphoto.com.selectphotos.Utils.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PhotoGridAdapter2 extends RecyclerView.Adapter {

    /**
     * Static, so it holds the list given to the most recently constructed adapter, and the click
     * handlers read it through the class name.
     */
    public static List<String> photoPaths;

    /**
     * View type ids returned by getItemViewType; onBindViewHolder switches on the same literal
     * values 0 and 1.
     */
    private final int cameraViewType = 0;
    private final int itemViewType = 1;
    Context context;
    /**
     * Must be set before the user first selects or deselects a photo, since the handlers call it
     * without a null check.
     */
    public OnSelectionChangedListener callback;
    /**
     * Paths in the order they were picked; a path's index plus one is the number shown on its
     * badge.
     */
    public ArrayList<String> selectedImages;
    int maxCount;
    String selectButtonText;
    boolean needDefaultPic;
    boolean noSelectTouch;

    /**
     * The elements of selectImages are added to a new list, so later changes here leave the
     * caller's list alone; a null selectImages starts with nothing selected.
     */
    public PhotoGridAdapter2(Context context, List<String> photoPaths, int maxCount, List<String> selectImages, boolean needDefaultPic) {
        selectButtonText = "";
        noSelectTouch = true;
        selectedImages = new ArrayList<>();
        this.context = context;
        this.photoPaths = photoPaths;
        this.maxCount = maxCount;
        if (selectImages != null) {
            selectedImages.addAll(selectImages);
        }
        this.needDefaultPic = needDefaultPic;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        switch (getItemViewType(position)) {
            case 0:
                try {
                    photoViewHolder.thumbnailAlt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (CameraPermission.isGranted()) {
                                // size <= maxCount - 1 means size < maxCount: with maxCount 9,
                                // eight selected photos still allow a capture but nine do not.
                                if (PhotoGridAdapter2.this.selectedImages.size() <= PhotoGridAdapter2.this.maxCount - 1) {
                                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                    // The extra keyed output tells the camera app where to write
                                    // the full-size picture, and the result returns to the
                                    // activity under request code 100.
                                    intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                                    ((Activity) PhotoGridAdapter2.this.context).startActivityForResult(intent, 100);
                                    return;
                                }
                                // At the limit, a toast that includes maxCount is shown instead of
                                // opening the camera.
                                Toast.makeText(PhotoGridAdapter2.this.context, "您最多能添加" + PhotoGridAdapter2.this.maxCount + "张图片哦！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Without camera permission, only a toast is shown.
                            Toast.makeText(PhotoGridAdapter2.this.context, "请开启摄像机权限", Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                try {
                    // A recycled cell is reset to the unselected look and an empty image before
                    // the loader fills it, so it does not briefly show another photo's state.
                    photoViewHolder.thumbnail.setImageResource(R.drawable.pictures_no);
                    photoViewHolder.selectButton.setImageResource(R.drawable.picture_unselected);
                    photoViewHolder.thumbnail.setColorFilter(null);
                    ImageView imageView = photoViewHolder.thumbnail;
                    imageView.setTag(String.valueOf(position));
                    imageView.setImageDrawable(null);
                    if (imageView.getTag().equals(String.valueOf(position))) {
                        // The camera tile occupies position 0, so position 1 loads photoPaths[0].
                        String filePath = this.photoPaths.get(position - 1);
                        ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(filePath, photoViewHolder.thumbnail);
                    }
                    photoViewHolder.selectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // A path that is already selected is removed; otherwise it is added
                            // only while fewer than maxCount paths are selected.
                            if (PhotoGridAdapter2.this.selectedImages.contains(PhotoGridAdapter2.photoPaths.get(position - 1))) {
                                PhotoGridAdapter2.this.selectedImages.remove(PhotoGridAdapter2.photoPaths.get(position - 1));
                                photoViewHolder.selectButton.setImageResource(R.drawable.picture_unselected);
                                photoViewHolder.thumbnail.setColorFilter(null);
                                PhotoGridAdapter2.this.callback.onSelectionChanged(PhotoGridAdapter2.this.selectedImages);
                                photoViewHolder.selectCount.setVisibility(View.VISIBLE);
                                photoViewHolder.selectButton.setVisibility(View.GONE);
                            } else if (PhotoGridAdapter2.this.selectedImages.size() <= PhotoGridAdapter2.this.maxCount - 1) {
                                PhotoGridAdapter2.this.selectedImages.add(PhotoGridAdapter2.photoPaths.get(position - 1));
                                photoViewHolder.selectButton.setImageResource(R.drawable.pictures_selected);
                                photoViewHolder.thumbnail.setColorFilter(Color.parseColor("#77000000"));
                                PhotoGridAdapter2.this.callback.onSelectionChanged(PhotoGridAdapter2.this.selectedImages);
                                photoViewHolder.selectButton.setVisibility(View.GONE);
                                // The new path was appended, so its badge equals the new selection
                                // size: with two already picked, it shows 3.
                                photoViewHolder.selectCount.setText("" + (PhotoGridAdapter2.this.selectedImages.indexOf(PhotoGridAdapter2.photoPaths.get(position - 1)) + 1));
                                photoViewHolder.selectCount.setVisibility(View.VISIBLE);
                            } else {
                                Toast.makeText(PhotoGridAdapter2.this.context, "您最多能添加" + PhotoGridAdapter2.this.maxCount + "张图片哦！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    photoViewHolder.selectCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Tapping a badge only deselects; it does nothing for a path that is
                            // not selected.
                            if (PhotoGridAdapter2.this.selectedImages.contains(PhotoGridAdapter2.photoPaths.get(position - 1))) {
                                PhotoGridAdapter2.this.selectedImages.remove(PhotoGridAdapter2.photoPaths.get(position - 1));
                                photoViewHolder.selectButton.setImageResource(R.drawable.picture_unselected);
                                photoViewHolder.thumbnail.setColorFilter(null);
                                PhotoGridAdapter2.this.callback.onSelectionChanged(PhotoGridAdapter2.this.selectedImages);
                                photoViewHolder.selectCount.setVisibility(View.VISIBLE);
                                photoViewHolder.selectButton.setVisibility(View.GONE);
                                // Removing a path shifts every later index down, so all cells are
                                // rebound to renumber their badges: with a, b and c selected,
                                // removing a makes b show 1 and c show 2.
                                PhotoGridAdapter2.this.notifyDataSetChanged();
                            }
                        }
                    });
                    photoViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            Intent intent = new Intent(context, BigPhotoActivity.class);
                            // This is the adapter position, which counts the camera tile, so the
                            // first photo is sent as 1.
                            intent.putExtra("imagePosition", position);
                            intent.putExtra("photonumber", maxCount);
                            // The current selection goes along so the preview can show and change
                            // it, and the result returns to the activity under request code 200.
                            intent.putExtra("imagesSelect", selectedImages);
                            intent.putExtra("needdefaultpic", needDefaultPic);
                            intent.putExtra("noselecttouch", noSelectTouch);
                            intent.putExtra("selectbuttontext", selectButtonText);
                            ((Activity) PhotoGridAdapter2.this.context).startActivityForResult(intent, 200);
                        }
                    });
                    // A selected cell hides the select button and shows its order number over a
                    // thumbnail darkened by a translucent black filter; an unselected cell shows
                    // the button and hides the badge.
                    if (PhotoGridAdapter2.this.selectedImages.contains(PhotoGridAdapter2.photoPaths.get(position - 1))) {
                        photoViewHolder.selectButton.setImageResource(R.drawable.pictures_selected);
                        photoViewHolder.thumbnail.setColorFilter(Color.parseColor("#77000000"));
                        photoViewHolder.selectCount.setVisibility(View.VISIBLE);
                        photoViewHolder.selectButton.setVisibility(View.GONE);
                        photoViewHolder.selectCount.setText("" + (PhotoGridAdapter2.this.selectedImages.indexOf(PhotoGridAdapter2.photoPaths.get(position - 1)) + 1));
                        return;
                    }
                    photoViewHolder.selectCount.setVisibility(View.GONE);
                    photoViewHolder.selectButton.setVisibility(View.VISIBLE);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == cameraViewType) {
            // Both view types use PhotoViewHolder; the camera case touches only thumbnailAlt,
            // found by id_item_image, so its listener needs a view with that id in the camera
            // layout.
            view = LayoutInflater.from(this.context).inflate(R.layout.recylerview_camera, null);
        } else {
            view = LayoutInflater.from(this.context).inflate(R.layout.recylerview_item, null);
        }
        return new PhotoViewHolder(view);
    }

    // One extra cell for the camera tile at position 0.
    @Override
    public final int getItemCount() {
        return photoPaths.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        return position == 0 ? cameraViewType : itemViewType;
    }


    /**
     * Stores the text and flag that reach only the preview activity, as selectbuttontext and
     * noselecttouch; until this is called they are an empty string and true.
     */
    public final void setSelectButton(String text, boolean touch) {
        selectButtonText = text;
        noSelectTouch = touch;
    }

    /**
     * Receives the adapter's own selectedImages list after every add or remove.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(ArrayList<String> arrayList);
    }
}
