/*
 * Gives the search filter drawer's code typed access to its 19 views. These are a status bar view,
 * the discount, category and brand grids, the category and brand rows with their name text and
 * icon, min and max price inputs, the address row and its text, the product count, the reset and
 * confirm buttons and a loading indicator. No variables or expressions are bound, so this class
 * only finds the views once and manages the dirty flag. bind must be given the root that carries
 * this layout's tag. The constructor then clears that tag, stores the binding on the root and
 * queues one rebind that only resets the flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for layout fragment_search_filter: the filter drawer (discount, category, brand, price, delivery area).
 */
public final class FragmentSearchFilterBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other binding layouts, so mapBindings resolves only
     * plain views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.view.View statusBarView;
    public final android.widget.LinearLayout llFilterContent;
    public final android.widget.GridView discountListView;
    public final android.widget.LinearLayout llSearchFilterCategory;
    public final android.widget.TextView tvCategoryName;
    public final android.widget.ImageView ivCategoryIcon;
    public final android.widget.GridView categoryListView;
    public final android.widget.LinearLayout llSearchFilterBrandSelect;
    public final android.widget.TextView tvBrandNames;
    public final android.widget.ImageView ivBrandIcon;
    public final android.widget.GridView brandListView;
    public final android.widget.EditText etMinPrice;
    public final android.widget.EditText etMaxPrice;
    public final android.widget.LinearLayout llSearchAddress;
    public final android.widget.TextView tvAddress;
    public final android.widget.TextView tvProductNumber;
    public final android.widget.TextView tvSearchFilterReset;
    public final android.widget.TextView tvSearchFilterSure;
    public final android.widget.ProgressBar loadingView;
    /**
     * -1 marks everything dirty; the value stays nonzero, and hasPendingBindings stays true, until
     * the first executeBindings pass.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        // Slot numbers follow the field order, and mapBindings places the view with each id at its
        // slot. Adding a view therefore needs a new id here, a larger array size in the
        // constructor and a matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_view, 1);
        sViewsWithIds.put(R.id.ll_filter_content, 2);
        sViewsWithIds.put(R.id.discount_list_view, 3);
        sViewsWithIds.put(R.id.ll_search_filter_category, 4);
        sViewsWithIds.put(R.id.tv_category_name, 5);
        sViewsWithIds.put(R.id.iv_category_icon, 6);
        sViewsWithIds.put(R.id.category_list_view, 7);
        sViewsWithIds.put(R.id.ll_search_filter_brand_select, 8);
        sViewsWithIds.put(R.id.tv_brand_names, 9);
        sViewsWithIds.put(R.id.iv_brand_icon, 10);
        sViewsWithIds.put(R.id.brand_list_view, 11);
        sViewsWithIds.put(R.id.et_min_price, 12);
        sViewsWithIds.put(R.id.et_max_price, 13);
        sViewsWithIds.put(R.id.ll_search_address, 14);
        sViewsWithIds.put(R.id.tv_address, 15);
        sViewsWithIds.put(R.id.tv_product_number, 16);
        sViewsWithIds.put(R.id.tv_search_filter_reset, 17);
        sViewsWithIds.put(R.id.tv_search_filter_sure, 18);
        sViewsWithIds.put(R.id.loading_view, 19);
    }

    private FragmentSearchFilterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 20 is one more than the highest slot (19), which leaves slot 0 for the root.
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.statusBarView = (android.view.View) bindings[1];
        this.llFilterContent = (android.widget.LinearLayout) bindings[2];
        this.discountListView = (android.widget.GridView) bindings[3];
        this.llSearchFilterCategory = (android.widget.LinearLayout) bindings[4];
        this.tvCategoryName = (android.widget.TextView) bindings[5];
        this.ivCategoryIcon = (android.widget.ImageView) bindings[6];
        this.categoryListView = (android.widget.GridView) bindings[7];
        this.llSearchFilterBrandSelect = (android.widget.LinearLayout) bindings[8];
        this.tvBrandNames = (android.widget.TextView) bindings[9];
        this.ivBrandIcon = (android.widget.ImageView) bindings[10];
        this.brandListView = (android.widget.GridView) bindings[11];
        this.etMinPrice = (android.widget.EditText) bindings[12];
        this.etMaxPrice = (android.widget.EditText) bindings[13];
        this.llSearchAddress = (android.widget.LinearLayout) bindings[14];
        this.tvAddress = (android.widget.TextView) bindings[15];
        this.tvProductNumber = (android.widget.TextView) bindings[16];
        this.tvSearchFilterReset = (android.widget.TextView) bindings[17];
        this.tvSearchFilterSure = (android.widget.TextView) bindings[18];
        this.loadingView = (android.widget.ProgressBar) bindings[19];
        setRootTag(root);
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
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False for every id, since the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static FragmentSearchFilterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, or none, falls through to the exception below, which quotes the tag it
        // found.
        if ("layout/fragment_search_filter_0".equals(view.getTag())) {
            return new FragmentSearchFilterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
