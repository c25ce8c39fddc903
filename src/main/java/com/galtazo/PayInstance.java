/*
 * Drives a payment flow inside a spinner-only dialog fragment, chaining background requests and
 * SDK activities until it reports a result to the caller's PayListener. onCreateView runs a sign
 * check if no sign key is set, then checkAuthStatus picks authorization (request 14), login, or
 * user info (request 211). The handler then moves the chain on: user info, create order (1078),
 * fetch payment assets (1028), selectCard, and finally the pay, add-card or login activities.
 * onActivityResult takes those activities' results, keeps tradeEntity current, and sends
 * PayResult, AuthResult or a plain message to the listener. Internal codes 100001 to 100003 end
 * the flow with an error message.
 */
package com.galtazo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtazo.sdk.CardEntity;
import com.galtazo.sdk.CardInfo;
import com.galtazo.sdk.GaltazoFastAddBankCardActivity;
import com.galtazo.sdk.GaltazoLoginActivity;
import com.galtazo.sdk.GaltazoPayActivity;
import com.galtazo.sdk.TradeEntity;
import com.galtazo.sdk.SdkConfig;
import com.galtazo.sdk.SdkUtils;
import com.galtazo.sdk.ApiRequestThread;
import com.galtazo.sdk.RequestThread;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is the controller: every step reads and updates the one tradeEntity.
 * Activities are started with request code 1001 for login, 1002 for adding a card and 1003 for
 * paying, and onActivityResult dispatches on those same codes.
 */
public class PayInstance extends DialogFragment {
    /**
     * Set in onCreate to the host activity and used as the Context for intents, preferences,
     * request parameters and toasts; stays null until onCreate has run.
     */
    Context context;
    /**
     * Set by the caller before the flow ends; each report goes through a null check, so a missing
     * listener silently drops results.
     */
    public PayListener listener;
    /**
     * Formats the authorization time in onActivityResult, for example 20240101093000 style,
     * fourteen digits from year to second.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Read from the arguments in onCreateView and replaced whenever a login or pay activity
     * returns an updated copy, so later steps always use the newest entity.
     */
    private TradeEntity tradeEntity;

    /**
     * Sets no arguments; the caller must attach a Bundle holding a TradeEntity under the key
     * "TradeEntity" before showing it, because onCreateView reads it unchecked.
     */
    public static PayInstance newInstance() {
        PayInstance frag = new PayInstance();
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title so only the progress spinner from onCreateView is visible.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Dialog);
        context = getActivity();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. Cases on
     * message.what match the codes given to RequestThread and ApiRequestThread in this class, plus
     * internal codes 100001 to 100003; arg1 is 0 for success, 1 for failure and, for 1078 and
     * 1028, 3 for an expired login.
     */
    final Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {

            // Drops any reply that arrives after the fragment has detached, because almost every
            // branch needs the activity for intents, strings or toasts.
            if (getActivity() == null) return;

            switch (message.what) {
                case 208: {
                    // 查询银行卡
                    switch (message.arg1) {
                        case 0:
                            //成功
                            if (message.obj != null) {
                                try {
                                    String resultString = String.valueOf(message.obj);
                                    JSONArray dataArray = new JSONObject(resultString).getJSONArray("data");
                                    // Only the first element of "data" is used; an empty array or
                                    // a null first entry sends the user to add a card instead.
                                    if (dataArray.length() > 0 && !dataArray.isNull(0)) {
                                        JSONObject cardObject = dataArray.getJSONObject(0);
                                        CardEntity cardEntity = new CardEntity();
                                        cardEntity.setCardno(cardObject.getString("cardno"));
                                        cardEntity.setBankid(cardObject.getString("bankid"));
                                        cardEntity.setAssetno(cardObject.getString("assetno"));
                                        cardEntity.setBankname(cardObject.getString("name"));
                                        cardEntity.setLogo(cardObject.getString("logo"));
                                        cardEntity.setCurrency(cardObject.getString("currency"));
                                        cardEntity.setCardtype(cardObject.getString("cardtype"));
                                        cardEntity.setCreatetime(cardObject.getString("createtime"));
                                        cardEntity.setdefault(cardObject.getString("isdefault"));
                                        cardEntity.setquickflag(cardObject.getString("quickflag"));
                                        cardEntity.setwithdrawflag(cardObject.getString("withdrawflag"));
                                        // The name and phone come from the user entity filled in
                                        // by the 211 reply, so those must be set before this
                                        // branch runs.
                                        cardEntity.setUsername(tradeEntity.getUserEntity().getUserName());
                                        cardEntity.setKjmobile(tradeEntity.getUserEntity().getPhoneNumber());
                                        if (getActivity() != null) {
                                            Intent intent = new Intent(context, GaltazoPayActivity.class);
                                            intent.putExtra("card_entity", cardEntity);
                                            intent.putExtra("order_entity", tradeEntity);
                                            intent.putExtra("hasCard", true);
                                            // hasCard true tells the pay activity a card already
                                            // exists; its result returns through onActivityResult
                                            // case 1003.
                                            startActivityForResult(intent, 1003);
                                        }
                                    } else if (getActivity() != null) {
                                        // 没有银行卡，跳转至添加银行卡
                                        Intent intent = new Intent(context, GaltazoFastAddBankCardActivity.class);
                                        intent.putExtra("order_entity", tradeEntity);
                                        intent.putExtra("isFirst", true);
                                        // isFirst marks this as the first card; the new card comes
                                        // back in case 1002, which goes straight on to payment.
                                        startActivityForResult(intent, 1002);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Message msg = new Message();
                                    msg.what = 100002;
                                    handler.sendMessage(msg);
                                }
                            }
                            break;
                        // A blank server message falls back to the generic request-failure string;
                        // either way the listener is told and the dialog closes.
                        case 1: {
                            //失败
                            String convertObject = SdkUtils.valueToString(message.obj);
                            if (SdkUtils.isBlank(convertObject)) {
                                completeWithMessage(getString(R.string.galtazo_sdk_request_fail));
                            } else {
                                completeWithMessage(convertObject);
                            }
                            dismiss();
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                case 14: {
                    // 授权校验，返回用户编号、钱包编号与登录token
                    switch (message.arg1) {
                        case 0:
                            //成功
                            if (message.obj != null) {
                                try {
                                    String resultString = String.valueOf(message.obj);
                                    JSONObject jsonObject = new JSONObject(resultString);
                                    // optString yields an empty string for a missing key, so a
                                    // reply without userno or mediumno leaves those fields empty
                                    // rather than throwing.
                                    String userno = jsonObject.optString("userno");
                                    String mediumno = jsonObject.optString("mediumno");
                                    // 更新 TradeEntity
                                    tradeEntity.setMediumno(mediumno);
                                    tradeEntity.setUserno(userno);
                                    // The token is stored in SdkConfig only when present, so an
                                    // earlier token survives a reply without one; onActivityResult
                                    // relies on loginToken to decide whether login really
                                    // succeeded.
                                    String token = jsonObject.optString("token");
                                    if (!TextUtils.isEmpty(token)) {
                                        SdkConfig.loginToken = token;
                                    }
                                    //获取用户信息
                                    if (getActivity() != null) fetchUserInfo();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Message msg = new Message();
                                    msg.what = 100002;
                                    handler.sendMessage(msg);
                                }
                            }
                            break;
                        // On failure is_auth becomes "0", so the login started next is handled in
                        // onActivityResult case 1001 as an authorization, which then reports an
                        // AuthResult.
                        case 1:
                            String convertObject = SdkUtils.valueToString(message.obj);
                            if (SdkUtils.isBlank(convertObject)) {
                                Message msg = new Message();
                                msg.what = 100002;
                                handler.sendMessage(msg);
                            } else {
                                SdkUtils.showMessage(context, convertObject);
                            }
                            tradeEntity.setIs_auth("0");
                            startLoginActivity();
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 211: {//获取用户信息

                    switch (message.arg1) {
                        case 0: {
                            //成功
                            if (message.obj != null) {
                                // A malformed reply becomes internal code 100003, which reports a
                                // failure to load information and closes the dialog.
                                String resultString = String.valueOf(message.obj);
                                try {
                                    JSONObject jsonObject = new JSONObject(resultString);
                                    String mobile = jsonObject.optString("mobile");
                                    String idcard = jsonObject.optString("idcard");
                                    String name = jsonObject.optString("username");
                                    tradeEntity.getUserEntity().setPhoneNumber(mobile);
                                    tradeEntity.getUserEntity().setIdCard(idcard);
                                    tradeEntity.getUserEntity().setUserName(name);
                                    if (getActivity() != null) {
                                        // Once the user's details are saved, this builds the
                                        // create-order request (code 1078) from the order fields
                                        // of tradeEntity; order_state is always "01" here.
                                        Map<String, String> param = SdkUtils.getBaseParams(context);
                                        param.put("merchant_number", tradeEntity.getMerchno());
                                        param.put("order_number", tradeEntity.getDsorderid());
                                        param.put("amount", tradeEntity.getAmount());
                                        param.put("currency", tradeEntity.getCurrency());
                                        param.put("order_state", "01");
                                        param.put("order_title", tradeEntity.getProduct());
                                        param.put("sync_notification_addr", tradeEntity.getDstburl());
                                        param.put("async_notification_addr", tradeEntity.getDsyburl());
                                        ApiRequestThread requestThread = new ApiRequestThread(1078, param, handler);
                                        requestThread.start();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Message msg = new Message();
                                    msg.what = 100003;
                                    handler.sendMessage(msg);
                                }
                            }
                            break;
                        }
                        case 1:
                            //失败
                            String convertObject = SdkUtils.valueToString(message.obj);
                            if (SdkUtils.isBlank(convertObject)) {
                                Message msg = new Message();
                                msg.what = 100003;
                                handler.sendMessage(msg);
                            } else {
                                completeWithMessage(convertObject);
                            }
                            dismiss();
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 1078: {//创建订单
                    switch (message.arg1) {
                        case 0: {
                            //成功
                            try {
                                // message.obj is cast to String without a null check, unlike the
                                // other success branches.
                                JSONObject object = new JSONObject((String) message.obj);
                                String orderid = object.getString("order_id");
                                // The server-side order id is saved first because the
                                // payment-asset request that follows sends it as order_id.
                                tradeEntity.setOrder_id(orderid);
                                Map<String, String> param = SdkUtils.getBaseParams(context);
                                // scene "09" and order_type_code "04" are fixed values; wallet_id
                                // is the mediumno set by the authorization reply or supplied by
                                // the caller.
                                param.put("scene", "09");
                                param.put("wallet_id", tradeEntity.getMediumno());
                                param.put("order_type_code", "04");
                                param.put("order_id", tradeEntity.getOrder_id());
                                ApiRequestThread requestThread = new ApiRequestThread(1028, param, handler);
                                requestThread.start();
                            } catch (JSONException e) {
                                // On a parse failure the toast text comes from tradeEntity's
                                // stored result string, not from the reply, with a generic message
                                // when that is blank.
                                String errString = tradeEntity.getResultString();
                                String convertvalue = SdkUtils.valueToString(errString);
                                if (getActivity() != null) {
                                    if (SdkUtils.isBlank(convertvalue)) {
                                        SdkUtils.showMessage(context, "未知错误");
                                    } else {
                                        SdkUtils.showMessage(context, convertvalue);
                                    }
                                    e.printStackTrace();
                                }
                            }
                            break;
                        }
                        case 1:
                            //失败

                            dismiss();
                            // This branch also reads tradeEntity's result string rather than
                            // message.obj. dismiss runs first, so the detach check that follows
                            // can stop the toast.
                            String resultString = tradeEntity.getResultString();
                            String convertObject = SdkUtils.valueToString(resultString);
                            if (getActivity() == null) return;
                            if (SdkUtils.isBlank(convertObject)) {
                                SdkUtils.showMessage(context, getString(R.string.galtazo_sdk_pay_fail));
                            } else {
                                SdkUtils.showMessage(context, convertObject);
                            }
                            break;
                        case 3:

                            // An expired login closes the dialog and opens the login screen with
                            // startActivity, so no result comes back to this fragment.
                            dismiss();
                            if (getActivity() != null) {
                                Intent intent = new Intent(context, GaltazoLoginActivity.class);
                                intent.putExtra("order_entity", tradeEntity);
                                startActivity(intent);
                            }

                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 1028: {//获取支付通道
                    switch (message.arg1) {
                        case 0: {

                            //成功
                            if (message.obj != null) {
                                // A non-String payload is ignored with no message, leaving the
                                // spinner showing.
                                if (!(message.obj instanceof String)) {
                                    break;
                                }
                                String resultString = (String) message.obj;
                                try {
                                    JSONObject jsonObject = new JSONObject(resultString);
                                    // A missing asset_list gives an empty string, which Gson turns
                                    // into null; selectCard then treats it like an empty list and
                                    // sends the user to add a card.
                                    String result = jsonObject.optString("asset_list");
                                    Type type = new TypeToken<List<CardInfo>>() {
                                    }.getType();
                                    // The TypeToken keeps the generic List<CardInfo> type so Gson
                                    // builds CardInfo elements instead of maps.
                                    List<CardInfo> payList = new Gson().fromJson(result, type);
                                    selectCard(payList);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        }
                        case 1:
                            //失败
                            String convertObject = SdkUtils.valueToString(message.obj);
                            // A failure here only shows a toast; the dialog stays open and the
                            // listener is not told.
                            if (getActivity() != null) {
                                if (SdkUtils.isBlank(convertObject)) {
                                    SdkUtils.showMessage(context, getString(R.string.galtazo_sdk_request_fail));
                                } else {
                                    SdkUtils.showMessage(context, convertObject);
                                }
                            }
                            break;
                        case 3:
                            //TOKEN失效
                            if (getActivity() != null) {
                                // This sends the flag "isAgain_Login", while onActivityResult
                                // reads a different key, "isAgainLogin".
                                Intent intent = new Intent(context, GaltazoLoginActivity.class);
                                intent.putExtra("isAgain_Login", true);
                                startActivity(intent);
                            }
                            break;
                    }
                    break;
                }
                // Internal codes posted by the error paths above and by SignThread: each reports a
                // fixed message and closes the dialog.
                case 100002:
                    completeWithMessage("未知错误");
                    dismiss();
                    break;
                case 100003:
                    completeWithMessage("获取信息失败");
                    dismiss();
                    break;
                case 100001:
                    completeWithMessage("签到错误");
                    dismiss();
                    break;
            }
        }
    };

    /**
     * Wraps a text-only outcome in CompleteResult and reports it with no PayResult; the back key,
     * cancellations and every error path end here.
     */
    public final void completeWithMessage(String value) {
        if (listener != null) {
            CompleteResult completeResult = new CompleteResult(value);
            listener.onPayComplete(completeResult, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stored globally before SignThread starts, because the sign check reads
        // SdkConfig.isOfficial.
        boolean isOfficial = getActivity().getResources().getBoolean(R.bool.galtazo_sdk_isOfficial);
        SdkConfig.isOfficial = isOfficial;

        Bundle arguments = getArguments();
        // A missing Bundle or entry fails here; every later step assumes tradeEntity is non-null.
        tradeEntity = (TradeEntity) arguments.getSerializable("TradeEntity");

        // Without a sign key the sign check runs on a background thread and only then continues to
        // checkAuthStatus; with a key the flow starts at once on the main thread.
        if (TextUtils.isEmpty(SdkConfig.signKey)) {
            SharedPreferences preferences = context
                    .getSharedPreferences("galtazo_sdk_preferences", Context.MODE_PRIVATE);
            preferences.getString("tid", null);
            preferences.getString("tkey", null);
            SignThread signThread = new SignThread();
            signThread.start();
        } else {
            checkAuthStatus();
        }
        // The dialog's only content is an indeterminate spinner shown while the request chain
        // runs.
        ProgressBar progressBar = new ProgressBar(context);
        // A zero-colour drawable is fully transparent, so only the spinner appears over the host
        // screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialogInterface, int i,
                                       KeyEvent keyEvent) {
                // Returning false still lets the dialog's default back
                // handling close it after "关闭" is reported.
                if (i == KeyEvent.KEYCODE_BACK) {
                    completeWithMessage("关闭");
                }
                return false;
            }
        });

        return progressBar;
    }

    /**
     * Runs the blocking sign check off the main thread. Success posts checkAuthStatus back through
     * the handler so the UI work stays on the handler's thread; a BusinessException becomes code
     * 100001.
     */
    class SignThread extends Thread {
        @Override
        public final void run() {
            try {
                SdkSignUtils.checkSign(context, SdkConfig.isOfficial, false);
                // 签到成功后在主线程继续授权流程
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        checkAuthStatus();
                    }
                });
            } catch (BusinessException e) {
                Message msg = new Message();
                msg.what = 100001;
                handler.sendMessage(msg);
                e.printStackTrace();
            }
        }
    }

    /**
     * Entry point after signing. With both mediumno and userno known it skips straight to fetching
     * user info. Otherwise is_auth "1" asks the server to authorize with the merchant's authno and
     * dsuserno (code 14), and any other value goes to login.
     */
    final void checkAuthStatus() {
        if (TextUtils.isEmpty(tradeEntity.getMediumno())
                || TextUtils.isEmpty(tradeEntity.getUserno())) {
            if ("1".equals(tradeEntity.getIs_auth())) {
                if (getActivity() != null) {
                    Map<String, String> params = SdkUtils.getBaseParams(context);
                    // ordersn is the current time in milliseconds turned into a string, giving
                    // each authorization request a new number.
                    long millis = System.currentTimeMillis();
                    params.put("ordersn", millis + "");//订单编号
                    params.put("merchno", tradeEntity.getMerchno());
                    params.put("authno", tradeEntity.getAuthno());
                    params.put("dsuserno", tradeEntity.getDsuserno());
                    RequestThread requestThread = new RequestThread(14,
                            params, handler);
                    requestThread.start();
                }
            } else {
                startLoginActivity();
            }
        } else {
            fetchUserInfo();
        }
    }

    /**
     * Login results come back in onActivityResult case 1001.
     */
    private void startLoginActivity() {
        if (getActivity() != null) {
            Intent intent = new Intent(context, GaltazoLoginActivity.class);
            intent.putExtra("order_entity", tradeEntity);
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Dispatches on the request codes used by this fragment. Any result other than RESULT_OK
     * either restarts login or reports "关闭" and closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that arrives after detach is ignored, because each branch starts activities or
        // reports through the fragment.
        if (getActivity() == null) return;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001: {
                    // This repeats the RESULT_OK test made just before the switch.
                    if (resultCode == Activity.RESULT_OK) {
                        // The login screen returns its own copy of the order, which replaces
                        // tradeEntity for all later steps.
                        TradeEntity sqOrderEntity = (TradeEntity) data
                                .getSerializableExtra("order_entity");
                        tradeEntity = sqOrderEntity;
                        CardInfo cardEntity = (CardInfo) data
                                .getSerializableExtra("card_entity");
                        boolean hasCard = data.getBooleanExtra("hasCard",
                                false);
                        // No stored login token counts as an unfinished login, and the login
                        // screen is opened again.
                        if (TextUtils.isEmpty(SdkConfig.loginToken)) {
                            if (getActivity() != null) {
                                Intent intent = new Intent(context,
                                        GaltazoLoginActivity.class);
                                intent.putExtra("order_entity", tradeEntity);
                                startActivityForResult(intent, 1001);
                            }
                            break;
                        }

                        // Only an authorization login (is_auth "0") with a stored server reply
                        // produces an AuthResult; returncode, errtext and sign come from that
                        // reply, the ids from tradeEntity.
                        if ("0".equals(tradeEntity.getIs_auth()) && !TextUtils.isEmpty(sqOrderEntity.getResultString())) {
                            try {
                                String resultString = sqOrderEntity.getResultString();
                                JSONObject jsonObject = new JSONObject(resultString);
                                AuthResult result = new AuthResult();
                                result.setReturncode(jsonObject.optString("returncode"));
                                result.setErrtext(jsonObject.optString("errtext"));
                                result.setDsuserno(tradeEntity.getDsuserno());
                                result.setMerchno(tradeEntity.getMerchno());
                                result.setAuthno(tradeEntity.getAuthno());
                                result.setAuthtime(dateFormat.format(new Date()));
                                result.setLogin_token(SdkConfig.loginToken);
                                result.setDstbdatasign(jsonObject.optString("sign"));
                                if (listener != null) {
                                    listener.onAuthComplete(result);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                completeWithMessage("未知错误");
                                dismiss();
                            }
                        }
                        // Cleared so the authorization reply isn't read later as a payment result
                        // in case 1003.
                        tradeEntity.setResultString(null);
                        // A card chosen during login goes straight to payment; without one the
                        // user is sent to add a card.
                        if (cardEntity != null) {
                            if (getActivity() != null) {
                                Intent intent = new Intent(context, GaltazoPayActivity.class);
                                intent.putExtra("card_entity", cardEntity);
                                intent.putExtra("order_entity", tradeEntity);
                                intent.putExtra("hasCard", hasCard);
                                startActivityForResult(intent, 1003);
                            }
                            break;
                        }

                        if (getActivity() != null) {
                            SdkUtils.showMessage(context, "您的账户余额不足,跳转至添加银行卡");
                            Intent intent = new Intent(context,
                                    GaltazoFastAddBankCardActivity.class);
                            intent.putExtra("order_entity", tradeEntity);
                            intent.putExtra("isFirst", true);
                            startActivityForResult(intent, 1002);
                        }
                    }
                    break;
                }
                case 1003: {
                    if (resultCode == Activity.RESULT_OK) {
                        tradeEntity = (TradeEntity) data.getSerializableExtra("order_entity");
                        // The pay activity leaves its server reply in the entity's result string;
                        // when that is empty the outcome is reported as an unknown error.
                        if (!TextUtils.isEmpty(tradeEntity.getResultString())) {
                            try {
                                String resultString = tradeEntity.getResultString();
                                JSONObject jsonObject = new JSONObject(resultString);
                                PayResult payResult = new PayResult();
                                payResult.setMerchno(tradeEntity.getMerchno());
                                payResult.setDsorderid(tradeEntity.getDsorderid());
                                payResult.setCurrency(tradeEntity.getCurrency());
                                payResult.setAmount(tradeEntity.getAmount());
                                payResult.setOrderid(tradeEntity.getOrder_id());
                                payResult.setProduct(tradeEntity.getProduct());
                                payResult.setProductdesc(tradeEntity.getProductdesc());
                                payResult.setReturncode(jsonObject.optString("op_ret_code"));
                                payResult.setErrtext(jsonObject.optString("op_err_msg"));
                                CompleteResult completeResult;
                                // op_ret_code "000" maps to status "1", "701" to "2", and anything
                                // else, including a missing code, to "3"; op_err_msg is the text
                                // in each case.
                                if ("000".equals(jsonObject.optString("op_ret_code"))) {
                                    completeResult = new CompleteResult("1", jsonObject.optString("op_err_msg"));
                                } else {
                                    if ("701".equals(jsonObject.optString("op_ret_code"))) {
                                        completeResult = new CompleteResult("2", jsonObject.optString("op_err_msg"));
                                    } else {
                                        completeResult = new CompleteResult("3", jsonObject.optString("op_err_msg"));
                                    }
                                }

                                if (listener != null) {
                                    listener.onPayComplete(completeResult, payResult);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                completeWithMessage("未知错误");
                                dismiss();
                            }
                        } else {
                            completeWithMessage("未知错误");
                        }
                        // The dialog closes after every pay result, reported or not.
                        dismiss();
                    }
                    break;
                }
                // A newly added card goes straight to payment with the entity the add-card screen
                // returned; no hasCard extra is set here.
                case 1002: {
                    if (resultCode == Activity.RESULT_OK) {
                        CardInfo cardEntity = (CardInfo) data.getSerializableExtra(
                                "card_entity");
                        TradeEntity sqOrderEntity = (TradeEntity) data
                                .getSerializableExtra("order_entity");
                        if (getActivity() != null) {
                            Intent intent = new Intent(context, GaltazoPayActivity.class);
                            intent.putExtra("card_entity", cardEntity);
                            intent.putExtra("order_entity", sqOrderEntity);
                            startActivityForResult(intent, 1003);
                        }
                    }
                    break;
                }
            }
        } else {
            // A cancelled screen can ask for a fresh login through the "isAgainLogin" extra; any
            // other cancellation ends the flow.
            if (data != null && data.getBooleanExtra("isAgainLogin", false)) {
                Intent intent = new Intent(context, GaltazoLoginActivity.class);
                intent.putExtra("order_entity", tradeEntity);
                startActivityForResult(intent, 1001);
            } else {
                completeWithMessage("关闭");
                dismiss();
            }
        }
    }

    /**
     * Loads the user's profile with request 211; the reply fills in the user entity and then
     * creates the order.
     */
    private void fetchUserInfo() {
        Map<String, String> param = SdkUtils.getBaseParams(context);
        param.put("merchno", tradeEntity.getMerchno());
        param.put("userno", tradeEntity.getUserno());
        param.put("mediumno", tradeEntity.getMediumno());
        RequestThread requestThread = new RequestThread(211,
                param, handler);
        requestThread.start();
    }

    /**
     * Writes the user's name and phone onto the given card object before passing it to the pay
     * activity with hasCard true.
     */
    private void startPayWithCard(CardInfo payList) {
        if (getActivity() != null) {
            CardInfo cardEntity = payList;
            cardEntity.setUsername(tradeEntity.getUserEntity()
                    .getUserName());
            cardEntity.setKjmobile(tradeEntity.getUserEntity()
                    .getPhoneNumber());
            Intent intent = new Intent(context, GaltazoPayActivity.class);
            intent.putExtra("card_entity", cardEntity);
            intent.putExtra("order_entity", tradeEntity);
            intent.putExtra("hasCard", true);
            startActivityForResult(intent, 1003);
        }
    }

    /**
     * Picks a payment source in priority order: the first balance asset if it covers the amount,
     * then a "000002" asset whose need_quick_sign is "02", then any "000002" asset, and otherwise
     * the add-card screen.
     */
    private void selectCard(List<CardInfo> list) {
        if (list != null && !list.isEmpty()) {
            // 优先使用账户余额支付
            for (CardInfo carditem : list) {
                String balance = carditem.getAccount_balance();
                String cardtype = carditem.getAsset_type_code();
                String amount = tradeEntity.getAmount();
                // Only the first balance entry is checked; the break after it skips any later
                // ones.
                if ("000001".equals(cardtype)) {// 余额
                    // 校验订单金额
                    if (!SdkUtils.isNumeric(amount)) {
                        // Invalid amounts or balances show a toast and return, leaving the dialog
                        // open with no listener report.
                        SdkUtils.showMessage(context, "请输入正确的金额");
                        return;
                    }
                    // 校验账户余额
                    if (!SdkUtils.isNumeric(balance)) {
                        SdkUtils.showMessage(context, "账户余额错误");

                        return;
                    }

                    // Compared as floats, so amount "50.00" with balance "30.00" fails the check
                    // and moves on to the card passes, while balance "80" pays from the balance.
                    float balance2 = Float.parseFloat(balance);
                    float amount2 = Float.parseFloat(amount);
                    // A zero balance never qualifies, even for a zero amount.
                    if (balance2 != 0 && balance2 >= amount2) {
                        startPayWithCard(carditem);
                        return;
                    }
                    break;
                }
            }

            // Example: two "000002" assets with need_quick_sign "01" and "02" pick the second
            // here; if neither were "02", the next pass would pick the first.
            for (CardInfo payList : list) {
                String quicksign = payList.getNeed_quick_sign();
                String cardtype = payList.getAsset_type_code();
                //  卡信息是否处于快捷支付里
                if ("02".equals(quicksign)
                        && "000002".equals(cardtype)) {
                    startPayWithCard(payList);
                    return;
                }
            }

            for (CardInfo payList : list) {
                if ("000002".equals(payList.getAsset_type_code())) {
                    startPayWithCard(payList);
                    return;
                }
            }
        }

        // Reached for a null or empty list, or when no asset passes the checks above; the added
        // card returns in case 1002.
        if (getActivity() != null) {
            SdkUtils.showMessage(context, "您的账户余额不足,跳转至添加银行卡");
            Intent intent = new Intent(context, GaltazoFastAddBankCardActivity.class);
            intent.putExtra("order_entity", tradeEntity);
            intent.putExtra("isFirst", true);
            startActivityForResult(intent, 1002);
        }
    }
}
