/*
 * Shows the user's favourite shops in a pull-to-refresh list, fetched ten per page from
 * MineService, and lets the user pick or delete them. initViews binds the layout, connects the
 * adapter and listeners, and starts the first load when the network is up. loadShops then fills
 * favoriteShops, which the adapter shares and draws. A tap either toggles the shop id in the
 * adapter's selectedIds while editMode is on, reporting whether every loaded shop is selected, or
 * acts on sourceType. deleteSelected removes the selected ids on the server and reloads page one.
 */
package cn.com.cyroza.meixin.ui.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.AdapterView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.MineService;
import cn.com.cyroza.meixin.bean.share.Shop;
import cn.com.cyroza.meixin.entity.response.mine.response.MineCollectionShopResponse;
import cn.com.cyroza.meixin.ui.mine.activity.MineFavoritesActivity;
import cn.com.cyroza.meixin.ui.mine.adapter.MineFavoriteShopAdapter;

import app.databinding.MineFavoritesShopFragmentBinding;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.mx.draterix.xpop.view.ui.ShopBaseActivity;
import com.mx.widget.GCommonDefaultView;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

/**
 * Casts its activity to MineFavoritesActivity when confirming a chat selection and after deleting
 * with every shop selected, so it expects that host on those paths.
 */
public class MineFavoriteShopFragment extends GBaseFragment implements XListView.IXListViewListener {
    MineFavoritesShopFragmentBinding binding;
    /**
     * Public and only cleared here; while true, an appended page selects every loaded shop, and a
     * successful delete also leaves edit mode.
     */
    public boolean allSelected;
    /**
     * Told through onEmpty when a first-page load returns a body whose collections list is empty.
     */
    public OnEmptyListener emptyListener;
    /**
     * While true, taps toggle selection instead of opening, returning or sending a shop;
     * exitEditMode clears it together with the adapter's own flag.
     */
    public boolean editMode;
    private boolean hasDeleted;
    /**
     * Raised after each tap outside edit mode, so onResume fetches page one again when the user
     * comes back.
     */
    boolean needReload;
    /**
     * Taken from the favorite_source_type argument: "from_mine" opens shop detail, "from_topic"
     * returns the shop as the activity result, and any other value goes to the chat confirmation.
     */
    String sourceType;
    public OnSelectionChangeListener selectionListener;
    public MineFavoriteShopAdapter adapter = null;
    /**
     * The adapter receives this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    public List<MineCollectionShopResponse.CollectionShopEntity> favoriteShops = new ArrayList<>();
    /**
     * Keeps page requests from overlapping: onLoadMore clears it, and every load callback sets it
     * back.
     */
    private boolean canLoadMore = false;
    /**
     * Only the first load shows the loading dialog; later loads rely on the list's own refresh and
     * load-more indicators.
     */
    private boolean firstLoad = true;
    /**
     * 0 replaces the list with page one and 1 appends the next page; it is kept on the fragment
     * because the callback reads it later.
     */
    private int loadMode;
    /**
     * Last page merged into favoriteShops: reset to 1 on a refresh and increased by one for each
     * appended page.
     */
    private int pageIndex;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_mine_favorites_shop;
    }

    @Override
    protected void initViews(View contentView) {
        this.binding = ((MineFavoritesShopFragmentBinding) DataBindingUtil.bind(contentView));
        this.binding.emptyView.setCustomCenterTitle(getString(R.string.mine_collect_none));
        this.binding.emptyView.setRetryButtonVisiable(false); // its retry loads nothing
        // getArguments must be present and carry this key, because the click handler calls equals
        // on the value.
        this.sourceType = getArguments().getString("favorite_source_type");
        this.adapter = new MineFavoriteShopAdapter(this.mContext, this.favoriteShops);
        this.binding.listView.setAdapter(this.adapter);
        this.binding.listView.setXListViewListener(this);
        this.binding.listView.setAutoLoadEnable(true);
        // Load-more starts off and is switched on only after a full page comes back.
        this.binding.listView.setPullLoadEnable(false);
        this.binding.listView.setPullRefreshEnable(true);
        this.binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list view's header takes position 0
                MineCollectionShopResponse.CollectionShopEntity entity = MineFavoriteShopFragment.this.favoriteShops.get(position - 1);
                if (MineFavoriteShopFragment.this.editMode) {
                    if (MineFavoriteShopFragment.this.adapter.selectedIds.contains(entity.shopId)) {
                        MineFavoriteShopFragment.this.adapter.selectedIds.remove(entity.shopId);
                        MineFavoriteShopFragment.this.adapter.notifyDataSetChanged();
                        // Equal sizes mean every loaded shop is picked, because selectedIds only
                        // holds ids of loaded shops; for example, 10 of 10 reports true and 9 of
                        // 10 reports false.
                        if (MineFavoriteShopFragment.this.adapter.selectedIds.size() == MineFavoriteShopFragment.this.favoriteShops.size()) {
                            if (MineFavoriteShopFragment.this.selectionListener != null) {
                                MineFavoriteShopFragment.this.selectionListener.onSelectionChanged(true);
                            }
                        } else if (MineFavoriteShopFragment.this.selectionListener != null) {
                            MineFavoriteShopFragment.this.selectionListener.onSelectionChanged(false);
                        }
                    } else {
                        // Adding goes through addSelected, while removal above works on the list
                        // directly.
                        MineFavoriteShopFragment.this.adapter.addSelected(entity.shopId);
                        MineFavoriteShopFragment.this.adapter.notifyDataSetChanged();
                        if (MineFavoriteShopFragment.this.adapter.selectedIds.size() == MineFavoriteShopFragment.this.favoriteShops.size()) {
                            if (MineFavoriteShopFragment.this.selectionListener != null) {
                                MineFavoriteShopFragment.this.selectionListener.onSelectionChanged(true);
                            }
                        } else if (MineFavoriteShopFragment.this.selectionListener != null) {
                            MineFavoriteShopFragment.this.selectionListener.onSelectionChanged(false);
                        }
                    }
                } else {
                    if (MineFavoriteShopFragment.this.sourceType.equals("from_mine")) {
                        ShopBaseActivity.gotoShopDetail(MineFavoriteShopFragment.this.mContext, entity.shopId);
                    } else if (MineFavoriteShopFragment.this.sourceType.equals("from_topic")) {
                        // The caller reads favoriteType to see that it got a shop and favoriteData
                        // for the entity, then this screen closes.
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("favoriteType", "shop");
                        resultIntent.putExtra("favoriteData", entity);
                        MineFavoriteShopFragment.this.getActivity().setResult(Activity.RESULT_OK, resultIntent);
                        MineFavoriteShopFragment.this.getActivity().finish();
                    } else {
                        ((MineFavoritesActivity) MineFavoriteShopFragment.this.getActivity()).confirmSelection(new Shop(entity), "发送店铺到当前聊天？");
                    }
                    // Set on every tap outside edit mode, including the branch that finishes the
                    // activity.
                    MineFavoriteShopFragment.this.needReload = true;
                }
            }
        });
        this.binding.emptyView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRefresh(int mode) {
                // Reloads page one only when the network is up; otherwise the empty view keeps its
                // current mode.
                if (TelephoneUtil.isNetworkAvailable(MineFavoriteShopFragment.this.getContext())) {
                    MineFavoriteShopFragment.this.binding.emptyView.setMode(GCommonDefaultView.Mode.CUSTOM);
                    MineFavoriteShopFragment.this.loadShops(0, 1);
                }
            }

            @Override
            public void onRetry(int mode) {
            }
        });
        // Without network no request is made, and the empty view shows its network mode instead of
        // the list.
        if (TelephoneUtil.isNetworkAvailable(getContext())) {
            this.binding.emptyView.setMode(GCommonDefaultView.Mode.CUSTOM);
            loadShops(0, 1);
            return;
        }
        this.binding.emptyView.setMode(GCommonDefaultView.Mode.NETWORK);
        this.binding.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.needReload) {
            loadShops(0, 1);
            // Cleared after the load starts, so a later resume does not fetch again unless another
            // tap raises the flag.
            this.needReload = false;
        }
    }

    /**
     * Clears both the adapter's flag and the fragment's flag; the ids in selectedIds stay, and
     * clearSelection empties them.
     */
    public final void exitEditMode() {
        this.adapter.editMode = false;
        this.adapter.notifyDataSetChanged();
        this.editMode = false;
    }

    public final void clearSelection() {
        this.allSelected = false;
        this.adapter.selectedIds.clear();
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Joins the selected ids into one comma-separated string, last-selected first because the loop
     * runs backwards; for example [5, 8, 13] becomes "13,8,5" once the trailing comma is cut. Does
     * nothing when nothing is selected.
     */
    public final void deleteSelected() {
        StringBuffer selectedShops = new StringBuffer();
        List<Long> selectIds = this.adapter.selectedIds;
        if (!ListUtils.isEmpty(selectIds)) {
            for (int i = selectIds.size() - 1; i >= 0; i--) {
                selectedShops.append(selectIds.get(i)).append(",");
            }
            selectedShops.deleteCharAt(selectedShops.length() - 1);
            Call<MResponse> deleteCall = ServiceFactory.getInstance().createService(MineService.class).deleteFavoriteShops(selectedShops.toString());
            // The loading dialog is tied to this call and is dismissed in both callbacks.
            showLoadingDialog(deleteCall);
            deleteCall.enqueue(new Callback<MResponse>() {
                @Override
                public void onFailure(Throwable t) {
                    MineFavoriteShopFragment.this.dismissLoadingDialog();
                    t.printStackTrace();
                }

                @Override
                public void onResponse(Response<MResponse> response, Retrofit requestInfo) {
                    // Success needs an HTTP success, a body, and the body's own success flag;
                    // anything else shows the failure toast and keeps the selection.
                    if ((response.isSuccess()) && (response.body() != null) && (response.body().isSuccess())) {
                        MineFavoriteShopFragment.this.dismissLoadingDialog();
                        GCommonToast.show(MineFavoriteShopFragment.this.getActivity(), MineFavoriteShopFragment.this.getActivity().getResources().getString(R.string.mine_collect_str_success_delete));
                        MineFavoriteShopFragment.this.adapter.selectedIds.clear();
                        MineFavoriteShopFragment.this.hasDeleted = true;
                        // With every shop selected and now deleted, the host resets its edit
                        // controls and this fragment leaves edit mode before reloading.
                        if (MineFavoriteShopFragment.this.allSelected) {
                            ((MineFavoritesActivity) MineFavoriteShopFragment.this.getActivity()).resetEditState();
                            MineFavoriteShopFragment.this.exitEditMode();
                            MineFavoriteShopFragment.this.allSelected = false;
                        }
                        // Reloads page one so the list shows what is left on the server.
                        MineFavoriteShopFragment.this.loadShops(0, 1);
                        return;
                    }
                    MineFavoriteShopFragment.this.dismissLoadingDialog();
                    GCommonToast.show(MineFavoriteShopFragment.this.getActivity(), MineFavoriteShopFragment.this.getActivity().getResources().getString(R.string.mine_collect_str_fail_delete));
                }
            });
        }
    }

    /**
     * Requests one page of 10. The parameter pageIndex hides the field of the same name, and the
     * empty-result branch tests the parameter, so only an empty first page shows the empty view.
     */
    final void loadShops(int loadmode, final int pageIndex) {
        this.loadMode = loadmode;
        Call<MineCollectionShopResponse> result = ServiceFactory.getInstance().createService(MineService.class).getFavoriteShopsV2(pageIndex, 10);
        if (this.firstLoad) {
            showLoadingDialog();
            this.firstLoad = false;
        }
        result.enqueue(new ApiCallback<MineCollectionShopResponse>() {
            @Override
            protected void onSuccess(Response<MineCollectionShopResponse> apiResponse, Retrofit requestInfo) {
                if (apiResponse.isSuccess() && apiResponse.body() != null
                        && !ListUtils.isEmpty(apiResponse.body().data.collections)) {
                    MineFavoriteShopFragment.this.dismissLoadingDialog();
                    MineFavoriteShopFragment.this.binding.emptyView.setVisibility(View.GONE);
                    // A refresh replaces the list and resets pageIndex to 1; load-more appends and
                    // moves pageIndex on.
                    if (MineFavoriteShopFragment.this.loadMode == 0) {
                        MineFavoriteShopFragment.this.binding.listView.stopRefresh();
                        MineFavoriteShopFragment.this.favoriteShops.clear();
                        MineFavoriteShopFragment.this.favoriteShops.addAll(apiResponse.body().data.collections);
                        MineFavoriteShopFragment.this.pageIndex = 1;
                    } else {
                        MineFavoriteShopFragment.this.binding.listView.stopLoadMore();
                        MineFavoriteShopFragment.this.favoriteShops.addAll(apiResponse.body().data.collections);
                        MineFavoriteShopFragment.this.pageIndex++;
                        // Under select-all, shops on the new page become selected too, so the
                        // selection covers the whole grown list.
                        if (MineFavoriteShopFragment.this.allSelected) {
                            MineFavoriteShopFragment.this.adapter.selectedIds.clear();
                            for (int i = 0; i < MineFavoriteShopFragment.this.favoriteShops.size(); i++) {
                                MineFavoriteShopFragment.this.adapter.addSelected(MineFavoriteShopFragment.this.favoriteShops.get(i).shopId);
                            }
                        }
                    }
                    // adapter is public and is set in initViews; when it is null a new one is
                    // built here, otherwise refresh is given the same list.
                    if (MineFavoriteShopFragment.this.adapter == null) {
                        MineFavoriteShopFragment.this.adapter = new MineFavoriteShopAdapter(MineFavoriteShopFragment.this.mContext, MineFavoriteShopFragment.this.favoriteShops);
                        MineFavoriteShopFragment.this.binding.listView.setAdapter(MineFavoriteShopFragment.this.adapter);
                    } else {
                        MineFavoriteShopFragment.this.adapter.refresh(MineFavoriteShopFragment.this.favoriteShops);
                    }
                    // A full page (more than 9 items) means more may follow, so load-more stays
                    // on; a shorter page ends paging. With 23 shops, pages of 10, 10 and 3 arrive,
                    // and the third turns load-more off.
                    if (apiResponse.body().data.collections.size() > 9) {
                        MineFavoriteShopFragment.this.binding.listView.setPullLoadEnable(true);
                    } else {
                        MineFavoriteShopFragment.this.binding.listView.setPullLoadEnable(false);
                    }
                } else {
                    // A failed or empty later page keeps the shops already shown and only stops
                    // paging.
                    if (pageIndex == 1) {
                        MineFavoriteShopFragment.this.binding.emptyView.setVisibility(View.VISIBLE);
                        MineFavoriteShopFragment.this.favoriteShops.clear();
                        MineFavoriteShopFragment.this.adapter.refresh(MineFavoriteShopFragment.this.favoriteShops);
                        // This reads body.data.collections only when a body came back, so a null
                        // body or unsuccessful response skips the listener.
                        if (MineFavoriteShopFragment.this.emptyListener != null && apiResponse.body() != null && ListUtils.isEmpty(apiResponse.body().data.collections)) {
                            MineFavoriteShopFragment.this.emptyListener.onEmpty();
                        }
                    }
                    MineFavoriteShopFragment.this.dismissLoadingDialog();
                    MineFavoriteShopFragment.this.binding.listView.setPullLoadEnable(false);
                }
                // Both indicators are stopped on every outcome, and canLoadMore is reopened so the
                // next load-more can start.
                MineFavoriteShopFragment.this.binding.listView.stopLoadMore();
                MineFavoriteShopFragment.this.binding.listView.stopRefresh();
                MineFavoriteShopFragment.this.canLoadMore = true;
            }

            @Override
            protected void onError(int code, String msg, Retrofit resInfo) {
                MineFavoriteShopFragment.this.dismissLoadingDialog();
                MineFavoriteShopFragment.this.binding.listView.stopLoadMore();
                MineFavoriteShopFragment.this.binding.listView.stopRefresh();
                MineFavoriteShopFragment.this.canLoadMore = true;
            }

            @Override
            public void onFailure(Throwable e) {
                MineFavoriteShopFragment.this.dismissLoadingDialog();
                MineFavoriteShopFragment.this.binding.listView.stopLoadMore();
                MineFavoriteShopFragment.this.binding.listView.stopRefresh();
                MineFavoriteShopFragment.this.canLoadMore = true;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts from page one in replace mode.
        loadShops(0, 1);
    }

    @Override
    public void onLoadMore() {
        // Ignores load-more triggers while a page request is still running; pageIndex + 1 asks for
        // the page after the last one merged.
        if (this.canLoadMore) {
            loadShops(1, this.pageIndex + 1);
            this.canLoadMore = false;
        }
    }

    /**
     * Lets the host react when the first page comes back with no shops.
     */
    public interface OnEmptyListener {
        void onEmpty();
    }

    /**
     * Receives true when every loaded shop is selected after a tap in edit mode, and false
     * otherwise.
     */
    public interface OnSelectionChangeListener {
        void onSelectionChanged(boolean isAllSelected);
    }
}
