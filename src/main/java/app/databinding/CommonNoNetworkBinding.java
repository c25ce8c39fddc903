/*
 * Exposes a layout's root and its one button (id btn_common_reload) as public fields, with no
 * bound variables. bind checks the root's layout tag, and invalidateAll schedules a bind pass that
 * only clears the single dirty bit.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public final class CommonNoNetworkBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  private static final SparseIntArray sViewsWithIds;
  static  {
    includedLayouts = null;
    sViewsWithIds = new SparseIntArray();
    // The button takes slot 1 and the root slot 0 of the two-slot array.
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.btn_common_reload, 1);
  }
  // views
  public final Button reloadButton;
  public final LinearLayout rootLayout;
  /**
   * Starts all-set, then narrowed by invalidateAll in the constructor.
   */
  private long mDirtyFlags = -1L;
  
  private CommonNoNetworkBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, sViewsWithIds);
    this.reloadButton = (Button) bindings[1];
    this.rootLayout = (LinearLayout) bindings[0];
    // Frees the root's plain tag after mapBindings used it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit, since there are no variables to track separately.
        mDirtyFlags = 0x1L;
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
    // Every variable id is refused.
    return false;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  @Override
  protected void executeBindings() {
    // Only resets the flag; no view values are set.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  public static CommonNoNetworkBinding bind(View view, DataBindingComponent bindingComponent) {
    // Throws a RuntimeException unless the root carries this layout's marker tag.
    if (!"layout/include_common_no_network_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CommonNoNetworkBinding(bindingComponent, view);
  }

  public static CommonNoNetworkBinding bindView(View view, DataBindingComponent bindingComponent) {
    return bind(view, bindingComponent);
  }
}
