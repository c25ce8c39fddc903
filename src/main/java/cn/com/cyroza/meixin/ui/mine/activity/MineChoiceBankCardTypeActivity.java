/*
 * Loads the supported bank card types from the mine service, lists them, and hands the tapped
 * bank's name and id back to the calling screen. In onCreate a loading dialog is shown and the
 * request is queued. Both callbacks close the dialog. A successful reply fills both the adapter
 * and the cardTypes field from the same data. The click listener depends on cardTypes to map a
 * list position to an entry.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.databinding.ActivityMineChoicebankcardtypeLayoutBinding;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.MineService;
import cn.com.cyroza.meixin.entity.response.mine.response.MineCardTypeList;
import cn.com.cyroza.meixin.entity.response.mine.response.MineCardTypeListResponse;

import app.holder.CardTypeViewHolder;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.GBaseAdapterBindingCompat;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.ArrayList;

import org.cyroza.widget.GCommonTitleBar;

public class MineChoiceBankCardTypeActivity extends GBaseActivity {
    ActivityMineChoicebankcardtypeLayoutBinding binding;
    GBaseAdapterBindingCompat bankTypeAdapter;
    Context context;
    /**
     * Mirrors the adapter's rows so a clicked position can be mapped back to an entry. It stays
     * empty until a reply succeeds, so no rows exist to be clicked before then.
     */
    ArrayList<MineCardTypeList> cardTypes=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_mine_choicebankcardtype_layout);
        context=this;
        MineService service = ServiceFactory.getInstance().createService(MineService.class);
        Call<MineCardTypeListResponse> cardTypelist = service.getCardtypeList();
        showLoadingDialog();
        cardTypelist.enqueue(new Callback<MineCardTypeListResponse>() {
            @Override
            public void onResponse(Response<MineCardTypeListResponse> response, Retrofit requestInfo) {
                dismissLoadingDialog();
                // Only a non-null body with code 0 fills the list. Any other reply leaves the
                // screen empty and shows no message.
                if (response.body() != null && response.body().getCode()==0) {
                    cardTypes.addAll(response.body().getData());
                    // cardTypes started empty and just received these elements in the same order,
                    // so row i matches cardTypes.get(i). For example, tapping the third row reads
                    // cardTypes.get(2).
                    bankTypeAdapter = new GBaseAdapterBindingCompat<>(context, CardTypeViewHolder.class,response.body().getData());
                    binding.cardTypeList.setAdapter(bankTypeAdapter);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                dismissLoadingDialog();
            }
        });

        binding.cardTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // The caller receives extras "bank" and "bankId" with RESULT_OK.
                intent.putExtra("bank",cardTypes.get(i).getBankName());
                intent. putExtra("bankId",cardTypes.get(i).getSupportBankId());
                MineChoiceBankCardTypeActivity.this.setResult(RESULT_OK, intent);
                MineChoiceBankCardTypeActivity.this.finish();
            }

        });
        binding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    // Leaving through the title bar sets no result, so the caller gets Android's
                    // default RESULT_CANCELED.
                    case GCommonTitleBar.ACTION_LEFT_BUTTON:
                        finish();
                        break;
                }
            }
        });
    }
}
