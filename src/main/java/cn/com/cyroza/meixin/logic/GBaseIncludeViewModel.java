package cn.com.cyroza.meixin.logic;

import android.databinding.ViewDataBinding;

import com.cyroza.common.base.GBaseActivity;
import com.mx.framework.viewmodel.IncludeViewModel;

/**
 * Base of the app's include view models: an IncludeViewModel that shows the loading dialog of its
 * GBaseActivity.
 */
public abstract class GBaseIncludeViewModel<B extends ViewDataBinding> extends IncludeViewModel<B> {

    private GBaseActivity host() {
        return getActivity() instanceof GBaseActivity ? (GBaseActivity) getActivity() : null;
    }

    public void showLoadingDialog() {
        if (host() != null) {
            host().showLoadingDialog();
        }
    }

    public void dismissLoadingDialog() {
        if (host() != null) {
            host().dismissLoadingDialog();
        }
    }
}
