/*
 * Binds a banner header to a CircleHomeAdBannerListViewModel. setViewModel stores the model and
 * observes it. executeBindings reads the banner command, the item list and two heights from the
 * model and pushes them into the banner list and the gradient view. Dirty bit 0x1 means the model
 * or one of its properties changed and bit 0x2 means a full invalidate; either one triggers the
 * same full refresh. Model changes reach onFieldChange through local field 0, which
 * updateRegistration sets up.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.mx.velrivex.model.DatabindingAdapters;
import com.mx.velrivex.viewmodel.CircleHomeAdBannerListViewModel;

public final class CircleTabHeaderF2Binding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  private static final SparseIntArray sViewsWithIds;
  static  {
    includedLayouts = null;
    // Null id table: all three views, the frame root included, are found through binding tags,
    // which the constructor then clears.
    sViewsWithIds = null;
  }
  // views
  public final com.mx.velrivex.widget.AdBannerListView adBannerList;
  public final FrameLayout bannerFrame;
  public final View gradientView;
  // variables
  private CircleHomeAdBannerListViewModel viewModel;
  private long mDirtyFlags = -1L;
  
  private CircleTabHeaderF2Binding(DataBindingComponent bindingComponent, View root) {
    // One observable slot, local field 0, reserved for the view model.
    super(bindingComponent, root, 1);
    // Slot 0 is the frame root, slot 1 the banner list and slot 2 the gradient view.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds);
    this.adBannerList = (com.mx.velrivex.widget.AdBannerListView) bindings[1];
    this.adBannerList.setTag(null);
    this.bannerFrame = (FrameLayout) bindings[0];
    this.bannerFrame.setTag(null);
    this.gradientView = (View) bindings[2];
    this.gradientView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 is separate from the model bit 0x1, but executeBindings treats both the same
        // through its 0x3 mask.
        mDirtyFlags = 0x2L;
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
      // Only id 60 is accepted; it is the same id that setViewModel announces. The value is cast,
      // so an object of another type throws ClassCastException. Any other id returns false.
      switch(variableId) {
          // binding variable id of the view model
          case 60 : {
              setViewModel((CircleHomeAdBannerListViewModel) variable);
              return true;
          }
      }
    return false;
  }

  public void setViewModel(CircleHomeAdBannerListViewModel viewModel) {
    // Registers the model as local field 0 and drops any earlier registration, so its property
    // changes arrive at onFieldChange(0, ...). Passing null only removes the listener.
    updateRegistration(0, viewModel);
    this.viewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding that the variable with id 60 changed.
    notifyPropertyChanged(60);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeViewModel(fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0 sets bit 0x1. A change reported under any other property id is ignored and
   * triggers no refresh.
   */
  private boolean onChangeViewModel(int fieldId) {
    switch (fieldId) {
        case 0 : {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
    }
    return false;
  }
  
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are read and reset under the lock. A change that arrives while the views below
        // are updated sets fresh bits, which leads to another pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // These defaults apply when the model is null: heights 0, no banners and no command.
    int bannerListItemCommandGradientHeight = 0;
    java.util.List<java.lang.String> bannerListItemCommandBanners = null;
    com.mx.velrivex.widget.BannerListItemCommand bannerListItemCommand = null;
    int bannerListItemBannerViewHeight = 0;
    CircleHomeAdBannerListViewModel viewModel = this.viewModel;

    // For example, after invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, so the reads and view
    // updates run.
    if ((dirtyFlags & 0x3L) != 0) {



        if (viewModel != null) {
            // read viewModel.bannerListItemCommand
            bannerListItemCommand = viewModel.getBannerListItemCommand();
            // read viewModel.gradientHeight
            bannerListItemCommandGradientHeight = viewModel.getGradientHeight();
            // read viewModel.items
            bannerListItemCommandBanners = viewModel.getItems();
            // read viewModel.bannerHeight
            bannerListItemBannerViewHeight = viewModel.getBannerHeight();
        }
    }
    // Uses the same mask, so the views are updated exactly when the values were read above.
    if ((dirtyFlags & 0x3L) != 0) {
        this.adBannerList.setItemBanners(bannerListItemCommandBanners);
        this.adBannerList.setItemCommand(bannerListItemCommand);

        // Heights go through DatabindingAdapters.setLayout. With a null model both views receive
        // 0.
        DatabindingAdapters.setLayout(adBannerList, bannerListItemBannerViewHeight);

        DatabindingAdapters.setLayout(gradientView, bannerListItemCommandGradientHeight);
    }
  }

  public static CircleTabHeaderF2Binding bind(View view, DataBindingComponent bindingComponent) {
    // Accepts only a root tagged with this layout's marker and throws otherwise.
    if (!"layout/include_circle_tab_header_f2_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CircleTabHeaderF2Binding(bindingComponent, view);
  }

  public static CircleTabHeaderF2Binding bindView(View view, DataBindingComponent bindingComponent) {
    return bind(view, bindingComponent);
  }
}
