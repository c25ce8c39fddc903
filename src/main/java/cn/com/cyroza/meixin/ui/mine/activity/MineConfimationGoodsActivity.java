/*
 * Shows the completed-order screen with a list of recommended products, and lets the user open the
 * order details or go on to evaluate the order. refreshGoodsList creates the shared recommendGoods
 * list and its adapter, so it runs before the recommendation request is queued; the request's
 * callback then refills that same list. The evaluate button first checks the order's products and
 * opens the evaluation screen only if some product has no comment yet. Its result comes back under
 * request code 112. Both back paths return RESULT_OK.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.mine.MineOrderDetailsBean;
import cn.com.cyroza.meixin.bean.shopping.CommonProductInforBean;
import cn.com.cyroza.meixin.entity.response.mine.entity.MineConfimGoodRecommendDataResponse;
import cn.com.cyroza.meixin.ui.shopping.adapter.CommonProductListAdapter;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import api.client.ServiceFactory;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.widget.ListViewForScrollView;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 确认订单页面
 */

public class MineConfimationGoodsActivity extends GBaseActivity implements View.OnClickListener,GCommonTitleBar.OnTitleBarListener {

    private ListViewForScrollView selectionList;
    TextView evaluateButton;
    private TextView lookOrderButton;
    private CommonProductListAdapter goodsAdapter;
    private GCommonTitleBar titleBar;
    /**
     * Set only in onActivityResult, from the evaluation screen's result code.
     */
    private boolean orderEvaluated = false;//订单是否评价过
    List<CommonProductInforBean> recommendGoods;
    /**
     * 0 means no id was passed. onClick checks for this before opening the details.
     */
    long orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_confimation_goods);
        setTitle("交易成功");
        titleBar = (GCommonTitleBar) findViewById(R.id.topbar);
        titleBar.setListener(this);
        evaluateButton = (TextView) findViewById(R.id.tv_evaluate);
        evaluateButton.setOnClickListener(this);
        lookOrderButton = (TextView) findViewById(R.id.tv_look_order);
        lookOrderButton.setOnClickListener(this);
        selectionList = (ListViewForScrollView) findViewById(R.id.lv_selection);
        // Must run before the request so that recommendGoods exists when the callback clears it.
        refreshGoodsList();
        if (PhoneStatusUtils.isNetAvailable(this)) {
            Call<MineConfimGoodRecommendDataResponse> confimGoodsDataCall
                    = ServiceFactory.getInstance().getOrderService().getConfirmOrderRecommendData(1, 10);
            confimGoodsDataCall.enqueue(new Callback<MineConfimGoodRecommendDataResponse>() {
                @Override
                public void onResponse(Response<MineConfimGoodRecommendDataResponse> response, Retrofit requestInfo) {
                    MineConfimGoodRecommendDataResponse body = response.body();
                    if (null != body && null != body.getData()) {
                        //给recommendGoods加值
                        List<CommonProductInforBean> data = body.getData();
                        // Clearing before addAll makes a reply replace the contents rather than
                        // append to them. The list object itself is kept because the adapter holds
                        // a reference to it.
                        recommendGoods.clear();
                        recommendGoods.addAll(data);
                        refreshGoodsList();
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                            // A failed request shows the same network toast as the offline branch.
                            GCommonToast.show(mContext, getString(R.string.comm_request_network_unavaliable));

                }
            });
        }else{
            GCommonToast.show(mContext, getString(R.string.comm_request_network_unavaliable));
        }

        Intent intent = getIntent();
        if (null != intent){
            // Falls back to 0 when the extra is missing, which the look-order guard treats as an
            // invalid order id.
            orderId = intent.getLongExtra("WEBVIEW_ORDER_ID", 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_look_order://查看订单
                if (0 != orderId) {
                    MineOrderDetailsActivity.start(mContext, orderId, "订单详情", 2);
                } else {
                    GCommonToast.show(this, "订单号有误");
                }
                break;
            case R.id.tv_evaluate:
                    // Disabled so repeated taps cannot queue duplicate requests. It is re-enabled
                    // on every path: response, failure and offline.
                    evaluateButton.setEnabled(false);
                    if (PhoneStatusUtils.isNetAvailable(this)) {
                        Call<MineOrderDetailsBean> orderDetailApiCall = ServiceFactory.getInstance().getOrderService().getEvaluateOrderGoods(orderId, 0);
                        orderDetailApiCall.enqueue(new Callback<MineOrderDetailsBean>() {
                            @Override
                            public void onResponse(Response<MineOrderDetailsBean> response, Retrofit requestInfo) {
                                evaluateButton.setEnabled(true);
                                // Replies with any HTTP code other than 200 are dropped with no
                                // message.
                                if (response.code() == 200) {
                                    MineOrderDetailsBean orderDetailsBean = response.body();
                                    if (orderDetailsBean.isSuccess()) {
                                        // Becomes true as soon as any product has getHasComment
                                        // false. For example, flags [true, false] give true, so
                                        // the evaluation screen opens.
                                        boolean isHasAllUnEvaluate = false;
                                        //找到订单商品列表里是否存在未评价的，如果有者继续评价，没有就不给评价
                                        for(int i=0;i<orderDetailsBean.getData().getProductList().size();i++)
                                        {
                                            if(!orderDetailsBean.getData().getProductList().get(i).getHasComment())
                                            {
                                                isHasAllUnEvaluate = true;
                                            }
                                        }
                                        // Reached when every product is commented or the list is
                                        // empty; the user gets the already-evaluated toast.
                                        if(isHasAllUnEvaluate == false)
                                        {
                                            GCommonToast.show(mContext, "已经评价的订单不能再重复评价");
                                        }else{
                                            Log.e("aaa","开启评价订单页面");
                                            Intent intent = new Intent(mContext, MineOrderGoodsEvaluateActivity.class).
                                                    putExtra("orderId",orderId);
                                            // Request code 112 is the one matched in
                                            // onActivityResult.
                                            startActivityForResult(intent,112);
                                        }

                                    } else if (!TextUtils.isEmpty(orderDetailsBean.getMessage())) {
                                        GCommonToast.show(mContext, "已经评价的订单不能再重复评价");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                evaluateButton.setEnabled(true);
                            }
                        });
                    } else {
                        evaluateButton.setEnabled(true);
                        GCommonToast.show(mContext, getString(R.string.comm_request_network_unavaliable));
                    }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (112 == requestCode) {
            // RESULT_OK from the evaluation screen gives true; any other result, including a
            // cancel, gives false.
            orderEvaluated = (resultCode == RESULT_OK);
        }
    }

    @Override
    public void onClicked(View view, int action, String extra) {
        switch (action){
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                // Always returns RESULT_OK, the same as the back key.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK whether or not an evaluation happened, the same as the title bar's
        // left button.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * On the first call this creates the list and adapter and attaches them to the view. Later
     * calls only notify the adapter, so they must follow a change to recommendGoods.
     */
    final void refreshGoodsList() {
        if (null == goodsAdapter) {
            recommendGoods = new ArrayList<>();
            goodsAdapter = new CommonProductListAdapter(mContext, recommendGoods,
                    1, false);
            selectionList.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.notifyDataSetChanged();
        }
    }
}
