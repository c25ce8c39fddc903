/*
 * Loads a paged list of shops around the current location for cityId, shopType and sortType, and
 * shows them in an XListView through a generic adapter built from StoreListViewHolder. Refresh and
 * load-more both call loadStores. The shared loadMode field decides whether a reply replaces the
 * adapter's items or appends to them, and how page moves. Pull-to-load is switched on only after a
 * full page arrives.
 */
package cn.com.cyroza.meixin.ui.nearby.fragment;

import android.view.View;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.ShoppingService;
import cn.com.cyroza.meixin.bean.nearby.StoreInfo;
import cn.com.cyroza.meixin.entity.response.nearby.CbdAroundStoreListResponse;
import cn.com.cyroza.meixin.ui.nearby.adapter.StoreListViewHolder;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.ListUtils;

import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.List;

import org.cyroza.widget.xlistview.XListView;

/**
 * frg to load around store list
 */
public class MoreGoodStoreFrg extends GBaseFragment implements XListView.IXListViewListener {
    private XListView listView;
    private GBaseAdapter<StoreInfo> adapter;
    /**
     * Last loaded page, advanced only by a non-empty load-more reply.
     */
    private int page = 1;
    private int pageSize = 10;
    private int cityId = 1000001;
    /**
     * Starts at 0, so the first load in initData sets the empty adapter's rows and keeps page
     * at 1.
     */
    private int loadMode = 0;
    public int shopType;
    public int sortType = 1;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_store_more_goodstorefrag;
    }

    @Override
    protected void initViews(final View view) {
        listView = (XListView) view.findViewById(R.id.comm_listView);
        listView.setXListViewListener(this);
        // Load-more stays off until a reply returns a full page.
        listView.setPullLoadEnable(false);
    }

    @Override
    protected void initData() {
        // The adapter is attached empty before the first request, so replies only change its
        // items.
        adapter = new GBaseAdapter<>(mContext, StoreListViewHolder.class);
        listView.setAdapter(adapter);
        // page is 1 here, and refresh mode keeps it at 1, so the next load-more asks for page 2.
        loadStores(page);
    }

    /**
     * The page parameter shadows the field, so the callback writes the field through
     * MoreGoodStoreFrg.this.
     */
    private void loadStores(final int page) {
        ServiceFactory.getInstance().createService(ShoppingService.class).getAroundShopList(pageSize, page, cityId
                , shopType, sortType, AppShare.latitude != 0 ? AppShare.latitude : 0, AppShare.longitude != 0 ? AppShare.longitude : 0)
                .enqueue(new Callback<CbdAroundStoreListResponse>() {
                    @Override
                    public void onResponse(Response<CbdAroundStoreListResponse> response, Retrofit info) {
                        if (response.isSuccess() && !ListUtils.isEmpty(response.body().getData()) && response.body().getData().size() > 0) {
                            List<StoreInfo> data = response.body().getData();
                            // A full page, e.g. 10 items with pageSize 10, enables pull-to-load; a
                            // short page such as 6 disables it as the end of the list.
                            listView.setPullLoadEnable(data.size() == pageSize);
                            if (loadMode == 0) {
                                listView.stopRefresh();
                                // removeAll before setItems drops the old rows, so a refresh shows
                                // only the new first page.
                                adapter.removeAll();
                                adapter.setItems(data);
                                MoreGoodStoreFrg.this.page = 1; // 下拉刷新，将分页重置为第一页
                            } else {
                                listView.stopLoadMore();
                                adapter.addItems(data);
                                MoreGoodStoreFrg.this.page++; // 加载更多，将分页+1
                            }
                        } else if (loadMode == 0) {
                            listView.stopRefresh();
                        } else {
                            listView.stopLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // loadMode is read when the reply arrives, so it reflects the most recent
                        // onRefresh or onLoadMore call.
                        if (loadMode == 0) {
                            listView.stopRefresh();
                        } else {
                            listView.stopLoadMore();
                            // A failed load-more also turns pull-to-load off until a later full
                            // page turns it back on.
                            listView.setPullLoadEnable(false);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        loadMode = 0;
        loadStores(1);
    }

    @Override
    public void onLoadMore() {
        // Mode 1 is set before the request so the reply is appended; the page requested is the one
        // after the last loaded page.
        loadMode = 1;
        loadStores(page + 1);
    }
}
