/*
 * Edits one profile text field, chosen by the nick_recommend_id extra, which also becomes the
 * title: the nickname, the field named by R.string.mine_user_remandid, or the signature for any
 * other value. onCreate fills the input from the NickName extra and asks for the soft keyboard
 * after a delay. The title bar's right text button runs the whole save flow. A nickname is
 * length-checked, checked for availability through UserService, and then sent to the personal-info
 * update through MApi; the other two fields call MineService directly. Each successful save sets
 * is_refresh in AppShare and closes the screen.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.MineService;
import cn.com.cyroza.meixin.api.service.UserService;
import cn.com.cyroza.meixin.app.AppGlobal;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.mine.PerfectUserInforCheckNicknameRequst;
import cn.com.cyroza.meixin.bean.mine.PerfectUserInforCheckNicknameResponse;
import cn.com.cyroza.meixin.logic.mine.model.RequestBean.PersonalInfoRequest;
import cn.com.cyroza.meixin.utils.LoginUtils;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.mx.network.MApi;
import com.mx.network.MBean;
import com.mx.network.MCallback;

import app.databinding.MineNickNameBinding;

import retrofit.Call;

import retrofit.Retrofit;
import retrofit.Callback;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Response;

/**
 * Implements only the title bar listener; all saving is started from onClicked, not from events on
 * the edit box.
 */
public class MineNickNameActivity extends GBaseActivity implements
        GCommonTitleBar.OnTitleBarListener {

    MineNickNameBinding binding;

    private MineService mineService;
    /**
     * Also picks the save branch in onClicked by comparison with two string resources; it stays
     * null when the Intent carries no extras bundle.
     */
    private String recommendId;//编辑项名称，同时作为标题
    /**
     * Used once, to schedule the delayed keyboard request in onCreate.
     */
    private Timer timer = new Timer();

    /**
     * The starting text for the input, taken from the NickName extra with "" when that extra is
     * absent; the save flow reads the edit box, not this field.
     */
    private String nickname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (MineNickNameBinding) DataBindingUtil.setContentView(this, R.layout.activity_mine_alert_nickname);

        // Client used for the account-id and signature saves; the nickname path gets its own
        // services for each request.
        mineService = ServiceFactory.getInstance().createService(MineService.class);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            recommendId = bundle.getString("nick_recommend_id");//编辑项名称
            nickname = bundle.getString("NickName", "");//昵称
            // The edit box starts with the current value passed in by the caller.
            binding.inputEdit.setText(nickname.intern());
        }

        binding.titleBar.setListener(this);
        // Makes the input focusable by touch and gives it focus, so the keyboard request below has
        // a focused target view.
        binding.inputEdit.setFocusable(true);
        binding.inputEdit.setFocusableInTouchMode(true);
        binding.inputEdit.requestFocus();
        // Because recommendId is both the visible title and the branch key, the caller's label
        // must equal one of the resource strings exactly for its branch to run.
        binding.titleBar.getCenterTextView().setText(recommendId);

        // The task runs once, 500 ms after onCreate, on the Timer's own background thread rather
        // than on the main thread.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // "input_method" is the INPUT_METHOD_SERVICE name; flags 0 passes neither
                // SHOW_IMPLICIT nor SHOW_FORCED.
                InputMethodManager inputManager = (InputMethodManager) binding.inputEdit.getContext()
                        .getSystemService("input_method");
                inputManager.showSoftInput(binding.inputEdit, 0);
            }
        }, 500);
    }

    @Override
    public void onClicked(View v, int which, String extra) {
        switch (which) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                finish();
                break;
            case GCommonTitleBar.ACTION_RIGHT_TEXT:
                // Network availability is checked before any validation, so an offline user sees
                // only the network toast and nothing is sent.
                if (TelephoneUtil.isNetworkAvailable(mContext)) {
                    // Leading and trailing whitespace is trimmed, so an input made only of spaces
                    // counts as empty below.
                    final String input = binding.inputEdit.getText().toString().trim();
                    // An empty trimmed input shows the same invalid-input string that the symbol
                    // check below uses.
                    if (input.equals("")) {
                        GCommonToast.show(MineNickNameActivity.this, getResources().getString
                                (R.string.mine_user_alert_nikename_input_iswrong));
                        return;
                    }  else if (Pattern.compile("[`~!@#$%^&*()+=|{}':;',//[//].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]")
                            .matcher(input).matches()) {//特殊符号的判断

                        GCommonToast.show(this, getResources().getString(R.string.mine_user_alert_nikename_input_iswrong));
                        return;
                    } else {
                        // Branch choice compares recommendId with string resources; only the
                        // nickname branch has a length limit and an availability check.
                        if (recommendId.equals(getResources().getString(
                                R.string.im_search_nick_name))) {//昵称修改
                            if (!TextUtils.isEmpty(input)){
                                // Each character counted by LoginUtils.isChineseNumber weighs 2
                                // and every other character weighs 1. For example, 8 counted
                                // characters plus 5 others give 16 + 5 = 21 and are rejected,
                                // while 10 counted characters alone give exactly 20 and pass.
                                int chinese = LoginUtils.isChineseNumber(input);//计算字符串中汉字数量
                                int English = input.length() - chinese;//英文字符数量
                                int ChineseTow = chinese*2;//汉字个数乘以2
                                if (English + ChineseTow > 20){//字符串加数字长度限制
                                    GCommonToast.show(this, "请输入2-20位字符");
                                    return;
                                }
                                // The loading dialog opened here stays up through both requests;
                                // it is dismissed in the update callbacks, or when a recommended
                                // nickname is put into the input.
                                showLoadingDialog();
                                //检测用户昵称
                                PerfectUserInforCheckNicknameRequst requst = new PerfectUserInforCheckNicknameRequst();
                                // Long.parseLong throws NumberFormatException if the stored user
                                // id is not a decimal long, and that happens before any request is
                                // sent.
                                requst.userId = Long.parseLong(GomeUser.user().getUserId());
                                requst.nickname = input;
                                UserService userService = ServiceFactory.getInstance().createV2Service(UserService.class);
                                // The availability check goes through the ServiceFactory client
                                // with retrofit Response and Retrofit types, while each update
                                // below goes through MApi with retrofit2 types and an MCallback.
                                userService.perfectUserInforCheckNickName(requst).enqueue(new ApiCallback<PerfectUserInforCheckNicknameResponse>() {
                                    @Override
                                    protected void onSuccess(retrofit.Response<PerfectUserInforCheckNicknameResponse> apiResponse, Retrofit requestInfo) {
                                        PerfectUserInforCheckNicknameResponse response = apiResponse.body();
                                        // An available nickname goes straight to the update
                                        // request; the else branch handles a taken one.
                                        if (response.getData().isAvailable()){

                                            /**
                                             *  修改昵称
                                             */
                                            cn.com.cyroza.meixin.logic.mine.model.api.MineService mnusService = MApi.instance().getServiceV2(cn.com.cyroza.meixin.logic.mine.model.api.MineService.class);
                                            // This code sets only nickname on the request and
                                            // leaves the other PersonalInfoRequest fields unset.
                                            PersonalInfoRequest randInForBean = new PersonalInfoRequest();
                                            randInForBean.nickname = input;
                                            mnusService.updatePersonalInfo(randInForBean).enqueue(new MCallback<MBean>() {
                                                @Override
                                                protected void onSuccess(Response<MBean> response, retrofit2.Call<MBean> call) {
                                                    // On success the dialog closes, the new nickname is
                                                    // stored locally through AppGlobal, is_refresh is
                                                    // set to true in AppShare, and the activity
                                                    // finishes.
                                                    dismissLoadingDialog();
                                                    GCommonToast.show(MineNickNameActivity.this, getResources().getString(R.string.mine_user_alert_nikename_success));
                                                    //修改本地信息
                                                    AppGlobal.saveGomeNickName(input);
                                                    AppShare.set("is_refresh", true);
                                                    finish();
                                                }

                                                @Override
                                                protected void onError(int code, String message, retrofit2.Call<MBean> call) {
                                                    dismissLoadingDialog();
                                                    // The server's message is shown as it is, and the
                                                    // screen stays open so the user can edit and try
                                                    // again.
                                                    GCommonToast.show(MineNickNameActivity.this, message);
                                                }

                                                @Override
                                                public void onFailure(retrofit2.Call<MBean> call, Throwable t) {
                                                    dismissLoadingDialog();
                                                    // A transport failure shows the generic
                                                    // network-unavailable string, not details from the
                                                    // Throwable.
                                                    GCommonToast.show(MineNickNameActivity.this, R.string.comm_request_network_unavaliable);
                                                }
                                            });

                                        }else{
                                            // When the name is taken, only the first recommended
                                            // nickname is looked at; a null or empty list falls
                                            // through to saving the user's own input.
                                            if (response.getData().getRecommendedNicknames()!= null && response.getData().getRecommendedNicknames().size()>0){
                                                final String nick = response.getData().getRecommendedNicknames().get(0);
                                                if (!TextUtils.isEmpty(nick)){
                                                    dismissLoadingDialog();
                                                    GCommonToast.show(MineNickNameActivity.this, "昵称已被占用");
                                                    // The recommendation replaces the input and the
                                                    // cursor moves to its end. Nothing is saved, so the
                                                    // user must tap save again to submit it.
                                                    binding.inputEdit.setText(nick);
                                                    binding.inputEdit.setSelection(nick.length());

                                                }else {
                                                    /**
                                                     *  修改昵称
                                                     */
                                                    cn.com.cyroza.meixin.logic.mine.model.api.MineService mnusService = MApi.instance().getServiceV2(cn.com.cyroza.meixin.logic.mine.model.api.MineService.class);
                                                    // An empty first recommendation is treated like
                                                    // having none, and the user's own input is submitted
                                                    // through the same update and callbacks as the
                                                    // available branch.
                                                    PersonalInfoRequest randInForBean = new PersonalInfoRequest();
                                                    randInForBean.nickname = input;
                                                    mnusService.updatePersonalInfo(randInForBean).enqueue(new MCallback<MBean>() {
                                                        @Override
                                                        protected void onSuccess(Response<MBean> response, retrofit2.Call<MBean> call) {
                                                            dismissLoadingDialog();
                                                            GCommonToast.show(MineNickNameActivity.this, getResources().getString(R.string.mine_user_alert_nikename_success));
                                                            //修改本地信息
                                                            AppGlobal.saveGomeNickName(input);
                                                            AppShare.set("is_refresh", true);
                                                            finish();
                                                        }

                                                        @Override
                                                        protected void onError(int code, String message, retrofit2.Call<MBean> call) {
                                                            dismissLoadingDialog();
                                                            GCommonToast.show(MineNickNameActivity.this, message);
                                                        }

                                                        @Override
                                                        public void onFailure(retrofit2.Call<MBean> call, Throwable t) {
                                                            dismissLoadingDialog();
                                                            GCommonToast.show(MineNickNameActivity.this, R.string.comm_request_network_unavaliable);
                                                        }
                                                    });
                                                }
                                            }else {
                                                /**
                                                 *  修改昵称
                                                 */
                                                cn.com.cyroza.meixin.logic.mine.model.api.MineService mnusService = MApi.instance().getServiceV2(cn.com.cyroza.meixin.logic.mine.model.api.MineService.class);
                                                // With no recommendations at all, the user's input
                                                // is submitted unchanged, even though the check
                                                // reported it unavailable.
                                                PersonalInfoRequest randInForBean = new PersonalInfoRequest();
                                                randInForBean.nickname = input;
                                                mnusService.updatePersonalInfo(randInForBean).enqueue(new MCallback<MBean>() {
                                                    @Override
                                                    protected void onSuccess(Response<MBean> response, retrofit2.Call<MBean> call) {
                                                        dismissLoadingDialog();
                                                        GCommonToast.show(MineNickNameActivity.this, getResources().getString(R.string.mine_user_alert_nikename_success));
                                                        //修改本地信息
                                                        AppGlobal.saveGomeNickName(input);
                                                        AppShare.set("is_refresh", true);
                                                        finish();
                                                    }

                                                    @Override
                                                    protected void onError(int code, String message, retrofit2.Call<MBean> call) {
                                                        dismissLoadingDialog();
                                                        GCommonToast.show(MineNickNameActivity.this, message);
                                                    }

                                                    @Override
                                                    public void onFailure(retrofit2.Call<MBean> call, Throwable t) {
                                                        dismissLoadingDialog();
                                                        GCommonToast.show(MineNickNameActivity.this, R.string.comm_request_network_unavaliable);
                                                    }
                                                });
                                            }
                                        }
                                    }

                                    @Override
                                    protected void onError(int code, String message, Retrofit requestInfo) {
                                        /**
                                         *  修改昵称
                                         */
                                        cn.com.cyroza.meixin.logic.mine.model.api.MineService mnusService = MApi.instance().getServiceV2(cn.com.cyroza.meixin.logic.mine.model.api.MineService.class);
                                        // An error reported by the availability check does not
                                        // stop the save; the typed nickname is submitted without a
                                        // verdict.
                                        PersonalInfoRequest randInForBean = new PersonalInfoRequest();
                                        randInForBean.nickname = input;
                                        mnusService.updatePersonalInfo(randInForBean).enqueue(new MCallback<MBean>() {
                                            @Override
                                            protected void onSuccess(Response<MBean> response, retrofit2.Call<MBean> call) {
                                                dismissLoadingDialog();
                                                GCommonToast.show(MineNickNameActivity.this, getResources().getString(R.string.mine_user_alert_nikename_success));
                                                //修改本地信息
                                                AppGlobal.saveGomeNickName(input);
                                                AppShare.set("is_refresh", true);
                                                finish();
                                            }

                                            @Override
                                            protected void onError(int code, String message, retrofit2.Call<MBean> call) {
                                                dismissLoadingDialog();
                                                GCommonToast.show(MineNickNameActivity.this, message);
                                            }

                                            @Override
                                            public void onFailure(retrofit2.Call<MBean> call, Throwable t) {
                                                dismissLoadingDialog();
                                                GCommonToast.show(MineNickNameActivity.this, R.string.comm_request_network_unavaliable);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(Throwable t) {
                                        /**
                                         *  修改昵称
                                         */
                                        cn.com.cyroza.meixin.logic.mine.model.api.MineService mnusService = MApi.instance().getServiceV2(cn.com.cyroza.meixin.logic.mine.model.api.MineService.class);
                                        // A transport failure of the check is handled like its
                                        // error: the update is sent anyway, with the same
                                        // callbacks.
                                        PersonalInfoRequest randInForBean = new PersonalInfoRequest();
                                        randInForBean.nickname = input;
                                        mnusService.updatePersonalInfo(randInForBean).enqueue(new MCallback<MBean>() {
                                            @Override
                                            protected void onSuccess(Response<MBean> response, retrofit2.Call<MBean> call) {
                                                dismissLoadingDialog();
                                                GCommonToast.show(MineNickNameActivity.this, getResources().getString(R.string.mine_user_alert_nikename_success));
                                                //修改本地信息
                                                AppGlobal.saveGomeNickName(input);
                                                AppShare.set("is_refresh", true);
                                                finish();
                                            }

                                            @Override
                                            protected void onError(int code, String message, retrofit2.Call<MBean> call) {
                                                dismissLoadingDialog();
                                                GCommonToast.show(MineNickNameActivity.this, message);
                                            }

                                            @Override
                                            public void onFailure(retrofit2.Call<MBean> call, Throwable t) {
                                                dismissLoadingDialog();
                                                GCommonToast.show(MineNickNameActivity.this, R.string.comm_request_network_unavaliable);
                                            }
                                        }); // 请求失败
                                    }
                                });
                            }else {
                                GCommonToast.show(this,"输入不能为空");
                                return;
                            }

                        } else if (recommendId.equals(getResources().getString(
                                R.string.mine_user_remandid))) {//修改美信号
                            // Account-id save: alerMineRecomId sends the trimmed input with no
                            // length or availability check.
                            Call<MResponse> call = mineService.alerMineRecomId(input);
                            showLoadingDialog();
                            call.enqueue(new Callback<MResponse>() {
                                @Override
                                public void onResponse(retrofit.Response<MResponse> apiResponse, Retrofit requestInfo) {
                                    // Success needs all three: a successful HTTP status, a
                                    // non-null body, and the body's own success flag. Unlike the
                                    // nickname path, nothing is stored locally here.
                                    if (apiResponse.isSuccess() && apiResponse.body() != null && apiResponse.body().isSuccess()) {
                                        dismissLoadingDialog();
                                        GCommonToast.show(MineNickNameActivity.this, getResources().getString(R.string.mine_user_alert_nikename_success));
                                        //放开刷新开关
                                        AppShare.set("is_refresh", true);
                                        finish();
                                    } else {
                                        dismissLoadingDialog();
                                        // The toast is the fail string followed by the server's
                                        // message when a body exists; with a null body only the
                                        // fail string is shown.
                                        GCommonToast.show(MineNickNameActivity.this, getResources().getString(R.string.mine_user_alert_nikename_fail)
                                                + (apiResponse.body() != null ? apiResponse.body().getMessage() : ""));
                                    }
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    dismissLoadingDialog();
                                    GCommonToast.show(MineNickNameActivity.this, getResources().getString(R.string.mine_user_alert_nikename_fail));
                                }
                            });
                        } else {//签名修改
                            // Any title other than the two resource strings lands here: the input
                            // is saved as the signature through alertMineUserSign, with the same
                            // success rule as the account-id branch.
                            Call<MResponse> call = mineService.alertMineUserSign(input);
                            showLoadingDialog();
                            call.enqueue(new Callback<MResponse>() {
                                @Override
                                public void onResponse(retrofit.Response<MResponse> apiResponse, Retrofit requestInfo) {
                                    if (apiResponse.isSuccess() && apiResponse.body() != null && apiResponse.body().isSuccess()) {
                                        dismissLoadingDialog();
                                        GCommonToast.show(MineNickNameActivity.this, getResources().getString(R.string.mine_user_alert_nikename_success));
                                        //放开刷新开关
                                        AppShare.set("is_refresh", true);
                                        finish();
                                    } else {
                                        dismissLoadingDialog();
                                        GCommonToast.show(MineNickNameActivity.this, getResources().getString(R.string.mine_user_alert_nikename_fail)
                                                + (apiResponse.body() != null ? apiResponse.body().getMessage() : ""));
                                    }
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    dismissLoadingDialog();
                                    GCommonToast.show(MineNickNameActivity.this, getResources().getString(R.string.mine_user_alert_nikename_fail));
                                }
                            });
                        }
                    }
                } else {
                    // Shown when no network is available; nothing is validated or sent.
                    GCommonToast.show(mContext,
                            getResources().getString(R.string.im_please_check_net_config));
                }
                break;
            default:
                break;
        }
    }

}
