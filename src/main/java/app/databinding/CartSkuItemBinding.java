/*
 * Connects a shopping-cart SKU row layout to a CartSkuViewModel. The constructor locates nineteen
 * view slots once, setViewModel stores the model and registers it for change callbacks, and
 * executeBindings copies model values into the views. The shared long dirtyFlags, guarded by the
 * object's lock, records what must be refreshed: 0x1 for a new or wholly changed model, 0x2 and
 * 0x4 for two observed fields, and 0x8 for a full invalidate. onFieldChange turns observed field
 * ids into those bits, and executeBindings takes and clears them, then updates only the view
 * groups whose mask (0x9, 0xd or 0xb) they hit.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

import com.mx.pelvivan.viewmodel.CartSkuViewModel;

public final class CartSkuItemBinding extends ViewDataBinding {
  /**
   * No included layouts are passed, so mapBindings resolves only views that belong to this layout
   * itself.
   */
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  
  /**
   * Maps layout ids to binding-array slots for views that are found by id rather than by tag: slot
   * 16 fills swipeDeleteText, 17 fills productLayout and 18 fills deleteText in the constructor.
   */
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(R.id.tv_shopping_cart_delete, 16);
    viewIdMap.put(R.id.rl_shopping_cart_product, 17);
    viewIdMap.put(R.id.tv_cart_product_delete, 18);
  }
  // views
  public final android.widget.ImageButton minusButton;
  /**
   * The plus and minus buttons each get a drawable chosen by the model's enable flag and a click
   * handler gated by isQuantityBtnClickable.
   */
  public final android.widget.ImageButton plusButton;
  public final org.cyroza.widget.CheckableImageView selectCheckBox;
  public final com.mx.engine.widget.DraweeImageView productImage;
  public final android.widget.LinearLayout quantityLayout;
  public final android.widget.LinearLayout contentLayout;
  public final android.widget.LinearLayout backgroundLayout;
  public final android.widget.RelativeLayout deleteLayout;
  public final android.widget.RelativeLayout productLayout;
  public final com.mx.widget.swipe.SwipeLayout swipeLayout;
  public final android.widget.TextView deleteText;
  public final android.widget.TextView mshopNameText;
  public final android.widget.TextView productNameText;
  public final android.widget.TextView quantityText;
  public final android.widget.TextView priceText;
  public final android.widget.TextView propertyText;
  public final android.widget.TextView disableStatusText;
  /**
   * Uses the same visibility value as disableStatusText, so the two always show and hide together.
   */
  public final android.view.View divider;
  public final android.widget.TextView swipeDeleteText;
  // variables
  private CartSkuViewModel viewModel;

  /**
   * Pending-refresh bits, read and written only under synchronized(this); the initial all-ones
   * value is replaced with 0x8 by invalidateAll at the end of the constructor.
   */
  private long dirtyFlags = -1L;
  /**
   * Private; instances come only from bind, which checks the root tag first.
   */
  private CartSkuItemBinding(DataBindingComponent bindingComponent, View root) {
    // The last argument is 1 because exactly one observable is tracked: the view model at local
    // field id 0.
    super(bindingComponent, root, 1);
    // Fills 19 slots: views found by their binding tag take their tag index, and slots 16 to 18
    // are filled through viewIdMap.
    final Object[] bindings = mapBindings(bindingComponent, root, 19, includedLayouts, viewIdMap);
    this.minusButton = (android.widget.ImageButton) bindings[12];
    // Each view found by tag has its tag cleared once it is mapped; productLayout, deleteText and
    // swipeDeleteText are found by id and keep their tags.
    this.minusButton.setTag(null);
    this.plusButton = (android.widget.ImageButton) bindings[14];
    this.plusButton.setTag(null);
    this.selectCheckBox = (org.cyroza.widget.CheckableImageView) bindings[4];
    this.selectCheckBox.setTag(null);
    this.productImage = (com.mx.engine.widget.DraweeImageView) bindings[5];
    this.productImage.setTag(null);
    this.quantityLayout = (android.widget.LinearLayout) bindings[11];
    this.quantityLayout.setTag(null);
    this.contentLayout = (android.widget.LinearLayout) bindings[0];
    this.contentLayout.setTag(null);
    this.backgroundLayout = (android.widget.LinearLayout) bindings[3];
    this.backgroundLayout.setTag(null);
    this.deleteLayout = (android.widget.RelativeLayout) bindings[2];
    this.deleteLayout.setTag(null);
    this.productLayout = (android.widget.RelativeLayout) bindings[17];
    this.swipeLayout = (com.mx.widget.swipe.SwipeLayout) bindings[1];
    this.swipeLayout.setTag(null);
    this.deleteText = (android.widget.TextView) bindings[18];
    this.mshopNameText = (android.widget.TextView) bindings[15];
    this.mshopNameText.setTag(null);
    this.productNameText = (android.widget.TextView) bindings[8];
    this.productNameText.setTag(null);
    this.quantityText = (android.widget.TextView) bindings[13];
    this.quantityText.setTag(null);
    this.priceText = (android.widget.TextView) bindings[10];
    this.priceText.setTag(null);
    this.propertyText = (android.widget.TextView) bindings[9];
    this.propertyText.setTag(null);
    this.disableStatusText = (android.widget.TextView) bindings[6];
    this.disableStatusText.setTag(null);
    this.divider = (android.view.View) bindings[7];
    this.divider.setTag(null);
    this.swipeDeleteText = (android.widget.TextView) bindings[16];
    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // Schedules the first full bind, so a row shows model values without waiting for
    // setViewModel's own rebind.
    invalidateAll();
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x8 falls inside every mask tested in executeBindings (0xf, 0x9, 0xd and 0xb), so every
        // view group is rebound; assigning instead of OR-ing drops narrower pending bits that 0x8
        // already covers.
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending until executeBindings resets the field to 0.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Unknown ids return false so the caller can tell the variable was not taken; for id 50 the
    // cast throws ClassCastException if the value is not a CartSkuViewModel.
    switch(variableId) {
        // variable id of the bound CartSkuViewModel
        case 50 :
            setViewModel((CartSkuViewModel) variable);
            return true;
        }
    return false;
  }

  public final void setViewModel(CartSkuViewModel viewModel) {
    // Registers the new model under local field id 0, before it is stored, so its property changes
    // arrive in onFieldChange as localFieldId 0.
    updateRegistration(0, viewModel);
    this.viewModel = viewModel;
    synchronized(this) {
        // Bit 0x1 is part of every mask, so a new model refreshes all three view groups.
        dirtyFlags |= 0x1L;
    }
    // Tells observers of this binding that variable 50 changed, then schedules the rebind.
    notifyPropertyChanged(50);
    super.requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the view model, is ever registered; any other id returns false.
    switch (localFieldId) {
        case 0 :
            return updateDirtyFlags(fieldId);
    }
    return false;
  }
  /**
   * Turns a property id reported by the model into a dirty bit and returns true so a rebind
   * follows. Field id 0 marks the whole model (0x1); 38 sets 0x4, which only the quantity-button
   * group (mask 0xd) reacts to; 49 sets 0x2, which only the background-click group (mask 0xb)
   * reacts to. Any other id returns false and nothing is redrawn.
   */
  private boolean updateDirtyFlags(int fieldId) {
    switch (fieldId) {
        case 0 : 
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        case 38 : 
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        case 49 : 
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
    }
    return false;
  }


  @Override
  protected final void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot-and-clear under the lock: a change that arrives while the views are being updated
    // sets fresh bits for the next pass instead of being lost.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    android.graphics.drawable.Drawable androidDrawableMinusButtonAndroidDrawableDrawableProductNumMinusSelectorAndroidDrawableDrawableProductNumMinusDisable = null;
    java.lang.String viewModelDisableStatus = null;
    com.cyroza.common.image.Drawee viewModelDrawee = null;
    java.lang.String viewModelMshopName = null;
    int viewModelPriceColor = 0;
    boolean viewModelShowMShopTv = false;
    boolean viewModelShowDisableView = false;
    boolean viewModelShowQuantityEt = false;
    boolean viewModelIsPlusBtnEnable = false;
    java.lang.String viewModelPrice = null;
    boolean viewModelShowSelectCV = false;
    boolean viewModelIsMinusBtnEnable = false;
    com.mx.framework2.viewmodel.command.OnClickCommand viewModelOnSkuDelete = null;
    boolean viewModelChecked = false;
    boolean viewModelSwipeEnable = false;
    boolean viewModelIsQuantityBtnClickable = false;
    android.graphics.drawable.Drawable androidDrawablePlusButtonAndroidDrawableDrawableProductNumPlusSelectorAndroidDrawableDrawableProductNumPlusDisable = null;
    com.mx.framework2.viewmodel.command.OnClickCommand viewModelOnQuantityPlus = null;
    com.mx.framework2.viewmodel.command.OnClickCommand viewModelOnQuantityEdit = null;
    android.graphics.drawable.Drawable viewModelBackground = null;
    java.lang.String viewModelProperty = null;
    com.mx.framework2.viewmodel.command.OnClickCommand viewModelOnLayoutClick = null;
    com.mx.widget.swipe.command.OnSwipeLayoutCommand viewModelOnSwipeChange = null;
    java.lang.String viewModelQuantity = null;
    com.mx.framework2.viewmodel.command.OnClickCommand viewModelOnSkuCheck = null;
    java.lang.String viewModelProductName = null;
    com.mx.framework2.viewmodel.command.OnClickCommand viewModelOnQuantityMinus = null;
    boolean viewModelShowDeleteButton = false;
    boolean viewModelIsSkuLayoutClickable = false;
    int selectCheckBoxVisibility = 0;
    int quantityLayoutVisibility = 0;
    int mshopNameVisibility = 0;
    int disableViewVisibility = 0;

    // Reads the field once so the whole pass works on one model instance even if setViewModel runs
    // meanwhile.
    CartSkuViewModel viewModel = this.viewModel;
    // 0xf covers all four bits; each inner block then tests its own mask: 0x9 (new model or full
    // invalidate) for most values, 0xd adding field bit 0x4, and 0xb adding field bit 0x2.
    if ((dirtyFlags & 0xfL) != 0) {
        if ((dirtyFlags & 0x9L) != 0) {
            // With a null model these getters are skipped and the locals keep null, false and 0.
            // Below, that gives the disable drawables on both buttons, INVISIBLE for
            // selectCheckBox and mshopNameText, and GONE for quantityLayout, disableStatusText and
            // divider.
            if (viewModel != null) {
                viewModelDrawee = viewModel.getDrawee();
                viewModelIsPlusBtnEnable = viewModel.isPlusBtnEnable();
                viewModelShowSelectCV = viewModel.isShowSelectCV();
                viewModelDisableStatus = viewModel.getDisableStatus();
                viewModelMshopName = viewModel.getMshopName();
                viewModelOnSwipeChange = viewModel.onSwipeChange();
                viewModelPrice = viewModel.getPrice();
                viewModelQuantity = viewModel.getQuantity();
                viewModelOnSkuDelete = viewModel.onSkuDelete();
                viewModelBackground = viewModel.getBackground();
                viewModelIsMinusBtnEnable = viewModel.isMinusBtnEnable();
                viewModelShowDisableView = viewModel.isShowDisableView();
                viewModelShowQuantityEt = viewModel.isShowQuantityEt();
                viewModelOnQuantityEdit = viewModel.onQuantityEdit();
                viewModelProperty = viewModel.getProperty();
                viewModelChecked = viewModel.isChecked();
                viewModelProductName = viewModel.getProductName();
                viewModelShowMShopTv = viewModel.isShowMShopTv();
                viewModelSwipeEnable = viewModel.isSwipeEnable();
                viewModelPriceColor = viewModel.getPriceColor();
                viewModelShowDeleteButton = viewModel.isShowDeleteButton();
                viewModelOnSkuCheck = viewModel.onSkuCheck();
            }
            // record which branch each condition took
            if ((dirtyFlags & 0x9L) != 0) {
                if (viewModelIsPlusBtnEnable) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (viewModelShowSelectCV) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (viewModelIsMinusBtnEnable) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (viewModelShowDisableView) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (viewModelShowQuantityEt) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (viewModelShowMShopTv) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }

            // Drawables are fetched from resources again on every pass through this group: the
            // selector is used when the model enables the button, and the disable drawable
            // otherwise.
            if (viewModelIsPlusBtnEnable) {
                androidDrawablePlusButtonAndroidDrawableDrawableProductNumPlusSelectorAndroidDrawableDrawableProductNumPlusDisable = getDrawableFromResource(plusButton, R.drawable.product_num_plus_selector);
            } else {
                androidDrawablePlusButtonAndroidDrawableDrawableProductNumPlusSelectorAndroidDrawableDrawableProductNumPlusDisable = getDrawableFromResource(plusButton, R.drawable.product_num_plus_disable);
            }
            // INVISIBLE keeps the check box's space, so the row content does not shift when it is
            // hidden; mshopNameText does the same, while the quantity layout and the disable views
            // use GONE and collapse.
            selectCheckBoxVisibility = viewModelShowSelectCV ? View.VISIBLE : View.INVISIBLE;
            if (viewModelIsMinusBtnEnable) {
                androidDrawableMinusButtonAndroidDrawableDrawableProductNumMinusSelectorAndroidDrawableDrawableProductNumMinusDisable = getDrawableFromResource(minusButton, R.drawable.product_num_minus_selector);
            } else {
                androidDrawableMinusButtonAndroidDrawableDrawableProductNumMinusSelectorAndroidDrawableDrawableProductNumMinusDisable = getDrawableFromResource(minusButton, R.drawable.product_num_minus_disable);
            }
            disableViewVisibility = viewModelShowDisableView ? View.VISIBLE : View.GONE;
            quantityLayoutVisibility = viewModelShowQuantityEt ? View.VISIBLE : View.GONE;
            mshopNameVisibility = viewModelShowMShopTv ? View.VISIBLE : View.INVISIBLE;
        }
        // Example: a change to field id 38 leaves only 0x4 set. 0x4 & 0x9 is 0, so the block above
        // is skipped; 0x4 & 0xd is nonzero, so only these three values are read and only the plus
        // and minus click bindings are reapplied.
        if ((dirtyFlags & 0xdL) != 0 && viewModel != null) {
            viewModelOnQuantityMinus = viewModel.onQuantityMinus();
            viewModelOnQuantityPlus = viewModel.onQuantityPlus();
            viewModelIsQuantityBtnClickable = viewModel.isQuantityBtnClickable();
        }
        // Field id 49 (bit 0x2) reaches only this block and the backgroundLayout click binding
        // below.
        if ((dirtyFlags & 0xbL) != 0 && viewModel != null) {
            viewModelIsSkuLayoutClickable = viewModel.isSkuLayoutClickable();
            viewModelOnLayoutClick = viewModel.onLayoutClick();
        }
    }
    // Applies every value read under mask 0x9; click listeners are built with
    // ViewDataBindingAdapters.click from the model's commands.
    if ((dirtyFlags & 0x9L) != 0) {
        android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.minusButton, androidDrawableMinusButtonAndroidDrawableDrawableProductNumMinusSelectorAndroidDrawableDrawableProductNumMinusDisable);
        android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.plusButton, androidDrawablePlusButtonAndroidDrawableDrawableProductNumPlusSelectorAndroidDrawableDrawableProductNumPlusDisable);
        this.selectCheckBox.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelOnSkuCheck));
        this.selectCheckBox.setVisibility(selectCheckBoxVisibility);
        org.cyroza.widget.CheckableImageView.setChecked(this.selectCheckBox, viewModelChecked);
        com.cyroza.common.image.Drawee.adaptSrcToDrawee(this.productImage, viewModelDrawee);
        this.quantityLayout.setVisibility(quantityLayoutVisibility);
        android.databinding.adapters.ViewBindingAdapter.setBackground(this.backgroundLayout, viewModelBackground);
        this.deleteLayout.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelOnSkuDelete));
        com.mx.widget.swipe.SwipeDatabindingAdapters.open(this.swipeLayout, viewModelShowDeleteButton);
        com.mx.widget.swipe.SwipeDatabindingAdapters.swipeable(this.swipeLayout, viewModelSwipeEnable);
        com.mx.widget.swipe.SwipeDatabindingAdapters.swipeListener(this.swipeLayout, viewModelOnSwipeChange);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.mshopNameText, viewModelMshopName);
        this.mshopNameText.setVisibility(mshopNameVisibility);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.productNameText, viewModelProductName);
        this.quantityText.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelOnQuantityEdit));
        android.databinding.adapters.TextViewBindingAdapter.setText(this.quantityText, viewModelQuantity);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, viewModelPrice);
        this.priceText.setTextColor(viewModelPriceColor);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.propertyText, viewModelProperty);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.disableStatusText, viewModelDisableStatus);
        this.disableStatusText.setVisibility(disableViewVisibility);
        this.divider.setVisibility(disableViewVisibility);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        // setOnClick installs the listener and sets the view's clickable state from
        // isQuantityBtnClickable, so both buttons accept or ignore clicks together.
        android.databinding.adapters.ViewBindingAdapter.setOnClick(this.minusButton, com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelOnQuantityMinus), viewModelIsQuantityBtnClickable);
        android.databinding.adapters.ViewBindingAdapter.setOnClick(this.plusButton, com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelOnQuantityPlus), viewModelIsQuantityBtnClickable);
    }
    if ((dirtyFlags & 0xbL) != 0) {
        // backgroundLayout gets its drawable under mask 0x9 above and its click handler here,
        // gated by isSkuLayoutClickable.
        android.databinding.adapters.ViewBindingAdapter.setOnClick(this.backgroundLayout, com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelOnLayoutClick), viewModelIsSkuLayoutClickable);
    }
  }
  /**
   * Accepts only the root of the expected layout, identified by its tag; any other view, including
   * one with a null tag, makes it throw a RuntimeException that includes the tag in its message.
   */
  public static CartSkuItemBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/listitem_shopping_cart_sku_v2_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CartSkuItemBinding(bindingComponent, view);
  }
}
