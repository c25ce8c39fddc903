/*
 * Shows the user's group list in a hosted fragment and offers a "+" popup that either opens the
 * group square or starts group creation. onCreate builds the popup entries, wires the title bar,
 * then reads intent extras that retitle the bar, hide its right text and hand all extras to the
 * fragment. The static isGroupChat flag is reset on each creation and set only for the share
 * listener type. Creating a group first checks login: when the user is not logged in, the OK
 * result from the login screen leads back into createGroup. It then asks the server for a quantity
 * and opens the create screen only when that quantity is below 5.
 */
package com.mx.velrivex.legacy.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.widget.CommonPopupWindow;
import com.cyroza.fxbim.widget.CommonPopupWindowDataBean;
import com.mx.velrivex.legacy.view.ui.fragment.MyGroupListFragment;
import com.mx.velrivex.model.CircleService;
import com.mx.velrivex.model.bean.CheckCircleNumsBean;

import api.client.ServiceFactory;
import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 我的群聊列表页面
 */

public class MyGroupListActivity extends GBaseActivity {

    /**
     * Intent extra key, read with a default of false; when true the title becomes the my-group
     * text and the right text action is shown.
     */
    public static final String IS_FROM_MEIXIN_CHAT = "isFromChat";

    /**
     * 判断是否是群聊消息转发
     */
    public static boolean isGroupChat = false;

    /**
     * 请求码
     */
    private static final int REQUEST_CODE_TO_LOGIN_CREATE_GROUP = 10;

    private GCommonTitleBar titleBar;

    /**
     * "+"加号Pop
     */
    private CommonPopupWindow popupWindow;

    /**
     * Filled by initData; its order fixes the popup positions, so index 0 is the group square and
     * index 1 is create group.
     */
    private List<CommonPopupWindowDataBean> dataBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_mygroup_list);
        // Must run before the popup is built, because the CommonPopupWindow constructor receives
        // dataBeans and would otherwise get null.
        initData();
        popupWindow = new CommonPopupWindow(this, dataBeans);
        popupWindow.setListener(new CommonPopupWindow.MyOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions follow the insertion order in initData; any other position is ignored.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(mContext, GroupSquareActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        createGroup();
                        break;
                }
            }
        });
        titleBar = (GCommonTitleBar) findViewById(R.id.tbar_mygroup_list);
        if(getIntent().getBooleanExtra(IS_FROM_MEIXIN_CHAT,false)){
            titleBar.getCenterTextView().setText(R.string.im_my_group);
            titleBar.getRightTextView().setVisibility(View.VISIBLE);
        }
        titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case GCommonTitleBar.ACTION_LEFT_BUTTON:
                        onBackPressed();
                        break;
                    case GCommonTitleBar.ACTION_RIGHT_TEXT:
                        createGroup();
                        break;
                    default:
                        break;
                }
            }
        });
        // The field is static and outlives the activity, so it is cleared here before the extras
        // below may set it again.
        isGroupChat = false;
        FragmentManager fm = getSupportFragmentManager();
        MyGroupListFragment fragment = new MyGroupListFragment();
        // Each of the following extra checks passes the full extras bundle to the fragment; when
        // several extras are present, the last matching block decides the title text.
        if(getIntent().hasExtra("visitCard")){
            fragment.setArguments(getIntent().getExtras());
            titleBar.getCenterTextView().setText(R.string.im_select_my_group);
            titleBar.getRightTextView().setVisibility(View.GONE);
        }
        if(getIntent().hasExtra("listener_type")){
            fragment.setArguments(getIntent().getExtras());
            // Only the share listener type marks the screen as group-chat forwarding; any other
            // listener_type value leaves isGroupChat false.
            if("listener_type_for_share".equals(getIntent().getStringExtra("listener_type"))){
                isGroupChat = true;
            }
            titleBar.getCenterTextView().setText("选择群聊");
            titleBar.getRightTextView().setVisibility(View.GONE);
        }
        if (getIntent().hasExtra("im_to_my_group_type")) {
            fragment.setArguments(getIntent().getExtras());
            titleBar.getCenterTextView().setText(R.string.im_select_my_group);
            titleBar.getRightTextView().setVisibility(View.GONE);
        }

        if (getIntent().hasExtra("publish_topic_circle")) {
            fragment.setArguments(getIntent().getExtras());
            titleBar.getCenterTextView().setText(R.string.im_select_my_group);
            titleBar.getRightTextView().setVisibility(View.GONE);
        }

        // The fragment is added only on first creation; after a configuration change the
        // fragment manager restores it.
        if (savedInstanceState == null) {
            fm.beginTransaction()
                    .add(R.id.fragment_layout, fragment)
                    .commit();
        }
    }

    /**
     * Builds exactly two entries, each an icon resource paired with a label string.
     */
    private void initData() {
        dataBeans = new ArrayList<>();
        CommonPopupWindowDataBean dataBean = new CommonPopupWindowDataBean(R.drawable.im_mygrouplist_find_more, getString(R.string.im_mygrouplist_find_more));
        dataBeans.add(dataBean);
        CommonPopupWindowDataBean dataBean2 = new CommonPopupWindowDataBean(R.drawable.im_grouptab_create_group, getString(R.string.im_create_group));
        dataBeans.add(dataBean2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. Request code 10 comes from requestLogin, so a successful
        // login retries createGroup, which now normally takes the logged-in branch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TO_LOGIN_CREATE_GROUP:
                    createGroup();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The login check is repeated on every call, so both the popup and the title bar right text
     * reach the same gate.
     */
    private void createGroup() {
        //监测用户登录，并重定向添加群聊
        if (GomeUser.user().isLogined()) {
            MyGroupListActivity.this.checkCreateGroup();
        } else {
            GomeUser.user().requestLogin(MyGroupListActivity.this,REQUEST_CODE_TO_LOGIN_CREATE_GROUP);
        }
    }

    /**
     * 从后台拉取用户是否可以创建群
     */
    private void checkCreateGroup() {
        // The loading dialog shown below is dismissed in each of the three callbacks, so every
        // outcome closes it.
        Call<CheckCircleNumsBean> call = ServiceFactory.getInstance().createService(CircleService.class)
                .checkGroupNumStatusV2();
        // 显示加载动画
        showLoadingDialog();
        call.enqueue(new ApiCallback<CheckCircleNumsBean>() {
            @Override
            protected void onSuccess(Response<CheckCircleNumsBean> result, Retrofit info) {
                dismissLoadingDialog();
                // For example, a quantity of 4 opens GroupCreateActivity, while a quantity of 5 or
                // more, or a null data object, shows the cannot-create-more toast.
                if (result.body().getData() != null && result.body().getData().getQuantity() < 5) {
                    startActivity(new Intent(MyGroupListActivity.this, GroupCreateActivity.class));
                } else {
                    GCommonToast.show(MyGroupListActivity.this, getString(R.string.im_cannot_create_more_group));
                }
            }

            @Override
            protected void onError(int errCode, String desc, Retrofit info) {
                // 取消加载对话框
                dismissLoadingDialog();
                // A 403 error shows the same limit message as a high quantity; any other error
                // shows the server's description.
                if (403 == errCode) {
                    GCommonToast.show(MyGroupListActivity.this, getString(R.string.im_cannot_create_more_group));
                } else {
                    GCommonToast.show(MyGroupListActivity.this, desc);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
                // 取消加载对话框
                dismissLoadingDialog();
                GCommonToast.show(MyGroupListActivity.this, getString(R.string.comm_request_network_unavaliable));
            }
        });
    }
}
