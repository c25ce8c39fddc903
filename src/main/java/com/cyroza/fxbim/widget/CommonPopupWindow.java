/*
 * Shows a focusable list menu in a PopupWindow, 140dp wide by default, either dropped below an
 * anchor view or placed near it on screen. The constructor and setDataBeans build a
 * CommonPopupWindowAdapter from the item list, with centered text when isCenter is set.
 * showPopupWindow inflates the content, attaches that adapter and a click handler, and displays a
 * new PopupWindow on each call. A tapped item first dismisses the popup and then reports its
 * position to the listener, if one is set.
 */
package com.cyroza.fxbim.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.com.cyroza.meixin.R;

import com.mx.engine.utils.ScreenUtils;

import java.util.List;

/**
 * @描述 --- 菜单选择单元
 */
public class CommonPopupWindow {

    private Context mContext;
    private List<CommonPopupWindowDataBean> dataBeans;
    /**
     * 点击事件
     */
    private MyOnItemClickListener listener;
    private PopupWindow popupWindow;
    private ListView pop_view_lv;

    private CommonPopupWindowAdapter popTypeAdpter;

    /**
     * Popup width in pixels, starting at 140dp converted by ScreenUtils; showPopupWindow reads it
     * when it builds the window, so setWidth only affects later calls.
     */
    private int width;

    /**
     * When true, showPopupWindow places the popup with showAtLocation from the anchor's screen
     * coordinates instead of as a drop-down.
     */
    private boolean isOffset;

    private boolean isCenter;

    public CommonPopupWindow(Context mContext, List<CommonPopupWindowDataBean> dataBeans) {
        this(mContext, dataBeans, false, false);
    }

    /**
     * 初始化CommonPopupWindow
     *
     * @param mContext   上下文
     * @param dataBeans  数据集合
     * @param isOffset   是否偏移
     * @param isCenter   文字是否居中显示
     */
    public CommonPopupWindow(Context mContext, List<CommonPopupWindowDataBean> dataBeans, boolean isOffset, boolean isCenter) {
        this.mContext = mContext;
        this.dataBeans = dataBeans;
        this.isOffset = isOffset;
        this.isCenter = isCenter;
        this.width = ScreenUtils.dp2PxInt(this.mContext, 140);
        if (isCenter) {
            popTypeAdpter = new CommonPopupWindowAdapter(this.mContext, dataBeans, Gravity.CENTER);
        } else {
            popTypeAdpter = new CommonPopupWindowAdapter(this.mContext, dataBeans);
        }
    }


    /**
     * 显示弹窗
     */
    public void showPopupWindow(View parentView) {
        // 加载视图
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.common_popupwindow, null);
        // pop_view_lv is only assigned here, so setBackground must not be called before the first
        // showPopupWindow.
        pop_view_lv = (ListView) view.findViewById(R.id.pop_view_lv);
        pop_view_lv.setAdapter(popTypeAdpter);

        // 监听菜单项点击事件
        pop_view_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The popup is dismissed before the callback runs, so the listener already sees it
                // closed and can open another one.
                closePopupWindow();
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        popupWindow = new PopupWindow(view, width, LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setAnimationStyle(R.style.AnimFade);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background drawable is what lets the outside-touch setting dismiss the popup
        // on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // mContext must be an Activity here or this cast throws; the metrics bound the height
        // measured below.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        // 偏移时相对视图在屏幕上的位置显示，否则显示在视图下方
        if (isOffset) {
            int[] location = new int[2];
            parentView.getLocationOnScreen(location);
            int width = ScreenUtils.dp2PxInt(mContext, 45);
            int height = ScreenUtils.dp2PxInt(mContext, 25);
            // Aligns the popup's right edge 45dp past the anchor's left edge and its bottom 25dp
            // below the anchor's top; getWidth is 140dp unless changed, and the height is measured
            // from the content view.
            int x = location[0] - popupWindow.getWidth() + width;
            // Measuring at exactly the popup width and at most the screen height gives the content
            // height before it is shown; for example, a 200px list over an anchor at y=1000, with
            // 25dp at density 2, puts the top at 1000 - 200 + 50 = 850.
            view.measure(View.MeasureSpec.makeMeasureSpec(popupWindow.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
            int y = location[1] - view.getMeasuredHeight() + height;
            // Gravity 0 means x and y are taken as plain window coordinates.
            popupWindow.showAtLocation(parentView, 0, x, y);
        } else {
            // Drops the popup below the anchor, with the left edges aligned.
            popupWindow.showAsDropDown(parentView, 0, 0);
        }
    }

    private void closePopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // Clearing the reference means the next showPopupWindow builds a fresh window.
            popupWindow = null;
        }
    }

    public MyOnItemClickListener getListener() {
        return listener;
    }

    public void setListener(MyOnItemClickListener listener) {
        this.listener = listener;
    }

    public static interface MyOnItemClickListener {
        void onItemClick(int position);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public List<CommonPopupWindowDataBean> getDataBeans() {
        return dataBeans;
    }

    /**
     * A new adapter is built for the list set here, so the popup shows this list.
     */
    public void setDataBeans(List<CommonPopupWindowDataBean> dataBeans) {
        this.dataBeans = dataBeans;
        if (isCenter) {
            popTypeAdpter = new CommonPopupWindowAdapter(this.mContext, dataBeans, Gravity.CENTER);
        } else {
            popTypeAdpter = new CommonPopupWindowAdapter(this.mContext, dataBeans);
        }
        // If a list view exists from an earlier show, the new adapter is swapped in directly.
        if (pop_view_lv != null) {
            pop_view_lv.setAdapter(popTypeAdpter);
        }
    }

    public void setBackground(Drawable background) {
        pop_view_lv.setBackgroundDrawable(background);
    }

    /**
     * Only CENTER changes anything in the adapter; every other value gives left-aligned titles.
     */
    public enum Gravity {
        LIFT, CENTER, BOTTOM, RIGHT, NO_GRAVITY
    }
}
