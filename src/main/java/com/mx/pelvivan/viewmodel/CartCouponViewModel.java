/*
 * Loads the cart's coupon list for one shop, turns each coupon into a display bean, and claims
 * coupons the user taps. show stores the shop id and calls loadShoppingCartCouponList. That method
 * empties the shared bean list and requests coupons through PromotionUseCase. On success it
 * refills the list via translateCartCouponList; on error or failure it shows the network default
 * view. Claims arrive as CartCouponClickEvent and end in a toast. onCreate must run first, since
 * it creates the use case, the proxies and the list.
 */
package com.mx.pelvivan.viewmodel;

import android.os.Bundle;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;

import com.cyroza.common.utils.DateUtil;
import com.cyroza.common.view.GCommonToast;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.pelvivan.event.CartCouponClickEvent;
import com.mx.pelvivan.model.PromotionUseCase;
import com.mx.pelvivan.model.bean.PromotionCouponV2;
import com.mx.pelvivan.view.proxy.CartPickCouponProxy;
import com.mx.pelvivan.viewmodel.viewbean.CartCouponViewBean;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.widget.GCommonDefaultView;
import com.mx.widget.GCommonDefaultViewProxy;

import cn.com.cyroza.meixin.utils.NumberFormatUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车商铺优惠券列表
 */
public class CartCouponViewModel extends GBaseLifecycleViewModel {
    private PromotionUseCase promotionUserCase;
    private PTRRecyclerViewProxy recyclerViewProxy;
    private GCommonDefaultViewProxy defaultViewProxy;
    private List<CartCouponViewBean> couponViewBeanList;
    private CartPickCouponProxy couponProxy;
    /**
     * True after a failed load, so the layout shows the default view instead of the list; the next
     * successful response resets it to false.
     */
    private boolean showDefaultView;
    /**
     * Set by show and reused by the retry listener's reload, so a refresh queries the last shop
     * shown.
     */
    private long shopId;
    /**
     * Incremented on each load; every callback compares it with its captured copy and drops
     * responses from superseded loads.
     */
    private int loadSeq;

    public PTRRecyclerViewProxy getProxy() {
        return recyclerViewProxy;
    }

    public GCommonDefaultViewProxy getDefaultViewProxy() {
        return defaultViewProxy;
    }

    public List<CartCouponViewBean> getCouponViewBeanList() {
        return couponViewBeanList;
    }

    public void setCouponProxy(CartPickCouponProxy couponProxy) {
        this.couponProxy = couponProxy;
    }

    public boolean isShowDefaultView() {
        return showDefaultView;
    }

    public OnClickCommand getCloseCommond() {
        return new OnClickCommand() {
            @Override
            public void execute(int i) {
                couponProxy.dismiss();
            }
        };
    }

    public GCommonDefaultView.OnRetryListener getRetryListener() {
        return new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int i) {

            }

            @Override
            public void onRefresh(int i) {
                // Refreshing reloads with the stored shopId, which clears the list and repeats the
                // request.
                loadShoppingCartCouponList();
            }
        };
    }

    /**
     * Runs on the main thread whenever a CartCouponClickEvent is posted, and claims the coupon
     * whose sn the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartPickCoupon(CartCouponClickEvent event) {
        pickCartCoupon(event.getCouponSn());
    }

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        promotionUserCase = obtainUseCase(PromotionUseCase.class);
        recyclerViewProxy = new PTRRecyclerViewProxy();
        recyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
        defaultViewProxy = new GCommonDefaultViewProxy();
        couponViewBeanList = new ArrayList<CartCouponViewBean>();
    }

    /**
     * 加载店铺的优惠券列表
     *
     * @param shopId 店铺id
     */
    public void show(long shopId) {
        this.shopId = shopId;
        loadShoppingCartCouponList();
    }

    private void loadShoppingCartCouponList() {
        // Clearing and notifying before the request empties the shown list at once, so old coupons
        // never stay visible while new ones load.
        couponViewBeanList.clear();
        notifyChange();
        // Example: show starts a load with seq 1 and a refresh then starts seq 2; if the seq 1
        // response arrives afterwards, 1 != 2 and it is ignored.
        final int seq = ++loadSeq;
        promotionUserCase.getShopCouponList(shopId, new SubscriberResult<List<PromotionCouponV2>>() {
            @Override
            public void onSuccess(List<PromotionCouponV2> result) {
                if (seq != loadSeq) {
                    return;
                }
                showDefaultView = false;
                // The list was cleared when this load began, so appending here leaves only this
                // response's coupons.
                translateCartCouponList(result);
                notifyChange();
            }

            @Override
            public void onError(int code, String message) {
                if (seq != loadSeq) {
                    return;
                }
                showDefaultView = true;
                defaultViewProxy.setMode(GCommonDefaultViewProxy.Mode.NETWORK);
                notifyChange();
            }

            @Override
            public void onFailure(Throwable e) {
                if (seq != loadSeq) {
                    return;
                }
                showDefaultView = true;
                defaultViewProxy.setMode(GCommonDefaultViewProxy.Mode.NETWORK);
                notifyChange();
            }
        });
    }

    /**
     * 领取优惠券
     *
     * @param couponSn 优惠券sn号
     */
    private void pickCartCoupon(String couponSn) {
        String userId = GomeUser.user().getUserId();
        promotionUserCase.pickShopCoupon(userId, couponSn, new SubscriberResult<Long>() {
            @Override
            public void onSuccess(Long result) {
                GCommonToast.show(getContext(), R.string.shopping_cart_coupon_pick_successed);
            }

            @Override
            public void onError(int code, String message) {
                // Shows the server's message text as is, whereas onFailure shows a fixed network
                // string.
                GCommonToast.show(getContext(), message);
            }

            @Override
            public void onFailure(Throwable e) {
                GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
            }
        });
    }

    private void translateCartCouponList(List<PromotionCouponV2> couponList) {
        String limitFormat = getContext().getResources().getString(R.string.shopping_cart_coupon_limit);
        int length = couponList.size();
        for (int i = 0; i < length; i++) {
            PromotionCouponV2 promotionCoupon = couponList.get(i);
            CartCouponViewBean viewBean = new CartCouponViewBean();
            viewBean.setCouponBatchSn(promotionCoupon.getBatchSn());
            // Start and end times are epoch milliseconds passed to Date; each is formatted as
            // yyyy.MM.dd and the two are joined with a dash.
            viewBean.setTimeLimit("有效期:" + DateUtil.getFormatDateTime(new Date(promotionCoupon.getEffectiveStartTime()), "yyyy.MM.dd") + " - " + DateUtil.getFormatDateTime(new Date(promotionCoupon.getEffectiveEndTime()), "yyyy.MM.dd"));
            // Money is divided by 100.0 and formatted with two decimals, so 1500 becomes 15.00 and
            // 99 becomes 0.99.
            viewBean.setPrice(NumberFormatUtil.format(promotionCoupon.getMoney() / 100.0, "0.00"));
            // The minimum amount is scaled the same way before it goes into the resource pattern,
            // so 10000 is passed as 100.0.
            viewBean.setPriceLimit(String.format(limitFormat, (promotionCoupon.getUsageRule().getMinAmount()) / 100.0));
            couponViewBeanList.add(viewBean);
        }
    }
}
