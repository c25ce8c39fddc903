/*
 * Builds the circle home screen. It inflates the page binding, creates and registers the page view
 * model and an action-bar view model, and hands the action-bar view model a popup anchored to the
 * tab view. When the device supports a light status bar, it moves the content below the status
 * bar. The page data is refreshed through updateViewModel whenever the fragment resumes while
 * shown, or is shown again while already resumed.
 */
package com.mx.velrivex.view.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.utils.AppUtils;
import com.mx.velrivex.CircleModule;
import com.mx.velrivex.viewmodel.CircleHomeActionBarViewModel;
import com.mx.velrivex.viewmodel.CircleHomeViewModel;
import com.mx.draterix.xpop.viewmodel.proxy.PopupWindowProxy;
import com.mx.engine.utils.ScreenUtils;
import com.mx.framework2.view.DataBindingFactory;
import com.mx.framework2.view.ui.RunState;
import com.mx.tmp.common.view.ui.GBaseFragment;

import app.databinding.CircleHomeFragmentBinding;
import app.databinding.PopupwindowCircleTabF2Binding;

/**
 * Description : 圈子首页
 */

public class CircleHomeFragment extends GBaseFragment {

    /**
     * Assigned in onCreateView. updateViewModel dereferences it, so a refresh must not run before
     * the view exists.
     */
    private CircleHomeViewModel circleHomeViewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CircleHomeFragmentBinding binding = DataBindingFactory.inflate(getContext(), R.layout.fragment_circletab_home_f2);
        circleHomeViewModel = CircleModule.getInstance().getViewModelFactory()
                .createViewModel("circle_home_vm", CircleHomeViewModel.class, this);
        binding.setViewModel(circleHomeViewModel);
        getViewModelManager().addViewModel(circleHomeViewModel);

        CircleHomeActionBarViewModel actionBarVm = CircleModule.getInstance().getViewModelFactory()
                .createViewModel("circle_home_front_vm", CircleHomeActionBarViewModel.class, this);
        PopupwindowCircleTabF2Binding popupBinding = DataBindingFactory.inflate(getContext(), R.layout.popupwindow_circle_tab_f2);
        popupBinding.setViewModel(actionBarVm);
        View root = popupBinding.getRoot();

        // The popup content is not laid out yet, so it is measured without limits to get the
        // natural size passed to the PopupWindow constructor. The last constructor argument makes
        // the window focusable.
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        PopupWindow popupWindow = new PopupWindow(root, root.getMeasuredWidth(), root.getMeasuredHeight(), true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 不设置成透明背景无法消失
        popupWindow.setContentView(root);

        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The tab view is measured the same way because layout has not happened yet, so its
        // measured width is not otherwise available here.
        binding.tabView.measure(widthMeasureSpec, heightMeasureSpec);
        // Example: with a popup 300px wide, a tab 96px wide and 12dp equal to 36px at density 3,
        // xoff = -300 + 36 + 96 = -168.
        int xoff = -popupWindow.getWidth() + ScreenUtils.dp2PxInt(getContext(), 12) + binding.tabView.getMeasuredWidth();
        actionBarVm.setPopupWindowProxy(new PopupWindowProxy(popupWindow, binding.tabView, xoff, 0));

        binding.setActionBarViewModel(actionBarVm);
        getViewModelManager().addViewModel(actionBarVm);

        if (AppUtils.supportStatusBarLightMode(getContext())) {
            // The casts require both containers to sit inside FrameLayouts. Example: a 72px status
            // bar at density 3 gives topMargin 72 and a header height of 72 + 132 = 204px.
            int statusHeight = AppUtils.getStatusBarHeight(getContext());
            ((FrameLayout.LayoutParams)binding.topContainer.getLayoutParams()).topMargin = statusHeight;
            ((FrameLayout.LayoutParams)binding.headerContainer.getLayoutParams()).height = statusHeight + (int)ScreenUtils.dp2Px(getContext(), 44);
        }

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            updateViewModel();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()) {
            if (getRunState() == RunState.Resumed) {// 在 onResume 之前调用不做处理，在之后则刷新
                updateViewModel();
            }
        }
    }

    private void updateViewModel() {
        // 刷新数据
        circleHomeViewModel.updateLatestData();
    }
}
