package com.mx.tmp.common.view.ui;

import android.view.KeyEvent;

import com.cyroza.common.base.GBaseActivity;

import org.cyroza.widget.scrollablelayout.ScrollableHelper;

import cn.com.cyroza.meixin.ui.mine.fragment.ScrollCallback;
import retrofit.Call;

/**
 * A page of a ScrollableLayout pager: it names its scrollable view, is told whether it may scroll,
 * and shows loading through its host activity.
 */
public abstract class ScrollAbleFragment extends GBaseFragment implements ScrollableHelper.ScrollableContainer, ScrollCallback {

    private boolean fragmentIsShow;

    public ScrollCallback getListViewPullRefreshListener() {
        return this;
    }

    public boolean getFragmentIsShow() {
        return fragmentIsShow;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        fragmentIsShow = isVisibleToUser;
    }

    /** Reloads the page; the host calls this when the user pulls its header to refresh. */
    public void onRefresh() {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void showLoadingDialog(Call<?> call, String message, boolean cancelable) {
        if (getActivity() instanceof GBaseActivity) {
            ((GBaseActivity) getActivity()).showLoadingDialog(call, message, cancelable);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (getActivity() instanceof GBaseActivity) {
            ((GBaseActivity) getActivity()).dismissLoadingDialog();
        } else {
            super.dismissLoadingDialog();
        }
    }
}
