/*
 * Activity whose content is a bare FrameLayout holding the picker fragment; the full-size pager
 * replaces it on the back stack. The container id is generated once and kept across recreation, so
 * the fragment manager can reattach the fragments it restores. Back first leaves the pager; from
 * the grid it returns the fragment's selected paths with RESULT_OK and closes. The two static
 * fields are reset each time a picker is created.
 */
package com.cyroza.fxbim.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.cyroza.fxbim.ui.fragment.ImagePagerFragment;
import com.cyroza.fxbim.ui.fragment.PhotoPickerFragment;

import java.util.ArrayList;

/**
 * Picks pictures from the gallery (or takes one): hosts the picker grid, shows a tapped picture
 * full size, and returns the picked paths as "SELECTED_PHOTOS".
 */
public class PhotoPickerActivity extends FragmentActivity {

    public static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    private static final String KEY_CONTAINER_ID = "picker_container_id";
    private static final String TAG_PICKER = "photo_picker";

    /** whether the last picture came from the camera */
    public static boolean mIsTakePhoto;
    /** the pictures taken with the camera during this pick */
    public static ArrayList<String> currentPhotoPath = new ArrayList<>();

    private PhotoPickerFragment pickerFragment;
    private ImagePagerFragment imagePagerFragment;
    private boolean mShowGif;
    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShowGif = getIntent().getBooleanExtra(EXTRA_SHOW_GIF, false);
        // Static fields outlive the activity, so they are reset here; otherwise a previous pick's
        // camera photos would carry over.
        mIsTakePhoto = false;
        currentPhotoPath.clear();
        FrameLayout container = new FrameLayout(this);
        if (savedInstanceState == null) {
            // generateViewId gives an id unused elsewhere in this process; saving it lets a
            // recreated activity give its new container the same id the restored fragments expect.
            containerId = View.generateViewId();
        } else {
            containerId = savedInstanceState.getInt(KEY_CONTAINER_ID);
        }
        container.setId(containerId);
        setContentView(container);
        if (savedInstanceState == null) {
            pickerFragment = new PhotoPickerFragment();
            getSupportFragmentManager().beginTransaction().add(containerId, pickerFragment, TAG_PICKER).commit();
        } else {
            // After recreation the manager has already re-added the fragment, so it is looked up
            // by tag rather than added a second time.
            pickerFragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentByTag(TAG_PICKER);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }

    public boolean ismShowGif() {
        return mShowGif;
    }

    public void addImagePagerFragment(ImagePagerFragment fragment) {
        imagePagerFragment = fragment;
        // replace together with addToBackStack lets popBackStack bring the grid back.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        // While the pager is visible, back only pops it. From the grid, back reports RESULT_OK
        // with the fragment's current selection, so the caller gets no separate cancel result.
        if (imagePagerFragment != null && imagePagerFragment.isVisible()) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(KEY_SELECTED_PHOTOS, pickerFragment.getSelectedPhotoPaths());
        setResult(RESULT_OK, result);
        super.onBackPressed();
    }
}
