/*
 * Binds a MineViewModel to a scrolling page of four order counters and twenty-one clickable rows,
 * and nests the binding of an included top section. Three observed objects feed dirtyFlags: the
 * view model sets bit 1, the top binding bit 2 and the view model's order bean bit 4, while
 * invalidateAll sets bit 8. executeBindings reads the bits once. Mask 9 decides whether every
 * row's click command is rewired, and mask 13 decides whether the counter texts and their
 * visibility are refreshed. It then runs the nested binding, which invalidateAll and
 * hasPendingBindings also reach into.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.mx.framework2.view.adapter.ViewDataBindingAdapters;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.brivotra.viewmodel.MineViewModel;
import com.mx.brivotra.viewmodel.viewbean.OrderNumbersViewBean;

import org.cyroza.widget.MineScrollView;

public final class MineMainF2FragmentBinding extends ViewDataBinding {
    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    /**
     * Starts at -1 with every bit set and becomes 8 in the constructor's invalidateAll. Bits 16 to
     * 2048 appear only in the local copy inside executeBindings.
     */
    private long dirtyFlags = -1L;
    public final ImageView imageView;
    public final RelativeLayout bankCardLayout;
    public final RelativeLayout commentLayout;
    public final RelativeLayout couponsLayout;
    public final RelativeLayout deliveryLayout;
    private final RelativeLayout feedbackLayout;
    public final RelativeLayout fixLayout;
    public final RelativeLayout goCouponsLayout;
    public final RelativeLayout goFavoritesLayout;
    public final RelativeLayout goRebateLayout;
    public final LinearLayout accountLayout;
    public final LinearLayout pendDeliveryLayout;
    public final TextView pendDeliveryText;
    public final TextView pendCommentText;
    private final LinearLayout pendPaymentLayout;
    public final TextView pendPaymentText;
    public final TextView pendReceivingText;
    public final RelativeLayout paymentOrderLayout;
    public final RelativeLayout receivingLayout;
    private final RelativeLayout rootLayout;
    public final RelativeLayout myShopLayout;
    public final RelativeLayout movieOrderLayout;
    public final MineScrollView scrollView;
    private final RelativeLayout shareOrderLayout;
    /**
     * Held privately and replaced only through setViewModel, which also moves the slot-0 observer.
     */
    private MineViewModel viewModel;
    public final TextView sectionTitleView2;
    public final TextView sectionTitleView;
    public final RelativeLayout goShareOrderLayout;
    public final RelativeLayout rebateLayout;
    public final RelativeLayout inviteLayout;
    /**
     * The included section's own binding, with its own dirty flags. This binding forwards
     * invalidation, pending checks and execution to it.
     */
    public final IncludeMineMainTopBinding topBinding;
    public final RelativeLayout storeLayout;
    public final RelativeLayout topicLayout;


    static {
        // Reserves 32 view slots. The include declared inside the view at slot 1 is inflated from
        // include_mine_main_top_f2, and its binding is stored at slot 27.
        includedLayouts = new IncludedLayouts(32);
        includedLayouts.setIncludes(1, new String[]{"include_mine_main_top_f2"}, new int[]{27}, new int[]{R.layout.include_mine_main_top_f2});
        viewIdMap = new SparseIntArray();
        // These four views are found by id into slots 28 to 31, so their tags are left in place.
        // Every other tagged slot is cleared in the constructor.
        viewIdMap.put(R.id.mine_scrollview, 28);
        viewIdMap.put(R.id.textView4, 29);
        viewIdMap.put(R.id.imageView3, 30);
        viewIdMap.put(R.id.textView5, 31);
    }

    private MineMainF2FragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Three observed objects: slot 0 is the view model, slot 1 the top binding and slot 2 the
        // order bean, matching the three cases in onFieldChange.
        super(bindingComponent, root, 3);
        Object[] bindings = mapBindings(bindingComponent, root, 32, includedLayouts, viewIdMap);
        this.imageView = (ImageView) bindings[30];
        this.topBinding = (IncludeMineMainTopBinding) bindings[27];
        // Registers the included binding as a child of this one. executeBindings still calls it
        // explicitly at its end.
        setContainedBinding(this.topBinding);
        this.accountLayout = (LinearLayout) bindings[12];
        this.accountLayout.setTag(null);
        this.pendDeliveryLayout = (LinearLayout) bindings[2];
        this.pendDeliveryLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pendPaymentLayout = (LinearLayout) bindings[1];
        this.pendPaymentLayout.setTag(null);
        this.shareOrderLayout = (RelativeLayout) bindings[25];
        this.shareOrderLayout.setTag(null);
        this.feedbackLayout = (RelativeLayout) bindings[26];
        this.feedbackLayout.setTag(null);
        this.scrollView = (MineScrollView) bindings[28];
        this.goRebateLayout = (RelativeLayout) bindings[17];
        this.goRebateLayout.setTag(null);
        this.goFavoritesLayout = (RelativeLayout) bindings[20];
        this.goFavoritesLayout.setTag(null);
        this.goCouponsLayout = (RelativeLayout) bindings[13];
        this.goCouponsLayout.setTag(null);
        this.inviteLayout = (RelativeLayout) bindings[23];
        this.inviteLayout.setTag(null);
        this.movieOrderLayout = (RelativeLayout) bindings[21];
        this.movieOrderLayout.setTag(null);
        this.fixLayout = (RelativeLayout) bindings[11];
        this.fixLayout.setTag(null);
        this.commentLayout = (RelativeLayout) bindings[9];
        this.commentLayout.setTag(null);
        this.paymentOrderLayout = (RelativeLayout) bindings[3];
        this.paymentOrderLayout.setTag(null);
        this.receivingLayout = (RelativeLayout) bindings[7];
        this.receivingLayout.setTag(null);
        this.deliveryLayout = (RelativeLayout) bindings[5];
        this.deliveryLayout.setTag(null);
        this.rebateLayout = (RelativeLayout) bindings[16];
        this.rebateLayout.setTag(null);
        this.myShopLayout = (RelativeLayout) bindings[19];
        this.myShopLayout.setTag(null);
        this.storeLayout = (RelativeLayout) bindings[24];
        this.storeLayout.setTag(null);
        this.goShareOrderLayout = (RelativeLayout) bindings[22];
        this.goShareOrderLayout.setTag(null);
        this.couponsLayout = (RelativeLayout) bindings[14];
        this.couponsLayout.setTag(null);
        this.topicLayout = (RelativeLayout) bindings[18];
        this.topicLayout.setTag(null);
        this.bankCardLayout = (RelativeLayout) bindings[15];
        this.bankCardLayout.setTag(null);
        this.sectionTitleView2 = (TextView) bindings[29];
        this.sectionTitleView = (TextView) bindings[31];
        this.pendCommentText = (TextView) bindings[10];
        this.pendCommentText.setTag(null);
        this.pendPaymentText = (TextView) bindings[4];
        this.pendPaymentText.setTag(null);
        this.pendReceivingText = (TextView) bindings[8];
        this.pendReceivingText.setTag(null);
        this.pendDeliveryText = (TextView) bindings[6];
        this.pendDeliveryText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        // The nested binding keeps separate flags, so a full rebind here reaches it only through
        // this call.
        this.topBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags are checked first under the lock. Pending work in the included
        // binding also counts, so a clean parent with a dirty child still reports true.
        if (this.topBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 62 is the view model, and a value of another type throws
            // ClassCastException.
            case 62:
                setViewModel((MineViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public final void setViewModel(MineViewModel viewModel) {
        // Re-targets the slot-0 observer. Passing null leaves that slot unobserved, and the click
        // commands then become null on the next pass.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(62);
        // Schedules executeBindings. With bit 1 set, both the commands and the counters are
        // re-read.
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each source owns one bit, so a change from one of them refreshes only the views its mask
        // covers.
        switch (localFieldId) {
            case 0:
                return onViewModelChanged(fieldId);
            case 1:
                return onTopBindingChanged(fieldId);
            case 2:
                return onOrderChanged(fieldId);
            default:
                return false;
        }
    }

    private boolean onViewModelChanged(int fieldId) {
        // Only the whole-object notification, fieldId 0, sets bit 1. Property-specific
        // notifications return false and do not rebind.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onTopBindingChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * A whole-object change on the order bean sets bit 4. That refreshes only the counter texts,
     * because the click mask 9 does not contain 4.
     */
    private boolean onOrderChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        int pendPaymentVisible = 0;
        int pendReceivingVisible = 0;
        int pendDeliveryVisible = 0;
        String orderPendComment = null;
        String orderPendPayment = null;
        String orderPendReceiving = null;
        int pendCommentVisible = 0;
        String orderPendDelivery = null;
        OnClickCommand viewModelGoMovieOrderActivity = null;
        OnClickCommand viewModelOnCommentClick = null;
        OnClickCommand viewModelOnFixClick = null;
        OnClickCommand viewModelGoRebate = null;
        OnClickCommand viewModelOnStoreClick = null;
        OnClickCommand viewModelGoMineShareOrderActivity = null;
        OnClickCommand viewModelGoCoupons = null;
        OnClickCommand viewModelGoMyTopic = null;
        OnClickCommand viewModelGoBankCard = null;
        OnClickCommand viewModelGoMyAccount = null;
        OnClickCommand viewModelOnPaymentOrderClick = null;
        OnClickCommand viewModelOnDeliveryClick = null;
        OnClickCommand viewModelOnRecieveClick = null;
        OnClickCommand viewModelGoMyCircle = null;
        OnClickCommand viewModelInviteSellers = null;
        OnClickCommand viewModelGoMyShop = null;
        OnClickCommand viewModelOnAllOrderClick = null;
        OnClickCommand viewModelGoGomeGold = null;
        OnClickCommand viewModelGoFeedback = null;
        OnClickCommand viewModelOnFinancialClick = null;
        OnClickCommand viewModelGoMyFavoritesTopics = null;
        long dirtyFlags;
        // Copies and clears the flags under the lock, so a notification that arrives during this
        // pass sets a fresh bit and triggers another one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MineViewModel viewModel = this.viewModel;
        // The booleans default to false, so a missing order hides all four counters.
        boolean orderPendCommentVisible = false;
        boolean orderPendPaymentVisible = false;
        boolean orderPendReceivingVisible = false;
        boolean orderPendDeliveryVisible = false;
        OrderNumbersViewBean order = null;
        // Mask 9 is bits 1 and 8: a new view model or a full rebind re-reads all twenty-one click
        // commands. With a null view model they all stay null.
        if ((9 & dirtyFlags) != 0 && viewModel != null) {
            viewModelGoMovieOrderActivity = viewModel.getGoMovieOrderActivity();
            viewModelOnCommentClick = viewModel.getOnCommentClick();
            viewModelOnFixClick = viewModel.getOnFixClick();
            viewModelGoRebate = viewModel.getGoRebate();
            viewModelOnStoreClick = viewModel.getOnStoreClick();
            viewModelGoMineShareOrderActivity = viewModel.getGoMineShareOrderActivity();
            viewModelGoCoupons = viewModel.getGoCoupons();
            viewModelGoMyTopic = viewModel.getGoMyTopic();
            viewModelGoBankCard = viewModel.getGoBankCard();
            viewModelGoMyAccount = viewModel.getGoMyAccount();
            viewModelOnPaymentOrderClick = viewModel.getOnPaymentOrderClick();
            viewModelOnDeliveryClick = viewModel.getOnDeliveryClick();
            viewModelOnRecieveClick = viewModel.getOnRecieveClick();
            viewModelGoMyCircle = viewModel.getGoMyCircle();
            viewModelInviteSellers = viewModel.getInviteSellers();
            viewModelGoMyShop = viewModel.getGoMyShop();
            viewModelOnAllOrderClick = viewModel.getOnAllOrderClick();
            viewModelGoGomeGold = viewModel.getGoGomeGold();
            viewModelGoFeedback = viewModel.getGoFeedback();
            viewModelOnFinancialClick = viewModel.getOnFinancialClick();
            viewModelGoMyFavoritesTopics = viewModel.getGoMyFavoritesTopics();
        }
        // Mask 13 adds bit 4, so an order notification alone also lands here. Example: the order
        // notifies and the flags are 4; 9 & 4 is 0, so the listeners are left alone, while 13 & 4
        // is 4, so the counters refresh.
        if ((13 & dirtyFlags) != 0) {
            if (viewModel != null) {
                order = viewModel.getOrder();
            }
            // Moves the slot-2 observer to whatever order bean the view model holds now, so a
            // replaced bean is watched from this pass on. A null order leaves slot 2 unobserved.
            updateRegistration(2, order);
            // With no order the strings stay null and every visibility flag stays false.
            if (order != null) {
                orderPendCommentVisible = order.pendCommentVisible;
                orderPendPayment = order.pendPayment;
                orderPendDeliveryVisible = order.pendDeliveryVisible;
                orderPendDelivery = order.pendDelivery;
                orderPendComment = order.pendComment;
                orderPendPaymentVisible = order.pendPaymentVisible;
                orderPendReceivingVisible = order.pendReceivingVisible;
                orderPendReceiving = order.pendReceiving;
            }
            // These bits record which branch of each visibility choice was taken, only in the
            // local copy. They are not read again in this method.
            if ((13 & dirtyFlags) != 0) {
                if (orderPendCommentVisible) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            if ((13 & dirtyFlags) != 0) {
                if (orderPendDeliveryVisible) {
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }
            if ((13 & dirtyFlags) != 0) {
                if (orderPendPaymentVisible) {
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 256;
                }
            }
            if ((13 & dirtyFlags) != 0) {
                if (orderPendReceivingVisible) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            // 0 and 8 are View.VISIBLE and View.GONE. Example: a true pendCommentVisible gives 0
            // and the comment counter shows, while false gives 8 and it is removed from the
            // layout.
            pendCommentVisible = orderPendCommentVisible ? 0 : 8;
            pendPaymentVisible = orderPendPaymentVisible ? 0 : 8;
            pendReceivingVisible = orderPendReceivingVisible ? 0 : 8;
            pendDeliveryVisible = orderPendDeliveryVisible ? 0 : 8;
        }
        if ((9 & dirtyFlags) != 0) {
            // Each row gets the command on its own line, and the pairing follows these lines
            // rather than the field names. For example, shareOrderLayout runs the financial
            // command, goRebateLayout the circle command and pendDeliveryLayout the all-orders
            // command.
            this.accountLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelGoMyAccount));
            this.pendDeliveryLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnAllOrderClick));
            this.shareOrderLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnFinancialClick));
            this.feedbackLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelGoFeedback));
            this.goRebateLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelGoMyCircle));
            this.goFavoritesLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelGoMyFavoritesTopics));
            this.goCouponsLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelGoGomeGold));
            this.inviteLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelInviteSellers));
            this.movieOrderLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelGoMovieOrderActivity));
            this.fixLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnFixClick));
            this.commentLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnCommentClick));
            this.paymentOrderLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnPaymentOrderClick));
            this.receivingLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnRecieveClick));
            this.deliveryLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnDeliveryClick));
            this.rebateLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelGoRebate));
            this.myShopLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelGoMyShop));
            this.storeLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnStoreClick));
            this.goShareOrderLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelGoMineShareOrderActivity));
            this.couponsLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelGoCoupons));
            this.topicLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelGoMyTopic));
            this.bankCardLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelGoBankCard));
        }
        // Each counter's text and visibility come from the same order snapshot taken above, so
        // they cannot disagree within one pass.
        if ((13 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.pendCommentText, orderPendComment);
            this.pendCommentText.setVisibility(pendCommentVisible);
            TextViewBindingAdapter.setText(this.pendPaymentText, orderPendPayment);
            this.pendPaymentText.setVisibility(pendPaymentVisible);
            TextViewBindingAdapter.setText(this.pendReceivingText, orderPendReceiving);
            this.pendReceivingText.setVisibility(pendReceivingVisible);
            TextViewBindingAdapter.setText(this.pendDeliveryText, orderPendDelivery);
            this.pendDeliveryText.setVisibility(pendDeliveryVisible);
        }
        // Runs the included binding's pending work after this binding's own views, on every pass
        // regardless of which bits were set.
        executeBindingsOn(this.topBinding);
    }

    public static MineMainF2FragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's name is accepted. Any other tag, including null,
        // throws a RuntimeException naming it.
        if ("layout/fragment_mine_main_f2_0".equals(view.getTag())) {
            return new MineMainF2FragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
