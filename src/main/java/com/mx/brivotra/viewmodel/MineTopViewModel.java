/*
 * Drives the header of the user's own profile page as a small state machine, exposing fields and
 * click commands to a bound view and calling notifyChange after updates. onCreate enters
 * InitState, which fills the header from locally cached values; every onResume picks a random
 * background and makes the current state move to LoginState or NonLoginState depending on whether
 * the user is logged in. LoginState loads combined profile data through MineUseCase, copies user
 * and expert fields, then moves to ExpertSuccessState or NormalSuccessState, which report the
 * expert flag to the listener. Click commands go to whichever state is current, so the same button
 * acts differently by state, and a friendship observer kept for the view model's lifetime
 * refreshes the new-friend badge.
 */
package com.mx.brivotra.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.mine.Expert;
import cn.com.cyroza.meixin.logic.mine.view.activity.MinePersonalInfoActivity;
import cn.com.cyroza.meixin.ui.mine.activity.ExpertActivity;
import cn.com.cyroza.meixin.ui.mine.activity.ExpertRightActivity;
import cn.com.cyroza.meixin.ui.mine.activity.LoginActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MineRecordWebViewActivity;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.image.Drawee;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.brivotra.model.MineUseCase;
import cn.com.cyroza.meixin.logic.mine.model.bean.ComboPersonInfoResponse;
import com.mx.router.Router;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.tmp.common.viewmodel.LoginDependCallback;
import com.mx.pelrivio.friends.FriendBean;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.friends.NewFriendBean;
import com.obdelin.imlibrary.IMSDKManager;

import config.UrlConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class MineTopViewModel extends GBaseLifecycleViewModel {

    private Drawee avatar;
    private String userName;
    @DrawableRes
    private int genderIcon;
    private boolean showGender;
    @DrawableRes
    private int expertIcon;
    @DrawableRes
    private int myFriendBtnIcon;
    private boolean showExpertIcon;
    private boolean isExpert;
    @DrawableRes
    private int topBg;
    private OnGetInfoFinishCallback listener;
    /**
     * The single state that receives resume events, load results and clicks; it is replaced only
     * through State.nextState.
     */
    private State currentState;
    private MineUseCase mineUseCase;
    /**
     * Matched in onActivityResult to recognise the return from LoginActivity.
     */
    private static final int REQUEST_CODE_LOGIN = 0;
    /**
     * Set true when the login screen returns RESULT_OK; only setExecuteAnim clears it, so the view
     * is expected to reset it after playing the animation.
     */
    private boolean isExecuteAnim;
    /**
     * True when the user is an expert or has an audit status other than -1; it is passed to
     * ExpertActivity.
     */
    private boolean hasEverAppliedExpert;
    private boolean haveNewMsg;


    /**
     * Nine backgrounds, picked by nextInt(9), which returns 0 to 8; the bound is written
     * separately, so an added drawable would never be chosen and a removed one would cause an
     * index error.
     */
    private int[] topBgs = new int[]{
            R.drawable.mine_main_bg_1,
            R.drawable.mine_main_bg_2,
            R.drawable.mine_main_bg_3,
            R.drawable.mine_main_bg_4,
            R.drawable.mine_main_bg_5,
            R.drawable.mine_main_bg_6,
            R.drawable.mine_main_bg_7,
            R.drawable.mine_main_bg_8,
            R.drawable.mine_main_bg_9,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // InitState runs before the first resume, so the view has cached values and mineUseCase
        // exists before LoginState needs it.
        currentState = new InitState();
        currentState.start();
        // The observer is registered here and unregistered in onDestroy.
        FriendsManager.getInstance().registerFriendShipChangedObserver(friendShipChangedObserver);
    }

    @Override
    protected void onDestroy() {
        FriendsManager.getInstance().unRegisterFriendShipChangedObserver(friendShipChangedObserver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        topBg = topBgs[new Random().nextInt(9)];
        notifyChange();
        // Every state inherits this transition, so each resume starts a fresh LoginState or
        // NonLoginState and, when logged in, fetches the profile again.
        currentState.onActivityResume();
    }

    /**
     * Each result goes to whichever state is current when it arrives; states that keep the empty
     * base handlers ignore it.
     */
    private void getComboInfo() {
        mineUseCase.getUserComboInfo(new SubscriberResult<ComboPersonInfoResponse>() {
            @Override
            public void onSuccess(ComboPersonInfoResponse data) {
                currentState.onLoadSuccess(data);
            }

            @Override
            public void onError(int error, String message) {
                currentState.onLoadError(error, message);
            }

            @Override
            public void onFailure(Throwable e) {
                currentState.onLoadFailure(e);
            }
        });
    }


    /**
     * NonLoginState opens login for a result, LoginState and its subclasses open the personal info
     * screen, and InitState does nothing.
     */
    public OnClickCommand getOnGoPersonPageClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int id) {
                currentState.onGoPersonPageClick();
            }
        };
    }

    /**
     * Only the two success states handle this click; in the other states it has no effect.
     */
    public OnClickCommand getOnGoExpertPageClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int id) {
                currentState.onGoExpertPageClick();
            }
        };
    }

    /**
     * 邀请朋友
     */
    public void inviteFriends() {
        // Logs one statistics event whose parameter list holds a single map keyed by page_name,
        // then opens the invite page in a web view.
        ArrayList<HashMap<String, String>> params = new ArrayList<>();
        HashMap<String, String> param = new HashMap<>();
        param.put("page_name", "邀请好友");
        params.add(param);
        StatisticsUtil.onEvent(getContext(), "B000A010", params);
        MineRecordWebViewActivity.start(getContext(), UrlConfig.inviteFriendsUrl, "邀请好友", true);
    }

    public OnClickCommand getInviteFriendsClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int viewId) {
                inviteFriends();
            }
        };
    }

    public OnClickCommand getMineFriendsClick() {
        return new OnClickCommand() {
                @Override
                public void execute(int viewId) {
                    // A null context means the view model is not attached, so the click is
                    // dropped.
                    if (getContext() == null) {
                        return;
                    }
                    // Routing happens only in onLogin; the success and failure callbacks are
                    // empty, so nothing opens from them.
                    dependOnLogin(
                            new LoginDependCallback() {
                                @Override
                                public void onLogin(GomeUser gomeUser) {
                                    Router.getDefault().newRoute().uri("user/myFriendsOpen").from(MineTopViewModel.this).buildAndRoute();
                                }

                                @Override
                                public void onLoginSuccess(GomeUser gomeUser, Intent intent) {

                                }

                                @Override
                                public void onLoginFail(GomeUser gomeUser, int i, Intent intent) {

                                }
                            }
                    );
                }
            };
    }

    public Drawee getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public int getGenderIcon() {
        return genderIcon;
    }

    public boolean isShowGender() {
        return showGender;
    }


    public int getExpertIcon() {
        return expertIcon;
    }

    public boolean isShowExpertIcon() {
        return showExpertIcon;
    }



    private FriendsManager.OnFriendShipChangedObserver friendShipChangedObserver = new FriendsManager.OnFriendShipChangedObserver() {
        @Override
        public void newFriendRequest(NewFriendBean requestBean) {
            // The badge is recomputed from the IM SDK's pending request count rather than from the
            // incoming request, so a count of zero hides it.
            haveNewMsg = IMSDKManager.getInstance().getFriendRequestCount() != 0;
            notifyChange();
        }

        @Override
        public void agreeFriendRequest(FriendBean requestBean) {
        }

        @Override
        public void onDelFriend(long imUserId) {
        }
    };


    /**
     * The base class supplies the login-based transition on resume and empty handlers, which
     * subclasses override as needed.
     */
    private abstract class State {

        public void start() {
            onStart();
        }

        protected abstract void onStart();

        /**
         * The field is assigned before start, so anything start triggers, such as a synchronous
         * load result, already reaches the new state.
         */
        final void nextState(State state) {
            currentState = state;
            currentState.start();
        }

        void onActivityResume() {
            if (GomeUser.user().isLogined()) {
                nextState(new LoginState());
            } else {
                nextState(new NonLoginState());
            }
        }

        public void onLoadSuccess(ComboPersonInfoResponse bean) {
        }

        public void onLoadFailure(Throwable e) {
        }

        public void onLoadError(int code, String message) {
        }


        public void onGoPersonPageClick() {
        }

        public void onGoExpertPageClick() {
        }
    }

    private class InitState extends State {


        @Override
        protected void onStart() {
            // This is the only place mineUseCase is set, so getComboInfo depends on InitState
            // having started first.
            mineUseCase = obtainUseCase(MineUseCase.class);
            userName = AppShare.get("NICKNAME", "");
            avatar = Drawee.newBuilder().setUrl(AppShare.get("GOMEUSERIMAGEURL", "")).setImageSize(260).build();
            genderIcon = 0;
            showGender = false;
            expertIcon = 0;
            showExpertIcon = false;
            isExpert = false;
            hasEverAppliedExpert = false;
            myFriendBtnIcon = R.drawable.mine_my_friends_icon;
            haveNewMsg = false;
            notifyChange();
        }
    }


    private class NonLoginState extends State {
        @Override
        protected void onStart() {
            // Resets every profile field to its logged-out default and picks a new background,
            // then pushes the change to the view.
            avatar = Drawee.newBuilder().setResourceId(R.drawable.comm_default_user_avatar).build();
            userName = null;
            genderIcon = 0;
            showGender = false;
            expertIcon = 0;
            showExpertIcon = false;
            isExpert = false;
            hasEverAppliedExpert = false;
            topBg = topBgs[new Random().nextInt(9)];
            haveNewMsg = false;
            notifyChange();
        }

        @Override
        public void onGoPersonPageClick() {
            super.onGoPersonPageClick();
            // The result returns through onActivityResult with request code 0, which sets
            // isExecuteAnim.
            startActivityForResult(new Intent(getContext(), LoginActivity.class), REQUEST_CODE_LOGIN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both a RESULT_OK result and the login request code are needed; a cancelled login leaves
        // the flag unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_LOGIN) {
                isExecuteAnim = true;
            }
        }
    }

    public boolean isExecuteAnim() {
        return isExecuteAnim;
    }

    public void setExecuteAnim(boolean executeAnim) {
        isExecuteAnim = executeAnim;
    }

    private class LoginState extends State {
        @Override
        protected void onStart() {
            // Only starts the asynchronous load; the fields stay unchanged until onLoadSuccess
            // runs.
            getComboInfo();
        }

        @Override
        public void onLoadSuccess(ComboPersonInfoResponse bean) {
            super.onLoadSuccess(bean);
            Expert expert = bean.data.expert;
            ComboPersonInfoResponse.User user = bean.data.user;
            // With a null expert, isExpert and hasEverAppliedExpert keep their earlier values.
            // Example: isExpert false with auditStatus 0 gives hasEverAppliedExpert true; with
            // auditStatus -1 it gives false.
            if (expert != null) {
                isExpert = bean.data.expert.isExpert;
                hasEverAppliedExpert = bean.data.expert.isExpert || bean.data.expert.auditStatus != -1;
            }
            if (user != null) {
                avatar = Drawee.newBuilder().setUrl(user.facePicUrl).setImageSize(260).build();
                userName = user.nickname;
                // 0 hides the icon, 1 shows R.drawable.women and 2 shows R.drawable.man; any other
                // value leaves showGender and genderIcon as they were.
                switch (user.gender) {
                    case 0:
                        showGender = false;
                        break;
                    case 1:
                        showGender = true;
                        genderIcon = R.drawable.women;
                        break;
                    case 2:
                        showGender = true;
                        genderIcon = R.drawable.man;
                        break;
                }
                showExpertIcon = true;
                haveNewMsg = IMSDKManager.getInstance().getFriendRequestCount() != 0;
            }
            notifyChange();
            // The successor's own onStart replaces LoginState's, so entering it notifies the
            // listener without loading again.
            if (isExpert) {
                nextState(new ExpertSuccessState());
            } else {
                nextState(new NormalSuccessState());
            }
        }

        @Override
        public void onGoPersonPageClick() {
            super.onGoPersonPageClick();
            Intent intent = new Intent(getContext(), MinePersonalInfoActivity.class);
            startActivity(intent);
        }

    }

    public boolean isExpert() {
        return isExpert;
    }

    /**
     * Inherits the personal-page click from LoginState; reaching this state means the load found a
     * user who is not an expert.
     */
    private class NormalSuccessState extends LoginState {
        @Override
        protected void onStart() {
            if (listener != null) {
                listener.onNext(false);
            }
        }

        @Override
        public void onGoExpertPageClick() {
            super.onGoExpertPageClick();
            ArrayList<HashMap<String, String>> params = new ArrayList<>();
            HashMap<String, String> param = new HashMap<>();
            param.put("page_name", "申请达人按钮");
            param.put("button_type", "1");
            params.add(param);
            StatisticsUtil.onEvent(getContext(), "B000A020", params);
            ExpertActivity.launch(getContext(), hasEverAppliedExpert);
        }
    }

    private class ExpertSuccessState extends LoginState {
        @Override
        protected void onStart() {
            if (listener != null) {
                listener.onNext(true);
            }
        }

        @Override
        public void onGoExpertPageClick() {
            super.onGoExpertPageClick();
            ArrayList<HashMap<String, String>> params = new ArrayList<>();
            HashMap<String, String> param = new HashMap<>();
            param.put("page_name", "达人特权入口");
            param.put("button_type", "2");
            params.add(param);
            StatisticsUtil.onEvent(getContext(), "B000A020", params);
            Intent intent = new Intent(getContext(), ExpertRightActivity.class);
            intent.putExtra("url", UrlConfig.expertRightUrl);
            startActivity(intent);
        }
    }

    /**
     * The listener is called only when a success state starts, so one set after the load finishes
     * waits until the next resume.
     */
    public void setListener(OnGetInfoFinishCallback listener) {
        this.listener = listener;
    }

    public interface OnGetInfoFinishCallback {
        void onNext(boolean isExpert);
    }

    public int getTopBg() {
        return topBg;
    }

    public int getMyFriendBtnIcon() {
        return myFriendBtnIcon;
    }

    public boolean isHaveNewMsg() {
        return haveNewMsg;
    }
}
