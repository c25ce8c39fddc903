/*
 * Binds the seller enter confirmation layout. Besides holding view references, it copies a
 * recommend name from a view bean into a text view and routes two clicks to a view model.
 * setViewBean and setViewModel store their object, set a dirty bit and request a rebind;
 * executeBindings later reads and clears the bits and updates only the views whose inputs changed.
 * The view bean is observed as field 0, so changes it reports through onFieldChange mark the text
 * dirty again. The two nested listener classes forward clicks to the current view model; each is
 * created once and then reused.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.viewmodel.SellerEnterConfirmViewModel;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.SellerEnterConfirmViewBean;

import com.facebook.drawee.view.SimpleDraweeView;

import org.cyroza.widget.GCommonTitleBar;

public final class SellerEnterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sViewsWithIds;
    private SellerEnterConfirmViewBean viewBean;
    /**
     * Bit 0x1 means the view bean changed, 0x2 means the view model changed, and 0x4 means a full
     * invalidation. executeBindings tests 0x5 for the text and 0x6 for the listeners.
     */
    private long dirtyFlags;
    /**
     * Created on the first bind that has a view model, then kept and reused; only its viewModel
     * field is replaced.
     */
    private EnterClickListener enterClickListener;
    public final CheckBox agreementCheckBox;
    public final Button enterButton;
    public final SimpleDraweeView photoView;
    public final ImageView welcomeImage;
    public final LinearLayout enterLayout;
    private final LinearLayout rootLayout;
    private final TextView clickableText;
    public final RelativeLayout userInfoLayout;
    public final GCommonTitleBar titleBar;
    public final TextView recommendText;
    private SellerEnterConfirmViewModel viewModel;
    private TextClickListener textClickListener;

    static  {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 4);
        sViewsWithIds.put(R.id.ll_seller_enter, 5);
        sViewsWithIds.put(R.id.rl_seller_enter_user_info, 6);
        sViewsWithIds.put(R.id.iv_seller_enter_photo, 7);
        sViewsWithIds.put(R.id.iv_seller_enter_wecome, 8);
        sViewsWithIds.put(R.id.cb_agreement, 9);
    }

    private SellerEnterBinding(final DataBindingComponent bindingComponent, final View root) {
        // The 1 reserves one observable-field slot, which setViewBean fills through
        // updateRegistration(0, viewBean).
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, SellerEnterBinding.includedLayouts, SellerEnterBinding.sViewsWithIds);
        this.enterButton = (Button)bindings[3];
        this.enterButton.setTag(null);
        this.agreementCheckBox = (CheckBox)bindings[9];
        this.photoView = (SimpleDraweeView)bindings[7];
        this.welcomeImage = (ImageView)bindings[8];
        this.enterLayout = (LinearLayout)bindings[5];
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.clickableText = (TextView)bindings[2];
        this.clickableText.setTag(null);
        this.userInfoLayout = (RelativeLayout)bindings[6];
        this.titleBar = (GCommonTitleBar)bindings[4];
        this.recommendText = (TextView)bindings[1];
        this.recommendText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside both the 0x5 and 0x6 masks, so the next executeBindings refreshes
            // the text and both listeners.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }
    
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    /**
     * Ids 18 and 23 are the same numbers the setters pass to notifyPropertyChanged. A wrong object
     * type makes the cast throw ClassCastException instead of returning false.
     */
    public boolean setVariable(final int n, final Object o) {
        switch (n) {
            default: {
                return false;
            }
            case 18: {
                this.setViewModel((SellerEnterConfirmViewModel)o);
                return true;
            }
            case 23: {
                this.setViewBean((SellerEnterConfirmViewBean)o);
                return true;
            }
        }
    }
    
    /**
     * The view model is stored but not registered for observation, so the listeners are refreshed
     * only when this setter is called again or the binding is invalidated.
     */
    public void setViewModel(final SellerEnterConfirmViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(18);
        super.requestRebind();
    }
    
    public void setViewBean(final SellerEnterConfirmViewBean viewBean) {
        // Registers the bean as observable field 0, replacing any earlier bean's registration, so
        // the bean's changes reach onFieldChange with n = 0.
        this.updateRegistration(0, viewBean);
        this.viewBean = viewBean;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(23);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Field slot 0, the view bean, is the only registered slot; any other id is ignored.
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onViewBeanFieldChange(n2);
            }
        }
    }
    
    private boolean onViewBeanFieldChange(final int n) {
        // Only property id 0 marks the text dirty. Returning true tells the base class that a
        // rebind is needed.
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
    }
    
    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        // The flags are copied and cleared together under the lock. A setter that runs after this
        // point sets a fresh bit for the next pass instead of losing its change.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final SellerEnterConfirmViewModel viewModel = this.viewModel;
        final SellerEnterConfirmViewBean viewBean = this.viewBean;
        EnterClickListener enterClickListener = null;
        TextClickListener textClickListener;
        // Example: after setViewModel with a non-null model, the flags are 0x2, and 0x2 & 0x6 is
        // nonzero, so both listeners receive the model. With a null model both stay null, and the
        // click handlers are removed below.
        if ((dirtyFlags & 0x6L) != 0x0L && viewModel != null) {
            if (this.textClickListener == null) {
                textClickListener = new TextClickListener();
                this.textClickListener = textClickListener;
            } else {
                textClickListener = this.textClickListener;
            }
            // The cached listener is updated in place, so the views keep the same listener
            // instance and it forwards to the new model.
            textClickListener.viewModel = viewModel;
            if (viewModel == null) {
                textClickListener = null;
            }
            if (this.enterClickListener == null) {
                enterClickListener = new EnterClickListener();
                this.enterClickListener = enterClickListener;
            } else {
                enterClickListener = this.enterClickListener;
            }
            enterClickListener.viewModel = viewModel;
            if (viewModel == null) {
                enterClickListener = null;
            }
        } else {
            textClickListener = null;
        }
        String s = null;
        // With a null bean, s stays null and is passed to the text adapter unchanged, which leaves
        // the text empty.
        if ((dirtyFlags & 0x5L) != 0x0L) {
            if (viewBean != null) {
                s = viewBean.recommendName;
            }
        }
        // Listeners are reattached only when the model bit or the full-invalidation bit is set.
        if ((dirtyFlags & 0x6L) != 0x0L) {
            this.enterButton.setOnClickListener(enterClickListener);
            this.clickableText.setOnClickListener(textClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0x0L) {
            TextViewBindingAdapter.setText(this.recommendText, s);
        }
    }
    
    /**
     * Rejects any root whose tag does not name this layout's first variant; a null tag fails as
     * well.
     */
    public static SellerEnterBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        if (!"layout/activity_set_up_pop_shop_enter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SellerEnterBinding(dataBindingComponent, view);
    }
    
    /**
     * executeBindings sets viewModel before it attaches the listener; a click passes the clicked
     * view to onBtnEnterClick.
     */
    public static final class EnterClickListener implements View.OnClickListener
    {
        SellerEnterConfirmViewModel viewModel;
        
        @Override
        public void onClick(final View view) {
            this.viewModel.onBtnEnterClick(view);
        }
    }
    
    /**
     * Like EnterClickListener, but a click on the clickable text is forwarded to onTextClick.
     */
    public static final class TextClickListener implements View.OnClickListener
    {
        SellerEnterConfirmViewModel viewModel;
        
        @Override
        public void onClick(final View view) {
            this.viewModel.onTextClick(view);
        }
    }
}
