/*
 * Drives the circle home action bar from events posted while the page scrolls and is pulled. A
 * scroll event recomputes a background alpha and switches the icons, search background and text
 * color between a white set and a dark set. It also decides whether the "more circles" button
 * shows, then calls notifyChange so bound views reread every getter. Pull and reset events fade
 * the search bar out and back in with a 300 ms animator, guarded by isRest so each change of state
 * fades only once. The click command sends taps to screens, events or a login-gated group-creation
 * check, and setPopupWindowProxy must be called before the add button or its menu items are
 * tapped.
 */
package com.mx.velrivex.viewmodel;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.mine.activity.MineShareProductActivity;
import cn.com.cyroza.meixin.utils.StatisticsUtil;
import cn.com.cyroza.meixin.zxing.activity.CaptureActivity;

import com.cyroza.fxbim.ui.activity.IMSearchActivity;
import com.mx.velrivex.event.GotoStartPublishTopicEvent;
import com.mx.velrivex.event.OnCircleHomePullEvent;
import com.mx.velrivex.event.OnCircleHomeResetEvent;
import com.mx.velrivex.event.OnCircleHomeScrollEvent;
import com.mx.velrivex.legacy.view.ui.activity.GroupCreateActivity;
import com.mx.velrivex.legacy.view.ui.activity.GroupSquareActivity;
import com.mx.velrivex.model.CircleHomeUseCase;
import com.mx.velrivex.model.bean.CheckCircleNumsBean;
import com.mx.draterix.xpop.viewmodel.proxy.PopupWindowProxy;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.viewmodel.LifecycleState;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.router.Router;
import com.mx.tmp.common.view.ui.ActivityProxy;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.tmp.common.viewmodel.SimpleLoginDependCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Desc:圈子首页actionbarviewmodel
 */

public class CircleHomeActionBarViewModel extends GBaseLifecycleViewModel {
    /**
     * Background opacity of the bar: 0 at or above the top of the page, rising to 1 once the
     * scroll offset covers the header height.
     */
    private float searchBgAlpha = 1.0f;

    /**
     * True while the search bar is shown at rest; a pull sets it false and a reset sets it true,
     * so repeated events of the same kind start no new animation.
     */
    private boolean isRest = true;
    /**
     * Current opacity of the search bar, written by each animator frame and read through the
     * bindable getter.
     */
    private float searchBarAlpha = 1.0f;

    private PopupWindowProxy popupWindowProxy;

    /**
     * The resource ids start on the dark set, the same set the scroll handler picks once
     * searchBgAlpha reaches 0.5.
     */
    @DrawableRes
    private int scanRes = R.drawable.circle_scane_code_black;

    @DrawableRes
    private int addActionRes = R.drawable.circle_add_black;

    @DrawableRes
    private int searchIconRes = R.drawable.circle_search_small_gray;

    @DrawableRes
    private int searchBgRes = R.drawable.shape_circle_search_normal;

    @ColorRes
    private int searchTxtColor = com.mx.pay.R.color.nearby_text_gray;

    /**
     * Set by each scroll event to whether the offset has reached the page height carried by that
     * event.
     */
    private boolean isMoreCircleVisible;


    public void setPopupWindowProxy(PopupWindowProxy popupWindowProxy) {
        this.popupWindowProxy = popupWindowProxy;
    }

    @Bindable
    public float getSearchBarAlpha() {
        return searchBarAlpha;
    }

    /**
     * These getters look up the stored resource ids against the current context on each call, so
     * they need a context and reflect the ids set by the last scroll event.
     */
    public Drawable getScanRes() {
        return getContext().getResources().getDrawable(scanRes);
    }

    public Drawable getAddActionRes() {
        return getContext().getResources().getDrawable(addActionRes);
    }

    public Drawable getSearchIconRes() {
        return getContext().getResources().getDrawable(searchIconRes);
    }

    public Drawable getSearchBgRes() {
        return getContext().getResources().getDrawable(searchBgRes);
    }

    public int getSearchTxtColor() {
        return getContext().getResources().getColor(searchTxtColor);
    }

    public boolean isMoreCircleVisible() {
        return isMoreCircleVisible;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void recieveCirleHomeSrollEvent(OnCircleHomeScrollEvent event) {
        float scrollOffset = event.getScrollOffset();
        float circleHomeHeaderHeight = event.getCircleHomeHeaderHeight();
        float circleHomeHeight = event.getCircleHomeHeight();

        // At or above the top (an offset of 0 or less), the bar becomes fully transparent, with
        // white icons, a see-through search background and white text.
        if (scrollOffset <= 0) {
            searchBgAlpha = 0.0f;
            scanRes = R.drawable.circle_scane_code_white;
            addActionRes = R.drawable.circle_add_white;
            searchIconRes = R.drawable.circle_search_small_white;
            searchBgRes = R.drawable.shape_circle_search_translate;
            searchTxtColor = com.mx.pay.R.color.white;
        } else {
            // The alpha is the share of the header scrolled past. With a header height of 400, an
            // offset of 100 gives 1 - 300 / 400 = 0.25 and 300 gives 0.75. At 600 the result would
            // be 1.5, so it is clamped to 1 below.
            searchBgAlpha = 1 - (circleHomeHeaderHeight - scrollOffset) / circleHomeHeaderHeight;
            if (searchBgAlpha >= 1) {
                searchBgAlpha = 1;
            }
            // Below 0.5 the resources keep whatever the previous event set. Scrolling back from
            // 0.75 to 0.25 keeps the dark set, because only an offset at or below 0 restores the
            // white set.
            if (searchBgAlpha >= 0.5f) {
                scanRes = R.drawable.circle_scane_code_black;
                addActionRes = R.drawable.circle_add_black;
                searchIconRes = R.drawable.circle_search_small_gray;
                searchBgRes = R.drawable.shape_circle_search_normal;
                searchTxtColor = com.mx.pay.R.color.nearby_text_gray;
            }
        }

        // For example, an offset of 1200 with a page height of 1000 shows the button, and an
        // offset of 900 hides it.
        isMoreCircleVisible = scrollOffset >= circleHomeHeight;
        new StringBuilder("top=").append(scrollOffset).append("searchBgAlpha=").append(searchBgAlpha).append(" isMoreCircleVisible").append(isMoreCircleVisible);


        // The whole object is notified because several getters change together.
        notifyChange();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void recieveCirleHomePullEvent(OnCircleHomePullEvent event) {
        // Only the first pull after a reset starts the fade from 1 to 0.
        if (isRest) {
            isRest = false;
            showOrHideTitleBar(1, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void recieveCirleHomeResetEvent(OnCircleHomeResetEvent event) {
        // Only the first reset after a pull fades the bar back from 0 to 1.
        if (!isRest) {
            isRest = true;
            showOrHideTitleBar(0, 1);
        }
    }

    public float getSearchBgAlpha() {
        return searchBgAlpha;
    }


    /**
     * Each call returns a new command that matches the clicked view's id; ids not listed do
     * nothing.
     */
    public OnClickCommand getClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int viewId) {
                switch (viewId) {
                    case R.id.iv_circle_scane:
                        CaptureActivity.launch(getContext());
                        break;
                    case R.id.rl_im_search:
                        startActivity(new Intent(getContext(), IMSearchActivity.class));
                        break;
                    case R.id.iv_circle_add:
                        // The add button opens the popup menu whose items are the tv_circle_*
                        // cases below, and each of those cases closes the menu first.
                        popupWindowProxy.showAsDropDown();
                        break;
                    case R.id.iv_more_wonder_circle:
                        findMoreCirlcle();
                        break;
                    case R.id.tv_circle_product:
                        popupWindowProxy.dismiss();
                        // dependOnLogin calls onLogin with the signed-in user, and the
                        // product-share screen opens from that callback.
                        dependOnLogin(new SimpleLoginDependCallback() {
                            @Override
                            public void onLogin(GomeUser user) {
                                startActivity(new Intent(getContext(), MineShareProductActivity.class));
                            }
                        });
                        break;
                    case R.id.tv_circle_topic:
                        popupWindowProxy.dismiss();
                        // Topic publishing is handed to whoever handles the posted event, with no
                        // login check here.
                        postEvent(new GotoStartPublishTopicEvent());
                        break;
                    case R.id.tv_circle_friend: {
                        popupWindowProxy.dismiss();
                        dependOnLogin(new SimpleLoginDependCallback() {
                            @Override
                            public void onLogin(GomeUser user) {
                                // Routes by uri to the add-friend screen, with this view model as
                                // the source.
                                Router.getDefault().newRoute().uri("user/addFriendsOpen").from(CircleHomeActionBarViewModel.this).buildAndRoute();
                            }
                        });
                        break;
                    }
                    case R.id.tv_circle_group:
                        popupWindowProxy.dismiss();
                        dependOnLogin(new SimpleLoginDependCallback() {
                            @Override
                            public void onLogin(GomeUser user) {
                                checkCreateGroup();
                            }
                        });
                        break;
                }
            }
        };
    }

    /**
     * 去圈子广场
     */
    private void findMoreCirlcle() {
        // Without a context nothing happens, not even the statistics event.
        if (getContext() != null) {
            statistics();

            getContext().startActivity(new Intent(getContext(), GroupSquareActivity.class));
        }
    }

    /**
     * Sends a single statistics event whose list holds one map naming the clicked button.
     */
    private void statistics() {
        ArrayList<HashMap<String, String>> map = new ArrayList<>();
        HashMap<String, String> m = new HashMap<>();
        m.put("page_name", "发现更多圈子按钮点击");
        map.add(m);
        StatisticsUtil.onEvent(getContext(), "B000A057",
                map);
    }

    /**
     * Animates searchBarAlpha from 'from' to 'to' over 300 ms and notifies that one binding on
     * every frame. Each call starts its own animator.
     */
    private void showOrHideTitleBar(float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedValue = (float) valueAnimator.getAnimatedValue();
                searchBarAlpha = animatedValue;
                // data binding id of searchBarAlpha
                notifyPropertyChanged(41);
            }
        });
        animator.start();
    }

    /**
     * Asks the use case how many circles the user owns and opens group creation only when the
     * count is below 5.
     */
    private void checkCreateGroup() {
        obtainUseCase(CircleHomeUseCase.class).checkOwnedCircleNums(new SubscriberResult<CheckCircleNumsBean>() {
            @Override
            public void onSuccess(CheckCircleNumsBean checkCircleNumsBean) {
                // A quantity of 4 opens the create screen, while 5, or a response without data,
                // shows the limit toast.
                if ((checkCircleNumsBean.getData() != null) && (checkCircleNumsBean.getData().getQuantity() < 5)) {
                    // The screen opens only while the lifecycle value is below Stopped, so a
                    // result that arrives after the page stops opens nothing.
                    if (getLifecycleState().getValue() < LifecycleState.Stopped.getValue()) {
                        startActivity(new Intent(getContext(), GroupCreateActivity.class));
                    }
                } else {
                    showToast(R.string.im_cannot_create_more_group);
                }
            }

            @Override
            public void onError(int code, String desc) {
                // Code 403 shows the same limit message as a full quota; any other code shows the
                // server's description.
                if (403 == code) {
                    showToast(R.string.im_cannot_create_more_group);
                } else {
                    showToast(desc);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // A request that fails outright shows the generic network-unavailable message.
                showToast(R.string.comm_request_network_unavaliable);
            }
        });
    }

    /**
     * Both toast helpers do nothing when no activity proxy is attached.
     */
    private void showToast(@StringRes int textRes) {
        ActivityProxy activityProxy = getActivityProxy();
        if (null != activityProxy) {
            activityProxy.showToast(getContext().getString(textRes));
        }
    }

    private void showToast(String text) {
        ActivityProxy activityProxy = getActivityProxy();
        if (null != activityProxy) {
            activityProxy.showToast(text);
        }
    }

}
