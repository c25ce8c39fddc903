/*
 * Converts the cart's ShoppingCartItemV2 items into view beans for one shop group and works out
 * the group's select-all state. translateCartShopBean maps each item to a CartSkuViewBean and
 * takes the shop id, name and coupon flag from the first item. It then uses getSelectStatus to set
 * both the numeric select status and the checked flag. The select-status methods are public and
 * need only a CartShopViewBean, so they can be run again on an existing group.
 */
package com.mx.pelvivan.viewmodel;

import com.mx.pelvivan.model.bean.OrderMShopV2;
import com.mx.pelvivan.model.bean.OrderShopV2;
import com.mx.pelvivan.model.bean.OrderSkuV2;
import com.mx.pelvivan.model.bean.ShoppingCartItemV2;
import com.mx.pelvivan.viewmodel.viewbean.CartShopViewBean;
import com.mx.pelvivan.viewmodel.viewbean.CartSkuViewBean;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartTransleteUtils {

    /**
     * Walks the list in order, so the sku beans keep the item order. With an empty list no shop
     * id, name or coupon flag is set, and the status comes out 2 in normal mode and 1 in edit
     * mode, because the counts match the zero size.
     */
    public static CartShopViewBean translateCartShopBean(List<ShoppingCartItemV2> bean, boolean isHeadShop,
                                                         boolean isEditMode) {
        CartShopViewBean cartShopViewBean = new CartShopViewBean();
        cartShopViewBean.setHeadShop(isHeadShop);
        cartShopViewBean.setEditMode(isEditMode);
        List<CartSkuViewBean> skuViewBeanList = new ArrayList<>();
        for (int i = 0; i < bean.size(); i++) {
            ShoppingCartItemV2 cartItem = bean.get(i);
            skuViewBeanList.add(translateCartSkuBean(cartItem, isEditMode));
            if (i == 0) {
                cartShopViewBean.setHasCoupon(cartItem.isHasCoupon());
                OrderShopV2 orderShopV2 = cartItem.getSku().getItem().getShop();
                cartShopViewBean.setShopId(orderShopV2.getId());
                cartShopViewBean.setShopName(orderShopV2.getName());
            }
        }

        cartShopViewBean.setSkuList(skuViewBeanList);
        // Checked is true only for status 1, where every valid item (or, in edit mode, every item)
        // is checked; status 2 leaves it false.
        int selectStatus = getSelectStatus(cartShopViewBean, isEditMode);
        if (selectStatus == 1) {
            cartShopViewBean.setChecked(true);
        } else {
            cartShopViewBean.setChecked(false);
        }
        cartShopViewBean.setSelectStatus(selectStatus);
        return cartShopViewBean;
    }


    /**
     * Copies fields from the item, its sku and the sku's item. getSku, getItem, getShop, getMshop
     * and getAttributes are each dereferenced, so none of them may return null.
     */
    private static CartSkuViewBean translateCartSkuBean(ShoppingCartItemV2 bean, boolean isEditMode) {
        CartSkuViewBean skuBean = new CartSkuViewBean();
        skuBean.setId(bean.getId());
        skuBean.setKid(bean.getKid());
        skuBean.setSourceCode(bean.getSourceCode());
        skuBean.setQuantity(bean.getQuantity());
        skuBean.setChecked(bean.isChecked());
        skuBean.setEditMode(isEditMode);
        OrderSkuV2 skuV2 = bean.getSku();
        skuBean.setSkuId(skuV2.getId());
        skuBean.setImageUrl(skuV2.getImage());
        skuBean.setPrice(skuV2.getPrice());
        skuBean.setStatus(skuV2.getStatus());
        skuBean.setStock(skuV2.getStock());
        OrderSkuV2.Item orderItem = skuV2.getItem();
        skuBean.setProductName(orderItem.getName());
        skuBean.setProductId(orderItem.getId());

        // Attributes are joined as name:value pairs separated by single spaces, so Color:Red and
        // Size:M give "Color:Red Size:M"; a sku with no attributes gets an empty string.
        List<OrderSkuV2.Attribute> attributes = skuV2.getAttributes();
        StringBuilder property = new StringBuilder();
        for (int i = 0; i < attributes.size(); i++) {
            if (i > 0) {
                property.append(" ");
            }
            OrderSkuV2.Attribute attribute = attributes.get(i);
            property.append(attribute.getName());
            property.append(":");
            property.append(attribute.getValue());
        }
        skuBean.setProperty(property.toString());
        OrderMShopV2 orderMShopV2 = bean.getMshop();
        long shopId = orderItem.getShop().getId();
        long mshopId = orderMShopV2.getId();
        skuBean.setShopId(shopId);
        skuBean.setMshopId(mshopId);
        // The mshop flag is true when the mshop id differs from the shop id of the sku's item;
        // CartSkuViewModel uses it for showMShopTv.
        skuBean.setMshop(mshopId != shopId);
        skuBean.setMshopName(orderMShopV2.getName());
        return skuBean;
    }

    public static int getSelectStatus(CartShopViewBean cartShopViewBean, boolean isEditMode) {
        return isEditMode ? ShoppingCartTransleteUtils.getSelectStatusInEditMode(cartShopViewBean) : getSelectStatusInNormalMode(cartShopViewBean);
    }

    /**
     * Returns 2 when every item is invalid (status other than 1, or stock exactly 0), 1 when every
     * remaining item is checked, and 0 otherwise. Example: three items, one with status 2 and two
     * checked with stock, give invalid 1 and valid 2; 2 equals 3 minus 1, so the result is 1.
     */
    public static int getSelectStatusInNormalMode(CartShopViewBean cartShopViewBean) {
        List<CartSkuViewBean> skuViewBeen = cartShopViewBean.getSkuList();
        int countSum = skuViewBeen.size();
        int invaildProductCount = 0; //无效
        int validProductCount = 0; //有效且选中
        for (int i = 0; i < countSum; i++) {
            CartSkuViewBean bean = skuViewBeen.get(i);
            int skuStatus = bean.getStatus();
            if (skuStatus != 1) {
                invaildProductCount++;
            } else if (skuStatus == 1 && bean.getStock() == 0) {
                invaildProductCount++;
            } else if (skuStatus == 1 && bean.isChecked()) {
                validProductCount++;
            } else if (skuStatus == 1 && !bean.isChecked()) {

            }
        }

        if (invaildProductCount == countSum) {
            return 2;
        } else if (validProductCount == (countSum - invaildProductCount)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Ignores status and stock and counts every checked item, returning 1 when all are checked and
     * 0 otherwise; it never returns 2.
     */
    public static int getSelectStatusInEditMode(CartShopViewBean cartShopViewBean) {
        List<CartSkuViewBean> cartSkuViewBeen = cartShopViewBean.getSkuList();
        int totalCount = cartSkuViewBeen.size();
        int checkCount = 0;
        for (int i = 0; i < totalCount; i++) {
            if (cartSkuViewBeen.get(i).isChecked()) {
                checkCount++;
            }
        }

        if (checkCount == totalCount) {
            return 1;
        } else {
            return 0;
        }

    }
}
