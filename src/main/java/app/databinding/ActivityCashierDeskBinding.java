/*
 * Binds the cashier-desk layout to a CashierDeskViewModel. The constructor finds the 21 views.
 * setViewModel, or setVariable with id 31, attaches the model and registers it for change events.
 * executeBindings then copies model values into the views. The shared state is the dirtyFlags bit
 * set, guarded by synchronized(this): bit 0x2 asks for a full refresh, bit 0x1 marks the model as
 * replaced or changed, and any nonzero value means a pass is pending. Each pass reads every model
 * getter once, then sets click listeners, the visibility of four payment-channel rows and three
 * dividers, the radio checks, the title-bar listener and two texts.
 */
package app.databinding;

import android.view.View;

import cn.com.cyroza.meixin.R;

public final class ActivityCashierDeskBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps view ids to array slots 16 to 20 for views that have no binding expression, so
     * mapBindings can find them by id. Slots 0 to 15 come from the layout's binding tags instead,
     * which is why only those views get setTag(null) below.
     */
    private static final android.util.SparseIntArray views;
    static {
        views = new android.util.SparseIntArray();
        views.put(R.id.tv_order_no_label, 16);
        views.put(R.id.ll_first_order_no, 17);
        views.put(R.id.iv_more_order_no_arrow, 18);
        views.put(R.id.ll_more_order_no, 19);
        views.put(R.id.rg_pay_type, 20);
    }

    public final android.widget.Button btnStartPay;

    public final android.widget.ImageView ivMoreOrderNoArrow;

    public final android.widget.LinearLayout llFirstOrderNo;

    public final cn.com.cyroza.meixin.ui.shopping.anim.OrderAnimLayout llMoreOrderNo;

    public final android.widget.LinearLayout llAlipay;

    public final android.widget.LinearLayout llGomePay;

    public final android.widget.LinearLayout llUnionPay;

    public final android.widget.LinearLayout llWechatPay;

    private final android.widget.LinearLayout rootLayout;

    private final android.view.View unionDivider;

    private final android.view.View alipayDivider;

    private final android.view.View wechatDivider;

    public final android.widget.RadioButton rbAlipay;

    public final android.widget.RadioButton rbGomePay;

    public final android.widget.RadioButton rbUnionPay;

    public final android.widget.RadioButton rbWechatPay;

    public final org.cyroza.widget.ComplexRadioGroup rgPayType;

    public final org.cyroza.widget.GCommonTitleBar titleBar;

    public final android.widget.TextView tvOrderNoLabel;

    public final android.widget.TextView tvMergerId;

    public final android.widget.TextView tvPayPrice;

    /**
     * Holds the current model. It may be null, and executeBindings then falls back to false or
     * null for every value, which hides every channel row and divider.
     */
    private com.mx.synorio.pay.viewmodel.CashierDeskViewModel viewModel;

    /**
     * Holds the pending-work bits. It starts at -1 so hasPendingBindings reports true even before
     * the constructor's invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1L;
    private ActivityCashierDeskBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // The 1 is the number of observable local fields; the view model is local field 0,
        // matching updateRegistration(0, ...) and the case 0 in onFieldChange.
        super(bindingComponent, view, 1);
        // Walks the view tree once and fills 21 slots, with the root in slot 0, so every cast
        // below relies on the layout's slot numbering.
        final Object[] bindingsArray = android.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 21, includes, views);
        this.btnStartPay = (android.widget.Button) bindingsArray[15];
        // Clearing the tag removes the binding marker from a bound view, leaving its tag free for
        // other use. Views found only by id, such as ivMoreOrderNoArrow, are not cleared.
        this.btnStartPay.setTag(null);
        this.ivMoreOrderNoArrow = (android.widget.ImageView) bindingsArray[18];
        this.llFirstOrderNo = (android.widget.LinearLayout) bindingsArray[17];
        this.llMoreOrderNo = (cn.com.cyroza.meixin.ui.shopping.anim.OrderAnimLayout) bindingsArray[19];
        this.llAlipay = (android.widget.LinearLayout) bindingsArray[4];
        this.llAlipay.setTag(null);
        this.llGomePay = (android.widget.LinearLayout) bindingsArray[13];
        this.llGomePay.setTag(null);
        this.llUnionPay = (android.widget.LinearLayout) bindingsArray[10];
        this.llUnionPay.setTag(null);
        this.llWechatPay = (android.widget.LinearLayout) bindingsArray[7];
        this.llWechatPay.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindingsArray[0];
        this.rootLayout.setTag(null);
        this.unionDivider = (android.view.View) bindingsArray[12];
        this.unionDivider.setTag(null);
        this.alipayDivider = (android.view.View) bindingsArray[6];
        this.alipayDivider.setTag(null);
        this.wechatDivider = (android.view.View) bindingsArray[9];
        this.wechatDivider.setTag(null);
        this.rbAlipay = (android.widget.RadioButton) bindingsArray[5];
        this.rbAlipay.setTag(null);
        this.rbGomePay = (android.widget.RadioButton) bindingsArray[14];
        this.rbGomePay.setTag(null);
        this.rbUnionPay = (android.widget.RadioButton) bindingsArray[11];
        this.rbUnionPay.setTag(null);
        this.rbWechatPay = (android.widget.RadioButton) bindingsArray[8];
        this.rbWechatPay.setTag(null);
        this.rgPayType = (org.cyroza.widget.ComplexRadioGroup) bindingsArray[20];
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindingsArray[1];
        this.titleBar.setTag(null);
        this.tvOrderNoLabel = (android.widget.TextView) bindingsArray[16];
        this.tvMergerId = (android.widget.TextView) bindingsArray[3];
        this.tvMergerId.setTag(null);
        this.tvPayPrice = (android.widget.TextView) bindingsArray[2];
        this.tvPayPrice.setTag(null);
        // Stores this binding on the root view, so the binding can later be found from the view.
        setRootTag(view);
        // Forces the first full binding pass; until it runs, the public views show only the
        // layout's static values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. A pending 0x1 is dropped, which loses nothing, because
                // 0x2 alone already passes every 0x3 test in executeBindings.
                dirtyFlags = 0x2L;
        }
        // Only schedules executeBindings for a later frame; views are not updated before this
        // method returns.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any id other than 31, so a caller can tell the variable does not
        // belong to this layout. A value of the wrong type makes the cast throw
        // ClassCastException.
        boolean variableSet = true;
        switch(variableId) {
            // 31 is the binding id of the view model variable
            case 31: {
                setViewModel(
                    (com.mx.synorio.pay.viewmodel.CashierDeskViewModel) variable);
                variableSet= true;
                break;
            }
            default: {
                variableSet = false;
                break;
            }
        }
        return variableSet;
    }

    public void setViewModel(com.mx.synorio.pay.viewmodel.CashierDeskViewModel viewModel) {
        // Moves the change listener from the old model to the new one, so only the current model
        // can mark this binding dirty; a null model just removes the registration.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Uses OR so that a pending full refresh (0x2) set by invalidateAll survives.
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 31 changed, and then schedules the rebind.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the view model registered in setViewModel; any other local id returns
        // false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(int fieldId) {
        // Only field id 0 marks the binding dirty. A notification under any other field id returns
        // false and does not refresh the views, so a change to a single model property shows only
        // when it is notified as id 0 or when setViewModel or invalidateAll runs again.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives while views are
        // being written sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelUnionPayCheck = false;
        java.lang.String viewModelMergerId = null;
        java.lang.String viewModelPayPrice = null;
        boolean viewModelGomePayCheck = false;
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelStartPayClickCommand = null;
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelAlipayClickCommand = null;
        boolean viewModelWechatPayCheck = false;
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelUnionPayClickCommand = null;
        boolean viewModelIsShowAlipayChannel = false;
        boolean viewModelIsShowWechatPayChannel = false;
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelGomePayClickCommand = null;
        boolean viewModelIsShowGomePayChannel = false;
        boolean viewModelAlipayCheck = false;
        org.cyroza.widget.GCommonTitleBar.OnTitleBarListener viewModelTitleBarListener = null;
        boolean viewModelIsShowUnionPayChannel = false;
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelWechatPayClickCommand = null;
        com.mx.synorio.pay.viewmodel.CashierDeskViewModel viewModel = this.viewModel;
        int androidDatabindingViewVISIBLEViewModelIsShowUnionPayChannel3 = 0;
        int androidDatabindingViewVISIBLEViewModelIsShowWechatPayChannel1 = 0;
        int androidDatabindingViewVISIBLEViewModelIsShowAlipayChannel0 = 0;
        int androidDatabindingViewVISIBLEViewModelIsShowGomePayChannel2 = 0;

        // Either 0x1 (model set or changed) or 0x2 (full refresh) is enough; everything in this
        // layout is refreshed together, with no per-property masks.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null model, every local keeps its default: false for the flags and checks,
            // and null for the commands, listener and texts.
            if (viewModel != null) {
                // read viewModel.isShowAlipayChannel
                viewModelIsShowAlipayChannel = viewModel.isShowAlipayChannel();
                // read viewModel.unionPayClickCommand
                viewModelUnionPayClickCommand = viewModel.getUnionPayClickCommand();
                // read viewModel.isGomePayCheck
                viewModelGomePayCheck = viewModel.isGomePayCheck();
                // read viewModel.startPayClickCommand
                viewModelStartPayClickCommand = viewModel.getStartPayClickCommand();
                // read viewModel.isShowWechatPayChannel
                viewModelIsShowWechatPayChannel = viewModel.isShowWechatPayChannel();
                // read viewModel.titleBarListener
                viewModelTitleBarListener = viewModel.getTitleBarListener();
                // read viewModel.mergerId
                viewModelMergerId = viewModel.getMergerId();
                // read viewModel.isWechatPayCheck
                viewModelWechatPayCheck = viewModel.isWechatPayCheck();
                // read viewModel.wechatPayClickCommand
                viewModelWechatPayClickCommand = viewModel.getWechatPayClickCommand();
                // read viewModel.isAlipayCheck
                viewModelAlipayCheck = viewModel.isAlipayCheck();
                // read viewModel.isUnionPayCheck
                viewModelUnionPayCheck = viewModel.isUnionPayCheck();
                // read viewModel.isShowUnionPayChannel
                viewModelIsShowUnionPayChannel = viewModel.isShowUnionPayChannel();
                // read viewModel.gomePayClickCommand
                viewModelGomePayClickCommand = viewModel.getGomePayClickCommand();
                // read viewModel.isShowGomePayChannel
                viewModelIsShowGomePayChannel = viewModel.isShowGomePayChannel();
                // read viewModel.alipayClickCommand
                viewModelAlipayClickCommand = viewModel.getAlipayClickCommand();
                // read viewModel.payPrice
                viewModelPayPrice = viewModel.getPayPrice();
            }
            // Records in the local copy only which branch each channel's visibility took (0x8 or
            // 0x4 for the first channel, and so on up to 0x200 or 0x100); the dirtyFlags field
            // itself is not touched.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsShowAlipayChannel) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsShowWechatPayChannel) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsShowUnionPayChannel) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsShowGomePayChannel) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // 0 is View.VISIBLE, 8 is View.GONE
                androidDatabindingViewVISIBLEViewModelIsShowAlipayChannel0 = ((viewModelIsShowAlipayChannel) ? 0 : 8);
                // For example, if isShowWechatPayChannel() returns false, this value becomes 8,
                // and both llWechatPay and wechatDivider are set to GONE below.
                androidDatabindingViewVISIBLEViewModelIsShowWechatPayChannel1 = ((viewModelIsShowWechatPayChannel) ? 0 : 8);
                androidDatabindingViewVISIBLEViewModelIsShowUnionPayChannel3 = ((viewModelIsShowUnionPayChannel) ? 0 : 8);
                androidDatabindingViewVISIBLEViewModelIsShowGomePayChannel2 = ((viewModelIsShowGomePayChannel) ? 0 : 8);
        }
        // Uses the same mask as the read block, so views are written only in a pass where the
        // model was read. With a null model, each row and divider becomes GONE, each radio is
        // unchecked and both texts are set from null.
        if ((dirtyFlags & 0x3L) != 0) {
            // Each clickable view gets a listener that the adapter builds from its command; a null
            // command is passed straight to the adapter.
            this.btnStartPay.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelStartPayClickCommand));
            this.llAlipay.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelAlipayClickCommand));
            this.llAlipay.setVisibility(androidDatabindingViewVISIBLEViewModelIsShowAlipayChannel0);
            this.llGomePay.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelGomePayClickCommand));
            this.llGomePay.setVisibility(androidDatabindingViewVISIBLEViewModelIsShowGomePayChannel2);
            this.llUnionPay.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelUnionPayClickCommand));
            this.llUnionPay.setVisibility(androidDatabindingViewVISIBLEViewModelIsShowUnionPayChannel3);
            this.llWechatPay.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelWechatPayClickCommand));
            this.llWechatPay.setVisibility(androidDatabindingViewVISIBLEViewModelIsShowWechatPayChannel1);
            // Each divider takes the same visibility value as its own channel row, so hiding a row
            // hides its divider too; the channel held in llGomePay has no divider to update.
            this.unionDivider.setVisibility(androidDatabindingViewVISIBLEViewModelIsShowUnionPayChannel3);
            this.alipayDivider.setVisibility(androidDatabindingViewVISIBLEViewModelIsShowAlipayChannel0);
            this.wechatDivider.setVisibility(androidDatabindingViewVISIBLEViewModelIsShowWechatPayChannel1);
            // Each radio button is set from its own model flag; nothing here keeps at most one of
            // the four checked, so that depends on the values the model returns.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbAlipay, viewModelAlipayCheck);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbGomePay, viewModelGomePayCheck);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbUnionPay, viewModelUnionPayCheck);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbWechatPay, viewModelWechatPayCheck);
            this.titleBar.setListener(viewModelTitleBarListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMergerId, viewModelMergerId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPayPrice, viewModelPayPrice);
        }
    }

    public static ActivityCashierDeskBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry the exact layout tag. A wrong tag, or a null tag (because
        // equals(null) is false), throws before any view lookup.
        if (!"layout/activity_cashier_desk_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCashierDeskBinding(bindingComponent, view);
    }
}
