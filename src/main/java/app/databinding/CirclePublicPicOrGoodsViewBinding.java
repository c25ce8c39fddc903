/*
 * Wraps a layout with three picture cells, each inside a frame that also includes a product
 * sub-layout. The bindings of those sub-layouts are exposed as productViewOne, productViewTwo and
 * productViewThree. The static tables map twenty resource ids and three includes into a 21-slot
 * array, and the constructor copies the slots into fields and registers the three child bindings
 * as contained. invalidateAll, hasPendingBindings and executeBindings fan out to the children so
 * the parent and its includes refresh in one pass. onFieldChange keeps one dirty bit per child
 * slot.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class CirclePublicPicOrGoodsViewBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  private static final SparseIntArray sViewsWithIds;
  static  {
    // Sized 21, one entry per slot of the array that mapBindings fills.
    includedLayouts = new ViewDataBinding.IncludedLayouts(21);
        // Slot 1 (frameOne) contains the include placed in slot 4, so productViewOne sits in the
        // first frame.
        includedLayouts.setIncludes(1, 
            new String[]{"include_topic_detail_product_view"},
            new int[]{4},
            new int[]{cn.com.cyroza.meixin.R.layout.include_topic_detail_product_view});
        // Slot 3 (frameThree) holds the include in slot 6. Each call is keyed by its parent slot,
        // so declaring it before slot 2 changes nothing.
        includedLayouts.setIncludes(3, 
            new String[]{"include_topic_detail_product_view"},
            new int[]{6},
            new int[]{cn.com.cyroza.meixin.R.layout.include_topic_detail_product_view});
        // Slot 2 (frameTwo) holds the include in slot 5, which becomes productViewTwo.
        includedLayouts.setIncludes(2, 
            new String[]{"include_topic_detail_product_view"},
            new int[]{5},
            new int[]{cn.com.cyroza.meixin.R.layout.include_topic_detail_product_view});
        // Ids take slots 7 to 20. Slots 0 to 6 (the root, the three frames and the three includes)
        // are found by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.ll_layout, 7);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.rl_circle_item_1, 8);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.rl_circle_item_image_one, 9);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.iv_circle_item_image_one, 10);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.iv_circle_item_video_one, 11);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.rl_circle_item_2, 12);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.rl_circle_item_image_two, 13);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.iv_circle_item_image_two, 14);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.iv_circle_item_video_two, 15);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.rl_circle_item_3, 16);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.rl_circle_item_image_three, 17);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.iv_circle_item_image_three, 18);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.iv_circle_item_video_three, 19);
        sViewsWithIds.put(cn.com.cyroza.meixin.R.id.tv_picture_product_number, 20);
    }
  // views
  public final com.facebook.drawee.view.SimpleDraweeView imageOne;
  public final com.facebook.drawee.view.SimpleDraweeView imageThree;
  public final com.facebook.drawee.view.SimpleDraweeView imageTwo;
  public final ImageView videoOne;
  public final ImageView videoThree;
  public final ImageView videoTwo;
  public final LinearLayout llLayout;
  private final RelativeLayout rootLayout;
  private final FrameLayout frameOne;
  private final FrameLayout frameTwo;
  private final FrameLayout frameThree;
  public final RelativeLayout circleItemOne;
  public final RelativeLayout circleItemTwo;
  public final RelativeLayout circleItemThree;
  public final RelativeLayout circleItemImageOne;
  public final RelativeLayout circleItemImageThree;
  public final RelativeLayout circleItemImageTwo;
  // views containing bindings
  public final TopicDetailProductViewBinding productViewOne;
  public final TopicDetailProductViewBinding productViewTwo;
  public final TopicDetailProductViewBinding productViewThree;
  // views without bindings
  public final TextView pictureProductNumberText;
  /**
   * Bits 0x1, 0x2 and 0x4 belong to the three child slots and 0x8 to a full invalidate. The
   * initial -1 sets them all.
   */
  private long mDirtyFlags = -1L;
  
  private CirclePublicPicOrGoodsViewBinding(DataBindingComponent bindingComponent, View root) {
    // The 3 reserves local field ids 0, 1 and 2, which onFieldChange hands to markDirtyOne,
    // markDirtyTwo and markDirtyThree.
    super(bindingComponent, root, 3);
    // Slots 4 to 6 come back as child binding objects rather than views, hence the binding-type
    // casts below.
    final Object[] bindings = mapBindings(bindingComponent, root, 21, includedLayouts, sViewsWithIds);
    this.imageOne = (com.facebook.drawee.view.SimpleDraweeView) bindings[10];
    this.imageThree = (com.facebook.drawee.view.SimpleDraweeView) bindings[18];
    this.imageTwo = (com.facebook.drawee.view.SimpleDraweeView) bindings[14];
    this.videoOne = (ImageView) bindings[11];
    this.videoThree = (ImageView) bindings[19];
    this.videoTwo = (ImageView) bindings[15];
    this.llLayout = (LinearLayout) bindings[7];
    this.rootLayout = (RelativeLayout) bindings[0];
    // The root and the three frames carried binding tags for mapBindings. Clearing them leaves
    // their plain tags free.
    this.rootLayout.setTag(null);
    this.frameOne = (FrameLayout) bindings[1];
    this.frameOne.setTag(null);
    this.frameTwo = (FrameLayout) bindings[2];
    this.frameTwo.setTag(null);
    this.frameThree = (FrameLayout) bindings[3];
    this.frameThree.setTag(null);
    this.circleItemOne = (RelativeLayout) bindings[8];
    this.circleItemTwo = (RelativeLayout) bindings[12];
    this.circleItemThree = (RelativeLayout) bindings[16];
    this.circleItemImageOne = (RelativeLayout) bindings[9];
    this.circleItemImageThree = (RelativeLayout) bindings[17];
    this.circleItemImageTwo = (RelativeLayout) bindings[13];
    this.productViewOne = (TopicDetailProductViewBinding) bindings[4];
    // Makes this binding the container of the child, so the child's rebind requests are routed
    // through this parent.
    setContainedBinding(this.productViewOne);
    this.productViewTwo = (TopicDetailProductViewBinding) bindings[5];
    setContainedBinding(this.productViewTwo);
    this.productViewThree = (TopicDetailProductViewBinding) bindings[6];
    setContainedBinding(this.productViewThree);
    this.pictureProductNumberText = (TextView) bindings[20];
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so any pending child bits are replaced by the full-invalidate
        // bit 0x8.
        mDirtyFlags = 0x8L;
    }
    // Children are invalidated before requestRebind so the single scheduled pass finds all four
    // bindings dirty.
    productViewOne.invalidateAll();
    productViewTwo.invalidateAll();
    productViewThree.invalidateAll();
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Returns true as soon as the parent or a child is found dirty. Children are checked in the
    // order one, two, three.
    if (productViewOne.hasPendingBindings()) {
        return true;
    }
    if (productViewTwo.hasPendingBindings()) {
        return true;
    }
    if (productViewThree.hasPendingBindings()) {
        return true;
    }
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Nothing to do
    return false;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId selects the child slot. Any id outside 0 to 2 is ignored with false.
    switch (localFieldId) {
        case 0 :
            return markDirtyOne(fieldId);
        case 1 :
            return markDirtyTwo(fieldId);
        case 2 :
            return markDirtyThree(fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0 counts. For example, fieldId 0 turns flags 0x0 into 0x1 and returns true, while
   * fieldId 5 leaves the flags unchanged and returns false.
   */
  private boolean markDirtyOne(int fieldId) {
    switch(fieldId) {
        case 0 :{
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
    }
    return false;
  }
  /**
   * Same rule as markDirtyOne for the second slot, using bit 0x2.
   */
  private boolean markDirtyTwo(int fieldId) {
    switch(fieldId) {
        case 0 :{
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
    }
    return false;
  }
  /**
   * Same rule for the third slot, using bit 0x4.
   */
  private boolean markDirtyThree(int fieldId) {
    switch(fieldId) {
        case 0 :{
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
    }
    return false;
  }
  
  @Override
  protected void executeBindings() {
    // The flags are cleared without being read because no view here takes a value. The pass only
    // forwards to the children.
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // Runs each child's pending bindings inside this same pass, in order one, two, three.
    executeBindingsOn(productViewOne);
    executeBindingsOn(productViewTwo);
    executeBindingsOn(productViewThree);
  }

  public static CirclePublicPicOrGoodsViewBinding bind(View view, DataBindingComponent bindingComponent) {
    // Rejects any root whose tag is not this layout's marker, including a null tag.
    if (!"layout/include_circle_public_pic_or_goods_view_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CirclePublicPicOrGoodsViewBinding(bindingComponent, view);
  }

  public static CirclePublicPicOrGoodsViewBinding bindView(View view, DataBindingComponent bindingComponent) {
    return bind(view, bindingComponent);
  }
}
