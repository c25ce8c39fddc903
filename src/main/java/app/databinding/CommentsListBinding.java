/*
 * Holds typed references to a comments screen's title bar, list and empty-state view, found by id
 * once bind accepts the root. The layout has no variables or expressions, so the only state
 * tracked is a single dirty bit, and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

public final class CommentsListBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // All three child views are found by id into slots 1 to 3; slot 0 is the root.
    viewIdMap.put(R.id.comments_title_bar, 1);
    viewIdMap.put(R.id.comments_list, 2);
    viewIdMap.put(R.id.view_no_comments, 3);
  }
  // views
  public final org.cyroza.widget.xlistview.XListView commentsList;
  public final org.cyroza.widget.GCommonTitleBar titleBar;
  /**
   * Private, because the root is already reachable through the binding's getRoot().
   */
  private final android.widget.RelativeLayout rootLayout;
  public final com.mx.widget.GCommonDefaultView noCommentsView;

  private long dirtyFlags = -1L;
  private CommentsListBinding(DataBindingComponent bindingComponent, View root) {
    // Zero observed fields, so onFieldChange never has anything to report.
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap);
    this.commentsList = (org.cyroza.widget.xlistview.XListView) bindings[2];
    this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Only the root's tag is cleared; the id-mapped children keep theirs.
    this.rootLayout.setTag(null);
    this.noCommentsView = (com.mx.widget.GCommonDefaultView) bindings[3];
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit; once set, hasPendingBindings returns true until the next
        // executeBindings.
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
    // This layout declares no variables, so every id is rejected.
    return false;
  }


  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected final void executeBindings() {
    // Nothing to bind; resetting the flag only marks the pass as done.
    synchronized(this) {
        dirtyFlags = 0;
    }
  }
  public static CommentsListBinding bind(View view, DataBindingComponent bindingComponent) {
    // Throws a RuntimeException when the view is not the root of the expected layout.
    if (!"layout/managerorder_commentslist_layout_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CommentsListBinding(bindingComponent, view);
  }

}
