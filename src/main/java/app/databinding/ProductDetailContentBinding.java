/*
 * Collects the views of the product detail content layout into typed final fields, given an
 * inflated root whose tag names that layout. bind checks the tag. The private constructor then
 * calls mapBindings with viewIdsMap, which fills one array slot per mapped view id, and casts each
 * slot into one or more fields. Every view in slots 1 to 56 is reachable under at least two field
 * names, and the pager under four. The layout has no variables or observed fields, so
 * executeBindings only clears dirtyFlags and this class writes nothing into the views.
 * invalidateAll, hasPendingBindings and executeBindings share dirtyFlags under synchronized(this).
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mx.widget.countdownview.CountdownView;

import org.cyroza.widget.ShopGradeView;
import org.cyroza.widget.TouchFixedRecyclerView;
import org.cyroza.widget.infiniteindicator.ExtendedViewPager;
import org.cyroza.widget.infiniteindicator.indicator.ProductAnimIndicator;

/**
 * The constructor is private, so bind is the only way to get an instance. Every view field is
 * final, so the set of views a binding holds is fixed once it is built.
 */
public final class ProductDetailContentBinding extends ViewDataBinding {

    /**
     * Passed to mapBindings as null, so included layouts get no nested bindings. Only the root and
     * the views whose ids are in viewIdsMap end up in the array.
     */
    private static final IncludedLayouts includedLayouts = null;

    /**
     * Maps each view id to its slot in the bindings array that mapBindings returns. The
     * constructor reads slots 1 to 67 by these same numbers, so a renumbered entry must be changed
     * in both places.
     */
    private static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        // Keys are view resource ids and values are array slots. For example, pager_product_image
        // goes to slot 1, which the constructor casts to ExtendedViewPager for productImagePager
        // and three other names. SparseIntArray.put replaces an existing key, so listing an id
        // twice would keep only the later slot and leave the earlier slot null.
        viewIdsMap.put(R.id.pager_product_image, 1);
        viewIdsMap.put(R.id.indicator_product_image, 2);
        viewIdsMap.put(R.id.tv_product_name, 3);
        viewIdsMap.put(R.id.ll_product_price, 4);
        viewIdsMap.put(R.id.tv_product_price, 5);
        viewIdsMap.put(R.id.tv_product_original_price, 6);
        viewIdsMap.put(R.id.tv_product_sell_num, 7);
        // Slot 8 is the id that ProductDetailContentV2Binding does not map. From the sku row on,
        // every slot here is one higher than the slot for the same id in that class, so indexes
        // can't be copied between the two constructors.
        viewIdsMap.put(R.id.tv_product_original_price_range, 8);
        viewIdsMap.put(R.id.rl_product_sku, 9);
        viewIdsMap.put(R.id.tv_product_sku_label, 10);
        viewIdsMap.put(R.id.tv_product_sku, 11);
        viewIdsMap.put(R.id.rl_delivery_district, 12);
        viewIdsMap.put(R.id.tv_delivery_has_store, 13);
        viewIdsMap.put(R.id.tv_delivery_address, 14);
        viewIdsMap.put(R.id.rl_product_group_buy, 15);
        viewIdsMap.put(R.id.view_group_buy_divider, 16);
        viewIdsMap.put(R.id.tv_group_buy_num, 17);
        viewIdsMap.put(R.id.tv_group_buy_price_integer, 18);
        viewIdsMap.put(R.id.tv_group_buy_price_dot, 19);
        viewIdsMap.put(R.id.tv_group_buy_price_decimal, 20);
        viewIdsMap.put(R.id.tv_group_buy_status, 21);
        viewIdsMap.put(R.id.cdv_group_buy_time, 22);
        viewIdsMap.put(R.id.rl_product_rebate, 23);
        viewIdsMap.put(R.id.view_rebate_divider, 24);
        viewIdsMap.put(R.id.tv_product_share_rebate_amount, 25);
        viewIdsMap.put(R.id.iv_product_rebate_help, 26);
        viewIdsMap.put(R.id.tv_product_buy_rebate_amount, 27);
        viewIdsMap.put(R.id.view_product_rebate_line, 28);
        viewIdsMap.put(R.id.rv_rebate_list, 29);
        viewIdsMap.put(R.id.ll_prirora_auth, 30);
        viewIdsMap.put(R.id.view_auth_divider, 31);
        viewIdsMap.put(R.id.tv_service_label, 32);
        viewIdsMap.put(R.id.tv_provider_name, 33);
        viewIdsMap.put(R.id.rl_product_evalute, 34);
        viewIdsMap.put(R.id.view_evalute_divider, 35);
        viewIdsMap.put(R.id.tv_product_evaluate_label, 36);
        viewIdsMap.put(R.id.tv_product_evaluate_num, 37);
        viewIdsMap.put(R.id.tv_product_evaluate_all, 38);
        viewIdsMap.put(R.id.rl_evaluate_detail, 39);
        viewIdsMap.put(R.id.iv_evalute_user_logo, 40);
        viewIdsMap.put(R.id.tv_evaluate_user_name, 41);
        viewIdsMap.put(R.id.tv_evaluate_content, 42);
        viewIdsMap.put(R.id.rv_evalute_list, 43);
        viewIdsMap.put(R.id.tv_evaluate_none, 44);
        viewIdsMap.put(R.id.rl_shop_panel, 45);
        viewIdsMap.put(R.id.iv_shop_logo, 46);
        viewIdsMap.put(R.id.rl_shop_base_info, 47);
        viewIdsMap.put(R.id.tv_shop_name, 48);
        viewIdsMap.put(R.id.sgv_shop_grade, 49);
        viewIdsMap.put(R.id.tv_shop_desc, 50);
        viewIdsMap.put(R.id.ll_shop_goods_num, 51);
        viewIdsMap.put(R.id.tv_shop_goods_num, 52);
        viewIdsMap.put(R.id.ll_shop_grade, 53);
        viewIdsMap.put(R.id.tv_shop_desc_grade, 54);
        viewIdsMap.put(R.id.tv_shop_service_grade, 55);
        viewIdsMap.put(R.id.tv_shop_express_grade, 56);
        // Slots 57 to 67 are read only in the second block of casts in the constructor, each under
        // a single field name with no second alias.
        viewIdsMap.put(R.id.rl_product_coupon, 57);
        viewIdsMap.put(R.id.rv_product_coupon, 58);
        viewIdsMap.put(R.id.rv_shop_recommend, 59);
        viewIdsMap.put(R.id.ll_product_promotion, 60);
        viewIdsMap.put(R.id.view_promotion_divider, 61);
        viewIdsMap.put(R.id.tv_product_promotion, 62);
        viewIdsMap.put(R.id.tv_product_discount, 63);
        viewIdsMap.put(R.id.tv_product_stock, 64);
        viewIdsMap.put(R.id.ll_product_mshop, 65);
        viewIdsMap.put(R.id.rv_evaluate_images, 66);
        viewIdsMap.put(R.id.tv_evaluate_view_more, 67);
    }

    /**
     * These names hold the same view objects as the id-named fields further down, because the
     * constructor reads them from the same slots. The exceptions are the coupon, recommend,
     * promotion, discount, stock, shop-panel, comment-image and view-more fields, which only exist
     * here.
     */
    public final ExtendedViewPager imagePager;
    public final ExtendedViewPager bannerPager;
    public final ExtendedViewPager photoPager;
    public final ProductAnimIndicator imageIndicator;
    public final SimpleDraweeView avatarImage;
    public final TextView nicknameText;
    public final TextView commentText;
    public final TextView emptyCommentView;
    public final TextView commentCountText;
    public final RelativeLayout commentLayout;
    public final TextView evaluateText;
    public final LinearLayout groupBuyPanel;
    public final TextView groupBuyPriceInteger;
    public final TextView groupBuyPriceDecimal;
    public final TextView groupBuyMemberText;
    public final TextView groupBuyTimeHint;
    public final RelativeLayout rebatePanel;
    public final LinearLayout skuPanel;
    public final TextView attributesText;
    public final TextView skuHintText;
    public final RelativeLayout shopPanel;
    public final ShopGradeView shopLevelView;
    public final LinearLayout shopGradePanel;
    public final TextView describeGradeText;
    public final TextView serviceGradeText;
    public final TextView expressGradeText;
    public final RelativeLayout deliveryPanel;
    public final TextView addressText;
    public final TextView mshopDeliveryText;
    public final TextView salePriceText;
    public final TextView buyRebateText;
    public final TextView shareRebateText;
    public final RelativeLayout couponEntry;
    /**
     * Declared as the plain support RecyclerView, so the cast in the constructor accepts any
     * RecyclerView subclass found at these ids.
     */
    public final android.support.v7.widget.RecyclerView couponList;
    public final android.support.v7.widget.RecyclerView recommendList;
    public final LinearLayout promotionPanel;
    public final View promotionDivider;
    public final TextView promotionText;
    public final TextView discountView;
    public final TextView stockText;
    public final LinearLayout mshopPanel;
    public final android.support.v7.widget.RecyclerView commentImagesView;
    public final TextView viewMoreButton;

    /**
     * Slot 0, the inflated root itself. The constructor replaces its tag with "parallax".
     */
    private final LinearLayout rootLayout;

    /**
     * Each field from here down is cast from the slot that viewIdsMap gives its id. For example,
     * groupBuyCountdown comes from slot 22, the id cdv_group_buy_time.
     */
    public final CountdownView groupBuyCountdown;

    public final ProductAnimIndicator productImageIndicator;

    public final SimpleDraweeView evaluateUserLogo;

    public final ImageView rebateHelpIcon;

    public final SimpleDraweeView shopLogo;

    public final RelativeLayout priroRaAuthLayout;

    public final LinearLayout productPriceLayout;

    public final LinearLayout shopGoodsNumLayout;

    public final LinearLayout shopGradeLayout;

    public final ExtendedViewPager productImagePager;

    public final RelativeLayout deliveryDistrictLayout;

    public final RelativeLayout evaluateDetailLayout;

    public final RelativeLayout productEvaluateLayout;

    public final LinearLayout groupBuyLayout;

    public final RelativeLayout rebateLayout;

    public final LinearLayout skuLayout;

    public final LinearLayout shopBaseInfoLayout;

    public final RelativeLayout shopPanelLayout;

    public final TouchFixedRecyclerView evaluateListView;

    public final TouchFixedRecyclerView rebateListView;

    public final ShopGradeView shopGradeView;

    public final TextView deliveryAddressText;

    public final TextView deliveryHasStoreText;

    public final TextView evaluateContentText;

    public final TextView evaluateNoneText;

    public final TextView evaluateUserNameText;

    public final TextView groupBuyNumText;

    public final TextView groupBuyPriceDecimalText;

    public final TextView groupBuyPriceDotText;

    public final TextView groupBuyPriceIntegerText;

    public final TextView groupBuyStatusText;

    public final TextView buyRebateAmountText;

    public final TextView evaluateAllText;

    public final TextView evaluateLabelText;

    public final TextView evaluateNumText;

    public final TextView productNameText;

    public final TextView originalPriceText;

    public final TextView originalPriceRangeText;

    public final TextView productPriceText;

    public final TextView sellNumText;

    public final TextView shareRebateAmountText;

    public final TextView skuText;

    public final TextView skuLabelText;

    public final TextView providerNameText;

    public final TextView serviceLabelText;

    public final TextView shopDescText;

    public final TextView shopDescGradeText;

    public final TextView shopExpressGradeText;

    public final TextView shopGoodsNumText;

    public final TextView shopNameText;

    public final TextView shopServiceGradeText;

    public final View priroRaAuthDivider;

    public final View evaluateDivider;

    public final View groupBuyDivider;

    public final View productRebateLine;

    public final View rebateDivider;

    /**
     * Starts as -1L, with all 64 bits set, so hasPendingBindings is true until executeBindings
     * first runs. After that it is only read or written inside synchronized(this).
     */
    private long dirtyFlags = -1L;

    /**
     * Passing 0 to super gives no local observable-field slots, which matches onFieldChange never
     * accepting a local id.
     */
    private ProductDetailContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 68 is the array size: the root in slot 0 plus the 67 ids mapped above. It must be at
        // least the highest slot plus one, or the casts below index past the end.
        final Object[] bindings = mapBindings(bindingComponent, root, 68, includedLayouts, viewIdsMap);
        this.groupBuyCountdown = (CountdownView) bindings[22];
        this.productImageIndicator = (ProductAnimIndicator) bindings[2];
        this.evaluateUserLogo = (SimpleDraweeView) bindings[40];
        this.rebateHelpIcon = (ImageView) bindings[26];
        this.shopLogo = (SimpleDraweeView) bindings[46];
        this.priroRaAuthLayout = (RelativeLayout) bindings[30];
        this.productPriceLayout = (LinearLayout) bindings[4];
        this.shopGoodsNumLayout = (LinearLayout) bindings[51];
        this.shopGradeLayout = (LinearLayout) bindings[53];
        this.rootLayout = (LinearLayout) bindings[0];
        // bind compares the root's tag with the layout tag. After this line the tag is "parallax",
        // so calling bind again on the same view fails that check and throws.
        this.rootLayout.setTag("parallax");
        this.productImagePager = (ExtendedViewPager) bindings[1];
        this.deliveryDistrictLayout = (RelativeLayout) bindings[12];
        this.evaluateDetailLayout = (RelativeLayout) bindings[39];
        this.productEvaluateLayout = (RelativeLayout) bindings[34];
        this.groupBuyLayout = (LinearLayout) bindings[15];
        this.rebateLayout = (RelativeLayout) bindings[23];
        this.skuLayout = (LinearLayout) bindings[9];
        this.shopBaseInfoLayout = (LinearLayout) bindings[47];
        this.shopPanelLayout = (RelativeLayout) bindings[45];
        this.evaluateListView = (TouchFixedRecyclerView) bindings[43];
        this.rebateListView = (TouchFixedRecyclerView) bindings[29];
        this.shopGradeView = (ShopGradeView) bindings[49];
        this.deliveryAddressText = (TextView) bindings[14];
        this.deliveryHasStoreText = (TextView) bindings[13];
        this.evaluateContentText = (TextView) bindings[42];
        this.evaluateNoneText = (TextView) bindings[44];
        this.evaluateUserNameText = (TextView) bindings[41];
        this.groupBuyNumText = (TextView) bindings[17];
        this.groupBuyPriceDecimalText = (TextView) bindings[20];
        this.groupBuyPriceDotText = (TextView) bindings[19];
        this.groupBuyPriceIntegerText = (TextView) bindings[18];
        this.groupBuyStatusText = (TextView) bindings[21];
        this.buyRebateAmountText = (TextView) bindings[27];
        this.evaluateAllText = (TextView) bindings[38];
        this.evaluateLabelText = (TextView) bindings[36];
        this.evaluateNumText = (TextView) bindings[37];
        this.productNameText = (TextView) bindings[3];
        this.originalPriceText = (TextView) bindings[6];
        this.originalPriceRangeText = (TextView) bindings[8];
        this.productPriceText = (TextView) bindings[5];
        this.sellNumText = (TextView) bindings[7];
        this.shareRebateAmountText = (TextView) bindings[25];
        this.skuText = (TextView) bindings[11];
        this.skuLabelText = (TextView) bindings[10];
        this.providerNameText = (TextView) bindings[33];
        this.serviceLabelText = (TextView) bindings[32];
        this.shopDescText = (TextView) bindings[50];
        this.shopDescGradeText = (TextView) bindings[54];
        this.shopExpressGradeText = (TextView) bindings[56];
        this.shopGoodsNumText = (TextView) bindings[52];
        this.shopNameText = (TextView) bindings[48];
        this.shopServiceGradeText = (TextView) bindings[55];
        this.priroRaAuthDivider = (View) bindings[31];
        this.evaluateDivider = (View) bindings[35];
        this.groupBuyDivider = (View) bindings[16];
        this.productRebateLine = (View) bindings[28];
        this.rebateDivider = (View) bindings[24];
        // The names the detail screen reads these views by: the same slots as the fields above.
        this.imagePager = (ExtendedViewPager) bindings[1];
        // productImagePager, imagePager, bannerPager and photoPager all refer to one
        // ExtendedViewPager. An adapter or listener set through any one of these names is seen
        // through all four.
        this.bannerPager = (ExtendedViewPager) bindings[1];
        this.photoPager = (ExtendedViewPager) bindings[1];
        this.imageIndicator = (ProductAnimIndicator) bindings[2];
        this.avatarImage = (SimpleDraweeView) bindings[40];
        this.nicknameText = (TextView) bindings[41];
        this.commentText = (TextView) bindings[42];
        this.emptyCommentView = (TextView) bindings[44];
        this.commentCountText = (TextView) bindings[37];
        this.commentLayout = (RelativeLayout) bindings[39];
        this.evaluateText = (TextView) bindings[38];
        this.groupBuyPanel = (LinearLayout) bindings[15];
        this.groupBuyPriceInteger = (TextView) bindings[18];
        this.groupBuyPriceDecimal = (TextView) bindings[20];
        this.groupBuyMemberText = (TextView) bindings[17];
        this.groupBuyTimeHint = (TextView) bindings[21];
        this.rebatePanel = (RelativeLayout) bindings[23];
        this.skuPanel = (LinearLayout) bindings[9];
        this.attributesText = (TextView) bindings[11];
        this.skuHintText = (TextView) bindings[10];
        this.shopPanel = (RelativeLayout) bindings[45];
        this.shopLevelView = (ShopGradeView) bindings[49];
        this.shopGradePanel = (LinearLayout) bindings[53];
        this.describeGradeText = (TextView) bindings[54];
        this.serviceGradeText = (TextView) bindings[55];
        this.expressGradeText = (TextView) bindings[56];
        this.deliveryPanel = (RelativeLayout) bindings[12];
        this.addressText = (TextView) bindings[14];
        this.mshopDeliveryText = (TextView) bindings[13];
        this.salePriceText = (TextView) bindings[5];
        this.buyRebateText = (TextView) bindings[27];
        this.shareRebateText = (TextView) bindings[25];
        // Slots 57 to 67 appear only in this block, so these views have a single field each.
        this.couponEntry = (RelativeLayout) bindings[57];
        this.promotionPanel = (LinearLayout) bindings[60];
        this.promotionDivider = (View) bindings[61];
        this.promotionText = (TextView) bindings[62];
        this.discountView = (TextView) bindings[63];
        this.stockText = (TextView) bindings[64];
        this.mshopPanel = (LinearLayout) bindings[65];
        this.viewMoreButton = (TextView) bindings[67];
        // These three lists come from slots 58, 59 and 66, and no other field in the class refers
        // to them.
        this.couponList = (android.support.v7.widget.RecyclerView) bindings[58];
        this.recommendList = (android.support.v7.widget.RecyclerView) bindings[59];
        this.commentImagesView = (android.support.v7.widget.RecyclerView) bindings[66];
        // Stores this binding on the root view so the data binding library can find it from that
        // view. The root's own "parallax" tag set earlier stays as it is.
        this.setRootTag(root);
        // Runs last, once every final field has been assigned. It marks the binding dirty and
        // requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * The view must carry the exact tag string checked below. equals is called on the literal, so
     * a view with a null tag throws this RuntimeException with the message ending in "null" rather
     * than a NullPointerException. A null view fails earlier, at getTag.
     */
    public static ProductDetailContentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/layout_product_detail_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProductDetailContentBinding(bindingComponent, view);
    }

}
