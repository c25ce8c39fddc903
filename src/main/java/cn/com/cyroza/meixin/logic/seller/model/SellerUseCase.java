/*
 * Wraps the seller endpoints of SellerService as asynchronous requests. Every method that issues a
 * request builds a Retrofit Call, enqueues it, forwards the outcome to the caller's
 * SubscriberResult and records the call in callList. onOpen must run before any request because it
 * creates callList. onClose cancels the tracked calls that are still reachable. Nothing is cached
 * or retried here, and arguments and response bodies pass through unchanged.
 */
package cn.com.cyroza.meixin.logic.seller.model;

import android.support.annotation.NonNull;

import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.shopping.SellerEnterInformation;
import cn.com.cyroza.meixin.bean.shopping.SellerEnterInformationNoId;
import cn.com.cyroza.meixin.bean.shopping.VSellerEnterInformation;
import cn.com.cyroza.meixin.logic.seller.model.api.SellerService;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopClassifiesResponse;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopClassifyBody;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopDistributionBody;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopFrontCategoryResponse;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopItemClassifyInShopResponse;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopProductsResponse;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopPutProductToClassifyBody;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopSearchProductResponse;
import cn.com.cyroza.meixin.logic.seller.model.response.SellerEnterStatusResponse;
import cn.com.cyroza.meixin.logic.seller.model.response.SellerStoreInfoResponse;
import cn.com.cyroza.meixin.logic.seller.model.response.SellerStorePraiseNumberResponse;

import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.model.UseCase;
import com.mx.network.MApi;
import com.mx.network.MBean;
import com.mx.network.MCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SellerUseCase extends UseCase {

    /**
     * Holds one weak reference per request started by this use case, so onClose can cancel calls
     * still in flight without this list keeping finished calls alive. Entries are only ever added,
     * so the list grows by one for each request made while the use case is open.
     */
    private List<WeakReference<Call>> callList;

    @Override
    protected void onOpen() {
        // The list is created here rather than at declaration, so every request method depends on
        // onOpen having run first; before that, callList.add throws NullPointerException.
        callList = new ArrayList<>();
    }

    @Override
    protected void onClose() {
        // Walks from newest to oldest and cancels each call whose reference is still live and not
        // already canceled; cleared references are skipped. In Retrofit, cancelling an enqueued
        // call that has not finished reports onFailure to its callback, so a subscriber may still
        // get onFailure after close. The list is not cleared, so a second onClose revisits the
        // same entries and finds them canceled.
        for (int i = callList.size() - 1; i >= 0; i--) {
            WeakReference<Call> weakCall = callList.get(i);
            if (weakCall != null && weakCall.get() != null && !weakCall.get().isCanceled()) {
                weakCall.get().cancel();
            }
        }
    }

    /**
     * Uses getService rather than getServiceV2, with a plain Retrofit Callback instead of
     * MCallback, so there is no onError path. Retrofit calls onResponse for any HTTP reply, error
     * statuses included, and body() is null for those, so the subscriber can receive
     * onSuccess(null). Only transport errors and cancellation reach onFailure.
     */
    public void getUserComboInfo(final SubscriberResult<SellerStoreInfoResponse> subscriber) {
        Call call = MApi.instance().getService(SellerService.class).getVshopInfoTask();
        call.enqueue(new Callback<SellerStoreInfoResponse>() {
            @Override
            public void onResponse(Call<SellerStoreInfoResponse> call, Response<SellerStoreInfoResponse> response) {
                subscriber.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<SellerStoreInfoResponse> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        // Tracked only after enqueue, so the request is already running when it becomes
        // cancellable by onClose.
        callList.add(new WeakReference<Call>(call));
    }

    /**
     * 获取店铺赞的数量
     */
    public void getShopThumbUpNumber(String target, int type, String userId, @NonNull final SubscriberResult<SellerStorePraiseNumberResponse> subscriber) {
        // Passes target, type and userId to the endpoint unchanged. MCallback splits the outcome
        // into three paths, and each is forwarded as is: onSuccess with the body, onError with the
        // code and message, and onFailure with the throwable. The remaining request methods follow
        // this same pattern.
        Call call = MApi.instance().getServiceV2(SellerService.class).getShopPraiseNumber(target, type, userId);
        call.enqueue(new MCallback<SellerStorePraiseNumberResponse>() {
            @Override
            protected void onSuccess(Response<SellerStorePraiseNumberResponse> response, Call<SellerStorePraiseNumberResponse> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int errorCode, String message, Call<SellerStorePraiseNumberResponse> call) {
                subscriber.onError(errorCode, message);
            }

            @Override
            public void onFailure(Call<SellerStorePraiseNumberResponse> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        callList.add(new WeakReference<Call>(call));
    }

    /**
     * 获取卖家入驻状态
     */
    public void getSellerEnterState(@NonNull final SubscriberResult<SellerEnterStatusResponse> subscriber) {
        // Sends no parameters of its own; the status body goes to the subscriber unchanged.
        Call call = MApi.instance().getServiceV2(SellerService.class).getSellerEnterStatus();
        call.enqueue(new MCallback<SellerEnterStatusResponse>() {
            @Override
            protected void onSuccess(Response<SellerEnterStatusResponse> response, Call<SellerEnterStatusResponse> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int errorCode, String message, Call<SellerEnterStatusResponse> call) {
                subscriber.onError(errorCode, message);
            }

            @Override
            public void onFailure(Call<SellerEnterStatusResponse> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        callList.add(new WeakReference<Call>(call));
    }


    /**
     * 获取卖家入驻信息
     */
    public void getSellerEnterInfo(@NonNull final SubscriberResult<VSellerEnterInformation> subscriber) {
        // The user id is read from GomeUser.user() when the request is built, not when the reply
        // arrives, so a user change afterwards does not affect this request.
        Call call = MApi.instance().getServiceV2(SellerService.class).getEnterInformation(GomeUser.user().getUserId());
        call.enqueue(new MCallback<VSellerEnterInformation>() {
            @Override
            protected void onSuccess(Response<VSellerEnterInformation> response, Call<VSellerEnterInformation> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int errorCode, String message, Call<VSellerEnterInformation> call) {
                subscriber.onError(errorCode, message);
            }

            @Override
            public void onFailure(Call<VSellerEnterInformation> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        callList.add(new WeakReference<Call>(call));
    }

    /**
     * 卖家入驻信息提交
     */
    public void putSellerEnterInfo(SellerEnterInformation sellerEnterInformation, @NonNull final SubscriberResult<MBean> subscriber) {
        // Submits the information object exactly as given and reports a generic MBean. Updating an
        // existing entry goes through editSellerEnter instead.
        Call call = MApi.instance().getServiceV2(SellerService.class).putEnterInformation(sellerEnterInformation);
        call.enqueue(new MCallback<MBean>() {
            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int errorCode, String message, Call<MBean> call) {
                subscriber.onError(errorCode, message);
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        callList.add(new WeakReference<Call>(call));
    }

    /**
     * 修改本地入驻
     */
    public void editSellerEnter(String shopId, SellerEnterInformationNoId sellerEnterInfo, @NonNull final SubscriberResult<MBean> subscriber) {
        // Targets an existing entry by shopId. The body type is SellerEnterInformationNoId, not
        // the SellerEnterInformation used by putSellerEnterInfo, so callers must build the
        // matching type.
        Call call = MApi.instance().getServiceV2(SellerService.class).putEnterInformationById(shopId, sellerEnterInfo);
        call.enqueue(new MCallback<MBean>() {
            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int errorCode, String message, Call<MBean> call) {
                subscriber.onError(errorCode, message);
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        callList.add(new WeakReference<Call>(call));
    }

    /*获取 卖家 商店商品*/
    public void getSellerMShopProducts(long shopId, int page, int pageSize, int sort, @NonNull final SubscriberResult<MShopProductsResponse> subscriber) {
        // page, pageSize and sort are forwarded unchanged. No paging state is kept here, so a
        // caller that wants the next page must increase page itself.
        Call call = MApi.instance().getServiceV2(SellerService.class).getItemsManagementInShop(shopId, page, pageSize, sort);
        call.enqueue(new MCallback<MShopProductsResponse>() {
            @Override
            protected void onSuccess(Response<MShopProductsResponse> response, Call<MShopProductsResponse> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int errorCode, String message, Call<MShopProductsResponse> call) {
                subscriber.onError(errorCode, message);
            }

            @Override
            public void onFailure(Call<MShopProductsResponse> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        callList.add(new WeakReference<Call>(call));
    }

    /*创建商品分类*/
    public void createClassify(MShopClassifyBody categoriesParamsBody, @NonNull final SubscriberResult<MBean> subscriber) {
        // Sends only the body. createClassify and updateClassify share MShopClassifyBody, and the
        // update adds the frontendCategoryId of the category to change.
        Call call = MApi.instance().getServiceV2(SellerService.class).createCategory(categoriesParamsBody);
        call.enqueue(new MCallback<MBean>() {
            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int errorCode, String message, Call<MBean> call) {
                subscriber.onError(errorCode, message);
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        callList.add(new WeakReference<Call>(call));
    }


    /*修改商品分类*/
    public void updateClassify(long frontendCategoryId, MShopClassifyBody categoriesParamsBody, @NonNull final SubscriberResult<MBean> subscriber) {
        // frontendCategoryId comes first, followed by the body, in both this method and the
        // service call.
        Call call = MApi.instance().getServiceV2(SellerService.class).updateCategory(frontendCategoryId, categoriesParamsBody);
        call.enqueue(new MCallback<MBean>() {
            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int errorCode, String message, Call<MBean> call) {
                subscriber.onError(errorCode, message);
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        callList.add(new WeakReference<Call>(call));
    }


    /*删除商品分类*/
    public void deleteClassify(long shopId, long frontendCategoryId, @NonNull final SubscriberResult<MBean> subscriber) {
        // The service method takes the category id first and the shop id second, which is the
        // reverse of this method's parameter order. Keep the two orders matched when changing
        // either signature.
        Call call = MApi.instance().getServiceV2(SellerService.class).deleteCategory(frontendCategoryId, shopId);
        call.enqueue(new MCallback<MBean>() {
            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int errorCode, String message, Call<MBean> call) {
                subscriber.onError(errorCode, message);
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        callList.add(new WeakReference<Call>(call));
    }


    /*获取卖家商店分类*/
    public void getSellerMShopClassifies(long shopId, @NonNull final SubscriberResult<MShopClassifiesResponse> subscriber) {
        // Fetches the category list for one shop; getFrontCategoryTree reads a different endpoint
        // for the same shopId.
        Call call = MApi.instance().getServiceV2(SellerService.class).getCategories(shopId);
        call.enqueue(new MCallback<MShopClassifiesResponse>() {
            @Override
            protected void onSuccess(Response<MShopClassifiesResponse> response, Call<MShopClassifiesResponse> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int errorCode, String message, Call<MShopClassifiesResponse> call) {
                subscriber.onError(errorCode, message);
            }

            @Override
            public void onFailure(Call<MShopClassifiesResponse> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        callList.add(new WeakReference<Call>(call));
    }


    /**
     * 获取商品对应的分类
     */
    public void getProductClassifyInShop(long shopId, long itemId, @NonNull SubscriberResult<MShopItemClassifyInShopResponse> subscriber) {
        // The subscriber parameter is not declared final. It can still be captured by the
        // anonymous callback because it is never reassigned, which makes it effectively final.
        Call call = MApi.instance().getServiceV2(SellerService.class).getItemCategoryInShop(shopId, itemId);
        call.enqueue(new MCallback<MShopItemClassifyInShopResponse>() {
            @Override
            protected void onSuccess(Response<MShopItemClassifyInShopResponse> response, Call<MShopItemClassifyInShopResponse> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int errorCode, String message, Call<MShopItemClassifyInShopResponse> call) {
                subscriber.onError(errorCode, message);
            }

            @Override
            public void onFailure(Call<MShopItemClassifyInShopResponse> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        callList.add(new WeakReference<Call>(call));
    }

    /*更新商品分类*/
    public void updateManagerProduct(long shopId, MShopPutProductToClassifyBody updateParams, @NonNull final SubscriberResult<MBean> subscriber) {
        // Sends the shop id with an MShopPutProductToClassifyBody; the body is passed through
        // untouched, like every write in this class.
        Call call = MApi.instance().getServiceV2(SellerService.class).updateProductToClassify(shopId, updateParams);
        call.enqueue(new MCallback<MBean>() {
            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int errorCode, String message, Call<MBean> call) {
                subscriber.onError(errorCode, message);
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        callList.add(new WeakReference<Call>(call));
    }

    /*删除管理商品*/
    public void deleteManagerProduct(long shopId, String productId, @NonNull final SubscriberResult<MBean> subscriber) {
        // The product id here is a String, while deleteDistributionProduct takes a long; both are
        // passed alongside shopId as given.
        Call call = MApi.instance().getServiceV2(SellerService.class).deleteManagerProduct(shopId, productId);
        call.enqueue(new MCallback<MBean>() {
            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int errorCode, String message, Call<MBean> call) {
                subscriber.onError(errorCode, message);
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        callList.add(new WeakReference<Call>(call));
    }

    /*获取分类中的商品*/
    public void getProductInClassify(long shopId, long categoryId, String keyword, int page, int pageSize, @NonNull final SubscriberResult<MShopProductsResponse> subscriber) {
        // keyword is forwarded as is, null or empty included. page and pageSize work as in
        // getSellerMShopProducts, and both methods return MShopProductsResponse.
        Call call = MApi.instance().getServiceV2(SellerService.class).getItemInShopCategory(shopId, categoryId, keyword, page, pageSize);
        call.enqueue(new MCallback<MShopProductsResponse>() {
            @Override
            protected void onSuccess(Response<MShopProductsResponse> response, Call<MShopProductsResponse> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int errorCode, String message, Call<MShopProductsResponse> call) {
                subscriber.onError(errorCode, message);
            }

            @Override
            public void onFailure(Call<MShopProductsResponse> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        callList.add(new WeakReference<Call>(call));
    }


    public void getFrontCategoryTree(long shopId, @NonNull final SubscriberResult<MShopFrontCategoryResponse> subscriber) {
        // Follows the same flow as the other reads: it builds the call, enqueues it, forwards the
        // result and tracks the call for onClose.
        Call call = MApi.instance().getServiceV2(SellerService.class).getFrontCategoryTree(shopId);
        call.enqueue(new MCallback<MShopFrontCategoryResponse>() {
            @Override
            protected void onSuccess(Response<MShopFrontCategoryResponse> response, Call<MShopFrontCategoryResponse> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int errorCode, String message, Call<MShopFrontCategoryResponse> call) {
                subscriber.onError(errorCode, message);
            }

            @Override
            public void onFailure(Call<MShopFrontCategoryResponse> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        callList.add(new WeakReference<Call>(call));
    }

    public void getSearchDistributionItems(
            long shopId,
            int page,
            int pageSize,
            int sortType,
            String keyword,
            int sortField,
            int sortOrder,
            @NonNull SubscriberResult<MShopSearchProductResponse> result) {
    }


    public void postDistributionProduct(MShopDistributionBody shopDistributionBody, @NonNull final SubscriberResult<MBean> subscriber) {
        // Posts the distribution body unchanged and reports the generic MBean result.
        Call call = MApi.instance().getServiceV2(SellerService.class).postDistributionItemAction(shopDistributionBody);
        call.enqueue(new MCallback<MBean>() {
            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int errorCode, String message, Call<MBean> call) {
                subscriber.onError(errorCode, message);
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        callList.add(new WeakReference<Call>(call));
    }


    public void deleteDistributionProduct(long shopId, long productId, @NonNull final SubscriberResult<MBean> subscriber) {
        // Takes shopId and productId as longs and passes them to the service in the same order.
        Call call = MApi.instance().getServiceV2(SellerService.class).deleteDistributionItemAction(shopId, productId);
        call.enqueue(new MCallback<MBean>() {
            @Override
            protected void onSuccess(Response<MBean> response, Call<MBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int errorCode, String message, Call<MBean> call) {
                subscriber.onError(errorCode, message);
            }

            @Override
            public void onFailure(Call<MBean> call, Throwable t) {
                subscriber.onFailure(t);
            }
        });
        // Tracked like every other request so that onClose can cancel it if it is still running.
        callList.add(new WeakReference<Call>(call));
    }


}
