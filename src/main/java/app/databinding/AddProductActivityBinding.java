/*
 * Holds typed references to the views of the add-product screen layout, so callers reach them
 * without lookups. The constructor has the base class walk the inflated tree once and fill a
 * 29-slot array. Slot 0 is the root, and slots 1 to 28 follow the id table built in the static
 * block. Each public field is then cast from its slot. The layout declares no variables, so
 * setVariable, onFieldChange and executeBindings do nothing beyond clearing the dirty flag.
 * Callers get an instance only through bind, which first checks the root's layout tag.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import org.cyroza.widget.ContainsEmojiEditText;
import org.cyroza.widget.GCommonTitleBar;

public final class AddProductActivityBinding extends ViewDataBinding {
    /**
     * Null because the layout pulls in no included layouts for mapBindings to expand.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; the slot numbers here
     * must match the indexes cast in the constructor, or a view lands in the wrong field or the
     * cast fails.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnConfirm;
    public final TextView tvCc;
    public final CheckBox checkCanSale;
    public final ImageView classifyChooseMore;
    public final ImageView classifyMore;
    public final TextView classifyTitle;
    public final ImageView descMore;
    public final ContainsEmojiEditText etInputProductName;
    public final ImageView imgAddProducts;
    public final LinearLayout llAddProductsTransportationExpense;
    public final LinearLayout llProductsContainer;
    public final EditText priceEv;
    public final TextView prodcutDescTitle;
    public final RelativeLayout rlAddProductsSize;
    public final RelativeLayout rlClassifyChoose;
    public final RelativeLayout rlClassifyTo;
    public final RelativeLayout rlProductDesc;
    public final ImageView ruleMore;
    public final EditText saveEv;
    public final GCommonTitleBar shopAddProductTitle;
    public final CheckBox shopMasterIntroduce;
    public final LinearLayout singlePriceCount;
    public final TextView tvClassifyResult;
    public final TextView tvInputCategroy;
    public final TextView tvProductDescResult;
    public final TextView tvRuleResult;
    public final TextView tvYunfei;
    /** The same views under the names that PopAddOrEditProductActivity uses. */
    public final LinearLayout photoContainer;
    /**
     * Same object as imgAddProducts, assigned in the constructor right after it.
     */
    public final ImageView addPhotoView;
    public final TextView freightNameText;
    /**
     * Unlike photoContainer, addPhotoView and freightNameText, this field is read from slot 13
     * directly rather than copied from another field.
     */
    public final View viewRuleLine;
    private final LinearLayout rootLayout;
    /**
     * Starts at -1 so every bit is set and hasPendingBindings reports true even before the
     * constructor's invalidateAll runs; only zero means nothing is pending.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.shop_add_product_title, 1);
        sViewsWithIds.put(R.id.ll_products_container, 2);
        sViewsWithIds.put(R.id.img_add_products, 3);
        sViewsWithIds.put(R.id.et_input_product_name, 4);
        sViewsWithIds.put(R.id.rl_classify_choose, 5);
        sViewsWithIds.put(R.id.classify_title, 6);
        sViewsWithIds.put(R.id.tv_input_categroy, 7);
        sViewsWithIds.put(R.id.classify_choose_more, 8);
        sViewsWithIds.put(R.id.rl_product_desc, 9);
        sViewsWithIds.put(R.id.prodcut_desc_title, 10);
        sViewsWithIds.put(R.id.tv_product_desc_result, 11);
        sViewsWithIds.put(R.id.desc_more, 12);
        sViewsWithIds.put(R.id.view_rule_line, 13);
        sViewsWithIds.put(R.id.rl_add_products_size, 14);
        sViewsWithIds.put(R.id.tv_rule_result, 15);
        sViewsWithIds.put(R.id.rule_more, 16);
        sViewsWithIds.put(R.id.single_price_count, 17);
        sViewsWithIds.put(R.id.price_ev, 18);
        sViewsWithIds.put(R.id.save_ev, 19);
        sViewsWithIds.put(R.id.ll_add_products_transportation_expense, 20);
        sViewsWithIds.put(R.id.tv_yunfei, 21);
        sViewsWithIds.put(R.id.rl_classify_to, 22);
        sViewsWithIds.put(R.id.cc, 23);
        sViewsWithIds.put(R.id.classify_more, 24);
        sViewsWithIds.put(R.id.tv_classify_result, 25);
        sViewsWithIds.put(R.id.check_can_sale, 26);
        sViewsWithIds.put(R.id.shop_master_introduce, 27);
        sViewsWithIds.put(R.id.btn_confirm, 28);
    }

    private AddProductActivityBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // The size 29 must exceed the highest slot in sViewsWithIds, 28, because slot 0 is kept
        // for the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 29, includedLayouts, sViewsWithIds);
        this.btnConfirm = ((android.widget.Button) bindings[28]);
        this.tvCc = ((android.widget.TextView) bindings[23]);
        this.checkCanSale = ((android.widget.CheckBox) bindings[26]);
        this.classifyChooseMore = ((android.widget.ImageView) bindings[8]);
        this.classifyMore = ((android.widget.ImageView) bindings[24]);
        this.classifyTitle = ((android.widget.TextView) bindings[6]);
        this.descMore = ((android.widget.ImageView) bindings[12]);
        this.etInputProductName = ((org.cyroza.widget.ContainsEmojiEditText) bindings[4]);
        this.imgAddProducts = ((android.widget.ImageView) bindings[3]);
        this.llAddProductsTransportationExpense = ((android.widget.LinearLayout) bindings[20]);
        this.llProductsContainer = ((android.widget.LinearLayout) bindings[2]);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        // Clears the plain tag on the slot-0 view once mapping no longer needs it; setRootTag
        // below then attaches this binding to root.
        this.rootLayout.setTag(null);
        this.priceEv = ((android.widget.EditText) bindings[18]);
        this.prodcutDescTitle = ((android.widget.TextView) bindings[10]);
        this.rlAddProductsSize = ((android.widget.RelativeLayout) bindings[14]);
        this.rlClassifyChoose = ((android.widget.RelativeLayout) bindings[5]);
        this.rlClassifyTo = ((android.widget.RelativeLayout) bindings[22]);
        this.rlProductDesc = ((android.widget.RelativeLayout) bindings[9]);
        this.ruleMore = ((android.widget.ImageView) bindings[16]);
        this.saveEv = ((android.widget.EditText) bindings[19]);
        this.shopAddProductTitle = ((org.cyroza.widget.GCommonTitleBar) bindings[1]);
        this.shopMasterIntroduce = ((android.widget.CheckBox) bindings[27]);
        this.singlePriceCount = ((android.widget.LinearLayout) bindings[17]);
        this.tvClassifyResult = ((android.widget.TextView) bindings[25]);
        this.tvInputCategroy = ((android.widget.TextView) bindings[7]);
        this.tvProductDescResult = ((android.widget.TextView) bindings[11]);
        this.tvRuleResult = ((android.widget.TextView) bindings[15]);
        this.tvYunfei = ((android.widget.TextView) bindings[21]);
        this.viewRuleLine = ((android.view.View) bindings[13]);
        // These aliases hold the same view objects as the fields they copy, so a change made
        // through either name shows on the one view.
        this.photoContainer = llProductsContainer;
        this.addPhotoView = imgAddProducts;
        this.freightNameText = tvYunfei;
        setRootTag(root);
        // Sets flag 0x1 and schedules a pass; since executeBindings only resets mDirtyFlags,
        // hasPendingBindings stays true until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist in this layout, so every id is rejected with false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered zero observed fields, so no change notice arrives and none
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag, under the same lock that invalidateAll and hasPendingBindings use,
        // so the 64-bit field is never read half-written.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static AddProductActivityBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag is something like `layout/activity_add_product_activity_layout_0`
        if (!"layout/activity_add_product_activity_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddProductActivityBinding(bindingComponent, view);
    }
}
