/*
 * Gives typed access to the views of a search-result shop item and binds no data: a logo image, a
 * title, a grade view and two further text views. Six view resource ids are mapped to slots 1 to 6
 * of a seven-slot array filled by mapBindings, with the root RelativeLayout at slot 0. The
 * constructor casts each slot to its field and requests one binding pass, which only clears the
 * dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.view.widget.SearchShopGradeView;

import com.facebook.drawee.view.SimpleDraweeView;

public final class FragSearchShopItemBinding extends ViewDataBinding  {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each slot here must match the index the constructor reads; e.g.
        // R.id.sg_ranking_shop_detail at slot 4 becomes gradeView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_search_shop_item, 1);
        sViewsWithIds.put(R.id.comm_search_shop_logo, 2);
        sViewsWithIds.put(R.id.tv_search_shop_title, 3);
        sViewsWithIds.put(R.id.sg_ranking_shop_detail, 4);
        sViewsWithIds.put(R.id.tv_search_shop_volume, 5);
        sViewsWithIds.put(R.id.tv_search_shop_scCount, 6);
    }

    private long mDirtyFlags = -1L;

    public final SimpleDraweeView logoImage;

    public final LinearLayout itemLayout;

    private final RelativeLayout rootLayout;

    public final SearchShopGradeView gradeView;

    public final TextView scCountText;

    public final TextView titleText;

    public final TextView volumeText;



    private FragSearchShopItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus six id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.logoImage = (SimpleDraweeView) bindings[2];
        this.itemLayout = (LinearLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root is found by tag, so only its tag is cleared.
        this.rootLayout.setTag(null);
        this.gradeView = (SearchShopGradeView) bindings[4];
        this.scCountText = (TextView) bindings[6];
        this.titleText = (TextView) bindings[3];
        this.volumeText = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough since nothing is bound; it keeps hasPendingBindings true until
                // executeBindings runs.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // No variables exist, so every id is rejected with false.
        switch (variableId) {
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

   
    public static FragSearchShopItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects with a RuntimeException any view not tagged as this layout's root.
        if (!"layout/frag_search_shop_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragSearchShopItemBinding(bindingComponent, view);
    }

}
