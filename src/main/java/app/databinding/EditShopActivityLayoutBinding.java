/*
 * Gives an activity typed access to the twenty-two identified views of a shop-editing screen and
 * binds no data. These include the title bar, logo and background images, name and description
 * fields, visit code, address and sort views, and a commit view. The static table assigns each
 * view resource id a slot from 1 to 22, and mapBindings fills a 23-slot array from it, with the
 * root LinearLayout at slot 0. The constructor casts each slot to a field, then invalidateAll
 * requests one binding pass, which only clears the flag. bind accepts only a root tagged for this
 * layout.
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

import org.cyroza.widget.ContainsEmojiEditText;
import org.cyroza.widget.GCommonTitleBar;

public final class EditShopActivityLayoutBinding extends ViewDataBinding  {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here must match the indices read in the constructor; e.g.
        // R.id.et_visit_code goes to slot 13, which the constructor reads as visitCodeText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shop_edit_title, 1);
        sViewsWithIds.put(R.id.rl_shop_logo, 2);
        sViewsWithIds.put(R.id.img_shop_icon, 3);
        sViewsWithIds.put(R.id.shop_name, 4);
        sViewsWithIds.put(R.id.edit_shop_name, 5);
        sViewsWithIds.put(R.id.rl_edit_shop_describe, 6);
        sViewsWithIds.put(R.id.shop_des, 7);
        sViewsWithIds.put(R.id.edit_shop_describe, 8);
        sViewsWithIds.put(R.id.rl_shop_edit_bg, 9);
        sViewsWithIds.put(R.id.img_shop_bg, 10);
        sViewsWithIds.put(R.id.ll_shop_code, 11);
        sViewsWithIds.put(R.id.tv_shop_code, 12);
        sViewsWithIds.put(R.id.et_visit_code, 13);
        sViewsWithIds.put(R.id.img_visit_help, 14);
        sViewsWithIds.put(R.id.emploeer_info, 15);
        sViewsWithIds.put(R.id.apartment, 16);
        sViewsWithIds.put(R.id.work, 17);
        sViewsWithIds.put(R.id.ll_shop_edit_address, 18);
        sViewsWithIds.put(R.id.tv_shop_address, 19);
        sViewsWithIds.put(R.id.sort_by_time, 20);
        sViewsWithIds.put(R.id.sort_by_classify, 21);
        sViewsWithIds.put(R.id.tv_shop_edit_commit, 22);
    }

    /**
     * -1 sets every bit, so the binding reports pending work from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public final TextView apartmentText;

    public final TextView shopDescribeText;

    public final ContainsEmojiEditText shopNameEdit;

    public final LinearLayout employerInfoLayout;

    public final TextView visitCodeText;

    public final ImageView shopBgImage;

    public final SimpleDraweeView shopIconImage;

    public final ImageView visitHelpImage;

    public final LinearLayout shopCodeLayout;

    public final LinearLayout shopAddressLayout;

    private final LinearLayout rootLayout;

    public final RelativeLayout shopDescribeLayout;

    public final RelativeLayout shopBgLayout;

    public final RelativeLayout shopLogoLayout;

    public final TextView shopDesText;

    public final GCommonTitleBar titleBar;

    public final TextView shopNameText;

    public final ImageView sortByClassifyImage;

    public final ImageView sortByTimeImage;

    public final TextView shopAddressText;

    public final TextView shopCodeText;

    public final TextView commitText;

    public final TextView workText;



    private EditShopActivityLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 23 is the root plus the 22 id-mapped views; every slot read below must lie within it.
        Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        // Field names follow the screen rather than the ids: R.id.apartment at slot 16 becomes
        // apartmentText. Each cast throws ClassCastException if the inflated view at that slot is
        // not of the declared type.
        this.apartmentText = (TextView) bindings[16];
        this.shopDescribeText = (TextView) bindings[8];
        this.shopNameEdit = (ContainsEmojiEditText) bindings[5];
        this.employerInfoLayout = (LinearLayout) bindings[15];
        this.visitCodeText = (TextView) bindings[13];
        this.shopBgImage = (ImageView) bindings[10];
        this.shopIconImage = (SimpleDraweeView) bindings[3];
        this.visitHelpImage = (ImageView) bindings[14];
        this.shopCodeLayout = (LinearLayout) bindings[11];
        this.shopAddressLayout = (LinearLayout) bindings[18];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root is the only view found by tag, so it is the only one whose tag is cleared.
        this.rootLayout.setTag(null);
        this.shopDescribeLayout = (RelativeLayout) bindings[6];
        this.shopBgLayout = (RelativeLayout) bindings[9];
        this.shopLogoLayout = (RelativeLayout) bindings[2];
        this.shopDesText = (TextView) bindings[7];
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.shopNameText = (TextView) bindings[4];
        this.sortByClassifyImage = (ImageView) bindings[21];
        this.sortByTimeImage = (ImageView) bindings[20];
        this.shopAddressText = (TextView) bindings[19];
        this.shopCodeText = (TextView) bindings[12];
        this.commitText = (TextView) bindings[22];
        this.workText = (TextView) bindings[17];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit suffices because no variables or observed fields exist.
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
        // No variable ids are declared, so every call returns false.
        boolean variableSet = true;
        switch (variableId) {
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No objects are observed, so no field change ever marks the binding dirty.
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

   
    public static EditShopActivityLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for any view not tagged as this layout's root, reporting the
        // tag it found.
        if (!"layout/edit_shop_activity_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EditShopActivityLayoutBinding(bindingComponent, view);
    }

}
