/*
 * Exposes the record-detail screen's contact, email, phone and shop text views, their two row
 * layouts, a record list and the title bar as typed fields. bind checks the root's tag, then the
 * constructor resolves all eight views in one mapBindings pass using the id-to-slot table. The
 * binding takes no variables, so its rebind cycle only sets and clears a dirty flag. Nothing is
 * written into the views.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.cyroza.meixin.R;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Binding for layout activity_mine_merchants_record_detail; it gives typed access to the views found by id.
 */
public final class MineMerchantsRecordDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Some field names differ from their ids: R.id.rl_email feeds emailLayout and R.id.rl_phone
     * feeds phoneLayout, at slots 3 and 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView contactNameText;
    public final TextView contactPhoneText;
    public final RelativeLayout emailLayout;
    public final TextView emailText;
    public final RelativeLayout phoneLayout;
    public final ListView recordList;
    public final TextView shopNameText;
    public final GCommonTitleBar titleBar;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.contact_name_text, 1);
        sViewsWithIds.put(R.id.contact_phone_text, 2);
        sViewsWithIds.put(R.id.rl_email, 3);
        sViewsWithIds.put(R.id.email_text, 4);
        sViewsWithIds.put(R.id.rl_phone, 5);
        sViewsWithIds.put(R.id.record_list, 6);
        sViewsWithIds.put(R.id.shop_name_text, 7);
        sViewsWithIds.put(R.id.title_bar, 8);
    }

    private MineMerchantsRecordDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots, made of the root plus eight ids. Each slot is cast to the field's type, so
        // if the view under R.id.rl_email were not a RelativeLayout, construction would fail with
        // ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.contactNameText = (TextView) bindings[1];
        this.contactPhoneText = (TextView) bindings[2];
        this.emailLayout = (RelativeLayout) bindings[3];
        this.emailText = (TextView) bindings[4];
        this.phoneLayout = (RelativeLayout) bindings[5];
        this.recordList = (ListView) bindings[6];
        this.shopNameText = (TextView) bindings[7];
        this.titleBar = (GCommonTitleBar) bindings[8];
        ((View) bindings[0]).setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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

    public static MineMerchantsRecordDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any view whose tag is not this layout's marker, including a null tag, because
        // equals is called on the constant.
        if (!"layout/activity_mine_merchants_record_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineMerchantsRecordDetailBinding(bindingComponent, view);
    }
}
