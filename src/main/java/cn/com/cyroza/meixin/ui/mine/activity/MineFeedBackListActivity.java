/*
 * Shows a paged list of the user's feedback entries, fetched through a Retrofit call and shown in
 * a pull-to-refresh XListView. onCreate wires up the title bar, the list and the placeholder view.
 * It then loads page 1 if the network is available, or shows a network placeholder if not.
 * loadFeedbacks is the single loader: a NORMAL pull replaces the list and resets page to 1, and an
 * UPDATE pull appends to it and advances page. canLoadMore keeps a second load-more from firing
 * until a response arrives, and onStart reloads when a shared flag records a successful publish.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.MineService;
import cn.com.cyroza.meixin.entity.response.mine.entity.Feedback;
import cn.com.cyroza.meixin.entity.response.mine.response.FeedbackResponse;
import cn.com.cyroza.meixin.ui.mine.adapter.FeedbackViewHolder;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.mx.widget.GCommonDefaultView;

import app.databinding.MineFeedBackListBinding;

import api.client.ServiceFactory;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

public class MineFeedBackListActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener,
        XListView.IXListViewListener {

    MineFeedBackListBinding binding;
    List<Feedback> feedbacks;
    GBaseAdapter<Feedback> feedbackAdapter;
    /**
     * Last page loaded; the next load-more requests page + 1.
     */
    private int page = 1;
    /**
     * Starts false, so no load-more can fire before the first response arrives; set true on any
     * response or failure and cleared when onLoadMore sends a request.
     */
    private boolean canLoadMore = false;
    /**
     * Only the most recently enqueued call; each loadFeedbacks overwrites it, so onDestroy cancels
     * just that one.
     */
    private Call<FeedbackResponse> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(mContext, R.layout.activity_mine_feed_back_list);
        feedbacks = new ArrayList<>();

        binding.titleBar.setListener(this);
        binding.listView.setPullRefreshEnable(true);
        binding.listView.setPullLoadEnable(true);
        binding.listView.setAutoLoadEnable(true);
        binding.listView.setXListViewListener(this);
        binding.listView.setFooterDividersEnabled(false);

        // The placeholder's refresh reloads page 1 only when the network is up; its retry button
        // opens the publish screen, matching the "new feedback" text set when the list is empty.
        binding.defaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRefresh(int pullModel) {
                if (TelephoneUtil.isNetworkAvailable(MineFeedBackListActivity.this)) {
                    binding.defaultView.setMode(GCommonDefaultView.Mode.CUSTOM);
                    loadFeedbacks(PullModel.NORMAL, 1, true);
                }
            }

            @Override
            public void onRetry(int pullModel) {
                Intent intent = new Intent(MineFeedBackListActivity.this, MineFeedBackPublishActivity.class);
                startActivity(intent);
            }
        });

        if (TelephoneUtil.isNetworkAvailable(this)) {
            loadFeedbacks(PullModel.NORMAL, 1, true);
        } else {
            binding.defaultView.setVisibility(View.VISIBLE);
            binding.defaultView.setMode(GCommonDefaultView.Mode.NETWORK);
            // Hides the title bar's right text, which otherwise opens the publish screen.
            binding.titleBar.getRightTextView().setVisibility(View.GONE);
        }
    }

    public final void loadFeedbacks(final int pullModel, final int requestPage, boolean isNeedDlg) {
        // Asks for requestPage with a page size of 10; the third argument is a fixed value passed
        // as is.
        call = ServiceFactory.getInstance().createService(MineService.class)
                .getFeedBackList(requestPage, 10, 1000001L);
        if (isNeedDlg) {
            showLoadingDialog();
        }
        call.enqueue(new Callback<FeedbackResponse>() {
            @Override
            public void onResponse(Response<FeedbackResponse> response, Retrofit request) {
                // Needs an HTTP success, a non-null body and the body's own success flag; anything
                // else falls to the last branch.
                if (response.isSuccess() && response.body() != null && response.body().isSuccess()) {
                    if (response.body().getData() != null && response.body().getData().getList().size() > 0) {
                        dismissLoadingDialog();
                        binding.defaultView.setVisibility(View.GONE);
                        binding.titleBar.getRightTextView().setVisibility(View.VISIBLE);
                        // A full page of 10 keeps pull-to-load enabled, while 7 items, for
                        // example, disable it because no later page is expected.
                        if (response.body().getData().getList().size() > 9) {
                            binding.listView.setPullLoadEnable(true);
                        } else {
                            binding.listView.setPullLoadEnable(false);
                        }
                        // NORMAL replaces the whole list, so a refresh drops everything loaded by
                        // earlier load-more calls.
                        if (pullModel == PullModel.NORMAL) {
                            feedbacks.clear();
                            feedbacks.addAll(response.body().getData().getList());

                            binding.listView.stopRefresh();
                            page = 1;
                        } else {
                            // UPDATE appends and bumps page, so after page 2 arrives, page goes
                            // from 1 to 2 and the next request asks for 3.
                            feedbacks.addAll(response.body().getData().getList());
                            binding.listView.stopLoadMore();
                            page++;
                        }

                        // The adapter is built once over the feedbacks list; later loads pass the
                        // same list back through setItems.
                        if (feedbackAdapter == null) {
                            feedbackAdapter = new GBaseAdapter<Feedback>(MineFeedBackListActivity.this, FeedbackViewHolder.class, feedbacks);
                            binding.listView.setAdapter(feedbackAdapter);
                        } else {
                            feedbackAdapter.setItems(feedbacks);
                        }

                    } else {
                        dismissLoadingDialog();
                        // An empty first page shows the "no feedback" placeholder, while an empty
                        // later page only turns off further load-more.
                        if (pullModel == PullModel.NORMAL) {
                            binding.defaultView.setCustomCenterTitle(getString(R.string.acct_feedback_none));
                            binding.defaultView.setMode(GCommonDefaultView.Mode.CUSTOM);
                            binding.defaultView.setRetryButtonText(getString(R.string.acct_feedback_new));
                            binding.defaultView.setVisibility(View.VISIBLE);
                            binding.titleBar.getRightTextView().setVisibility(View.INVISIBLE);
                        } else {
                            binding.listView.setPullLoadEnable(false);
                            binding.listView.stopRefresh();
                            binding.listView.stopLoadMore();
                        }
                    }
                } else {
                    // On an HTTP or body failure the current items stay on screen and load-more is
                    // turned off.
                    dismissLoadingDialog();
                    binding.listView.setPullLoadEnable(false);
                }
                // Runs on every response path, so neither list indicator stays spinning and
                // load-more is allowed again.
                binding.listView.stopRefresh();
                binding.listView.stopLoadMore();
                canLoadMore = true;
            }

            @Override
            public void onFailure(Throwable error) {
                // A network failure keeps the current items, stops both indicators, reopens
                // load-more and shows a toast.
                dismissLoadingDialog();
                binding.listView.stopRefresh();
                binding.listView.stopLoadMore();
                canLoadMore = true;
                GCommonToast.show(mContext, getResources().getString(R.string.im_please_check_net_config));
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Guard against overlapping load-more requests; the flag is cleared after sending and set
        // again in the callback.
        if (canLoadMore) {
            loadFeedbacks(PullModel.UPDATE, page + 1, false);
            canLoadMore = false;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-down refresh reloads page 1 with no loading dialog; it does not check canLoadMore.
        loadFeedbacks(PullModel.NORMAL, 1, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads page 1 after a publish succeeds, then clears the flag so each publish triggers
        // only one reload.
        if (AppShare.get("isPublishFeedBacksSucceed", false))
        {
            loadFeedbacks(PullModel.NORMAL,1,true);
            AppShare.set("isPublishFeedBacksSucceed",false);
        }
    }

    @Override
    public void onClicked(View v, int which, String extra) {
        switch (which) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                finish();
                break;
            // The title bar's right text opens the publish screen, as the placeholder's retry
            // button does.
            case GCommonTitleBar.ACTION_RIGHT_TEXT:
        {
            Intent intent = new Intent();
            intent.setClass(MineFeedBackListActivity.this,MineFeedBackPublishActivity.class);
            startActivity(intent);
        }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending request so its callback does not touch the views after the activity
        // is destroyed.
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * Chooses how loadFeedbacks merges results: NORMAL replaces the list and UPDATE appends.
     */
    private interface PullModel {
        //update
        public static final int UPDATE = 1;

        //normal
        public static final int NORMAL = 0;
    }
}
