/*
 * Lets the user change their nickname in one group. The field is prefilled from the "oldNickName"
 * extra, and the soft keyboard opens after a 500ms delay. A text watcher caps the length at 20
 * under a measure that adds LoginUtils.isChineseNumber to the trimmed length. Save is enabled only
 * when the trimmed text is non-empty and differs from the old name. Tapping save disables it and
 * sends the name for groupId. On success the trimmed name goes back to the caller as RESULT_OK; on
 * a server error or network failure save is enabled again and a message is shown.
 */
package com.mx.velrivex.legacy.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.utils.LoginUtils;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.view.GCommonToast;
import com.mx.velrivex.legacy.model.bean.GroupNicknameSendBean;
import com.mx.velrivex.model.CircleService;

import app.databinding.ActivityModifyGroupNicknameBinding;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import org.cyroza.widget.GCommonTitleBar;

public class GroupNickNameModifyActivity extends GBaseActivity {
    private ActivityModifyGroupNicknameBinding dataBinding;
    private String oldNickName = "";
    private String newNickName = "";
    private TextView mTvSave;
    private String groupId;
    /**
     * Guards the over-limit toast. It is cleared after the toast shows, and set again whenever the
     * watcher sees text within the limit.
     */
    private boolean showToast = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_modify_group_nickname);
        mTvSave = dataBinding.titleBar.getRightTextView();
        // Save starts disabled. The prefill below happens before the watcher is attached, so it
        // does not enable save; only a later edit can.
        setSubmitButtonEnable(false);
        groupId = getIntent().getStringExtra("groupId");
        oldNickName = getIntent().getStringExtra("oldNickName");
        dataBinding.etNickName.setText(oldNickName);
        // The clear icon starts visible only when a previous nickname was supplied. After that,
        // the watcher controls it.
        if (!TextUtils.isEmpty(oldNickName)) {
            dataBinding.ivClear.setVisibility(View.VISIBLE);
        }
        dataBinding.etNickName.setFocusable(true);
        dataBinding.etNickName.setFocusableInTouchMode(true);
        dataBinding.etNickName.requestFocus();
        // Posts the keyboard request 500ms later instead of calling it at once.
        dataBinding.etNickName.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) dataBinding.etNickName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                //显示软键盘：第一个参数是获得焦点的view，第二个参数是控制软键盘显示的额外信息，一般为0
                inputManager.showSoftInput(dataBinding.etNickName, 0);
            }
        }, 500);
        dataBinding.etNickName.addTextChangedListener(nickNameWatcher);
        dataBinding.titleBar.setListener(nickNameTitleListener);
        dataBinding.ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataBinding.etNickName.getText().clear();
            }
        });

    }

    /**
     * Hides the keyboard only when the input method is active and a focused view with a window
     * token exists; otherwise it does nothing.
     */
    private void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private GCommonTitleBar.OnTitleBarListener nickNameTitleListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int action, String tag) {
            switch (action) {
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    hintKeyBoard();
                    onBackPressed();
                    break;
                case GCommonTitleBar.ACTION_RIGHT_TEXT:
                    // Save is disabled before the request, so a second tap cannot start another
                    // one. Each result callback enables it again.
                    setSubmitButtonEnable(false);
                    modifyGroupNickName();
                    break;
            }
        }
    };

    /**
     * 输入框监听，不能超过20个字符
     */
    private TextWatcher nickNameWatcher = new TextWatcher() {

        // Set in onTextChanged and read in afterTextChanged for the same edit, so both see the
        // same text.
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
            if (s.length() > 0) {
                dataBinding.ivClear.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the layout keeps the icon's space when the field
                // is empty.
                dataBinding.ivClear.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            selectionStart = dataBinding.etNickName.getSelectionStart();
            selectionEnd = dataBinding.etNickName.getSelectionEnd();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("selectionStart:").append(selectionStart).append("  selectionEnd:").append(selectionEnd);

            // Leading and trailing spaces are ignored by trim, but LoginUtils.isChineseNumber is
            // applied to the untrimmed text.
            if (temp.toString().trim().length() + LoginUtils.isChineseNumber(temp.toString()) > 20) {
                if (showToast) {
                    GCommonToast.show(mContext, "群昵称不能超过20个字符！");
                    showToast = false;
                }
                // The characters before the cursor (the text end when the cursor is at 0) are cut
                // back until the weighted length is 20 or less, so typing one character too many
                // removes just that one and a long paste is cut to fit, in one delete.
                int end = selectionEnd > 0 ? selectionEnd : s.length();
                int cut = end;
                String rest = s.toString();
                // If the text after the cursor is already over the limit on its own, the loop
                // stops at 0 and the whole prefix before the cursor is deleted.
                while (cut > 0 && rest.trim().length() + LoginUtils.isChineseNumber(rest) > 20) {
                    cut--;
                    rest = s.subSequence(0, cut).toString() + s.subSequence(end, s.length());
                }
                s.delete(cut, end);

                // Setting the text runs this watcher again with the shortened text. The cursor is
                // then moved to the end, whatever its position before.
                dataBinding.etNickName.setText(s);
                dataBinding.etNickName.setSelection(s.length());

            } else {
                showToast = true;
            }
            // The trimmed text is compared exactly with oldNickName. Typing the same name back, or
            // adding only outer spaces, keeps save disabled.
            newNickName = s.toString().trim();
            if (TextUtils.isEmpty(newNickName) || newNickName.equals(oldNickName)) {
                setSubmitButtonEnable(false);
            } else {
                setSubmitButtonEnable(true);
            }

        }
    };

    /**
     * Enabled state and colour always change together, so the colour shows whether save is
     * clickable.
     */
    private void setSubmitButtonEnable(boolean isEnable) {
        if (isEnable) {
            mTvSave.setEnabled(true);
            mTvSave.setTextColor(getResources().getColor(com.mx.pay.R.color.btn_save_normal));
        } else {
            mTvSave.setEnabled(false);
            mTvSave.setTextColor(getResources().getColor(R.color.btn_save_unnormal));
        }
    }


    private void modifyGroupNickName() {
        CircleService service = ServiceFactory.getInstance().createService(CircleService.class);
        GroupNicknameSendBean groupNicknameSendBean = new GroupNicknameSendBean();
        // Save is only enabled while newNickName is non-empty, so the empty-string fallback
        // applies only if this is reached some other way.
        groupNicknameSendBean.setGroupNickname(TextUtils.isEmpty(newNickName) ? "" : newNickName);
        Call<MResponse> modifyCall = service.modifyGroupNickName(groupId, groupNicknameSendBean);
        modifyCall.enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(Response<MResponse> response, Retrofit requestInfo) {
                // Returns the trimmed name under "newNickName" and closes the activity.
                setSubmitButtonEnable(true);
                hintKeyBoard();
                Intent intent = new Intent();
                intent.putExtra("newNickName", newNickName);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            protected void onError(int code, String message, Retrofit requestInfo) {
                setSubmitButtonEnable(true);
                GCommonToast.show(GroupNickNameModifyActivity.this, message);
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                setSubmitButtonEnable(true);
                GCommonToast.show(mContext, getString(R.string.comm_request_network_unavaliable));
            }
        });
    }
}
