package com.cyroza.fxbim.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.fxbim.ui.adapter.PhotoPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of the photo picker shown one a page, starting at the one tapped (the tapped
 * cell's place and size travel in the arguments).
 */
public class ImagePagerFragment extends Fragment {

    public static final String ARG_PATH = "PATHS";
    public static final String ARG_CURRENT_ITEM = "ARG_CURRENT_ITEM";
    public static final String ARG_THUMBNAIL_LEFT = "THUMBNAIL_LEFT";
    public static final String ARG_THUMBNAIL_TOP = "THUMBNAIL_TOP";
    public static final String ARG_THUMBNAIL_WIDTH = "THUMBNAIL_WIDTH";
    public static final String ARG_THUMBNAIL_HEIGHT = "THUMBNAIL_HEIGHT";

    private ViewPager viewPager;

    public static ImagePagerFragment newInstance(List<String> paths, int currentItem, int[] screenLocation, int thumbnailWidth, int thumbnailHeight) {
        ImagePagerFragment fragment = new ImagePagerFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_PATH, new ArrayList<>(paths));
        args.putInt(ARG_CURRENT_ITEM, currentItem);
        args.putInt(ARG_THUMBNAIL_LEFT, screenLocation[0]);
        args.putInt(ARG_THUMBNAIL_TOP, screenLocation[1]);
        args.putInt(ARG_THUMBNAIL_WIDTH, thumbnailWidth);
        args.putInt(ARG_THUMBNAIL_HEIGHT, thumbnailHeight);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = new ViewPager(getActivity());
        viewPager.setId(View.generateViewId());
        Bundle args = getArguments();
        List<String> paths = args == null ? new ArrayList<String>() : args.getStringArrayList(ARG_PATH);
        viewPager.setAdapter(new PhotoPagerAdapter(getActivity(), paths));
        viewPager.setCurrentItem(args == null ? 0 : args.getInt(ARG_CURRENT_ITEM));
        return viewPager;
    }

    public int getCurrentItem() {
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }
}
