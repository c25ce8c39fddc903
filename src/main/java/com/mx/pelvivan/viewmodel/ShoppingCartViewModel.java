/*
 * Drives a data-bound shopping-cart screen. It turns the use case's cart map, collected products
 * and recommended products into three row lists, and getCartViewBeanList joins them in that order
 * for one recycler view. Loading is chained: requestShoppingCartList fetches the cart, can then
 * call loadCollectProductList, which can then load recommendation page one, and each step goes on
 * even when the one before it fails. Row clicks arrive as event-bus events on the main thread and
 * are dropped when they come from another cart page. Edit mode swaps the price and submit controls
 * for delete and collect actions, and the footer totals, select-all state and pull mode are
 * recomputed whenever rows are rebuilt.
 */
package com.mx.pelvivan.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.Bindable;
import android.os.Bundle;
import android.view.View;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponseV2;
import cn.com.cyroza.meixin.api.service.ShoppingService;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.shopping.AddressInfo;
import cn.com.cyroza.meixin.bean.shopping.OrderDivisionItemV2;
import cn.com.cyroza.meixin.bean.shopping.ProductCollectBodyV2;
import cn.com.cyroza.meixin.bean.shopping.ProductCollectResponseV2;
import cn.com.cyroza.meixin.bean.shopping.ProductSkuV2;
import cn.com.cyroza.meixin.bean.shopping.ProductV2;
import cn.com.cyroza.meixin.logic.shopdetail.beautiful.view.ShopDetailBeautyActivity;
import cn.com.cyroza.meixin.ui.MainActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MineFavoritesActivity;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;
import cn.com.cyroza.meixin.ui.shopping.dialog.ProductSkuDialog;
import cn.com.cyroza.meixin.ui.shopping.dialog.SkuDetailCallback;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.utils.AppDebug;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.mx.engine.utils.ListUtils;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.framework2.viewmodel.command.OnLoadMoreCommand;
import com.mx.framework2.viewmodel.command.OnStartRefreshingCommand;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivity;
import com.mx.talrovo.model.ProductUseCase;
import com.mx.talrovo.viewmodel.viewbean.SimpleProduct;
import com.mx.draterix.xpop.view.ui.ShopDetailActivity;
import com.mx.engine.event.EventProxy;
import com.mx.pelvivan.event.AddToCartClickEvent;
import com.mx.pelvivan.event.CartCollectClickEvent;
import com.mx.pelvivan.event.CartCollectMoreClickEvent;
import com.mx.pelvivan.event.CartDataChangedEvent;
import com.mx.pelvivan.event.CartRecommandClickEvent;
import com.mx.pelvivan.event.CartRefreshClickEvent;
import com.mx.pelvivan.event.CartRetryClickEvent;
import com.mx.pelvivan.event.ShopCheckChangeEvent;
import com.mx.pelvivan.event.ShopClickEvent;
import com.mx.pelvivan.event.ShopCouponClickEvent;
import com.mx.pelvivan.event.SkuCheckChangeEvent;
import com.mx.pelvivan.event.SkuClickEvent;
import com.mx.pelvivan.event.SkuDeleteEvent;
import com.mx.pelvivan.event.SkuQuantityChangedEvent;
import com.mx.pelvivan.event.SkuQuantityEditEvent;
import com.mx.pelvivan.model.ShoppingCartUseCase;
import com.mx.pelvivan.model.bean.CollectProductV2;
import com.mx.pelvivan.model.bean.ShoppingCartItemV2;
import com.mx.pelvivan.view.proxy.CartPickCouponProxy;
import com.mx.pelvivan.view.proxy.CartSkuQuantityProxy;
import com.mx.pelvivan.viewmodel.viewbean.CartBaseViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartCollectBaseViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartCollectHeaderViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartCollectItemMoreViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartCollectItemViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartCollectRecyclerViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartCollectViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartEmptyViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartRecommandBaseViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartRecommandChildViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartRecommandFooterViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartRecommandHeaderViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartRecommandViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartShopViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartSkuViewBean;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.tmp.common.viewmodel.SimpleLoginDependCallback;
import com.mx.widget.GCommonDefaultViewProxy;
import com.mx.widget.GCommonDialog;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onCreate must run before any other member is used, because it creates the four row lists and the
 * list proxy that nearly every method dereferences.
 */
public class ShoppingCartViewModel extends GBaseLifecycleViewModel {

    /**
     * Starts in TOP mode. translateRecommondProductList later switches it among TOP, BOTTOM, BOTH
     * and NONE, depending on the cart rows, edit mode and the recommendation count.
     */
    private PTRRecyclerViewProxy recyclerViewProxy;
    /**
     * Set by the view through setCouponProxy. onShowCouponPickDialog calls it directly, so it must
     * be set before a shop's coupon row can be clicked.
     */
    private CartPickCouponProxy couponDialogProxy;
    private CartSkuQuantityProxy skuQuantityProxy;
    /**
     * One instance is shared by every CartEmptyViewBean this class creates. Its mode, CUSTOM or
     * NETWORK, decides which empty state the cart section shows.
     */
    private GCommonDefaultViewProxy defaultViewProxy;
    /**
     * Held in a field rather than a local, so the delivery-address callback acts on whichever
     * dialog the latest AddToCartClickEvent created.
     */
    private ProductSkuDialog skuSelectDialog;
    /**
     * Output list for the binding. Its contents are replaced on every getCartViewBeanList call, so
     * it only ever holds the latest concatenation.
     */
    private List<CartBaseViewBean> cartViewBeanList;
    /**
     * Cart section: each shop row is followed by its SKU rows. It holds a single CartEmptyViewBean
     * instead when the cart is empty or failed to load.
     */
    private List<CartBaseViewBean> skuViewBeanList;
    /**
     * Collect section: empty, or a header plus either up to two full-width rows or one horizontal
     * strip bean.
     */
    private List<CartCollectBaseViewBean> collectViewBeanList;
    /**
     * Recommendation section: a header, then rows holding two products each, and a footer row only
     * when no further page is expected.
     */
    private List<CartRecommandBaseViewBean> recommandViewBeanList;

    /**
     * Holds the cached cart map, collected list and recommendation list. onResume and
     * onDataChanged render from this cache without a request.
     */
    private ShoppingCartUseCase shoppingCartUserCase;

    /**
     * Stays true until the first cart response arrives. onResume sets it from whether the use case
     * has already loaded a cart list.
     */
    private boolean showLoading = true;
    private boolean showBottomView = false;
    private boolean editMode = false;
    private boolean showEditText = false;

    /**
     * Both select-all flags are derived in updateShoppingCartBottomView from the shops' select
     * status, and they are reset when edit mode changes.
     */
    private boolean allSelect = false;
    private boolean allSelectEnable = true;
    private boolean showEditDelete = false;
    private boolean showOrderSubmit = true;
    private boolean showTotalPrice = true;
    private boolean showTotalPriceLabel = true;
    private boolean showDeliveryFeeHint = true;
    /**
     * Both footer texts are formatted from string resources. The price text is built from an
     * integer total divided by 100.
     */
    private String orderSubmitText;
    private String totalPriceText;
    /**
     * Last recommendation page that loaded. Only a successful load of a page above 1 advances it,
     * so a failed load-more asks for the same page again.
     */
    private int recommandPageNum = 1;
    /**
     * Set to 0 for page 1, otherwise to the cached list size just before the request. The new
     * result size is compared with it to decide whether load-more stays on.
     */
    private int lastTotalRecommandProductSize;

    @Bindable
    public boolean isAllSelect() {
        return allSelect;
    }

    public boolean isAllSelectEnable() {
        return allSelectEnable;
    }

    public boolean isShowEditDelete() {
        return showEditDelete;
    }

    public boolean isShowOrderSubmit() {
        return showOrderSubmit;
    }

    public boolean isShowTotalPrice() {
        return showTotalPrice;
    }

    public boolean isShowTotalPriceLabel() {
        return showTotalPriceLabel;
    }

    public boolean isShowDeliveryFeeHint() {
        return showDeliveryFeeHint;
    }

    public String getOrderSubmitText() {
        return orderSubmitText;
    }

    public String getTotalPriceText() {
        return totalPriceText;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public boolean isShowBottomView() {
        return showBottomView;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isShowEditText() {
        return showEditText;
    }

    @Bindable
    public List<CartBaseViewBean> getCartViewBeanList() {
        // Rebuilds the shared list in a fixed order on each read: cart rows, then collected rows,
        // then recommended rows. A section rebuild therefore only has to notify the binding to
        // reorder everything.
        cartViewBeanList.clear();
        cartViewBeanList.addAll(skuViewBeanList);
        cartViewBeanList.addAll(collectViewBeanList);
        cartViewBeanList.addAll(recommandViewBeanList);
        return cartViewBeanList;
    }

    public PTRRecyclerViewProxy getProxy() {
        // Logs the current pull mode each time the binding reads the proxy, which helps follow the
        // mode switches made elsewhere.
        AppDebug.d("ShoppingCartRecyclerViewProxy", "mode:" + recyclerViewProxy.getPtrMode().name());
        return recyclerViewProxy;
    }

    public void setCouponProxy(CartPickCouponProxy proxy) {
        couponDialogProxy = proxy;
    }

    /**
     * Must be set before a quantity field can be edited, because onSkuQuantityEdit calls this
     * proxy without checking it.
     */
    public void setSkuQuantityProxy(CartSkuQuantityProxy proxy) {
        skuQuantityProxy = proxy;

    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);

        // TOP allows pull-down refresh only. Load-more is turned on later, once recommendations
        // are loaded.
        recyclerViewProxy = new PTRRecyclerViewProxy();
        recyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.TOP);
        recyclerViewProxy.setOnStartRefreshingCommand(refreshingCommand);
        recyclerViewProxy.setOnLoadMoreCommand(loadMoreCommand);

        defaultViewProxy = new GCommonDefaultViewProxy();
        // Starts the footer at zero items and zero price before any cart data arrives.
        orderSubmitText = String.format(getContext().getString(R.string.shopping_cart_pay), 0);
        totalPriceText = String.format(getContext().getString(R.string.shopping_price), 0f);

        notifyChange();

        // The four row lists are created after the use case. Every translate and getter method
        // depends on them existing.
        shoppingCartUserCase = obtainUseCase(ShoppingCartUseCase.class);
        cartViewBeanList = new ArrayList<>();
        skuViewBeanList = new ArrayList<>();
        collectViewBeanList = new ArrayList<>();
        recommandViewBeanList = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back while in edit mode drops edit mode. It then refetches the cart with a
        // blocking dialog and the full collect and recommend chain.
        if (editMode) {
            exitEditMode();

            requestShoppingCartList(true, true);
        } else {
            // Clears select-all first. translateCartItemList just below recomputes it from the
            // cached shops through updateShoppingCartBottomView.
            allSelect = false;
            notifyPropertyChanged(1);

            // The loading state is shown only when the use case has never loaded a cart list.
            showLoading = !shoppingCartUserCase.isLoadShoppingCartList();
            // Renders the cached data at once, so the page is not blank while the silent refresh
            // below runs.
            translateCartItemList(shoppingCartUserCase.getShoppingCartItemMap());
            translateCollectProductList(shoppingCartUserCase.getCollectProductList());
            translateRecommondProductList(shoppingCartUserCase.getRecommondProductList());

            requestShoppingCartList(false, true);
        }
    }

    public OnClickCommand onAllCheckClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // Flips the local flag and sends it to the use case. The rows are not rebuilt
                // here, and updateShoppingCartBottomView recomputes the flag the next time the
                // cart is translated.
                allSelect = !allSelect;
                shoppingCartUserCase.updateAllSkuCheckStatus(allSelect);
            }
        };
    }

    /**
     * Collects the ids of checked SKU rows. Only CartSkuViewBean rows in skuViewBeanList are
     * read; shop and empty-view rows are skipped. Once confirmed, the rows move to the favourites.
     */
    public OnClickCommand onEditCollectClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // Two parallel lists: ids for the later delete request, and the rows whose product
                // and mshop ids the collect requests need.
                final List<String> deleteIds = new ArrayList<>();
                final List<CartSkuViewBean> collectList = new ArrayList<>();
                for (CartBaseViewBean itemViewBean : skuViewBeanList) {
                    if (itemViewBean instanceof CartSkuViewBean) {
                        CartSkuViewBean skuViewBean = (CartSkuViewBean) itemViewBean;
                        boolean checked = skuViewBean.isChecked();
                        if (checked) {
                            deleteIds.add(skuViewBean.getId());
                            collectList.add(skuViewBean);
                        }
                    }
                }
                // With nothing checked, a toast is shown and no dialog opens.
                if (deleteIds.size() == 0) {
                    GCommonToast.show(getContext(), R.string.shopping_cart_choose_product);
                    return;
                }
                new GCommonDialog.Builder(getContext())
                        .setContent("您确定要将这" + deleteIds.size() + "个宝贝移入收藏？")
                        .setNegativeName(R.string.comm_cancle)
                        .setPositiveName(R.string.comm_conform)
                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            public void onClick(View view) {
                                // Runs only on the positive button. Cancelling leaves the cart and
                                // the checks unchanged.
                                requestShoppingCartSkuCollect(collectList, deleteIds);
                            }
                        })
                        .build()
                        .show();
            }
        };
    }

    /**
     * Same flow as onEditCollectClick without the collecting: gather checked SKU ids, ask for
     * confirmation, then delete them in one request. Only SKU rows are read.
     */
    public OnClickCommand onEditDeleteClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                final List<String> deleteIds = new ArrayList<>();
                for (CartBaseViewBean itemViewBean : skuViewBeanList) {
                    if (itemViewBean instanceof CartSkuViewBean) {
                        CartSkuViewBean skuViewBean = (CartSkuViewBean) itemViewBean;
                        boolean checked = skuViewBean.isChecked();
                        if (checked) {
                            deleteIds.add(skuViewBean.getId());
                        }
                    }
                }
                if (deleteIds.size() == 0) {
                    GCommonToast.show(getContext(), R.string.shopping_cart_choose_product);
                    return;
                }
                new GCommonDialog.Builder(getContext())
                        .setContent("您确定要删除这" + deleteIds.size() + "个宝贝？")
                        .setNegativeName(R.string.comm_cancle)
                        .setPositiveName(R.string.comm_conform)
                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            public void onClick(View view) {
                                // Sends the ids captured when the button was pressed. Checks
                                // changed while the dialog is open are not picked up.
                                requestShoppingCartSkuDelete(deleteIds);
                            }
                        })
                        .build()
                        .show();
            }
        };
    }

    public OnClickCommand onOrderSubmitClick() {
        // Items are gathered only in onLogin. What a logged-out user sees is left to
        // getClickCommandDependOnLogin.
        return getClickCommandDependOnLogin(new SimpleLoginDependCallback() {
            @Override
            public void onLogin(GomeUser user) {
                translateSelectedOrderDivisionItem();
            }
        });
    }

    public OnClickCommand onEditModeClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // Leaving edit mode refetches the cart with a dialog but skips reloading the
                // collect and recommend sections. Entering edit mode only changes flags and clears
                // checks.
                if (editMode) {
                    exitEditMode();

                    requestShoppingCartList(true, false);
                } else {
                    showEditMode();
                }
            }
        };
    }

    private OnStartRefreshingCommand refreshingCommand = new OnStartRefreshingCommand() {
        @Override
        public void onStartRefreshing() {
            // A pull-down refresh always ends edit mode first. No loading dialog is shown, and
            // every callback in requestShoppingCartList stops the pull indicator with
            // setRefresh(false).
            exitEditMode();

            requestShoppingCartList(false, true);
        }
    };

    private OnLoadMoreCommand loadMoreCommand = new OnLoadMoreCommand() {
        @Override
        public void onLoadMore() {
            // Asks for the page after the last one that succeeded. See recommandPageNum.
            loadRecommondProductList(recommandPageNum + 1);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChanged(CartDataChangedEvent event) {
        // Rebuilds all three sections from the use case's cache with no network call.
        translateCartItemList(shoppingCartUserCase.getShoppingCartItemMap());
        translateCollectProductList(shoppingCartUserCase.getCollectProductList());
        translateRecommondProductList(shoppingCartUserCase.getRecommondProductList());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadCartList(CartRefreshClickEvent event) {
        if (EventProxy.getDefault().isFromOtherPage(getContext())) return; // pressed on another cart page
        requestShoppingCartList(true, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeeMoreProduct(CartRetryClickEvent event) {
        if (EventProxy.getDefault().isFromOtherPage(getContext())) return; // pressed on another cart page
        MainActivity.startWithLifeTab(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopCheckChanged(ShopCheckChangeEvent event) {
        if (EventProxy.getDefault().isFromOtherPage(getContext())) return; // pressed on another cart page
        // Only the use case state changes here, and the rows come from its data on the next
        // translate.
        shoppingCartUserCase.updateShopCheckStatus(event.getShopId(), event.isChecked());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkuCheckChanged(SkuCheckChangeEvent event) {
        if (EventProxy.getDefault().isFromOtherPage(getContext())) return; // pressed on another cart page
        shoppingCartUserCase.updateSkuCheckStatus(event.getShopId(), event.getSkuId(), event.isChecked());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkuQuantityChanged(SkuQuantityChangedEvent event) {
        if (EventProxy.getDefault().isFromOtherPage(getContext())) return; // pressed on another cart page
        // requestUpdateSkuQuantity checks the event's limits before anything is sent.
        requestUpdateSkuQuantity(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkuQuantityEdit(SkuQuantityEditEvent event) {
        if (EventProxy.getDefault().isFromOtherPage(getContext())) return; // pressed on another cart page
        // Passes the row's ids, stock, current quantity, kid and source code to the quantity
        // editor.
        skuQuantityProxy.show(event.getShopId(), event.getMshopId(), event.getSkuId(), event.getStock(),
                event.getQuantity(), event.getKid(), event.getSourceCode());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchToShopActivity(final ShopClickEvent event) {
        if (EventProxy.getDefault().isFromOtherPage(getContext())) return; // pressed on another cart page
        Context context = getContext();
        // mshop rows open the beauty shop page and other rows open the general shop page. Both
        // need the context to be an Activity, or the cast throws ClassCastException.
        if (event.isMshop()) {
            ShopDetailBeautyActivity.intoShop((Activity) context, event.getShopId());
        } else {
            ShopDetailActivity.intoShop((Activity) context, event.getShopId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchToProductActivity(SkuClickEvent event) {
        if (EventProxy.getDefault().isFromOtherPage(getContext())) return; // pressed on another cart page
        long mshopId = event.getMshopId();
        long productId = event.getProductId();
        String kid = event.getkId();
        // The SimpleProduct built here is not stored or passed on; only the start call has an
        // effect.
        new SimpleProduct(mshopId, productId).setkId(kid);
        // The mshop id is passed as the shop argument, and the third argument is an empty string.
        ProductDetailActivity.start(getContext(), mshopId, productId, "",
                kid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCouponPickDialog(ShopCouponClickEvent event) {
        if (EventProxy.getDefault().isFromOtherPage(getContext())) return; // pressed on another cart page
        couponDialogProxy.show(event.getShopId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchToProductActivity(CartCollectClickEvent event) {
        if (EventProxy.getDefault().isFromOtherPage(getContext())) return; // pressed on another cart page
        // Same as a cart SKU click: opens product detail with the collected item's mshop id and
        // kid.
        long mshopId = event.getMshopId();
        long productId = event.getProductId();
        String kid = event.getkId();
        new SimpleProduct(mshopId, productId).setkId(kid);
        ProductDetailActivity.start(getContext(), mshopId, productId, "", kid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchToCollectProductListActivity(CartCollectMoreClickEvent event) {
        if (EventProxy.getDefault().isFromOtherPage(getContext())) return; // pressed on another cart page
        // Opens the favourites screen with the extras "favorite_type" set to 1 and
        // "favorite_source_type" set to "from_mine".
        Intent intent = new Intent(getContext(), MineFavoritesActivity.class);
        intent.putExtra("favorite_type", 1);
        intent.putExtra("favorite_source_type", "from_mine");
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchToProductActivity(CartRecommandClickEvent event) {
        if (EventProxy.getDefault().isFromOtherPage(getContext())) return; // pressed on another cart page
        // Recommended rows carry a plain shop id, and it goes in the place where the other product
        // handlers pass an mshop id.
        long shopId = event.getShopId();
        long productId = event.getProductId();
        // Recommended products pass no kid, so start gets an empty string for it.
        new SimpleProduct(shopId, productId);
        ProductDetailActivity.start(getContext(), shopId, productId, "", "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowProductSkuPanel(final AddToCartClickEvent event) {
        if (EventProxy.getDefault().isFromOtherPage(getContext())) return; // pressed on another cart page
        // Each click creates a new dialog and replaces the field. The address callback below reads
        // the field when it fires, not this local instance.
        skuSelectDialog = new ProductSkuDialog(getContext());
        skuSelectDialog.selectionListener = new ProductSkuDialog.SelectionListener() {
            @Override
            public void onSelected(ProductSkuV2 sku) {

            }

            @Override
            public void onUnselect(String key, String value) {

            }

            @Override
            public void onAdded(ProductV2 product, int addCount) {
                // After an add, the cart is refetched with a dialog but without the collect chain.
                // The collect and recommend sections are only re-rendered from the use case cache.
                requestShoppingCartList(true, false);

                translateCollectProductList(shoppingCartUserCase.getCollectProductList());
                translateRecommondProductList(shoppingCartUserCase.getRecommondProductList());
            }
        };
        // The dialog is filled and shown only once the delivery address arrives. On error or
        // failure nothing is shown and no toast appears.
        ProductUseCase.getDeliveryAddress(new SubscriberResult<AddressInfo>() {
            @Override
            public void onSuccess(AddressInfo address) {
                // Skips a dialog that is already showing, so a repeated callback cannot open it
                // twice.
                if (skuSelectDialog != null && !skuSelectDialog.isShowing()) {
                    ProductSkuDialog dialog = skuSelectDialog;
                    long shopId = event.getShopId();
                    long productId = event.getProductId();
                    String kid = event.getKid();
                    dialog.statShopId = shopId;
                    dialog.statProductId = productId;
                    dialog.kid = kid;
                    dialog.address = address;
                    // hide the sku content and show the loading image until the product detail arrives
                    dialog.binding.contentView.setVisibility(View.INVISIBLE);
                    dialog.binding.loadingImage.setVisibility(View.VISIBLE);
                    String loadingUrl = String.format("res://%s/%d", dialog.getContext().getPackageName(),
                            com.mx.pay.R.drawable.comm_loading);
                    GImageLoader.displayUrl(dialog.getContext(), dialog.binding.loadingImage, loadingUrl);
                    // Reads the saved delivery area id and falls back to the fixed default when
                    // none is stored.
                    long areaId = AppShare.get("delivery_area_id", 11010000L);
                    // Loads the product detail for the dialog's shop and product in that area. The
                    // response goes to SkuDetailCallback together with the dialog, kid and
                    // address.
                    ServiceFactory.getInstance().createService(ShoppingService.class)
                            .getProductDetail(dialog.statShopId, dialog.statProductId, areaId)
                            .enqueue(new SkuDetailCallback(dialog, kid, address));
                    // Shown right after the request is queued, so the loading image is visible
                    // while the request is in flight.
                    skuSelectDialog.show();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onError(int errCode, String message) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkuDeleteConform(final SkuDeleteEvent event) {
        if (EventProxy.getDefault().isFromOtherPage(getContext())) return; // pressed on another cart page
        new GCommonDialog.Builder(getContext())
                .setTitle(R.string.shopping_cart_product_delete_label)
                .setNegativeName(R.string.comm_cancle)
                .setPositiveName(R.string.comm_conform)
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        // Wraps the single id in a list so the batch delete path, with its dialog
                        // and toasts, is reused.
                        List<String> deleteList = new ArrayList<>();
                        deleteList.add(event.getDeleteId());
                        requestShoppingCartSkuDelete(deleteList);
                    }
                })
                .build()
                .show();
    }

    /**
     * Hides the price, delivery hint and submit controls and shows delete. Every SKU check is
     * cleared so edit selections start empty.
     */
    private void showEditMode() {
        editMode = true;
        allSelect = false;
        showDeliveryFeeHint = false;
        showTotalPrice = false;
        showTotalPriceLabel = false;
        showOrderSubmit = false;
        showEditDelete = true;

        notifyChange();
        shoppingCartUserCase.updateAllSkuCheckStatus(false);
    }

    /**
     * Mirror of showEditMode. It also clears every check, so rows picked for deleting or
     * collecting are not left selected for ordering.
     */
    private void exitEditMode() {
        editMode = false;
        allSelect = false;
        showDeliveryFeeHint = true;
        showTotalPrice = true;
        showTotalPriceLabel = true;
        showOrderSubmit = true;
        showEditDelete = false;

        notifyChange();
        shoppingCartUserCase.updateAllSkuCheckStatus(false);
    }

    /**
     * httpDialog chooses a blocking loading dialog. loadCollectProduct chains the
     * collected-products load, which itself loads recommendation page one.
     */
    private void requestShoppingCartList(boolean httpDialog, final boolean loadCollectProduct) {
        if (httpDialog) {
            getActivityProxy().showLoadingDialog();
        }
        shoppingCartUserCase.getShoppingCartList(new SubscriberResult<Map<Long, List<ShoppingCartItemV2>>>() {
            @Override
            public void onSuccess(Map<Long, List<ShoppingCartItemV2>> shoppingCartItemsMap) {
                // All three callbacks stop the pull indicator, clear the loading state and dismiss
                // the dialog, even when no dialog was shown.
                recyclerViewProxy.setRefresh(false);
                showLoading = false;

                getActivityProxy().dismissLoadingDialog();
                translateCartItemList(shoppingCartItemsMap);
                if (loadCollectProduct) {
                    loadCollectProductList(true);
                }
            }

            @Override
            public void onError(int errCode, String message) {
                recyclerViewProxy.setRefresh(false);
                showLoading = false;

                getActivityProxy().dismissLoadingDialog();
                // On error the cart section becomes one network-error row. The footer is
                // recomputed from an empty shop list, giving zero count and zero price with
                // select-all cleared but enabled.
                skuViewBeanList.clear();
                defaultViewProxy.setMode(GCommonDefaultViewProxy.Mode.NETWORK);
                skuViewBeanList.add(new CartEmptyViewBean(defaultViewProxy));
                updateShoppingCartBottomView(new ArrayList<CartShopViewBean>());
                notifyChange();
                // The chain still goes on, so the collect and recommend sections can load even
                // when the cart fails.
                if (loadCollectProduct) {
                    loadCollectProductList(true);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                recyclerViewProxy.setRefresh(false);
                showLoading = false;

                getActivityProxy().dismissLoadingDialog();
                skuViewBeanList.clear();
                defaultViewProxy.setMode(GCommonDefaultViewProxy.Mode.NETWORK);
                skuViewBeanList.add(new CartEmptyViewBean(defaultViewProxy));
                updateShoppingCartBottomView(new ArrayList<CartShopViewBean>());
                notifyChange();
                if (loadCollectProduct) {
                    loadCollectProductList(true);
                }
            }
        });
    }

    private void translateCartItemList(Map<Long, List<ShoppingCartItemV2>> shoppingCartItemsMap) {
        skuViewBeanList.clear();

        // Shop rows are gathered separately, for the footer computation only.
        List<CartShopViewBean> temShopList = new ArrayList<>();
        // Only the first shop in the map's own iteration order gets first=true, which is passed to
        // translateCartShopBean.
        boolean first = true;
        for (Map.Entry<Long, List<ShoppingCartItemV2>> entry : shoppingCartItemsMap.entrySet()) {
            // Each shop bean carries its SKU rows. The shop row is added first and its SKUs right
            // after, so the section reads shop, skus, shop, skus.
            CartShopViewBean cartShopViewBean = ShoppingCartTransleteUtils.translateCartShopBean(entry.getValue(), first, editMode);
            skuViewBeanList.add(cartShopViewBean);
            skuViewBeanList.addAll(cartShopViewBean.getSkuList());
            temShopList.add(cartShopViewBean);
            if (first) {
                first = !first;
            }
        }

        // No shops: the footer and edit button are hidden and one empty row is added. It is a
        // custom empty state when the network is up and a network state when it is down.
        if (skuViewBeanList.isEmpty()) {
            showBottomView = false;
            showEditText = false;

            if (TelephoneUtil.isNetworkAvailable(getContext())) {
                defaultViewProxy.setMode(GCommonDefaultViewProxy.Mode.CUSTOM);
            } else {
                defaultViewProxy.setMode(GCommonDefaultViewProxy.Mode.NETWORK);
            }
            skuViewBeanList.add(new CartEmptyViewBean(defaultViewProxy));
        } else {
            showBottomView = true;
            showEditText = true;
        }

        // Runs for an empty cart too, which resets the totals to zero.
        updateShoppingCartBottomView(temShopList);
        notifyChange();
    }

    private void updateShoppingCartBottomView(List<CartShopViewBean> cartShopList) {
        int selectedCount = 0;
        int unSelectedCount = 0;
        int totlaQuantity = 0;
        int totalPrice = 0;
        for (int i = 0; i < cartShopList.size(); i++) {
            CartShopViewBean cartShopViewBean = cartShopList.get(i);
            // Only select status 1 and 2 are tallied. Any other value counts toward neither total,
            // which affects the select-all branches below.
            int selectStatus = cartShopViewBean.getSelectStatus();
            if (selectStatus == 1) {
                selectedCount++;
            } else if (selectStatus == 2) {
                unSelectedCount++;
            }

            // A local that shadows the field of the same name. It holds only this shop's SKU rows.
            List<CartSkuViewBean> skuViewBeanList = cartShopViewBean.getSkuList();
            for (CartSkuViewBean skuViewBean : skuViewBeanList) {
                // A SKU counts toward the totals only when it is checked, has status 1 and has
                // non-zero stock.
                if (skuViewBean.isChecked() && skuViewBean.getStatus() == 1 &&
                        skuViewBean.getStock() != 0) {
                    int quantity = skuViewBean.getQuantity();
                    int salePrice = skuViewBean.getPrice();
                    totlaQuantity += quantity;
                    // Prices are integers. For example, quantity 3 at price 1250 adds 3 to the
                    // count and 3750 to the total, which is later shown from 3750 / 100 = 37.5.
                    totalPrice += quantity * salePrice;
                }
            }
        }

        int cartShopCount = cartShopList.size();
        if (!editMode) {
            // Outside edit mode, with 3 shops: all three at status 1 gives select-all on; all
            // three at status 2 gives it off and disabled; two at 1 and one at 2 gives it on. Any
            // other mix, or no shops at all, gives it off and enabled.
            if (selectedCount > 0 && selectedCount == cartShopCount) {
                allSelect = true;
                allSelectEnable = true;
            } else if (selectedCount == 0 && unSelectedCount > 0 && unSelectedCount == cartShopCount) {
                allSelect = false;
                allSelectEnable = false;
            } else if (selectedCount > 0 && unSelectedCount > 0 && (selectedCount + unSelectedCount) == cartShopCount) {
                allSelect = true;
                allSelectEnable = true;
            } else {
                allSelect = false;
                allSelectEnable = true;
            }
        } else {
            // In edit mode the box is set only when every shop has status 1, and it is never
            // disabled.
            if (selectedCount > 0 && selectedCount == cartShopCount) {
                allSelect = true;
                allSelectEnable = true;
            } else {
                allSelect = false;
                allSelectEnable = true;
            }
        }

        orderSubmitText = String.format(getContext().getString(R.string.shopping_cart_pay), totlaQuantity);
        // The integer total is cast to float before dividing by 100, so fractional amounts such as
        // 37.5 survive the division.
        totalPriceText = String.format(getContext().getString(R.string.shopping_price), (float) totalPrice / 100);
    }

    private void updateQuantityChangeEnableDelay() {
        // Sends binding id 4 half a second later on the UI thread, after a rejected or failed
        // quantity change has shown its toast.
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                notifyPropertyChanged(4);
            }
        }, 500);
    }

    private void requestUpdateSkuQuantity(SkuQuantityChangedEvent event) {
        // Checks run in order, each with its own toast: dropping below 1, then the cap of 20, then
        // stock. For example, quantity 1 with offset -1 is refused; 19 with +2 fails the cap (21 >
        // 20); 5 with +2 and stock 6 fails the stock check (7 > 6).
        if (event.getOffset() < 0 && event.getQuantity() <= 1) {
            GCommonToast.show(getContext(), R.string.shopping_cart_product_empty);

            updateQuantityChangeEnableDelay();
        } else if (event.getOffset() > 0 && (event.getQuantity() + event.getOffset()) > 20) {
            GCommonToast.show(getContext(), R.string.shopping_cart_product_full);

            updateQuantityChangeEnableDelay();
        } else if (event.getOffset() > 0 && (event.getQuantity() + event.getOffset()) > event.getStock()) {
            GCommonToast.show(getContext(), R.string.shopping_cart_product_out_stock);

            updateQuantityChangeEnableDelay();
        } else {
            // Only an accepted change reaches the use case. On success the cart section is rebuilt
            // from its updated map.
            shoppingCartUserCase.updateSkuQuantity(event.getShopId(), event.getMshopId(), event.getSkuId(), event.getKid(),
                    event.getSourceCode(), event.getOffset(),
                    new SubscriberResult<Boolean>() {
                        @Override
                        public void onSuccess(Boolean value) {
                            translateCartItemList(shoppingCartUserCase.getShoppingCartItemMap());
                            notifyChange();
                        }

                        @Override
                        public void onError(int errCode, String message) {
                            GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);

                            updateQuantityChangeEnableDelay();
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);

                            updateQuantityChangeEnableDelay();
                        }
                    });
        }
    }

    private void requestShoppingCartSkuDelete(final List<String> skuDeleteIdList) {
        // A blocking dialog stays up until the delete answers. Either kind of failure only shows a
        // toast and leaves the rows as they are.
        getActivityProxy().showLoadingDialog();
        shoppingCartUserCase.deleteShoppingCartSku(skuDeleteIdList, new SubscriberResult<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                getActivityProxy().dismissLoadingDialog();

                // The use case drops the deleted ids from its own data. This method rebuilds no
                // rows itself.
                shoppingCartUserCase.updateSkuAfterMultiDelete(skuDeleteIdList);
            }

            @Override
            public void onError(int errCode, String message) {
                getActivityProxy().dismissLoadingDialog();
                GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
            }

            @Override
            public void onFailure(Throwable throwable) {
                getActivityProxy().dismissLoadingDialog();
                GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
            }
        });
    }

    /**
     * Collects each item's product; once every one is collected the items leave the cart and the
     * collect section is reloaded. A failed collect keeps the items in the cart.
     */
    private void requestShoppingCartSkuCollect(List<CartSkuViewBean> collectList, final List<String> skuDeleteIdList) {
        // Counts the collect requests still waiting for success. The one-element array lets the
        // anonymous callbacks decrement a shared value: three items start it at 3, and the third
        // success triggers the delete.
        final int[] waiting = {collectList.size()};
        for (CartSkuViewBean skuViewBean : collectList) {
            // Sends one collect request per row, with the user id parsed as a long, the row's
            // product id and its mshop id. An empty list sends nothing and deletes nothing.
            ServiceFactory.getInstance().createService(ShoppingService.class)
                    .productCollect(new ProductCollectBodyV2(Long.parseLong(GomeUser.user().getUserId()), skuViewBean.getProductId(), skuViewBean.getMshopId()))
                    .enqueue(new ApiCallback<MResponseV2<ProductCollectResponseV2>>() {
                        @Override
                        protected void onSuccess(Response<MResponseV2<ProductCollectResponseV2>> response, Retrofit retrofit) {
                            if (--waiting[0] == 0) {
                                requestShoppingCartSkuDelete(skuDeleteIdList);
                                // Reloads only the collect section, without recommendations. It
                                // starts right after the delete is sent, not after the delete
                                // finishes.
                                loadCollectProductList(false);
                            }
                        }

                        @Override
                        protected void onError(int code, String message, Retrofit retrofit) {
                            GCommonToast.show(getContext(), R.string.product_collect_failed);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
                        }
                    });
        }
    }

    private void loadCollectProductList(final boolean loadRecommandProduct) {
        // On error or failure the collect section keeps its previous rows, and recommendations are
        // still loaded when requested.
        shoppingCartUserCase.getCollectProductList(new SubscriberResult<List<CollectProductV2>>() {
            @Override
            public void onSuccess(List<CollectProductV2> collectProductList) {
                translateCollectProductList(collectProductList);

                if (loadRecommandProduct) {
                    loadRecommondProductList(1);
                }
            }

            @Override
            public void onError(int errCode, String message) {
                if (loadRecommandProduct) {
                    loadRecommondProductList(1);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (loadRecommandProduct) {
                    loadRecommondProductList(1);
                }
            }
        });
    }

    private void translateCollectProductList(List<CollectProductV2> collectProductList) {
        collectViewBeanList.clear();
        int productCount = collectProductList.size();
        // With no collected products the section stays empty. The early return also skips the
        // binding notification at the end.
        if (productCount == 0) {
            return;
        }

        collectViewBeanList.add(new CartCollectHeaderViewBean());
        // Fewer than 3 products become full-width rows. From 3 upward they become one horizontal
        // strip.
        if (productCount < 3) {
            for (int i = 0; i < productCount; i++) {
                CollectProductV2 collectProduct = collectProductList.get(i);
                CartCollectViewBean viewBean = new CartCollectViewBean(editMode);
                viewBean.setProductId(collectProduct.getItemId());
                // The shop id comes from the nested item, while the mshop id comes from the
                // collect record itself.
                viewBean.setShopId(collectProduct.getItem().getShopId());
                viewBean.setMshopId(collectProduct.getShopId());
                viewBean.setKid(collectProduct.getKid());
                com.mx.talrovo.model.bean.ProductV2 product = collectProduct.getItem();
                viewBean.setImageUrl(product.getMainImage());
                viewBean.setProductName(product.getName());
                viewBean.setSalePrice(product.getSalePrice());
                // Draws a divider under every row but the last. With 2 products row 0 gets a line
                // and row 1 does not, and a single product gets none.
                viewBean.setShowBottomLine(productCount > 1 && i < productCount - 1);

                collectViewBeanList.add(viewBean);
            }
        } else {
            List<CartCollectBaseViewBean> childList = new ArrayList<>();
            // The strip holds at most 10 items plus a trailing more tile. For example, 25
            // collected products show items 0 to 9 and then the tile.
            int tempSize = Math.min(productCount, 10);
            for (int i = 0; i < tempSize; i++) {
                CollectProductV2 collectProduct = collectProductList.get(i);
                CartCollectItemViewBean childViewBean = new CartCollectItemViewBean(editMode);
                childViewBean.setProductId(collectProduct.getItemId());
                childViewBean.setShopId(collectProduct.getItem().getShopId());
                childViewBean.setMshopId(collectProduct.getShopId());
                childViewBean.setKid(collectProduct.getKid());
                com.mx.talrovo.model.bean.ProductV2 product = collectProduct.getItem();
                childViewBean.setImageUrl(product.getMainImage());
                childViewBean.setProductName(product.getName());
                childViewBean.setSalePrice(product.getSalePrice());

                childList.add(childViewBean);
            }
            childList.add(new CartCollectItemMoreViewBean(editMode));

            CartCollectRecyclerViewBean recyclerViewBean = new CartCollectRecyclerViewBean();
            recyclerViewBean.setItemList(childList);

            collectViewBeanList.add(recyclerViewBean);
        }

        notifyPropertyChanged(4);
    }

    private void loadRecommondProductList(final int pageNum) {
        // Page 1 resets paging. Later pages record the cached size before asking, so
        // translateRecommondProductList can compare it with the size of the returned list.
        if (pageNum == 1) {
            recommandPageNum = 1;
            lastTotalRecommandProductSize = 0;
        } else {
            lastTotalRecommandProductSize = shoppingCartUserCase.getRecommondProductList().size();
        }
        shoppingCartUserCase.getRecommondProductList(pageNum, new SubscriberResult<List<com.mx.talrovo.model.bean.ProductV2>>() {
            @Override
            public void onSuccess(List<com.mx.talrovo.model.bean.ProductV2> productList) {
                // Page 1 was already stored above, so only later pages move the counter, and only
                // on success.
                if (pageNum > 1) {
                    recommandPageNum++;
                }
                // Load-more is marked complete on every outcome, so the list's loading footer
                // never stays stuck.
                recyclerViewProxy.setLoadMoreComplete(true);
                translateRecommondProductList(productList);
            }

            @Override
            public void onError(int errCode, String message) {
                GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);

                recyclerViewProxy.setLoadMoreComplete(true);
                // On failure the list is kept and only re-notified, and the pull mode is left as
                // it was.
                notifyPropertyChanged(4);
            }

            @Override
            public void onFailure(Throwable throwable) {
                GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);

                recyclerViewProxy.setLoadMoreComplete(true);
                notifyPropertyChanged(4);
            }
        });
    }

    private void translateRecommondProductList(List<com.mx.talrovo.model.bean.ProductV2> productList) {
        int productCount = productList.size();
        recommandViewBeanList.clear();
        if (productCount > 0) {
            recommandViewBeanList.add(new CartRecommandHeaderViewBean());
        }
        int recommandViewCount;
        // Rows of two, rounded up: 7 products give 4 rows, with the last row holding only a left
        // item.
        if (productCount % 2 == 0) {
            recommandViewCount = productCount / 2;
        } else {
            recommandViewCount = productCount / 2 + 1;
        }
        for (int i = 0; i < recommandViewCount; i++) {
            CartRecommandViewBean viewBean = new CartRecommandViewBean();
            viewBean.setLeftItemViewBean(translateRecommandProduct(productList.get(i * 2)));
            if (i * 2 + 1 < productCount) {
                viewBean.setRightItemViewBean(translateRecommandProduct(productList.get(i * 2 + 1)));
            }

            recommandViewBeanList.add(viewBean);
        }
        if (productCount > 0) {
            // When the count is a multiple of 6 and differs from the size recorded before this
            // load, load-more stays on and no footer is added; otherwise a footer ends the list
            // and load-more is off. For example, 12 after 6 keeps load-more on, and 12 after 12
            // adds the footer.
            if ((productCount % 6) == 0 && lastTotalRecommandProductSize != productList.size()) {
                // Pull-down refresh is kept only when the cart section has rows and edit mode is
                // off. BOTH and TOP keep it, while BOTTOM and NONE drop it.
                if (skuViewBeanList.size() == 0 || editMode) {
                    recyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.BOTTOM);
                } else {
                    recyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.BOTH);
                }
            } else {
                recommandViewBeanList.add(new CartRecommandFooterViewBean());
                if (skuViewBeanList.size() == 0 || editMode) {
                    recyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
                } else {
                    recyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.TOP);
                }
            }
        }

        // Notifies even when the product list is empty; in that case the pull mode is left
        // unchanged.
        notifyPropertyChanged(4);
    }

    private CartRecommandChildViewBean translateRecommandProduct(com.mx.talrovo.model.bean.ProductV2 product) {
        // Edit mode is fixed into the child bean when it is created, so rows built before a mode
        // switch keep the old value until the section is rebuilt.
        CartRecommandChildViewBean viewBean = new CartRecommandChildViewBean(editMode);
        viewBean.setProductId(product.getId());
        viewBean.setShopId(product.getShopId());
        viewBean.setImageUrl(product.getMainImage());
        viewBean.setProductName(product.getName());
        viewBean.setSalePrice(product.getSalePrice());

        return viewBean;
    }

    private void translateSelectedOrderDivisionItem() {
        ArrayList<OrderDivisionItemV2> selectedOrderItemList = new ArrayList<>();
        for (CartBaseViewBean cartViewBean : skuViewBeanList) {
            if (!(cartViewBean instanceof CartSkuViewBean)) {
                continue;
            }
            CartSkuViewBean skuViewBean = (CartSkuViewBean) cartViewBean;
            int status = skuViewBean.getStatus();
            // Only checked rows with status 1 and positive stock are ordered. Any other row is
            // skipped without a message.
            if (status == 1 && skuViewBean.isChecked() && skuViewBean.getStock() > 0) {
                int quantity = skuViewBean.getQuantity();
                int stock = skuViewBean.getStock();
                // One selected row above min(20, stock) stops the whole submit with a single
                // toast. For example, quantity 8 with stock 5 shows the stock toast, 22 with stock
                // 50 shows the cap toast, and 5 with stock 5 passes.
                if (quantity > Math.min(20, stock)) {
                    if (quantity > stock) {
                        GCommonToast.show(getContext(), R.string.shopping_cart_stock_empty);
                    } else if (quantity > 20) {
                        GCommonToast.show(getContext(), R.string.shopping_cart_stock_full);
                    }
                    return;
                }
                OrderDivisionItemV2 orderDivisionItem = new OrderDivisionItemV2();
                // The order item takes the mshop id as its shop id.
                orderDivisionItem.setShopId(skuViewBean.getMshopId());
                orderDivisionItem.setSkuId(skuViewBean.getSkuId());
                orderDivisionItem.setQuantity(quantity);
                orderDivisionItem.setKid(skuViewBean.getKid());
                orderDivisionItem.setSourceCode(skuViewBean.getSourceCode());
                selectedOrderItemList.add(orderDivisionItem);
            }
        }

        // With nothing qualifying a toast is shown. Otherwise the order confirm screen opens with
        // 0 and the collected items.
        if (ListUtils.isEmpty(selectedOrderItemList)) {
            GCommonToast.show(getContext(), R.string.shopping_cart_choose_product);
        } else {
            OrderConfirmActivity.into(getContext(), 0, selectedOrderItemList);
        }
    }
}
