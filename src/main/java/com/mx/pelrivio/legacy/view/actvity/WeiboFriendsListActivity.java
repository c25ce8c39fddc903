/*
 * Shows which of the signed-in user's Weibo friends also have accounts here, and lets the user
 * open their home pages, send friend requests or search among them. Loading takes two requests:
 * the saved Weibo token fetches the friend list, the friends' ids and screen names are joined into
 * one string, and IMService returns the matching users that feed WeiboFriendAdapter. A 30-second
 * delayed check on its own HandlerThread reads network state and the respHttpCode stored by the
 * second request. Results from the home page, search and verify screens update the shared
 * weiboAuthorizedUserList in place and then refresh the adapter.
 */
package com.mx.pelrivio.legacy.view.actvity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.IMService;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonLoadingDialog;
import com.cyroza.fxbim.domain.entity.UserBean;
import com.cyroza.fxbim.domain.entity.WeiboAuthorizedUserData;
import com.cyroza.fxbim.domain.entity.WeiboUserEntity;
import com.cyroza.share.utils.AccessTokenKeeper;
import com.mx.pelrivio.legacy.model.bean.WeiboAuthorizedUserResponse;
import com.mx.pelrivio.legacy.model.bean.WeiboUserResponse;
import com.mx.pelrivio.legacy.view.adapter.AddPhoneContactsAdapter;
import com.mx.pelrivio.legacy.view.adapter.WeiboFriendAdapter;
import com.mx.pelrivio.ui.activity.AddFriendVerifyActivity;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI;

import app.databinding.CommonSearchTvLayoutBinding;

import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.io.Serializable;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

/**
 * Implements the adapter's add-friend callback so a row's add button opens the verify screen
 * through addFriends.
 */
public class WeiboFriendsListActivity extends GBaseActivity implements AddPhoneContactsAdapter.OnAddFriendsClickListener {
    private ListView mWBfriendListView;
    private GCommonTitleBar mTitleBar;
    private View imaddSearch;

    /**
     * Set only when IMService returns a non-empty user list, and null until then; onActivityResult
     * and the search listener both read it directly.
     */
    private List<UserBean> weiboAuthorizedUserList;
    private WeiboFriendAdapter wfAdapter;

    private Oauth2AccessToken mAccessToken;
    private List<WeiboUserEntity> wBfriendList;
    /**
     * Request code for the user home page; its result carries "uId" and "isAttention".
     */
    private final int REQUEST_CODE_WB = 2184;

    private GCommonLoadingDialog loadingDlg;
    private static final int REQUEST_CODE_ADD = 1;

    private int clickCount;
    private MyHandlerThread myHandlerThread;
    private Handler mHandler;
    /**
     * HTTP status of the last IMService response. It stays 0 until that response arrives, so the
     * delayed check only sees a failure code if the response came within the delay.
     */
    private int respHttpCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_friends_list);

        // initView runs first because the request callbacks started by initData use loadingDlg and
        // the list view.
        initView();
        initData();
    }

    private void initView() {
        loadingDlg = new GCommonLoadingDialog(this);
        mWBfriendListView = (ListView) findViewById(R.id.xlv_frag_user);
        mWBfriendListView.setOnItemClickListener(lvItemClickListener);

        imaddSearch = findViewById(R.id.imadd_search);
        // The search bar is bound as a data-binding layout only so that its root view can take the
        // click listener.
        CommonSearchTvLayoutBinding searchTvLayoutBinding = DataBindingUtil.bind(imaddSearch);
        searchTvLayoutBinding.getRoot().setOnClickListener(searchListener);

        mTitleBar = (GCommonTitleBar) findViewById(R.id.title_bar);
        mTitleBar.getCenterTextView().setText(com.mx.pay.R.string.sina_weibo);
        mTitleBar.setListener(titleBarListener);
    }

    private void initData() {
        // The stored token supplies the Weibo uid for the friends request and the token string
        // that is forwarded to IMService.
        mAccessToken = AccessTokenKeeper.readAccessToken(this);
        getWeiboFriendsList();
    }

    /**
     * 获取weibo好友列表
     */
    private void getWeiboFriendsList() {
        FriendshipsAPI weiboRequest = new FriendshipsAPI(this, com.cyroza.share.Constants.getWeiboAppKey(), mAccessToken);
        loadingDlg.show();
        // Schedules the delayed check 30 * 1000 = 30000 ms from now, while the Weibo request runs.
        networkExceptionHandle(30 * 1000);
        // Long.parseLong throws if the stored uid is not numeric. The request asks for a count of
        // 200 starting at cursor 0.
        weiboRequest.friends(Long.parseLong(mAccessToken.getUid()), 200, 0, true, new RequestListener() {

            @Override
            public void onComplete(String s) {
                WeiboUserResponse weiboFriendsResponse = JSON.parseObject(s, WeiboUserResponse.class);
                wBfriendList = weiboFriendsResponse.getUsers();
                // Builds "id_screenName" pairs joined by commas, with no comma after the last:
                // friends (1, "a") and (2, "b") give "1_a,2_b".
                StringBuilder wbIds = new StringBuilder();
                int weiCount = wBfriendList == null ? 0 : wBfriendList.size();
                for (int i = 0; i < weiCount; i++) {
                    WeiboUserEntity wbUser = wBfriendList.get(i);
                    wbIds.append(wbUser.getId()).append("_").
                            append(wbUser.getScreen_name());
                    if (i != weiCount - 1)
                        wbIds.append(",");
                }
                // The empty check comes after the loop; a null user list counts as zero friends.
                if (ListUtils.isEmpty(wBfriendList)) {
                    emptyUserHandle();
                } else {
                    // The loading dialog stays up through this second request and is dismissed in
                    // its callbacks.
                    getGomeUserList(wbIds.toString(), mAccessToken.getToken());
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                networkExceptionHandle();
            }

        });
    }

    private void getGomeUserList(String wbIds, String token) {
        ServiceFactory.getInstance().createService(IMService.class).
                imGetWeiboAuthorizedUserList(wbIds, token).enqueue(new Callback<WeiboAuthorizedUserResponse>() {

            @Override
            public void onResponse(Response<WeiboAuthorizedUserResponse> response, Retrofit requestInfo) {
                loadingDlg.dismiss();
                // Stored before the status branches so the handler thread can read it later.
                respHttpCode = response.code();
                // Only a 200 builds the list; codes 201–300 change nothing further, and codes
                // above 300 take the error path.
                if (response.code() == 200) {
                    if ((response != null) && (response.body() != null) && (response.body().getData() != null)) {
                        WeiboAuthorizedUserData CSAA_adat = response.body().getData();
                        // A non-empty list is kept, an empty list shows the no-Weibo view, and a
                        // null list takes the error path.
                        if (!ListUtils.isEmpty(CSAA_adat.getUsers())) {
                            weiboAuthorizedUserList = CSAA_adat.getUsers();
                        } else if ((CSAA_adat.getUsers() != null && CSAA_adat.getUsers().size() == 0)) {
                            emptyUserHandle();
                        } else {
                            networkExceptionHandle();
                        }
                    }
                    // Built for every 200 response from whatever weiboAuthorizedUserList holds at
                    // this point, which is null if no non-empty list has arrived yet; a reload
                    // replaces the adapter.
                    wfAdapter = new WeiboFriendAdapter(WeiboFriendsListActivity.this, weiboAuthorizedUserList);
                    wfAdapter.setListener(WeiboFriendsListActivity.this);
                    mWBfriendListView.setAdapter(wfAdapter);
                } else if (response.code() > 300) {
                    networkExceptionHandle();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                loadingDlg.dismiss();
                networkExceptionHandle();
            }

        });

    }

    /**
     * Each call starts a new HandlerThread that runs a single delayed message; its looper quits
     * once that message is handled.
     */
    private void networkExceptionHandle(long millisDelayed) {
        // Each call starts a fresh thread and overwrites myHandlerThread and mHandler.
        myHandlerThread = new MyHandlerThread("exception_thread");
        myHandlerThread.start();
        // getLooper blocks until the started thread has prepared its looper.
        Looper childLooper = myHandlerThread.getLooper();
        // The thread object is also the Handler.Callback, so handleMessage runs on that background
        // thread.
        mHandler = new Handler(childLooper, myHandlerThread);
        // The message carries no data; only its delay matters.
        mHandler.sendMessageDelayed(new Message(), millisDelayed);
    }

    private void networkExceptionHandle() {
    }

    private void emptyUserHandle() {
        // View changes are posted to the UI thread whichever thread calls this method.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The Retrofit callback may already have dismissed the dialog.
                if (loadingDlg.isShowing()) {
                    loadingDlg.dismiss();
                }
                View view_no_weibo = findViewById(R.id.view_no_weibo);
                view_no_weibo.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_WB) {
                //获取用户主页传过的 UserId isAttention,且刷新
                long userId = data.getLongExtra("uId", -1);
                boolean isAttention = data.getBooleanExtra("isAttention", false);
                String UserIdStr = String.valueOf(userId);
                for (UserBean user : weiboAuthorizedUserList) {
                    if (UserIdStr.equals(user.getUserId()))
                        user.setAttention(isAttention);
                }
            } else if (requestCode == 65530) {
                // A result from the search screen reloads everything, restarting both requests and
                // the 30-second check.
                getWeiboFriendsList();
            } else if (requestCode == REQUEST_CODE_ADD && data != null) {
                // Only the first user whose numeric id equals the returned uId is marked as
                // waiting for verification.
                long uId = data.getLongExtra("uId", 0);
                for (UserBean localUser : weiboAuthorizedUserList) {
                    if (uId == Long.parseLong(localUser.getUserId())) {
                        localUser.setWaitVerify(true);
                        break;
                    }
                }
            }

            // Runs for every RESULT_OK result, including the reload case, once wfAdapter exists.
            if (wfAdapter != null) {
                wfAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void addFriends(long uId) {
        Intent intent = new Intent(this, AddFriendVerifyActivity.class);
        intent.putExtra("uId", uId);
        // AddFriendVerifyActivity is expected to return "uId", which the REQUEST_CODE_ADD branch
        // reads.
        startActivityForResult(intent, REQUEST_CODE_ADD);
    }

    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View view, int action, String extra) {
            // Only the left title-bar button is handled; every other action is ignored.
            if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed();
            }
        }
    };

    AdapterView.OnItemClickListener lvItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String userId = ((UserBean) parent.getAdapter().getItem(position)).getUserId();
            // Opens the tapped user's home page with REQUEST_CODE_WB, whose result updates that
            // user's attention flag.
            UserHomePageActivity.intoPersonHomePageForResult(mContext, Long.parseLong(userId), REQUEST_CODE_WB);
        }
    };

    View.OnClickListener searchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WeiboFriendsListActivity.this, CommonUserSearchActivity.class);
            Bundle mBundle = new Bundle();
            // Hands the current user list to the search screen; a result from it triggers a full
            // reload through request code 65530.
            mBundle.putSerializable("lsLocalUsers", (Serializable) weiboAuthorizedUserList);
            mBundle.putString("common_user_search_source", "common_user_search_weibo");
            intent.putExtras(mBundle);
            startActivityForResult(intent, 65530);
        }
    };


    /**
     * A one-shot worker that handles a single delayed message and then stops its own looper.
     */
    private class MyHandlerThread extends HandlerThread implements Handler.Callback {

        public MyHandlerThread(String name) {
            super(name);
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Takes the error path when the device reports no network, or when the stored
            // IMService status is above 300.
            if (!PhoneStatusUtils.isNetAvailable(WeiboFriendsListActivity.this) || respHttpCode > 300) {
                networkExceptionHandle();
            }
            // Quitting after the single message ends the thread; returning true marks the message
            // as handled.
            quit();
            return true;
        }
    }

}
