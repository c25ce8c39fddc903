/*
 * Lets a seller record the shipment of an order. The seller picks a courier from a server-backed
 * dropdown, types or scans a tracking number, and posts the delivery. onCreate reads the order id
 * and a type flag from the launching intent and wires the views, and onClick routes the send
 * button, the bill/no-bill toggles, the scanner button and the courier button. Edits in the
 * courier field reach afterTextChanged, which calls searchLogisticVendors. A successful search
 * fills logisticInfos and shows a popup whose row clicks set comp, logisticVendorId and, through
 * handler, lastQuery. The search, the popup click and the text watcher share skipTextWatch to hold
 * back some searches.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.activity.order;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.LoadMoreAdapter;
import app.adapter.ViewHolder;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.OrderService;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.LogisticEntity;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.LogisticInfoEntity;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerDeliveryForChangeRequest;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerDeliveryRequest;
import cn.com.cyroza.meixin.utils.GUtils;
import cn.com.cyroza.meixin.zxing.activity.CaptureActivity;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.ApplyToast;
import org.cyroza.widget.DeleteEditText;
import org.cyroza.widget.GCommonTitleBar;

/**
 * 物流信息页面
 */
public class SellerOrderSendOutGoodsActivity extends GBaseActivity implements TextWatcher, View.OnClickListener, GCommonTitleBar.OnTitleBarListener {

    private CheckBox billCheckBox;//选择单号
    private CheckBox noBillCheckBox;//选择无单号
    private LinearLayout billMessageLayout;
    private ImageView clearTextImageView;//选择编码
    private EditText logisticNoInput; // 物流编码

    private RelativeLayout billLayout;
    private RelativeLayout noBillLayout;
    private GCommonTitleBar titleBar;
    private Button sendButton; // 发货
    /**
     * Sent to the server through Long.parseLong, either as the order id or, when type is -1, as
     * the after-sales order id.
     */
    private String orderId;//订单id

    private DeleteEditText logisticInput;
    private boolean logisticPickerRequested;
    private ImageView logisticButton;

    private String actionId;
    /**
     * Set to true by every search and every popup pick. The next edit that reaches the matching
     * branch of afterTextChanged clears it instead of starting a search.
     */
    private boolean skipTextWatch;

    private boolean selected = false;
    private List<LogisticInfoEntity> logisticInfos = new ArrayList<LogisticInfoEntity>(); // 物流信息列表
    private int pageNo = 1;
    /**
     * Long.MIN_VALUE means no courier has been chosen. afterTextChanged puts it back whenever the
     * courier text is not the picked name (comp), so typed text alone never counts as a choice.
     */
    private long logisticVendorId = Long.MIN_VALUE; // 物流ID
    /**
     * Text of the last search or the last picked courier name. The empty string means nothing has
     * been searched yet, and afterTextChanged picks a different branch in that case.
     */
    private String lastQuery = "";

    private String buyerId = "";

    /**
     * 0 posts an ordinary delivery and -1 posts an exchange delivery. Any other value makes the
     * send button do nothing once validation passes.
     */
    private int type;

    /**
     * Name of the last courier picked from the popup. It stays null until the first pick, and
     * String.equals(null) is false, so before any pick every edit resets logisticVendorId.
     */
    private String comp = null;
    /**
     * Built on the main thread, so it posts to the main looper. A pick therefore updates lastQuery
     * only after the click handler and the text-change callbacks it triggers have returned.
     * Messages built with new Message() have what 0, which this branch expects.
     */
    Handler handler = new Handler() {
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if(message.what == 0) {
                lastQuery = (String)message.obj;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_order_sendoutgoods_seller);
        this.mContext = this;
        this.orderId = getIntent().getStringExtra("orderId");
        this.actionId = getIntent().getStringExtra("actionId");
        this.buyerId = getIntent().getStringExtra("buyerId");
        // Defaults to 0 when the caller passes no type, which selects the ordinary delivery
        // request.
        this.type = getIntent().getIntExtra("type" ,0);
        billCheckBox = (CheckBox) findViewById(R.id.bill_check);
        noBillCheckBox = (CheckBox) findViewById(R.id.no_bill_check);
        billMessageLayout = (LinearLayout) findViewById(R.id.bill_message);
        clearTextImageView = (ImageView) findViewById(R.id.clean_text_imageview);
        clearTextImageView.setOnClickListener(this);
        logisticNoInput = (EditText) findViewById(R.id.qredit_code);
        billLayout = (RelativeLayout) findViewById(R.id.bill_layout);
        billLayout.setOnClickListener(this);
        noBillLayout = (RelativeLayout) findViewById(R.id.no_bill_layout);
        noBillLayout.setOnClickListener(this);
        titleBar = (GCommonTitleBar) findViewById(R.id.sendgoods_topbar);
        titleBar.setListener(this);
        this.sendButton = (Button) findViewById(R.id.send_button);
        this.sendButton.setOnClickListener(this);
        logisticInput = (DeleteEditText) findViewById(R.id.logistic_input);
        logisticButton = (ImageView) findViewById(R.id.logistic_button);
        logisticButton.setOnClickListener(this);
        // The watcher is attached after all views are bound because afterTextChanged reads
        // logisticInput and can start a search.
        logisticInput.addTextChangedListener(this);
        logisticInput.setDeleteIcon(R.drawable.clean_edittext);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_button:
                // Both checks apply only while the bill option is checked. With the no-bill option
                // the request goes out with the current vendor id, which can still be
                // Long.MIN_VALUE, and with whatever number text is present.
                if(logisticVendorId == Long.MIN_VALUE && billCheckBox.isChecked()) {
                    ApplyToast.getInstance(mContext).showApplySuccess("请选择快递公司！");
                }else if("".equals(logisticNoInput.getText().toString()) && billCheckBox.isChecked()) {
                    ApplyToast.getInstance(mContext).showApplySuccess("请输入单号！");
                }else {
                    if(type == 0) {
                        // With no connection nothing is sent and no loading dialog is shown.
                        if (GUtils.checkConnectStatus(this.mContext)) {
                            OrderService orderService = ServiceFactory.getInstance().createService(OrderService.class);
                            SellerDeliveryRequest sellerDeliveryRequest = new SellerDeliveryRequest();
                            sellerDeliveryRequest.setOrderId(Long.parseLong(orderId));
                            sellerDeliveryRequest.setLogisticVenderId(logisticVendorId);
                            sellerDeliveryRequest.setLogisticNo(logisticNoInput.getText().toString());
                            this.showLoadingDialog();
                            orderService.sellerDelivery(sellerDeliveryRequest).enqueue(new ApiCallback<MResponse>() {
                                @Override
                                protected final void onSuccess(Response<MResponse> response, Retrofit requestInfo) {
                                    SellerOrderSendOutGoodsActivity.this.dismissLoadingDialog();
                                    GCommonToast.show(SellerOrderSendOutGoodsActivity.this.mContext, "成功");
                                    // Result code 7 tells the caller an ordinary delivery
                                    // succeeded. Code 6 below marks an exchange delivery, so the
                                    // caller can tell the two apart.
                                    SellerOrderSendOutGoodsActivity.this.setResult(7);
                                    SellerOrderSendOutGoodsActivity.this.finish();
                                }

                                @Override
                                protected final void onError(int errorCode, String message, Retrofit requestInfo) {
                                    SellerOrderSendOutGoodsActivity.this.dismissLoadingDialog();
                                    GCommonToast.show(SellerOrderSendOutGoodsActivity.this.mContext, message);
                                }

                                @Override
                                public final void onFailure(Throwable error) {
                                    // A transport failure only closes the dialog. The activity
                                    // stays open with its input, so the seller can press send
                                    // again.
                                    SellerOrderSendOutGoodsActivity.this.dismissLoadingDialog();
                                }
                            });
                        }
                    }else if(type == -1 ) {
                        if(GUtils.checkConnectStatus(this.mContext)) {
                            OrderService orderService = ServiceFactory.getInstance().createService(OrderService.class);
                            SellerDeliveryForChangeRequest sellerDeliveryForChangeRequest = new SellerDeliveryForChangeRequest();
                            // The same orderId extra is read here as the after-sales order id, and
                            // the setters use the logistics-prefixed field names of the exchange
                            // request.
                            sellerDeliveryForChangeRequest.setAfterSalesOrderId(Long.parseLong(this.orderId));
                            sellerDeliveryForChangeRequest.setLogisticsVendorId(logisticVendorId);
                            sellerDeliveryForChangeRequest.setLogisticsNo(logisticNoInput.getText().toString());
                            this.showLoadingDialog();
                            orderService.sellerDeliveryForChange(sellerDeliveryForChangeRequest).enqueue(new ApiCallback<MResponse>() {
                                @Override
                                protected final void onSuccess(Response<MResponse> response, Retrofit requestInfo) {
                                    SellerOrderSendOutGoodsActivity.this.dismissLoadingDialog();
                                    // Unlike the ordinary path, success here shows no toast before
                                    // finishing.
                                    SellerOrderSendOutGoodsActivity.this.setResult(6);
                                    SellerOrderSendOutGoodsActivity.this.finish();
                                }

                                @Override
                                protected final void onError(int errorCode, String message, Retrofit requestInfo) {
                                    SellerOrderSendOutGoodsActivity.this.dismissLoadingDialog();
                                    GCommonToast.show(SellerOrderSendOutGoodsActivity.this.mContext, message);
                                }

                                @Override
                                public final void onFailure(Throwable error) {
                                    SellerOrderSendOutGoodsActivity.this.dismissLoadingDialog();
                                }
                            });

                        }
                    }
                }
                break;
            case R.id.bill_layout://单号
                // The two rows act as one radio group. Checking one unchecks the other and shows
                // or hides the tracking-number block.
                billCheckBox.setChecked(true);
                noBillCheckBox.setChecked(false);
                billMessageLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.no_bill_layout://无单号
                noBillCheckBox.setChecked(true);
                billCheckBox.setChecked(false);
                billMessageLayout.setVisibility(View.GONE);
                break;
            case R.id.clean_text_imageview:
                Intent intent = new Intent();
                intent.setClass(this, CaptureActivity.class);
                // The scanner is started for request code 1, and onActivityResult reads its
                // "result" extra into the tracking-number field.
                intent.putExtra("otherFlag", "1");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 1);
                break;
            case R.id.logistic_button: // 显示货运商信息
                // An empty keyword asks the server for the courier list without a filter text.
                this.searchLogisticVendors("");
                logisticPickerRequested = true;
                break;
        }
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                //处理扫描结果（在界面上显示）
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getExtras() != null) {
                        Bundle bundle = data.getExtras();
                        logisticNoInput.setText(bundle.getString("result"));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Rows use a single text layout. The list passed in is the activity's own logisticInfos, which
     * bindItem depends on.
     */
    public final class LogisticVendorAdapter extends LoadMoreAdapter {

        public LogisticVendorAdapter(Context context, List data) {
            super(context, data, R.layout.search_popwindow_listitem_layout);
        }

        @Override
        public final void bindItem(ViewHolder holder, Object item,
                                   int position, Context context) {
            TextView textView = (TextView) holder.itemView.findViewById(R.id.pop_list_text);
            // The row reads logisticInfos by position, not the item passed in. This holds because
            // the same list instance is passed to the adapter.
            textView.setText(logisticInfos.get(position).getName());
        }

    }
    /**
     * 搜索物流商
     */
    private void searchLogisticVendors(String keyword) {
        // Setting the flag before the call means the next edit that reaches afterTextChanged is
        // absorbed whether or not the request succeeds.
        skipTextWatch = true;
        ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                logisticInput.getWindowToken(), 0);
        if (GUtils.checkConnectStatus(this.mContext)) {
            // Requests page pageNo, which is always 1, with a page size of 1000, so a single call
            // is expected to return every matching courier.
            Call<LogisticEntity> logisticInfoEntityApiCall = (ServiceFactory.getInstance().createService(OrderService.class)).getLogisticsVendors(keyword, pageNo, 1000);
            showLoadingDialog();
            logisticInfoEntityApiCall.enqueue(new ApiCallback<LogisticEntity>() {
                @Override
                protected final void onSuccess(Response<LogisticEntity> response, Retrofit requestInfo) {
                    dismissLoadingDialog();
                    // A null body, null data or empty vendor list shows the not-found toast and
                    // keeps the previous logisticInfos.
                    if (response != null && response.body() != null && response.body().getData() != null && !ListUtils
                            .isEmpty(response.body().getData().getLogisticsVendors())) {
                        // The list is cleared and refilled in place rather than replaced, so the
                        // adapter and the click listener, which both read this field, see the same
                        // entries.
                        logisticInfos.clear();
                        logisticInfos.addAll(response.body().getData().getLogisticsVendors());
                        //下拉列表
                        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        View pwlister = layoutInflater.inflate(R.layout.popwindow_list_layout, null, false);
                        ListView logisticListView = (ListView) pwlister.findViewById(R.id.pop_list);
                        // A new adapter, ListView and popup are created for each successful
                        // search.
                        logisticListView.setAdapter(new LogisticVendorAdapter(mContext, logisticInfos));
                        // The popup is as wide as the courier field and 400 pixels tall, and it is
                        // focusable, so it takes key input while open.
                        final PopupWindow popupWindow = new PopupWindow(pwlister, logisticInput.getWidth(), 400, true);
                                /* 设置弹出窗口 */
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setFocusable(true);
                        popupWindow.showAsDropDown(logisticInput);
                        logisticListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public final void onItemClick(AdapterView<?> parent, View view, final int position,
                                                          long id) {
                                // comp is set before setText, because setText calls
                                // afterTextChanged at once. That call must find the text equal to
                                // comp so it does not reset the vendor id.
                                comp = logisticInfos.get(position).getName();
                                logisticInput.setText(logisticInfos.get(position).getName());
                                Message message = new Message();
                                message.obj = logisticInfos.get(position).getName();
                                // The handler updates lastQuery only after this click returns. The
                                // afterTextChanged call that setText triggers still sees the old
                                // lastQuery.
                                handler.sendMessage(message);
                                // The vendor id is assigned after setText, so it holds the picked
                                // id even if the watcher cleared it during setText.
                                logisticVendorId = logisticInfos.get(position).getId();
                                popupWindow.dismiss();
                                // Re-armed after setText because the watcher call inside setText
                                // may already have cleared the flag. The seller's next differing
                                // edit is then absorbed and does not search.
                                skipTextWatch = true;
                            }

                        });
                    } else {
                        GCommonToast.show(mContext, "没查到！");
                    }

                }

                @Override
                protected final void onError(int errorCode, String message, Retrofit requestInfo) {
                    dismissLoadingDialog();
                    GCommonToast.show(mContext, message);
                }

                @Override
                public final void onFailure(Throwable error) {
                    dismissLoadingDialog();
                    // Unlike the send callbacks, a transport failure here shows a toast.
                    GCommonToast.show(mContext, "请求物流公司失败");
                }

            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing or changing the text drops the chosen courier. The send button then asks for a
        // courier again when the bill option is checked.
        if (!logisticInput.getEditableText().toString().equals(comp)) {
            logisticVendorId = Long.MIN_VALUE;
        }
        // Example: the field is empty and lastQuery is "", so typing "s" takes the else-if branch,
        // searches and arms skipTextWatch. Typing "sf" then differs from lastQuery "s", which is
        // not empty, so the flag is cleared with no search. Typing "sfe" searches again. While
        // lastQuery is set, changes therefore search only on every other differing edit.
        if (!lastQuery.equals(logisticInput.getEditableText().toString())
                && !"".equals(lastQuery)) {
            if (!skipTextWatch) {
                lastQuery = logisticInput.getEditableText().toString();
                this.searchLogisticVendors(logisticInput.getText().toString());
            } else {
                skipTextWatch = false;
            }
        } else if (!skipTextWatch) {
            lastQuery = logisticInput.getEditableText().toString();
            this.searchLogisticVendors(logisticInput.getText().toString());
        } else if (logisticInput.getEditableText().toString().equals("")) {
            skipTextWatch = false;
        }
    }

    @Override
    public void onClicked(View v, int what, String tag) {
        switch (what) {
            // Only the left title-bar button is handled. It closes the screen without setting a
            // result.
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                finish();
                break;
            default:
                break;
        }
    }
}
