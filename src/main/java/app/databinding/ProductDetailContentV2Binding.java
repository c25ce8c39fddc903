/*
 * Collects the views of the second product detail content layout into typed final fields, and
 * holds one ProductDetailTopViewModel variable. bind checks the root's tag before calling the
 * private constructor. The constructor maps 55 view ids plus the root into an array with
 * mapBindings and casts each slot into one field. setVariable stores the view model, and
 * onFieldChange routes change notices through onFieldDirty into dirtyFlags. executeBindings clears
 * those flags under synchronized(this), the same lock that invalidateAll and hasPendingBindings
 * use.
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
import com.mx.talrovo.viewmodel.ProductDetailTopViewModel;
import com.mx.widget.countdownview.CountdownView;

import org.cyroza.widget.ShopGradeView;
import org.cyroza.widget.TouchFixedRecyclerView;
import org.cyroza.widget.infiniteindicator.ExtendedViewPager;
import org.cyroza.widget.infiniteindicator.indicator.ProductAnimIndicator;

/**
 * The constructor is private, so bind is the only way to get an instance. Unlike
 * ProductDetailContentBinding, each view here has exactly one field name.
 */
public final class ProductDetailContentV2Binding extends ViewDataBinding {

    /**
     * Passed to mapBindings as null, so included layouts get no nested bindings. Only the root and
     * the views in viewIdsMap are collected.
     */
    private static final IncludedLayouts includedLayouts = null;

    /**
     * Keys are view resource ids and values are slots in the array mapBindings returns. The
     * constructor reads slots by these numbers, so a renumbered entry has to be changed in both
     * places.
     */
    private static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        viewIdsMap.put(R.id.pager_product_image, 1);
        viewIdsMap.put(R.id.indicator_product_image, 2);
        viewIdsMap.put(R.id.tv_product_name, 3);
        viewIdsMap.put(R.id.ll_product_price, 4);
        viewIdsMap.put(R.id.tv_product_price, 5);
        viewIdsMap.put(R.id.tv_product_original_price, 6);
        viewIdsMap.put(R.id.tv_product_sell_num, 7);
        // From here on each slot is one lower than in ProductDetailContentBinding, because this
        // layout maps no original-price-range id. For example, rl_product_sku is slot 8 here and
        // slot 9 there.
        viewIdsMap.put(R.id.rl_product_sku, 8);
        viewIdsMap.put(R.id.tv_product_sku_label, 9);
        viewIdsMap.put(R.id.tv_product_sku, 10);
        viewIdsMap.put(R.id.rl_delivery_district, 11);
        viewIdsMap.put(R.id.tv_delivery_has_store, 12);
        viewIdsMap.put(R.id.tv_delivery_address, 13);
        viewIdsMap.put(R.id.rl_product_group_buy, 14);
        viewIdsMap.put(R.id.view_group_buy_divider, 15);
        viewIdsMap.put(R.id.tv_group_buy_num, 16);
        viewIdsMap.put(R.id.tv_group_buy_price_integer, 17);
        viewIdsMap.put(R.id.tv_group_buy_price_dot, 18);
        viewIdsMap.put(R.id.tv_group_buy_price_decimal, 19);
        viewIdsMap.put(R.id.tv_group_buy_status, 20);
        viewIdsMap.put(R.id.cdv_group_buy_time, 21);
        viewIdsMap.put(R.id.rl_product_rebate, 22);
        viewIdsMap.put(R.id.view_rebate_divider, 23);
        viewIdsMap.put(R.id.tv_product_share_rebate_amount, 24);
        viewIdsMap.put(R.id.iv_product_rebate_help, 25);
        viewIdsMap.put(R.id.tv_product_buy_rebate_amount, 26);
        viewIdsMap.put(R.id.view_product_rebate_line, 27);
        viewIdsMap.put(R.id.rv_rebate_list, 28);
        viewIdsMap.put(R.id.ll_prirora_auth, 29);
        viewIdsMap.put(R.id.view_auth_divider, 30);
        viewIdsMap.put(R.id.tv_service_label, 31);
        viewIdsMap.put(R.id.tv_provider_name, 32);
        viewIdsMap.put(R.id.rl_product_evalute, 33);
        viewIdsMap.put(R.id.view_evalute_divider, 34);
        viewIdsMap.put(R.id.tv_product_evaluate_label, 35);
        viewIdsMap.put(R.id.tv_product_evaluate_num, 36);
        viewIdsMap.put(R.id.tv_product_evaluate_all, 37);
        viewIdsMap.put(R.id.rl_evaluate_detail, 38);
        viewIdsMap.put(R.id.iv_evalute_user_logo, 39);
        viewIdsMap.put(R.id.tv_evaluate_user_name, 40);
        viewIdsMap.put(R.id.tv_evaluate_content, 41);
        viewIdsMap.put(R.id.rv_evalute_list, 42);
        viewIdsMap.put(R.id.tv_evaluate_none, 43);
        viewIdsMap.put(R.id.rl_shop_panel, 44);
        viewIdsMap.put(R.id.iv_shop_logo, 45);
        viewIdsMap.put(R.id.rl_shop_base_info, 46);
        viewIdsMap.put(R.id.tv_shop_name, 47);
        viewIdsMap.put(R.id.sgv_shop_grade, 48);
        viewIdsMap.put(R.id.tv_shop_desc, 49);
        viewIdsMap.put(R.id.ll_shop_goods_num, 50);
        viewIdsMap.put(R.id.tv_shop_goods_num, 51);
        viewIdsMap.put(R.id.ll_shop_grade, 52);
        viewIdsMap.put(R.id.tv_shop_desc_grade, 53);
        viewIdsMap.put(R.id.tv_shop_service_grade, 54);
        // The highest slot is 55, which together with the root in slot 0 gives the array size of
        // 56 in the constructor.
        viewIdsMap.put(R.id.tv_shop_express_grade, 55);
    }

    /**
     * Slot 0, the inflated root. The constructor replaces its tag with "parallax".
     */
    private final LinearLayout rootLayout;

    /**
     * Each view field is cast from the slot viewIdsMap gives its id. For example,
     * groupBuyCountdown comes from slot 21, the id cdv_group_buy_time.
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
     * Set by setVariable under variable id 31, or directly, since the field is public and not
     * final.
     */
    public ProductDetailTopViewModel viewModel;
    /**
     * Starts as -1L, all bits set, so hasPendingBindings is true until executeBindings runs.
     * onFieldDirty sets bit 0x1 and invalidateAll sets bit 0x2.
     */
    private long dirtyFlags = -1L;

    private ProductDetailContentV2Binding(DataBindingComponent bindingComponent, View root) {
        // The 1 gives one local observable-field slot, numbered 0. That number is the only
        // localFieldId that onFieldChange accepts.
        super(bindingComponent, root, 1);
        // 56 is the root in slot 0 plus the 55 mapped ids. It must exceed the highest slot, or the
        // casts below index past the end of the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 56, includedLayouts, viewIdsMap);
        this.groupBuyCountdown = (CountdownView) bindings[21];
        this.productImageIndicator = (ProductAnimIndicator) bindings[2];
        this.evaluateUserLogo = (SimpleDraweeView) bindings[39];
        this.rebateHelpIcon = (ImageView) bindings[25];
        this.shopLogo = (SimpleDraweeView) bindings[45];
        this.priroRaAuthLayout = (RelativeLayout) bindings[29];
        this.productPriceLayout = (LinearLayout) bindings[4];
        this.shopGoodsNumLayout = (LinearLayout) bindings[50];
        this.shopGradeLayout = (LinearLayout) bindings[52];
        this.rootLayout = (LinearLayout) bindings[0];
        // bind compares the root's tag with the layout tag. After this line the tag is "parallax",
        // so calling bind again on the same view fails that check and throws.
        this.rootLayout.setTag("parallax");
        this.productImagePager = (ExtendedViewPager) bindings[1];
        this.deliveryDistrictLayout = (RelativeLayout) bindings[11];
        this.evaluateDetailLayout = (RelativeLayout) bindings[38];
        this.productEvaluateLayout = (RelativeLayout) bindings[33];
        this.groupBuyLayout = (LinearLayout) bindings[14];
        this.rebateLayout = (RelativeLayout) bindings[22];
        this.skuLayout = (LinearLayout) bindings[8];
        this.shopBaseInfoLayout = (LinearLayout) bindings[46];
        this.shopPanelLayout = (RelativeLayout) bindings[44];
        this.evaluateListView = (TouchFixedRecyclerView) bindings[42];
        this.rebateListView = (TouchFixedRecyclerView) bindings[28];
        this.shopGradeView = (ShopGradeView) bindings[48];
        this.deliveryAddressText = (TextView) bindings[13];
        this.deliveryHasStoreText = (TextView) bindings[12];
        this.evaluateContentText = (TextView) bindings[41];
        this.evaluateNoneText = (TextView) bindings[43];
        this.evaluateUserNameText = (TextView) bindings[40];
        this.groupBuyNumText = (TextView) bindings[16];
        this.groupBuyPriceDecimalText = (TextView) bindings[19];
        this.groupBuyPriceDotText = (TextView) bindings[18];
        this.groupBuyPriceIntegerText = (TextView) bindings[17];
        this.groupBuyStatusText = (TextView) bindings[20];
        this.buyRebateAmountText = (TextView) bindings[26];
        this.evaluateAllText = (TextView) bindings[37];
        this.evaluateLabelText = (TextView) bindings[35];
        this.evaluateNumText = (TextView) bindings[36];
        this.productNameText = (TextView) bindings[3];
        this.originalPriceText = (TextView) bindings[6];
        this.productPriceText = (TextView) bindings[5];
        this.sellNumText = (TextView) bindings[7];
        this.shareRebateAmountText = (TextView) bindings[24];
        this.skuText = (TextView) bindings[10];
        this.skuLabelText = (TextView) bindings[9];
        this.providerNameText = (TextView) bindings[32];
        this.serviceLabelText = (TextView) bindings[31];
        this.shopDescText = (TextView) bindings[49];
        this.shopDescGradeText = (TextView) bindings[53];
        this.shopExpressGradeText = (TextView) bindings[55];
        this.shopGoodsNumText = (TextView) bindings[51];
        this.shopNameText = (TextView) bindings[47];
        this.shopServiceGradeText = (TextView) bindings[54];
        this.priroRaAuthDivider = (View) bindings[30];
        this.evaluateDivider = (View) bindings[34];
        this.groupBuyDivider = (View) bindings[15];
        this.productRebateLine = (View) bindings[27];
        this.rebateDivider = (View) bindings[23];
        // Stores this binding on the root view so the data binding library can find it from that
        // view.
        this.setRootTag(root);
        // Runs after every final field is assigned. It sets the 0x2 bit and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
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
        boolean variableSet = true;
        switch (variableId) {
            // binding variable id of the view model
            case 31:
                this.viewModel = (ProductDetailTopViewModel) variable;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFieldDirty(fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0 marks the binding dirty: it ORs in bit 0x1 and returns true. Traced: flags of
     * 0 become 0x1, and flags of 0x2 become 0x3. Any other fieldId returns false and leaves the
     * flags unchanged.
     */
    private boolean onFieldDirty(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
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
     * The view's tag must equal the layout tag string exactly. Because equals is called on the
     * literal, a null tag throws this RuntimeException with the message ending in "null" instead
     * of a NullPointerException.
     */
    public static ProductDetailContentV2Binding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/layout_product_detail_content_v2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProductDetailContentV2Binding(bindingComponent, view);
    }

}
