package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Binding for the public circle item header; it has no variables, so it only caches view
 * references.
 */
public final class CirclePublicViewBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  private static final SparseIntArray sViewsWithIds;
  static  {
    includedLayouts = null;
    sViewsWithIds = new SparseIntArray();
    // Ids map to indices 1 to 11 and index 0 is the root, giving the 12 slots that mapBindings
    // allocates.
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.rl_avatar_and_name, 1);
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.fl_circle_item_user_avatar, 2);
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.iv_circle_item_user_avatar, 3);
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.iv_expert_flag, 4);
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.tv_circle_item_user_name, 5);
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.divider, 6);
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.tv_circle_item_title, 7);
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.rl_circle_from, 8);
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.tv_circle_item_from_left, 9);
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.tv_circle_item_from, 10);
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.tv_circle_item_content, 11);
  }
  // views
  public final View dividerView;
  public final FrameLayout avatarFrame;
  public final com.facebook.drawee.view.SimpleDraweeView avatarImage;
  public final ImageView expertFlagImage;
  private final RelativeLayout rootLayout;
  public final RelativeLayout avatarAndNameLayout;
  public final RelativeLayout circleFromLayout;
  public final TextView contentText;
  public final TextView fromText;
  public final TextView fromLeftText;
  public final TextView titleText;
  public final TextView userNameText;
  private long mDirtyFlags = -1L;
  
  private CirclePublicViewBinding(DataBindingComponent bindingComponent, View root) {
    // Zero local fields: nothing here is observed, so onFieldChange always returns false.
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 12, includedLayouts, sViewsWithIds);
    this.dividerView = (View) bindings[6];
    this.avatarFrame = (FrameLayout) bindings[2];
    this.avatarImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
    this.expertFlagImage = (ImageView) bindings[4];
    this.rootLayout = (RelativeLayout) bindings[0];
    // Only the root had a binding tag; it is cleared once mapping is done.
    this.rootLayout.setTag(null);
    this.avatarAndNameLayout = (RelativeLayout) bindings[1];
    this.circleFromLayout = (RelativeLayout) bindings[8];
    this.contentText = (TextView) bindings[11];
    this.fromText = (TextView) bindings[10];
    this.fromLeftText = (TextView) bindings[9];
    this.titleText = (TextView) bindings[7];
    this.userNameText = (TextView) bindings[5];
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The single bit 0x1 means a full refresh; with no expressions, executeBindings just
        // clears it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True only between invalidation and the next executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables are declared, so every id is rejected.
    return false;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  public static CirclePublicViewBinding bind(View view, DataBindingComponent bindingComponent) {
    // A view whose tag is not this layout's tag, including null, throws instead of being miscast.
    if (!"layout/include_circle_public_view_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CirclePublicViewBinding(bindingComponent, view);
  }

  public static CirclePublicViewBinding bindView(View view, DataBindingComponent bindingComponent) {
    return bind(view, bindingComponent);
  }
}
