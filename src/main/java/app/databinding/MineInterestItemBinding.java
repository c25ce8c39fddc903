/*
 * Binds one interest item: only the name text is set, from an observable view bean, while the
 * background, check mark and icon image views are exposed as public fields and never written here.
 * setViewBean, or setVariable with id 24, observes and stores the bean, marks bit 0x1 and requests
 * a rebind; executeBindings then reads the bean's name. Id 25 only stores the view model in its
 * public field.
 */
package app.databinding;

import cn.com.cyroza.meixin.R;

public final class MineInterestItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The three image views are found by id into slots 2 to 4; tvName in slot 1 is the only
        // view with a bound value.
        sViewsWithIds.put(R.id.iv_interest_icon, 2);
        sViewsWithIds.put(R.id.iv_check, 3);
        sViewsWithIds.put(R.id.interest_item_bg, 4);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView interestItemBg;
    public final android.widget.ImageView ivCheck;
    public final com.facebook.drawee.view.SimpleDraweeView ivInterestIcon;
    public final android.widget.TextView tvName;
    // variables
    private cn.com.cyroza.meixin.logic.mine.viewmodel.viewbean.MineInterestViewBean viewBean;
    public cn.com.cyroza.meixin.logic.mine.viewmodel.MineInterestItemViewModel viewModel;

    private MineInterestItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // One observed slot, used by the view bean.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.interestItemBg = (android.widget.ImageView) bindings[4];
        this.ivCheck = (android.widget.ImageView) bindings[3];
        this.ivInterestIcon = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName = (android.widget.TextView) bindings[1];
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is inside the 0x5 mask, so the next pass reads the name again.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (24 == variableId) {
                setViewBean((cn.com.cyroza.meixin.logic.mine.viewmodel.viewbean.MineInterestViewBean) variable);
            }
            else if (25 == variableId) {
                // Stored with no dirty bit, no rebind request and no observation; executeBindings
                // never reads it.
                this.viewModel = (cn.com.cyroza.meixin.logic.mine.viewmodel.MineInterestItemViewModel) variable;
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewBean(cn.com.cyroza.meixin.logic.mine.viewmodel.viewbean.MineInterestViewBean ViewBean) {
        // Observing the bean in slot 0 lets its property changes reach onFieldChange and mark the
        // name stale.
        updateRegistration(0, ViewBean);
        this.viewBean = ViewBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewBean(fieldId);
        }
        return false;
    }
    private boolean onChangeViewBean(int fieldId) {
        // Only field id 0 sets bit 0x1; other field ids return false and request nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change made during the pass is kept for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewBeanName = null;
        cn.com.cyroza.meixin.logic.mine.viewmodel.viewbean.MineInterestViewBean viewBean = this.viewBean;

        // Example: a bean change sets 0x1, and 0x1 & 0x5 is 1, so the name is read; with a null
        // bean the name stays null and is still written below.
        if ((dirtyFlags & 0x5L) != 0) {



                if (viewBean != null) {
                    // read viewBean.name
                    viewBeanName = viewBean.getName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewBeanName);
        }
    }
    public static MineInterestItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view tagged for another layout is rejected before any cast.
        if (!"layout/item_mine_interest_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineInterestItemBinding(bindingComponent, view);
    }
    /**
     * Bit 1 has no meaning here; the masks used are built only from bits 0 and 2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewBean
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
