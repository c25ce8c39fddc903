/*
 * Keeps an in-memory shopping cart grouped by shop ID in an insertion-ordered map, together with a
 * filtered list of collected products and a paged list of recommended products, all loaded through
 * the shopping cart service. Loading methods enqueue asynchronous requests, fill the cached
 * collections in their callbacks and hand them to a SubscriberResult. The check-status and
 * multi-delete methods change the cached cart directly and then post a CartDataChangedEvent so
 * listeners can refresh. onOpen must run before anything else, since it creates the service and
 * every collection; onClose cancels the tracked cart, quantity and delete calls still alive.
 */
package com.mx.pelvivan.model;

import com.cyroza.common.utils.ListUtils;
import com.mx.engine.event.EventProxy;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.model.UseCase;
import com.mx.network.MApi;
import com.mx.network.MCallback;
import com.mx.network.MResponseV2;
import com.mx.talrovo.model.bean.ProductV2;
import com.mx.pelvivan.event.CartDataChangedEvent;
import com.mx.pelvivan.model.api.ShoppingCartService;
import com.mx.pelvivan.model.bean.CollectProductListResponse;
import com.mx.pelvivan.model.bean.CollectProductV2;
import com.mx.pelvivan.model.bean.RecommondProductListResponse;
import com.mx.pelvivan.model.bean.ShoppingCartItemV2;
import com.mx.pelvivan.model.bean.ShoppingCartListResponse;
import cn.com.cyroza.meixin.bean.shopping.UpdateShoppingCartNumBodyV2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ShoppingCartUseCase extends UseCase {

    private ShoppingCartService service;
    /**
     * Weak references to the enqueued cart list, quantity and delete calls, read only by onClose
     * to cancel them.
     */
    private List<WeakReference<Call>> callList;

    /**
     * Shop ID mapped to that shop's cart items, filled by getShoppingCartList; LinkedHashMap keeps
     * shops in the order they first appear in the response.
     */
    private Map<Long/*商户ID*/, List<ShoppingCartItemV2>> shoppingCartItemMap;
    private List<CollectProductV2> collectProductList;
    private List<ProductV2> recommondProductList;

    /**
     * Set true when getShoppingCartList starts a request; nothing in this class sets it back to
     * false.
     */
    private boolean loadShoppingCartList;

    @Override
    protected void onOpen() {
        callList = new ArrayList<>();
        shoppingCartItemMap = new LinkedHashMap<>();
        collectProductList = new ArrayList<>();
        recommondProductList = new ArrayList<>();
        service = MApi.instance().getServiceV2(ShoppingCartService.class);
    }

    @Override
    protected void onClose() {
        for (int i = callList.size() - 1; i >= 0; i--) {
            WeakReference<Call> weakReference = callList.get(i);
            if (weakReference != null && weakReference.get() != null
                    && !weakReference.get().isCanceled()) {
                weakReference.get().cancel();
            }
        }
    }

    /**
     * Returns the live cached map rather than a copy, so changes made here are seen by holders of
     * the result and the other way round.
     */
    public Map<Long, List<ShoppingCartItemV2>> getShoppingCartItemMap() {
        return shoppingCartItemMap;
    }

    public List<CollectProductV2> getCollectProductList() {
        return collectProductList;
    }

    public List<ProductV2> getRecommondProductList() {
        return recommondProductList;
    }

    public boolean isLoadShoppingCartList() {
        return loadShoppingCartList;
    }

    /**
     * Linear search of one shop's items by SKU ID, returning the first match or null; the shop
     * must already be a key, because the list taken from the map is used without a null check.
     */
    private ShoppingCartItemV2 getShoppingCartItem(long shopId, long skuId) {
        List<ShoppingCartItemV2> data = shoppingCartItemMap.get(shopId);
        ShoppingCartItemV2 skuItem;
        for (int i = 0; i < data.size(); i++) {
            skuItem = data.get(i);
            if (skuItem.getSku().getId() == skuId) {
                return skuItem;
            }
        }
        return null;
    }

    /**
     * Sets the checked flag on every item of one shop; like getShoppingCartItem it expects shopId
     * to be present in the map.
     */
    public void updateShopCheckStatus(long shopId, boolean checked) {
        List<ShoppingCartItemV2> data = shoppingCartItemMap.get(shopId);
        ShoppingCartItemV2 skuItem;
        for (int i = 0; i < data.size(); i++) {
            skuItem = data.get(i);
            skuItem.setChecked(checked);
        }
        // Posted once after the whole loop, so listeners refresh a single time per call.
        EventProxy.getDefault().post(new CartDataChangedEvent());
    }

    public void updateSkuCheckStatus(long shopId, long skuId, boolean checked) {
        // getShoppingCartItem returns null for an SKU not in the cart, so the SKU is expected to
        // be cached under that shop.
        ShoppingCartItemV2 skuItem = getShoppingCartItem(shopId, skuId);
        skuItem.setChecked(checked);
        EventProxy.getDefault().post(new CartDataChangedEvent());
    }

    public void updateAllSkuCheckStatus(boolean checked) {
        List<ShoppingCartItemV2> data;
        ShoppingCartItemV2 skuItem;
        // Raw iterator over every shop entry; each value is cast back to the item list type.
        Iterator iterator = shoppingCartItemMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            data = (List<ShoppingCartItemV2>) entry.getValue();
            for (int i = 0; i < data.size(); i++) {
                skuItem = data.get(i);
                skuItem.setChecked(checked);
            }
        }
        EventProxy.getDefault().post(new CartDataChangedEvent());
    }

    public void updateSkuAfterMultiDelete(List<String> skuIdlist) {
        // Iterates a shallow copy of the map so shop entries can be removed from the real map
        // inside the loop without a ConcurrentModificationException; the item lists themselves are
        // still shared with the real map.
        LinkedHashMap<Long, List<ShoppingCartItemV2>> tempMap = new LinkedHashMap<>(shoppingCartItemMap);
        for (Map.Entry<Long, List<ShoppingCartItemV2>> entry : tempMap.entrySet()) {
            long shopId = entry.getKey();
            List<ShoppingCartItemV2> data = entry.getValue();
            // Matching items are removed from a copy while data is still being iterated, for the
            // same reason.
            List<ShoppingCartItemV2> skuItemList = new ArrayList<>(data);
            for (ShoppingCartItemV2 skuItem : data) {
                // Items are matched with List.contains, that is by equals between getId() and the
                // given strings.
                if (skuIdlist.contains(skuItem.getId())) {
                    skuItemList.remove(skuItem);
                }
            }
            // A shop left with no items is dropped from the map; otherwise its existing list is
            // refilled in place and stays the same list object. Example: shop 7 holding items a
            // and b loses its key when both are listed, and keeps only b when just a is listed.
            if (skuItemList.size() == 0) {
                shoppingCartItemMap.remove(shopId);
            } else {
                List<ShoppingCartItemV2> shopSkuList = shoppingCartItemMap.get(shopId);
                shopSkuList.clear();
                shopSkuList.addAll(skuItemList);
            }
        }
        EventProxy.getDefault().post(new CartDataChangedEvent());
    }

    public void getShoppingCartList(final SubscriberResult<Map<Long, List<ShoppingCartItemV2>>> subscriber) {
        // Set before the request, so it is already true while the load is pending and stays true
        // if the load fails.
        loadShoppingCartList = true;
        Call<MResponseV2<ShoppingCartListResponse>> call = service.getShoppingCartList();
        call.enqueue(new MCallback<MResponseV2<ShoppingCartListResponse>>() {

            @Override
            protected void onSuccess(Response<MResponseV2<ShoppingCartListResponse>> response, Call<MResponseV2<ShoppingCartListResponse>> call) {
                // The cache is rebuilt from scratch on each successful load.
                shoppingCartItemMap.clear();
                ShoppingCartItemV2 itemV2;
                List<ShoppingCartItemV2> data = response.body().getData().getShopingCartItems();
                for (int i = 0; i < data.size(); i++) {
                    itemV2 = data.get(i);
                    // Items are grouped by the shop reached through sku, item and shop; items from
                    // shops 5, 8, 5 give {5=[first, third], 8=[second]}.
                    long shopId = itemV2.getSku().getItem().getShop().getId();
                    if (!shoppingCartItemMap.containsKey(shopId)) {
                        shoppingCartItemMap.put(shopId, new ArrayList<>());
                    }
                    shoppingCartItemMap.get(shopId).add(itemV2);
                }
                // The subscriber receives the cached map itself, the same instance that
                // getShoppingCartItemMap returns.
                subscriber.onSuccess(shoppingCartItemMap);
            }

            @Override
            protected void onError(int responseCode, String msg, Call<MResponseV2<ShoppingCartListResponse>> call) {
                // Error and failure both empty the cache, so it never keeps data from an earlier
                // load after a failed one.
                shoppingCartItemMap.clear();
                subscriber.onError(responseCode, msg);
            }

            @Override
            public void onFailure(Call<MResponseV2<ShoppingCartListResponse>> call, Throwable t) {
                shoppingCartItemMap.clear();
                subscriber.onFailure(t);
            }
        });
        callList.add(new WeakReference(call));
    }

    public void updateSkuQuantity(final long shopId, long mshopId, final long skuId, String kid, String from, final int quantity, final SubscriberResult<Boolean> subscriber) {
        UpdateShoppingCartNumBodyV2 bodyV2 = new UpdateShoppingCartNumBodyV2();
        bodyV2.setMshopId(mshopId);
        bodyV2.setSkuId(skuId);
        bodyV2.setKid(kid);
        bodyV2.setSourceCode(from);
        bodyV2.setQuantity(quantity);
        Call<MResponseV2<Object>> call = service.updateShoppingCartSkuNum(bodyV2);
        call.enqueue(new MCallback<MResponseV2<Object>>() {

            @Override
            protected void onSuccess(Response<MResponseV2<Object>> response, Call<MResponseV2<Object>> call) {
                // The shop check comes first because getShoppingCartItem would dereference a
                // missing shop's list; a shop or SKU that is not cached is left alone.
                ShoppingCartItemV2 shoppingCartItemV2 = shoppingCartItemMap.get(shopId) == null ? null : getShoppingCartItem(shopId, skuId);
                if (shoppingCartItemV2 != null) {
                    // The cached count is increased by quantity rather than replaced by it: a
                    // cached 2 with quantity 1 becomes 3, and with quantity -1 becomes 1. No
                    // CartDataChangedEvent is posted here.
                    shoppingCartItemV2.setQuantity(shoppingCartItemV2.getQuantity() + quantity);
                }
                subscriber.onSuccess(true);
            }

            @Override
            protected void onError(int responseCode, String msg, Call<MResponseV2<Object>> call) {
                subscriber.onError(responseCode, msg);
            }

            @Override
            public void onFailure(Call<MResponseV2<Object>> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        callList.add(new WeakReference(call));
    }

    public void deleteShoppingCartSku(List<String> skuList, final SubscriberResult<Boolean> subscriber) {
        int size = skuList.size();
        StringBuilder builder = new StringBuilder();
        // Joins the IDs with commas and no spaces, so [11, 12, 13] becomes 11,12,13, which is
        // passed to the service as a single argument.
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(skuList.get(i));
        }
        Call<MResponseV2<Object>> call = service.deleteShoppingCartSku(builder.toString());
        call.enqueue(new MCallback<MResponseV2<Object>>() {

            @Override
            protected void onSuccess(Response<MResponseV2<Object>> response, Call<MResponseV2<Object>> call) {
                // Success leaves the cached map unchanged; updateSkuAfterMultiDelete is the method
                // that drops deleted items locally.
                subscriber.onSuccess(true);
            }

            @Override
            protected void onError(int responseCode, String msg, Call<MResponseV2<Object>> call) {
                subscriber.onError(responseCode, msg);
            }

            @Override
            public void onFailure(Call<MResponseV2<Object>> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        callList.add(new WeakReference(call));
    }

    public void getCollectProductList(final SubscriberResult<List<CollectProductV2>> subscriber) {
        // This call is not added to callList, so onClose does not cancel it.
        service.getCollectProductList(20, 1).enqueue(new MCallback<MResponseV2<CollectProductListResponse>>() {
            @Override
            protected void onSuccess(Response<MResponseV2<CollectProductListResponse>> response, Call<MResponseV2<CollectProductListResponse>> call) {
                // The list is replaced on every success, so it holds only the latest response.
                collectProductList.clear();
                List<CollectProductV2> data = response.body().getData().getCollections();
                CollectProductV2 collectProduct;
                ProductV2 product;
                for (int i = 0; i < data.size(); i++) {
                    collectProduct = data.get(i);
                    product = collectProduct.getItem();
                    // Only products with status 1 and stock above zero are kept; all others are
                    // left out of the cached list.
                    if (product.getStatus() == 1 && product.getStock() > 0) {
                        collectProductList.add(collectProduct);
                    }
                }
                subscriber.onSuccess(collectProductList);
            }

            @Override
            protected void onError(int responseCode, String msg, Call<MResponseV2<CollectProductListResponse>> call) {
                subscriber.onError(responseCode, msg);
            }

            @Override
            public void onFailure(Call<MResponseV2<CollectProductListResponse>> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
    }

    public void getRecommondProductList(int page, final SubscriberResult<List<ProductV2>> subscriber) {
        // Page 1 starts a fresh list before the request; later pages append to what is already
        // cached.
        if (page == 1) {
            recommondProductList.clear();
        }
        // Not added to callList either, so onClose leaves it running.
        service.getShoppingCartRecommondProductList(6, page).enqueue(new MCallback<MResponseV2<RecommondProductListResponse>>() {
            @Override
            protected void onSuccess(Response<MResponseV2<RecommondProductListResponse>> response, Call<MResponseV2<RecommondProductListResponse>> call) {
                List<ProductV2> data = response.body().getData().getItems();
                // If page 1 returns 6 items and page 2 returns 4, the subscriber gets 6 and then
                // 10; an empty page leaves the list as it was.
                if (!ListUtils.isEmpty(data)) {
                    recommondProductList.addAll(data);
                }
                // The subscriber gets the whole accumulated list, the same instance that
                // getRecommondProductList returns.
                subscriber.onSuccess(recommondProductList);
            }

            @Override
            protected void onError(int responseCode, String msg, Call<MResponseV2<RecommondProductListResponse>> call) {
                subscriber.onError(responseCode, msg);
            }

            @Override
            public void onFailure(Call<MResponseV2<RecommondProductListResponse>> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
    }

}
