/*
 * Base fragment that runs initData once for each created view. That happens either in onCreateView
 * or, when initDataDelay is on, at the first setUserVisibleHint(true). The dataInitialized flag
 * links those two paths. Loading dialog calls do nothing when the host is not a GBaseActivity.
 */
package com.cyroza.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mx.framework.view.BaseFragment;

import retrofit.Call;

/**
 * Base of the app's fragments: inflates setContentLayoutRes, then calls initViews and initData.
 * Loading dialogs are shown by the host GBaseActivity.
 */
public abstract class GBaseFragment extends BaseFragment {

    /** The hosting activity, set on attach. */
    protected Activity mContext;
    private boolean dataInitialized;

    protected abstract int setContentLayoutRes();

    protected abstract void initViews(View contentView);

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(setContentLayoutRes(), container, false);
        initViews(view);
        // The flag is reset for each new view, so a recreated view gets initData again.
        dataInitialized = false;
        // For example, a pager page that is not yet shown and has initDataDelay true skips this,
        // and a later setUserVisibleHint(true) runs initData.
        if (!initDataDelay() || getUserVisibleHint()) {
            dataInitialized = true;
            initData();
        }
        return view;
    }

    /** Whether initData waits until the fragment is first shown to the user (in a pager). */
    protected boolean initDataDelay() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView; with no view yet, onCreateView reads
        // getUserVisibleHint itself.
        if (isVisibleToUser && !dataInitialized && getView() != null) {
            dataInitialized = true;
            initData();
        }
    }

    public void activitySwitch(Class<?> target) {
        startActivity(new Intent(getActivity(), target));
    }

    /**
     * This is null when the fragment is detached or hosted by another activity class.
     */
    private GBaseActivity host() {
        return getActivity() instanceof GBaseActivity ? (GBaseActivity) getActivity() : null;
    }

    public void showLoadingDialog() {
        if (host() != null) {
            host().showLoadingDialog();
        }
    }

    public void showLoadingDialog(Call<?> call) {
        if (host() != null) {
            host().showLoadingDialog(call, null, true);
        }
    }

    public void dismissLoadingDialog() {
        if (host() != null) {
            host().dismissLoadingDialog();
        }
    }
}
