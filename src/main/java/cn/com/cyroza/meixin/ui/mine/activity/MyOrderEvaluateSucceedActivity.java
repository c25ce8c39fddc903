/*
 * Shows the products the user has just reviewed, which arrive as a list under the paramJsons
 * extra, with a recommended-product list below them. Each product row offers two actions: share it
 * as a topic, or open its product detail page. onCreate fills the reviewed list at once, calls
 * initRecommendList to create an empty recommendation adapter, then requests recommendations over
 * the network. On success it appends the items and calls initRecommendList again, which only
 * refreshes. The right title text and the back key both close the page with RESULT_OK. A result
 * for request code 30 offers to open the published topic.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.databinding.MyOrderEvaluateSucceedBinding;
import app.holder.OrderEvaluateSucceedViewHolder;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.OrderService;
import cn.com.cyroza.meixin.bean.mine.MyOrderEvaluateSucceedForRecommend;
import cn.com.cyroza.meixin.bean.mine.OrderEvaluateProductList;
import cn.com.cyroza.meixin.bean.shopping.CommonProductInforBeanV2;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;
import cn.com.cyroza.meixin.ui.shopping.adapter.CommonProductListAdapter2;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.AdapterClickListener;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.view.GCommonToast;
import com.mx.elnedex.legacy.model.bean.StartTopicAddBean;
import com.mx.elnedex.legacy.view.ui.activity.PublishTopicActivity;
import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivity;
import com.mx.widget.GCommonDialog;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 评价晒单成功后的页面
 *
 */
public class MyOrderEvaluateSucceedActivity extends GBaseActivity implements View.OnClickListener, AdapterClickListener, GCommonTitleBar.OnTitleBarListener {
    MyOrderEvaluateSucceedBinding binding;
    private GBaseAdapter<OrderEvaluateProductList> productAdapter = null;
    /**
     * Holds the intent's list after onCreate; click positions index into it, so it must stay the
     * same list the adapter shows.
     */
    private List<OrderEvaluateProductList> evaluateProducts;//全部的商品
    /**
     * Stays null until the first initRecommendList call creates it; the network callback appends
     * to it in place, so the adapter built on this list sees the new items.
     */
    List<CommonProductInforBeanV2> recommendItems;  //推荐的商品
    private CommonProductListAdapter2 recommendAdapter;
    private final String paramsKey = "paramJsons";
    /**
     * Both viewType and showHeader are passed once to the recommendation adapter's constructor;
     * changing them later has no effect on an existing adapter.
     */
    private int viewType = 1;

    private boolean showHeader = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(mContext, R.layout.activity_my_order_evaluate_succeed);
        binding.titleBar.setListener(this);
        // INVISIBLE rather than GONE hides the back button but keeps its space in the title bar,
        // so leaving goes through the right text action or the back key.
        binding.titleBar.getLeftImageButton().setVisibility(View.INVISIBLE);
        evaluateProducts = new ArrayList<>();
        // The adapter starts on an empty list and is given the intent's list by setItems below.
        productAdapter = new GBaseAdapter<>(mContext, OrderEvaluateSucceedViewHolder.class, evaluateProducts);
        binding.evaluateProductList.setAdapter(productAdapter);
        productAdapter.setClickListener(this);
        // The intent must carry a serializable list under paramJsons, since the next lines use it
        // directly.
        evaluateProducts = (List<OrderEvaluateProductList>) getIntent().getSerializableExtra(paramsKey);
        Log.e("bbb",evaluateProducts.toString());
        productAdapter.setItems(evaluateProducts);

        // Must run before the request: it creates recommendItems, which onSuccess appends to.
        initRecommendList();//初始短推荐商品列表


        // The request is built with argument 10, and the loading dialog opens before the network
        // check, so every branch below dismisses it.
        Call<MyOrderEvaluateSucceedForRecommend> getOrderEvaluateSucceedRecomend = ServiceFactory.getInstance().createService(OrderService.class).getOrderEvaluateSucceedRecomend(10);
        showLoadingDialog();
        if (PhoneStatusUtils.isNetAvailable(mContext)) {
            getOrderEvaluateSucceedRecomend.enqueue(new ApiCallback<MyOrderEvaluateSucceedForRecommend>() {
                @Override
                protected void onSuccess(Response<MyOrderEvaluateSucceedForRecommend> response, Retrofit ri) {
                    dismissLoadingDialog();
                    Log.e("bbb",response.toString());
                    MyOrderEvaluateSucceedForRecommend body = response.body();
                    if (null != body) {
                        MyOrderEvaluateSucceedForRecommend.OrderEvaluateSucceedData data = body.getData();
                        if (data != null) {
                            // Appends rather than replaces, then calls initRecommendList again;
                            // because the adapter now exists, that call only notifies it of the
                            // change.
                            recommendItems.addAll(data.getList());
                            initRecommendList();
                        }
                    }

                }

                @Override
                protected void onError(int errorCode, String errorMsg, Retrofit ri) {
                    dismissLoadingDialog();
                    Log.e("bbb",errorMsg);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    dismissLoadingDialog();
                    Log.e("bbb",throwable.toString());
                }
            });
        } else {
            this.dismissLoadingDialog();
            GCommonToast.show(mContext, getString(R.string.login_no_network));
        }
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void onClick(View view, int position) {
        // Position indexes evaluateProducts, the list given to the product adapter, so it matches
        // the tapped row.
        OrderEvaluateProductList productList = evaluateProducts.get(position);
        switch (view.getId()) {
            case R.id.ll_order_evaluate_succeed_share_goods://分享商品

                ArrayList<StartTopicAddBean> topicBeans = new ArrayList<>();  //发贴bean

                List<String> stringList = productList.getImageUrlArray(); //晒单图片
                if (stringList != null && stringList.size() > 0) {
                    // Each non-empty image URL becomes a type 1 bean and empty entries are
                    // skipped, so two URLs with one blank give one image bean.
                    for (String imageUrl : stringList) {
                        if (!TextUtils.isEmpty(imageUrl)) {
                            StartTopicAddBean imgTopicAddBean = new StartTopicAddBean();
                            imgTopicAddBean.setType(1);
                            imgTopicAddBean.setPhotoUrl(true);
                            imgTopicAddBean.setPhotoUrl(imageUrl);
                            topicBeans.add(imgTopicAddBean);
                        }
                    }
                }

                // One type 2 product bean always follows the image beans, so the list passed on
                // has at least one entry.
                StartTopicAddBean productTopicAddBean = new StartTopicAddBean();
                productTopicAddBean.setType(2);
                productTopicAddBean.setProductName(productList.getProductName());
                productTopicAddBean.setProductUrl(productList.getProductImage());
                // The fee is used when it is non-empty; otherwise the product price is used.
                if (!TextUtils.isEmpty(productList.getProductFee())) {
                    productTopicAddBean.setProductPrice(productList.getProductFee());
                } else {
                    productTopicAddBean.setProductPrice(productList.getProductPrice());
                }
                productTopicAddBean.setId(productList.getProductId());
                productTopicAddBean.setProductShopId(productList.getShopId());
                topicBeans.add(productTopicAddBean);

                PublishTopicActivity.startToShowGoods(mContext, productList.getProductId(), productList.getProductName(), productList.getEvaluatEoodsDescribe(), topicBeans);
                break;
            case R.id.ll_order_evaluate_succeed_good://想要商品
                // Both a non-zero shop id and a non-empty product id are required, and
                // Long.valueOf then needs the id to be decimal text, e.g. "123" becomes 123L.
                if (productList.getShopId() != 0 && !TextUtils.isEmpty(productList.getProductId())) {
                    ProductDetailActivity.start(mContext, productList.getShopId(), Long.valueOf(productList.getProductId()), productList.getProductImage(), "");
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onClicked(View view, int action, String content) {
        // Closes the page with RESULT_OK, the same result as the back key.
        if (action == GCommonTitleBar.ACTION_RIGHT_TEXT) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Like the right title text, the back key finishes with RESULT_OK and skips the base class
     * handling.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }


    /**
     * The parameter of onActivityResult has the same name as this field, so the check below reads
     * the field through this.
     */
    private final int requestCode = 30;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog is shown only for request 30 with a non-null result intent; resultCode is not
        // checked.
        if (requestCode == this.requestCode) {
            if (null != data) {
                new GCommonDialog.Builder(mContext).setTitle("发布成功，是否查看详情?").setNegativeName("否").setPositiveName("是").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        // The topic id is read only when the positive button is pressed; if the id
                        // is empty or missing, nothing is opened.
                        String topicId = data.getStringExtra("topicId");
                        if (!TextUtils.isEmpty(topicId)) {
                            Intent intent = new Intent(mContext, TopicDetailActivity.class);
                            intent.putExtra("topicId", topicId);
                            startActivity(intent);
                        }
                    }
                }).setCancelable(true).build().show();
            }
        }
    }


    /**
     * 推荐商品的初始化
     */
    final void initRecommendList() {
        // The first call creates the list and the adapter and binds them; later calls only
        // refresh, so recommendItems must not be replaced after that.
        if (null == recommendAdapter) {
            recommendItems = new ArrayList<>();
            recommendAdapter = new CommonProductListAdapter2(mContext, recommendItems, viewType, showHeader);
            binding.recommendProductList.setAdapter(recommendAdapter);
        } else {
            recommendAdapter.notifyDataSetChanged();
        }
    }
}
