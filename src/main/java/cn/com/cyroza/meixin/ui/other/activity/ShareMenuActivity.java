/*
 * Shows a bottom share menu for a ShareReq passed in the launching intent, decides which buttons
 * appear from the request's type and btnType entries, and hands the chosen channel to
 * ShareManager. A tap goes through onClick to onChannelSelected, which sets the channel on the
 * request and logs a tracking event. It then calls checkLoginAndShare, which may send the user to
 * login and, for type 3, asks the server for rebate data before doShare builds channel-specific
 * parameters and shares. Every step shares the shareReq field, and the builders and the background
 * prefetch may replace it. ShareManager is driven through onCreate, onNewIntent, onActivityResult
 * and release, and the share listener reports the outcome to the server and closes the activity
 * through finishShare.
 */
package cn.com.cyroza.meixin.ui.other.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.ShoppingService;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.app.MConfig;
import cn.com.cyroza.meixin.entity.response.shopping.ShareResultStatisicBody;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.AppDebug;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.share.LoginInterceptor;
import com.cyroza.share.OnShareListener;
import com.cyroza.share.ShareManager;
import com.cyroza.share.entity.ShareReq;
import com.cyroza.share.entity.ShareResp;
import com.cyroza.share.utils.ShareParamUtils;
import com.mx.velrivex.legacy.view.ui.activity.MyGroupListActivity;
import com.mx.brivotra.view.ui.MineQRCodeActivity;
import com.mx.pelrivio.legacy.view.actvity.ShareToFriendsActivity;

import config.UrlConfig;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 分享菜单列表
 */
public class ShareMenuActivity extends GBaseActivity implements View.OnClickListener {
    /**
     * Used only when shareMode is 1 with channel 3, 4 or 5: the first onResume sets it, and a
     * later onResume that finds it set closes the activity. The share listener clears it when a
     * result arrives.
     */
    private boolean resumeHandled;
    /**
     * The request being shared. It is read from the intent in onCreate and replaced by
     * onNewIntent, the background prefetch, buildShareParams, buildChannelParams and
     * ShareParamUtils builders, so code must always re-read the field rather than keep an old
     * reference.
     */
    ShareReq shareReq = null;
    /**
     * Log tag for the AppDebug calls in this class.
     */
    private final String simpleName = this.getClass().getSimpleName();
    /**
     * Stays null when onCreate takes the finish branch, which is why onDestroy checks it before
     * release.
     */
    private ShareManager shareManager;
    /**
     * Read from the request's "share_mode" entry. 1 means the menu is skipped and the request's
     * own channel is shared at once; any other value, or no entry, leaves it 0.
     */
    private int shareMode;
    /**
     * Passed to requestLogin and matched in onActivityResult so that only a successful return from
     * that login screen resumes the share.
     */
    private final int loginRequestCode = 101;
    /**
     * Name of the screen that opened the menu, used only to choose pageCode.
     */
    private String fromClassName = "";
    /**
     * Event code sent with each tracking call. It stays empty when fromClassName matches none of
     * the known names, and then onChannelSelected logs nothing.
     */
    private String pageCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh launch with a request builds the menu. A launch without "extra_req", or any
        // recreation from saved state, closes the activity at once, even though
        // onSaveInstanceState stores the request.
        if (savedInstanceState == null && getIntent().hasExtra("extra_req")) {
            setContentView(R.layout.activity_share_menu);

            // MATCH_PARENT and WRAP_CONTENT are layout constants, not pixel sizes: the window
            // spans the full width and is only as tall as the menu content.
            int screenWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            int screenHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

            getWindow().setLayout(screenWidth, screenHeight);

            // Touching the empty area outside the menu cancels, and returning true consumes the
            // touch so nothing behind reacts to it.
            findViewById(R.id.rl_share_empty).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    finishShare(false);
                    return true;
                }
            });

            findViewById(R.id.share_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishShare(false);
                }
            });

            // Each of these ten buttons routes to onClick, which turns the view id into a channel
            // number.
            int[] views = new int[]{
                    R.id.share_wb,
                    R.id.share_wx,
                    R.id.share_im_group,
                    R.id.share_qqzone,
                    R.id.share_comment,
                    R.id.share_qq,
                    R.id.share_invite_friend,
                    R.id.share_im_friend,
                    R.id.share_copy_link,
                    R.id.share_im_comments
            };

            for (int viewId : views) {
                // findViewById must find every id here in the layout, or the call on its result
                // throws.
                findViewById(viewId).setOnClickListener(this);
            }

            // 打开分享
            shareManager = new ShareManager(this);
            // ShareManager gets the same intent and state as the activity so it can set itself up
            // before any share starts.
            shareManager.onCreate(getIntent(), savedInstanceState);

            shareReq = (ShareReq) getIntent().getSerializableExtra("extra_req");

            // The request must hold an int under "type"; the cast unboxes it, so a missing entry
            // throws here.
            int type = (int) shareReq.get("type");
            // An explicit "fromClassName" intent extra wins over the value stored inside the
            // request.
            fromClassName = getIntent().hasExtra("fromClassName") ? getIntent().getStringExtra("fromClassName") : (String) shareReq.get("fromClassName");

            // 类型为商品时显示圈子发圈
            if (type == 3) {
                // Type 3 shows the comments button; a btnType code of "2" further down can still
                // hide it, because that check runs afterwards.
                findViewById(R.id.share_im_comments).setVisibility(View.VISIBLE);

                final String shareBaseUrl = UrlConfig.getShareBaseUrl();
                // Recommend id kept in AppShare under "recommonId", with an empty string when none
                // has been saved.
                final String recommend_id = AppShare.get("recommonId", "");

                // 后台预先生成商品分享参数
                Observable.create(new Observable.OnSubscribe<ShareReq>() {
                    @Override
                    public void call(Subscriber<? super ShareReq> subscriber) {
                        // Builds product parameters on an io thread and sends the result to onNext
                        // on the main thread. Errors are dropped, so a failed build leaves the
                        // request unchanged. buildShareParams builds them again for the external
                        // channels in any case.
                        subscriber.onNext(ShareParamUtils.buildProductParams(ShareMenuActivity.this, shareReq, shareBaseUrl, recommend_id));
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ShareReq>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ShareReq req) {
                        // Replaces the shared request; a share started before this runs uses the
                        // request as it was.
                        shareReq = req;
                    }
                });
            } else {
                findViewById(R.id.share_im_comments).setVisibility(View.GONE);
            }

            // btnType is a comma-separated list of codes, each hiding one button. For example
            // "0,4" hides the friend and copy-link buttons. "1" and unknown codes hide nothing.
            String btnType = (String) shareReq.get("btnType");

            // 控制展示的分享按钮
            if (!TextUtils.isEmpty(btnType) && !TextUtils.isEmpty(btnType)) {
                // A code with spaces such as " 4" matches no case, because split keeps the
                // whitespace.
                String[] types = btnType.split(",");
                for (String s : types) {
                    switch (s) {
                        case "0":
                            findViewById(R.id.share_im_friend).setVisibility(View.GONE);
                            break;
                        case "1":
                            break;
                        case "2":
                            findViewById(R.id.share_im_comments).setVisibility(View.GONE);
                            break;
                        case "3":
                            findViewById(R.id.share_im_group).setVisibility(View.GONE);
                            break;

                        case "4":   // 复制链接不展示
                            findViewById(R.id.share_copy_link).setVisibility(View.GONE);
                            break;

                        case "5":   // qq好友不显示
                            findViewById(R.id.share_qq).setVisibility(View.GONE);
                            break;


                        case "6":   // qq空间不显示
                            findViewById(R.id.share_qqzone).setVisibility(View.GONE);
                            break;
                        case "7":   // 微信好友不显示
                            findViewById(R.id.share_wx).setVisibility(View.GONE);
                            break;

                        case "8":   // 微信朋友圈不显示
                            findViewById(R.id.share_comment).setVisibility(View.GONE);
                            break;
                        case "9":   // 微博不显示
                            findViewById(R.id.share_wb).setVisibility(View.GONE);
                            break;
                    }
                }
            }

            // Exact names pick the page code. Each name is different, so at most one test matches;
            // an unknown name leaves pageCode empty.
            if ("GroupCircleTopicDetailActivity".equals(fromClassName)) {
                pageCode = "B000A001";
            }
            if ("BradeNoGetTicketCentreActivity".equals(fromClassName)) {
                pageCode = "B000A006";
            }
            if ("BradeNoMoreEarnMoneyProAdapter".equals(fromClassName)) {
                pageCode = "B000A008";
            }
            if ("ProductDetailActivity".equals(fromClassName)) {
                pageCode = "B000A015";
            }
            if ("GroupCircleHomePageActivity".equals(fromClassName)) {
                pageCode = "B000A019";
            }
            if ("ShopDetailBeautyActivity".equals(fromClassName)) {
                pageCode = "B000A017";
            }
            if ("MShopActivity".equals(fromClassName)) {
                pageCode = "M000A037";
            }

            // 分享邀请好友页面
            if (type == 10) {
                // These run after the btnType loop and use INVISIBLE, so the hidden buttons still
                // take up their layout space and the grid does not shift.
                findViewById(R.id.share_invite_friend).setVisibility(View.VISIBLE);
                // 隐藏不使用的分享按钮
                findViewById(R.id.share_im_friend).setVisibility(View.INVISIBLE);
                findViewById(R.id.share_im_group).setVisibility(View.INVISIBLE);
                findViewById(R.id.share_im_comments).setVisibility(View.INVISIBLE);
                findViewById(R.id.share_copy_link).setVisibility(View.INVISIBLE);
            }


            // 跳过分享菜单, 直接打开分享界面
            if (shareReq.hasExtra("share_mode")) {
                // The request must hold an int under "share_mode" whenever the key is present.
                // Mode 1 hides the menu and calls onChannelSelected with the request's current
                // channel, so tracking and the login check still run just as for a tap.
                shareMode = (int) shareReq.get("share_mode");
                if (shareMode == 1) {
                    // 隐藏菜单界面
                    findViewById(R.id.rl_share_global).setVisibility(View.INVISIBLE);
                    // 打开具体的分享界面
                    onChannelSelected(shareReq.getChannel());
                }
            }

        } else {
            // savedInstanceState is non-null here, or there is no request, so shareReq is null and
            // finishShare uses the shorter delay.
            finishShare(false);
        }
    }

    @Override
    protected boolean showLightStatusBar() {
        // Tells the base activity not to use a light status bar style for this screen.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null request counts as channel 0, so onResume does nothing before a request exists.
        int channel = shareReq != null ? shareReq.getChannel() : 0;
        // Only in direct mode with channel 3, 4 or 5 does a return to this activity mean the share
        // screen was left. Example: onCreate starts channel 3 and the first onResume sets
        // resumeHandled. Coming back later with no result finishes with cancel.
        boolean doAction = channel == 3 || channel == 4 || channel == 5;
        if (doAction && shareMode == 1) {
            if (resumeHandled) {
                finishShare(false);
            } else {
                // The first resume after the share starts only arms the flag, so the activity does
                // not close before the share screen shows.
                resumeHandled = true;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the request under the same key the launch intent uses.
        outState.putSerializable("extra_req", shareReq);
    }

    private void finishShare(boolean isSuccess) {
        // Hides the whole window at once, so the menu disappears while the finish waits for its
        // delay.
        getWindow().getDecorView().setVisibility(View.INVISIBLE);
        if (isSuccess) {
            // RESULT_OK only when a share finished with result 1 or the link was copied; every
            // other path gives RESULT_CANCELED.
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }

        // Channels 3 and 4 wait 400 ms before finishing and all others wait 100 ms.
        // overridePendingTransition(0, 0) right after finish turns off the closing animation.
        if (shareReq != null && (shareReq.getChannel() == 3 || shareReq.getChannel() == 4)) {
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }, 400);

        } else {
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }, 100);

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the request is replaced here; nothing is shared until the user picks a channel
        // again.
        super.onNewIntent(intent);
        // The request is read from the new intent passed in; intents without "extra_req" go
        // to the share manager instead.
        if (intent.hasExtra("extra_req")) {
            shareReq = (ShareReq) intent.getSerializableExtra("extra_req");
        } else {
            shareManager.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to ShareManager first, so the result of an SDK share screen reaches it
        // whatever the request code.
        shareManager.onActivityResult(requestCode, resultCode, data);
        // After a successful login the share resumes with the channel already set on the request.
        // A cancelled login does nothing and leaves the menu open.
        if (resultCode == RESULT_OK && requestCode == loginRequestCode) {
            checkLoginAndShare();
        }
    }

    @Override
    protected void onDestroy() {
        if (shareManager != null) {
            // Frees the share manager before the base teardown; it is skipped when onCreate
            // finished at once and never made one.
            shareManager.release();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Maps each button to a channel number: friend 7, invite 11, group 6, comments 8, copy
        // link 9, weibo 5, wx 3, qq 1, comment 4, qqzone 2.
        int viewId = v.getId();
        if (viewId == R.id.share_im_friend) {
            onChannelSelected(7);
        } else if (viewId == R.id.share_invite_friend) {
            onChannelSelected(11);
        } else if (viewId == R.id.share_im_group) {
            onChannelSelected(6);
        } else if (viewId == R.id.share_im_comments) {
            onChannelSelected(8);
        } else if (viewId == R.id.share_copy_link) {
            onChannelSelected(9);
        } else if (viewId == R.id.share_wb) {
            onChannelSelected(5);
        } else if (viewId == R.id.share_wx) {
            onChannelSelected(3);
        } else if (viewId == R.id.share_qq) {
            onChannelSelected(1);
        } else if (viewId == R.id.share_comment) {
            onChannelSelected(4);
        } else if (viewId == R.id.share_qqzone) {
            onChannelSelected(2);
        }
    }

    private void onChannelSelected(int channel) {
        // Only the ten numbers the buttons use are written to the request; any other number leaves
        // the request's channel as it was.
        if (channel == 7) {
            shareReq.setChannel(7);
        } else if (channel == 11) {
            shareReq.setChannel(11);
        } else if (channel == 6) {
            shareReq.setChannel(6);
        } else if (channel == 8) {
            shareReq.setChannel(8);
        } else if (channel == 9) {
            shareReq.setChannel(9);
        } else if (channel == 5) {
            shareReq.setChannel(5);
        } else if (channel == 3) {
            shareReq.setChannel(3);
        } else if (channel == 1) {
            shareReq.setChannel(1);
        } else if (channel == 4) {
            shareReq.setChannel(4);
        } else if (channel == 2) {
            shareReq.setChannel(2);
        }


        // The channel picks the channel id string and the label wording, and pageCode picks the
        // tracking method. For example channel 3 with pageCode "B000A015" calls trackProductShare
        // with "out-weixin". Channel 11 and an empty pageCode log nothing.
        if (channel == 7) {
            if (pageCode.equals("B000A001")) {
                trackTopicShare("话题详情页分享至关注的人", pageCode, "in-attention");
            } else if (pageCode.equals("B000A006")) {
                trackBasicShare("领券中心页分享至关注的人", pageCode, "in-attention");
            } else if (pageCode.equals("B000A008")) {
                trackBasicShare("更多赚外快分享至关注的人", pageCode, "in-attention");
            } else if (pageCode.equals("B000A015")) {
                trackProductShare("商品详情页分享至关注的人", pageCode, "in-attention");
            } else if (pageCode.equals("B000A019")) {
                trackCircleShare("圈子分享至关注的人", pageCode, "in-attention");
            } else if (pageCode.equals("B000A017")) {
                trackShopShare("店铺分享至关注的人", pageCode, "in-attention");
            } else if (pageCode.equals("M000A037")) {
                trackShopShare("美店分享至关注的人", pageCode, "in-attention");
            }
        } else if (channel == 6) {
            if (pageCode.equals("B000A001")) {
                trackTopicShare("话题详情页分享至我的圈子", pageCode, "in-mygroup");
            } else if (pageCode.equals("B000A006")) {
                trackBasicShare("领券中心页分享至我的圈子", pageCode, "in-mygroup");
            } else if (pageCode.equals("B000A008")) {
                trackBasicShare("更多赚外快分享至我的圈子", pageCode, "in-mygroup");
            } else if (pageCode.equals("B000A015")) {
                trackProductShare("商品详情页分享至我的圈子", pageCode, "in-mygroup");
            } else if (pageCode.equals("B000A019")) {
                trackCircleShare("圈子分享至我的圈子", pageCode, "in-mygroup");
            } else if (pageCode.equals("B000A017")) {
                trackShopShare("店铺分享至我的圈子", pageCode, "in-mygroup");
            } else if (pageCode.equals("M000A037")) {
                trackShopShare("美店分享至我的圈子", pageCode, "in-mygroup");
            }
        } else if (channel == 8) {
            if (pageCode.equals("B000A001")) {
                trackTopicShare("话题详情页分享至我的群聊", pageCode, "in-Chat");
            } else if (pageCode.equals("B000A006")) {
                trackBasicShare("领券中心页分享至我的群聊", pageCode, "in-Chat");
            } else if (pageCode.equals("B000A008")) {
                trackBasicShare("更多赚外快分享至我的群聊", pageCode, "in-Chat");
            } else if (pageCode.equals("B000A015")) {
                trackProductShare("商品详情页分享至我的群聊", pageCode, "in-Chat");
            } else if (pageCode.equals("B000A019")) {
                trackCircleShare("圈子分享至我的群聊", pageCode, "in-Chat");
            } else if (pageCode.equals("B000A017")) {
                trackShopShare("店铺分享至我的群聊", pageCode, "in-Chat");
            } else if (pageCode.equals("M000A037")) {
                trackShopShare("美店分享至我的群聊", pageCode, "in-Chat");
            }
        } else if (channel == 9) {
            if (pageCode.equals("B000A001")) {
                trackTopicShare("话题详情页分享至复制链接", pageCode, "out-copylink");
            } else if (pageCode.equals("B000A006")) {
                trackBasicShare("领券中心页分享至复制链接", pageCode, "out-copylink");
            } else if (pageCode.equals("B000A008")) {
                trackBasicShare("更多赚外快分享至复制链接", pageCode, "out-copylink");
            } else if (pageCode.equals("B000A015")) {
                trackProductShare("商品详情页分享至复制链接", pageCode, "out-copylink");
            } else if (pageCode.equals("B000A019")) {
                trackCircleShare("圈子分享至复制链接", pageCode, "out-copylink");
            } else if (pageCode.equals("B000A017")) {
                trackShopShare("店铺分享至复制链接", pageCode, "out-copylink");
            } else if (pageCode.equals("M000A037")) {
                trackShopShare("美店分享至复制链接", pageCode, "out-copylink");
            }
        } else if (channel == 5) {
            if (pageCode.equals("B000A001")) {
                trackTopicShare("话题详情页分享至新浪微博", pageCode, "out-xlwb");
            } else if (pageCode.equals("B000A006")) {
                trackBasicShare("领券中心页分享至新浪微博", pageCode, "out-xlwb");
            } else if (pageCode.equals("B000A008")) {
                trackBasicShare("更多赚外快分享至新浪微博", pageCode, "out-xlwb");
            } else if (pageCode.equals("B000A015")) {
                trackProductShare("商品详情页分享至新浪微博", pageCode, "out-xlwb");
            } else if (pageCode.equals("B000A019")) {
                trackCircleShare("圈子分享至新浪微博", pageCode, "out-xlwb");
            } else if (pageCode.equals("B000A017")) {
                trackShopShare("店铺分享至新浪微博", pageCode, "out-xlwb");
            } else if (pageCode.equals("M000A037")) {
                trackShopShare("美店分享至新浪微博", pageCode, "out-xlwb");
            }
        } else if (channel == 3) {
            if (pageCode.equals("B000A001")) {
                trackTopicShare("话题详情页分享至微信", pageCode, "out-weixin");
            } else if (pageCode.equals("B000A006")) {
                trackBasicShare("领券中心页分享至微信", pageCode, "out-weixin");
            } else if (pageCode.equals("B000A008")) {
                trackBasicShare("更多赚外快分享至微信", pageCode, "out-weixin");
            } else if (pageCode.equals("B000A015")) {
                trackProductShare("商品详情页分享至微信", pageCode, "out-weixin");
            } else if (pageCode.equals("B000A019")) {
                trackCircleShare("圈子分享至微信", pageCode, "out-weixin");
            } else if (pageCode.equals("B000A017")) {
                trackShopShare("店铺分享至微信", pageCode, "out-weixin");
            } else if (pageCode.equals("M000A037")) {
                trackShopShare("美店分享至微信", pageCode, "out-weixin");
            }
        } else if (channel == 1) {
            if (pageCode.equals("B000A001")) {
                trackTopicShare("话题详情页分享至QQ", pageCode, "out-QQ");
            } else if (pageCode.equals("B000A006")) {
                trackBasicShare("领券中心页分享至QQ", pageCode, "out-QQ");
            } else if (pageCode.equals("B000A008")) {
                trackBasicShare("更多赚外快分享至QQ", pageCode, "out-QQ");
            } else if (pageCode.equals("B000A015")) {
                trackProductShare("商品详情页分享至QQ", pageCode, "out-QQ");
            } else if (pageCode.equals("B000A019")) {
                trackCircleShare("圈子分享至QQ", pageCode, "out-QQ");
            } else if (pageCode.equals("B000A017")) {
                trackShopShare("店铺分享至QQ", pageCode, "out-QQ");
            } else if (pageCode.equals("M000A037")) {
                trackShopShare("美店分享至QQ", pageCode, "out-QQ");
            }
        } else if (channel == 4) {
            if (pageCode.equals("B000A001")) {
                trackTopicShare("话题详情页分享至微信朋友圈", pageCode, "out-pyq");
            } else if (pageCode.equals("B000A006")) {
                trackBasicShare("领券中心页分享至微信朋友圈", pageCode, "out-pyq");
            } else if (pageCode.equals("B000A008")) {
                trackBasicShare("更多赚外快分享至微信朋友圈", pageCode, "out-pyq");
            } else if (pageCode.equals("B000A015")) {
                trackProductShare("商品详情页分享至微信朋友圈", pageCode, "out-pyq");
            } else if (pageCode.equals("B000A019")) {
                trackCircleShare("圈子分享微信朋友圈", pageCode, "out-pyq");
            } else if (pageCode.equals("B000A017")) {
                trackShopShare("店铺分享至微信朋友圈", pageCode, "out-pyq");
            } else if (pageCode.equals("M000A037")) {
                trackShopShare("美店分享至微信朋友圈", pageCode, "out-pyq");
            }
        } else if (channel == 2) {
            if (pageCode.equals("B000A001")) {
                trackTopicShare("话题详情页分享至QQ空间", pageCode, "out-Qqzone");
            } else if (pageCode.equals("B000A006")) {
                trackBasicShare("领券中心页分享至QQ空间", pageCode, "out-Qqzone");
            } else if (pageCode.equals("B000A008")) {
                trackBasicShare("更多赚外快分享至QQ空间", pageCode, "out-Qqzone");
            } else if (pageCode.equals("B000A015")) {
                trackProductShare("商品详情页分享至QQ空间", pageCode, "out-Qqzone");
            } else if (pageCode.equals("B000A019")) {
                trackCircleShare("圈子分享QQ空间", pageCode, "out-Qqzone");
            } else if (pageCode.equals("B000A017")) {
                trackShopShare("店铺分享至QQ空间", pageCode, "out-Qqzone");
            } else if (pageCode.equals("M000A037")) {
                trackShopShare("美店分享至QQ空间", pageCode, "out-Qqzone");
            }
        }

        // Runs after the tracking event, so the event is logged even if login is required or the
        // share later fails.
        checkLoginAndShare();
    }

    private void checkLoginAndShare() {
        // LoginInterceptor decides from the request whether login is needed; the share goes on
        // directly when it is not needed or the user is already logged in.
        boolean needLogin = LoginInterceptor.needLogin(shareReq);
        boolean isLogin = GomeUser.user().isLogined();
        // 需要登录且未登录时拦截到登录界面
        if (needLogin && !isLogin) {
            // Login returns through onActivityResult with loginRequestCode, which calls this
            // method again.
            GomeUser.user().requestLogin(this, loginRequestCode);
        } else {
            // 商品
            if ((Integer) shareReq.get("type") == 3) {
                // Request body for the rebate lookup: item and shop ids from the request and fixed
                // values for the other fields. For a product share it must succeed or fail before
                // the share starts.
                Map map = new HashMap();
                map.put("itemId", shareReq.get("prodId"));
                map.put("shopId", shareReq.get("shopId"));
                map.put("callform", 10);
                map.put("skuId", 0);
                map.put("flow", 1);
                map.put("url", "");
                String kid = (String) shareReq.get("kid");
                // A missing kid or a kid of "0" both send an empty shareKey.
                if (kid != null && !kid.equals("0")) {
                    map.put("shareKey", kid);
                } else {
                    map.put("shareKey", "");
                }

                // The share waits for this call. Each of the three callbacks ends in doShare, so
                // the share goes ahead even when the lookup fails.
                ServiceFactory.getInstance().createService(ShoppingService.class).getRebateByShare(map).enqueue(new ApiCallback<MResponse>() {
                    @Override
                    protected void onSuccess(Response<MResponse> response, Retrofit info) {
                        // A non-empty rebate is stored under "shopping_guide_name" and a non-empty
                        // kid replaces the request's kid; empty values leave the request
                        // unchanged.
                        String rebate = response.body().getContent("rebate");
                        String kid = response.body().getContent("kid");
                        if (!TextUtils.isEmpty(rebate)) {
                            shareReq.put("shopping_guide_name", rebate);
                        }
                        if (!TextUtils.isEmpty(kid)) {
                            shareReq.put("kid", kid);
                            AppDebug.e(simpleName, "请求kid成功:" + kid);
                        }
                        // Passes the field, which the code above has just updated, to doShare.
                        doShare(shareReq, shareListener);
                    }

                    @Override
                    protected void onError(int responseCode, String responseString, Retrofit info) {
                        // Server errors and network failures share with the request as it was.
                        doShare(shareReq, shareListener);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        doShare(shareReq, shareListener);
                    }
                });
            } else {
                // Requests of any type other than 3 share at once, with no server call.
                doShare(shareReq, shareListener);
            }
        }
    }

    /**
     * The parameter is reassigned with each builder's result. Every caller passes the field and
     * both builders return the field, so the local and this.shareReq name the same request
     * afterwards.
     */
    private void doShare(ShareReq shareReq, OnShareListener listener) {
        // Channels 1 to 5 use full link parameters from buildShareParams, and channels 6, 7, 8 and
        // 11 use in-app target parameters from buildChannelParams. Any other channel shares the
        // request unchanged.
        switch (shareReq.getChannel()) {
            case 1:
                shareReq = buildShareParams();
                break;
            case 2:
                shareReq = buildShareParams();
                break;
            case 5:
                shareReq = buildShareParams();
                break;
            case 3:
                shareReq = buildShareParams();
                break;
            case 4:
                shareReq = buildShareParams();
                break;
            case 6:
                shareReq = buildChannelParams();
                break;
            case 11:
                shareReq = buildChannelParams();
                break;
            case 7:
                shareReq = buildChannelParams();
                break;
            case 8:
                shareReq = buildChannelParams();
                break;
            case 9:
                // Copy link shares nothing: it builds the parameters only to read targetUrl, puts
                // it on the clipboard as plain text with no label, and returns before the network
                // check and the source parameter.
                String link = (String) buildShareParams().get("targetUrl");
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData cd = ClipData.newPlainText(null, link);
                cm.setPrimaryClip(cd);
                // Reports success and closes with RESULT_OK at once; the toast is shown while the
                // delayed finish is pending.
                reportShareResult("1");
                finishShare(true);
                Toast.makeText(this, "链接已复制", Toast.LENGTH_SHORT).show();
                return;
            default:
                break;
        }

        // 检查网络
        if (!TelephoneUtil.isNetworkAvailable(this) && shareReq.getChannel() != 9) {
            // With no network the activity stays open and nothing is shared, so the user can try
            // another channel.
            GCommonToast.show(this, "亲，您的手机网络不太顺畅喔~");
        } else {

            // 添加分享来源参数
            int channel = shareReq.getChannel();
            // The request must hold a String targetUrl for the external channels, or
            // appendSourceParam throws.
            String targetUrl = (String) this.shareReq.get("targetUrl");
            // Each external channel adds its own source tag to the link. For example channel 1
            // adds "source=out-QQ". In-app channels such as 6 keep the URL unchanged.
            if (channel == 9) {
                targetUrl = appendSourceParam(targetUrl, "source=out-copylink");
            } else if (channel == 5) {
                targetUrl = appendSourceParam(targetUrl, "source=out-xlwb");
            } else if (channel == 3) {
                targetUrl = appendSourceParam(targetUrl, "source=out-weixin");
            } else if (channel == 1) {
                targetUrl = appendSourceParam(targetUrl, "source=out-QQ");
            } else if (channel == 4) {
                targetUrl = appendSourceParam(targetUrl, "source=out-pyq");
            } else if (channel == 2) {
                targetUrl = appendSourceParam(targetUrl, "source=out-Qqzone");
            }
            // Writes the tagged URL back into the request before sharing.
            this.shareReq.put("targetUrl", targetUrl);

            // The listener gets the outcome later. For in-app channels the request's class and
            // extras set in buildChannelParams decide which screen opens.
            shareManager.share(shareReq, listener);
        }
    }

    private ShareReq buildShareParams() {
        String shareBaseUrl = UrlConfig.getShareBaseUrl();
        // Type picks the builder: 1, 6 and 7 coupon (which also gets the type), 3 product, 2 shop,
        // 5 topic, 4 comments, 8 adv. Any other type keeps the request's own values.
        int type = (int) shareReq.get("type");
        if (type == 1 || type == 6 || type == 7) {
            shareReq = ShareParamUtils.buildCouponParams(this, shareReq, shareBaseUrl, type);
        } else if (type == 3) {
            String recommend_id = AppShare.get("recommonId", "");
            // Reads the same "recommonId" value that the onCreate prefetch uses.
            shareReq = ShareParamUtils.buildProductParams(this, shareReq, shareBaseUrl, recommend_id);
        } else if (type == 2) {
            shareReq = ShareParamUtils.buildShopParams(this, shareReq, shareBaseUrl);
        } else if (type == 5) {
            shareReq = ShareParamUtils.buildImTopicParams(this, shareReq, shareBaseUrl);
        } else if (type == 4) {
            shareReq = ShareParamUtils.buildImCommentsParams(this, shareReq, shareBaseUrl);
        } else if (type == 8) {
            shareReq = ShareParamUtils.buildAdvParams(shareReq);
        }

        // A request with no imageUrl, or an empty one, gets the default share image, so every
        // external share carries a picture.
        if (TextUtils.isEmpty((String) shareReq.get("imageUrl"))) {
            shareReq.put("imageUrl", ShareParamUtils.getShareImageUrl());
        }

        // The app name is set on each call, overwriting any value in the request.
        shareReq.put("appName", "示例商城");

        // Returns the field, which the builders above may have replaced.
        return shareReq;
    }

    private ShareReq buildChannelParams() {
        // Channel picks the in-app screen: 6 and 8 both open MyGroupListActivity and differ only
        // in the extra they set, 7 opens ShareToFriendsActivity, 11 opens MineQRCodeActivity. Only
        // 6 and 7 set "listener_type".
        int channel = shareReq.getChannel();
        if (channel == 6) {
            shareReq.setClas(MyGroupListActivity.class);
            shareReq.put("listener_type", "listener_type_for_share");
        } else if (channel == 7) {
            shareReq.setClas(ShareToFriendsActivity.class);
            shareReq.put("listener_type", "listener_type_for_share");
        } else if (channel == 11) {
            shareReq.setClas(MineQRCodeActivity.class);
        } else if (channel == 8) {
            shareReq.setClas(MyGroupListActivity.class);
            shareReq.put("im_to_my_group_type", "action_for_start_topic");
        }
        int type = (int) shareReq.get("type");
        // Coupon types here use the IM share base URL, not the share base URL used by
        // buildShareParams.
        if (type == 1 || type == 6 || type == 7) {
            shareReq = ShareParamUtils.buildCouponParams(this, shareReq, UrlConfig.getImShareBaseUrl(), type);
        }

        if (type == 2) {
            // Shop shares with no logo, or an empty one, get the default logo.
            if (TextUtils.isEmpty((String) shareReq.get("shopLogo"))) {
                shareReq.put("shopLogo", ShareParamUtils.getDefaultShopLogo());
            }
        }

        if (type == 8) {
            // Advert requests get the same adv parameters as in buildShareParams.
            shareReq = ShareParamUtils.buildAdvParams(shareReq);
        }
        return shareReq;
    }

    /**
     * Adds sourceParam as the first or a further query parameter. For example "a/b" gives
     * "a/b?source=out-QQ" and "a/b?id=5" gives "a/b?id=5&source=out-QQ". A "?" inside a fragment
     * also counts as a query.
     */
    private static String appendSourceParam(String url, String sourceParam) {
        String param = sourceParam;
        String targetUrl;
        if (url.contains("?")) {
            param = "&" + param;
            targetUrl = url + param;
        } else {
            param = "?" + param;
            targetUrl = url + param;
        }
        return targetUrl;
    }

    private void reportShareResult(String shareStatus) {
        // Requests with no sharePage, or an empty one, are not reported.
        String sharePage = (String) shareReq.get("sharePage");
        if (!TextUtils.isEmpty(sharePage)) {
            // Uses the host from MConfig and not the default service endpoint.
            ShoppingService shoppingService = ServiceFactory.getInstance().createServiceAt(ShoppingService.class, MConfig.instance().getHost());
            ShareResultStatisicBody shareResultStatisicBody = new ShareResultStatisicBody();
            shareResultStatisicBody.setShare(ShareParamUtils.buildShareResultParams(shareReq, shareStatus));
            // Type picks the share id: 2 shop, 3 product, 4 group, 5 topic, 9 activity id, and
            // empty for 1, 6 and 7. Other types leave share_id unset. The "" + prefix turns a
            // missing entry into the text "null".
            int type = (int) shareReq.get("type");
            if (type == 2) {
                shareResultStatisicBody.setShare_id("" + shareReq.get("shopId"));
            } else if (type == 3) {
                shareResultStatisicBody.setShare_id("" + shareReq.get("prodId"));
            } else if (type == 4) {
                shareResultStatisicBody.setShare_id("" + shareReq.get("groupId"));
            } else if (type == 5) {
                shareResultStatisicBody.setShare_id("" + shareReq.get("topicId"));
            } else if (type == 9) {
                shareResultStatisicBody.setShare_id("" + shareReq.get("actiivtyId"));
            } else if (type == 1 || type == 6 || type == 7) {
                shareResultStatisicBody.setShare_id("");
            }
            // The report runs in the background and its outcome is ignored; the callers finish the
            // activity without waiting for it.
            shoppingService.statisticShareResult(shareResultStatisicBody).enqueue(new ApiCallback<MResponse>() {
                @Override
                protected void onSuccess(Response<MResponse> response, Retrofit requestInfo) {

                }

                @Override
                protected void onError(int responseCode, String responseString, Retrofit requestInfo) {

                }

                @Override
                public void onFailure(Throwable t) {

                }
            });
        }
    }

    // 话题分享统计
    @SuppressWarnings("unchecked")
    private void trackTopicShare(String pageName, String pageCode, String channelId) {
        // Each tracking method sends a one-element list holding a single map, with pageCode as the
        // event id. Values taken from the request use + "", so a missing entry is sent as the text
        // "null".
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page_name", pageName);
        map.put("topic_id", shareReq.get("topicId") + "");
        map.put("channel_id", channelId);
        list.add(map);
        StatisticsUtil.onEvent(this, pageCode, list);
    }

    // 只带页面名和渠道的分享统计
    @SuppressWarnings("unchecked")
    private void trackBasicShare(String pageName, String pageCode, String channelId) {
        // Sends only the page name and channel id, with no request ids, for the two page codes
        // whose pages share no specific item.
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page_name", pageName);
        map.put("channel_id", channelId);
        list.add(map);
        StatisticsUtil.onEvent(this, pageCode, list);
    }

    /**
     * Product events also carry shop id and shop type, both read from the request as text.
     */
    @SuppressWarnings("unchecked")
    private void trackProductShare(String pageName, String pageCode, String channelId) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page_name", pageName);
        map.put("product_id", shareReq.get("prodId") + "");
        map.put("shop_id", shareReq.get("shopId") + "");
        map.put("channel_id", channelId);
        map.put("shop_type", shareReq.get("shopType") + "");
        list.add(map);
        StatisticsUtil.onEvent(this, pageCode, list);
    }

    /**
     * Circle events carry the group id from the request.
     */
    @SuppressWarnings("unchecked")
    private void trackCircleShare(String pageName, String pageCode, String channelId) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page_name", pageName);
        map.put("group_id", shareReq.get("groupId") + "");
        map.put("channel_id", channelId);
        list.add(map);
        StatisticsUtil.onEvent(this, pageCode, list);
    }

    /**
     * Shop events carry only the shop id; they are used for both shop page codes.
     */
    @SuppressWarnings("unchecked")
    private void trackShopShare(String pageName, String pageCode, String channelId) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page_name", pageName);
        map.put("channel_id", channelId);
        map.put("shop_id", shareReq.get("shopId") + "");
        list.add(map);
        StatisticsUtil.onEvent(this, pageCode, list);
    }

    /**
     * Result codes: 1 success, 0 failure, 3 authorization refused, 4 reported as status "2". Each
     * of these closes the activity. Any other code does nothing and leaves the activity open.
     */
    OnShareListener shareListener = new OnShareListener() {
        @Override
        public void onShareCommpleted(ShareResp resp) {
            AppDebug.d(simpleName, "分享回调 --> " + resp.getResult());

            // Clearing the flag in direct mode means the next onResume only re-arms it, so the
            // listener's finishShare is not followed by a second close from onResume.
            if (shareMode == 1) {
                resumeHandled = false;
            }
            if (resp.getResult() == 1) {
                GCommonToast.show(mContext, "分享成功");
                // 商品分享成功接口调用
                if ((Integer) shareReq.get("type") == 3) {
                    // Points are requested only when the response reports no rebate. The product
                    // id must be a Long and the name a String, or the casts throw.
                    if (!resp.hasRebate()) {
                        ServiceFactory.getInstance().createService(ShoppingService.class).getIntegralByShare((Long) shareReq.get("prodId"), (String) shareReq.get("prodName")).enqueue(new ApiCallback<MResponse>() {
                            @Override
                            protected void onSuccess(Response<MResponse> response, Retrofit requestInfo) {
                                // Shows up to two toasts, totalmsg then content, skipping empty
                                // ones.
                                String totalmsg = response.body().getContent("totalmsg");
                                if (!TextUtils.isEmpty(totalmsg)) {
                                    GCommonToast.show(mContext, totalmsg);
                                }
                                String content = response.body().getContent("content");
                                if (!TextUtils.isEmpty(content)) {
                                    GCommonToast.show(mContext, content);
                                }
                            }

                            @Override
                            protected void onError(int responseCode, String responseString, Retrofit requestInfo) {
                                // A server error shows its raw response text as a toast.
                                GCommonToast.show(mContext, responseString);
                            }

                            @Override
                            public void onFailure(Throwable t) {

                            }
                        });
                    }
                    // Saves a share record for every successful product share, rebate or not;
                    // shopId and prodId must both be Longs.
                    ServiceFactory.getInstance().createService(ShoppingService.class).saveShareRecord((Long) shareReq.get("shopId"), (Long) shareReq.get("prodId")).enqueue(new ApiCallback<MResponse>() {
                        @Override
                        protected void onSuccess(Response<MResponse> response, Retrofit requestInfo) {

                        }

                        @Override
                        protected void onError(int responseCode, String responseString, Retrofit requestInfo) {
                        }

                        @Override
                        public void onFailure(Throwable t) {

                        }
                    });
                }
                // Reported after the product calls are sent, then closed with RESULT_OK.
                reportShareResult("1");
                finishShare(true);
            } else if (resp.getResult() == 0) {
                // Shows the SDK's own error text when there is one, else a generic failure
                // message.
                if (!TextUtils.isEmpty(resp.getErrorMsg())) {
                    GCommonToast.show(mContext, resp.getErrorMsg());
                } else {
                    GCommonToast.show(mContext, "分享失败");
                }
                // Failure and refused authorization both report status "0".
                reportShareResult("0");
                finishShare(false);
            } else if (resp.getResult() == 3) {
                GCommonToast.show(mContext, "授权被拒绝");
                reportShareResult("0");
                finishShare(false);
            } else if (resp.getResult() == 4) {
                // Result 4 closes with no toast and reports status "2".
                reportShareResult("2");
                finishShare(false);
            }
        }
    };
}
