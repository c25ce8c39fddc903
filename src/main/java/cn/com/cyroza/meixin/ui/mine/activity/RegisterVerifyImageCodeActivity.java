/*
 * Runs the first part of sign-up as a chain of requests. onCreate fetches an image captcha, and
 * tapping the image fetches a new one. The next button validates the phone and captcha and checks
 * them with the server to get a token. It then uses the token to request the SMS code and starts
 * RegisterActivity for a result. A single loading dialog spans the check and the code request, and
 * every end of that chain closes it.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.UserService;
import cn.com.cyroza.meixin.bean.mine.FindPassWordCheckImageVerifitionResponse;
import cn.com.cyroza.meixin.bean.mine.LoginImageVerifitionResponse;
import cn.com.cyroza.meixin.bean.mine.RegisterCheckImageVerifitionRequest;
import cn.com.cyroza.meixin.bean.mine.RegisterGetPhoneCodeRequest;
import cn.com.cyroza.meixin.bean.mine.RegisterGetPoneCodeResponse;
import cn.com.cyroza.meixin.utils.LoginUtils;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * First registration step: the phone number and the image captcha are checked, which gives a
 * token; the token asks for the SMS code, and the second step (RegisterActivity) opens with the
 * code response, the token and the phone. When that step succeeds this one returns RESULT_OK with
 * the phone as "register_phone", for the login screen to fill in.
 */
public class RegisterVerifyImageCodeActivity extends GBaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise RegisterActivity's reply.
     */
    private static final int REQUEST_REGISTER = 1;

    private EditText phoneEdit;
    private EditText imageCodeEdit;
    private ImageView imageCodeView;
    /**
     * Saved at click time, so the intent extras and the result returned later use the number that
     * passed validation, not whatever the field holds by then.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_verify_image_code);
        phoneEdit = (EditText) findViewById(R.id.et_register_verify_phone);
        imageCodeEdit = (EditText) findViewById(R.id.et_register_verify_image_code);
        imageCodeView = (ImageView) findViewById(R.id.iv_register_verify_image_code);
        imageCodeView.setOnClickListener(this);
        findViewById(R.id.btn_register_verify_next).setOnClickListener(this);
        loadImageCode();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_register_verify_image_code) {
            loadImageCode();
            return;
        }
        phone = phoneEdit.getText().toString().trim();
        // Only the length is checked: exactly 11 characters after trimming, for example
        // 13800138000.
        if (phone.length() != 11) {
            GCommonToast.show(this, "请输入正确的手机号");
            return;
        }
        // The raw field text is tested here; the value sent to the server is the trimmed text.
        if (TextUtils.isEmpty(imageCodeEdit.getText())) {
            GCommonToast.show(this, "请输入图片验证码");
            return;
        }
        RegisterCheckImageVerifitionRequest request = new RegisterCheckImageVerifitionRequest();
        request.mobile = phone;
        request.imageVerifition = imageCodeEdit.getText().toString().trim();
        showLoadingDialog();
        ServiceFactory.getInstance().createService(UserService.class).findPassWordCheckImageVerifitionCode(request)
                .enqueue(new ApiCallback<FindPassWordCheckImageVerifitionResponse>() {
                    @Override
                    protected void onSuccess(Response<FindPassWordCheckImageVerifitionResponse> response, Retrofit retrofit) {
                        // The dialog stays open here; requestPhoneCode closes it when the second
                        // request ends.
                        requestPhoneCode(response.body().getData().getToken());
                    }

                    @Override
                    protected void onError(int code, String message, Retrofit retrofit) {
                        dismissLoadingDialog();
                        GCommonToast.show(RegisterVerifyImageCodeActivity.this, message);
                        // A rejected check loads a fresh captcha image, and its arrival also
                        // clears the typed code.
                        loadImageCode();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        dismissLoadingDialog();
                        // A transport failure keeps the current captcha and the typed code.
                        GCommonToast.show(RegisterVerifyImageCodeActivity.this, "服务暂时不可用，请稍后再试!");
                    }
                });
    }

    private void requestPhoneCode(final String token) {
        RegisterGetPhoneCodeRequest request = new RegisterGetPhoneCodeRequest();
        request.token = token;
        ServiceFactory.getInstance().createService(UserService.class).registGetPhoneCheckCodeV2(request)
                .enqueue(new ApiCallback<RegisterGetPoneCodeResponse>() {
                    @Override
                    protected void onSuccess(Response<RegisterGetPoneCodeResponse> response, Retrofit retrofit) {
                        dismissLoadingDialog();
                        Intent intent = new Intent(RegisterVerifyImageCodeActivity.this, RegisterActivity.class);
                        // The whole response body goes to RegisterActivity, along with the token
                        // and the phone saved at click time.
                        intent.putExtra("RegisterGetPoneCodeResponse", response.body());
                        intent.putExtra("token", token);
                        intent.putExtra("phone", phone);
                        startActivityForResult(intent, REQUEST_REGISTER);
                    }

                    @Override
                    protected void onError(int code, String message, Retrofit retrofit) {
                        dismissLoadingDialog();
                        GCommonToast.show(RegisterVerifyImageCodeActivity.this, message);
                        loadImageCode();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        dismissLoadingDialog();
                        GCommonToast.show(RegisterVerifyImageCodeActivity.this, "服务暂时不可用，请稍后再试!");
                    }
                });
    }

    private void loadImageCode() {
        ServiceFactory.getInstance().createService(UserService.class).getImageVerifition()
                .enqueue(new ApiCallback<LoginImageVerifitionResponse>() {
                    @Override
                    protected void onSuccess(Response<LoginImageVerifitionResponse> response, Retrofit retrofit) {
                        // The typed code is cleared only once a new image arrives, so a failed
                        // load keeps both the old image and the input.
                        imageCodeEdit.setText("");
                        // A string that decodes to no bitmap leaves the old image in place.
                        Bitmap bitmap = LoginUtils.stringtoBitmap(response.body().getData().getImage());
                        if (bitmap != null) {
                            imageCodeView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    protected void onError(int code, String message, Retrofit retrofit) {
                        // Captcha loads never touch the loading dialog, so they can run while it
                        // is shown.
                        GCommonToast.show(RegisterVerifyImageCodeActivity.this, message);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        GCommonToast.show(RegisterVerifyImageCodeActivity.this, "服务暂时不可用，请稍后再试!");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match; any other OK result falls through and
        // does nothing.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().putExtra("register_phone", phone));
            finish();
        } else if (resultCode == RESULT_CANCELED) {
            loadImageCode(); // the code shown was used up by the step left
        }
    }
}
