/*
 * Exposes a layout's root and its one button (id btn_common_relocate) as public fields; there are
 * no bound variables. bind checks the root's layout tag, the constructor fills both fields from a
 * two-slot array, and the single dirty bit is cleared by an otherwise empty bind pass.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public final class CommonNoLocationServiceBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  private static final SparseIntArray sViewsWithIds;
  static  {
    includedLayouts = null;
    sViewsWithIds = new SparseIntArray();
    // The button takes slot 1 and the root takes slot 0, hence two slots.
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.btn_common_relocate, 1);
  }
  // views
  public final Button relocateButton;
  public final LinearLayout rootLayout;
  /**
   * All bits are set at construction, then narrowed to 0x1 by invalidateAll.
   */
  private long mDirtyFlags = -1L;
  
  private CommonNoLocationServiceBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, sViewsWithIds);
    this.relocateButton = (Button) bindings[1];
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the marker tag that bind matched on the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Nonzero until executeBindings runs, which is all hasPendingBindings checks.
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
    // There are no variables to set.
    return false;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  @Override
  protected void executeBindings() {
    // Nothing is applied to the views; the pass only resets the flag.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  public static CommonNoLocationServiceBinding bind(View view, DataBindingComponent bindingComponent) {
    // A mismatched or null tag ends in a RuntimeException quoting the tag.
    if (!"layout/include_common_no_location_service_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CommonNoLocationServiceBinding(bindingComponent, view);
  }

  public static CommonNoLocationServiceBinding bindView(View view, DataBindingComponent bindingComponent) {
    return bind(view, bindingComponent);
  }
}
