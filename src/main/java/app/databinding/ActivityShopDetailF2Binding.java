/*
 * Binds the shop detail screen's views to a ShopDetailViewModel and keeps them in step with it.
 * The constructor pulls 31 views out of the inflated hierarchy through mapBindings, keeps
 * references to them and marks everything dirty. setViewModel registers the model as observed slot
 * 0. The model's property-change callbacks go through onFieldChange and updateDirtyFlag, which set
 * bits in mDirtyFlags. executeBindings copies and clears those bits under the object's lock, reads
 * only the model values whose bits are set, and then writes them into the matching views.
 */
package app.databinding;

import cn.com.cyroza.meixin.R;

public final class ActivityShopDetailF2Binding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to slots 25–30 of the bindings array. These are views that carry an
     * id but no bound expression; slots 0–24 hold the views that do receive bound values.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_shop_title_bar, 25);
        sViewsWithIds.put(R.id.ll_shop_detail_bottom_view, 26);
        sViewsWithIds.put(R.id.ll_shop_detail_bottom, 27);
        sViewsWithIds.put(R.id.id_stickynavlayout_topview, 28);
        sViewsWithIds.put(R.id.id_stickynavlayout_indicator, 29);
        sViewsWithIds.put(R.id.id_stickynavlayout_viewpager, 30);
    }
    // views
    public final com.facebook.drawee.view.SimpleDraweeView ivShopTopBg;
    public final com.facebook.drawee.view.SimpleDraweeView ivShopLogo;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final org.cyroza.widget.StickyNavLayout stickyNavLayout;
    public final org.cyroza.widget.GCommonTitleBar rightTitleBar;
    public final com.mx.widget.GCommonDefaultView defaultView;
    public final org.cyroza.widget.SimpleViewPagerIndicator viewPagerIndicator;
    public final android.widget.RelativeLayout topView;
    public final android.support.v4.view.ViewPager viewPager;
    public final android.widget.ImageView ivCollect;
    public final android.widget.ImageView ivLike;
    public final android.widget.TextView tvCollectNum;
    public final android.widget.ImageView ivIm;
    public final android.widget.LinearLayout llShopDetailLike;
    public final android.widget.LinearLayout llShopDetailCollect;
    public final android.widget.LinearLayout llShopDetailBottomLeft;
    public final android.widget.LinearLayout llShopDetailIm;
    public final android.widget.LinearLayout llShopDetailBottomView;
    public final android.widget.LinearLayout llShopDetailShare;
    public final android.widget.LinearLayout llShopStatusFrozen;
    public final android.widget.LinearLayout llShopTitleBar;
    private final android.widget.FrameLayout flContainer;
    private final android.widget.ImageView ivCategory;
    private final android.widget.TextView tvCategory;
    public final android.widget.RelativeLayout rlManagement;
    public final org.cyroza.widget.ShopGradeView gradeView;
    public final android.widget.TextView tvLike;
    public final android.widget.TextView tvIm;
    public final android.widget.TextView tvShopName;
    public final android.widget.TextView tvShopType;
    public final android.widget.TextView tvBottomAction;

    // variables
    private com.mx.draterix.xpop.viewmodel.ShopDetailViewModel viewModel;
    /**
     * Bit 0x1 stands for the whole model reference and bits 0x2 through 0x200 for single
     * properties. Bit 0x400 is the invalidate-all marker. The field starts at -1L, so every bit is
     * set until the constructor's invalidateAll replaces it with 0x400.
     */
    private long mDirtyFlags = -1L;


    private ActivityShopDetailF2Binding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The final argument 1 is the number of observed objects, here only the view model in
        // local slot 0.
        super(bindingComponent, root, 1);
        // 31 is the size of the bindings array, one slot per view with an expression or an id, so
        // every index used below falls in 0–30.
        final Object[] bindings = mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds);
        this.ivShopTopBg = (com.facebook.drawee.view.SimpleDraweeView) bindings[10];
        // Only the views in slots 0–24, which receive bound values, have their tag cleared after
        // lookup; the id-only views in slots 25–30 below are left untouched.
        this.ivShopTopBg.setTag(null);
        this.ivShopLogo = (com.facebook.drawee.view.SimpleDraweeView) bindings[11];
        this.ivShopLogo.setTag(null);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[22];
        this.titleBar.setTag(null);
        this.stickyNavLayout = (org.cyroza.widget.StickyNavLayout) bindings[9];
        this.stickyNavLayout.setTag(null);
        this.rightTitleBar = (org.cyroza.widget.GCommonTitleBar) bindings[2];
        this.rightTitleBar.setTag(null);
        this.defaultView = (com.mx.widget.GCommonDefaultView) bindings[24];
        this.defaultView.setTag(null);
        this.viewPagerIndicator = (org.cyroza.widget.SimpleViewPagerIndicator) bindings[29];
        this.topView = (android.widget.RelativeLayout) bindings[28];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[30];
        this.ivCollect = (android.widget.ImageView) bindings[14];
        this.ivCollect.setTag(null);
        this.ivLike = (android.widget.ImageView) bindings[17];
        this.ivLike.setTag(null);
        this.tvCollectNum = (android.widget.TextView) bindings[15];
        this.tvCollectNum.setTag(null);
        this.ivIm = (android.widget.ImageView) bindings[7];
        this.ivIm.setTag(null);
        this.llShopDetailLike = (android.widget.LinearLayout) bindings[13];
        this.llShopDetailLike.setTag(null);
        this.llShopDetailCollect = (android.widget.LinearLayout) bindings[16];
        this.llShopDetailCollect.setTag(null);
        this.llShopDetailBottomLeft = (android.widget.LinearLayout) bindings[27];
        this.llShopDetailIm = (android.widget.LinearLayout) bindings[3];
        this.llShopDetailIm.setTag(null);
        this.llShopDetailBottomView = (android.widget.LinearLayout) bindings[26];
        this.llShopDetailShare = (android.widget.LinearLayout) bindings[6];
        this.llShopDetailShare.setTag(null);
        this.llShopStatusFrozen = (android.widget.LinearLayout) bindings[21];
        this.llShopStatusFrozen.setTag(null);
        this.llShopTitleBar = (android.widget.LinearLayout) bindings[25];
        this.flContainer = (android.widget.FrameLayout) bindings[0];
        this.flContainer.setTag(null);
        this.ivCategory = (android.widget.ImageView) bindings[4];
        this.ivCategory.setTag(null);
        this.tvCategory = (android.widget.TextView) bindings[5];
        this.tvCategory.setTag(null);
        this.rlManagement = (android.widget.RelativeLayout) bindings[1];
        this.rlManagement.setTag(null);
        this.gradeView = (org.cyroza.widget.ShopGradeView) bindings[20];
        this.gradeView.setTag(null);
        this.tvLike = (android.widget.TextView) bindings[18];
        this.tvLike.setTag(null);
        this.tvIm = (android.widget.TextView) bindings[8];
        this.tvIm.setTag(null);
        this.tvShopName = (android.widget.TextView) bindings[19];
        this.tvShopName.setTag(null);
        this.tvShopType = (android.widget.TextView) bindings[12];
        this.tvShopType.setTag(null);
        this.tvBottomAction = (android.widget.TextView) bindings[23];
        this.tvBottomAction.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Setting the invalidate-all bit makes the first pass run every branch of executeBindings,
        // because 0x400 is part of every mask there.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces any pending bits rather than OR-ing into them, but
                // nothing is lost. For example, a pending 0x80 becomes 0x400, and the 0x481 block
                // still runs because its mask contains 0x400.
                mDirtyFlags = 0x400L;
        }
        // Schedules executeBindings instead of running it on this call, so several invalidations
        // close together lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means some change has not yet been written to the views by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 62 is the only one this binding accepts; any other id returns false and
        // changes nothing. A value of the wrong type throws ClassCastException at the cast.
        switch(variableId) {
            case 62 :
                setViewModel((com.mx.draterix.xpop.viewmodel.ShopDetailViewModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.mx.draterix.xpop.viewmodel.ShopDetailViewModel ViewModel) {
        // Stops observing any previous model and observes the new one under local id 0, so its
        // property changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every mask of executeBindings, so swapping the model refreshes every
            // bound view.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself that its viewModel variable (id 62) changed.
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only observed object; changes from any other id return false and
        // schedule nothing.
        switch (localFieldId) {
            case 0 :
                return updateDirtyFlag(fieldId);
        }
        return false;
    }
    // maps a changed view model property id to its dirty flag
    private boolean updateDirtyFlag(int fieldId) {
        // Field id 0 means all properties changed and sets 0x1, which re-reads everything. Each
        // other id sets one bit, which selects one block of executeBindings: 28→0x2 category icon,
        // 54→0x4 category text color, 29→0x8 IM icon, 55→0x10 IM text color, 57→0x20 shop type
        // background, 20→0x40 collect selected, 8→0x80 collect count, 21→0x100 like selected,
        // 56→0x200 like text.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 28 :
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            case 54 :
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            case 29 :
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            case 55 :
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            case 57 :
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            case 20 :
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            case 8 :
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            case 21 :
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            case 56 :
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
        }
        // An id with no bit returns false, so the change schedules no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and zeroed under the lock, so a change that arrives while the views
        // are being written sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTvShopTypeDesc = null;
        boolean viewModelImgShopDetailLikeSelected = false;
        java.lang.String viewModelShopName = null;
        org.cyroza.widget.StickyNavLayout.InnerScrollListener viewModelStickyNavInnerScrollListener = null;
        int viewModelTvShopTypeBg = 0;
        boolean viewModelShowRetryButton = false;
        int viewModelIvShopDetailCategory = 0;
        int viewModelTvShopDetailCategoryTxtColor = 0;
        com.cyroza.common.image.Drawee viewModelLogopic = null;
        com.cyroza.common.image.Drawee viewModelShopTopBg = null;
        java.lang.String viewModelCollectNum = null;
        int viewModelTvShopDetailImTextColor = 0;
        boolean viewModelShowEmptyView = false;
        int viewModelIvShopDetailImRes = 0;
        com.mx.widget.GCommonDefaultView.OnRetryListener viewModelOnEmptyViewClick = null;
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelClickCommand = null;
        org.cyroza.widget.GCommonTitleBar.OnTitleBarListener viewModelTitleBarListener = null;
        android.view.View.OnClickListener viewModelTitleBarRightListener = null;
        com.mx.widget.GCommonDefaultViewProxy viewModelDefaultViewProxy = null;
        java.lang.String viewModelTvShopDetailLike = null;
        boolean viewModelImgShopDetailCollect = false;
        boolean viewModelLlShopStatusFrozen = false;
        int viewModelSgRankingShopDetail = 0;
        int viewModelSgRankingShopDetailVisibility = 0;
        // A local copy keeps one model for the whole pass even if setViewModel runs on another
        // thread.
        com.mx.draterix.xpop.viewmodel.ShopDetailViewModel viewModel = this.viewModel;
        boolean viewModelRlShopStatusManagement = false;

        // 0x7ff covers bits 0x1 through 0x400; if none is set, no model value is read.
        if ((dirtyFlags & 0x7ffL) != 0) {


                // 0x401 is only the model bit and the invalidate-all bit. Shop name, logo,
                // listeners, visibility flags and ranking have no bit of their own, so a change to
                // one of them shows only after a field-id-0 notification or a new model.
                if ((dirtyFlags & 0x401L) != 0) {

                        // With a null model every local keeps its default of null, 0 or false, and
                        // those defaults are still written to the views below.
                        if (viewModel != null) {
                            // read viewModel.shopTypeDesc
                            viewModelTvShopTypeDesc = viewModel.getShopTypeDesc();
                            // read viewModel.shopName
                            viewModelShopName = viewModel.getShopName();
                            // read viewModel.StickyNavInnerScrollListener
                            viewModelStickyNavInnerScrollListener = viewModel.StickyNavInnerScrollListener;
                            // read viewModel.isShowRetryButton()
                            viewModelShowRetryButton = viewModel.isShowRetryButton();
                            // read viewModel.logopic
                            viewModelLogopic = viewModel.getLogopic();
                            // read viewModel.shopTopBg
                            viewModelShopTopBg = viewModel.getShopTopBg();
                            // read viewModel.clickCommand
                            viewModelClickCommand = viewModel.getClickCommand();
                            // read viewModel.titleBarListener
                            viewModelTitleBarListener = viewModel.titleBarListener;
                            // read viewModel.isLlShopStatusFrozen()
                            viewModelLlShopStatusFrozen = viewModel.isLlShopStatusFrozen();
                            // read viewModel.titleBarRightListener
                            viewModelTitleBarRightListener = viewModel.titleBarRightListener;
                            // read viewModel.onEmptyViewClick()
                            viewModelOnEmptyViewClick = viewModel.onEmptyViewClick();
                            // read viewModel.sgRankingShopDetail
                            viewModelSgRankingShopDetail = viewModel.getSgRankingShopDetail();
                            // read viewModel.defaultViewProxy
                            viewModelDefaultViewProxy = viewModel.getDefaultViewProxy();
                            // read viewModel.isRlShopStatusManagement()
                            viewModelRlShopStatusManagement = viewModel.isRlShopStatusManagement();
                            // read viewModel.isShowEmptyView()
                            viewModelShowEmptyView = viewModel.isShowEmptyView();
                        }


                        // read viewModel.sgRankingShopDetail > 0
                        boolean viewModelSgRankingShopDetailPositive = viewModelSgRankingShopDetail > 0;
                        if ((dirtyFlags & 0x401L) != 0) {
                            // With a null model the ranking stays 0, so the grade view becomes
                            // INVISIBLE, which keeps its space in the layout.
                            if (viewModelSgRankingShopDetailPositive) {
                                dirtyFlags |= 0x1000L;
                            } else {
                                dirtyFlags |= 0x800L;
                            }
                        }
                        // the grade view is only visible for a positive ranking
                        viewModelSgRankingShopDetailVisibility = viewModelSgRankingShopDetailPositive ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
                }
                // Each remaining block reads one property when its own bit, the model bit or the
                // invalidate-all bit is set. For example, field id 8 sets 0x80, and 0x80 & 0x481
                // is nonzero, so only collectNum is read and only tvCollectNum is written below.
                if ((dirtyFlags & 0x501L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isImgShopDetailLikeSelected()
                            viewModelImgShopDetailLikeSelected = viewModel.isImgShopDetailLikeSelected();
                        }
                }
                if ((dirtyFlags & 0x421L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.tvShopTypeBg
                            viewModelTvShopTypeBg = viewModel.getTvShopTypeBg();
                        }
                }
                if ((dirtyFlags & 0x403L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.ivShopDetailCategory
                            viewModelIvShopDetailCategory = viewModel.getIvShopDetailCategory();
                        }
                }
                if ((dirtyFlags & 0x405L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.tvShopDetailCategoryTxtColor
                            viewModelTvShopDetailCategoryTxtColor = viewModel.getTvShopDetailCategoryTxtColor();
                        }
                }
                if ((dirtyFlags & 0x481L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.collectNum
                            viewModelCollectNum = viewModel.getCollectNum();
                        }
                }
                if ((dirtyFlags & 0x411L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.tvShopDetailImTextColor
                            viewModelTvShopDetailImTextColor = viewModel.getTvShopDetailImTextColor();
                        }
                }
                if ((dirtyFlags & 0x409L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.ivShopDetailImRes
                            viewModelIvShopDetailImRes = viewModel.getIvShopDetailImRes();
                        }
                }
                if ((dirtyFlags & 0x601L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.tvShopDetailLike
                            viewModelTvShopDetailLike = viewModel.getTvShopDetailLike();
                        }
                }
                if ((dirtyFlags & 0x441L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isImgShopDetailCollect()
                            viewModelImgShopDetailCollect = viewModel.isImgShopDetailCollect();
                        }
                }
        }

        // The write phase uses the same masks as the read phase, so each view receives exactly the
        // value read above. The top background, the like, collect, IM and share containers and the
        // bottom action all get listeners built from the one clickCommand.
        if ((dirtyFlags & 0x401L) != 0) {
            this.ivShopTopBg.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelClickCommand));
            com.cyroza.common.image.Drawee.adaptSrcToDrawee(this.ivShopTopBg, viewModelShopTopBg);

            com.cyroza.common.image.Drawee.adaptSrcToDrawee(this.ivShopLogo, viewModelLogopic);
            com.mx.draterix.xpop.viewmodel.ShopDetailViewModel.clickListener(this.titleBar, viewModelTitleBarListener);

            this.stickyNavLayout.setInnerScrollListener(viewModelStickyNavInnerScrollListener);
            com.mx.draterix.xpop.viewmodel.ShopDetailViewModel.clickListener(this.rightTitleBar, viewModelTitleBarRightListener);
            com.mx.draterix.xpop.viewmodel.ShopDetailViewModel.clickListener(this.rightTitleBar, viewModelTitleBarListener);
            // The empty/default view is shown or hidden from isShowEmptyView. Its proxy, retry
            // listener and retry-button flag are set in the same pass.
            com.mx.framework2.view.adapter.ViewDataBindingAdapters.showOrHide(this.defaultView, viewModelShowEmptyView);

            this.defaultView.setDefaultViewProxy(viewModelDefaultViewProxy);
            this.defaultView.setRetryListener(viewModelOnEmptyViewClick);
            this.defaultView.setShowRetryButton(viewModelShowRetryButton);
            this.llShopDetailLike.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelClickCommand));
            this.llShopDetailCollect.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelClickCommand));
            this.llShopDetailIm.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelClickCommand));
            this.llShopDetailShare.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelClickCommand));
            com.mx.framework2.view.adapter.ViewDataBindingAdapters.showOrHide(this.llShopStatusFrozen, viewModelLlShopStatusFrozen);
            com.mx.framework2.view.adapter.ViewDataBindingAdapters.showOrHide(this.rlManagement, viewModelRlShopStatusManagement);

            // Visibility comes from the derived value, while the grade view still receives the raw
            // ranking, including zero or negative values.
            this.gradeView.setVisibility(viewModelSgRankingShopDetailVisibility);
            this.gradeView.setGrade(viewModelSgRankingShopDetail);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvShopName, viewModelShopName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvShopType, viewModelTvShopTypeDesc);
            this.tvBottomAction.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelClickCommand));
        }
        // Bit 0x40 (field id 20) updates only the collect icon's selected state.
        if ((dirtyFlags & 0x441L) != 0) {

            com.mx.draterix.xpop.viewmodel.ShopDetailViewModel.imageviewSelected(this.ivCollect, viewModelImgShopDetailCollect);
        }
        // Bit 0x100 (field id 21) updates only the like icon's selected state.
        if ((dirtyFlags & 0x501L) != 0) {

            com.mx.draterix.xpop.viewmodel.ShopDetailViewModel.imageviewSelected(this.ivLike, viewModelImgShopDetailLikeSelected);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCollectNum, viewModelCollectNum);
        }
        if ((dirtyFlags & 0x409L) != 0) {

            // Bit 0x8 (field id 29) swaps the IM icon resource; with a null model the resource id
            // passed is 0.
            com.mx.draterix.xpop.viewmodel.ShopDetailViewModel.setImageViewResource(this.ivIm, viewModelIvShopDetailImRes);
        }
        if ((dirtyFlags & 0x403L) != 0) {

            // Bit 0x2 (field id 28) swaps the category icon resource.
            com.mx.draterix.xpop.viewmodel.ShopDetailViewModel.setImageViewResource(this.ivCategory, viewModelIvShopDetailCategory);
        }
        if ((dirtyFlags & 0x405L) != 0) {

            // With a null model the color stays 0, which as an ARGB value is fully transparent
            // text.
            this.tvCategory.setTextColor(viewModelTvShopDetailCategoryTxtColor);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            // Bit 0x200 (field id 56) refreshes only the like label.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLike, viewModelTvShopDetailLike);
        }
        if ((dirtyFlags & 0x411L) != 0) {

            this.tvIm.setTextColor(viewModelTvShopDetailImTextColor);
        }
        if ((dirtyFlags & 0x421L) != 0) {

            // The int color is wrapped in a ColorDrawable for the background; the default 0 gives
            // a transparent background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.tvShopType, android.databinding.adapters.Converters.convertColorToDrawable(viewModelTvShopTypeBg));
        }
    }
    public static ActivityShopDetailF2Binding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag. A missing tag also fails the check, because
        // equals(null) is false, and the thrown message shows the tag that was found.
        if (!"layout/activity_shop_detail_f2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShopDetailF2Binding(bindingComponent, view);
    }

}
