/*
 * Shows the waiting-for-review screen for a seller's shop application and asks the server whether
 * the seller may still edit it. loadSellerEnterStatus asks SellerEnterService for the entry status
 * when the screen is created and again on every resume, then shows or hides the edit link from the
 * reply. The edit link opens SetUpPopShopOneActivity in edit mode. The close button and the title
 * bar's left button both route by the "fromClassName" extra the caller passed in: to the main
 * screen's mine tab, to the open-shop flow, or simply finishing this screen.
 */
package cn.com.cyroza.meixin.ui.seller.shoplocated.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.SellerEnterService;
import cn.com.cyroza.meixin.bean.shopping.VSellerEnterStatus;
import cn.com.cyroza.meixin.ui.MainActivity;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.view.GCommonToast;
import com.mx.elnedex.legacy.view.ui.activity.TopicProductElementActivity;
import com.mx.elnedex.legacy.view.ui.activity.TopicProductElementActivity;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import org.cyroza.widget.GCommonTitleBar;

/**
 * Description: 店铺开通-正在审核中页面
 */

public class PopVerifying extends GBaseActivity implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener {
    private GCommonTitleBar titleBar;
    private TextView editInformationView;
    private Button closeButton;
    /**
     * Read again from the launching intent on each close. An absent extra gives null, which
     * matches none of the names compared below, so the screen just finishes.
     */
    private String fromClassName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_verifying);
        titleBar= (GCommonTitleBar) findViewById(R.id.topbar_shop_set);
        editInformationView= (TextView) findViewById(R.id.tv_edit_pop_information);
        closeButton= (Button) findViewById(R.id.btn_seller_close);

        editInformationView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        titleBar.setListener(this);
        // The loading dialog is dismissed in every callback branch, and also when the network check
        // fails.
        showLoadingDialog();
        loadSellerEnterStatus();//加载卖家进驻状态
    }

    /**
     * 加载卖家进驻状态
     */
    private void loadSellerEnterStatus() {
        // The call is built before the network check, but it is only enqueued when a connection is
        // available.
        final Call<VSellerEnterStatus> getEnterStatusCall = ServiceFactory.getInstance()
                .createService(SellerEnterService.class)
                .getSellerEnterStatus();
        // When offline, the request is skipped and a toast says why, and the edit link keeps
        // whatever visibility it already had.
        if (!PhoneStatusUtils.isNetAvailable(this)){
            dismissLoadingDialog();
            GCommonToast.show(this,getString(R.string.login_no_network));
        } else {
            getEnterStatusCall.enqueue(new ApiCallback<VSellerEnterStatus>() {
                @Override
                protected final void onSuccess(Response<VSellerEnterStatus> response, Retrofit requestInfo) {
                    // The dialog is closed before the body is checked, so an empty or unsuccessful
                    // reply also clears it.
                    dismissLoadingDialog();
                    if (response != null && response.body() != null && response.isSuccess()) {
                        // Status 1 shows the edit link and status 2 hides it. Any other status
                        // leaves the link as it was.
                        switch (response.body().getData().getStatus()) {
                            case 1:
                                editInformationView.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                editInformationView.setVisibility(View.GONE);
                                break;
                        }
                    }
                }

                @Override
                protected final void onError(int errorCode, String errorMsg, Retrofit requestInfo) {
                    dismissLoadingDialog();
                    // Only error code 422 shows a message. Other error codes just close the
                    // dialog.
                    if (errorCode == 422) {
                        GCommonToast.show(PopVerifying.this, "参数不能为空！");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A transport failure closes the dialog with no message to the user.
                    dismissLoadingDialog();
                }
            });
        }
    }


    @Override
    public void onClicked(View v, int action, String extra) {
        // This goes through the same routing as the close button, so both must change together.
        if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            fromClassName = getIntent().getStringExtra("fromClassName");
            // TopicProductElementActivity and SelectProductElementActivity both lead to the same
            // open-shop call with true.
            if ("SetUpPopShopOneActivity".equals(fromClassName)) {
                MainActivity.startWithMineTab(mContext);
            } else if ("TopicProductElementActivity".equals(fromClassName)) {
                TopicProductElementActivity.gotoOpenShop(mContext, true);
            } else if ("SelectProductElementActivity".equals(fromClassName)) {
                TopicProductElementActivity.gotoOpenShop(mContext, true);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit_pop_information:
                // Passes EDITSTATUS 1, plus this screen's name under fromClassName, which is the
                // same extra key this screen reads for its own routing.
                Intent intent = new Intent(PopVerifying.this, SetUpPopShopOneActivity.class);
                intent.putExtra("EDITSTATUS", 1);
                intent.putExtra("fromClassName", "PopVerifying");
                startActivity(intent);
                break;
            case R.id.btn_seller_close:
                fromClassName = getIntent().getStringExtra("fromClassName");
                if ("SetUpPopShopOneActivity".equals(fromClassName)) {
                    MainActivity.startWithMineTab(mContext);
                } else if ("TopicProductElementActivity".equals(fromClassName)) {
                    TopicProductElementActivity.gotoOpenShop(mContext, true);
                } else if ("SelectProductElementActivity".equals(fromClassName)) {
                    TopicProductElementActivity.gotoOpenShop(mContext, true);
                } else {
                    finish();
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the status each time the screen comes back to the front, for example after
        // returning from the edit form. On first start, this follows the request already made in
        // onCreate.
        loadSellerEnterStatus();
    }
}
