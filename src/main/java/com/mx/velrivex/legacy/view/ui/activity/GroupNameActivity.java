/*
 * Collects a new group's name, enforces a 15-character limit with a live counter, and on the next
 * tap checks the name against a local sensitive-word filter and then a server check. Only when the
 * server answers with code 0 does it store the name in the GroupCreateInfo received from the
 * intent and open GroupHeadPortraitActivity with it. Spaces are stripped from the name wherever it
 * is checked or stored. The activity is added to ActivityCollector in onCreate and removed in
 * onDestroy.
 */
package com.mx.velrivex.legacy.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;

import com.cyroza.common.manager.EMSensitiveFilterManager;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.ui.activity.ActivityCollector;
import com.cyroza.fxbim.ui.activity.BaseActivity;
import com.mx.velrivex.legacy.model.bean.GroupCreateInfo;
import com.mx.velrivex.model.CircleService;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import org.cyroza.widget.ApplyToast;

public class GroupNameActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    public EditText mGroupName;
    public TextView mCount;
    public ImageView mBack;
    public TextView mNext;
    public GroupCreateInfo mInfo;


    /**
     * The selection captured in afterTextChanged, used to cut overflow text at the cursor.
     */
    public int editStart;
    public int editEnd;

    public CircleService checkGroupNameService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_name);
        ActivityCollector.addActivity(this);
        // Read once here, then changed and passed on only when the server check succeeds.
        mInfo = (GroupCreateInfo) getIntent().getSerializableExtra("GroupCreateInfo");
        initView();
    }

    private void initView() {

        mGroupName = (EditText) findViewById(R.id.group_name);
        mCount = (TextView) findViewById(R.id.count);
        mBack = (ImageView) findViewById(R.id.back);
        mNext = (TextView) findViewById(R.id.top_bar_right);

        mBack.setOnClickListener(this);
        mGroupName.requestFocus();
        mNext.setOnClickListener(this);
        mGroupName.addTextChangedListener(this);
        checkGroupNameService=ServiceFactory.getInstance().createService(CircleService.class);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts raw characters, spaces included. For example, "ab c" shows "4/15".
        mCount.setText(s.length() + "/15");
    }

    @Override
    public void afterTextChanged(Editable s) {
        editStart = mGroupName.getSelectionStart();
        editEnd = mGroupName.getSelectionEnd();
        // On overflow, the character just before the cursor is deleted and the shortened text is
        // set back into the field. That setText fires this watcher again with the shorter text.
        if (mGroupName.length() > 15) {
            Toast.makeText(this, getString(R.string.im_more_than_words_hint), Toast.LENGTH_LONG).show();
            s.delete(editStart - 1, editEnd);
            int tempSelection = editStart;
            mGroupName.setText(s);
            mGroupName.setSelection(tempSelection);
        }
        // A blank or all-space name only greys the next text. The click handler rejects such a
        // name separately, and nothing in this file disables next again once it is enabled.
        if (mGroupName.getText().toString().trim().isEmpty()) {
            mNext.setTextColor(getResources().getColor(R.color.im_color_666666));
        } else {
            mNext.setEnabled(true);
            mNext.setTextColor(getResources().getColor(com.mx.pay.R.color.black));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.top_bar_right:
                //姓名敏感词校验
                String sensitiveWord = EMSensitiveFilterManager.getInstance().getFirstSensitiveWord(mGroupName.getText().toString().replaceAll(" ", ""));
                // The filter sees the name with spaces removed. Any hit shows a message naming the
                // first sensitive word found and stops before the server call.
                if (!TextUtils.isEmpty(sensitiveWord)) {
                    ApplyToast.getInstance(this).showApplySuccess("", "您编辑的内容带有敏感词“" +
                            sensitiveWord + "”等，请修改后重新发布！！", false, true);
                    break;
                }
                // Only plain spaces are removed before this test, so a name made only of spaces
                // shows the empty-name hint.
                if (!mGroupName.getText().toString().replaceAll(" ", "").isEmpty()) {
                    Call<MResponse> responseApiCall = checkGroupNameService.checkGroupName(mGroupName.getText().toString().replaceAll(" ", ""));
                    String trim = mGroupName.getText().toString().replaceAll(" ", "");
                    responseApiCall.enqueue(new Callback<MResponse>() {
                        @Override
                        public void onResponse(Response<MResponse> response, Retrofit requestInfo) {
                            // Proceeds only on an HTTP success with code 0. Any other response
                            // shows the server's message, if a body came back. Network failures
                            // are silently ignored.
                            if (response.isSuccess()&& response.body().getCode()==0){
                                Intent intent = new Intent(GroupNameActivity.this, GroupHeadPortraitActivity.class);
                                // The name is re-read from the field when the response arrives, so
                                // it reflects the text at that moment, spaces stripped.
                                mInfo.setmGroupName(mGroupName.getText().toString().replaceAll(" ", ""));
                                intent.putExtra("GroupCreateInfo", mInfo);
                                startActivity(intent);
                            }else if (response.body() != null) {
                                GCommonToast.show(GroupNameActivity.this,response.body().getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {

                        }
                    });

                } else {
                    GCommonToast.show(this, getResources().getString(R.string.im_group_name_null_hint));
                }
                break;
            default:
                break;
        }
    }
}
