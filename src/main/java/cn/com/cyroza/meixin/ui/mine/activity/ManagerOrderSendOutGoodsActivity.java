/*
 * Lets a seller confirm shipment of an after-sale return, using the after-sale id and collecting
 * method from the launching intent. For the pickup method, the confirm button sends at once with
 * no company or tracking number. For the send-back method, the user must first pick a logistics
 * company from a search popup and type or scan a tracking number. The search field's watcher, the
 * popup's item listener and the confirm check share companyId and companySelected: a pick sets the
 * id, and a later edit drops it back to -1. A successful send sets result code 999 and finishes.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.OrderService;
import cn.com.cyroza.meixin.ui.mine.adapter.LogisticCompanyAdapter;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.LogisticEntity;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.LogisticInfoEntity;
import cn.com.cyroza.meixin.zxing.activity.CaptureActivity;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.ArrayList;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 售后发货
 */
public class ManagerOrderSendOutGoodsActivity extends GBaseActivity implements View.OnClickListener {

    private GCommonTitleBar titleBar;
    ListView lv_send_goods_serach_company;
    private ImageView allCompanyView;
    private RelativeLayout billLayout, noBillLayout;
    private CheckBox billCheck, noBillCheck;
    private Spinner companySpinner;
    private String[] expressCompanies = new String[]{"顺丰快递", "天天快递", "申通快递", "圆通快递"};
    public static String afterSaleIdKey = "afterSaleId";
    public static String sendMethodKey = "buyerSendGoodsMehtod";//GOME_PICKUP、CUSTOMER_SEND_BACK
    /** The names the buyer's order list starts this screen with: the same extras as above. */
    public static final String EXTRA_AFTER_SALE_ORDER_ID = "afterSaleId";
    public static final String EXTRA_COLLECTING_METHOD = "buyerSendGoodsMehtod";
    private LinearLayout billMessageLayout;
    private ImageView cleanTextView;
    private EditText trackingCodeEdit;
    private Button sureButton;
    ImageView clearInforView;

    private Handler handler = new Handler();

    /**
     * Stays 0 when the extra is missing, and the confirm button then does nothing, because both
     * send paths require a non-zero id.
     */
    public long afterSaleId;
    /**
     * Expected to be "GOME_PICKUP" or "CUSTOMER_SEND_BACK". Null or any other value leaves the
     * layouts as inflated and makes the confirm button do nothing.
     */
    public String sendMethod;
    PopupWindow popupWindow;
    View popupView;
    EditText et_search_company;
    LogisticCompanyAdapter companyAdapter;

    int pageSize = 10000;
    /**
     * Nothing here changes it, so every company query asks for the first page.
     */
    int pageNo = 1;
    /**
     * True only between a popup pick and the next edit of the search text. The watcher uses it to
     * tell that an edit replaces a picked company.
     */
    boolean companySelected = false;
    /**
     * Backs companyAdapter. Each successful query clears and refills this same list object, so the
     * adapter never needs a new list and a tapped row position maps straight to an entry here.
     */
    ArrayList<LogisticInfoEntity> logisticInfos = new ArrayList<>();
    /**
     * -1 means no company is chosen. The send-back confirm check rejects any negative value.
     */
    long companyId = -1;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.manager_order_sendoutgoods_layout);
        titleBar = (GCommonTitleBar) findViewById(R.id.topbar);
        titleBar.getCenterTextView().setText("发货");
        titleBar.setListener(titleBarListener);
        billLayout = (RelativeLayout) findViewById(R.id.bill_layout);
        noBillLayout = (RelativeLayout) findViewById(R.id.no_bill_layout);
        companySpinner = ((Spinner) this.findViewById(R.id.spinner));

        // Inflated with no parent because it becomes the content of popupWindow, which is built at
        // the end of onCreate.
        popupView = LayoutInflater.from(this).inflate(R.layout.send_goods_searchcompany_popwindon, null);
        lv_send_goods_serach_company = (ListView) popupView.findViewById(R.id.lv_send_goods_serach_company);
        companyAdapter = new LogisticCompanyAdapter(this, logisticInfos);
        lv_send_goods_serach_company.setOnItemClickListener(new CompanyPickListener(this));
        lv_send_goods_serach_company.setAdapter(companyAdapter);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, expressCompanies);
        companySpinner.setAdapter(adapter);

        et_search_company = (EditText) this.findViewById(R.id.et_search_company);
        et_search_company.addTextChangedListener(new CompanySearchWatcher(this));
        allCompanyView = (ImageView) this.findViewById(R.id.btn_all_company);
        allCompanyView.setOnClickListener(this);

        billCheck = (CheckBox) findViewById(R.id.bill_check);
        noBillCheck = (CheckBox) findViewById(R.id.no_bill_check);

        billMessageLayout = (LinearLayout) findViewById(R.id.bill_message);
        cleanTextView = (ImageView) findViewById(R.id.clean_text_imageview);
        clearInforView = (ImageView) this.findViewById(R.id.iv_clear_infor);
        cleanTextView.setOnClickListener(this);
        trackingCodeEdit = (EditText) findViewById(R.id.qredit_code);
        billLayout = (RelativeLayout) findViewById(R.id.bill_layout);
        billLayout.setOnClickListener(this);
        noBillLayout = (RelativeLayout) findViewById(R.id.no_bill_layout);
        noBillLayout.setOnClickListener(this);
        sureButton = (Button) findViewById(R.id.sure_send_goods_btn);
        sureButton.setOnClickListener(this);
        clearInforView.setOnClickListener(this);

        if (getIntent() != null) {
            afterSaleId = getIntent().getLongExtra(afterSaleIdKey, 0);
            sendMethod = getIntent().getStringExtra(sendMethodKey);
            // Pickup: only the no-bill row shows and the tracking section is hidden, because the
            // confirm path sends no company or number.
            if (!TextUtils.isEmpty(sendMethod) && sendMethod.equals("GOME_PICKUP")) {
                noBillLayout.setVisibility(View.VISIBLE);
                billLayout.setVisibility(View.GONE);
                billMessageLayout.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(sendMethod) && sendMethod.equals("CUSTOMER_SEND_BACK")) {
                noBillLayout.setVisibility(View.GONE);
                billLayout.setVisibility(View.VISIBLE);
                billMessageLayout.setVisibility(View.VISIBLE);
            }
        }

        popupWindow = new PopupWindow();
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Converts 180 dp to pixels, rounding to nearest: at density 2.0 it gives (int)(360 + 0.5)
        // = 360 px; at 1.5 it gives (int)(270 + 0.5) = 270 px.
        int paddingValue = (int) (180 * getResources().getDisplayMetrics().density + 0.5f);
        popupWindow.setWidth(paddingValue);
        popupWindow.setHeight(300);
        popupWindow.setContentView(popupView);
        // Together with the background drawable and the outside-touch flag, this lets a tap
        // outside the popup dismiss it while it holds focus.
        popupWindow.setFocusable(true);
    }

    /**
     * Toggles the company popup under the search field, so two calls in a row close it again.
     */
    public void showView(View view) {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(et_search_company); //以某个控件的x和y的偏移量位置开始显示窗口
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bill_layout:
                billCheck.setChecked(true);
                noBillCheck.setChecked(false);
                billMessageLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.no_bill_layout:
                noBillCheck.setChecked(true);
                billCheck.setChecked(false);
                billMessageLayout.setVisibility(View.GONE);
                break;
            // Dropping the id makes the confirm check ask for a new pick. Emptying the text also
            // makes the watcher hide this clear button.
            case R.id.iv_clear_infor:
                companyId = -1;
                et_search_company.setText("");
                break;
            // Opens the popup at once and fills it with an unfiltered query using an empty
            // keyword. If the popup is already open, the same click closes it while the query
            // still runs.
            case R.id.btn_all_company:
                showView(et_search_company);
                queryLogisticsCompanies("");
                break;
            // The scan icon opens the capture screen with request code 1. onActivityResult then
            // puts the scanned text into the tracking field.
            case R.id.clean_text_imageview:
                Intent intent = new Intent();
                intent.setClass(this, CaptureActivity.class);
                intent.putExtra("otherFlag", "1");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 1);
                break;
            // Pickup sends company -1 and an empty bill number. Send-back checks the company
            // first, then the tracking number, and each click shows one toast for the first
            // missing item.
            case R.id.sure_send_goods_btn:
                if (!TextUtils.isEmpty(sendMethod) && sendMethod.equals("GOME_PICKUP")) {
                    if (afterSaleId != 0) {
                        sendGoods(afterSaleId, -1, "");
                    }
                } else if (!TextUtils.isEmpty(sendMethod) && sendMethod.equals("CUSTOMER_SEND_BACK")) {
                    if (afterSaleId != 0) {
                        if (companyId < 0) {
                            GCommonToast.show(this, "请选择正确的物流公司");
                        } else if (TextUtils.isEmpty(trackingCodeEdit.getText())) {
                            GCommonToast.show(this, "请输入物流单号");
                        } else {
                            sendGoods(afterSaleId, companyId, trackingCodeEdit.getText().toString());
                        }
                    }
                }
                break;
        }
    }

    /**
     * Only the left title-bar button reacts, closing the screen without setting a result.
     */
    private GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View view, int action, String extra) {
            if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        }
    };

    /**
     * 查询物流公司列表
     *
     * @param query 物流公司名称关键字
     */
    void queryLogisticsCompanies(String query) {
        // Replies arrive asynchronously. Every successful non-empty reply replaces the whole list,
        // whichever keyword it answers. An empty, failed or error reply keeps the previous rows.
        ServiceFactory.getInstance().createService(OrderService.class).getLogisticsVendors(query, pageNo, 1000).enqueue(new ApiCallback<LogisticEntity>() {
            @Override
            protected void onSuccess(Response<LogisticEntity> response, Retrofit extra) {
                LogisticEntity logisticEntity = response.body();
                if (logisticEntity != null && logisticEntity.getData() != null && !ListUtils.isEmpty(logisticEntity.getData().getLogisticsVendors())) {
                    logisticInfos.clear();
                    logisticInfos.addAll(logisticEntity.getData().getLogisticsVendors());
                    companyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onError(int errCode, String msg, Retrofit extra) {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * Reports the shipment for one after-sale id. Only a 200 reply whose body says success closes
     * the screen with result code 999 for the caller. Other replies keep the screen open with a
     * toast, and a network failure is silent.
     */
    private void sendGoods(long afterSaleId, long platCompanyId, String billNO) {
        ServiceFactory.getInstance().getOrderService().sendBuyerGoods(afterSaleId, platCompanyId, billNO).enqueue(new Callback<MResponse>() {

            @Override
            public void onResponse(Response<MResponse> response, Retrofit extra) {
                if (response.code() == 200) {
                    MResponse mResponse = response.body();
                    if (mResponse.isSuccess()) {
                        GCommonToast.show(ManagerOrderSendOutGoodsActivity.this, mResponse.getMessage());
                        setResult(999);
                        finish();
                    } else if (!TextUtils.isEmpty(mResponse.getMessage())) {
                        GCommonToast.show(ManagerOrderSendOutGoodsActivity.this, mResponse.getMessage());
                    }
                } else {
                    // Any non-200 status shows a fixed retry prompt instead of the server's text.
                    GCommonToast.show(ManagerOrderSendOutGoodsActivity.this, "请求失败,稍后重试");
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent carrying a "result" string fills the tracking field, whatever the
        // request or result code.
        if (data != null) {
            String result = data.getStringExtra("result");
            if (result != null) {
                trackingCodeEdit.setText(result);
            }
        }
    }

    /**
     * Records the tapped company's id and shows its name in the search field.
     */
    static final class CompanyPickListener implements AdapterView.OnItemClickListener {
        final ManagerOrderSendOutGoodsActivity activity;

        CompanyPickListener(ManagerOrderSendOutGoodsActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes logisticInfos directly. This holds because the adapter displays
            // that same list.
            this.activity.companyId = this.activity.logisticInfos.get(position).getId();
            // Cleared before setText, because the watcher runs inside setText and would otherwise
            // discard the id just stored. Set to true afterwards so the next user edit does
            // discard it.
            this.activity.companySelected = false;
            // Setting the text triggers the text watcher, which queries again and keeps the popup
            // open; the dismiss that follows closes it.
            this.activity.et_search_company.setText(this.activity.logisticInfos.get(position).getName());
            this.activity.companySelected = true;
            this.activity.popupWindow.dismiss();
        }
    }

    /**
     * Every non-empty edit, typed or set by code, sends a new company query and opens the popup.
     */
    static final class CompanySearchWatcher implements TextWatcher {
        final ManagerOrderSendOutGoodsActivity activity;

        CompanySearchWatcher(ManagerOrderSendOutGoodsActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public final void afterTextChanged(Editable s) {
            // Typing over a picked company drops it, so confirming asks for a new pick.
            if (this.activity.companySelected) {
                this.activity.companySelected = false;
                this.activity.companyId = -1;
            }
            // Each edit sends its own query with no delay, and earlier queries are not cancelled.
            if (s.length() > 0) {
                this.activity.clearInforView.setVisibility(View.VISIBLE);
                this.activity.queryLogisticsCompanies(s.toString());
                // showView toggles, so it is called only while the popup is closed: typing keeps
                // the results open.
                if (!this.activity.popupWindow.isShowing()) {
                    this.activity.showView(this.activity.et_search_company);
                }
                return;
            }
            // Clearing the text hides the clear button.
            this.activity.clearInforView.setVisibility(View.GONE);
        }
    }
}
