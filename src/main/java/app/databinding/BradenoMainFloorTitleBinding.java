/*
 * Wraps an inflated floor-title layout so callers can reach its twelve id-bearing child views
 * through public fields. There are no bound variables. The static table maps each resource id to a
 * slot in the array that mapBindings fills, and the constructor copies those slots into fields.
 * The dirty flag only records whether the one empty rebind has run. Instances come from bind,
 * which rejects a view whose tag names another layout.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class BradenoMainFloorTitleBinding extends ViewDataBinding {
  /**
   * No included layouts, so mapBindings creates no nested bindings for this view tree.
   */
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  private static final SparseIntArray sViewsWithIds;
  static  {
    includedLayouts = null;
    // Ids take slots 1 to 12. Slot 0 is the root, which is why 13 slots are requested from
    // mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.iil_find_cheap, 1);
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.ll_tickets, 2);
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.hsv_find_cheap_ticket, 3);
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.ll_find_cheap_ticket, 4);
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.ll_super_rebate, 5);
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.tv_super_rebate_line, 6);
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.gv_super_rebate, 7);
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.rl_earn_money, 8);
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.tv_more_earnmoney, 9);
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.gv_main_bradeno, 10);
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.ll_bradeno_look_all, 11);
    sViewsWithIds.put(cn.com.cyroza.meixin.R.id.tv_bradeno_look_all, 12);
  }
  // views
  public final org.cyroza.widget.ExpandGridView earnMoneyListView;
  /**
   * Fields are filled by slot, not by matching names: earnMoneyListView is slot 10
   * (gv_main_bradeno), earnMoneyEntry is slot 12 (tv_bradeno_look_all) and noMoreEarnMoney is slot
   * 11 (ll_bradeno_look_all). Check the constructor before wiring a listener to one of them.
   */
  public final org.cyroza.widget.ExpandGridView superRebateListView;
  public final LinearLayout couponContainer;
  public final org.cyroza.widget.HorizontalScrollViewCustom couponScrollView;
  public final org.cyroza.widget.infiniteindicator.InfiniteIndicatorLayout advSlider;
  public final LinearLayout noMoreEarnMoney;
  public final LinearLayout superRebateLayout;
  public final LinearLayout ticketsLayout;
  private final LinearLayout rootLayout;
  public final RelativeLayout earnMoneyLayout;
  public final TextView earnMoneyEntry;
  public final TextView earnMoneyMore;
  public final TextView superRebateTitle;
  /**
   * Starts with every bit set so the binding counts as pending until the constructor's
   * invalidateAll narrows it to bit 0x1.
   */
  private long mDirtyFlags = -1L;
  
  /**
   * Private. Callers go through bind, which has already checked the root's layout tag.
   */
  private BradenoMainFloorTitleBinding(DataBindingComponent bindingComponent, View root) {
    // The 0 means no observable slots are registered, so nothing is routed to onFieldChange.
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 13, includedLayouts, sViewsWithIds);
    this.earnMoneyListView = (org.cyroza.widget.ExpandGridView) bindings[10];
    this.superRebateListView = (org.cyroza.widget.ExpandGridView) bindings[7];
    this.couponScrollView = (org.cyroza.widget.HorizontalScrollViewCustom) bindings[3];
    this.advSlider = (org.cyroza.widget.infiniteindicator.InfiniteIndicatorLayout) bindings[1];
    this.couponContainer = (LinearLayout) bindings[4];
    this.noMoreEarnMoney = (LinearLayout) bindings[11];
    this.superRebateLayout = (LinearLayout) bindings[5];
    this.ticketsLayout = (LinearLayout) bindings[2];
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the layout marker tag that bind checked, leaving the root's plain tag free for other
    // use.
    this.rootLayout.setTag(null);
    this.earnMoneyLayout = (RelativeLayout) bindings[8];
    this.earnMoneyEntry = (TextView) bindings[12];
    this.earnMoneyMore = (TextView) bindings[9];
    this.superRebateTitle = (TextView) bindings[6];
    setRootTag(root);
    // Marks the binding dirty and schedules the first executeBindings, which here only resets the
    // flag.
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit suffices because there are no variables. Any nonzero value keeps
        // hasPendingBindings true until executeBindings runs.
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
    // No variables are declared, so every variable id is refused with false.
    return false;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  @Override
  protected void executeBindings() {
    synchronized(this) {
        // There is nothing to push into views. Clearing the flag is the whole bind pass.
        mDirtyFlags = 0;
    }
  }

  public static BradenoMainFloorTitleBinding bind(View view, DataBindingComponent bindingComponent) {
    // The root must carry exactly this marker tag. A view from another layout, or one with a null
    // tag, fails the equals check and raises a RuntimeException that quotes the tag.
    if (!"layout/include_bradeno_main_floor_title_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new BradenoMainFloorTitleBinding(bindingComponent, view);
  }

  public static BradenoMainFloorTitleBinding bindView(View view, DataBindingComponent bindingComponent) {
    // Same check and same result as bind.
    return bind(view, bindingComponent);
  }
}
