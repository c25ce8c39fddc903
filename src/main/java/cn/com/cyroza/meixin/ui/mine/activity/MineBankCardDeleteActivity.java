/*
 * Lists the user's bank cards and lets any card be deleted after a confirmation dialog.
 * loadCardList fetches the list, copies it into cards and builds a new adapter wired to
 * itemClickListener. A confirmed delete sends that card's id and, when the reply has code 0, calls
 * loadCardList again so the list is rebuilt from the server. Each request shows the loading dialog
 * and dismisses it in both the response and the failure callbacks.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.MineService;
import cn.com.cyroza.meixin.bean.mine.MineCardList;
import cn.com.cyroza.meixin.entity.response.mine.response.MineCardListResponse;

import app.databinding.ActivityMineBankcarddeleteLayoutBinding;
import app.holder.CardDeleteViewHolder;

import api.client.ServiceFactory;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.AdapterClickListener;
import com.cyroza.common.base.adapter.GBaseAdapterBindingCompat;
import com.mx.widget.GCommonDialog;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.ArrayList;

import org.cyroza.widget.GCommonTitleBar;

public class MineBankCardDeleteActivity extends GBaseActivity {

    private ActivityMineBankcarddeleteLayoutBinding binding;
    private Context context;
    private GBaseAdapterBindingCompat adapter;
    private ArrayList<MineCardList> cards = new ArrayList<>();
    AdapterClickListener itemClickListener = new AdapterClickListener() {
        @Override
        public void onClick(View view, final int position) {
            // Only taps on the row's delete icon open the dialog; other clicks on the row are
            // ignored.
            if (view.getId() == R.id.iv_delete_bankcard) {
                GCommonDialog commonDialog = new GCommonDialog.Builder(context)
                        .setContent("确认要删除当前银行卡吗?")
                        .setNegativeName("取消")
                        .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                            @Override
                            public void onClick(View view) {
                            }
                        })
                        .setPositiveName("确定")
                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            public void onClick(View view) {
                                // The position is looked up in cards when "确定" is pressed, and the
                                // id is sent as a string built by concatenation.
                                Call<MResponse> apicall = ServiceFactory.getInstance().createService(MineService.class).deleteBnakCard(cards.get(position).getCardId() + "");
                                showLoadingDialog();
                                apicall.enqueue(new Callback<MResponse>() {
                                    @Override
                                    public void onResponse(Response<MResponse> apiResponse, Retrofit requestInfo) {
                                        dismissLoadingDialog();
                                        // Only an HTTP success whose body code is 0 triggers a
                                        // reload. Any other outcome leaves the shown list as it
                                        // was and shows no message.
                                        if (apiResponse.isSuccess() && apiResponse.body().getCode() == 0) {
                                            loadCardList();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable throwable) {
                                        dismissLoadingDialog();
                                    }
                                });
                            }
                        })
                        .build();
                commonDialog.show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mine_bankcarddelete_layout);
        // Kept so the anonymous click listener can pass this activity to the dialog builder and
        // the adapter.
        context = this;
        // The list is requested as soon as the layout is bound, so the screen starts with the
        // loading dialog.
        loadCardList();
        binding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String extra) {
                switch (action) {
                    case GCommonTitleBar.ACTION_LEFT_BUTTON:
                        finish();
                        break;
                }
            }
        });
    }

    private void loadCardList() {
        Call<MineCardListResponse> apiCall = ServiceFactory.getInstance().createService(MineService.class).getCardList();
        showLoadingDialog();
        apiCall.enqueue(new Callback<MineCardListResponse>() {
            @Override
            public void onResponse(Response<MineCardListResponse> apiResponse, Retrofit requestInfo) {
                dismissLoadingDialog();
                if (apiResponse.isSuccess() && apiResponse.body().getCode() == 0) {
                    // cards mirrors the list given to the adapter, so click positions from the
                    // adapter can be looked up in cards by index. It is cleared only here, so a
                    // failed reload keeps the cards still shown.
                    cards.clear();
                    cards.addAll(apiResponse.body().getData());
                    // A new adapter is built on every successful load instead of updating the old
                    // one, and it gets the same click listener each time.
                    adapter = new GBaseAdapterBindingCompat<>(context, CardDeleteViewHolder.class, apiResponse.body().getData());
                    adapter.setClickListener(itemClickListener);
                    binding.recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                dismissLoadingDialog();
            }
        });
    }
}
