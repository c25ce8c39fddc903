/*
 * Binds a shopping-cart collect header item that is only a linear layout root, with no mapped
 * child views, no variables and no observed fields. bind checks the root's layout tag, the
 * constructor maps that single root and marks it dirty, and executeBindings only clears the flag
 * again.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public final class ListItemShoppingCartCollectHeaderBinding extends ViewDataBinding {
  private long dirtyFlags = -1L;
  private final LinearLayout rootLayout;

  private ListItemShoppingCartCollectHeaderBinding(final DataBindingComponent bindingComponent,
      final View root) {
    super(bindingComponent, root, 0);
    // One slot, the root itself; both maps are null.
    final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewIndexes);
    this.rootLayout = (LinearLayout) bindings[0];
    // Removes the layout tag, so bind rejects this root afterwards.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // rebind dirty flag
    invalidateAll();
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
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;

  }

  @Override
  public boolean setVariable(final int variableId, final Object variable)  {
      // No variables, so every id returns false.
      return false;

  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;

  }

  @Override
  protected void executeBindings() {
      synchronized(this) {
          this.dirtyFlags = 0;
      }
  }

  public static ListItemShoppingCartCollectHeaderBinding bind(final View root,
      final DataBindingComponent bindingComponent) {
    // A missing or different tag throws a RuntimeException naming the tag found.
    if (!"layout/listitem_shopping_cart_collect_header_0".equals(root.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    }
    return new ListItemShoppingCartCollectHeaderBinding(bindingComponent, root);
  }

  public static ListItemShoppingCartCollectHeaderBinding bindView(View view, DataBindingComponent bindingComponent) {
    return bind(view, bindingComponent);
  }

  private static final ViewDataBinding.IncludedLayouts includes;
  static {
    includes = null;
  }
  private static final SparseIntArray viewIndexes;
  static {
    viewIndexes = null;
  }
}
