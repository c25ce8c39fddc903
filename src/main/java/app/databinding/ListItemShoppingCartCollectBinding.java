/*
 * Binds a shopping-cart collect list item to a CartCollectViewModel: an image, a name, a sale
 * price, an edit button and a bottom divider line. The caller sets the view model through
 * setViewModel, or through setVariable with id 31. That registers the model for change notices,
 * marks bit 0x1 dirty and requests a rebind. executeBindings takes and clears the dirty bits under
 * the lock, reads every property from the model once, then pushes text, image, click handlers and
 * visibility onto the views. A null view model binds defaults.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.common.image.Drawee;
import com.mx.engine.widget.DraweeImageView;
import com.mx.framework2.view.adapter.ViewDataBindingAdapters;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.pelvivan.viewmodel.CartCollectViewModel;

public final class ListItemShoppingCartCollectBinding extends ViewDataBinding {
  public final View bottomLine;
  public final ImageView editButton;
  public final RelativeLayout itemLayout;
  public final TextView productName;
  public final DraweeImageView productImage;
  public final TextView salePrice;
  /**
   * Read only by executeBindings; may be null.
   */
  private CartCollectViewModel viewModel;
  /**
   * Bit 0x1 means the view model or its whole state changed, and 0x2 means invalidateAll. The
   * field is -1 until the constructor calls invalidateAll.
   */
  private long dirtyFlags = -1L;

  private ListItemShoppingCartCollectBinding(final DataBindingComponent bindingComponent, final View root) {
    // One local observed field, id 0, used for the view model.
    super(bindingComponent, root, 1);
    // Both maps are null, so mapBindings fills the six slots from the views' tags, with the root
    // at slot 0.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewIndexes);
    this.bottomLine = (View) bindings[5];
    // Each view's tag, the root's included, is cleared after mapping, so bind's tag check fails
    // for this root from now on.
    this.bottomLine.setTag(null);
    this.editButton = (ImageView) bindings[4];
    this.editButton.setTag(null);
    this.itemLayout = (RelativeLayout) bindings[0];
    this.itemLayout.setTag(null);
    this.productName = (TextView) bindings[2];
    this.productName.setTag(null);
    this.productImage = (DraweeImageView) bindings[1];
    this.productImage.setTag(null);
    this.salePrice = (TextView) bindings[3];
    this.salePrice.setTag(null);
    setRootTag(root);
    // rebind dirty flag
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();

  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;

  }

  @Override
  public boolean setVariable(final int variableId, final Object variable)  {
    boolean variableSet = true;
      // Only id 31 is accepted; a value of another type throws ClassCastException at the cast. Any
      // other id returns false.
      switch (variableId) {
        case 31 :
          setViewModel((CartCollectViewModel) variable);
          variableSet= true;
          break;
        default:
          variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(final CartCollectViewModel viewModel) {
    // Moves change notices from the previous view model to this one, so they reach onFieldChange
    // as local field 0; passing null just drops the old registration.
    updateRegistration(0, viewModel);
    this.viewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    // Reports variable 31 as changed to listeners on this binding, then schedules executeBindings.
    notifyPropertyChanged(31);
    super.requestRebind();

  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onViewModelFieldChange(fieldId);
    }
    return false;

  }

  private boolean onViewModelFieldChange(final int fieldId) {
      // Only id 0, a change to the whole view model, sets 0x1. A notice for any single property id
      // returns false and leaves the views unchanged until something else triggers a rebind.
      switch (fieldId) {
        case 0: {
          synchronized(this) {
                  this.dirtyFlags |= 0x1L;
          }
          return true;
        }
    }
    return false;

  }

  @Override
  protected void executeBindings() {
    // Works on a local copy, so bits set after the copy, for example by a new setViewModel, stay
    // in the field for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    int diffcartCollectViewModelShowBottomLineViewVisibleViewGoneView04 = 0;
    OnClickCommand cartCollectViewModelItemClickCommand = null;
    boolean cartCollectViewModelIsEditMode = false;
    String cartCollectViewModelProductName = null;
    String cartCollectViewModelSalePrice = null;
    int diffcartCollectViewModelIsEditModeViewInvisibleViewVisible00 = 0;
    boolean cartCollectViewModelShowBottomLine = false;
    OnClickCommand cartCollectViewModelAddCartClickCommand = null;
    com.cyroza.common.image.Drawee cartCollectViewModelDrawee = null;
    // Read once into a local, so every property below comes from the same object.
    CartCollectViewModel cartCollectViewModel =viewModel;

    // 0x3 covers both a view-model change and a full invalidate; with neither bit set, no view is
    // touched.
    if ((dirtyFlags & 0x3L) != 0) {



            // With a null view model every local keeps its default of false or null, so the bottom
            // line is gone, the edit button is visible and both texts are set to null.
            if (cartCollectViewModel != null) {
                // read cartCollectViewModel.showBottomLine
                cartCollectViewModelShowBottomLine = cartCollectViewModel.isShowBottomLine();
                // read cartCollectViewModel.itemClickCommand
                cartCollectViewModelItemClickCommand = cartCollectViewModel.getItemClickCommand();
                // read cartCollectViewModel.addCartClickCommand
                cartCollectViewModelAddCartClickCommand = cartCollectViewModel.getAddCartClickCommand();
                // read cartCollectViewModel.drawee
                cartCollectViewModelDrawee = cartCollectViewModel.getDrawee();
                // read cartCollectViewModel.isEditMode
                cartCollectViewModelIsEditMode = cartCollectViewModel.isEditMode();
                // read cartCollectViewModel.salePrice
                cartCollectViewModelSalePrice = cartCollectViewModel.getSalePrice();
                // read cartCollectViewModel.productName
                cartCollectViewModelProductName = cartCollectViewModel.getProductName();
            }


            if ((dirtyFlags & 0x3L) != 0) {
                if(cartCollectViewModelShowBottomLine) {
                        dirtyFlags |= 0x20L;
                } else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(cartCollectViewModelIsEditMode) {
                        dirtyFlags |= 0x8L;
                } else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read cartCollectViewModel.showBottomLine ? View.VISIBLE : View.GONE
                diffcartCollectViewModelShowBottomLineViewVisibleViewGoneView04 = ((cartCollectViewModelShowBottomLine) ? (View.VISIBLE) : (View.GONE));

                // read cartCollectViewModel.isEditMode ? View.INVISIBLE : View.VISIBLE
                diffcartCollectViewModelIsEditModeViewInvisibleViewVisible00 = ((cartCollectViewModelIsEditMode) ? (View.INVISIBLE) : (View.VISIBLE));
    }
    if ((dirtyFlags & 0x3L) != 0) {

        this.editButton.setOnClickListener(ViewDataBindingAdapters.click(cartCollectViewModelAddCartClickCommand));
        // Example: showBottomLine true and isEditMode true give bottomLine VISIBLE, editButton
        // INVISIBLE and itemLayout not clickable; both false give GONE, VISIBLE and clickable.
        this.editButton.setVisibility(diffcartCollectViewModelIsEditModeViewInvisibleViewVisible00);
        Drawee.adaptSrcToDrawee(this.productImage, cartCollectViewModelDrawee);
        // setOnClick installs the item command as the listener and makes the row clickable only
        // when not in edit mode.
        android.databinding.adapters.ViewBindingAdapter.setOnClick(this.itemLayout, com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(cartCollectViewModelItemClickCommand), !cartCollectViewModelIsEditMode);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.productName, cartCollectViewModelProductName);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.salePrice, cartCollectViewModelSalePrice);
        this.bottomLine.setVisibility(diffcartCollectViewModelShowBottomLineViewVisibleViewGoneView04);
    }
  }

  public static ListItemShoppingCartCollectBinding bind(final View root,
      final DataBindingComponent bindingComponent) {
    // A null or different tag throws with the tag found in the message; a null root throws from
    // getTag.
    if (!"layout/listitem_shopping_cart_collect_0".equals(root.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    }
    return new ListItemShoppingCartCollectBinding(bindingComponent, root);
  }

  public static ListItemShoppingCartCollectBinding bindView(View view, DataBindingComponent bindingComponent) {
    return bind(view, bindingComponent);
  }

  /**
   * Both maps are null; the constructor reads them only after class initialization has assigned
   * them.
   */
  private static final ViewDataBinding.IncludedLayouts includes;
  static {
    includes = null;
  }
  private static final SparseIntArray viewIndexes;
  static {
    viewIndexes = null;
  }
}
