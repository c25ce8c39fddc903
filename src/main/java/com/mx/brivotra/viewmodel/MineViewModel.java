/*
 * Backs the "mine" page: it exposes order-count badges for the view and builds click commands that
 * open order, account, social, shop and web pages. Most click handlers check GomeUser login state
 * first; when logged out they launch LoginActivity with their own request code, and
 * onActivityResult re-runs that same handler once login returns RESULT_OK. onCreate must run first
 * because it supplies mineUseCase, which the order-count refresh in onResume and the shop lookup
 * in goMyShop both call asynchronously. orderNumbersViewBean is the shared state the view reads
 * through getOrder; each update is pushed with notifyChange. onStart and several handlers also
 * send statistics events.
 */
package com.mx.brivotra.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.mine.MineOrderCountByType;
import cn.com.cyroza.meixin.logic.seller.view.activity.MShopActivity;
import cn.com.cyroza.meixin.logic.seller.view.activity.MyShopActivity;
import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;
import cn.com.cyroza.meixin.ui.mine.activity.LoginActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MineAccountActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MineAccountGomeDollarActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MineAccountRebateH5Activity;
import cn.com.cyroza.meixin.ui.mine.activity.MineAccountRedPacketH5Activity;
import cn.com.cyroza.meixin.ui.mine.activity.MineBankCardManagerActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MineFavoritesActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MineFeedBackListActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MineRecordWebViewActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MineShareProductActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MineTopicListActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MyGoodsAndMovieOrderActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MineOrderActivity;
import cn.com.cyroza.meixin.ui.seller.shoplocated.apply.PopVerifying;
import cn.com.cyroza.meixin.ui.seller.shoplocated.apply.SetUpShopActivity;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.view.GCommonToast;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.brivotra.model.MineUseCase;
import cn.com.cyroza.meixin.logic.mine.model.bean.ComboPersonInfoResponse;
import cn.com.cyroza.meixin.logic.mine.model.bean.MineOrderNumResponse;
import com.mx.brivotra.viewmodel.viewbean.OrderNumbersViewBean;
import com.mx.router.Router;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.tmp.common.viewmodel.LoginDependCallback;
import com.mx.pelrivio.legacy.view.actvity.UserAttentionActivity;
import com.mx.pelrivio.legacy.view.actvity.UserFansOrPhoneActivity;

import config.UrlConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class MineViewModel extends GBaseLifecycleViewModel {

    /**
     * Each request code tags which handler sent the user to login, so onActivityResult can resume
     * that exact action; the values must stay distinct, since the switch there uses them as case
     * labels and duplicate labels do not compile.
     */
    private static final int REQUEST_LOGIN_CODE_ALL_ORDER = 0;
    private static final int REQUEST_LOGIN_CODE_PAYMENT_ORDER = 1;
    private static final int REQUEST_LOGIN_CODE_DELIVERY_ORDER = 2;
    private static final int REQUEST_LOGIN_CODE_RECIEVE_ORDER = 3;
    private static final int REQUEST_LOGIN_CODE_COMMENT_ORDER = 4;
    private static final int REQUEST_LOGIN_CODE_ACCOUNT = 5;
    private static final int REQUEST_LOGIN_CODE_GOMEGOLD = 6;
    private static final int REQUEST_LOGIN_CODE_COUPONS = 7;
    private static final int REQUEST_LOGIN_CODE_BANKCARD = 8;
    private static final int REQUEST_LOGIN_CODE_REBATE = 9;
    private static final int REQUEST_LOGIN_CODE_GROUP = 10;
    private static final int REQUEST_LOGIN_CODE_TOPIC = 11;
    private static final int REQUEST_LOGIN_CODE_CARE = 12;
    private static final int REQUEST_LOGIN_CODE_FANS = 13;
    private static final int REQUEST_LOGIN_CODE_INVITE_SELLER = 14;
    private static final int REQUEST_LOGIN_CODE_SHOW_ORDER = 15;
    private static final int REQUEST_LOGIN_CODE_FILM_ORDER = 16;
    private static final int REQUEST_LOGIN_CODE_INVITE_FRIEND = 17;
    private static final int REQUEST_LOGIN_CODE_MY_SHOP = 18;
    private static final int REQUEST_LOGIN_CODE_MY_COLLECTION = 19;
    private static final int REQUEST_LOGIN_CODE_FIX_ORDER = 20;

    /**
     * Assigned in onCreate and null before it, so updateOrderNum and goMyShop rely on onCreate
     * having run.
     */
    private MineUseCase mineUseCase;

    /**
     * Null while logged out or when the count response has no data; otherwise holds the formatted
     * badge texts and their visibility flags.
     */
    private OrderNumbersViewBean orderNumbersViewBean;

    public OrderNumbersViewBean getOrder() {
        return orderNumbersViewBean;
    }

    /**
     * When logged out the counts are cleared and notifyChange is sent right away so stale badges
     * disappear without a network call; when logged in the counts arrive asynchronously and
     * replace the bean in onSuccess.
     */
    private void updateOrderNum() {
        if (!GomeUser.user().isLogined()) {
            orderNumbersViewBean = null;
            notifyChange();
            return;
        }

        mineUseCase.getMineOrderNum(new SubscriberResult<MineOrderNumResponse>() {
            @Override
            public void onSuccess(MineOrderNumResponse bean) {
                orderNumbersViewBean = translateOrderNumbers(bean);
                notifyChange();
            }

            // onError and onFailure do not touch orderNumbersViewBean, so whatever counts were
            // last shown stay on screen after a failed refresh.
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fetched once per view model life; every later network call in this class goes through
        // this instance.
        mineUseCase = obtainUseCase(MineUseCase.class);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Page-view event: a single map with page_name is wrapped in a list, as
        // StatisticsUtil.onEvent takes a list of maps, and it is sent on every onStart, not just
        // the first.
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", "我的页面");
        list.add(map);
        StatisticsUtil.onEvent(getContext(), "P000A022", list);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from login, an order screen or another app
        // re-queries the counts, and a logout made elsewhere clears them.
        updateOrderNum();
    }

    /**
     * Badge text capped at one character: 0 or -3 gives "", 7 gives "7", and 10 or 150 gives "9+".
     */
    public static String formatCountNumber(int number) {
        if (number <= 0) {
            return "";
        }
        if (number < 10) {
            return String.valueOf(number);
        } else {
            return "9+";
        }
    }


    /**
     * Converts the four pending counts; each visible flag uses the same > 0 test that makes
     * formatCountNumber return "", so a hidden badge always pairs with empty text. Returning null
     * for missing data leaves getOrder null, the same as the logged-out state.
     */
    private OrderNumbersViewBean translateOrderNumbers(MineOrderNumResponse bean) {
        MineOrderCountByType orderCountByType = bean.data;
        if (orderCountByType == null) {
            return null;
        }

        OrderNumbersViewBean viewBean = new OrderNumbersViewBean();
        viewBean.pendComment = formatCountNumber(orderCountByType.getPendComment());
        viewBean.pendCommentVisible = orderCountByType.getPendComment() > 0;

        viewBean.pendDelivery = formatCountNumber(orderCountByType.getPenddeliver());
        viewBean.pendDeliveryVisible = orderCountByType.getPenddeliver() > 0;

        viewBean.pendPayment = formatCountNumber(orderCountByType.getPendPayment());
        viewBean.pendPaymentVisible = orderCountByType.getPendPayment() > 0;

        viewBean.pendReceiving = formatCountNumber(orderCountByType.getPendReceive());
        viewBean.pendReceivingVisible = orderCountByType.getPendReceive() > 0;

        return viewBean;
    }

    /**
     * The order tab is picked by the string handed to goOrderActivity: "1" here for pending
     * payment, "0" all orders, "2" delivery, "3" receiving, "4" comment and "5" for the fix entry.
     */
    public void onPaymentOrderClick() {
        if (GomeUser.user().isLogined()) {
            goOrderActivity("1");
        } else {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), REQUEST_LOGIN_CODE_PAYMENT_ORDER);
        }
    }

    /**
     * Every getter below returns a new OnClickCommand on each call; the position argument is
     * ignored and the command just delegates to the matching handler, so the login check lives in
     * the handler.
     */
    public OnClickCommand getOnPaymentOrderClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                onPaymentOrderClick();
            }
        };
    }

    /**
     * Type "0" opens the all-orders list; after login the request code brings the user back here.
     */
    public void onAllOrderClick() {
        if (GomeUser.user().isLogined()) {
            goOrderActivity("0");
        } else {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), REQUEST_LOGIN_CODE_ALL_ORDER);
        }

    }

    public OnClickCommand getOnAllOrderClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                onAllOrderClick();
            }
        };
    }

    /**
     * Type "3" opens the receiving tab.
     */
    public void onRecieveClick() {
        if (GomeUser.user().isLogined()) {
            goOrderActivity("3");
        } else {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), REQUEST_LOGIN_CODE_RECIEVE_ORDER);
        }
    }

    public OnClickCommand getOnRecieveClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                onRecieveClick();
            }
        };
    }

    /**
     * Type "2" opens the delivery tab.
     */
    public void onDeliveryClick() {
        if (GomeUser.user().isLogined()) {
            goOrderActivity("2");
        } else {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), REQUEST_LOGIN_CODE_DELIVERY_ORDER);
        }
    }

    public OnClickCommand getOnDeliveryClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                onDeliveryClick();
            }
        };
    }

    /**
     * Type "4" opens the comment tab.
     */
    public void onCommentClick() {
        if (GomeUser.user().isLogined()) {
            goOrderActivity("4");
        } else {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), REQUEST_LOGIN_CODE_COMMENT_ORDER);
        }
    }

    public OnClickCommand getOnCommentClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                onCommentClick();
            }
        };
    }

    /**
     * Type "5"; its request code is 20, the last constant, and onActivityResult maps it back to
     * this method.
     */
    public void onFixClick() {
        if (GomeUser.user().isLogined()) {
            goOrderActivity("5");
        } else {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), REQUEST_LOGIN_CODE_FIX_ORDER);
        }
    }

    public OnClickCommand getOnFixClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                onFixClick();
            }
        };
    }

    /**
     * Opens the followed-users screen with an extra telling it the launch came from the mine page.
     */
    public void goMyCare() {
        if (GomeUser.user().isLogined()) {
            Intent intent = new Intent(getContext(), UserAttentionActivity.class);
            intent.putExtra("user_resource_from", "user_resource_from_minehome");
            getContext().startActivity(intent);
        } else {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), REQUEST_LOGIN_CODE_CARE);
        }
    }

    public OnClickCommand getGoMyCare() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                goMyCare();
            }
        };
    }

    /**
     * The same UserFansOrPhoneActivity serves more than one list; the user_type extra selects the
     * fans list.
     */
    public void goMyFansActivity() {
        if (GomeUser.user().isLogined()) {
            Intent intent = new Intent(getContext(), UserFansOrPhoneActivity.class);
            intent.putExtra("user_type", "user_type_fans");
            getContext().startActivity(intent);
        } else {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), REQUEST_LOGIN_CODE_FANS);
        }
    }

    public OnClickCommand getGoMyFansActivity() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                goMyFansActivity();
            }
        };
    }

    public void goMyTopic() {
        if (GomeUser.user().isLogined()) {
            Intent intent = new Intent(getContext(), MineTopicListActivity.class);
            getContext().startActivity(intent);
        } else {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), REQUEST_LOGIN_CODE_TOPIC);
        }
    }

    public OnClickCommand getGoMyTopic() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                goMyTopic();
            }
        };
    }

    /**
     * Goes through the Router by URI rather than an explicit Intent, passing isFromChat as true;
     * from(this) hands the view model to the router as the route source.
     */
    public void goMyCircle() {
        if (GomeUser.user().isLogined()) {
            Router.getDefault().newRoute()
                    .from(this)
                    .uri("circle/myCircleOpen")
                    .appendParameter("isFromChat", true)
                    .buildAndRoute();
        } else {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), REQUEST_LOGIN_CODE_GROUP);
        }
    }

    public OnClickCommand getGoMyCircle() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                goMyCircle();
            }
        };
    }

    /**
     * Does no login check of its own; all callers in this class check GomeUser first or run only
     * after a successful login.
     */
    public void goOrderActivity(String type) {
        MineOrderActivity.launch(getContext(), type);
    }

    /**
     * 跳转到影票订单
     */
    public void goMovieOrderActivity() {
        if (GomeUser.user().isLogined()) {
            Intent intent = new Intent(getContext(), MyGoodsAndMovieOrderActivity.class);
            getContext().startActivity(intent);
        } else {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), REQUEST_LOGIN_CODE_FILM_ORDER);
        }
    }


    public OnClickCommand getGoMovieOrderActivity() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                goMovieOrderActivity();
            }
        };
    }

    /**
     * Opens the same web page as getOnHouseKeeperClick, but only from dependOnLogin's onLogin
     * callback; the success and fail callbacks are empty, so nothing opens from them after a fresh
     * login.
     */
    public OnClickCommand getOnStoreClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                dependOnLogin(new LoginDependCallback() {
                    @Override
                    public void onLogin(GomeUser gomeUser) {
                        GWebViewActivity.start(getContext(), UrlConfig.HOUSE_KEEPER_URL);
                    }

                    @Override
                    public void onLoginSuccess(GomeUser gomeUser, Intent intent) {

                    }

                    @Override
                    public void onLoginFail(GomeUser gomeUser, int errorCode, Intent intent) {

                    }
                });
            }
        };
    }

    /**
     * 跳转到秀定制的订单列表
     */
    public void goMineShareOrderActivity() {
        if (GomeUser.user().isLogined()) {
            Intent intent = new Intent(getContext(), MineShareProductActivity.class);
            getContext().startActivity(intent);
        } else {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), REQUEST_LOGIN_CODE_SHOW_ORDER);
        }
    }

    /**
     * Delegates to goMineShareOrderActivity, whose logged-out path uses
     * REQUEST_LOGIN_CODE_SHOW_ORDER.
     */
    public OnClickCommand getGoMineShareOrderActivity() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                goMineShareOrderActivity();
            }
        };
    }

    /**
     * No login check: the web page opens for logged-out users too.
     */
    public OnClickCommand getOnHouseKeeperClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                GWebViewActivity.start(getContext(), UrlConfig.HOUSE_KEEPER_URL);
            }
        };
    }

    /**
     * Like the command above, this opens its web page without checking login.
     */
    public OnClickCommand getOnFinancialClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                GWebViewActivity.start(getContext(), UrlConfig.FINANCIAL_URL);
            }
        };
    }

    /**
     * On the logged-out path, a successful login returns through REQUEST_LOGIN_CODE_ACCOUNT and
     * calls this method again.
     */
    public void goMyAccount() {
        if (GomeUser.user().isLogined()) {
            Intent intent = new Intent(getContext(), MineAccountActivity.class);
            getContext().startActivity(intent);
        } else {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), REQUEST_LOGIN_CODE_ACCOUNT);
        }
    }

    public OnClickCommand getGoMyAccount() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                goMyAccount();
            }
        };
    }

    /**
     * The statistics call sits only in the logged-in branch, so a tap that first goes through
     * login records one event, sent when the replayed call opens the page.
     */
    public void goGomeGold() {
        if (GomeUser.user().isLogined()) {
            Intent intent = new Intent(getContext(), MineAccountGomeDollarActivity.class);
            intent.putExtra("url", UrlConfig.GOME_DOLLAR_URL);
            getContext().startActivity(intent);
            statistics("gmb");
        } else {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), REQUEST_LOGIN_CODE_GOMEGOLD);
        }
    }

    public OnClickCommand getGoGomeGold() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                goGomeGold();
            }
        };
    }

    /**
     * Same shape as goGomeGold: URL passed as the url extra, then an account-module event with its
     * own position string.
     */
    public void goCoupons() {
        if (GomeUser.user().isLogined()) {
            Intent intent = new Intent(getContext(), MineAccountRedPacketH5Activity.class);
            intent.putExtra("url", UrlConfig.COUPONS_URL);
            getContext().startActivity(intent);
            statistics("yhq");
        } else {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), REQUEST_LOGIN_CODE_COUPONS);
        }
    }

    public OnClickCommand getGoCoupons() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                goCoupons();
            }
        };
    }

    /**
     * The bank-card screen also receives its page address through the url extra before the event
     * is sent.
     */
    public void goBankCard() {
        if (GomeUser.user().isLogined()) {
            Intent intent = new Intent(getContext(), MineBankCardManagerActivity.class);
            intent.putExtra("url", UrlConfig.BANK_CARD_URL);
            getContext().startActivity(intent);
            statistics("yhk");
        } else {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), REQUEST_LOGIN_CODE_BANKCARD);
        }
    }

    public OnClickCommand getGoBankCard() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                goBankCard();
            }
        };
    }

    /**
     * Unlike the three handlers above, this one sends no statistics event.
     */
    public void goRebate() {
        if (GomeUser.user().isLogined()) {
            Intent intent = new Intent(getContext(), MineAccountRebateH5Activity.class);
            intent.putExtra("url", UrlConfig.REBATE_URL);
            getContext().startActivity(intent);
        } else {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), REQUEST_LOGIN_CODE_REBATE);
        }
    }

    public OnClickCommand getGoRebate() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                goRebate();
            }
        };
    }

    /**
     * The event is sent before the login check, so a logged-out tap followed by a successful login
     * sends it twice: once on the tap and once when onActivityResult calls this method again.
     */
    public void inviteSellers() {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page_name", "邀请商家");
        list.add(map);
        StatisticsUtil.onEvent(getContext(), "B000A011", list);
        if (GomeUser.user().isLogined()) {
            MineRecordWebViewActivity.start(getContext(), UrlConfig.INVITE_SELLER_URL, "邀请商家", true);
        } else {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), REQUEST_LOGIN_CODE_INVITE_SELLER);
        }
    }

    public OnClickCommand getInviteSellers() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                inviteSellers();
            }
        };
    }

    /**
     * Opens favorites with a source extra and a favorite_type of 0, which the target screen uses
     * to pick its initial list.
     */
    public void goMyFavoritesTopics() {
        if (GomeUser.user().isLogined()) {
            Intent intent = new Intent();
            intent.setClass(getContext(), MineFavoritesActivity.class);
            intent.putExtra("favorite_source_type", "from_mine");
            intent.putExtra("favorite_type", 0);
            getContext().startActivity(intent);
        } else {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), REQUEST_LOGIN_CODE_MY_COLLECTION);
        }
    }

    public OnClickCommand getGoMyFavoritesTopics() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                goMyFavoritesTopics();
            }
        };
    }

    /**
     * Checks connectivity before showing the loading dialog, so an offline tap only shows a toast
     * and starts no request.
     */
    public void goMyShop() {
        if (GomeUser.user().isLogined()) {
            boolean netAvailable = PhoneStatusUtils.isNetAvailable(getContext());
            if (!netAvailable) {
                GCommonToast.show(getContext(), R.string.login_no_network);
                return;
            }

            showLoadingDig();
            mineUseCase.getUserComboInfo(new SubscriberResult<ComboPersonInfoResponse>() {
                @Override
                public void onSuccess(ComboPersonInfoResponse bean) {
                    // Dismissed before any branching so every success path, including statuses the
                    // switch does not handle, closes the dialog.
                    dismissLoadingDig();

                    ComboPersonInfoResponse.MainInfo data = bean.data;

                    // Routes by seller entry status: 0 sends users without an "mShop" shop to shop
                    // setup and others to doShopState as type 1; 1 and 2 show the verifying
                    // screen; 3 passes an "xpop" shop as type 2 and any other shop as type 1; any
                    // other status does nothing after the dialog closes.
                    switch (data.sellerEnterStatus.getStatus()) {
                        case 0:
                            if (data.shop == null || !TextUtils.equals("mShop", data.shop.getType())) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), SetUpShopActivity.class);
                                getContext().startActivity(intent);
                                return;
                            } else {
                                doShopState(1, data.shop.getStatus(), data.shop.getId());
                            }
                            return;

                        case 1:
                            getContext().startActivity(new Intent(getContext(), PopVerifying.class).putExtra("fromClassName", "ShopStateBaseFragment"));
                            return;
                        case 2:
                            getContext().startActivity(new Intent(getContext(), PopVerifying.class).putExtra("fromClassName", "ShopStateBaseFragment"));
                            return;

                        case 3:
                            // With status 3 but no shop record there is nothing to route to, so
                            // the tap ends silently.
                            if (data.shop == null) {
                                return;
                            }

                            if (TextUtils.equals("xpop", data.shop.getType())) {
                                doShopState(2, data.shop.getStatus(), data.shop.getId());
                            } else {
                                doShopState(1, data.shop.getStatus(), data.shop.getId());
                            }

                            return;

                    }
                }

                // onError shows the server's message text, while onFailure, used for transport
                // errors, shows a fixed network-unavailable string.
                @Override
                public void onError(int code, String message) {
                    dismissLoadingDig();
                    GCommonToast.show(getContext(), message);
                }

                @Override
                public void onFailure(Throwable e) {
                    dismissLoadingDig();
                    GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
                }
            });
        } else {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), REQUEST_LOGIN_CODE_MY_SHOP);
        }
    }

    /**
     * Delegates to goMyShop, whose network lookup only starts for logged-in users.
     */
    public OnClickCommand getGoMyShop() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                goMyShop();
            }
        };
    }

    /**
     * shopType is 1 or 2 as chosen in goMyShop. State 4 opens MyShopActivity for type 2 and does
     * nothing for type 1; states 2 and 3 show the verifying screen; state 1 shows a frozen-shop
     * toast for type 1 and opens MyShopActivity for type 2; state 5 shows a closed-shop toast for
     * type 2 only; state 0 opens the shop. Other states do nothing.
     */
    private void doShopState(int shopType, int shopState, long shopId) {
        switch (shopState) {
            case 4:
                if (!(shopType == 1)) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), MyShopActivity.class);
                    getContext().startActivity(intent);
                }
                break;

            case 3:
                getContext().startActivity(new Intent(getContext(), PopVerifying.class).putExtra("fromClassName", "ShopStateBaseFragment"));
                break;
            case 2:
                getContext().startActivity(new Intent(getContext(), PopVerifying.class).putExtra("fromClassName", "ShopStateBaseFragment"));
                break;
            case 1:
                if (shopType == 1) {
                    GCommonToast.show(getContext(), "您的店铺已被冻结，请联系客服人员");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), MyShopActivity.class);
                    getContext().startActivity(intent);
                }
                break;
            case 5:
                if (shopType == 1) {

                } else {
                    GCommonToast.show(getContext(), "您的店铺已经被关闭");
                }
                break;

            case 0:

                // The id is stored in AppShare before use and the value read back feeds the URL;
                // for shopId 42 and type 1 the page is newBaseUrl + "shop/index?shopId=42".
                AppShare.set("storeid", shopId);
                Long id = AppShare.get("storeid", 0L);
                if (shopType == 1) {
                    String newBaseUrl = UrlConfig.getNewBaseUrl();
                    MShopActivity.start(getContext(), newBaseUrl + "shop/index?shopId=" + id);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), MyShopActivity.class);
                    getContext().startActivity(intent);
                }
                break;
        }
    }

    /**
     * Login is handled by dependOnLogin instead of a request code, so feedback has no case in
     * onActivityResult; its success and fail callbacks are empty.
     */
    private void goFeedback() {
        dependOnLogin(new LoginDependCallback() {
            @Override
            public void onLogin(GomeUser gomeUser) {
                Intent intent = new Intent(getContext(), MineFeedBackListActivity.class);
                startActivity(intent);
            }

            @Override
            public void onLoginSuccess(GomeUser gomeUser, Intent intent) {

            }

            @Override
            public void onLoginFail(GomeUser gomeUser, int errorCode, Intent intent) {

            }
        });
    }

    /**
     * Delegates to the private goFeedback.
     */
    public OnClickCommand getGoFeedback() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                goFeedback();
            }
        };
    }

    /**
     * Only RESULT_OK replays the pending action; a cancelled login does nothing. Each replayed
     * handler checks isLogined again, so if the result is OK but the user is still not logged in,
     * the login screen opens once more.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_LOGIN_CODE_ACCOUNT:
                    goMyAccount();
                    break;
                case REQUEST_LOGIN_CODE_ALL_ORDER:
                    onAllOrderClick();
                    break;
                case REQUEST_LOGIN_CODE_DELIVERY_ORDER:
                    onDeliveryClick();
                    break;
                case REQUEST_LOGIN_CODE_FIX_ORDER:
                    onFixClick();
                    break;
                case REQUEST_LOGIN_CODE_RECIEVE_ORDER:
                    onRecieveClick();
                    break;
                case REQUEST_LOGIN_CODE_COMMENT_ORDER:
                    onCommentClick();
                    break;
                case REQUEST_LOGIN_CODE_PAYMENT_ORDER:
                    onPaymentOrderClick();
                    break;
                case REQUEST_LOGIN_CODE_MY_COLLECTION:
                    goMyFavoritesTopics();
                    break;
                case REQUEST_LOGIN_CODE_SHOW_ORDER:
                    goMineShareOrderActivity();
                    break;
                case REQUEST_LOGIN_CODE_INVITE_SELLER:
                    inviteSellers();
                    break;
                case REQUEST_LOGIN_CODE_CARE:
                    goMyCare();
                    break;
                case REQUEST_LOGIN_CODE_FANS:
                    goMyFansActivity();
                    break;
                case REQUEST_LOGIN_CODE_GOMEGOLD:
                    goGomeGold();
                    break;
                case REQUEST_LOGIN_CODE_COUPONS:
                    goCoupons();
                    break;
                case REQUEST_LOGIN_CODE_BANKCARD:
                    goBankCard();
                    break;
                case REQUEST_LOGIN_CODE_REBATE:
                    goRebate();
                    break;
                case REQUEST_LOGIN_CODE_GROUP:
                    goMyCircle();
                    break;
                case REQUEST_LOGIN_CODE_FILM_ORDER:
                    goMovieOrderActivity();
                    break;
                case REQUEST_LOGIN_CODE_TOPIC:
                    goMyTopic();
                    break;
                case REQUEST_LOGIN_CODE_MY_SHOP:
                    goMyShop();
                    break;
            }

        }
    }

    /**
     * Skips the dialog when there is no activity proxy; dismissLoadingDig applies the same check,
     * so the pair is safe to call either way.
     */
    private void showLoadingDig() {
        if (getActivityProxy() != null) {
            getActivityProxy().showLoadingDialog();
        }
    }

    private void dismissLoadingDig() {
        if (getActivityProxy() != null) {
            getActivityProxy().dismissLoadingDialog();
        }
    }

    /**
     * Account-module click event: page_position carries the short code passed by goGomeGold,
     * goCoupons or goBankCard, alongside a fixed page_name.
     */
    public void statistics(String position) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page_name", "我的账户模块");
        map.put("page_position", position);
        list.add(map);
        StatisticsUtil.onEvent(getContext(), "M000A030", list);
    }
}
