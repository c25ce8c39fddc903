/*
 * Exposes a hint layout's root plus its image and text views through fields, with no bound
 * variables. bind checks the layout tag before construction, and invalidateAll schedules a pass
 * that only clears the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CommonImgtvHintBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  private static final SparseIntArray sViewsWithIds;
  static  {
    includedLayouts = null;
    // The image is at slot 1, the text at slot 2 and the root at slot 0, giving three slots in
    // all.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.img_imgtv_hint, 1);
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.tv_imgtv_hint, 2);
  }
  // views
  public final ImageView hintImage;
  public final LinearLayout hintLayout;
  public final TextView hintText;
  /**
   * Every bit is set until the constructor's invalidateAll leaves just 0x1.
   */
  private long mDirtyFlags = -1L;
  
  private CommonImgtvHintBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds);
    this.hintImage = (ImageView) bindings[1];
    this.hintLayout = (LinearLayout) bindings[0];
    // Only the root held a binding tag; clearing it frees the plain tag.
    this.hintLayout.setTag(null);
    this.hintText = (TextView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit is enough, since there are no variables to track separately.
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
    // No variables are declared, so every id gets false.
    return false;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  @Override
  protected void executeBindings() {
    // Clearing the flag is the entire bind pass for this layout.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  public static CommonImgtvHintBinding bind(View view, DataBindingComponent bindingComponent) {
    // The tag must equal this layout's marker exactly. Otherwise a RuntimeException is thrown.
    if (!"layout/include_common_imgtv_hint_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CommonImgtvHintBinding(bindingComponent, view);
  }

  public static CommonImgtvHintBinding bindView(View view, DataBindingComponent bindingComponent) {
    // Delegates to bind with the same check.
    return bind(view, bindingComponent);
  }
}
