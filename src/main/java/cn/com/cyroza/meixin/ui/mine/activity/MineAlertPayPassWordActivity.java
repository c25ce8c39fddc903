/*
 * Sets or changes the user's six-digit payment password in two steps shown on one screen. Step one
 * requests an SMS code; the reply carries a verify token and starts a 60-second countdown on the
 * request button. The typed code and that token are then sent for checking, and success swaps the
 * first layout for the second. Step two reads the new password twice from two grid views, requires
 * both to be six characters and equal, and submits it; success stores a flag in AppShare and
 * closes the screen. The step, the token and the countdown are shared by the click handlers, the
 * text watcher and the title bar's back button.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.view.GCommonToast;
import com.mx.brivotra.model.api.MineService;
import com.mx.brivotra.model.bean.GetSmsVerifyBean;
import com.mx.brivotra.model.bean.ModifyPayPasswordBean;
import com.mx.brivotra.model.bean.VerifySmsBean;
import com.mx.network.MApi;
import com.mx.network.MBean;
import com.mx.network.MCallback;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.pinentry.GridPasswordView;

import retrofit2.Call;
import retrofit2.Response;

public class MineAlertPayPassWordActivity extends GBaseActivity implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener {

    private GCommonTitleBar titleBar;
    RelativeLayout payFirstLayout;
    RelativeLayout paySecondLayout;
    Button confirmFirstButton;
    private Button confirmSecondButton;
    Button verificationCodeButton;
    GridPasswordView newPasswordView;
    private GridPasswordView newPasswordAgainView;
    private EditText inputCodeEdit;
    private TextView bindPhoneText;

    /**
     * Default title. onCreate replaces it with the intent extra, and the success handler compares
     * it with this text to choose between the "set" and "modified" toasts.
     */
    String title = "设置支付密码";
    private String bindPhone = "";                     //已绑定的手机号
    private String maskedPhone = "";                   //打码的电话号码
    int countdown = 0;
    /**
     * One Timer serves the whole activity, and each successful code request schedules a new
     * countdown task on it.
     */
    Timer timer = new Timer();
    TimerTask countdownTask;
    /**
     * Stays empty until an SMS request returns a non-empty token. While it is empty, the text
     * watcher keeps the first confirm button disabled. The token is sent along with the typed code
     * for checking.
     */
    String verifyToken = "";
    /**
     * Matches exactly six characters 0-9, since Java's \d is ASCII-only unless Unicode classes are
     * enabled.
     */
    private Pattern codePattern = Pattern.compile("^\\d{6}$");
    /**
     * The back button reads this to decide whether to return to step one or close the screen.
     */
    int step = 1;// 当前步骤，第一步为1，第二步为2

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_alert_pay_password);
        titleBar = (GCommonTitleBar) findViewById(R.id.titlebar_mine_manage_account_pay_pwd);
        titleBar.setListener(this);
        // If the extra is empty, the title text from the layout is kept.
        title = getIntent().getStringExtra("PAYPWDTITLE");
        if (!title.equals("")) {
            titleBar.getCenterTextView().setText(title);
        }
        bindPhoneText = (TextView) findViewById(R.id.bind_phone);
        payFirstLayout = (RelativeLayout) findViewById(R.id.alert_pay_first);
        inputCodeEdit = (EditText) findViewById(R.id.input_code);
        verificationCodeButton = (Button) findViewById(R.id.get_verification_code);
        confirmFirstButton = (Button) findViewById(R.id.btn_confirm_bind_pay_first);
        // The button stays disabled until the watcher below sees six characters and a token.
        setButtonEnabled(false, confirmFirstButton);
        paySecondLayout = (RelativeLayout) findViewById(R.id.alert_pay_second);
        confirmSecondButton = (Button) findViewById(R.id.btn_confirm_bind_pay_second);
        newPasswordView = (GridPasswordView) findViewById(R.id.pev_gome_coin_new);
        newPasswordView.setActivity(this);
        newPasswordAgainView = (GridPasswordView) findViewById(R.id.pev_gome_coin_new_again);
        newPasswordAgainView.setActivity(this);
        verificationCodeButton.setOnClickListener(this);
        confirmFirstButton.setOnClickListener(this);
        confirmSecondButton.setOnClickListener(this);

        if (getIntent().getStringExtra("BINDPHONE") != null && !getIntent().getStringExtra("BINDPHONE").equals("")) {
            bindPhone = getIntent().getStringExtra("BINDPHONE");
            // Keeps the first three characters and everything from index 7 on, so an 11-digit
            // number shows its first three and last four digits around the stars. This needs at
            // least seven characters.
            maskedPhone = bindPhone.substring(0, 3) + "****" + bindPhone.substring(7);
            bindPhoneText.setText("已绑定的手机号：" + maskedPhone);
        } else {
            bindPhoneText.setText("当前没有绑定的手机号");
        }

        inputCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit: the button is enabled only when a token exists and
                // the field holds exactly six characters. Digits are checked later, on click.
                if (verifyToken.equals("") || s.length() != 6) {
                    setButtonEnabled(false, confirmFirstButton);
                } else {
                    setButtonEnabled(true, confirmFirstButton);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sets the enabled state and also the text colour, white when enabled and grey when disabled,
     * so the look matches the state.
     */
    final void setButtonEnabled(boolean enabled, Button button) {
        button.setEnabled(enabled);
        button.setTextColor(enabled ? getResources().getColor(R.color.white) : getResources().getColor(R.color.text_white_gray));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //获取验证码请求
            case R.id.get_verification_code:
                MApi.instance().getServiceV2(MineService.class).getSmsVerificationCode().enqueue(new MCallback<GetSmsVerifyBean>() {
                    @Override
                    protected void onSuccess(Response<GetSmsVerifyBean> response, Call<GetSmsVerifyBean> call) {
                        verifyToken = response.body().data.verifyToken;
                        // A non-empty token means the code was sent. An empty one shows nothing
                        // and leaves the button usable with no countdown.
                        if (!verifyToken.equals("")) {
                            GCommonToast.show(MineAlertPayPassWordActivity.this, "已发送");
                            // Disabled so that no second request can start while the countdown
                            // runs.
                            verificationCodeButton.setEnabled(false);
                            countdownTask = new TimerTask() {
                                @Override
                                public void run() {
                                    // TimerTask runs on the Timer's background thread, so view
                                    // updates are posted to the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // With countdown starting at 60, the ticks show "60秒"
                                            // down to "1秒". The tick that finds 0 restores the
                                            // label, re-enables the button and cancels the task,
                                            // leaving countdown at -1.
                                            if (countdown <= 0) {
                                                verificationCodeButton.setEnabled(true);
                                                verificationCodeButton.setText("获取验证码");
                                                countdownTask.cancel();
                                            } else {
                                                verificationCodeButton.setText(countdown + "秒");
                                            }
                                            countdown--;
                                        }
                                    });
                                }
                            };
                            // Set before scheduling. With a zero delay and a 1000 ms period, the
                            // first tick runs at once and shows 60.
                            countdown = 60;
                            timer.schedule(countdownTask, 0, 1000);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetSmsVerifyBean> call, Throwable t) {
                        showToast(getResources().getString(R.string.comm_network_unavaliable_hint));
                    }

                    @Override
                    protected void onResponseWithCode500(Response<GetSmsVerifyBean> response, String msg, Call<GetSmsVerifyBean> call) {
                        showToast("内部逻辑出错");
                    }

                    @Override
                    protected void onError(int code, String msg, Call<GetSmsVerifyBean> call) {
                        // Maps known status codes to fixed messages and otherwise shows the
                        // message passed in by the callback.
                        switch (code) {
                            case 401:
                                showToast("登陆用户id与传递userId不一致");
                                break;
                            case 500:
                                showToast("内部逻辑出错");
                                break;
                            case 422:
                                showToast("参数校验失败");
                                break;
                            default:
                                showToast(msg);
                        }
                    }
                });
                break;
            // 第一页输入验证码之后的确定按钮
            case R.id.btn_confirm_bind_pay_first:
                // The pattern already requires exactly six digits. Anything else, including an
                // empty field, only shows a toast.
                if (codePattern.matcher(inputCodeEdit.getText().toString()).matches() && inputCodeEdit.getText().toString().length() == 6) {
                    VerifySmsBean bean = new VerifySmsBean();
                    // The code is sent with the token from the latest successful SMS request, so
                    // both must belong to the same request.
                    bean.verifyCode = inputCodeEdit.getText().toString().trim();
                    bean.verifyToken = verifyToken;
                    MApi.instance().getServiceV2(MineService.class).checkPayPassword(bean).enqueue(new MCallback<MBean>() {
                        @Override
                        protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                            // Moving to step 2 hides the code layout and clears only the first
                            // password grid before showing the password layout.
                            step = 2;
                            payFirstLayout.setVisibility(View.GONE);
                            newPasswordView.clearPassword();
                            paySecondLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailure(Call<MBean> call, Throwable t) {
                            showToast(getResources().getString(R.string.comm_network_unavaliable_hint));
                        }

                        @Override
                        protected void onResponseWithCode500(Response<MBean> response, String msg, Call<MBean> call) {
                            showToast("校验短信验证码失败！");
                        }

                        @Override
                        protected void onError(int code, String msg, Call<MBean> call) {
                            switch (code) {
                                case 401:
                                    showToast("登陆用户id与传递userId不一致");
                                    break;
                                case 500:
                                    showToast("内部逻辑出错");
                                    break;
                                case 422:
                                    showToast("参数校验失败");
                                    break;
                                default:
                                    showToast(msg);
                            }
                        }
                    });
                } else {
                    GCommonToast.show(this, "请输入验证码！");
                }
                break;
            // 第一步输入验证码正确之后，按钮点击确定
            case R.id.btn_confirm_bind_pay_second:
                // Both entries must be exactly six characters. The length-greater-than-zero checks
                // are covered by the equality-to-six checks.
                if (newPasswordView.getPassWord().length() > 0 && newPasswordAgainView.getPassWord().length() > 0 && newPasswordView.getPassWord().length() == 6 && newPasswordAgainView.getPassWord().length() == 6) {
                    // A mismatch or a wrong length only shows a toast. Nothing is sent and the
                    // entries stay as typed.
                    if (newPasswordView.getPassWord().equals(newPasswordAgainView.getPassWord())) {
                        final String payPassword = newPasswordView.getPassWord();
                        ModifyPayPasswordBean modifyPayPasswordBean = new ModifyPayPasswordBean();
                        modifyPayPasswordBean.paymentPassword = payPassword;
                        MApi.instance().getServiceV2(MineService.class).modifyPayPassword(modifyPayPasswordBean).enqueue(new MCallback<MBean>() {
                            @Override
                            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                                // Chooses the toast by the title received in onCreate: only the
                                // default "set" title gives the "set" message, and any other title
                                // gives "modified".
                                if (title.equals("设置支付密码")) {
                                    GCommonToast.show(MineAlertPayPassWordActivity.this, "设置支付密码成功！");
                                } else {
                                    GCommonToast.show(MineAlertPayPassWordActivity.this, "修改支付密码成功！");
                                }
                                // Records success in AppShare under "isAccountSucceed" before the
                                // screen closes.
                                AppShare.set("isAccountSucceed", true);
                                finish();
                            }

                            @Override
                            protected void onError(int code, String msg, Call<MBean> call) {
                                switch (code) {
                                    case 401:
                                        showToast("登陆用户id与传递userId不一致");
                                        break;
                                    case 500:
                                        showToast("内部逻辑出错");
                                        break;
                                    case 422:
                                        showToast("参数校验失败");
                                        break;
                                    default:
                                        showToast(msg);
                                }
                            }

                            @Override
                            public void onFailure(Call<MBean> call, Throwable t) {
                                showToast(getResources().getString(R.string.comm_network_unavaliable_hint));
                            }
                        });
                    } else {
                        GCommonToast.show(this, "两次密码输入不一致！");
                    }
                } else {
                    GCommonToast.show(this, "请输入正确的支付密码！");
                }
                break;
        }
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        switch (action) {
            // From step 2 it shows step 1 again without clearing the typed code.
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                if (step == 2) {
                    payFirstLayout.setVisibility(View.VISIBLE);
                    paySecondLayout.setVisibility(View.GONE);
                    step = 1;
                } else {
                    // From step 1 the back button leaves the screen.
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
