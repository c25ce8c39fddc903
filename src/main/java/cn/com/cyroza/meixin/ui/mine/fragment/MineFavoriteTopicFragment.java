/*
 * Shows the user's favorited topics as a paged list, 10 per request, and supports multi-select
 * deletion. loadTopics replaces the list on refresh (mode 0, page 1) or appends on load-more (mode
 * 1, next page), and canLoadMore lets only one load-more run at a time. Edit mode sets isShow on
 * every entity, TopicClickListener toggles isIdSelect, and collectSelectedIds gathers the chosen
 * ids for deleteSelected, which reloads page 1 afterwards. Outside edit mode, a click either hands
 * the topic to the host activity or opens its detail for a result, and onActivityResult then
 * patches or removes the clicked entry.
 */
package cn.com.cyroza.meixin.ui.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.databinding.MineFavoritesTopicFragmentBinding;
import app.holder.MineCollectTopicViewHolder;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.IMService;
import cn.com.cyroza.meixin.api.service.MineService;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.share.Topic;
import cn.com.cyroza.meixin.entity.response.mine.response.MineCollectTopicResponse;
import cn.com.cyroza.meixin.entity.response.mine.response.MineCollectTopicResponse.CollectionTopicEntity;
import cn.com.cyroza.meixin.ui.mine.activity.MineFavoritesActivity;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivity;
import com.mx.widget.GCommonDefaultView;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

/**
 * Mine collect topic related
 */

public class MineFavoriteTopicFragment extends GBaseFragment implements XListView.IXListViewListener {

    /**
     * State shared with the item-click listener: binding, selectMode, selectedIds, adapter,
     * sourceType and clickedEntity are read or written from TopicClickListener and
     * EmptyRetryListener, so they stay package-visible.
     */
    MineFavoritesTopicFragmentBinding binding;
    /**
     * Backing list for the adapter: the same instance is passed to GBaseAdapter and re-set through
     * setItems, so every change made here is what the list shows.
     */
    public ArrayList<CollectionTopicEntity> topicList;
    /**
     * Last page merged into topicList; reset to 1 on refresh, so load-more requests pageNumber +
     * 1.
     */
    private int pageNumber;
    /**
     * 0 replaces the list, anything else appends; the callback reads this field when the response
     * arrives rather than a captured value.
     */
    private int loadMode;
    boolean selectMode;
    /**
     * Starts false, so load-more is ignored until the first response; it is set back to true by
     * every callback outcome.
     */
    private boolean canLoadMore = false;
    public boolean allSelected = false;
    ArrayList<String> selectedIds = new ArrayList<>();
    public GBaseAdapter adapter;
    /**
     * Keeps checkboxes visible across reloads; set together with selectMode but read only by
     * loadTopics.
     */
    private boolean showCheckBoxes = false;
    public MineFavoriteShopFragment.OnSelectionChangeListener selectionListener;
    /**
     * Snapshot written by collectSelectedIds, either the adapter's items or topicList.
     */
    public ArrayList<CollectionTopicEntity> adapterItems;
    /**
     * Called only when a reload after a partial deletion finds page 1 empty.
     */
    public MineFavoriteShopFragment.OnEmptyListener emptyListener;

    /**
     * Ensures the loading dialog is shown only for the first request, not for pull-refresh or
     * load-more.
     */
    private boolean firstLoad = true;
    /**
     * Set after a successful deletion that was not select-all, so the reload that follows
     * re-enters edit mode.
     */
    private boolean needsRefresh;
    String sourceType;
    /**
     * Entry opened for detail; onActivityResult updates or removes it in place.
     */
    CollectionTopicEntity clickedEntity;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_mine_favorites_topic;
    }

    @Override
    protected void initViews(View view) {
        binding = DataBindingUtil.bind(view);
        binding.emptyView.setCustomCenterTitle(getString(R.string.mine_collect_none));
        binding.emptyView.setRetryButtonVisiable(false); // its retry loads nothing
        topicList = new ArrayList<>();
        // Requires the fragment to have been created with an arguments bundle; the value later
        // selects the click behaviour.
        sourceType = getArguments().getString("favorite_source_type");

        binding.listView.setXListViewListener(this);
        binding.listView.setAutoLoadEnable(true);
        binding.listView.setPullLoadEnable(false);
        binding.listView.setPullRefreshEnable(true);
        binding.listView.setFooterDividersEnabled(false);
        binding.listView.setOnItemClickListener(new TopicClickListener(this));

        binding.emptyView.setRetryListener(new EmptyRetryListener(this));

        // Without a network no request is made and the empty view shows its network mode instead.
        if (TelephoneUtil.isNetworkAvailable(getContext())) {
            binding.emptyView.setMode(GCommonDefaultView.Mode.CUSTOM);
            loadTopics(0, 1);
        } else {
            binding.emptyView.setMode(GCommonDefaultView.Mode.NETWORK);
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one used by TopicClickListener; a null clickedEntity means no
        // detail was opened from here.
        if (resultCode == Activity.RESULT_OK && requestCode == 0 && clickedEntity != null) {
            boolean isCollect = false;
            int replyCount = 0;
            // With no result data the flag stays false and the reply count 0, so the entry is
            // updated to 0 replies rather than removed.
            if (data != null) {
                replyCount = data.getIntExtra("topic_reply_count", 0);
                isCollect = data.getBooleanExtra("topic_collect_status", false);
            }
            if (isCollect) {
                // A true collect-status flag from the detail screen removes the entry from the
                // adapter.
                adapter.removeItem(clickedEntity);
            } else {
                clickedEntity.topic.setTotalQuantity(replyCount);
                clickedEntity.topic.setUpdated(true);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 进入到编辑模式中，显示多选按钮
     */
    public final void enterEditMode() {
        showCheckBoxes = true;
        selectMode = true;
        // On an empty list the mode flags are still set, so items loaded later inherit isShow
        // through loadTopics.
        if (!ListUtils.isEmpty(topicList)) {
            for (int i = 0; i < topicList.size(); i++) {
                topicList.get(i).isShow = true;
            }
            adapter.setItems(topicList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 退出编辑模式
     */
    public final void exitEditMode() {
        showCheckBoxes = false;
        selectMode = false;
        if (!ListUtils.isEmpty(topicList)) {
            for (int i = 0; i < topicList.size(); i++) {
                topicList.get(i).isShow = false;
            }
            adapter.setItems(topicList);
        }
    }

    /**
     * 清除选择状态
     */
    public final void clearSelection() {

        allSelected = false;
        if (!ListUtils.isEmpty(adapter.getItems())) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                // Clears both check flags but leaves isShow, so checkboxes stay visible while edit
                // mode continues.
                topicList.get(i).isCheck = false;
                topicList.get(i).isIdSelect = false;
            }
            adapter.setItems(topicList);
        }
    }

    /**
     * 获得话题的id集合
     */
    public final void collectSelectedIds() {
        selectedIds.clear();
        // Falls back to topicList before the first successful load has created the adapter.
        adapterItems = adapter == null ? topicList : (ArrayList) adapter.getItems();
        for (int i = 0; i < adapterItems.size(); i++) {
            if (adapterItems.get(i).isIdSelect) {
                selectedIds.add(String.valueOf(adapterItems.get(i).topic.getId()));
            }
        }
    }

    /**
     * Deletes the selected topics from the favorites.
     */
    public final void deleteSelected() {
        collectSelectedIds();
        final StringBuffer str = new StringBuffer();
        // Local alias of the field that collectSelectedIds just filled.
        final List<String> selectedIds = this.selectedIds;
        if (!ListUtils.isEmpty(selectedIds)) {
            // Walks backwards, so selected ids 5, 8, 13 build "13,8,5,".
            for (int i = selectedIds.size() - 1; i >= 0; --i) {
                str.append(selectedIds.get(i) + ",");
            }
            // The trailing comma is dropped; the list is non-empty here, so at least one character
            // exists.
            str.deleteCharAt(str.length() - 1);
            //开始调用接口删除
            Call<MResponse> call = ServiceFactory.getInstance().createService(IMService.class).collectTopicOrCancel("1", str.toString(), 2, GomeUser.user().getToken());
            showLoadingDialog(call);
            //IM 关注话题或取消话题
            call.enqueue(new Callback<MResponse>() {
                @Override
                public void onResponse(Response<MResponse> response, Retrofit requestInfo) {
                    // Deletion counts as done only if both the HTTP call and the response body
                    // report success.
                    if (response.isSuccess() && response.body().isSuccess()) {
                        dismissLoadingDialog();
                        GCommonToast.show(getActivity(), R.string.mine_collect_str_success_delete);
                        needsRefresh = true;
                        // After deleting everything, the host activity resets its edit state and
                        // every local flag is cleared, so the reload does not re-enter edit mode.
                        if (allSelected == true) {
                            ((MineFavoritesActivity) getActivity()).resetEditState();
                            showCheckBoxes = false;
                            selectMode = false;
                            allSelected = false;
                            needsRefresh = false;
                        }
                        // Reloads from page 1 so the list drops the deleted topics.
                        loadTopics(0, 1);
                    } else {
                        dismissLoadingDialog();
                        GCommonToast.show(getActivity(), R.string.mine_collect_str_fail_delete);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    dismissLoadingDialog();
                    GCommonToast.show(getActivity(), R.string.mine_collect_str_fail_delete);
                }
            });
        }
    }

    final void loadTopics(final int mode, int page) {
        loadMode = mode;
        // Page size is fixed at 10, matching the full-page test further down.
        Call<MineCollectTopicResponse> collectTopicList = ServiceFactory.getInstance().createService(MineService.class).getCollectTopicListv2(page, 10);
        if (firstLoad) {
            showLoadingDialog();
            firstLoad = false;
        }
        collectTopicList.enqueue(new ApiCallback<MineCollectTopicResponse>() {
            @Override
            protected void onSuccess(Response<MineCollectTopicResponse> response, Retrofit requestInfo) {
                if (response.isSuccess() && response.body() != null && response.body().data != null) {
                    // Entries with id 0 are dropped first, so a page holding only such entries is
                    // handled as empty.
                    removeInvalidEntries(response.body().data.collections);
                    if (!ListUtils.isEmpty(response.body().data.collections)) {
                        dismissLoadingDialog();
                        binding.emptyView.setVisibility(View.GONE);
                        if (loadMode == 0) {
                            binding.listView.stopRefresh();
                            topicList.clear();
                            topicList.addAll(response.body().data.collections);
                            // A refresh restarts paging; the next load-more asks for page 2.
                            pageNumber = 1;
                        } else {
                            binding.listView.stopLoadMore();
                            topicList.addAll(response.body().data.collections);
                            pageNumber++;
                        }
                        //选择状态下进行全选后继续刷新操作
                        if (allSelected == true) {
                            for (int i = 0; i < topicList.size(); i++) {
                                topicList.get(i).isCheck = true;
                                topicList.get(i).isIdSelect = true;
                            }
                        }
                        //可以编辑状态下继续刷新
                        if (showCheckBoxes == true) {
                            for (int i = 0; i < topicList.size(); i++) {
                                topicList.get(i).isShow = true;
                            }
                        }
                        // The adapter is created on the first non-empty response and shares
                        // topicList.
                        if (adapter == null) {
                            adapter = new GBaseAdapter(mContext, MineCollectTopicViewHolder.class, topicList);
                            binding.listView.setAdapter(adapter);
                        } else {
                            adapter.setItems(topicList);
                        }
                        //编辑状态刷新数据后仍保持
                        if (needsRefresh == true) {
                            enterEditMode();
                        }

                        // A page counted after filtering as 10 entries (more than 9) enables
                        // load-more; 7 entries disables it as the last page.
                        if (response.body().data.collections.size() > 9) {
                            binding.listView.setPullLoadEnable(true);
                        } else {
                            binding.listView.setPullLoadEnable(false);
                        }
                    } else {
                        // An empty first page clears the list and shows the empty view; an empty
                        // later page only stops further loading.
                        if (page == 1) {
                            binding.emptyView.setVisibility(View.VISIBLE);
                            topicList.clear();
                            if (adapter != null) adapter.setItems(topicList);
                            if (needsRefresh && emptyListener != null && ListUtils.isEmpty(response.body().data.collections)){
                                emptyListener.onEmpty();
                            }
                        }
                        dismissLoadingDialog();
                        binding.listView.setPullLoadEnable(false);
                    }
                } else {
                    if (page == 1) {
                        binding.emptyView.setVisibility(View.VISIBLE);
                    }
                    dismissLoadingDialog();
                    binding.listView.setPullLoadEnable(false);
                }
                // Both footer and header indicators stop whatever the outcome, since either a
                // refresh or a load-more may be pending.
                binding.listView.stopLoadMore();
                binding.listView.stopRefresh();
                // Re-arms load-more after any response, including an empty or unsuccessful one.
                canLoadMore = true;
            }

            @Override
            protected void onError(int code, String msg, Retrofit requestInfo) {
                dismissLoadingDialog();
                binding.listView.stopLoadMore();
                binding.listView.stopRefresh();
                canLoadMore = true;
            }

            @Override
            public void onFailure(Throwable throwable) {
                dismissLoadingDialog();
                binding.listView.stopLoadMore();
                binding.listView.stopRefresh();
                canLoadMore = true;
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Removes entries whose id is 0 from the given list in place; a null or empty list is left as
     * is.
     */
    public static void removeInvalidEntries(List<MineCollectTopicResponse.CollectionTopicEntity> entries) {
        if (entries != null && entries.size() > 0) {
            List toRemove = new ArrayList();
            for (MineCollectTopicResponse.CollectionTopicEntity entry : entries) {
                if (entry.id == 0) {
                    toRemove.add(entry);
                }
            }
            if (toRemove.size() > 0) {
                entries.removeAll(toRemove);
            }
        }
    }

    @Override
    public void onRefresh() {
        loadTopics(0, 1);
    }

    @Override
    public void onLoadMore() {
        // Ignores repeated load-more triggers until the pending request's callback runs.
        if (canLoadMore) {
            loadTopics(1, pageNumber + 1);
            canLoadMore = false;
        }
    }

    /**
     * Item clicks are resolved in order: selection toggling in select mode, hand-off to the host
     * when picking a topic to send, otherwise opening the detail screen.
     */
    static final class TopicClickListener implements AdapterView.OnItemClickListener {
        final MineFavoriteTopicFragment fragment;

        TopicClickListener(MineFavoriteTopicFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (this.fragment.selectMode) {
                // The adapter index is the list position minus one, so position 1 reads item 0.
                if (((MineCollectTopicResponse.CollectionTopicEntity)this.fragment.adapter.getItem(position - 1)).isIdSelect) {
                    ((MineCollectTopicResponse.CollectionTopicEntity)this.fragment.adapter.getItem(position - 1)).isIdSelect = false;
                    this.fragment.adapter.notifyDataSetChanged();
                    this.fragment.collectSelectedIds();
                    // When the selected count equals the item count the listener is told
                    // everything is selected; allSelected changes only if a listener is set.
                    if (this.fragment.selectedIds.size() == this.fragment.adapter.getItems().size()) {
                        if (this.fragment.selectionListener != null) {
                            this.fragment.allSelected = true;
                            this.fragment.selectionListener.onSelectionChanged(true);
                        }
                    } else if (this.fragment.selectionListener != null) {
                        this.fragment.selectionListener.onSelectionChanged(false);
                        this.fragment.allSelected = false;
                    }
                } else {
                    ((MineCollectTopicResponse.CollectionTopicEntity)this.fragment.adapter.getItem(position - 1)).isIdSelect = true;
                    this.fragment.adapter.notifyDataSetChanged();
                    this.fragment.collectSelectedIds();
                    if (this.fragment.selectedIds.size() == this.fragment.adapter.getItems().size()) {
                        if (this.fragment.selectionListener != null) {
                            this.fragment.selectionListener.onSelectionChanged(true);
                            this.fragment.allSelected = true;
                        }
                    } else if (this.fragment.selectionListener != null) {
                        this.fragment.selectionListener.onSelectionChanged(false);
                        this.fragment.allSelected = false;
                    }
                }
            } else if (TextUtils.equals(this.fragment.sourceType, "from_topic_select")) {
                // In picking mode the entity is wrapped in a Topic and the host activity asks for
                // confirmation before sending it.
                Topic topic = new Topic((MineCollectTopicResponse.CollectionTopicEntity)this.fragment.adapter.getItem(position - 1));
                ((MineFavoritesActivity)this.fragment.getActivity()).confirmSelection(topic, "发送话题到当前聊天？");
            } else if (((MineCollectTopicResponse.CollectionTopicEntity)this.fragment.adapter.getItem(position - 1)).topic.getAuditState() != 3) {
                Intent intent = new Intent(this.fragment.getActivity(), TopicDetailActivity.class);
                // Stored before launching so onActivityResult knows which entry to update.
                this.fragment.clickedEntity = (MineCollectTopicResponse.CollectionTopicEntity)this.fragment.adapter.getItem(position - 1);
                intent.putExtra("topicId", this.fragment.clickedEntity.topic.getId());
                this.fragment.startActivityForResult(intent, 0);
            } else {
                GCommonToast.show(this.fragment.getContext(), "此话题审核未通过");
            }
        }
    }

    /**
     * The empty view's refresh reloads page 1 only when a network is available; onRetry does
     * nothing.
     */
    static final class EmptyRetryListener implements GCommonDefaultView.OnRetryListener {
        final MineFavoriteTopicFragment fragment;

        EmptyRetryListener(MineFavoriteTopicFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onRefresh(int type)
        {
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
}
