/*
 * Shows the user's account summary screen. Each time the screen resumes it fetches asset totals
 * into the balance, history balance, coupon and bank card views. Taps on each entry are routed to
 * their own screen, with a network toast where the check fails. The invite entries and the
 * coupon-center entry ask for login with a request code, and onActivityResult reopens the chosen
 * invite page afterwards. The open-shop entry chains three steps: a seller-entry status query,
 * then checkShopEntry fetching the user's shop record, then handleShopState picking a page or a
 * toast from the shop status.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.databinding.ActivityMineAccountBinding;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.MineService;
import cn.com.cyroza.meixin.api.service.SellerEnterService;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.mine.AccountInfoResponse;
import cn.com.cyroza.meixin.bean.mine.MainUserEntity;
import cn.com.cyroza.meixin.bean.shopping.VSellerEnterStatus;
import cn.com.cyroza.meixin.logic.seller.view.activity.MShopActivity;
import cn.com.cyroza.meixin.logic.seller.view.activity.MyShopActivity;
import cn.com.cyroza.meixin.ui.bradeno.activity.BradeNoMainActivity;
import cn.com.cyroza.meixin.ui.seller.shoplocated.apply.PopVerifying;
import cn.com.cyroza.meixin.ui.seller.shoplocated.apply.SetUpShopActivity;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.mx.framework2.view.DataBindingFactory;
import com.mx.tmp.common.view.ui.GBaseActivity;

import config.UrlConfig;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import org.cyroza.widget.GCommonTitleBar;

/**
 * The activity is both the click listener for every entry view and the title bar listener, so all
 * taps arrive in onClick or onClicked.
 */
public class MineAccountActivity extends GBaseActivity implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener {
    /**
     * Assigned in onCreate; the network callbacks write into it, so they rely on onCreate having
     * already run.
     */
    ActivityMineAccountBinding binding;

    /**
     * These are the request codes passed to requestLogin; onActivityResult matches
     * requestCodeFriend and requestCodeShop to reopen the matching invite page, so the values must
     * stay distinct.
     */
    private final int requestCodeFriend = 10;
    private final int requestCodeShop = 20;
    private final int requestCodeCoupon = 30;

    /**
     * Wires the title bar and the nine tappable entries to this activity; no data is loaded here
     * because onResume loads it, which also covers the first display.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingFactory.setContentView(this, R.layout.activity_mine_account);
        binding.titleBar.setListener(this);
        binding.layoutLookGomeDollar.setOnClickListener(this);
        binding.ivInviteFriendRegister.setOnClickListener(this);
        binding.ivOpenShopForCommission.setOnClickListener(this);
        binding.ivShareForRebate.setOnClickListener(this);
        binding.ivInviteFriendToOpenShop.setOnClickListener(this);
        binding.layoutMyRebate.setOnClickListener(this);
        binding.layoutCardManager.setOnClickListener(this);
        binding.layoutDiscountCoupon.setOnClickListener(this);
        binding.ivGetCouponCenter.setOnClickListener(this);
    }

    /**
     * Reloads the asset totals on every resume, so values changed on a sub-screen show when the
     * user returns; without network it only shows a toast and the views keep their previous text.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TelephoneUtil.isNetworkAvailable(this)) {
            GCommonToast.show(this, R.string.comm_request_network_unavaliable);
        } else {

            Call<AccountInfoResponse> call = ServiceFactory.getInstance()
                    .createService(MineService.class)
                    .getUserAssetsInfo();
            // The loading dialog is shown before the request is queued, and each of the three
            // callbacks dismisses it, whether the call succeeds, returns an error code or fails
            // outright.
            showLoadingDialog();
            call.enqueue(new ApiCallback<AccountInfoResponse>() {
                @Override
                protected final void onSuccess(Response<AccountInfoResponse> res, Retrofit info) {
                    dismissLoadingDialog();
                    // A missing body or data leaves all four views unchanged; each field is also
                    // checked on its own below, so a partial response updates only the fields it
                    // carries.
                    if (res.body() != null && res.body().getData() != null) {
                        AccountInfoResponse.AccountInfoBean data = res.body().getData();
                        if (data.getGomeMoneyAmount() != null) {
                            binding.tvGomeDollarBalance.setText(data.getGomeMoneyAmount().getYuanFormat(2));
                        }
                        if (data.getHistoryGomeMoneyAmount() != null) {
                            // A zero history amount blanks the view instead of showing a formatted
                            // zero; any other value goes through getYuanFormat(2).
                            if (data.getHistoryGomeMoneyAmount().getValue() == 0) {
                                binding.tvHistoryGomeDollar.setText("");
                            } else {
                                binding.tvHistoryGomeDollar.setText(data.getHistoryGomeMoneyAmount().getYuanFormat(2));
                            }
                        }
                        if (data.getCoupon() != null) {
                            // Counts follow the same rule: zero gives empty text, otherwise the
                            // count plus a suffix, e.g. 3 coupons show as 3张可用 and 2 bank cards as
                            // 2张.
                            if (data.getCoupon().getCount() == 0) {
                                binding.tvCouponCount.setText("");
                            } else {
                                binding.tvCouponCount.setText(data.getCoupon().getCount() + "张可用");
                            }
                        }
                        if (data.getBankCard() != null) {
                            if (data.getBankCard().getCount() == 0) {
                                binding.tvBankCardCount.setText("");
                            } else {
                                binding.tvBankCardCount.setText(data.getBankCard().getCount() + "张");
                            }
                        }
                    }
                }

                @Override
                protected final void onError(int rspCd, String rspInfo, Retrofit info) {
                    dismissLoadingDialog();
                }

                @Override
                public final void onFailure(Throwable t) {
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Dispatches on the view id; each case opens a screen, asks for login, or, for the open-shop
     * entry, starts the asynchronous shop status chain. Cases with a network check return early
     * after the toast, so nothing opens offline.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_look_gome_dollar:
                if (!TelephoneUtil.isNetworkAvailable(mContext)) {
                    GCommonToast.show(mContext, getResources().getString(R.string.comm_request_network_unavaliable));
                    return;
                }
                startActivity(new Intent(mContext, MineAccountGomeDollarActivity.class));
                break;
            // When logged in, stores generalizeType 1 in AppShare before opening the
            // invite-friends page; otherwise login is requested with requestCodeFriend, and
            // onActivityResult opens the page once login returns RESULT_OK.
            case R.id.iv_invite_friend_register:
                if (GomeUser.user().isLogined()) {
                    AppShare.set("generalizeType",1);
                    MineRecordWebViewActivity.start(mContext, UrlConfig.inviteFriendUrl, "邀请好友", true);
                } else {
                    GomeUser.user().requestLogin(this, requestCodeFriend);
                }
                break;
            // This entry opens its screen directly, with neither a network nor a login check.
            case R.id.iv_share_for_rebate:
                startActivity(new Intent(this, BradeNoMainActivity.class));
                break;
            case R.id.iv_open_shop_for_commission:
                //商家招商状态查询
                Call<VSellerEnterStatus> call1 = ServiceFactory.getInstance()
                        .createService(SellerEnterService.class)
                        .getSellerEnterStatus();

                // The call is built before the network check but only queued when the network is
                // available. On success the status picks the next step: 0 and 3 go to
                // checkShopEntry with that status, 1 and 2 open the verifying page, and any other
                // value does nothing.
                if (PhoneStatusUtils.isNetAvailable(mContext)) {
                    call1.enqueue(new ApiCallback<VSellerEnterStatus>() {
                        @Override
                        protected void onSuccess(Response<VSellerEnterStatus> response, Retrofit retrofit) {
                            dismissLoadingDialog();
                            // All four checks must hold before the status is read; otherwise the
                            // response message is shown as a toast.
                            if (response != null && response.body() != null && response.isSuccess() && response.body().getData() != null) {
                                int statusflag = response.body().getData().getStatus();
                                switch (statusflag) {
                                    case 0:
                                        checkShopEntry(0);
                                        break;
                                    case 1:
                                        startActivity(new Intent(mContext, PopVerifying.class).putExtra("fromClassName", "ShopStateBaseFragment"));
                                        break;
                                    case 2:
                                        startActivity(new Intent(mContext, PopVerifying.class).putExtra("fromClassName", "ShopStateBaseFragment"));
                                        break;
                                    case 3:
                                        checkShopEntry(3);
                                        break;
                                }
                            } else {
                                dismissLoadingDialog();
                                GCommonToast.show(mContext, response.message());
                            }
                        }

                        @Override
                        protected void onError(int code, String message, Retrofit retrofit) {
                            dismissLoadingDialog();
                            // Error code 422 gets a fixed message asking for non-empty parameters;
                            // every other code shows the server's message.
                            if (code == 422) {
                                GCommonToast.show(mContext, "参数不能为空！");
                            } else {
                                GCommonToast.show(mContext, message);
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            dismissLoadingDialog();
                        }
                    });
                } else {
                    GCommonToast.show(mContext, R.string.comm_request_network_unavaliable);
                    dismissLoadingDialog();
                }
                break;
            // Follows the friend-invite pattern, but with generalizeType 2, the seller invite page
            // and requestCodeShop.
            case R.id.iv_invite_friend_to_open_shop:
                if (GomeUser.user().isLogined()) {
                    AppShare.set("generalizeType",2);
                    MineRecordWebViewActivity.start(mContext, UrlConfig.inviteSellerUrl, "邀请商家", true);
                } else {
                    GomeUser.user().requestLogin(this, requestCodeShop);
                }
                break;
            case R.id.layout_my_rebate:
                if (!TelephoneUtil.isNetworkAvailable(mContext)) {
                    GCommonToast.show(mContext, R.string.comm_request_network_unavaliable);
                    return;
                }
                Intent intentRebate = new Intent(mContext, MineAccountRebateH5Activity.class);
                intentRebate.putExtra("url", UrlConfig.rebateUrl);
                startActivity(intentRebate);
                break;
            case R.id.layout_card_manager:
                if (!TelephoneUtil.isNetworkAvailable(mContext)) {
                    GCommonToast.show(mContext, R.string.comm_request_network_unavaliable);
                    return;
                }
                startActivity(new Intent(mContext, MineBankCardManagerActivity.class));
                break;
            case R.id.layout_discount_coupon:
                if (!TelephoneUtil.isNetworkAvailable(mContext)) {
                    GCommonToast.show(mContext, R.string.comm_request_network_unavaliable);
                    return;
                }
                Intent intentRedPacket = new Intent(mContext, MineAccountRedPacketH5Activity.class);
                intentRedPacket.putExtra("url", UrlConfig.redPacketUrl);
                startActivity(intentRedPacket);
                break;
            // The network is checked before login, so an offline user sees the network toast and
            // is not sent to log in; once logged in it opens the same page and URL as the coupon
            // entry above.
            case R.id.iv_get_coupon_center:
                if (!TelephoneUtil.isNetworkAvailable(mContext)) {
                    GCommonToast.show(mContext, getResources().getString(R.string.comm_request_network_unavaliable));
                    return;
                }
                if (GomeUser.user().isLogined()) {
                    Intent intentGome1 = new Intent(mContext, MineAccountRedPacketH5Activity.class);
                    intentGome1.putExtra("url", UrlConfig.redPacketUrl);
                    startActivity(intentGome1);
                } else {
                    GomeUser.user().requestLogin(this, requestCodeCoupon);
                }
                break;
        }
    }

    /**
     * Only RESULT_OK results are acted on, so a cancelled login opens nothing. The two invite
     * codes reopen their pages with the same generalizeType that onClick sets. Any other request
     * code falls into default and is ignored, for example the code 2 used for the shop setup page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case requestCodeFriend:
                    AppShare.set("generalizeType",1);
                    MineRecordWebViewActivity.start(mContext, UrlConfig.inviteFriendUrl, "邀请好友", false);
                    break;
                case requestCodeShop:
                    AppShare.set("generalizeType",2);
                    MineRecordWebViewActivity.start(mContext, UrlConfig.inviteSellerUrl, "邀请商家", true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 检查入驻状态
     *
     * @param enterStatus 商家入驻状态
     */
    public final void checkShopEntry(final int enterStatus) {
        // Fetches the user's main info and decides from its shop record, using the enterStatus
        // from onClick (0 or 3). For 0, a missing shop or a type other than mShop opens shop setup
        // for result; an mShop goes to handleShopState as source page 1. For 3, a missing shop
        // stops here; an xpop shop is source page 2, any other type source page 1.
        ServiceFactory.getInstance().createService(MineService.class).getMainInfo().enqueue(new ApiCallback<MainUserEntity>() {
            @Override
            protected void onSuccess(Response<MainUserEntity> apiResponse, Retrofit requestInfo) {
                if (enterStatus == 0) {
                    if (apiResponse.body().data.shop == null || !("mShop".equals(apiResponse.body().data.shop.getType()))) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, SetUpShopActivity.class);
                        startActivityForResult(intent, 2);
                    } else {
                        handleShopState(MineAccountActivity.this, 1, apiResponse.body().data.shop.getStatus(), apiResponse.body().data.shop.getId());
                    }
                } else {
                    if (apiResponse.body().data.shop == null) {
                        return;
                    }
                    if ("xpop".equals(apiResponse.body().data.shop.getType())) {
                        handleShopState(MineAccountActivity.this, 2, apiResponse.body().data.shop.getStatus(), apiResponse.body().data.shop.getId());
                    } else {
                        handleShopState(MineAccountActivity.this, 1, apiResponse.body().data.shop.getStatus(), apiResponse.body().data.shop.getId());
                    }
                }

            }

            @Override
            protected void onError(int rspCd, String rspInfo, Retrofit info) {
                // Errors show the server message as a toast; this callback does not touch the
                // loading dialog.
                GCommonToast.show(mContext, rspInfo);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * 根据店铺状态打开店铺页面或给出提示
     *
     * @param sourcePage 2 为 xpop 店铺，其余为 1
     * @param shopStatus 店铺状态
     */
    static void handleShopState(MineAccountActivity mineAccountActivity, int sourcePage, int shopStatus, long shopId) {
        // Static and given the activity explicitly, so it uses that activity's context and
        // startActivity. Example: status 0, source page 1 and shop id 123 store 123 under storeid
        // in AppShare, read it back, and open the base URL plus shop/index?shopId=123. With source
        // page 2 it opens MyShopActivity instead.
        Intent intent ;
        switch (shopStatus) {
            case 0:
                // The id is written to AppShare and then read back with a default of 0, so the URL
                // is built from the stored value.
                AppShare.set("storeid", shopId);
                Long storeId = AppShare.get("storeid", 0L);
                if (sourcePage == 1) {
                    String mURL = UrlConfig.getBaseUrl();
                    MShopActivity.start(mineAccountActivity.mContext, mURL + "shop/index?shopId=" + storeId);
                } else {
                    intent = new Intent();
                    intent.setClass(mineAccountActivity.mContext, MyShopActivity.class);
                    mineAccountActivity.startActivity(intent);
                }
                break;
            // Status 1 depends on the source: page 1 only gets a frozen-shop toast, while page 2
            // still opens MyShopActivity.
            case 1:
                if (sourcePage == 1) {
                    GCommonToast.show(mineAccountActivity.mContext, "您的店铺已被冻结，请联系客服人员");
                } else {
                    intent = new Intent();
                    intent.setClass(mineAccountActivity.mContext, MyShopActivity.class);
                    mineAccountActivity.startActivity(intent);
                }
                break;
            // Statuses 2 and 3 open the verifying page whatever the source page.
            case 2:
                mineAccountActivity.startActivity(new Intent(mineAccountActivity.mContext, PopVerifying.class).putExtra("fromClassName", "ShopStateBaseFragment"));
                break;
            case 3:
                mineAccountActivity.startActivity(new Intent(mineAccountActivity.mContext, PopVerifying.class).putExtra("fromClassName", "ShopStateBaseFragment"));
                break;
            // Statuses 5 and 4 act only for source page 2, with a closed-shop toast or
            // MyShopActivity. For source page 1 they do nothing, and neither does any status not
            // listed here.
            case 5:
                if (sourcePage != 1) {
                    GCommonToast.show(mineAccountActivity.mContext, "您的店铺已经被关闭");
                }
                break;

            case 4:
                if (sourcePage != 1) {
                    intent = new Intent();
                    intent.setClass(mineAccountActivity.mContext, MyShopActivity.class);
                    mineAccountActivity.startActivity(intent);
                }
                break;
        }
    }

    /**
     * Only the left title button is handled, and it closes the screen; other title bar actions are
     * ignored.
     */
    @Override
    public void onClicked(View v, int what, String extra) {
        switch (what) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                finish();
                break;
        }
    }
}
