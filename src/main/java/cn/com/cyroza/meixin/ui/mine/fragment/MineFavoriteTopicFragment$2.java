package cn.com.cyroza.meixin.ui.mine.fragment;

import com.cyroza.common.utils.TelephoneUtil;
import com.mx.widget.GCommonDefaultView;

final class MineFavoriteTopicFragment$2 implements GCommonDefaultView.OnRetryListener {
    final MineFavoriteTopicFragment fragment;

    MineFavoriteTopicFragment$2(MineFavoriteTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(int type)
    {
        // Retries only with a network connection; otherwise the empty view stays as it is. Resets
        // the empty view to the CUSTOM mode before reloading page 1.
        if (TelephoneUtil.isNetworkAvailable(this.fragment.getContext()))
        {
            this.fragment.binding.emptyView.setMode(GCommonDefaultView.Mode.CUSTOM);
            this.fragment.loadTopics(0, 1);
        }
    }

    @Override
    public final void onRetry(int type) {
    }
}
