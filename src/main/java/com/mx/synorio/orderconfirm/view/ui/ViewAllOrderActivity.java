/*
 * Full-screen list of every order passed in, with the total product count shown in the title bar.
 * into puts the list and the count into the Intent. onCreate reads them back, sets the title text
 * and adds one row per order, with no row cap, unlike the confirm screen.
 */
package com.mx.synorio.orderconfirm.view.ui;

import com.mx.synorio.orderconfirm.view.ui.OrderItemView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.databinding.ActivityViewAllOrderBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.shopping.OrderV2;

import com.mx.framework2.view.DataBindingFactory;
import com.mx.tmp.common.view.ui.GBaseActivity;

import java.io.Serializable;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class ViewAllOrderActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener{

        private static final String EXTRA_ORDER_LIST = "orderList";

        private static final String EXTRA_ORDER_PRODUCR_NUM = "productNum";

        private List<OrderV2> listValidOrder;

        public static void into(Context context,List<OrderV2> validOrders, int productNum) {

            Intent intent = new Intent(context,ViewAllOrderActivity.class);
            // The List is cast to Serializable, so the caller's list class must be serializable or
            // this cast throws ClassCastException.
            intent.putExtra(EXTRA_ORDER_LIST,(Serializable)validOrders);
            intent.putExtra(EXTRA_ORDER_PRODUCR_NUM, productNum);
            context.startActivity(intent);
        }

        ActivityViewAllOrderBinding activityViewAllOrderBinding;

        @Override
        protected void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            // Unchecked cast of the extra; it is null when the screen was not started through
            // into, and addOrderListView then throws on size().
            listValidOrder = (List<OrderV2>)getIntent().getSerializableExtra(EXTRA_ORDER_LIST);
            //商品总量
            int productNum = getIntent().getIntExtra(EXTRA_ORDER_PRODUCR_NUM,0);
            activityViewAllOrderBinding = (ActivityViewAllOrderBinding) DataBindingFactory.setContentView(this,R.layout.activity_view_all_order);

            // The count defaults to 0 when the extra is missing; a count of 3 gives the title
            // "共3件商品".
            activityViewAllOrderBinding.titleBar.getRightTextView().setText("共"+productNum+"件商品");

            activityViewAllOrderBinding.titleBar.setListener(this);

            addOrderListView(listValidOrder);
        }

        @Override
        public void onClicked(View v, int action, String tag) {

            switch (action) {

                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    onBackPressed();
                    break;
            }
        }

        /**
         * 加载订单页面
         */
        private void addOrderListView(List<OrderV2> listOrders) {

            LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            // Adds a row for every order, so a list of 12 orders gives 12 rows.
            for (int i=0;i<listOrders.size();i++) {

                OrderV2 orderV2 = listOrders.get(i);
                // Passes true, where the confirm screen's proxy passes false for the same view.
                OrderItemView orderItemView = new OrderItemView(this,orderV2,true);
                activityViewAllOrderBinding.orderListLayout.addView(orderItemView.createView(inflater));
            }
        }
    }
