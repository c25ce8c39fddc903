/*
 * Pull-to-refresh header that shows a still loading image while idle or being pulled and switches
 * to an animated one once a refresh starts. The refresh layout calls the onUI callbacks as the
 * pull state changes; reset, prepare and complete all load the same drawable, while refresh-begin
 * loads the animated drawable by resource URI. onUIPositionChange watches for the header crossing
 * the refresh offset during a touch.
 */
package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.GImageLoader;
import com.widget.ptr.view.PtrPullHeaderView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class GCommonHeaderView extends PtrPullHeaderView {

    private LinearLayout container;

    private final int ROTATE_ANIM_DURATION = 180;

    private SimpleDraweeView gifImageView;

    public GCommonHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public GCommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent, so the layout file's root attributes are not applied and
        // addView gives the container default layout params.
        container = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.pullrefresh_listview_header, null);
        addView(container);
        gifImageView = (SimpleDraweeView) findViewById(R.id.pullrefresh_header_gif);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        GImageLoader.displayRes(getContext(), gifImageView, R.drawable.comm_loading_header_first);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        GImageLoader.displayRes(getContext(), gifImageView, R.drawable.comm_loading_header_first);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        String path = String.format("res://%s/%d", getContext().getPackageName(), R.drawable.comm_loading_header);
        gifImageView.setVisibility(View.VISIBLE);
        GImageLoader.displayUrl(getContext(), gifImageView, path);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        GImageLoader.displayRes(getContext(), gifImageView, R.drawable.comm_loading_header_first);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                                   PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // Only the move that crosses the offset counts: with an offset of 100, lastPos 120 then
        // currentPos 90 is an upward crossing, acted on only while still touched and in the
        // prepare state.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromBottomUnderTouch(frame);
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                crossRotateLineFromTopUnderTouch(frame);
            }
        }

    }

    private void crossRotateLineFromTopUnderTouch(PtrFrameLayout frame) {
        if (!frame.isPullToRefresh()) {
            return;
        }
    }

    private void crossRotateLineFromBottomUnderTouch(PtrFrameLayout frame) {
    }

}
