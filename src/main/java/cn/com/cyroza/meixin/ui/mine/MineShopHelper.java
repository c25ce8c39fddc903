/*
 * Sends the current user to their shop, to a shop application form or to a review page, depending
 * on their seller status. Both public entry points first check the network, then fetch combo
 * profile info asynchronously and branch in the success callback on sellerEnterStatus and the
 * shop's type string. Failures and errors there produce no message. enterShop opens the shop
 * according to the shop status, while showShopStatus returns to the main screen and shows a toast.
 * enterShop stores the shop id under storeid and starts loadVshopInfo, whose callback may later
 * replace that value with the vshop id.
 */
package cn.com.cyroza.meixin.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.mine.MineModule;
import cn.com.cyroza.meixin.logic.mine.model.MineUseCase;
import cn.com.cyroza.meixin.logic.mine.model.bean.ComboPersonInfoResponse;
import cn.com.cyroza.meixin.logic.seller.SellerModule;
import cn.com.cyroza.meixin.logic.seller.model.SellerUseCase;
import cn.com.cyroza.meixin.logic.seller.model.response.SellerStoreInfoResponse;
import cn.com.cyroza.meixin.logic.seller.view.activity.MShopActivity;
import cn.com.cyroza.meixin.logic.seller.view.activity.MyShopActivity;
import cn.com.cyroza.meixin.ui.MainActivity;
import cn.com.cyroza.meixin.ui.seller.shoplocated.apply.ExpertShopEnterAndSetActivity;
import cn.com.cyroza.meixin.ui.seller.shoplocated.apply.PopVerifying;
import cn.com.cyroza.meixin.ui.seller.shoplocated.apply.SetUpPopShopEnterActivity;
import cn.com.cyroza.meixin.ui.seller.shoplocated.apply.SetUpShopActivity;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;
import cn.com.cyroza.meixin.utils.Vshop;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.view.GCommonLoadingDialog;
import com.cyroza.common.view.GCommonToast;
import com.mx.engine.utils.SubscriberResult;

import config.UrlConfig;

public class MineShopHelper extends GBaseActivity {
    /**
     * Obtained once when the class is loaded and shared by every call.
     */
    private static MineUseCase mineUseCase = MineModule.getInstance().getUserCaseManager().obtainUseCase(MineUseCase.class);
    private static GCommonLoadingDialog loadingDialog = null;

    /**
     * 根据卖家入驻状态进入店铺或入驻申请
     *
     * @param entryType 为 1 时申请专家店入驻，否则申请普通店入驻
     */
    public static void handleShopEntry(final Context context, final int entryType) {
        if (PhoneStatusUtils.isNetAvailable(context)) {
            mineUseCase.getUserComboInfo(new SubscriberResult<ComboPersonInfoResponse>() {
                @Override
                public void onSuccess(ComboPersonInfoResponse data) {
                    ComboPersonInfoResponse.MainInfo mainInfo = data.data;
                    
                    if (mainInfo!=null&&mainInfo.sellerEnterStatus != null) {
                        // Status 0 is a non-seller, 1 and 2 both open the review page, and 3 is a
                        // seller. Any other value, or a missing mainInfo or status, does nothing.
                        switch (mainInfo.sellerEnterStatus.getStatus()){
                        case 0:
                        	// 非卖家
                            if (mainInfo.shop==null||!TextUtils.equals("mShop", mainInfo.shop.getType())) {
                            	// A non-seller with no shop, or whose shop type is not exactly
                            	// mShop (case-sensitive), goes to an application form: entryType 1
                            	// opens the expert-shop form and any other value opens the
                            	// ordinary one.
                            	if(entryType==1){
                            		//专家店入驻申请
                            		Intent intent = new Intent();
            	                    intent.setClass(context, ExpertShopEnterAndSetActivity.class);
            	                    context.startActivity(intent);
                            	}else{
                            		//普通店入驻申请
                                	Intent intent = new Intent();
    		                        intent.setClass(context, SetUpShopActivity.class);
    		                        context.startActivity(intent);
                            	} 
                            	return;
                             }
                            // mShop 卖家，按专家店处理
                            enterShop(1, mainInfo.shop.getStatus(), mainInfo.shop.getId(), context);
                            return;
                        // 如果是审核中
                        case 1:
                        	// 去审核中界面
                        	 context.startActivity(new Intent(context,
             						PopVerifying.class).putExtra("fromClassName", "ShopStateBaseFragment")); 
                        	return;
                        // 如果网关打回
                        case 2:
                        	 // A rejected application opens the same review page as a pending one,
                        	 // with the same fromClassName extra.
                        	 context.startActivity(new Intent(context,
             						PopVerifying.class).putExtra("fromClassName", "ShopStateBaseFragment")); 
                        	 return;
                        // 如果是卖家
                        case 3:
                            // A seller without shop data stays where they are. Shop type xpop
                            // enters as kind 2 and every other type as kind 1.
                            if (mainInfo.shop!=null) {
                            	if (TextUtils.equals("xpop",mainInfo.shop.getType())){
                            		 // xpop
                                    enterShop(2, mainInfo.shop.getStatus(), mainInfo.shop.getId(), context);
                            	}else {
                            		// mshop
                                    enterShop(1, mainInfo.shop.getStatus(), mainInfo.shop.getId(), context);
                            	}
                            }
                        }
                    
                    }
                    
                }

                // Failures and server errors produce no message and no navigation.
                @Override
                public void onFailure(Throwable e) {

                }

                @Override
                public void onError(int errorCode, String errorMessage) {

                }
            });

        } else {
            GCommonToast.show(context, context.getString(R.string.login_no_network));
        }
    }

    /**
     * 通过推荐链接申请店铺入驻
     *
     * @param uri 携带推荐人信息的链接
     */
    public static void handleShopRecommend(final Context context, final Uri uri) {
        if (PhoneStatusUtils.isNetAvailable(context)) {
            mineUseCase.getUserComboInfo(new SubscriberResult<ComboPersonInfoResponse>() {
                @Override
                public void onSuccess(ComboPersonInfoResponse data) {
                    ComboPersonInfoResponse.MainInfo mainInfo = data.data;
                    // Only statuses 0 and 3 are handled here; 1, 2 and any other value do nothing.
                    switch (mainInfo.sellerEnterStatus.getStatus()){
                    case 0:
                    	// 非卖家
                        if (mainInfo.shop==null||!TextUtils.equals("mShop", mainInfo.shop.getType())) {
                    		//普通店入驻申请
                             String recommendName = uri.getQueryParameter("recommendName");
                             String recommendId = uri.getQueryParameter("recommendID");
                             String recommendLogoUrl = uri.getQueryParameter("recommendLogoUrl");
                             String encodeRecommendLogoUrl="";
                             // The logo URL arrives Base64-encoded in the link and is decoded
                             // before it is passed on; when it is absent the extra is an empty
                             // string. The decoded bytes become a String in the platform default
                             // charset.
                             if (!TextUtils.isEmpty(recommendLogoUrl)) {
                            	 encodeRecommendLogoUrl = new String(Base64.decode(recommendLogoUrl.getBytes(), Base64.DEFAULT));
                             }
                     		Intent intent = new Intent();
                     		intent.setClass(context, SetUpPopShopEnterActivity.class);
                     		intent.putExtra("recommendName", recommendName);
                     		intent.putExtra("recommendID", recommendId);
                     		intent.putExtra("recommendLogoUrl", encodeRecommendLogoUrl);
                             context.startActivity(intent);
         		 			return;
                         }
                        // mShop 卖家，按专家店处理
                        showShopStatus(1, mainInfo.shop.getStatus(), context);
                        break;
                    // 如果是卖家
                    case 3:
                        // As in handleShopEntry, xpop maps to kind 2 and any other type to kind 1.
                        // A seller without shop data gets no navigation or toast.
                        if (mainInfo.shop!=null && TextUtils.equals("xpop",mainInfo.shop.getType())){
                            // xpop
                            showShopStatus(2, mainInfo.shop.getStatus(), context);
                        }else if (mainInfo.shop!=null) {
                            // mshop
                            showShopStatus(1, mainInfo.shop.getStatus(), context);
                        }
                        break;
                    }
                    
                }

                @Override
                public void onFailure(Throwable e) {

                }

                @Override
                public void onError(int errorCode, String errorMessage) {

                }
            });

        } else {
            GCommonToast.show(context, context.getString(R.string.login_no_network));
        }
    }

    /**
     * 按店铺状态进入店铺，shopKind 为 1 时是专家店，为 2 时是 xpop 店铺
     */
    static void enterShop(int shopKind, int status, long shopId, Context context) {
        // 店铺 id 供商品管理等页使用，小店信息（vshopId、名称等）供店铺首页及编辑页使用
        AppShare.set("storeid", shopId);
        // Runs asynchronously with no completion action. Its success callback writes the vshop id
        // to storeid, so the value set just above may not last.
        loadVshopInfo(null);
        // For kind 1: status 0 opens the shop page, 1 shows a frozen toast, and 4 and 5 do
        // nothing. For kind 2: statuses 0, 1 and 4 open MyShopActivity and 5 shows a closed toast.
        // Statuses 2 and 3 open the review page for both kinds.
        switch (status) {
            case 0://未激活
            	 AppShare.set("storeid",shopId);
                // Stores shopId again and reads the value back for the URL. For example, shopId 42
                // gives the base URL followed by shop/index?shopId=42.
                Long storeid = AppShare.get("storeid", 0L);
                // 如果去点击专家店
                if (shopKind == 1) {
                    MShopActivity.start(context,
                            UrlConfig.getBaseUrl() + "shop/index?shopId="
                                    + storeid);
                }
                // 如果去点击普通店
                else {
                    Intent intent = new Intent();
                    intent.setClass(context, MyShopActivity.class);
                    context.startActivity(intent);
                }
                break;
            case 1://已冻结
            	 if (shopKind == 1) {
                     GCommonToast.show(context, "您的店铺已被冻结，请联系客服人员");
                 }
                 // 如果点击普通店
                 else {
                     Intent intent = new Intent();
                     intent.setClass(context, MyShopActivity.class);
                     context.startActivity(intent);
                 }
                 break;
            case 2://审核中
            	Intent intent = new Intent(context, PopVerifying.class);
            	context.startActivity(intent);
                break;
            case 3://审核通过
            	Intent testverify = new Intent(context, PopVerifying.class);
            	context.startActivity(testverify);
                break;
            case 4://已开业
                // Returns instead of breaking; nothing follows the switch, so the effect is the
                // same.
                if (shopKind==1) {
                	
					return;
				}else {
                 Intent intent2 = new Intent();
                 intent2.setClass(context, MyShopActivity.class);
                 context.startActivity(intent2);
                 break;
				}  
            case 5:// 已经关闭
                if (shopKind==1) {
					return;
				}else {
					GCommonToast.show(context, "您的店铺已经被关闭");
				}
                break;
            default:
            	break;
        }
    }

    /**
     * 回到首页并按店铺状态提示已入驻或已提交申请
     */
    static void showShopStatus(int shopKind, int status, Context context) {
		// Opens the main screen with tab tag 3 for every status, before any toast. An unknown
		// status navigates without a toast.
		Intent intent = new Intent(context,MainActivity.class);
		intent.putExtra("main_activity_tag", 3);
		context.startActivity(intent);
        // Statuses 2 and 3 mean an application is pending; 0, 1, 4 and 5 mean the user already has
        // a shop.
        switch (status) {
            case 0://未激活
            	 showSettleToast(shopKind,context);
                break;
            case 1://已冻结
            	showSettleToast(shopKind,context);
                break;
            case 2://审核中
            	GCommonToast.show(context, R.string.has_settle_apply);
                break;
            case 3://审核通过
            	GCommonToast.show(context, R.string.has_settle_apply);
                break;
            case 4://已开业
            	showSettleToast(shopKind,context);
                break;
            case 5:// 已经关闭
            	showSettleToast(shopKind,context);
                break;
            default:
            	break;
        }
    }

    /**
     * Kind 1 shows the expert-shop seller message; any other kind shows the ordinary shop message.
     */
    private static void showSettleToast(int shopKind,Context context){
    	if (shopKind==1) {
    		GCommonToast.show(context, R.string.is_mshop_seller);
		}else {
			GCommonToast.show(context, R.string.is_shop_seller);
		}
    }

    /** 读取当前卖家的小店信息存入 Vshop，完成后（失败亦然）执行 done */
    public static void loadVshopInfo(final Runnable done) {
        // Uses the seller module's use case, not the shared mineUseCase.
        SellerModule.getInstance().getUserCaseManager().obtainUseCase(SellerUseCase.class).getUserComboInfo(new SubscriberResult<SellerStoreInfoResponse>() {
            @Override
            public void onSuccess(SellerStoreInfoResponse data) {
                if (data != null && data.data != null) {
                    // Stores data only when both the response and its payload exist; the vshop id
                    // then replaces storeid.
                    Vshop.getInstacne().upDataVshop(data.data);
                    AppShare.set("storeid", Long.valueOf(data.data.getVshopId()));
                }
                // Success hands off to onError, so done runs after a success as well as after a
                // failure or an error, including when the response is empty.
                onError(0, null);
            }

            @Override
            public void onFailure(Throwable e) {
                onError(0, null);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // done may be null, as enterShop passes it, and then nothing runs.
                if (done != null) {
                    done.run();
                }
            }
        });
    }
}
