/*
 * Builds a three-column photo grid and a bottom bar in code, loads photo folders through
 * MediaStoreHelper into a list the grid adapter reads, and returns the chosen paths to the caller.
 * A caller opens it through one of the static start helpers, each of which fixes the request code
 * and some extras; onCreate reads those extras, and any missing one falls back to a default. A
 * pick ends either with the done button or with a camera shot. Both paths go through finishWith,
 * the only place a result is set.
 */
package com.cyroza.fxbim.selectpic.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyroza.fxbim.domain.entity.Photo;
import com.cyroza.fxbim.domain.entity.PhotoDirectory;
import com.cyroza.fxbim.selectpic.model.LocalMedia;
import com.cyroza.fxbim.ui.adapter.PhotoGridAdapter;
import com.cyroza.fxbim.utils.ImageCaptureManager;
import com.cyroza.fxbim.utils.MediaStoreHelper;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures of the phone (all folders, newest first), optionally with a camera cell and an
 * "original image" switch, up to a number. The picked paths come back as "outputList" and, as
 * LocalMedia, as "outputListwithmedias"; "isOriginalImage" tells whether originals were asked for.
 */
public class ImageSelectorActivity extends FragmentActivity {

    /**
     * Request codes the start helpers pass to startActivityForResult; the caller matches them in
     * its own onActivityResult to know which helper opened the picker.
     */
    public static final int REQUEST_IMAGE = 66;
    public static final int REQUEST_IMAGE_WITH_MEDIAS = 68;
    public static final int REQUEST_IMAGE_NO_CAMERA = 69;
    /**
     * Values read from EXTRA_SELECT_MODE; MODE_SINGLE forces the limit to 1, and any other value
     * keeps the given limit.
     */
    public static final int MODE_MULTIPLE = 1;
    public static final int MODE_SINGLE = 2;

    /**
     * Intent keys: the first five are read in onCreate, and the last three are written by
     * finishWith.
     */
    public static final String EXTRA_MAX_SELECT_NUM = "MaxSelectNum";
    public static final String EXTRA_SELECT_MODE = "SelectMode";
    public static final String EXTRA_SHOW_CAMERA = "ShowCamera";
    public static final String EXTRA_SHOW_ORIGINAL = "ShowOriginal";
    public static final String EXTRA_SELECTED_MEDIAS = "SelectedMedias";
    public static final String EXTRA_RESULT = "outputList";
    public static final String EXTRA_RESULT_MEDIAS = "outputListwithmedias";
    public static final String EXTRA_ORIGINAL = "isOriginalImage";

    /**
     * REQUEST_CAMERA is the code for the camera launched from inside this activity and is checked
     * in onActivityResult. DEFAULT_MAX is the limit when no EXTRA_MAX_SELECT_NUM is given, as with
     * startNoCamera and startWithCameraAndSelectedPic.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int DEFAULT_MAX = 9;

    /**
     * Handed to the adapter once, at creation, which is why the folder callback clears and refills
     * this same list rather than assigning a new one.
     */
    private final List<PhotoDirectory> directories = new ArrayList<>();
    private PhotoGridAdapter adapter;
    private ImageCaptureManager captureManager;
    private CheckBox original;
    /**
     * Upper bound on picks, fixed in onCreate and read by the check listener.
     */
    private int maxSelectNum;

    /**
     * Passes the limit, mode and camera flag; EXTRA_SHOW_ORIGINAL is not set, so the original
     * switch stays hidden.
     */
    public static void start(Activity activity, int maxSelectNum, int mode, boolean enableCamera, boolean enablePreview, boolean enableCrop) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_MAX_SELECT_NUM, maxSelectNum);
        intent.putExtra(EXTRA_SELECT_MODE, mode);
        intent.putExtra(EXTRA_SHOW_CAMERA, enableCamera);
        activity.startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Sets no limit or mode, so onCreate uses 9 picks in multiple mode; shows the original switch
     * and hides the camera cell.
     */
    public static void startNoCamera(Activity activity) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_SHOW_CAMERA, false);
        intent.putExtra(EXTRA_SHOW_ORIGINAL, true);
        activity.startActivityForResult(intent, REQUEST_IMAGE_NO_CAMERA);
    }

    /**
     * Copies selected into a new ArrayList because putExtra needs a Serializable value, and a null
     * selected throws NullPointerException in that copy. The limit defaults to 9 and the original
     * switch stays hidden.
     */
    public static void startWithCameraAndSelectedPic(Activity activity, List<LocalMedia> selected) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_SHOW_CAMERA, true);
        intent.putExtra(EXTRA_SELECTED_MEDIAS, new ArrayList<>(selected));
        activity.startActivityForResult(intent, REQUEST_IMAGE_WITH_MEDIAS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Takes the limit from the intent, else 9; MODE_SINGLE then overrides it, so start(a, 6,
        // MODE_SINGLE, ...) yields 1.
        maxSelectNum = intent.getIntExtra(EXTRA_MAX_SELECT_NUM, DEFAULT_MAX);
        if (intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTIPLE) == MODE_SINGLE) {
            maxSelectNum = 1;
        }
        // Created before any camera click; onActivityResult later reads the shot's path from it.
        captureManager = new ImageCaptureManager(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        // Height 0 with weight 1 lets the grid take the vertical space the bar leaves.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        // The labels read "original image" and "done". The box is visible only when
        // EXTRA_SHOW_ORIGINAL is true, which defaults to false.
        original = new CheckBox(this);
        original.setText("原图");
        original.setVisibility(intent.getBooleanExtra(EXTRA_SHOW_ORIGINAL, false) ? View.VISIBLE : View.GONE);
        bar.addView(original);
        Button done = new Button(this);
        done.setText("完成");
        bar.addView(done);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        adapter = new PhotoGridAdapter(this, directories);
        // Defaults to showing the camera cell when the extra is missing, though each of the three
        // helpers sets it.
        adapter.setShowCamera(intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true));
        // Only a List passes the check. Each element is cast to LocalMedia, so any other element
        // type throws ClassCastException, and its path is toggled into the adapter's selection.
        Serializable selected = intent.getSerializableExtra(EXTRA_SELECTED_MEDIAS);
        if (selected instanceof List) {
            for (Object media : (List<?>) selected) {
                adapter.toggleSelection(new Photo(0, ((LocalMedia) media).getPath()));
            }
        }
        adapter.setOnItemCheckListener(new PhotoGridAdapter.OnItemCheckListener() {
            @Override
            public boolean OnItemCheck(int position, Photo photo, boolean isCheck, int selectedItemCount) {
                // Refuses only when the tapped photo is not yet checked and the adapter already
                // holds maxSelectNum picks. For example, with 9 of 9 picked, a tenth tap shows the
                // "choose at most 9 pictures" toast and returns false, while unchecking is allowed
                // at any count.
                if (!isCheck && adapter.getSelectedItemCount() >= maxSelectNum) {
                    Toast.makeText(ImageSelectorActivity.this, "最多选择" + maxSelectNum + "张图片", Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            }
        });
        adapter.setOnCameraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dispatchTakePictureIntent can throw IOException; its message is shown in a toast
                // and the picker stays open.
                try {
                    startActivityForResult(captureManager.dispatchTakePictureIntent(), REQUEST_CAMERA);
                } catch (IOException e) {
                    Toast.makeText(ImageSelectorActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        grid.setAdapter(adapter);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns whatever is selected with RESULT_OK, even an empty list.
                finishWith(adapter.getSelectedPhotoPaths());
            }
        });
        // Folder results arrive through this callback, which swaps the shared list's contents and
        // tells the adapter to redraw; until then the list is empty.
        MediaStoreHelper.getPhotoDirs(this, new Bundle(), new MediaStoreHelper.PhotosResultCallback() {
            @Override
            public void onResultCallback(List<PhotoDirectory> dirs) {
                directories.clear();
                directories.addAll(dirs);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on this activity's own camera request that succeeded with a known photo path,
        // so a cancelled shot leaves the picker open. The shot is added after the current picks
        // and the picker finishes at once.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && captureManager.getCurrentPhotoPath() != null) {
            ArrayList<String> paths = adapter.getSelectedPhotoPaths();
            paths.add(captureManager.getCurrentPhotoPath());
            finishWith(paths);
        }
    }

    /**
     * Both lists are ArrayLists and so go in as Serializable extras. Each LocalMedia carries only
     * its path, with duration and lastUpdateAt left at 0.
     */
    private void finishWith(ArrayList<String> paths) {
        ArrayList<LocalMedia> medias = new ArrayList<>();
        for (String path : paths) {
            medias.add(new LocalMedia(path));
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_RESULT, paths);
        result.putExtra(EXTRA_RESULT_MEDIAS, medias);
        // A hidden box cannot be tapped, so callers that did not ask for the switch get false.
        result.putExtra(EXTRA_ORIGINAL, original.isChecked());
        setResult(RESULT_OK, result);
        finish();
    }
}
