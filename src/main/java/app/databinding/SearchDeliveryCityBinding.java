/*
 * Wraps a view inflated from fragment_search_delivery_city and exposes its ten id'd views as typed
 * final fields: a title row, a back image, three label texts, an XListView, three plain ListViews
 * and a progress bar. The layout declares no variables, so setVariable refuses every id and
 * executeBindings only clears the dirty flag; callers drive these views directly. bind checks the
 * layout tag before the constructor maps the views and schedules one empty first pass.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for layout fragment_search_delivery_city: province, city and district lists.
 */
public final class SearchDeliveryCityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids map to slots 1 to 10; slot 0 is the root, which needs no entry here.
     */
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.LinearLayout layoutTitle;
    public final android.widget.ImageView ivBackSearchDelivery;
    public final android.widget.TextView tvProviceLabel;
    public final android.widget.TextView tvCityLabel;
    public final android.widget.TextView tvDistrictLabel;
    public final org.cyroza.widget.xlistview.XListView listView;
    public final android.widget.ListView lvProvince;
    public final android.widget.ListView lvCity;
    public final android.widget.ListView lvDistrict;
    public final android.widget.ProgressBar progressBar;
    /**
     * All bits are set at first; the constructor's invalidateAll resets it to 0x1, and
     * executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_title, 1);
        sViewsWithIds.put(R.id.iv_back_search_delivery, 2);
        sViewsWithIds.put(R.id.tv_provice_label, 3);
        sViewsWithIds.put(R.id.tv_city_label, 4);
        sViewsWithIds.put(R.id.tv_district_label, 5);
        sViewsWithIds.put(R.id.list_view, 6);
        sViewsWithIds.put(R.id.lv_province, 7);
        sViewsWithIds.put(R.id.lv_city, 8);
        sViewsWithIds.put(R.id.lv_district, 9);
        sViewsWithIds.put(R.id.progress_bar, 10);
    }

    private SearchDeliveryCityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 11 slots: the root plus the ten mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.layoutTitle = (android.widget.LinearLayout) bindings[1];
        this.ivBackSearchDelivery = (android.widget.ImageView) bindings[2];
        this.tvProviceLabel = (android.widget.TextView) bindings[3];
        this.tvCityLabel = (android.widget.TextView) bindings[4];
        this.tvDistrictLabel = (android.widget.TextView) bindings[5];
        // Slot 6 holds the XListView, separate from the three plain ListViews in slots 7 to 9.
        this.listView = (org.cyroza.widget.xlistview.XListView) bindings[6];
        this.lvProvince = (android.widget.ListView) bindings[7];
        this.lvCity = (android.widget.ListView) bindings[8];
        this.lvDistrict = (android.widget.ListView) bindings[9];
        this.progressBar = (android.widget.ProgressBar) bindings[10];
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
        synchronized (this) {
            // Only this binding's own flag is checked, since it holds no child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables declared, every id gives false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no values to push, so clearing the flag is the whole pass and makes
            // hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
        }
    }

    public static SearchDeliveryCityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws with the tag in the message.
        if ("layout/fragment_search_delivery_city_0".equals(view.getTag())) {
            return new SearchDeliveryCityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
