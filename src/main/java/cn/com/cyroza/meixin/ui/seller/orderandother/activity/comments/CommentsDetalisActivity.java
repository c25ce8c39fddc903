/*
 * Shows a product header built from intent extras above a paged list of its comments fetched from
 * the order service. A refresh (request type 0) loads page 1 and replaces the list, while
 * load-more (type 1) asks for the page after pageNo and appends it. The response callback reads
 * the requestType and pageNo fields to decide how to merge results, and canLoadMore keeps
 * load-more from starting again before the last request settles. The title bar's left button
 * closes the screen.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.activity.comments;

import app.seller.aftersales.CommentsDetalisViewHolder;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.databinding.CommentsDetailsBinding;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.CommentsDetalisListEntity;
import cn.com.cyroza.meixin.utils.GUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.GBaseAdapterBindingCompat;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

/**
 * 卖家评价详情页面
 */
public class CommentsDetalisActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener, XListView.IXListViewListener {

    private CommentsDetailsBinding binding;
    private GBaseAdapterBindingCompat<CommentsDetalisListEntity.CommentsDetalisList.commentList> adapter;
    private Context context;
    private List<CommentsDetalisListEntity.CommentsDetalisList.commentList> commentList;
    private SimpleDraweeView imageView;
    private TextView titleView;
    private TextView moneyView;
    private String productName;
    private String price;
    private String productId;
    private String imageUrl;
    /**
     * 0 means refresh, 1 means load more; the callback reads this field rather than the parameter,
     * so it sees the type of the most recent call.
     */
    private int requestType;//当前请求类型
    /**
     * Starts false, so load-more is ignored until the first request ends in a response, a failure
     * or the no-network check.
     */
    private boolean canLoadMore = false;
    /**
     * Last page loaded successfully; it only changes in the callback, so a failed load-more asks
     * for the same page again.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_managercomments_commentsdetails_layout);
        context = this;
        commentList = new ArrayList<>();
        productName = getIntent().getStringExtra("name");
        price = getIntent().getStringExtra("money");
        productId = getIntent().getStringExtra("id");
        imageUrl = getIntent().getStringExtra("image");
        binding.titleBar.setListener(this);
        // The header repeats the list-item layout to show the product itself, filled once from the
        // "name", "money" and "image" extras.
        View headView = LayoutInflater.from(this).inflate(R.layout.listitem_sellercommentslist, null);
        titleView = (TextView) headView.findViewById(R.id.tv_commentsitem_title);
        moneyView = (TextView) headView.findViewById(R.id.tv_commentsitem_money);
        imageView = (SimpleDraweeView) headView.findViewById(R.id.iv_commentsitem_img);
        titleView.setText(productName);
        moneyView.setText("￥" + price);
        binding.commentsList.addHeaderView(headView);
        GImageLoader.displayResizeUrl(context, imageView, imageUrl, ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
        binding.commentsList.setXListViewListener(this);
        binding.commentsList.setAutoLoadEnable(true);
        // Pull-to-load stays off until a response returns a full page.
        binding.commentsList.setPullLoadEnable(false);
        binding.commentsList.setPullRefreshEnable(true);
        loadComments(0, 1);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads page 1 as a refresh; the header still shows the extras read in onCreate.
        loadComments(0, 1);
    }

    private void loadComments(final int requestType, int pageNo) {
        // Without a connection the list's refresh and load-more indicators are stopped and the
        // gate reopened, so the user can retry.
        if (!GUtils.checkConnectStatus(context)) {
            GCommonToast.show(context, "请检查网络！");
            binding.commentsList.stopRefresh();
            binding.commentsList.stopLoadMore();
            canLoadMore = true;
            return;
        }
        CommentsDetalisActivity.this.requestType = requestType;
        // Requests 10 comments per page for the given page number.
        Call<CommentsDetalisListEntity> apiCall = ServiceFactory.getInstance().getOrderService().commentsDetalisService(10, pageNo, 1000001, productId, "2");
        showLoadingDialog();
        apiCall.enqueue(new Callback<CommentsDetalisListEntity>() {
            @Override
            public void onResponse(Response<CommentsDetalisListEntity> response, Retrofit requestInfo) {
                dismissLoadingDialog();
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    if (response.body().getData() != null) {
                        // An empty or missing list leaves the shown comments, pageNo and pull-load
                        // state as they were.
                        if (!ListUtils.isEmpty(response.body().getData().commentList)) {
                            List<CommentsDetalisListEntity.CommentsDetalisList.commentList> items = response.body().getData().commentList;
                            if (CommentsDetalisActivity.this.requestType == 0) {
                                commentList.clear();
                                commentList.addAll(items);
                                // Example: after a refresh pageNo is 1, and load-more asks for
                                // page 2; if it succeeds pageNo becomes 2, so the next load-more
                                // asks for page 3.
                                CommentsDetalisActivity.this.pageNo = 1;
                                binding.commentsList.stopRefresh();
                            } else {
                                commentList.addAll(items);
                                CommentsDetalisActivity.this.pageNo = CommentsDetalisActivity.this.pageNo + 1;
                                binding.commentsList.stopLoadMore();
                            }
                            // The adapter is made once with the shared commentList and later
                            // handed the same list again.
                            if (adapter == null) {
                                adapter = new GBaseAdapterBindingCompat<>(context, CommentsDetalisViewHolder.class, commentList);
                                binding.commentsList.setAdapter(adapter);
                            } else {
                                adapter.setItems(commentList);
                            }
                            // A page of 10 items means more may follow, so pull-load stays on; 9
                            // or fewer is the last page, so it turns off.
                            if (items.size() > 9) {
                                binding.commentsList.setPullLoadEnable(true);
                            } else {
                                binding.commentsList.setPullLoadEnable(false);
                            }
                        }
                    }
                }
                // Runs on every response, including failed or empty ones, so the indicators never
                // stay spinning.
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
    public void onRefresh() {
        loadComments(0, 1);
    }

    @Override
    public void onLoadMore() {
        // Closes the gate before the request so repeated scroll triggers do not fetch the same
        // page twice; the callback reopens it.
        if (canLoadMore) {
            canLoadMore = false;
            loadComments(1, pageNo + 1);
        }
    }

    @Override
    public void onClicked(View v, int what, String extra) {
        switch (what) {
            // Only the left button is handled, and it finishes the activity.
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                finish();
                break;
            default:
                break;
        }
    }
}
