/*
 * Runs the add-friends screen. onCreate loads recommended users once into items, and the click
 * commands open the other ways of finding friends. Row taps arrive as events and open the verify
 * or profile screen for a result; the returned "uId" marks the matching row as added. The Weibo
 * entry follows a chain: a network check, then either a direct jump to the friends list or a
 * server binding check, SDK authorization and, if the account is unbound, a bind request.
 * setmSsoHandler must be called before that chain reaches authorize.
 */
package com.mx.pelrivio.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.zxing.activity.CaptureActivity;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.share.utils.AccessTokenKeeper;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.brivotra.view.ui.MineQRCodeActivity;
import com.mx.network.MBean;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.pelrivio.event.AddFriendsEvent;
import com.mx.pelrivio.event.GoPersonalPageEvent;
import com.mx.pelrivio.legacy.view.actvity.AddPhoneContactActivity;
import com.mx.pelrivio.legacy.view.actvity.IMAddNearbyPersonActivity;
import com.mx.pelrivio.legacy.view.actvity.IMAddShakeActivity;
import com.mx.pelrivio.legacy.view.actvity.UserHomePageActivity;
import com.mx.pelrivio.legacy.view.actvity.WeiboFriendsListActivity;
import com.mx.pelrivio.model.UserUseCase;
import com.mx.pelrivio.model.bean.AddFriendsRecommendBean;
import com.mx.pelrivio.model.bean.BindingThirdAccountBean;
import com.mx.pelrivio.model.bean.Check3rdAccountBindingBean;
import com.mx.pelrivio.ui.activity.AddFriendVerifyActivity;
import com.mx.pelrivio.viewmodel.viewbean.AddFriendsItemViewBean;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddFriendsViewModel extends GBaseLifecycleViewModel {

    /**
     * The two request codes are passed to startActivityForResult so that onActivityResult can tell
     * the verify screen's result from the profile screen's.
     */
    private static final int REQUEST_CODE_VERIFY = 0;

    private static final int REQUEST_CODE_PERSONAL = 1;

    private AuthInfo mAuthInfo;

    private SsoHandler mSsoHandler;
    private Oauth2AccessToken mAccessToken;

    private boolean isWeiboClick;//判断是否真正是微博点击的事件
    private boolean isShowRecommend;//判断是否显示 “可能认识的人”的标题
    private boolean hasWeiboBound;//微博账号是否绑定
    /**
     * Only the second underscore-separated piece of the server's id is kept, so it can be compared
     * directly with the token's uid; for example, "weibo_123" is stored as "123".
     */
    private String thirdPartyId; //微博第三方Id

    /**
     * This is the same list instance that getItems hands to the view. This class only appends to
     * it (in getData) and flips isAdded on its beans in place (in onActivityResult), then calls
     * notifyChange to redraw.
     */
    private List<AddFriendsItemViewBean> items = new LinkedList<>();
    private PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull-to-refresh is turned off, and getData is called only here, so the recommendations
        // load once per creation; items is never cleared before the append.
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
        getData();
    }

    public void setmSsoHandler(SsoHandler mSsoHandler) {
        this.mSsoHandler = mSsoHandler;
    }

    public void setmAuthInfo(AuthInfo mAuthInfo) {
        this.mAuthInfo = mAuthInfo;
    }

    private void getData() {
        UserUseCase useCase = obtainUseCase(UserUseCase.class);
        useCase.getAddFriendsRecommend(new SubscriberResult<AddFriendsRecommendBean>() {
            @Override
            public void onSuccess(AddFriendsRecommendBean recommendBean) {
                getActivityProxy().dismissLoadingDialog();
                // Rows are added only when both data and users are present. isShowRecommend is
                // recomputed from the whole list, so an empty users list leaves it false when
                // items was empty before.
                if (recommendBean.data != null && recommendBean.data.users != null) {
                    List<AddFriendsItemViewBean> addFriendsItemViewBeanList = translateRecommend2Item(recommendBean.data.users);
                    items.addAll(addFriendsItemViewBeanList);
                    isShowRecommend = items.size() > 0;
                    notifyChange();
                }
            }

            @Override
            public void onError(int errCode, String msg) {
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * Entries without a user are skipped, so the result can be shorter than users. isExpert is
     * copied only when expertInfo exists and otherwise keeps the bean's default.
     */
    private List<AddFriendsItemViewBean> translateRecommend2Item(List<AddFriendsRecommendBean.RecommendUserBean> users) {
        List<AddFriendsItemViewBean> addFriendsItemViewBeanList = new ArrayList<>();
        for (AddFriendsRecommendBean.RecommendUserBean bean : users) {
            if (bean.user != null) {
                AddFriendsItemViewBean addFriendsItemViewBean = new AddFriendsItemViewBean();
                addFriendsItemViewBean.userId = bean.user.id;
                addFriendsItemViewBean.icon = bean.user.facePicUrl;
                if (bean.expertInfo != null) {
                    addFriendsItemViewBean.isExpert = bean.expertInfo.isExpert;
                }
                addFriendsItemViewBean.nick = bean.user.nickname;
                addFriendsItemViewBean.reason = bean.recommendedReason;
                addFriendsItemViewBeanList.add(addFriendsItemViewBean);
            }
        }
        return addFriendsItemViewBeanList;
    }

    public List<AddFriendsItemViewBean> getItems() {
        return items;
    }


    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(AddFriendsEvent event) {
        // Events are delivered on the main thread. With no context no intent can be built, so the
        // event is dropped.
        if (getContext() == null || event == null) {
            return;
        }
        Intent intent = new Intent(getContext(), AddFriendVerifyActivity.class);
        // The id is passed under "uId", the same key onActivityResult reads back from the result
        // intent.
        intent.putExtra("uId", event.userId);
        startActivityForResult(intent, REQUEST_CODE_VERIFY);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(GoPersonalPageEvent event) {
        if (getContext() == null || event == null) {
            return;
        }
        // The profile page is also opened for a result, with REQUEST_CODE_PERSONAL, so its return
        // goes through onActivityResult as well.
        UserHomePageActivity.intoPersonHomePageForResult(this, event.userId, REQUEST_CODE_PERSONAL);
    }


    public SsoHandler getmSsoHandler() {
        return mSsoHandler;
    }



    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results that carry data are handled. Every request code other than
        // REQUEST_CODE_VERIFY, including REQUEST_CODE_PERSONAL, takes the second branch, which
        // does the same thing: "uId" (defaulting to 0) is matched against items and the match is
        // marked as added. If nothing matches, nothing changes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_VERIFY) {
                if (data != null) {
                    long uId = data.getLongExtra("uId", 0);
                    for (AddFriendsItemViewBean bean : items) {
                        if (bean.userId == uId) {
                            bean.isAdded = true;
                            // The break stops at the first bean with that id, so any later bean
                            // with the same id keeps its old state.
                            notifyChange();
                            break;
                        }
                    }
                }
            } else {
                if (data != null) {
                    long uId = data.getLongExtra("uId", 0);
                    for (AddFriendsItemViewBean bean : items) {
                        if (bean.userId == uId) {
                            bean.isAdded = true;
                            notifyChange();
                            break;
                        }
                    }
                }
            }
        }

    }

    public OnClickCommand getOnScanClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int pos) {
                CaptureActivity.launch(getContext());
            }
        };
    }

    public OnClickCommand getContactClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int pos) {
                Intent intent = new Intent(getContext(), AddPhoneContactActivity.class);
                startActivity(intent);
            }
        };
    }

    public OnClickCommand getNearByClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int pos) {
                Intent intent = new Intent(getContext(), IMAddNearbyPersonActivity.class);
                startActivity(intent);
            }
        };
    }

    public OnClickCommand getSharkClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int pos) {
                Intent intent = new Intent(getContext(), IMAddShakeActivity.class);
                startActivity(intent);
            }
        };
    }

    public OnClickCommand getQrCodeClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int pos) {
                Intent intent = new Intent(getContext(), MineQRCodeActivity.class);
                // This flag is passed to MineQRCodeActivity as it stands; the screen that reads it
                // decides what it does.
                intent.putExtra("isFromPersonalPage",true);
                startActivity(intent);
            }
        };
    }

    public OnClickCommand getWeiboClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int pos) {
                onWeiboClick();
            }
        };
    }

    private void onWeiboClick() {
        // Without a network, only a toast is shown. When the stored THIRDLOGINWHEREFROM value
        // equals "weibo", the friends list opens directly with no server check; otherwise
        // check3rdAccountBinding starts the bind-and-authorize chain.
        if (TelephoneUtil.isNetworkAvailable(getContext())) {
            if ("weibo".equals(AppShare.get("THIRDLOGINWHEREFROM", ""))) {
                Intent intent = new Intent(getContext(), WeiboFriendsListActivity.class);
                startActivity(intent);
            } else {
                check3rdAccountBinding();
            }
        } else {
            getActivityProxy().showToast(getContext().getResources().getString(R.string.comm_request_network_unavaliable));
        }
    }

    private void check3rdAccountBinding() {
        UserUseCase useCase = obtainUseCase(UserUseCase.class);
        useCase.checkThirdAccountBinding("weibo", new SubscriberResult<Check3rdAccountBindingBean.Check3rdAccountBindingData>() {

            @Override
            public void onSuccess(Check3rdAccountBindingBean.Check3rdAccountBindingData dataBeen) {
                /**
                 * 第三方账号是否已关联本应用账号
                 */
                hasWeiboBound = dataBeen.isBound();
                // isWeiboClick is set to true here and is never reset inside this class; clearing
                // it is left to whoever calls setWeiboClick.
                isWeiboClick = true;
                // mAuthWeiboListener.onComplete reads hasWeiboBound and thirdPartyId, so both must
                // be set by the time it runs; thirdPartyId is assigned just below this call.
                mSsoHandler.authorize(mAuthWeiboListener);

                if (hasWeiboBound) {
                    thirdPartyId = dataBeen.getThirdPartyId().split("_")[1];
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                getActivityProxy().showToast(msg);
            }

            @Override
            public void onFailure(Throwable e) {
                getActivityProxy().showToast(getContext().getResources().getString(R.string.comm_network_unavaliable_hint));
            }
        });
    }

    /**
     * 微博认证授权回调类。
     */
    private WeiboAuthListener mAuthWeiboListener = new WeiboAuthListener() {
        @Override
        public void onComplete(Bundle values) {
            Log.e("ss", "ssss");
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            // A valid token is saved first, and then one of three cases applies. If the app
            // account is unbound, the token's uid is bound through bind3rdAccount. If it is bound
            // to this same Weibo uid, the friends list opens. If it is bound to a different uid, a
            // toast says this Weibo account is tied to another account.
            if (mAccessToken.isSessionValid()) {
                // 保存 Token
                AccessTokenKeeper.writeAccessToken(getContext(), mAccessToken);
                if (!hasWeiboBound) {
                    bind3rdAccount(mAccessToken.getUid());
                } else if (mAccessToken.getUid().equals(thirdPartyId)) {
                    Intent intent = new Intent(getContext(), WeiboFriendsListActivity.class);
                    startActivity(intent);
                } else {
                    getActivityProxy().showToast("该微博账号已绑定其他示例应用账号");
                }
            } else {
                // An invalid session can still return a "code" value, which is appended to the
                // failure toast only when it is non-empty.
                String code = values.getString("code");
                String message = "授权失败";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                getActivityProxy().showToast(message);
            }
        }

        @Override
        public void onCancel() {
            getActivityProxy().showToast("取消授权");
        }

        @Override
        public void onWeiboException(WeiboException e) {
            getActivityProxy().showToast("授权异常");
        }
    };

    /**
     * This turns true only after a successful load leaves at least one row in items.
     */
    public boolean isShowRecommend() {
        return isShowRecommend;
    }

    /**
     * Binds the current user's id to the given Weibo uid, using third-party type 3 as the server
     * expects. It is reached only from onComplete for an account that is not yet bound.
     */
    private void bind3rdAccount(String thirdPartyId) {
        BindingThirdAccountBean registerData = new BindingThirdAccountBean();
        registerData.userId = Long.parseLong(GomeUser.user().getUserId());
        registerData.thirdPartyType = 3;
        registerData.thirdPartyId = thirdPartyId;

        UserUseCase useCase = obtainUseCase(UserUseCase.class);
        useCase.bindingThirdAccount(registerData, new SubscriberResult<MBean>() {
            @Override
            public void onSuccess(MBean bindingThirdAccountBean) {
                // mAccessToken is the token that onComplete has already checked, so on success the
                // friends list opens without a second authorization.
                if (mAccessToken.isSessionValid()) {
                    Intent intent = new Intent(getContext(), WeiboFriendsListActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                getActivityProxy().showToast(msg);
            }

            @Override
            public void onFailure(Throwable e) {
                getActivityProxy().showToast(getContext().getResources().getString(R.string.comm_network_unavaliable_hint));
            }
        });
    }

    public boolean isWeiboClick() {
        return isWeiboClick;
    }

    public void setWeiboClick(boolean weiboClick) {
        isWeiboClick = weiboClick;
    }
}
