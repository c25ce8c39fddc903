/*
 * Lets the user set a six-digit payment password in two network steps: it asks the server to send
 * an SMS code, then verifies the typed code against the token that came back with that send, and
 * only after that submits the password. A successful send stores verifyToken and starts a
 * one-second countdown on the shared Timer, which keeps the send button disabled. The confirm step
 * reads that token, so a code has to be requested before confirming. After verification the
 * password is sent through submitPayPassword. Depending on AppGlobal.isencrypt it goes either
 * AES-encrypted and Base64-encoded with a timestamp, or as typed.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.AppGlobal;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.safe.AESEncryption;
import com.cyroza.common.safe.Base64Encode;
import com.cyroza.common.view.GCommonToast;
import com.mx.brivotra.model.api.MineService;
import com.mx.brivotra.model.bean.GetSmsVerifyBean;
import com.mx.brivotra.model.bean.ModifyPayPasswordBean;
import com.mx.brivotra.model.bean.VerifySmsBean;
import com.mx.network.MApi;
import com.mx.network.MBean;
import com.mx.network.MCallback;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.cyroza.core.base.UIBaseActivity;
import org.cyroza.widget.pinentry.GridPasswordView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the click listener for the back, send-code and confirm views, and routes them by view id
 * in onClick.
 */
public class MinePayPassWordActivity extends UIBaseActivity implements View.OnClickListener {

    private ImageView backImage;
    private TextView bindPhoneText, hintText;
    private EditText codeInput;
    /**
     * The two entry grids hold the new password and its repeat; they are compared for equality
     * before any request is made.
     */
    GridPasswordView firstPassword;
    private GridPasswordView secondPassword;
    private Button confirmButton;
    Button getCodeButton;
    /**
     * bindPhone is the full number from the launch intent, and maskedPhone is the form shown on
     * screen; both stay empty when no phone is bound.
     */
    private String bindPhone = "", maskedPhone = "";
    /**
     * Seconds left before the send button comes back; countdownTask decrements it once per tick on
     * the UI thread.
     */
    int countdown = 0;
    /**
     * A single Timer serves the whole screen; each successful send schedules a new countdownTask
     * on it.
     */
    Timer timer = new Timer();
    TimerTask countdownTask;
    /**
     * Token returned by the send-code call; it stays empty until a send succeeds and is posted
     * together with the typed code for verification.
     */
    String verifyToken = "";
    private String payPassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_pay_password);
        initView();
    }

    /*页面 */
    private void initView() {
        backImage = (ImageView) findViewById(R.id.img_back);
        bindPhoneText = (TextView) findViewById(R.id.bind_phone);
        hintText = (TextView) findViewById(R.id.hint_tv);
        codeInput = (EditText) findViewById(R.id.input_code);
        getCodeButton = (Button) findViewById(R.id.get_verification_code);
        confirmButton = (Button) findViewById(R.id.btn_confirm_bind_pay_first);
        firstPassword = (GridPasswordView) findViewById(R.id.pev_gome_coin_first);
        firstPassword.setActivity(this);
        secondPassword = (GridPasswordView) findViewById(R.id.pev_gome_coin_second);
        secondPassword.setActivity(this);

        backImage.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // An empty extra shows the no-phone message and leaves bindPhone and maskedPhone empty.
        if (getIntent().getStringExtra("BINDPHONE").equals("")) {
            bindPhoneText.setText("当前没有绑定的手机号");
        } else {
            bindPhone = getIntent().getStringExtra("BINDPHONE");
            // Keeps the first three characters and everything from index 7 on, for example
            // "12345678901" becomes "123" + "****" + "8901" = "123****8901"; the number needs at
            // least seven characters.
            maskedPhone = bindPhone.substring(0, 3) + "****" + bindPhone.substring(7);
            bindPhoneText.setText("已绑定的手机号：" + maskedPhone);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_verification_code:
                //获取验证码
                MApi.instance().getServiceV2(MineService.class).getSmsVerificationCode().enqueue(new MCallback<GetSmsVerifyBean>() {
                    @Override
                    protected void onSuccess(Response<GetSmsVerifyBean> response, Call<GetSmsVerifyBean> call) {
                        verifyToken = response.body().data.verifyToken;
                        // Only a non-empty token counts as a sent code; an empty one leaves the
                        // button enabled and starts no countdown.
                        if (!verifyToken.equals("")) {
                            GCommonToast.show(MinePayPassWordActivity.this, "已发送");
                            getCodeButton.setEnabled(false);
                            countdownTask = new TimerTask() {
                                @Override
                                public void run() {
                                    // The TimerTask runs on the Timer's background thread, so the
                                    // button updates are posted to the UI thread.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            // With countdown starting at 60, the ticks at 0s to
                                            // 59s show "60秒" down to "1秒", and the tick at 60s
                                            // finds 0, restores the button and cancels the task.
                                            if (countdown <= 0) {
                                                getCodeButton.setEnabled(true);
                                                getCodeButton.setText("获取验证码");
                                                // Cancelling stops only this task; the shared Timer
                                                // stays usable for the next send.
                                                countdownTask.cancel();
                                            } else {
                                                getCodeButton.setText(countdown + "秒");
                                            }
                                            countdown--;
                                        }
                                    });
                                }
                            };
                            // Set before scheduling so that the first tick, which has no delay,
                            // already shows the full 60 seconds.
                            countdown = 60;
                            timer.schedule(countdownTask, 0, 1000);
                        }
                    }

                    @Override
                    protected void onError(int code, String message, Call<GetSmsVerifyBean> call) {
                        // Maps the known status codes to fixed messages and falls back to the
                        // server's message for any other code.
                        switch (code) {
                            case 401:
                                showToast("登陆用户id与传递userId不一致");
                                break;
                            case 422:
                                showToast("参数校验失败");
                                break;
                            case 500:
                                showToast("内部逻辑出错");
                                break;
                            default:
                                showToast(message);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetSmsVerifyBean> call, Throwable t) {
                        // Transport failures, as opposed to error responses, show the generic
                        // network-unavailable string.
                        showToast(getResources().getString(R.string.comm_network_unavaliable_hint));
                    }
                });
                break;
            case R.id.btn_confirm_bind_pay_first:
                //下一步的点击事件
                //1.先验证输入的验证码
                //2.然后提交该支付密码
                if (firstPassword.getPassWord().length() == 6
                        && secondPassword.getPassWord().length() == 6 && codeInput.getText().toString().trim().length() == 6) {
                    // Reached only when both password entries and the trimmed code are exactly six
                    // characters each.
                    if (firstPassword.getPassWord().equals(secondPassword.getPassWord())) {
                        // Verification pairs the typed code with the token from the last
                        // successful send.
                        VerifySmsBean verifySmsBean = new VerifySmsBean();
                        verifySmsBean.verifyCode = codeInput.getText().toString().trim();
                        verifySmsBean.verifyToken = verifyToken;
                        //验证短信验证码
                        MApi.instance().getServiceV2(MineService.class).checkPayPassword(verifySmsBean).enqueue(new MCallback<MBean>() {
                            @Override
                            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                                // When encryption is on, the password is bound to the current time
                                // before it is sent; otherwise it goes as typed.
                                if (AppGlobal.isencrypt == true) {
                                    try {
                                        //加密 数据  将两个参数通过“|”拼接后，再进行AES加密然后Base64编码
                                        Long timestamp = new Date().getTime() / 1000;
                                        // The timestamp is in whole seconds, so password 123456 at
                                        // second 1000 gives "123456|1000".
                                        String passwordStr = firstPassword.getPassWord() + "|" + timestamp;
                                        // AES with AppGlobal.encryptKey, then Base64, produces the
                                        // string that submitPayPassword posts.
                                        String aES128Base64 = Base64Encode.encode(AESEncryption.encrypt(AppGlobal.encryptKey, passwordStr));
                                        //提交支付密码
                                        submitPayPassword(aES128Base64);
                                    } catch (Exception e) {
                                        // If encryption throws, the exception is only printed, and
                                        // neither a submission nor a message follows.
                                        e.printStackTrace();
                                    }
                                } else {
                                    submitPayPassword(firstPassword.getPassWord());
                                }
                            }

                            @Override
                            protected void onError(int code, String message, Call<MBean> call) {
                                switch (code) {
                                    case 401:
                                        showToast("登陆用户id与传递userId不一致");
                                        break;
                                    case 422:
                                        showToast("参数校验失败");
                                        break;
                                    case 500:
                                        showToast("内部逻辑出错");
                                        break;
                                    default:
                                        showToast(message);
                                }
                            }

                            @Override
                            public void onFailure(Call<MBean> call, Throwable t) {
                                showToast(getResources().getString(R.string.comm_network_unavaliable_hint));
                            }
                        });
                    } else {
                        // A mismatch is shown inline in hintText and no request is sent.
                        hintText.setText("两次密码输入不一致！");
                    }
                } else {
                    // Shown when any of the three inputs is not exactly six characters long.
                    GCommonToast.show(this, "请输入支付密码或验证码！");
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Posts the given string unchanged as paymentPassword, so the caller decides whether it is
     * encrypted; on success it shows a toast, sets the flag and closes the screen.
     */
    public final void submitPayPassword(String password) {
        ModifyPayPasswordBean modifyPayPasswordBean = new ModifyPayPasswordBean();
        modifyPayPasswordBean.paymentPassword = password;
        MApi.instance().getServiceV2(MineService.class).modifyPayPassword(modifyPayPasswordBean).enqueue(new MCallback<MBean>() {
            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                GCommonToast.show(MinePayPassWordActivity.this, "创建支付密码成功！");
                // Stores the flag in shared app settings so that other screens can see the
                // password was created.
                AppShare.set("isAccountSucceed", true);
                finish();
            }

            @Override
            protected void onError(int code, String message, Call<MBean> call) {
                switch (code) {
                    case 401:
                        showToast("登陆用户id与传递userId不一致");
                        break;
                    case 422:
                        showToast("参数校验失败");
                        break;
                    case 500:
                        showToast("内部逻辑出错");
                        break;
                    default:
                        showToast(message);
                }
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable t) {
                showToast(getResources().getString(R.string.comm_network_unavaliable_hint));
            }
        });
    }
}
