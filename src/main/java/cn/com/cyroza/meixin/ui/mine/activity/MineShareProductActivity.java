/*
 * Lists the products the user has shared, page by page, with pull-to-refresh and load-more that
 * both go through loadShareProducts into the shareItems list the adapter shows. A page shorter
 * than pageSize turns load-more off. An empty first page or a network problem swaps the list for a
 * default view with actions. Tapping a row opens the product detail. Tapping its share control
 * builds image and product entries and opens the topic publisher. A returned publish result offers
 * a dialog that can open the new topic.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import app.databinding.MineShareProductBinding;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.mine.MineShareProductBean;
import cn.com.cyroza.meixin.bean.mine.MineShareProductInforBean;
import cn.com.cyroza.meixin.ui.MainActivity;
import cn.com.cyroza.meixin.ui.mine.adapter.ShareProductHolder;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.AdapterClickListener;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.view.GCommonToast;
import com.mx.elnedex.legacy.model.bean.StartTopicAddBean;
import com.mx.elnedex.legacy.view.ui.activity.PublishTopicActivity;
import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivity;
import com.mx.widget.GCommonDefaultView;
import com.mx.widget.GCommonDialog;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.PullRefreshListView;

/**
 * @ name 我分享的商品列表界面
 */
public class MineShareProductActivity extends GBaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterClickListener, PullRefreshListView.IPullRefreshListViewListener {
    /**
     * View binding for the layout; every view access below goes through it.
     */
    MineShareProductBinding binding;
    /**
     * The same list instance is given to the adapter, so replacing or appending items here and
     * calling setItems updates the rows.
     */
    List<MineShareProductBean.ShareOrderItemBean> shareItems;
    private List<MineShareProductInforBean.BoughtItems> boughtItems;
    /**
     * 1-based page number; onRefresh resets it to 1 and onLoadMore increments it before loading.
     */
    private int page = 1;
    /**
     * Also the threshold for the last page: a reply with fewer items than this disables load-more.
     */
    private int pageSize = 10;
    private GBaseAdapter<MineShareProductBean.ShareOrderItemBean> adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(mContext, R.layout.activity_mine_share_product);
        binding.titleBar.setListener(titleBarListener);
        binding.goLookButton.setOnClickListener(this);
        shareItems = new ArrayList<>();
        boughtItems = new ArrayList<>();
        binding.listView.setHeaderBackground(getResources().getColor(R.color.page_impression));
        binding.listView.setXListViewListener(MineShareProductActivity.this);
        binding.listView.setOnScrollListener(this);
        // Load-more stays off until a full page arrives.
        binding.listView.setPullLoadEnable(false);
        adapter = new GBaseAdapter<>(mContext, ShareProductHolder.class, shareItems);
        binding.listView.setAdapter(adapter);
        adapter.setClickListener(this);
        // Initial load of page 1 in replace mode.
        loadShareProducts(0, 1, true);
    }

    /**
     * type 0 replaces the list and type 1 appends to it. Only calls with isFirst true send the
     * request; refresh and load-more pass true as well, so they fetch too.
     */
    private void loadShareProducts(final int type, final int page, final boolean isFirst) {
        // The call is built on every invocation, but it is only enqueued when isFirst is true and
        // the network is available.
        final Call<MineShareProductBean> productForShare = ServiceFactory.getInstance().getOrderService().getShareProduct(page, pageSize);
        if (isFirst) {
            // Without network no request or loading dialog appears; the network default view is
            // shown instead.
            if (PhoneStatusUtils.isNetAvailable(mContext)) {
                showLoadingDialog();
                productForShare.enqueue(new Callback<MineShareProductBean>() {
                    @Override
                    public void onResponse(Response<MineShareProductBean> response, Retrofit requestInfo) {
                        dismissLoadingDialog();
                        // Only HTTP 200 replies are processed; for other codes only the loading
                        // dialog is dismissed.
                        if (response.code() == 200) {
                            MineShareProductBean info = response.body();
                            if (info.isSuccess()) {
                                // Ends whichever pull gesture started this load, whether refresh
                                // or load-more.
                                binding.listView.stopRefresh();
                                binding.listView.stopLoadMore();
                                if (info.getData().getShareOrderItemList().size() > 0) {
                                    binding.listView.setVisibility(View.VISIBLE);
                                    binding.defaultView.setVisibility(View.GONE);
                                    // For example, 7 items with pageSize 10 marks the last page
                                    // and turns load-more off; exactly 10 keeps it on.
                                    if (info.getData().getShareOrderItemList().size() < pageSize) {
                                        binding.listView.setPullLoadEnable(false);
                                    } else {
                                        binding.listView.setPullLoadEnable(true);
                                    }
                                    // Type 0 (refresh) replaces the whole list; type 1 (load-more)
                                    // appends the new page after the existing rows.
                                    if (type == 0) {
                                        shareItems.clear();
                                        shareItems.addAll(info.getData().getShareOrderItemList());
                                        adapter.setItems(shareItems);
                                    } else if (type == 1) {
                                        shareItems.addAll(info.getData().getShareOrderItemList());
                                        adapter.setItems(shareItems);
                                    }
                                } else {
                                    binding.listView.setPullLoadEnable(false);
                                    // Only an empty first page shows the empty-purchases view; an
                                    // empty later page just turns load-more off and keeps the
                                    // current rows.
                                    if (page == 1) {
                                        showEmptyView(false);
                                    }
                                }
                            } else {
                                // An unsuccessful body shows its message, if any, and still ends
                                // the pull gestures.
                                if (!TextUtils.isEmpty(info.getMessage())) {
                                    GCommonToast.show(mContext, info.getMessage());
                                }
                                binding.listView.stopRefresh();
                                binding.listView.stopLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Any transport failure swaps the list for the network default view.
                        showEmptyView(true);
                        dismissLoadingDialog();
                    }
                });

            } else {
                showEmptyView(true);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share_product_go_look:
                // The go-look button leaves for the main screen.
                goToMain();
                break;
        }
    }

    private void goToMain() {
        Intent intent = new Intent(MineShareProductActivity.this, MainActivity.class);
        // Opens the main screen with tag 1 and finishes this screen, so back does not return here.
        intent.putExtra("main_activity_tag", 1);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view, int position) {
        // The adapter position indexes shareItems directly.
        MineShareProductBean.ShareOrderItemBean info = shareItems.get(position);
        int viewId = view.getId();
        if (viewId == R.id.rl_mine_share_product_contain) {
            //跳转商品详情
            ProductDetailActivity.start(mContext, info.getShopId(), info.getItemId(), info.getItemImage(), "");
        } else if (viewId == R.id.ll_share_product_share) {
            //跳转发布分享

            String itemId = String.valueOf(info.getItemId());
            // Each non-empty image URL becomes a type-1 entry, and the product itself is added
            // last as a type-2 entry.
            ArrayList<StartTopicAddBean> images = new ArrayList<>();
            List<String> imagesUrl = info.getImages();
            if (imagesUrl != null && imagesUrl.size() > 0) {
                for (String url : imagesUrl) {
                    if (!TextUtils.isEmpty(url)) {
                        StartTopicAddBean img = new StartTopicAddBean();
                        img.setType(1);
                        img.setPhotoUrl(true);
                        img.setPhotoUrl(url);
                        images.add(img);
                    }
                }
            }
            StartTopicAddBean product = new StartTopicAddBean();
            product.setType(2);
            product.setProductName(info.getItemName());
            product.setProductUrl(info.getItemImage());
            product.setProductShopId(info.getShopId());
            // The price is treated as hundredths, so 1990 becomes 19.9 and is formatted as
            // "19.90".
            double itemPrice = info.getItemPrice() / 100.0;
            DecimalFormat df = new DecimalFormat("0.00");
            String itemPricestr = String.valueOf(df.format(itemPrice));
            product.setProductPrice(itemPricestr);
            product.setId(itemId);
            images.add(product);
            // Hands the item id, name, the item's text and the combined image and product list to
            // the publisher.
            PublishTopicActivity.startToShowGoods(mContext, itemId, info.getItemName(), info.getContext(), images);
        }
    }

    private GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {

        @Override
        public void onClicked(View v, int action, String extra) {
            // Only the left title-bar button is handled; it behaves like the back key.
            if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed();
            }
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last visible row is one before the end, for example first 0 plus 9
        // visible equals 10 total minus 1, and switches the footer to its loading state.
        if (firstVisibleItem + visibleItemCount == totalItemCount - 1) {
            binding.listView.setFooterViewReLoading();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh starts again from page 1 and replaces the list.
        page = 1;
        loadShareProducts(0, page, true);
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request, so the load asks for the next page and
        // appends it.
        page++;
        loadShareProducts(1, page, true);
    }

    private void showEmptyView(boolean isnetAvaliable) {
        // Hides the list in favour of the default view; the flag picks the network mode or the
        // empty-purchases mode.
        binding.defaultView.setVisibility(View.VISIBLE);
        binding.listView.setVisibility(View.GONE);
        if (isnetAvaliable) {
            binding.defaultView.setMode(GCommonDefaultView.Mode.NETWORK);
        } else {
            // The empty-purchases mode shows a custom image, a message and a button labelled to go
            // browsing.
            binding.defaultView.setMode(GCommonDefaultView.Mode.CUSTOM);
            binding.defaultView.setCustomImageResource(R.drawable.mine_order_default_icon);
            binding.defaultView.setCustomCenterTitle("您还没有买过东西哦,\n可以随便逛逛看看~");
            binding.defaultView.setRetryButtonVisiable(true);
            binding.defaultView.setRetryButtonText("去逛逛");
        }
        // A new retry listener is set on every call: the button goes to the main screen, and
        // refresh reloads page 1 in replace mode.
        binding.defaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int tag) {
                goToMain();
            }

            @Override
            public void onRefresh(int tag) {
                // Refresh without network only shows a toast and makes no request.
                if (!PhoneStatusUtils.isNetAvailable(mContext)) {
                    GCommonToast.show(mContext, "无网络连接");
                    return;
                }
                loadShareProducts(0, 1, true);
            }
        });
    }


    /**
     * Request code matched in onActivityResult to recognise the publisher's result.
     */
    private final int publishRequestCode = 30;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs both the matching code and a result intent; the result code itself is not checked.
        if (requestCode == publishRequestCode
                && data != null) {
            GCommonDialog.Builder builder = new GCommonDialog.Builder(mContext);
            builder.setTitle("发布成功，是否查看详情?")
                    .setNegativeName("否")
                    .setPositiveName("是")
                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                        @Override
                        public void onClick(View mView) {
                            String topicId = data.getStringExtra("topicId");
                            // The topic detail opens only when the result carries a non-empty
                            // topicId; otherwise the positive button does nothing.
                            if (!TextUtils.isEmpty(topicId)) {
                                Intent intent = new Intent(mContext, TopicDetailActivity.class);
                                intent.putExtra("topicId", topicId);
                                startActivity(intent);
                            }
                        }
                    })
                    .setCancelable(true)
                    .build().show();
        }
    }
}
