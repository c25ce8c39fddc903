/*
 * Binds one category row of the classify-to dialog from two plain values set by callers, a view
 * bean and a view model. Each pass writes the bean's name into nameText and, when a model exists,
 * routes clicks on layoutItem to its onItemClick. Neither setter registers for change
 * notifications and setVariable refuses every id, so a new name shows only after a setter or
 * invalidateAll runs again.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.viewmodel.MShopClassifyToItemViewModel;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopClassifyViewBean;

/**
 * One category row in the classify-to dialog: the name comes from the view bean, and a tap on the row goes to the view model.
 */
public final class DialogItemMshopClassifyToBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * nameText in slot 1 is not listed; mapBindings finds it by its binding tag, which the
     * constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView nameText;
    public final RelativeLayout layoutItem;
    public final TextView tvCount;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.layout_item, 2);
        sViewsWithIds.put(R.id.tv_count, 3);
    }

    private DialogItemMshopClassifyToBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, since neither value is registered for notifications.
        super(bindingComponent, root, 0);
        // Four slots: root, nameText, layoutItem and tvCount.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.nameText = (TextView) bindings[1];
        // Clears nameText's binding tag once mapBindings has found the view.
        this.nameText.setTag(null);
        this.layoutItem = (RelativeLayout) bindings[2];
        this.tvCount = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Both values may be null and are read only inside executeBindings.
     */
    private MShopClassifyToItemViewModel viewModel;
    private MShopClassifyViewBean viewBean;

    public void setViewModel(MShopClassifyToItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Either setter sets the same single bit, so either one rewrites the name and the
            // listener.
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public void setViewBean(MShopClassifyViewBean viewBean) {
        this.viewBean = viewBean;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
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
        final MShopClassifyToItemViewModel viewModel;
        final MShopClassifyViewBean viewBean;
        synchronized (this) {
            dirtyFlags = 0;
            // The values are read under the same lock that clears the flags, so one pass uses a
            // consistent pair.
            viewModel = this.viewModel;
            viewBean = this.viewBean;
        }
        // A null bean gives null text, which empties nameText.
        nameText.setText(viewBean != null ? viewBean.getName() : null);
        // With no model, the listener set on an earlier pass, if any, stays on layoutItem.
        if (viewModel != null) {
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener holds the model read at the start of this pass; a later
                    // setViewModel takes effect only with the next pass's new listener.
                    viewModel.onItemClick(v);
                }
            });
        }
    }

    public static DialogItemMshopClassifyToBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root without the "layout/dialog_item_mshop_classify_to_0" tag throws with the tag
        // found.
        if ("layout/dialog_item_mshop_classify_to_0".equals(view.getTag())) {
            return new DialogItemMshopClassifyToBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
