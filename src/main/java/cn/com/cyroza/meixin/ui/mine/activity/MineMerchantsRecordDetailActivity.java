/*
 * Shows one merchant's record detail. onCreate reads a shop id from the launching Intent, attaches
 * an adapter over an empty list, and fetches the detail from SellerEnterService asynchronously. On
 * a successful response the callback fills the shop name and contact lines, keeps the contact
 * phone and email in fields, and hands the returned list to the adapter. Taps on the phone and
 * email rows read those stored fields, so before the request completes they see the initial empty
 * strings. The title bar's left button closes the screen.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.SellerEnterService;
import cn.com.cyroza.meixin.bean.shopping.VRecordDetail;
import cn.com.cyroza.meixin.bean.shopping.VRecordDetailBean;
import cn.com.cyroza.meixin.ui.seller.vshop.adapter.RecordItemViewHolder;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.mx.widget.GCommonDialog;

import app.databinding.MineMerchantsRecordDetailBinding;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.cyroza.widget.GCommonTitleBar;

public class MineMerchantsRecordDetailActivity extends GBaseActivity implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener {
    MineMerchantsRecordDetailBinding binding;     //xml控件
    GBaseAdapter<VRecordDetailBean.VRecordDetailList> adapter;//列表适配器
    List<VRecordDetailBean.VRecordDetailList> records = new ArrayList<>();//记录
    /**
     * Contact phone from the last successful response; it stays empty until then, and onClick
     * offers dialing only when it is non-empty.
     */
    String phone = "";
    /**
     * Contact email from the last successful response; onClick checks it against a pattern before
     * opening a mail chooser.
     */
    String email = "";
    private long shopId = 0; //商户id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (MineMerchantsRecordDetailBinding) DataBindingUtil.setContentView(this, R.layout.activity_mine_merchants_record_detail);
        // Falls back to 0 when the Intent has no shopId extra, and that 0 is still sent in the
        // request below.
        shopId = getIntent().getLongExtra("shopId",0);
        binding.titleBar.setListener(this);
        binding.phoneLayout.setOnClickListener(this);
        binding.emailLayout.setOnClickListener(this);
        showLoadingDialog();
        // The adapter is attached to the list view before the request is sent, so the list shows
        // at once; the callback later replaces its items.
        adapter = new GBaseAdapter<>(this, RecordItemViewHolder.class, records);
        binding.recordList.setAdapter(adapter);
        // 通过ServiceFactory获取SellerEnterService
        SellerEnterService service = ServiceFactory.getInstance().createV2Service(SellerEnterService.class);
        //向服务器请求记录详情
        service.getRecordDetail(shopId).enqueue(new ApiCallback<VRecordDetail>() {

            @Override
            protected void onSuccess(Response<VRecordDetail> response, Retrofit requestInfo) {
                // A null response, a null body or a non-success HTTP status returns here without
                // touching any view.
                if (response == null || response.body() == null || !response.isSuccess()){
                    return;
                }
                dismissLoadingDialog();
                binding.shopNameText.setText(response.body().getData().getShopName());
                binding.contactNameText.setText("联系人姓名:"+response.body().getData().getContactName());
                binding.contactPhoneText.setText("联系人电话:"+response.body().getData().getContactPhone());
                binding.emailText.setText("联系人邮箱："+response.body().getData().getContactEmail());
                phone = response.body().getData().getContactPhone();
                email = response.body().getData().getContactEmail();
                // Empties the list the adapter was built on, then points records at the server's
                // list; setItems passes that new list to the adapter.
                records.clear();
                records = response.body().getData().getList();
                if (adapter == null) {
                    adapter = new GBaseAdapter<>(MineMerchantsRecordDetailActivity.this, RecordItemViewHolder.class, records);
                    binding.recordList.setAdapter(adapter);
                } else {
                    adapter.setItems(records);
                }
            }

            @Override
            protected void onError(int code, String message, Retrofit requestInfo) {
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t) {
                dismissLoadingDialog();
                // The no-network toast appears only when no network is available at failure time;
                // other failures just close the loading dialog.
                if (!TelephoneUtil.isNetworkAvailable(MineMerchantsRecordDetailActivity.this))
                    GCommonToast.show(MineMerchantsRecordDetailActivity.this, getString(R.string.login_no_network));
            }
        });
    }

    @Override
    public void onClicked(View v, int which, String extra) {
        switch (which) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON: // 返回键事件
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_phone:
                if (!TextUtils.isEmpty(phone)) {
                    // A confirmation dialog titled with the number; only its positive button
                    // starts dialing.
                    new GCommonDialog.Builder(mContext).setTitle(phone).setNegativeName(getResources().getString(R.string.cancel)).setPositiveName("呼叫").setCancelable(true)
                            .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                @Override
                                public void onClick(View view) {
                                    // ACTION_DIAL with a tel: URI opens the dialer with the number
                                    // filled in; the user still places the call.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                                            .parse("tel:" + phone));
                                    startActivity(intent);
                                }
                            }).build().show();
                }
                break;
            case R.id.rl_email:
                if (email == null || "".equals(email)
                        || !Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matcher(email).matches()) {
                    GCommonToast.show(this, "请输入正确的邮箱！");
                    return;
                }
                String s = email;
                // ACTION_SEND with type text/plain and EXTRA_EMAIL set to the contact address;
                // createChooser lets the user pick the app that handles it.
                Intent data = new Intent(Intent.ACTION_SEND);
                data.putExtra(Intent.EXTRA_EMAIL, new String[] {s});
                data.putExtra("subject", "About CodePad");
                data.putExtra(Intent.EXTRA_TEXT, "/*Thanks advance for any tips.*/");
                data.setType("text/plain");
                startActivity(Intent.createChooser(data, "Choose Email Client"));
                break;
            default:
                break;
        }
    }
}
