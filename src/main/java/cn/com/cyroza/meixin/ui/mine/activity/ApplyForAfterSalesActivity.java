/*
 * Lets the user file a return or exchange request for one order item. The static launchers put the
 * item id, the two deadline flags and, for the isGome path, the two type flags into the Intent;
 * onCreate reads them, seeds the request bean with the id and, only when isGome is true, shows or
 * hides each row. Tapping a row checks its deadline flag and either shows a dialog from
 * buildSelectDialog or a toast. The dialog records the spinner's reason, and its confirm button
 * fills the bean's type, reason and memo, sends it through OrderService, and on a non-null body
 * closes everything with RESULT_OK.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import app.databinding.ApplyAfterSaleDialogBinding;
import app.databinding.ApplyForAfterSalesBinding;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.OrderService;
import cn.com.cyroza.meixin.bean.mine.ApplyForAfterSalesBean;
import cn.com.cyroza.meixin.ui.mine.adapter.SpinnerArrayAdapter;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.view.GCommonToast;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 申请售后页面
 *
 */
public class ApplyForAfterSalesActivity extends GBaseActivity implements View.OnClickListener {

    /**
     * dialogBinding is replaced on every buildSelectDialog call, and the confirm handler reads the
     * memo through this field, so it always reads the most recently built dialog.
     */
    private ApplyForAfterSalesBinding binding;
    private ApplyAfterSaleDialogBinding dialogBinding;

    /**
     * Filled from extras in onCreate; an absent extra leaves 0 or false, so a launch without the
     * deadline flags makes both rows answer with the time-exceeded toast.
     */
    private long orderItemId;
    private boolean allowExchange;
    private boolean allowReturn;
    /**
     * Set only by the spinner listener and kept across dialogs, so a reopened dialog starts from
     * the last recorded reason until the spinner reports a new one; null before any report.
     */
    private String returnReason;
    private String exchangeReason;
    private boolean hasReturnType, hasExchangeType, isGome;
    /**
     * Array order must match spinner positions, because the adapter is built from this same array
     * and onItemSelected looks the position up in it.
     */
    private String[] returnReasons = {"无理由退换货", "质量问题", "发错商品", "工艺做工瑕疵", "商品开箱残", "商品与描述不符",
            "商品配件少件/破损/污渍等", "安装环境受限", "安装不及时/安装态度差等", "物流服务态度差/配送不及时等", "拒收问题",
            "二次销售", "特殊退换货", "其他原因"};
    private String[] exchangeReasons = {"无理由退换货", "质量问题", "发错商品", "工艺做工瑕疵", "商品开箱残", "商品与描述不符",
            "商品配件少件/破损/污渍等", "安装环境受限", "安装不及时/安装态度差等", "物流服务态度差/配送不及时等", "拒收问题",
            "二次销售", "特殊退换货", "其他原因"};

    /**
     * Created once in onCreate, so each confirm overwrites type, reason and memo on the same
     * object while orderItemId stays fixed.
     */
    private ApplyForAfterSalesBean applyBean;
    /**
     * The dialog currently shown; the success callback dismisses it through this field, not
     * through the local dialog variable.
     */
    Dialog applyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(mContext, R.layout.activity_apply_for_after_sales);

        Intent intent = getIntent();
        if (intent != null) {
            orderItemId = intent.getLongExtra("orderItemId", 0);
            allowExchange = intent.getBooleanExtra("changeGoodsForFifteenDays", false);
            allowReturn = intent.getBooleanExtra("returnGoodsForSevenDays", false);
            hasExchangeType = intent.getBooleanExtra("hasexchangetype", false);
            hasReturnType = intent.getBooleanExtra("hasReturnType", false);
            isGome = intent.getBooleanExtra("isGome", false);
        }

        // The left title button closes the screen without setting a result.
        binding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });

        // Built after the extras are read, so the bean gets the real orderItemId (0 when the extra
        // was missing).
        applyBean = new ApplyForAfterSalesBean();
        applyBean.orderItemId = orderItemId;

        // Both rows route to onClick below, which picks the dialog type by view id.
        binding.rlApplyReturnGoods.setOnClickListener(this);
        binding.rlApplyExchangeGoods.setOnClickListener(this);

        /* 只有国美订单应该走以下逻辑*/
        if (isGome) {
            // Return-row visibility follows hasReturnType and exchange-row visibility follows
            // hasExchangeType.
            if (hasReturnType) {
                binding.rlApplyReturnGoods.setVisibility(View.VISIBLE);
            } else {
                binding.rlApplyReturnGoods.setVisibility(View.GONE);
            }
            if (hasExchangeType) {
                binding.rlApplyExchangeGoods.setVisibility(View.VISIBLE);
            } else {
                binding.rlApplyExchangeGoods.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 创建申请售后弹窗对象
     *
     * @param isReturn 是否是退货
     */
    private Dialog buildSelectDialog(final boolean isReturn) {
        // Inflated with a null parent on every call, so its size comes from the layout params
        // passed to setContentView further down.
        dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.dialog_apply_for_after_sales, null, false);
        final Dialog dialog = new Dialog(mContext, R.style.dialog_style);
        // isReturn picks the title, labels and reason array; the same flag is captured by the
        // listeners so the reason and type code stay consistent with the shown list.
        if (isReturn) {
            dialogBinding.tvTitle.setText("退货");
            dialogBinding.tvReasonLabel.setText("退货原因：");
            SpinnerArrayAdapter adapter = new SpinnerArrayAdapter(mContext, returnReasons);
            adapter.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item);
            dialogBinding.spinnerReason.setAdapter(adapter);
            dialogBinding.tvMemoLabel.setText("退货说明");
        } else {
            dialogBinding.tvTitle.setText("换货");
            dialogBinding.tvReasonLabel.setText("换货原因：");
            SpinnerArrayAdapter adapter = new SpinnerArrayAdapter(mContext, exchangeReasons);
            adapter.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item);
            dialogBinding.spinnerReason.setAdapter(adapter);
            dialogBinding.tvMemoLabel.setText("换货说明");
        }
        // This listener is the only place returnReason and exchangeReason are written; confirm
        // sends whatever it last recorded for the current type.
        dialogBinding.spinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isReturn) {
                    returnReason = returnReasons[position];
                } else {
                    exchangeReason = exchangeReasons[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        dialogBinding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type code 1 marks a return and 2 an exchange; the memo is sent as typed,
                // possibly an empty string.
                if (isReturn) {
                    applyBean.type = 1;
                    applyBean.reason = returnReason;
                } else {
                    applyBean.type = 2;
                    applyBean.reason = exchangeReason;
                }
                applyBean.memo = dialogBinding.etMemo.getText().toString();
                Call<MResponse> apiCall = ServiceFactory.getInstance()
                        .createService(OrderService.class)
                        .applyForAfterSales(applyBean);
                // The loading dialog is shown before enqueue, and each of the three callbacks
                // dismisses it so no path leaves it up.
                showLoadingDialog();
                apiCall.enqueue(new ApiCallback<MResponse>() {
                    @Override
                    protected void onSuccess(Response<MResponse> response, Retrofit requestInfo) {
                        dismissLoadingDialog();
                        // Only a non-null body counts as success; a null body leaves the apply
                        // dialog open with no message.
                        if (response.body() != null) {
                            applyDialog.dismiss();
                            GCommonToast.show(mContext, "售后申请成功");
                            // RESULT_OK goes back to the caller under the request code its
                            // launcher used (6666 or 1).
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    protected void onError(int code, String errMsg, Retrofit requestInfo) {
                        dismissLoadingDialog();
                        // An empty error message shows nothing, so the user just sees the loading
                        // dialog disappear.
                        if (!TextUtils.isEmpty(errMsg)) {
                            GCommonToast.show(mContext, errMsg);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // On a transport failure only the loading dialog is hidden; the apply
                        // dialog stays open so the user can press confirm again.
                        dismissLoadingDialog();
                    }
                });
            }
        });
        dialogBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes only this dialog; the chosen reasons and the bean keep their
                // values for the next dialog.
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogBinding.getRoot(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width and height are fractions of the screen, for example a 1080x1920 display gives 864
        // by 960 pixels.
        params.width = (int) (dm.widthPixels * 0.8);
        params.height = (int) (dm.heightPixels * 0.5);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_apply_return_goods:
                // A false deadline flag shows the time-exceeded toast instead of building a
                // dialog.
                if (allowReturn) {
                    applyDialog = buildSelectDialog(true);
                    applyDialog.show();
                } else {
                    GCommonToast.show(mContext, "超过退货时间");
                }
                break;
            case R.id.rl_apply_exchange_goods:
                if (allowExchange) {
                    applyDialog = buildSelectDialog(false);
                    applyDialog.show();
                } else {
                    GCommonToast.show(mContext, "超过换货时间");
                }
                break;
        }
    }

    /**
     * The context is cast to Activity, so callers must pass one; isGome is not set, so both rows
     * keep their layout visibility.
     */
    public static void startWithDeadlines(Context context, long orderItemId, boolean changeGoodsForFifteenDays, boolean returnGoodsForSevenDays) {
        ((Activity) context).startActivityForResult(
                new Intent(context, ApplyForAfterSalesActivity.class)
                        .putExtra("orderItemId", orderItemId)
                        .putExtra("changeGoodsForFifteenDays", changeGoodsForFifteenDays)
                        .putExtra("returnGoodsForSevenDays", returnGoodsForSevenDays),
                6666
        );
    }

    /**
     * Sets isGome to true, which makes onCreate show or hide each row from hasReturnType and
     * hasExchangeType.
     */
    public static void startForGomeOrder(Context context, long orderItemId, boolean hasReturnType, boolean hasExchangeType, boolean changeGoodsForFifteenDays, boolean returnGoodsForSevenDays) {
        ((Activity) context).startActivityForResult(
                new Intent(context, ApplyForAfterSalesActivity.class)
                        .putExtra("orderItemId", orderItemId)
                        .putExtra("hasReturnType", hasReturnType)
                        .putExtra("isGome", true)
                        .putExtra("hasexchangetype", hasExchangeType)
                        .putExtra("changeGoodsForFifteenDays", changeGoodsForFifteenDays)
                        .putExtra("returnGoodsForSevenDays", returnGoodsForSevenDays),
                6666
        );
    }

    /**
     * Passes only the id under request code 1, so both deadline flags default to false and either
     * row only shows the time-exceeded toast.
     */
    public static void startForOrderItem(Context context, long orderItemId) {
        ((Activity) context).startActivityForResult(
                new Intent(context, ApplyForAfterSalesActivity.class)
                        .putExtra("orderItemId", orderItemId),
                1
        );
    }
}
