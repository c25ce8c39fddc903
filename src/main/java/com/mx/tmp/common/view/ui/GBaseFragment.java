package com.mx.tmp.common.view.ui;

import android.app.Activity;
import android.content.Context;

import com.mx.framework2.view.ui.BaseFragment;

/**
 * Base of the framework2 fragments: a view-model host whose loading dialog and toasts are those
 * of its GBaseActivity.
 */
public class GBaseFragment extends BaseFragment implements ActivityProxy {

    /** The hosting activity, set on attach. */
    protected Activity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    private ActivityProxy host() {
        return getActivity() instanceof ActivityProxy ? (ActivityProxy) getActivity() : null;
    }

    @Override
    public void showLoadingDialog() {
        if (host() != null) {
            host().showLoadingDialog();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (host() != null) {
            host().dismissLoadingDialog();
        }
    }

    @Override
    public void showToast(String message) {
        if (host() != null) {
            host().showToast(message);
        }
    }
}
