/*
 * Binds the main layout: a web view, a content frame, a radio group of four buttons and a badge
 * text view, each cast from the array that mapBindings fills in the private constructor. Unlike
 * the other bindings in this package, it keeps the root in a private LinearLayout field. bind is
 * the only way in and rejects a view that lacks this layout's tag. The dirty flag is the one piece
 * of mutable state and is changed only under the instance lock.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for the main screen layout. It has no variables and only exposes the tab bar, the tab
 * content, the home web page and the message badge.
 */
public final class ActivityMainBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Gives the eight ids slots 1 to 8. Slot 0 belongs to the root.
   */
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(R.id.main_life_web_view, 1);
    viewIdMap.put(R.id.main_tab_content, 2);
    viewIdMap.put(R.id.main_tab_group, 3);
    viewIdMap.put(R.id.main_tab_home, 4);
    viewIdMap.put(R.id.main_tab_circle, 5);
    viewIdMap.put(R.id.main_tab_im, 6);
    viewIdMap.put(R.id.main_tab_mine, 7);
    viewIdMap.put(R.id.main_im_badge, 8);
  }
  // views
  public final org.cyroza.widget.GWebView mainLifeWebView;
  public final android.widget.FrameLayout mainTabContent;
  public final android.widget.RadioGroup mainTabGroup;
  public final android.widget.RadioButton mainTabHome;
  public final android.widget.RadioButton mainTabCircle;
  public final android.widget.RadioButton mainTabIm;
  public final android.widget.RadioButton mainTabMine;
  public final android.widget.TextView mainImBadge;
  private final android.widget.LinearLayout rootLayout;

  /**
   * Holds -1 until the constructor's invalidateAll sets it to 1. executeBindings then sets it to
   * 0.
   */
  private long dirtyFlags = -1L;
  private ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // The size 9 is the root slot plus eight ids.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap);
    // This cast throws ClassCastException unless the layout's root is a LinearLayout. The root's
    // layout tag is cleared right after the cast.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.mainLifeWebView = (org.cyroza.widget.GWebView) bindings[1];
    this.mainTabContent = (android.widget.FrameLayout) bindings[2];
    this.mainTabGroup = (android.widget.RadioGroup) bindings[3];
    this.mainTabHome = (android.widget.RadioButton) bindings[4];
    this.mainTabCircle = (android.widget.RadioButton) bindings[5];
    this.mainTabIm = (android.widget.RadioButton) bindings[6];
    this.mainTabMine = (android.widget.RadioButton) bindings[7];
    this.mainImBadge = (android.widget.TextView) bindings[8];
    // Attaches this binding to the root. Since the plain tag was cleared above, a second bind on
    // this root fails its tag check.
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    // Schedules executeBindings later instead of calling it here.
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
    // No variable ids exist for this layout, so none is consumed.
    return false;
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected final void executeBindings() {
    // Only the flag is reset; there are no bound expressions, so no view changes.
    synchronized(this) {
        dirtyFlags = 0;
    }
  }
  public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
    // Only the exact tag string passes. Null or any other tag throws.
    if (!"layout/activity_main_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityMainBinding(bindingComponent, view);
  }

}
