/*
 * Wraps a screen root that holds a title bar, a page indicator and a view pager, resolving them by
 * id into typed fields once bind accepts the view. There are no variables or observed fields, so
 * the dirty flag only marks that the initial pass is pending. executeBindings clears that flag
 * without updating any view, and bindView simply forwards to bind.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

public final class MainMeBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // The ids map to slots 1 to 3; slot 0 is the LinearLayout root, found as the root itself.
    viewIdMap.put(R.id.shop_manage_title, 1);
    viewIdMap.put(R.id.vp_indicator_shop_product_manager, 2);
    viewIdMap.put(R.id.vp_mine_shop_product_manager, 3);
  }
  // views
  public final org.cyroza.widget.GCommonTitleBar titleBar;
  public final org.cyroza.widget.ViewPagerIndicator indicator;
  public final org.cyroza.widget.CantScrollViewPager viewPager;
  /**
   * Private, because the root is already reachable through getRoot().
   */
  private final android.widget.LinearLayout rootLayout;

  private long dirtyFlags = -1L;
  private MainMeBinding(DataBindingComponent bindingComponent, View root) {
    // Zero observed fields, so no model change can ever trigger a rebind here.
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Only the root's tag is cleared; the three id-mapped views keep theirs.
    this.rootLayout.setTag(null);
    this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
    this.indicator = (org.cyroza.widget.ViewPagerIndicator) bindings[2];
    this.viewPager = (org.cyroza.widget.CantScrollViewPager) bindings[3];
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // The single bit 0x1 stands for the whole binding, which has no expressions.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // This layout declares no variables, so every id returns false.
    return false;
  }


  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected final void executeBindings() {
    // Clears the pending bit; no view is written.
    synchronized(this) {
        dirtyFlags = 0;
    }
  }
  public static MainMeBinding bind(View view, DataBindingComponent bindingComponent) {
    // Rejects any view whose tag does not name this layout by throwing a RuntimeException that
    // includes the actual tag.
    if (!"layout/main_me_layout_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new MainMeBinding(bindingComponent, view);
  }

  /**
   * Performs the same tag check and returns the same result as bind, since it only forwards the
   * call.
   */
  public static MainMeBinding bindView(View view, DataBindingComponent bindingComponent) {
    return bind(view, bindingComponent);
  }

}
