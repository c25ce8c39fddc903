/*
 * Shows the user's favorited goods as a paged list, fetched 10 per page, with pull-to-refresh,
 * automatic load-more and an edit mode in which taps toggle selection instead of opening an item.
 * loadFavorites is the single loader for every path. A loadType of 0 replaces the list and resets
 * pageIndex to 1, while 1 appends and advances it. The canLoadMore flag lets only one append
 * request run at a time. Outside edit mode a tap is routed by the source-type argument and sets
 * needRefresh, so onResume reloads page 1. deleteSelected sends the selected ids and, on success,
 * reloads page 1.
 */
package cn.com.cyroza.meixin.ui.mine.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.MineService;
import cn.com.cyroza.meixin.bean.share.Product;
import cn.com.cyroza.meixin.entity.response.mine.response.MineCollectionGoodsResponse;
import cn.com.cyroza.meixin.entity.response.mine.response.MineCollectionGoodsResponse.CollectionGoodItemEntity;
import cn.com.cyroza.meixin.ui.mine.activity.MineFavoritesActivity;
import cn.com.cyroza.meixin.ui.mine.adapter.FavoritesAdapter;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;

import app.databinding.FragmentFavoritesCommodityBinding;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.mx.widget.GCommonDefaultView;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

public class MineFavoriteCommodityFragment extends GBaseFragment implements XListView.IXListViewListener {

    /**
     * The same list instance is handed to the adapter here and in every refresh, so changes to it
     * are what the list displays.
     */
    public List<CollectionGoodItemEntity> goods = new ArrayList<>();
    public MineFavoriteShopFragment.OnEmptyListener emptyListener;
    FragmentFavoritesCommodityBinding binding;
    public FavoritesAdapter adapter;
    /**
     * Starts false, becomes true after any outcome of loadFavorites, and is cleared when a
     * load-more request starts.
     */
    private boolean canLoadMore = false;
    /**
     * Number of the last page merged into goods; load-more requests the page after it.
     */
    private int pageIndex;
    private int loadType;
    /**
     * Set only after a successful deletion, so emptyListener fires for a list emptied by deleting,
     * not for an initially empty one.
     */
    private boolean notifyEmpty = false;
    /**
     * When true, items appended by load-more are selected too, keeping the whole list selected.
     */
    public boolean selectAll = false;
    public MineFavoriteShopFragment.OnSelectionChangeListener selectAllListener;
    boolean editMode;
    String sourceType;
    /**
     * Lets only the first loadFavorites call show the loading dialog; later refreshes rely on the
     * list's own indicators.
     */
    private boolean firstLoad = true;
    /**
     * Set after a tap navigates away; onResume consumes it to reload page 1.
     */
    boolean needRefresh;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_favorites_commodity;
    }

    @Override
    protected void initViews(View view) {
        binding = DataBindingUtil.bind(view);
        binding.defaultView.setCustomCenterTitle(getString(R.string.mine_collect_none));
        binding.defaultView.setRetryButtonVisiable(false); // its retry loads nothing
        sourceType = getArguments().getString("favorite_source_type");
        adapter = new FavoritesAdapter(mContext, goods);
        binding.favoritesList.setAdapter(adapter);
        binding.favoritesList.setXListViewListener(this);
        binding.favoritesList.setAutoLoadEnable(true);
        binding.favoritesList.setPullLoadEnable(false);
        binding.favoritesList.setPullRefreshEnable(true);
        binding.favoritesList.setFooterDividersEnabled(false);
        binding.favoritesList.setOnItemClickListener((parent, view1, position, id) -> {
            // position 0 is the list's header
            CollectionGoodItemEntity entity = goods.get(position - 1);
            if (editMode) {
                if (adapter.isSelected(entity.id)) {
                    adapter.selectedIds.remove(entity.id);
                    adapter.notifyDataSetChanged();
                    // After each toggle the listener gets true exactly when the selected count
                    // equals the loaded count, e.g. 10 ids selected out of 10 goods, and false
                    // otherwise.
                    if (adapter.selectedIds.size() == goods.size()) {
                        if (selectAllListener != null) {
                            selectAllListener.onSelectionChanged(true);
                        }
                    } else {
                        if (selectAllListener != null) {
                            selectAllListener.onSelectionChanged(false);
                        }
                    }
                } else {
                    adapter.selectId(entity.id);
                    adapter.notifyDataSetChanged();
                    if (adapter.selectedIds.size() == goods.size()) {
                        if (selectAllListener != null) {
                            selectAllListener.onSelectionChanged(true);
                        }
                    } else {
                        if (selectAllListener != null) {
                            selectAllListener.onSelectionChanged(false);
                        }
                    }
                }
            } else {
                // The "favorite_source_type" argument must be present, since equals is called on
                // it; "from_mine" opens the product, "from_topic" returns the item as the activity
                // result, and any other value asks the host to confirm sending it to a chat.
                if (sourceType.equals("from_mine")) {
                    Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                    intent.putExtra("extra_shop_id", entity.shopId);
                    intent.putExtra("extra_product_id", entity.item.id);
                    intent.putExtra("extra_product_image", entity.item.mainImage);
                    // The rebate kid extra is added only when the entity carries a non-empty kid.
                    if (!TextUtils.isEmpty(entity.kid)) {
                        intent.putExtra("extra_rebate_kid", entity.kid);
                    }
                    getActivity().startActivity(intent);
                } else if (sourceType.equals("from_topic")) {
                    Intent intent = new Intent();
                    intent.putExtra("favoriteType", "commodity");
                    intent.putExtra("favoriteData", entity);
                    getActivity().setResult(getActivity().RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    Product product = new Product(entity);
                    ((MineFavoritesActivity) getActivity()).confirmSelection(product, "发送商品到当前聊天？");
                }
                // Set after every non-edit tap, whichever branch ran, so the list is reloaded when
                // this fragment resumes.
                needRefresh = true;
            }
        });
        binding.defaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int loadingMode) {

            }

            @Override
            public void onRefresh(int refreshMode) {
                // Without a network the tap on the default view does nothing and the view stays as
                // it is.
                if (TelephoneUtil.isNetworkAvailable(getContext())) {
                    binding.defaultView.setMode(GCommonDefaultView.Mode.CUSTOM);
                    loadFavorites(0, 1);
                }
            }
        });
        // The initial page is requested only with a network; otherwise the network-error state is
        // shown and nothing loads until a refresh.
        if (TelephoneUtil.isNetworkAvailable(getContext())) {
            binding.defaultView.setMode(GCommonDefaultView.Mode.CUSTOM);
            loadFavorites(0, 1);
        } else {
            binding.defaultView.setMode(GCommonDefaultView.Mode.NETWORK);
            binding.defaultView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared right after starting the reload so a later resume does not reload again without
        // a new tap.
        if (needRefresh) {
            loadFavorites(0, 1);
            needRefresh = false;
        }
    }

    final void loadFavorites(int loadType, int pageNo) {
        // Stored in a field because the callback reads it; it holds the type of the most recent
        // call.
        this.loadType = loadType;
        Call<MineCollectionGoodsResponse> call = ServiceFactory.getInstance().createV2Service(MineService.class).getFavoriteGoodsV2(pageNo, 10);
        if (firstLoad) {
            showLoadingDialog();
            firstLoad = false;
        }
        call.enqueue(new ApiCallback<MineCollectionGoodsResponse>() {
            @Override
            protected void onSuccess(Response<MineCollectionGoodsResponse> response, Retrofit requestInfo) {
                // An empty page falls to the else branch just like a failed response.
                if (response.isSuccess() && response.body() != null && !ListUtils.isEmpty(response.body().data.collections)) {
                    dismissLoadingDialog();
                    binding.defaultView.setVisibility(View.GONE);
                    if (MineFavoriteCommodityFragment.this.loadType == 0) {
                        binding.favoritesList.stopRefresh();
                        goods.clear();
                        goods.addAll(response.body().data.collections);
                        pageIndex = 1;
                    } else {
                        binding.favoritesList.stopLoadMore();
                        goods.addAll(response.body().data.collections);
                        // Re-selects every loaded item, new ones included, e.g. 10 selected plus a
                        // 10-item page gives 20 selected.
                        if (selectAll) {
                            adapter.selectedIds.clear();
                            for (int i = 0; i < goods.size(); i++) {
                                adapter.selectId(goods.get(i).id);
                            }
                        }
                        pageIndex++;
                    }
                    if (adapter == null) {
                        adapter = new FavoritesAdapter(mContext, goods);
                        binding.favoritesList.setAdapter(adapter);
                    } else {
                        adapter.refresh(goods);
                    }
                    // A full page of 10 suggests more may follow, e.g. 10 items enable pull-load
                    // and 7 disable it.
                    if (response.body().data.collections.size() > 9) {
                        binding.favoritesList.setPullLoadEnable(true);
                    } else {
                        binding.favoritesList.setPullLoadEnable(false);
                    }
                    binding.favoritesList.stopLoadMore();
                    binding.favoritesList.stopRefresh();
                    // Re-enabled on every outcome so the next scroll to the bottom can request
                    // again.
                    canLoadMore = true;
                } else {
                    // Only an empty or failed first page clears the list; an empty later page just
                    // disables load-more and keeps what is loaded.
                    if (pageNo == 1) {
                        binding.defaultView.setVisibility(View.VISIBLE);
                        goods.clear();
                        adapter.refresh(goods);
                        // Needs a non-null body with an empty collection, so a failed first page
                        // with no body shows the default view without calling onEmpty.
                        if (notifyEmpty && emptyListener != null && response.body() != null
                                && ListUtils.isEmpty(response.body().data.collections)) {
                            emptyListener.onEmpty();
                        }
                    }
                    dismissLoadingDialog();
                    binding.favoritesList.setPullLoadEnable(false);
                    binding.favoritesList.stopLoadMore();
                    binding.favoritesList.stopRefresh();
                    canLoadMore = true;
                }
            }

            @Override
            protected void onError(int errorCode, String errorMsg, Retrofit requestInfo) {
                // Errors keep the current list untouched and only end the loading indicators.
                dismissLoadingDialog();
                binding.favoritesList.stopLoadMore();
                binding.favoritesList.stopRefresh();
                canLoadMore = true;
            }

            @Override
            public void onFailure(Throwable throwable) {
                dismissLoadingDialog();
                binding.favoritesList.stopLoadMore();
                binding.favoritesList.stopRefresh();
                canLoadMore = true;
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void onRefresh() {
        loadFavorites(0, 1);
    }

    @Override
    public void onLoadMore() {
        // Ignored while an append is running, e.g. after page 1 it requests page 2 and blocks
        // until that request's callback sets the flag again.
        if (canLoadMore) {
            loadFavorites(1, pageIndex + 1);
            canLoadMore = false;
        }
    }


    /**
     * Leaving edit mode drops all selections so they do not reappear on the next entry.
     */
    public final void setEditMode(boolean isEdit) {
        if (isEdit) {
            adapter.editMode = true;
            editMode = true;
        } else {
            adapter.editMode = false;
            adapter.selectedIds.clear();
            editMode = false;
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Clears the select-all state and all selections but leaves the edit-mode flags of both this
     * fragment and the adapter unchanged.
     */
    public final void exitEditMode() {
        selectAll = false;
        adapter.selectedIds.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除当前所有被选中的商品
     */
    public final void deleteSelected() {
        // Builds the ids from last to first joined by commas, e.g. selected 3, 7, 9 gives "9,7,3";
        // the trailing comma is removed before sending. With nothing selected no request is made.
        StringBuffer buffer = new StringBuffer();
        List<Long> ids = adapter.selectedIds;
        if (!ListUtils.isEmpty(ids)) {
            for (int i = ids.size() - 1; i >= 0; i--) {
                buffer.append(ids.get(i)).append(",");
            }
            buffer.deleteCharAt(buffer.length() - 1);
            Call<MResponse> call = ServiceFactory.getInstance().createService(MineService.class).deleteFavoriteGoods(buffer.toString());
            showLoadingDialog(call);
            call.enqueue(new Callback<MResponse>() {
                @Override
                public void onResponse(Response<MResponse> response, Retrofit requestInfo) {
                    if (response.isSuccess() && response.body() != null && response.body().isSuccess()) {
                        dismissLoadingDialog();
                        GCommonToast.show(getActivity(), getActivity().getResources().getString(R.string.mine_collect_str_success_delete));
                        adapter.selectedIds.clear();
                        // Makes the following reload report an empty list through emptyListener.
                        notifyEmpty = true;
                        // Only a select-all deletion also resets the host activity's edit state
                        // and leaves edit mode here.
                        if (selectAll) {
                            ((MineFavoritesActivity) getActivity()).resetEditState();
                            setEditMode(false);
                            selectAll = false;
                        }
                        // Reloads from page 1 so the deleted goods disappear and paging starts
                        // over.
                        loadFavorites(0, 1);
                    } else {
                        dismissLoadingDialog();
                        GCommonToast.show(getActivity(), getActivity().getResources().getString(R.string.mine_collect_str_fail_delete));
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // A network failure shows the same failure toast as a rejected response and
                    // keeps the selection.
                    dismissLoadingDialog();
                    GCommonToast.show(getActivity(), getActivity().getResources().getString(R.string.mine_collect_str_fail_delete));
                }
            });
        }
    }
}
