/*
 * Shows all device photos in a three-column grid, with a popup list for switching between photo
 * directories, a camera entry, and a full-screen pager opened from a tapped thumbnail. One
 * directory list is shared by the grid adapter and the popup adapter. It is filled in place when
 * MediaStoreHelper delivers its results, so both adapters see the same data. A photo taken with
 * the camera is pushed to the front of the first directory and then auto-selected through the grid
 * adapter's check listener. The hosting PhotoPickerActivity supplies the GIF option, hosts the
 * pager fragment and receives the capture flags.
 */
package com.cyroza.fxbim.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.com.cyroza.meixin.R;

import com.cyroza.fxbim.domain.entity.Photo;
import com.cyroza.fxbim.domain.entity.PhotoDirectory;
import com.cyroza.fxbim.ui.activity.PhotoPickerActivity;
import com.cyroza.fxbim.ui.adapter.PhotoGridAdapter;
import com.cyroza.fxbim.ui.adapter.PopupDirectoryListAdapter;
import com.cyroza.fxbim.ui.adapter.SelectableAdapter;
import com.cyroza.fxbim.utils.ImageCaptureManager;
import com.cyroza.fxbim.utils.MediaStoreHelper;
import com.mx.engine.utils.ScreenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 图片选择界面，加载全部照片，点击按钮切换目录，点击单张图片将会放大图片
 */
public class PhotoPickerFragment extends Fragment implements View.OnClickListener {

    private View rootView;

    /**
     * Shared by reference with both adapters, so it must be changed in place (clear and addAll)
     * rather than replaced, or the adapters would keep showing the old list.
     */
    private List<PhotoDirectory> mDirectories;

    private PhotoGridAdapter mPhotoGridAdapter;

    /**
     * Description : 目录列表
     */
    private PopupDirectoryListAdapter mListAdapter;

    /**
     * Description : 切换目录按钮
     */
    private Button btSwitchDirectory;

    private PopupWindow mPopupWindow;

    private View mPopupView;

    /**
     * Description : 相机拍摄照片管理器，用于获取系统相机拍摄的图片路径
     */
    private ImageCaptureManager mCaptureManager;

    /**
     * Description : 切换目录时的动画效果
     */
    private AnimationSet mAnimSet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDirectories = new ArrayList<>();
        mCaptureManager = new ImageCaptureManager(getActivity());
        Bundle mediaStoreArgs = new Bundle();
        if (getActivity() instanceof PhotoPickerActivity) {
            mediaStoreArgs.putBoolean("SHOW_GIF", ((PhotoPickerActivity) getActivity()).ismShowGif());
        }
        // The callback notifies both adapters, which are only created in onCreateView, so it
        // expects the view to have been built by the time results arrive.
        MediaStoreHelper.getPhotoDirs(getActivity(), mediaStoreArgs, new MediaStoreHelper.PhotosResultCallback() {
            @Override
            public void onResultCallback(List<PhotoDirectory> dirs) {
                mDirectories.clear();
                mDirectories.addAll(dirs);
                mPhotoGridAdapter.notifyDataSetChanged();
                mListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The retained instance keeps mDirectories and the capture manager across configuration
        // changes instead of reloading the photos.
        setRetainInstance(true);
        rootView = inflater.inflate(R.layout.fragment_photo_picker, container, false);

        mPhotoGridAdapter = new PhotoGridAdapter(getActivity(), mDirectories);
        mListAdapter = new PopupDirectoryListAdapter(getActivity(), mDirectories);

        RecyclerView rv_photos = (RecyclerView) rootView.findViewById(R.id.rv_photos);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // Lets the staggered grid move items between columns to close gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        rv_photos.setLayoutManager(layoutManager);
        rv_photos.setAdapter(mPhotoGridAdapter);
        rv_photos.setItemAnimator(new DefaultItemAnimator());


        btSwitchDirectory = (Button) rootView.findViewById(R.id.button);
        btSwitchDirectory.setOnClickListener(this);

        mPhotoGridAdapter.setOnPhotoClickListener(new PhotoGridAdapter.OnPhotoClickListener() {
            @Override
            //showCamera为true时第一个位置是拍照按钮，照片下标需减一
            public void onClick(View v, int pos, boolean showCamera) {
                // When the camera cell takes position 0, a tap at position 4 opens photo index 3.
                final int index = showCamera ? pos - 1 : pos;
                List<String> photos = mPhotoGridAdapter.getCurrentPhotoPaths();
                int[] screenLocation = new int[2];
                // The thumbnail's screen position and size are passed to ImagePagerFragment
                // together with the current directory's paths.
                v.getLocationOnScreen(screenLocation);
                ImagePagerFragment imagePagerFragment =
                        ImagePagerFragment.newInstance(photos, index, screenLocation, v.getWidth(), v.getHeight());
                ((PhotoPickerActivity) getActivity()).addImagePagerFragment(imagePagerFragment);
            }
        });

        mPhotoGridAdapter.setOnCameraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = mCaptureManager.dispatchTakePictureIntent();
                    // Request code 1 is the one onActivityResult checks. If the intent cannot be
                    // prepared, the IOException is printed and the camera is not launched.
                    startActivityForResult(intent, 1);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        });


        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Any open popup is dismissed first, so a repeated tap on the button reopens the popup
        // rather than stacking it.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }

        switch (v.getId()) {
            case R.id.button:
                if (!getActivity().isFinishing()) {
                    showPopupWindow(btSwitchDirectory);
                }
                break;
        }

    }

    /**
     * Builds the popup once, sized to the full height of the root view, and reuses it on later
     * calls. A directory tap sets the grid adapter's current index and shows that directory's name
     * on the button.
     */
    protected void showPopupWindow(View anchorView) {
        if (mPopupWindow == null) {
            mPopupView = View.inflate(getActivity(), R.layout.popupwindow_pic_list, null);
            mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, Math.round(rootView.getHeight()), true);
            ColorDrawable cd = new ColorDrawable(0x90000000);
            // The background drawable, together with setOutsideTouchable, lets a touch outside the
            // window dismiss the popup.
            mPopupWindow.setBackgroundDrawable(cd);
            final ListView lvDir = (ListView) mPopupView.findViewById(R.id.lv_pic_list);
            lvDir.setAdapter(mListAdapter);
            lvDir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mPopupWindow.dismiss();
                    PhotoDirectory directory = mDirectories.get(position);
                    btSwitchDirectory.setText(directory.getName());
                    mPhotoGridAdapter.setCurrentDirectoryIndex(position);
                    mPhotoGridAdapter.notifyDataSetChanged();
                }
            });
            mPopupWindow.setOutsideTouchable(true);
            mPopupView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // A finger lifted left of the view's left edge or below its bottom dismisses
                    // the popup. Returning true for the other actions consumes the down event,
                    // which is needed for the up event to arrive here.
                    int x = v.getLeft();
                    int y = v.getBottom();

                    int x1 = (int) event.getX();
                    int y1 = (int) event.getY();

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (x1 < x || y1 > y) {
                            mPopupWindow.dismiss();
                        }
                        return false;
                    }

                    return true;
                }

            });

            // Each show scales the popup up from its centre while fading it in, both over 200 ms.
            ScaleAnimation sa = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            sa.setDuration(200);
            AlphaAnimation aa = new AlphaAnimation(0, 1);
            aa.setDuration(200);
            mAnimSet = new AnimationSet(false);
            mAnimSet.addAnimation(sa);
            mAnimSet.addAnimation(aa);


        }

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Places the popup's top edge above the anchor by the popup's height plus 15dp. For
        // example, an anchor at y = 1800 with a 1600px popup and 45px of margin puts the popup at
        // y = 155.
        mPopupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1]-mPopupWindow.getHeight()-ScreenUtils.dp2PxInt(getActivity(),15));

        mPopupView.startAnimation(mAnimSet);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //如果是拍照，需要在调用前保存系统相机拍摄图片的路径
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            PhotoPickerActivity.mIsTakePhoto = true;//拍照标记位

            // The new photo is added only when at least one directory is loaded. It is inserted at
            // the front of directory 0 with the hash of its path as its id, and it becomes that
            // directory's cover.
            if(mDirectories.size()>0) {
                String curPhotoPath = mCaptureManager.getCurrentPhotoPath();
                PhotoPickerActivity.currentPhotoPath.add(curPhotoPath);
                PhotoDirectory photoDirectory = mDirectories.get(0);
                photoDirectory.getPhotos().add(0, new Photo(curPhotoPath.hashCode(), curPhotoPath));
                photoDirectory.setCoverPath(curPhotoPath);
                mPhotoGridAdapter.notifyDataSetChanged();

                //拍照之后自动选中照片
                takePhotoForSelected(mPhotoGridAdapter.getCurrentPhotos().get(0));
            }
        }
    }

    //Description : 拍照之后自动选中照片
    private void takePhotoForSelected(Photo photo) {
        boolean canBeSelected =true;
        if(mPhotoGridAdapter.mOnItemCheckListener != null) {
            int size = mPhotoGridAdapter.getSelectedPhotos().size()+SelectableAdapter.max;
            canBeSelected = mPhotoGridAdapter.mOnItemCheckListener.OnItemCheck(1 , photo, false ,size);
        }
        if (canBeSelected) {
            mPhotoGridAdapter.toggleSelection(photo);
            mPhotoGridAdapter.notifyItemChanged(1);
        }
    }

    public PhotoGridAdapter getPhotoGridAdapter() {
        return mPhotoGridAdapter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Passes the state to the capture manager so that the path read in onActivityResult can be
        // restored if the fragment is recreated while the camera is open.
        mCaptureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        mCaptureManager.onRestoreInstanceState(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }

    public ArrayList<String> getSelectedPhotoPaths(){
        return  mPhotoGridAdapter.getSelectedPhotoPaths();
    }

}
