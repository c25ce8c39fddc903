/*
 * Keeps the order-confirmation screen in step with one OrderConfirmViewModel by copying its
 * values, visibility choices and click commands into about fifty mapped views, and writes the
 * ID-card text back into the view model's address as the user types. setViewModel and the
 * field-change callbacks only set bits in a shared dirty mask and request a rebind.
 * executeBindings later takes and clears that mask under the object lock, then updates only the
 * views whose bits are set. The static id table and the constructor must finish mapping views
 * before any bind runs, because every later step reads the final view fields.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.cyroza.meixin.bean.shopping.AddressInfo;
import cn.com.cyroza.meixin.bean.shopping.OrderInvoiceV2;

import com.mx.framework2.view.adapter.ViewDataBindingAdapters;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.synorio.orderconfirm.viewmodel.OrderConfirmViewModel;

import org.cyroza.widget.GCommonTitleBar;

/**
 * Holds one observable variable, the view model at local field id 0, and a 64-bit dirty mask
 * shared by the setter, the change callbacks and executeBindings. Bit 0x1 means the view model or
 * all of its properties changed, 0x2 means only its property id 9 changed, and 0x4 asks for the
 * one-time set-up on the first bind.
 */
public final class OrderConfirmV2Binding extends ViewDataBinding {
    /**
     * Read by executeBindings and by the ID-card watcher; null until setViewModel is called, and
     * every read of it is checked for null.
     */
    private OrderConfirmViewModel viewModel;
    /**
     * Reverse binding for the ID-card field: on each text change it reads the field's current
     * string and stores it through getAddress().setIdCard. When there is no view model or no
     * address, the typed text goes nowhere and only the view keeps it.
     */
    private InverseBindingListener idCardWatcher
            = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.address.idCard
            //         is viewModel.address.setIdCard((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(et_id_card);
            // localize variables for thread safety
            OrderConfirmViewModel currentViewModel = viewModel;
            // The local copy means the null check and the later use see the same object even if
            // setViewModel swaps the field in between.
            if (currentViewModel != null) {
                AddressInfo viewModelAddress = currentViewModel.getAddress();
                if (viewModelAddress != null) {
                    viewModelAddress.setIdCard(callbackArg_0);
                }
            }
        }
    };
    /**
     * Null because this layout has no included sub-layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's resource id to its slot in the bindings array. Slots 37 to 51 go to views that
     * have an id but no binding expression, so mapBindings can still find them by id.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put pairs a resource id with an array slot that the constructor reads back;
        // changing a slot here without changing the matching cast there would cast the wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.tbar_order_conform, 37);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.sv_order, 38);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.tv_multi_provider_notice, 39);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.ll_provider_global, 40);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.tv_coupon_label, 41);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.iv_coupon_arrow_right, 42);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.tv_redpackage_none, 43);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.tv_gome_coin_label, 44);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.ll_leave_message, 45);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.tv_leave_message, 46);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.et_leave_message, 47);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.rl_total_discount_used, 48);
        // This id comes from a different module's R class but lands in the same slot table, slot
        // 49, which the constructor reads as rl_bottom.
        sViewsWithIds.put(com.mx.pay.R.id.rl_bottom, 49);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.view_bottom_line, 50);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.tv_price_should_pay_label, 51);
    }
    // views
    public final android.widget.EditText et_id_card;
    public final android.widget.EditText et_leave_message;
    public final android.widget.ImageView iv_coupon_arrow_right;
    public final android.widget.CheckBox cb_gome_coin;
    public final android.widget.RelativeLayout ll_leave_message;
    public final android.widget.LinearLayout ll_provider_global;
    /**
     * The mboundView fields hold views that have binding expressions but no id; the number in each
     * name is the view's slot in the bindings array, so mboundView36 is bindings[36].
     */
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.Button mboundView10;
    private final android.widget.LinearLayout mboundView11;
    private final android.widget.TextView mboundView13;
    private final android.widget.LinearLayout mboundView14;
    private final android.widget.TextView mboundView15;
    private final android.widget.LinearLayout mboundView16;
    private final android.widget.TextView mboundView17;
    private final android.widget.RelativeLayout mboundView18;
    private final android.widget.LinearLayout mboundView2;
    private final android.widget.RelativeLayout mboundView21;
    private final android.widget.LinearLayout mboundView25;
    private final android.widget.TextView mboundView26;
    private final android.widget.ImageView mboundView27;
    private final android.widget.LinearLayout mboundView3;
    private final android.widget.TextView mboundView30;
    private final android.widget.Button mboundView36;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.widget.LinearLayout mboundView7;
    private final android.widget.ImageView mboundView9;
    public final android.widget.RelativeLayout rl_bottom;
    public final android.widget.RelativeLayout rl_coupon_discount;
    public final android.widget.RelativeLayout rl_total_discount_used;
    public final android.widget.ScrollView sv_order;
    public final GCommonTitleBar tbar_order_conform;
    public final android.widget.TextView tv_coupon_available;
    public final android.widget.TextView tv_coupon_label;
    public final android.widget.TextView tv_coupon;
    public final android.widget.TextView tv_gome_coin;
    public final android.widget.TextView tv_gome_coin_label;
    public final android.widget.TextView tv_gome_coin_none;
    public final android.widget.TextView tv_id_card_authenticated;
    public final android.widget.TextView tv_leave_message;
    public final android.widget.TextView tv_multi_provider_notice;
    public final android.widget.TextView tv_should_pay;
    public final android.widget.TextView tv_price_should_pay_label;
    public final android.widget.TextView tv_redpackage_none;
    public final android.widget.TextView tv_used_coupon;
    public final android.widget.TextView tv_gome_coin_used;
    public final android.widget.TextView tv_discount;
    public final android.widget.TextView tv_total_price;
    public final android.widget.TextView tv_total_product_num;
    public final android.view.View view_bottom_line;
    // dirty flags: 0x1L viewModel, 0x2L viewModel field 9, 0x4L initial bind
    public final android.widget.EditText idCardInput;
    public final android.widget.EditText leaveMessageInput;
    public final android.widget.LinearLayout providerGlobalLayout;
    public final GCommonTitleBar titleBar;
    /**
     * Starts with every bit set so that a bind before invalidateAll runs would refresh every view.
     * The constructor then calls invalidateAll, which narrows this to 0x4.
     */
    private long mDirtyFlags = -1L;

    /**
     * The super call passes 1 as the number of observed objects, matching the single local field
     * id 0 used by updateRegistration and onFieldChange.
     */
    private OrderConfirmV2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // mapBindings walks the view tree from root and fills a 52-slot array: slots 0 to 36 by
        // the layout tags of bound views, and slots 37 to 51 by the ids in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds);
        this.et_id_card = (EditText) bindings[8];
        // Clearing the tag after the cast removes the layout marker that mapBindings used to find
        // the view, so the view's tag is free again; views found by id keep theirs untouched.
        this.et_id_card.setTag(null);
        this.et_leave_message = (EditText) bindings[47];
        this.iv_coupon_arrow_right = (ImageView) bindings[42];
        this.cb_gome_coin = (CheckBox) bindings[22];
        this.cb_gome_coin.setTag(null);
        this.ll_leave_message = (RelativeLayout) bindings[45];
        this.ll_provider_global = (LinearLayout) bindings[40];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (RelativeLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (RelativeLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView25 = (LinearLayout) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (ImageView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (TextView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView36 = (Button) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.rl_bottom = (RelativeLayout) bindings[49];
        this.rl_coupon_discount = (RelativeLayout) bindings[31];
        this.rl_coupon_discount.setTag(null);
        this.rl_total_discount_used = (RelativeLayout) bindings[48];
        this.sv_order = (ScrollView) bindings[38];
        this.tbar_order_conform = (GCommonTitleBar) bindings[37];
        this.tv_coupon_available = (TextView) bindings[20];
        this.tv_coupon_available.setTag(null);
        this.tv_coupon_label = (TextView) bindings[41];
        this.tv_coupon = (TextView) bindings[19];
        this.tv_coupon.setTag(null);
        this.tv_gome_coin = (TextView) bindings[23];
        this.tv_gome_coin.setTag(null);
        this.tv_gome_coin_label = (TextView) bindings[44];
        this.tv_gome_coin_none = (TextView) bindings[24];
        this.tv_gome_coin_none.setTag(null);
        this.tv_id_card_authenticated = (TextView) bindings[12];
        this.tv_id_card_authenticated.setTag(null);
        this.tv_leave_message = (TextView) bindings[46];
        this.tv_multi_provider_notice = (TextView) bindings[39];
        this.tv_should_pay = (TextView) bindings[35];
        this.tv_should_pay.setTag(null);
        this.tv_price_should_pay_label = (TextView) bindings[51];
        this.tv_redpackage_none = (TextView) bindings[43];
        this.tv_used_coupon = (TextView) bindings[32];
        this.tv_used_coupon.setTag(null);
        this.tv_gome_coin_used = (TextView) bindings[33];
        this.tv_gome_coin_used.setTag(null);
        this.tv_discount = (TextView) bindings[34];
        this.tv_discount.setTag(null);
        this.tv_total_price = (TextView) bindings[28];
        this.tv_total_price.setTag(null);
        this.tv_total_product_num = (TextView) bindings[29];
        this.tv_total_product_num.setTag(null);
        this.view_bottom_line = (View) bindings[50];
        // The aliases must be assigned after their source fields are set, since they copy
        // references that are still null before that.
        this.idCardInput = this.et_id_card;
        this.leaveMessageInput = this.et_leave_message;
        this.providerGlobalLayout = this.ll_provider_global;
        this.titleBar = this.tbar_order_conform;
        // Marks root as belonging to this binding so the library can find the binding again from
        // the view.
        setRootTag(root);
        // Called last so the first rebind is requested only after every view field is assigned.
        invalidateAll();
    }

    /**
     * Setting the mask to 0x4 instead of OR-ing it in replaces any pending bits. 0x4 passes the
     * 0x5 and 0x7 tests in executeBindings, so every view is refreshed, and it is the only bit
     * that installs the ID-card text watcher.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 4L;
        }
        requestRebind();
    }
    /**
     * Reports pending work whenever any dirty bit is still set, including 0x2 alone, which
     * refreshes only the coupon text.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Variable id 62 is the only one this binding accepts; it routes to setViewModel and returns
     * true. Any other id, or a value that is not an OrderConfirmViewModel, does not set anything:
     * the first returns false and the second fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case 62 :
                setViewModel((OrderConfirmViewModel) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Order matters: the observer is moved to the new object first, the field is replaced, bit 0x1
     * is set under the lock, and only then is property 62 announced and a rebind requested.
     * Passing null removes the observer and makes the next bind show empty or default values.
     */
    public void setViewModel(OrderConfirmViewModel viewModel) {
        // Registers under local field id 0, which is why onFieldChange sends id 0 to
        // onChangeViewModel; the previous view model's registration at that id is replaced.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        // Uses the same id 62 that setVariable accepts, so observers of this binding hear that the
        // view model was replaced.
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    /**
     * Returning true tells the caller a rebind is needed; a change from any local field other than
     * 0 is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel(fieldId);
        }
        return false;
    }
    /**
     * Property id 0 stands for all properties, so it sets 0x1 and refreshes every view. Id 9 sets
     * only 0x2, which executeBindings uses to refresh tv_coupon alone. Any other id returns false
     * and changes nothing on screen.
     */
    private boolean onChangeViewModel(int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            // Example: the view model raises property 9 with no other pending bits, so the mask is
            // 0x2. In executeBindings, 0x2 & 0x7 is non-zero but 0x2 & 0x5 is zero, so only
            // getCouponText is read and written to tv_coupon.
            case 9 :
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    /**
     * Runs a single pass: it takes the dirty mask, reads every needed value from the view model
     * into locals, derives visibility and text from them, and then writes to the views. Reads and
     * writes are grouped by mask bits: 0x5 covers almost every view, 0x4 installs the text
     * watcher, and 0x7 covers tv_coupon.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask in one locked step means a change that arrives during this
        // pass sets fresh bits and gets a later rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy so the whole pass works on one view model even if setViewModel runs at the
        // same time.
        OrderConfirmViewModel viewModel = this.viewModel;
        int gomeCoinNoneVisibility = 0;
        String viewModelTotalProductNum = null;
        int gomeCoinVisibility = 0;
        boolean viewModelTotalCouponNumInt0boolean = false;
        int viewModelIdCardConfrimBtnColor = 0;
        String viewModelAddressUserName = null;
        int idCardDeleteVisibility = 0;
        OnClickCommand viewModelOnInvoiceClick = null;
        String viewModelCouponText = null;
        String viewModelShouldPayText = null;
        int idCardConfirmVisibility = 0;
        int addressVisibility = 0;
        int noInvoiceVisibility = 0;
        int viewModelTotalCouponNum = 0;
        OnClickCommand viewModelConfirmIdentitiyCard = null;
        OnClickCommand viewModelOnLeaveMsgDeleteClick = null;
        String viewModelAddressMobile = null;
        String viewModelDiscountText = null;
        String viewModelIdCardAuthenticated = null;
        OnClickCommand viewModelDeliveryAddressChoicePage = null;
        String viewModelInvoiceTitle = null;
        OnClickCommand viewModelDeliveryAddressAddPage = null;
        int leaveMsgDeleteVisibility = 0;
        String viewModelGomeCoinUsedText = null;
        int idCardAuthenticatedVisibility = 0;
        String viewModelAddressDetail = null;
        int viewAllOrdersVisibility = 0;
        String viewModelGomeCoinText = null;
        int addAddressVisibility = 0;
        OnClickCommand viewModelOnSubmitBtnClick = null;
        OnClickCommand viewModelDeleteIdCard = null;
        String viewModelTotalFeightText = null;
        OnClickCommand viewModelOnGomeGoinCLick = null;
        boolean gomeCoinChecked = false;
        String viewModelTotalPriceText = null;
        OnClickCommand viewModelOnCouponClick = null;
        OnClickCommand viewModelOnDeleviryClick = null;
        int couponVisibility = 0;
        String viewModelDeliveryString = null;
        String viewModelUsedCouponText = null;
        boolean viewModelSubmitOrderBtnState = false;
        OnClickCommand viewModelViewAllOrders = null;
        String viewModelAddressIdCard = null;
        int invoiceVisibility = 0;

        // When the view model is null, the reads below are skipped and the locals keep their
        // defaults: null strings, zero counts and false flags. Those defaults then decide the
        // visibilities, such as showing the add-address row.
        if ((dirtyFlags & 0x7L) != 0) {
            // Bit 0x1 or 0x4: a full refresh of every value below except the coupon text, which is
            // read in the wider 0x7 block.
            if ((dirtyFlags & 0x5L) != 0) {
                OrderInvoiceV2 viewModelInvoice = null;
                AddressInfo viewModelAddress = null;
                boolean viewModelShowLeaveMsgDelete = false;
                int viewModelOrderSize = 0;
                int viewModelTotalGomeCoinAvaliable = 0;
                int viewModelCheckShowIdCard = 0;
                boolean viewModelShowCoupon = false;
                int viewModelTotalGomeCoinUsed = 0;

                // Each getter runs once per pass, and its result is reused for every view that
                // depends on it.
                if (viewModel != null) {
                    // read viewModel.totalProductNum
                    viewModelTotalProductNum = viewModel.getTotalProductNum();
                    // read viewModel.idCardConfrimBtnColor
                    viewModelIdCardConfrimBtnColor = viewModel.getIdCardConfrimBtnColor();
                    // read viewModel.onInvoiceClick
                    viewModelOnInvoiceClick = viewModel.getOnInvoiceClick();
                    // read viewModel.orderSize
                    viewModelOrderSize = viewModel.getOrderSize();
                    // read viewModel.shouldPayText
                    viewModelShouldPayText = viewModel.getShouldPayText();
                    // read viewModel.totalGomeCoinAvaliable
                    viewModelTotalGomeCoinAvaliable = viewModel.getTotalGomeCoinAvaliable();
                    // read viewModel.address
                    viewModelAddress = viewModel.getAddress();
                    // read viewModel.totalCouponNum
                    viewModelTotalCouponNum = viewModel.getTotalCouponNum();
                    // read viewModel.confirmIdentitiyCard
                    viewModelConfirmIdentitiyCard = viewModel.getConfirmIdentitiyCard();
                    // read viewModel.onLeaveMsgDeleteClick
                    viewModelOnLeaveMsgDeleteClick = viewModel.getOnLeaveMsgDeleteClick();
                    // read viewModel.discountText
                    viewModelDiscountText = viewModel.getDiscountText();
                    // read viewModel.idCardAuthenticated
                    viewModelIdCardAuthenticated = viewModel.getIdCardAuthenticated();
                    // read viewModel.totalGomeCoinUsed
                    viewModelTotalGomeCoinUsed = viewModel.getTotalGomeCoinUsed();
                    // read viewModel.deliveryAddressChoicePage
                    viewModelDeliveryAddressChoicePage = viewModel.getDeliveryAddressChoicePage();
                    // read viewModel.showCoupon
                    viewModelShowCoupon = viewModel.showCoupon();
                    // read viewModel.deliveryAddressAddPage
                    viewModelDeliveryAddressAddPage = viewModel.getDeliveryAddressAddPage();
                    // read viewModel.gomeCoinUsedText
                    viewModelGomeCoinUsedText = viewModel.getGomeCoinUsedText();
                    // read viewModel.addressDetail
                    viewModelAddressDetail = viewModel.getAddressDetail();
                    // read viewModel.gomeCoinText
                    viewModelGomeCoinText = viewModel.getGomeCoinText();
                    // read viewModel.onSubmitBtnClick
                    viewModelOnSubmitBtnClick = viewModel.getOnSubmitBtnClick();
                    // read viewModel.checkShowIdCard()
                    viewModelCheckShowIdCard = viewModel.checkShowIdCard();
                    // read viewModel.deleteIdCard
                    viewModelDeleteIdCard = viewModel.getDeleteIdCard();
                    // read viewModel.totalFeightText
                    viewModelTotalFeightText = viewModel.getTotalFeightText();
                    // read viewModel.invoice
                    viewModelInvoice = viewModel.getInvoice();
                    // read viewModel.onGomeGoinCLick
                    viewModelOnGomeGoinCLick = viewModel.getOnGomeGoinCLick();
                    // read viewModel.showLeaveMsgDelete
                    viewModelShowLeaveMsgDelete = viewModel.showLeaveMsgDelete();
                    // read viewModel.totalPriceText
                    viewModelTotalPriceText = viewModel.getTotalPriceText();
                    // read viewModel.onCouponClick
                    viewModelOnCouponClick = viewModel.getOnCouponClick();
                    // read viewModel.onDeleviryClick
                    viewModelOnDeleviryClick = viewModel.getOnDeleviryClick();
                    // read viewModel.deliveryString
                    viewModelDeliveryString = viewModel.getDeliveryString();
                    // read viewModel.usedCouponText
                    viewModelUsedCouponText = viewModel.getUsedCouponText();
                    // read viewModel.submitOrderBtnState
                    viewModelSubmitOrderBtnState = viewModel.getSubmitOrderBtnState();
                    // read viewModel.viewAllOrders
                    viewModelViewAllOrders = viewModel.getViewAllOrders();
                }

                // The high bits ORed into dirtyFlags in this and the later branch blocks record
                // which side of each condition was taken. Of them, only 0x100000 is read again, to
                // build the available-coupon text.
                if ((dirtyFlags & 0x5L) != 0) {
                    if (viewModelShowCoupon) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if (viewModelShowLeaveMsgDelete) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }

                // read viewModel.orderSize > 5
                boolean viewModelOrderSizeInt5boolean = viewModelOrderSize > 5;
                // read viewModel.totalGomeCoinAvaliable == 0
                boolean viewModelTotalGomeCoinAvaliableInt0boolean = viewModelTotalGomeCoinAvaliable == 0;
                // read viewModel.address == null
                boolean viewModelAddressIsNull = viewModelAddress == null;
                // read viewModel.address != null
                boolean viewModelAddressNotNull = viewModelAddress != null;
                // read viewModel.totalCouponNum > 0
                viewModelTotalCouponNumInt0boolean = viewModelTotalCouponNum > 0;
                // read viewModel.totalGomeCoinUsed == 0
                boolean viewModelTotalGomeCoinUsedInt0boolean = viewModelTotalGomeCoinUsed == 0;
                // read viewModel.showCoupon ? View.VISIBLE : View.GONE
                couponVisibility = viewModelShowCoupon ? View.VISIBLE : View.GONE;
                // read viewModel.checkShowIdCard() == 1
                boolean viewModelCheckShowIdCardInt1 = viewModelCheckShowIdCard == 1;
                // read viewModel.checkShowIdCard() == 0
                boolean viewModelCheckShowIdCardInt0 = viewModelCheckShowIdCard == 0;
                // read viewModel.showLeaveMsgDelete ? View.VISIBLE : View.GONE
                leaveMsgDeleteVisibility = viewModelShowLeaveMsgDelete ? View.VISIBLE : View.GONE;

                // Example: orderSize 6 gives 6 > 5, so bit 0x400000 is set and the view-all row
                // mboundView13 becomes VISIBLE; an orderSize of 5 hides it.
                if ((dirtyFlags & 0x5L) != 0) {
                    if (viewModelOrderSizeInt5boolean) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                // When no coins are available, the "none" text shows and the checkbox and coin
                // text are hidden; when any are available, it is the other way round. Both
                // visibilities come from the same test, so exactly one side shows.
                if ((dirtyFlags & 0x5L) != 0) {
                    if (viewModelTotalGomeCoinAvaliableInt0boolean) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if (viewModelAddressIsNull) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if (viewModelAddressNotNull) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    // Records whether the available-coupon count is positive; bit 0x100000 picks
                    // the "count plus suffix" text later, and 0x80000 picks the fallback text.
                    if (viewModelTotalCouponNumInt0boolean) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if (viewModelTotalGomeCoinUsedInt0boolean) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    // checkShowIdCard returns a code: 1 shows the ID-card confirm block
                    // mboundView11, and 0 shows the authenticated block mboundView7. Any other
                    // value, for example 2, hides both.
                    if (viewModelCheckShowIdCardInt1) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if (viewModelCheckShowIdCardInt0) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }

                // With no address, the name, mobile and ID-card strings stay null, so those text
                // views are cleared.
                if (viewModelAddress != null) {
                    // read viewModel.address.userName
                    viewModelAddressUserName = viewModelAddress.getUserName();
                    // read viewModel.address.mobile
                    viewModelAddressMobile = viewModelAddress.getMobile();
                    // read viewModel.address.idCard
                    viewModelAddressIdCard = viewModelAddress.getIdCard();
                }

                // A null invoice counts as having no invoice: the title stays null and the
                // no-invoice view is shown.
                boolean viewModelInvoiceHasInvoice = false;
                if (viewModelInvoice != null) {
                    // read viewModel.invoice.title
                    viewModelInvoiceTitle = viewModelInvoice.getTitle();
                    // read viewModel.invoice.hasInvoice
                    viewModelInvoiceHasInvoice = viewModelInvoice.isHasInvoice();
                }
                // hasInvoice decides both invoice views together, so only one of mboundView15 and
                // mboundView16 is VISIBLE at a time.
                if ((dirtyFlags & 0x5L) != 0) {
                    if (viewModelInvoiceHasInvoice) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000000L;
                    }
                }

                // Each visibility below is VISIBLE or GONE and never INVISIBLE, so a hidden
                // section takes up no layout space.
                viewAllOrdersVisibility = viewModelOrderSizeInt5boolean ? View.VISIBLE : View.GONE;
                gomeCoinNoneVisibility = viewModelTotalGomeCoinAvaliableInt0boolean ? View.VISIBLE : View.GONE;
                gomeCoinVisibility = viewModelTotalGomeCoinAvaliableInt0boolean ? View.GONE : View.VISIBLE;
                // The two address tests are opposites, so exactly one of the add-address row
                // mboundView2 and the address row mboundView3 is shown.
                addAddressVisibility = viewModelAddressIsNull ? View.VISIBLE : View.GONE;
                addressVisibility = viewModelAddressNotNull ? View.VISIBLE : View.GONE;
                // The coin checkbox is ticked whenever the used-coin count is non-zero, so
                // negative values also tick it.
                gomeCoinChecked = !viewModelTotalGomeCoinUsedInt0boolean;
                // The two ID-card tests check different codes, so at most one of the two blocks
                // can be visible.
                idCardConfirmVisibility = viewModelCheckShowIdCardInt1 ? View.VISIBLE : View.GONE;
                idCardAuthenticatedVisibility = viewModelCheckShowIdCardInt0 ? View.VISIBLE : View.GONE;
                // Derived from the same flag in opposite directions, so the invoice and no-invoice
                // views never both show.
                noInvoiceVisibility = viewModelInvoiceHasInvoice ? View.GONE : View.VISIBLE;
                invoiceVisibility = viewModelInvoiceHasInvoice ? View.VISIBLE : View.GONE;

                // read viewModel.address.idCard.length() > 0
                boolean viewModelAddressIdCardNotEmpty =
                        (viewModelAddressIdCard != null ? viewModelAddressIdCard.length() : 0) > 0;
                // A null ID card is treated as length 0, so for null or "" the delete icon
                // mboundView9 is GONE, and for any non-empty string it is VISIBLE.
                if ((dirtyFlags & 0x5L) != 0) {
                    if (viewModelAddressIdCardNotEmpty) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // This icon's visibility follows the value read from the address during this pass,
                // not what the user is typing now; the field's text reaches the address only
                // through idCardWatcher.
                idCardDeleteVisibility = viewModelAddressIdCardNotEmpty ? View.VISIBLE : View.GONE;
            }

            // Read under 0x7 rather than 0x5, so a change to property 9 alone (bit 0x2) still
            // refreshes it.
            if (viewModel != null) {
                // read viewModel.couponText
                viewModelCouponText = viewModel.getCouponText();
            }
        }

        // read viewModel.totalCouponNum > 0 ? String.valueOf(viewModel.totalCouponNum) + "张可用" : "无可用"
        String viewModelTotalCouponNumIntIntegerToStringXX = (dirtyFlags & 0x100000L) != 0
                ? String.valueOf(viewModelTotalCouponNum) + "\u5f20\u53ef\u7528" : null;
        // Example: totalCouponNum 3 sets 0x100000, so the text is "3" followed by the suffix
        // string; a count of 0 or less replaces it with the fallback string. Outside a 0x5 pass
        // the value is reset to null, and it is not used then.
        if ((dirtyFlags & 0x5L) != 0) {
            if (!viewModelTotalCouponNumInt0boolean) {
                viewModelTotalCouponNumIntIntegerToStringXX = "\u65e0\u53ef\u7528";
            }
        } else {
            // Only reached when 0x5 is clear, and the block that writes tv_coupon_available also
            // needs 0x5, so the null is never shown.
            viewModelTotalCouponNumIntIntegerToStringXX = null;
        }

        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // Writing the ID-card text can trigger the watcher installed in the 0x4 block; on the
            // first pass the watcher is added only after this write, and the adapter is expected
            // to skip a write when the text has not changed.
            TextViewBindingAdapter.setText(this.et_id_card, viewModelAddressIdCard);
            // Sets the checkbox state from the used-coin count only; this binding has no reverse
            // listener for it, so user taps reach the view model only through the command on
            // mboundView21.
            CompoundButtonBindingAdapter.setChecked(this.cb_gome_coin, gomeCoinChecked);
            this.cb_gome_coin.setVisibility(gomeCoinVisibility);
            // The integer from getIdCardConfrimBtnColor is treated as a color and wrapped into a
            // drawable for the button background.
            ViewBindingAdapter.setBackground(this.mboundView10, Converters.convertColorToDrawable(viewModelIdCardConfrimBtnColor));
            // Each click listener is wrapped from an OnClickCommand that may be null when there is
            // no view model; what a null command does is left to ViewDataBindingAdapters.click.
            this.mboundView10.setOnClickListener(ViewDataBindingAdapters.click(viewModelConfirmIdentitiyCard));
            this.mboundView11.setVisibility(idCardConfirmVisibility);
            this.mboundView13.setOnClickListener(ViewDataBindingAdapters.click(viewModelViewAllOrders));
            this.mboundView13.setVisibility(viewAllOrdersVisibility);
            this.mboundView14.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnInvoiceClick));
            this.mboundView15.setVisibility(noInvoiceVisibility);
            this.mboundView16.setVisibility(invoiceVisibility);
            TextViewBindingAdapter.setText(this.mboundView17, viewModelInvoiceTitle);
            this.mboundView18.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnCouponClick));
            this.mboundView18.setVisibility(couponVisibility);
            this.mboundView2.setOnClickListener(ViewDataBindingAdapters.click(viewModelDeliveryAddressAddPage));
            this.mboundView2.setVisibility(addAddressVisibility);
            this.mboundView21.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnGomeGoinCLick));
            this.mboundView25.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnDeleviryClick));
            TextViewBindingAdapter.setText(this.mboundView26, viewModelDeliveryString);
            this.mboundView27.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnLeaveMsgDeleteClick));
            this.mboundView27.setVisibility(leaveMsgDeleteVisibility);
            this.mboundView3.setOnClickListener(ViewDataBindingAdapters.click(viewModelDeliveryAddressChoicePage));
            this.mboundView3.setVisibility(addressVisibility);
            TextViewBindingAdapter.setText(this.mboundView30, viewModelTotalFeightText);
            // Enabled state and click command come from separate getters, so the button can carry
            // a command while disabled.
            this.mboundView36.setEnabled(viewModelSubmitOrderBtnState);
            this.mboundView36.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnSubmitBtnClick));
            TextViewBindingAdapter.setText(this.mboundView4, viewModelAddressUserName);
            TextViewBindingAdapter.setText(this.mboundView5, viewModelAddressMobile);
            TextViewBindingAdapter.setText(this.mboundView6, viewModelAddressDetail);
            this.mboundView7.setVisibility(idCardAuthenticatedVisibility);
            this.mboundView9.setOnClickListener(ViewDataBindingAdapters.click(viewModelDeleteIdCard));
            this.mboundView9.setVisibility(idCardDeleteVisibility);
            this.rl_coupon_discount.setVisibility(couponVisibility);
            TextViewBindingAdapter.setText(this.tv_coupon_available, viewModelTotalCouponNumIntIntegerToStringXX);
            TextViewBindingAdapter.setText(this.tv_gome_coin, viewModelGomeCoinText);
            this.tv_gome_coin.setVisibility(gomeCoinVisibility);
            this.tv_gome_coin_none.setVisibility(gomeCoinNoneVisibility);
            TextViewBindingAdapter.setText(this.tv_id_card_authenticated, viewModelIdCardAuthenticated);
            TextViewBindingAdapter.setText(this.tv_should_pay, viewModelShouldPayText);
            TextViewBindingAdapter.setText(this.tv_used_coupon, viewModelUsedCouponText);
            TextViewBindingAdapter.setText(this.tv_gome_coin_used, viewModelGomeCoinUsedText);
            TextViewBindingAdapter.setText(this.tv_discount, viewModelDiscountText);
            TextViewBindingAdapter.setText(this.tv_total_price, viewModelTotalPriceText);
            TextViewBindingAdapter.setText(this.tv_total_product_num, viewModelTotalProductNum);
        }
        // Bit 0x4 is set only by invalidateAll, so the watcher is installed on the first full bind
        // and again after each later invalidateAll, not on ordinary view-model changes.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.et_id_card, null, null, null, idCardWatcher);
        }
        // tv_coupon is the only view refreshed by bit 0x2, so a change to property 9 updates it
        // without touching the rest of the screen.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.tv_coupon, viewModelCouponText);
        }
    }

    /**
     * Builds the binding over an already inflated view tree, checking first that it came from this
     * layout.
     */
    public static OrderConfirmV2Binding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag must equal the layout tag string exactly; a missing or different tag, for
        // example from another layout, throws at once instead of casting the wrong views in the
        // constructor.
        if (!"layout/activity_order_confirm_v2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderConfirmV2Binding(bindingComponent, view);
    }
}
