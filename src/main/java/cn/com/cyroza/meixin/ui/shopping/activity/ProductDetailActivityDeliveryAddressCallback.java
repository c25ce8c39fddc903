/*
 * Applies a chosen delivery address to the product page. It stores the address on the activity,
 * saves it as the local delivery address, shows it as one province-city-borough line and then
 * reloads the product detail. Errors and failures are ignored, so the previous address stays in
 * place.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import cn.com.cyroza.meixin.bean.shopping.AddressInfo;

import com.mx.engine.utils.SubscriberResult;
import com.mx.talrovo.model.ProductUseCase;

final class ProductDetailActivityDeliveryAddressCallback extends SubscriberResult {
    final ProductDetailActivity activity;
    
    ProductDetailActivityDeliveryAddressCallback(ProductDetailActivity productdetailactivity) {
        this.activity = productdetailactivity;
    }
    @Override
    public void onError(int code, String message) {
    }
    
    @Override
    public void onFailure(Throwable throwable) {
    }
    
    @Override
    public void onSuccess(Object obj) {
        activity.deliveryAddress = (AddressInfo)obj;
        ProductUseCase.updateLocalDeliveryAddress(activity.deliveryAddress);
        String provinceName = activity.deliveryAddress.getProvinceName();
        // Each later part is prefixed with " > ", so Guangdong, Shenzhen and Nanshan display as
        // "Guangdong > Shenzhen > Nanshan". A null name is appended as the text "null".
        String cityPart = (new StringBuilder(" > ")).append(activity.deliveryAddress.getCityName()).toString();
        String boroughPart = (new StringBuilder(" > ")).append(activity.deliveryAddress.getBoroughName()).toString();
        activity.contentBinding.addressText.setText(provinceName + cityPart + boroughPart);
        activity.loadProductDetail();
    }

}
