/*
 * Lists earn-money entries from the BradeNo service in a pull-to-refresh list, 10 per page.
 * tabIndex, set before the view is created, is sent with each request and picks the first page: 11
 * for tab 0 and 1 otherwise. The callback either replaces (calll 0) or appends to earnMoneyList,
 * keeps nextPageNo up to date, and creates the adapter on the first non-empty reply, refreshing it
 * on later ones. canLoadMore starts false and turns true only after a reply, so load-more waits
 * for the first load to finish.
 */
package cn.com.cyroza.meixin.ui.bradeno.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.FragmentFindcheapMoreEarnMoneyBinding;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.BradeNoService;
import cn.com.cyroza.meixin.entity.response.bradeno.entity.EarnMoney;
import cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoEarnMoneyResponse;

import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;

import bradeno.EarnMoneyMoreAdapter;

import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

public class BradenoMoreEarnMoneyFragment extends Fragment implements XListView.IXListViewListener {
    FragmentFindcheapMoreEarnMoneyBinding binding;
    List<EarnMoney> earnMoneyList = new ArrayList<>();
    EarnMoneyMoreAdapter adapter;
    /**
     * Read in onCreateView, so it must be set before the fragment's view is created.
     */
    public int tabIndex = 0;
    /**
     * Passed to the adapter only when it is first created.
     */
    public boolean showGrid = false;
    /**
     * Base for load-more, which requests nextPageNo + 1: tab 0 refresh sets 11, load-more asks for
     * 12, and success makes it 12, so the next request is 13.
     */
    private int nextPageNo = 10;
    private boolean canLoadMore = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.fragment_bradeno_more_earn_money, container, false);
        binding.listView.setPullRefreshEnable(true);
        binding.listView.setPullLoadEnable(true);
        binding.listView.setAutoLoadEnable(true);
        binding.listView.setFooterDividersEnabled(false);
        binding.listView.setXListViewListener(this);
        if (tabIndex == 0)
            loadEarnMoney(0, 11);
        else
            loadEarnMoney(0, 1);
        return binding.getRoot();
    }

    /**
     * calll 0 replaces the list (first load or refresh), any other value appends; pageNo is sent
     * with page size 10, id 1000001 and tabIndex.
     */
    private void loadEarnMoney(final int calll, int pageNo) {
        ServiceFactory.getInstance().createService(BradeNoService.class).getMoreEarnMoneyList(pageNo,
                10,
                1000001L,
                tabIndex
        ).enqueue(new Callback<BradeNoEarnMoneyResponse>() {
            @Override
            public void onResponse(Response<BradeNoEarnMoneyResponse> response, Retrofit requestInfo) {
                // A reply that comes after the screen is left is dropped.
                if (!isAdded())
                    return;
                // A failed, empty or bodiless reply falls to the else branch, which shows a
                // no-more toast and turns pull-load off.
                if (response.isSuccess() && response.body() != null && !ListUtils.isEmpty(response.body().getData())) {
                    if (response.body().getData().size() > 0) {
                        binding.listView.setPullLoadEnable(true);
                    } else {
                        binding.listView.setPullLoadEnable(false);
                    }
                    if (calll == 0) {
                        earnMoneyList.clear();
                        earnMoneyList.addAll(response.body().getData());
                        binding.listView.stopRefresh();
                        if (tabIndex == 0)
                            nextPageNo = 11;
                        else
                            nextPageNo = 1;
                    } else {
                        earnMoneyList.addAll(response.body().getData());
                        binding.listView.stopLoadMore();
                        // Advances only when a load-more returns data, so an empty or failed page
                        // is asked for again next time.
                        nextPageNo++;
                    }
                    if (adapter == null) {
                        adapter = new EarnMoneyMoreAdapter(getActivity(), earnMoneyList, showGrid);
                        binding.listView.setAdapter(adapter);
                    } else {
                        adapter.refresh(earnMoneyList);
                    }
                } else {
                    GCommonToast.show(getContext(), getResources().getString(R.string.bradeno_have_no_more));
                    binding.listView.setPullLoadEnable(false);
                }
                // Both indicators are stopped whichever one was running.
                binding.listView.stopRefresh();
                binding.listView.stopLoadMore();
                canLoadMore = true;
            }

            @Override
            public void onFailure(Throwable t) {
                if (!isAdded())
                    return;
                binding.listView.stopRefresh();
                binding.listView.stopLoadMore();
                canLoadMore = true;
                GCommonToast.show(getContext(), getResources().getString(R.string.im_please_check_net_config));
            }
        });
    }

    @Override
    public void onLoadMore() {
        if (canLoadMore) {
            loadEarnMoney(1, nextPageNo + 1);
            canLoadMore = false;
        }
    }

    @Override
    public void onRefresh() {
        // Restarts from the tab's first page and replaces the list, as onCreateView does.
        if (tabIndex == 0)
            loadEarnMoney(0, 11);
        else
            loadEarnMoney(0, 1);
    }
}
