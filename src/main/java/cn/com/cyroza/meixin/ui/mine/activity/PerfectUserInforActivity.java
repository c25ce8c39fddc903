/*
 * Drives the nickname form. onCreate prefills the field and avatar from the intent and wires a
 * suggestion list whose taps copy the picked name into the field. The complete button trims the
 * input and checks it with the server. A free name is saved through MineUseCase; a taken one fills
 * the suggestion list from the response. One loading dialog spans both the check and the save, and
 * after the save the nickname is stored in AppGlobal and the screen finishes with RESULT_OK.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.UserService;
import cn.com.cyroza.meixin.app.AppGlobal;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.mine.PerfectUserInforCheckNicknameRequst;
import cn.com.cyroza.meixin.bean.mine.PerfectUserInforCheckNicknameResponse;
import cn.com.cyroza.meixin.logic.mine.MineModule;
import cn.com.cyroza.meixin.logic.mine.model.MineUseCase;
import cn.com.cyroza.meixin.logic.mine.model.RequestBean.PersonalInfoRequest;
import cn.com.cyroza.meixin.ui.mine.adapter.RecommendNicknameAdapter;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.view.GCommonToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mx.engine.utils.SubscriberResult;
import com.mx.network.MBean;

import java.util.ArrayList;
import java.util.List;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * Completes a new account's profile after registration or a first third-party login: the
 * nickname (prefilled from "NICKNAME", avatar from "FACEPICURL") is checked for availability and
 * saved; a taken name shows the server's suggestions to pick from. RESULT_OK once saved.
 */
public class PerfectUserInforActivity extends GBaseActivity implements View.OnClickListener {

    private EditText nicknameEdit;
    /**
     * Shared with nicknameAdapter as the same list object, so it is changed in place and the
     * adapter is told to refresh, rather than the list being replaced.
     */
    private final List<String> recommendedNicknames = new ArrayList<>();
    private RecommendNicknameAdapter nicknameAdapter;
    private MineUseCase mineUseCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_user_infor);
        mineUseCase = MineModule.getInstance().getUserCaseManager().obtainUseCase(MineUseCase.class);
        nicknameEdit = (EditText) findViewById(R.id.et_perfect_user_infor_nickname);
        String nickname = getIntent().getStringExtra("NICKNAME");
        // An empty or missing NICKNAME leaves the field blank; the same rule holds for the avatar
        // URL below.
        if (!TextUtils.isEmpty(nickname)) {
            nicknameEdit.setText(nickname);
        }
        String facePicUrl = getIntent().getStringExtra("FACEPICURL");
        if (!TextUtils.isEmpty(facePicUrl)) {
            GImageLoader.displayUrl(this, (SimpleDraweeView) findViewById(R.id.iv_perfect_user_infor_avatar), facePicUrl);
        }
        ListView nicknameList = (ListView) findViewById(R.id.lv_perfect_user_infor_recommend_nickname);
        nicknameAdapter = new RecommendNicknameAdapter(this, recommendedNicknames);
        nicknameList.setAdapter(nicknameAdapter);
        nicknameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                nicknameEdit.setText(recommendedNicknames.get(position));
                // Puts the cursor after the picked name, for example at 6 for a six-character
                // suggestion.
                nicknameEdit.setSelection(nicknameEdit.getText().length());
            }
        });
        findViewById(R.id.btn_perfect_user_infor_complete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so input made only of spaces counts as empty and is refused below.
        final String input = nicknameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            GCommonToast.show(this, "请输入昵称");
            return;
        }
        // When the name is free the dialog stays open through saveNickname; here only the
        // taken-name path and the error and failure callbacks close it.
        showLoadingDialog();
        PerfectUserInforCheckNicknameRequst request = new PerfectUserInforCheckNicknameRequst();
        // Long.parseLong throws NumberFormatException if the stored user id is not a plain decimal
        // number.
        request.userId = Long.parseLong(GomeUser.user().getUserId());
        request.nickname = input;
        ServiceFactory.getInstance().createV2Service(UserService.class).perfectUserInforCheckNickName(request)
                .enqueue(new ApiCallback<PerfectUserInforCheckNicknameResponse>() {
                    @Override
                    protected void onSuccess(Response<PerfectUserInforCheckNicknameResponse> response, Retrofit retrofit) {
                        PerfectUserInforCheckNicknameResponse.DataBean data = response.body().getData();
                        if (data.isAvailable()) {
                            saveNickname(input);
                        } else {
                            dismissLoadingDialog();
                            GCommonToast.show(PerfectUserInforActivity.this, "昵称已被占用");
                            // Old suggestions are cleared first, so a second taken name never
                            // mixes two lists; a null suggestion list leaves the list empty.
                            recommendedNicknames.clear();
                            if (data.getRecommendedNicknames() != null) {
                                for (Object nickname : data.getRecommendedNicknames()) {
                                    // Each entry is turned into text with String.valueOf, whatever
                                    // type the response holds.
                                    recommendedNicknames.add(String.valueOf(nickname));
                                }
                            }
                            nicknameAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onError(int code, String message, Retrofit retrofit) {
                        dismissLoadingDialog();
                        GCommonToast.show(PerfectUserInforActivity.this, message);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        dismissLoadingDialog();
                        GCommonToast.show(PerfectUserInforActivity.this, R.string.comm_request_network_unavaliable);
                    }
                });
    }

    private void saveNickname(final String nickname) {
        PersonalInfoRequest request = new PersonalInfoRequest();
        request.nickname = nickname;
        mineUseCase.updatePersonInfo(request, new SubscriberResult<MBean>() {
            @Override
            public void onSuccess(MBean result) {
                dismissLoadingDialog();
                // The local nickname is updated only after the server has accepted the change.
                AppGlobal.saveGomeNickName(nickname);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(int code, String message) {
                dismissLoadingDialog();
                GCommonToast.show(PerfectUserInforActivity.this, message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                dismissLoadingDialog();
                GCommonToast.show(PerfectUserInforActivity.this, R.string.comm_request_network_unavaliable);
            }
        });
    }
}
