package cn.com.cyroza.meixin.ui.seller.orderandother.activity.comments;

import app.seller.aftersales.ManagerCommentsViewHolder;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.databinding.CommentsListBinding;
import app.databinding.MineShopSingleTitleRightBinding;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.ManagerCommentsEntity;
import cn.com.cyroza.meixin.utils.GUtils;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.GBaseAdapterBindingCompat;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.utils.UnReadCountUtils;
import com.mx.im.history.utils.UpdateMsgManager;
import com.mx.im.view.activity.ImActivity;
import com.mx.widget.GCommonDefaultView;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

/**
 * 卖家评价列表
 */
public class CommentsListActivity extends GBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener, GCommonTitleBar.OnTitleBarListener {

    CommentsListBinding binding;
    private List<ManagerCommentsEntity.ManagerCommentsList> commentList;
    private GBaseAdapterBindingCompat<ManagerCommentsEntity.ManagerCommentsList> adapter;//评价列表适配器
    private int requestType;//当前请求类型
    private int filterType = 0;
    private boolean canLoadMore = false;
    private int pageNo = 1;//页码
    private MineShopSingleTitleRightBinding titleBinding;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.managerorder_commentslist_layout);
        binding.titleBar.setListener(this);
        commentList = new ArrayList<>();
        binding.commentsList.setOnItemClickListener(this);
        binding.commentsList.setXListViewListener(refreshListener);
        binding.commentsList.setAutoLoadEnable(true);
        binding.commentsList.setPullLoadEnable(false);
        binding.commentsList.setPullRefreshEnable(true);
        titleBinding = DataBindingUtil.bind(binding.titleBar.getRightCustomView());
        titleBinding.messageIcon.setOnClickListener(CommentsListActivity.this);
        UpdateMsgManager.getInstance(this).addUpdateMsgNumWatcher(msgNumListener);
        binding.noCommentsView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int mode) {

            }

            @Override
            public void onRefresh(int mode) {
                if (TelephoneUtil.isNetworkAvailable(CommentsListActivity.this)) {
                    binding.noCommentsView.setMode(GCommonDefaultView.Mode.CUSTOM);
                    loadComments(0, 1);
                }
            }
        });
        if (TelephoneUtil.isNetworkAvailable(this)) {
            loadComments(0, 1);
        } else {
            binding.noCommentsView.setVisibility(View.VISIBLE);
            binding.noCommentsView.setMode(GCommonDefaultView.Mode.NETWORK);
        }
    }

    /**
     * 评论列表
     */
    public final void loadComments(final int requestType, final int pageNo) {
        if (!GUtils.checkConnectStatus(this)) {
            GCommonToast.show(this, "网络连接断开");
            return;
        }
        // Stored for the callback; a refresh started while a load-more is pending switches how
        // that earlier reply is merged.
        CommentsListActivity.this.requestType = requestType;
        // filterType is always 0 here; page size 10 pairs with the more-than-9 check that enables
        // pull-to-load.
        Call<ManagerCommentsEntity> apiCall = ServiceFactory.getInstance().getOrderService().commentsListService(10, pageNo, 1000001, filterType, 1, "2");
        showLoadingDialog();
        apiCall.enqueue(new Callback<ManagerCommentsEntity>() {
            @Override
            public void onResponse(Response<ManagerCommentsEntity> response, Retrofit requestInfo) {
                dismissLoadingDialog();
                // Unlike the detail screen, an empty but non-null list still replaces the data and
                // hides the empty view.
                if (response != null && response.body().isSuccess() && response.body().getData() != null) {
                    binding.noCommentsView.setVisibility(View.GONE);
                    List<ManagerCommentsEntity.ManagerCommentsList> items = response.body().getData();
                    if (CommentsListActivity.this.requestType == 0) {
                        binding.commentsList.stopRefresh();
                        commentList.clear();
                        commentList.addAll(items);
                        CommentsListActivity.this.pageNo = 1;
                    } else {
                        binding.commentsList.stopLoadMore();
                        commentList.addAll(items);
                        CommentsListActivity.this.pageNo = CommentsListActivity.this.pageNo + 1;
                    }
                    if (adapter == null) {
                        adapter = new GBaseAdapterBindingCompat<>(CommentsListActivity.this, ManagerCommentsViewHolder.class, commentList);
                        binding.commentsList.setAdapter(adapter);
                    } else {
                        adapter.setItems(commentList);
                    }
                    if (items.size() > 9) {
                        binding.commentsList.setPullLoadEnable(true);
                    } else {
                        binding.commentsList.setPullLoadEnable(false);
                    }
                } else {
                    // This reads the requested page, not the field, so the empty view only appears
                    // when a first page fails, never on a failed append.
                    if (pageNo == 1) {
                        binding.noCommentsView.setVisibility(View.VISIBLE);
                    }
                }
                binding.commentsList.stopRefresh();
                binding.commentsList.stopLoadMore();
                canLoadMore = true;
            }

            @Override
            public void onFailure(Throwable t) {
                binding.commentsList.stopRefresh();
                binding.commentsList.stopLoadMore();
                dismissLoadingDialog();
                canLoadMore = true;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CommentsDetalisActivity.class);
        // Position 0 is the header or list refresh row, so items start at position 1; the
        // subtraction maps back into commentList.
        intent.putExtra("name", commentList.get(position-1).getProductName());
        intent.putExtra("money", commentList.get(position-1).getPrice());
        intent.putExtra("count", commentList.get(position-1).getMonthBuyCount());
        intent.putExtra("rat",commentList.get(position-1).getScore());
        intent.putExtra("id",commentList.get(position-1).getProductId());
        intent.putExtra("image",commentList.get(position-1).getImage());
        startActivity(intent);
    }

    @Override
    public void onClicked(View v, int what, String extra) {
        switch (what) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                finish();
                break;
            default:
                break;
        }
    }

    private UpdateMsgManager.UpdateMsgNumListener msgNumListener = new UpdateMsgManager.UpdateMsgNumListener() {
        @Override
        public void onUpdateMsgNum(String unReadCount) {
            updateMessageBadge(unReadCount);
        }
    };

    /**
     * An empty count is replaced by the locally cached unread value, which is how onResume
     * refreshes the badge.
     */
    private void updateMessageBadge(String messageCount) {
        if (GomeUser.user().isLogined()) {
            if (TextUtils.isEmpty(messageCount)) {
                messageCount = UnReadCountUtils.ifShowUnReadCount();
            }
            if ("0".equals(messageCount)) {
                titleBinding.msgNumText.setVisibility(View.INVISIBLE);
                titleBinding.unreadBadge.setVisibility(View.INVISIBLE);
            } else if ("100".equals(messageCount)) {
                titleBinding.msgNumText.setVisibility(View.INVISIBLE);
                titleBinding.unreadBadge.setVisibility(View.VISIBLE);
            } else {
                titleBinding.unreadBadge.setVisibility(View.INVISIBLE);
                titleBinding.msgNumText.setVisibility(View.VISIBLE);
                titleBinding.msgNumText.setText(messageCount);
            }
        } else {
            titleBinding.unreadBadge.setVisibility(View.INVISIBLE);
            titleBinding.msgNumText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The watcher is registered on a shared manager, so it must be removed here or it keeps
        // this activity alive.
        UpdateMsgManager.getInstance(this).removeWatcher(msgNumListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mine_message:
                if (GomeUser.user().isLogined()) {
                    ImActivity.toImActivity(this);
                } else {
                    GomeUser.user().requestLogin(this);
                }
                break;
            default:break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateMessageBadge("");
    }

    /**
     * 添加下拉刷新事件
     */
    XListView.IXListViewListener refreshListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // Clearing before reloading lets the list show empty during refresh; with no adapter
            // yet there is nothing to clear.
            if (adapter != null) {
                commentList.clear();
                adapter.notifyDataSetChanged();
            }
            loadComments(0, 1);
        }

        @Override
        public void onLoadMore() {
            // canLoadMore starts false and becomes true only after the first reply, so no
            // load-more runs before the first page arrives.
            if (canLoadMore) {
                loadComments(1, pageNo + 1);
                canLoadMore = false;
            }
        }
    };
}
