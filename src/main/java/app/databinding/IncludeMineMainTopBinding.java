/*
 * Fills the profile header from a MineTopViewModel: avatar, top background, user name, gender and
 * expert icons, the friends row icon and five click targets. setViewModel registers the model at
 * local field 0 and sets dirty bit 1. A change reported through onFieldChange with field id 0 sets
 * the same bit, and invalidateAll sets bit 2. When bit 1 or 2 is set (mask 3), executeBindings
 * snapshots and clears the flags and reads every model value once. It turns the booleans into View
 * visibility constants and a drawable, then writes all bound views in one block.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.Drawee;
import com.mx.framework2.view.adapter.ViewDataBindingAdapters;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.im.model.IMDataBindingAdapter;
import com.mx.brivotra.viewmodel.MineTopViewModel;

import org.cyroza.widget.GCommonTitleBar;

public final class IncludeMineMainTopBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Only the title bar and two frame layouts, which carry no bindings, are found by id; they go
     * to slots 10 to 12.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final SimpleDraweeView ivAvatar;
    /**
     * Changed only through the expert visibility computed in executeBindings.
     */
    private final ImageView ivExpert;
    public final ImageView ivGender;
    public final ImageView ivShowExpert;
    public final ImageView ivTopBg;
    private long dirtyFlags = -1;
    public final FrameLayout flBottom;
    public final FrameLayout flIcon;
    private final RelativeLayout inviteFriendsLayout;
    private final RelativeLayout mineFriendsLayout;
    public final RelativeLayout rootLayout;
    public final GCommonTitleBar titleBar;
    public final TextView tvFriends;
    public final TextView tvUserName;
    private MineTopViewModel viewModel;

    private IncludeMineMainTopBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // 13 slots: the root at 0, bound views at 1 to 9, and id-only views at 10 to 12.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // The id-only views at slots 10 to 12 have no binding tag, so their tags are left as they
        // are, unlike the bound views below.
        this.flBottom = (FrameLayout) bindings[12];
        this.flIcon = (FrameLayout) bindings[11];
        this.ivShowExpert = (ImageView) bindings[9];
        this.ivShowExpert.setTag(null);
        this.ivAvatar = (SimpleDraweeView) bindings[2];
        this.ivAvatar.setTag(null);
        this.ivTopBg = (ImageView) bindings[1];
        this.ivTopBg.setTag(null);
        this.ivGender = (ImageView) bindings[5];
        this.ivGender.setTag(null);
        this.ivExpert = (ImageView) bindings[3];
        this.ivExpert.setTag(null);
        this.inviteFriendsLayout = (RelativeLayout) bindings[6];
        this.inviteFriendsLayout.setTag(null);
        this.mineFriendsLayout = (RelativeLayout) bindings[7];
        this.mineFriendsLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[10];
        this.tvFriends = (TextView) bindings[8];
        this.tvFriends.setTag(null);
        this.tvUserName = (TextView) bindings[4];
        this.tvUserName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 makes the next pass write every view, whether or not a model has been set.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 62:
                setViewModel((MineTopViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public final void setViewModel(MineTopViewModel viewModel) {
        // Moves the change listener to the new model, so onFieldChange fires for its later
        // changes.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel(fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 marks the binding dirty; any other id returns false and triggers nothing.
     */
    private boolean onChangeViewModel(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot is copied and cleared under the lock, so bits set while the views
            // update wait for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MineTopViewModel viewModel = this.viewModel;
        boolean viewModelUserNameIsNull = false;
        OnClickCommand viewModelOnGoPersonPageClick = null;
        OnClickCommand viewModelMineFriendsClick = null;
        OnClickCommand viewModelOnGoExpertPageClick = null;
        int isExpertVISIBLEGONE = 0;
        int isShowGenderVISIBLEGONE = 0;
        Drawable tvFriendsAndroidDrawableMineMyFriendsIcon = null;
        int genderIcon = 0;
        OnClickCommand viewModelInviteFriendsClick = null;
        Drawee viewModelAvatar = null;
        String viewModelUserName = null;
        int viewModelTopBg = 0;
        // Declared without a default because each branch below assigns it.
        int isShowExpertIconVISIBLEGONE;
        if ((3 & dirtyFlags) != 0) {
            boolean isShowGender;
            boolean isShowExpertIcon;
            boolean isHaveNewMsg;
            boolean isExpert;
            // With a null model every boolean falls back to false. The commands, avatar and user
            // name stay null, and both integer resources stay 0.
            if (viewModel != null) {
                isHaveNewMsg = viewModel.isHaveNewMsg();
                viewModelOnGoPersonPageClick = viewModel.getOnGoPersonPageClick();
                viewModelMineFriendsClick = viewModel.getMineFriendsClick();
                viewModelOnGoExpertPageClick = viewModel.getOnGoExpertPageClick();
                isShowGender = viewModel.isShowGender();
                isShowExpertIcon = viewModel.isShowExpertIcon();
                genderIcon = viewModel.getGenderIcon();
                viewModelInviteFriendsClick = viewModel.getInviteFriendsClick();
                viewModelAvatar = viewModel.getAvatar();
                viewModelUserName = viewModel.getUserName();
                isExpert = viewModel.isExpert();
                viewModelTopBg = viewModel.getTopBg();
            } else {
                isExpert = false;
                isShowExpertIcon = false;
                isShowGender = false;
                isHaveNewMsg = false;
            }
            if ((3 & dirtyFlags) != 0) {
                if (isHaveNewMsg) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (isShowGender) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (isShowExpertIcon) {
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (isExpert) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // Example: if isHaveNewMsg is true, mine_my_friends_red_icon becomes the left drawable
            // of tvFriends. If it is false, or the model is null, mine_my_friends_icon is used.
            if (isHaveNewMsg) {
                tvFriendsAndroidDrawableMineMyFriendsIcon = getDrawableFromResource(this.tvFriends, R.drawable.mine_my_friends_red_icon);
            } else {
                tvFriendsAndroidDrawableMineMyFriendsIcon = getDrawableFromResource(this.tvFriends, R.drawable.mine_my_friends_icon);
            }
            // 0 is View.VISIBLE and 8 is View.GONE. The expert icon and the expert badge below use
            // the same mapping.
            if (isShowGender) {
                isShowGenderVISIBLEGONE = 0;
            } else {
                isShowGenderVISIBLEGONE = 8;
            }
            if (isShowExpertIcon) {
                isShowExpertIconVISIBLEGONE = 0;
            } else {
                isShowExpertIconVISIBLEGONE = 8;
            }
            // Recorded here so the fallback further down can replace a null name.
            if (viewModelUserName == null) {
                viewModelUserNameIsNull = true;
            } else {
                viewModelUserNameIsNull = false;
            }
            if (isExpert) {
                isExpertVISIBLEGONE = 0;
            } else {
                isExpertVISIBLEGONE = 8;
            }
            if ((3 & dirtyFlags) != 0) {
                if (viewModelUserNameIsNull) {
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 256;
                }
            }
        } else {
            // Reached only when neither bit is set; no view is written on that path.
            viewModelUserName = null;
            isShowExpertIconVISIBLEGONE = 0;
            viewModelTopBg = 0;
        }
        // Example: with a null model, or one whose getUserName returns null, the flag is true and
        // the resource string is shown. Any non-null name is shown unchanged.
        if ((3 & dirtyFlags) != 0) {
            // Fall back to the login/register prompt when there is no user name
            if (viewModelUserNameIsNull) {
                viewModelUserName = this.tvUserName.getResources().getString(R.string.mine_main_login_register);
            }
        } else {
            viewModelUserName = null;
        }
        if ((3 & dirtyFlags) != 0) {
            // Every view is written whenever bit 1 or 2 is set, so a change to any one model
            // property redraws the whole header.
            this.ivShowExpert.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnGoExpertPageClick));
            this.ivShowExpert.setVisibility(isShowExpertIconVISIBLEGONE);
            // ivAvatar, rootLayout and tvUserName share the person-page command, so tapping any of
            // them runs the same action.
            this.ivAvatar.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnGoPersonPageClick));
            Drawee.adaptSrcToDrawee(this.ivAvatar, viewModelAvatar);
            // The top background and gender icon are passed as plain int values; with a null model
            // both are 0.
            IMDataBindingAdapter.setSrc(this.ivTopBg, viewModelTopBg);
            IMDataBindingAdapter.setSrc(this.ivGender, genderIcon);
            this.ivGender.setVisibility(isShowGenderVISIBLEGONE);
            this.ivExpert.setVisibility(isExpertVISIBLEGONE);
            this.inviteFriendsLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelInviteFriendsClick));
            this.mineFriendsLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelMineFriendsClick));
            this.rootLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnGoPersonPageClick));
            // Applies the drawable chosen above from the new-message flag.
            TextViewBindingAdapter.setDrawableLeft(this.tvFriends, tvFriendsAndroidDrawableMineMyFriendsIcon);
            this.tvUserName.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnGoPersonPageClick));
            TextViewBindingAdapter.setText(this.tvUserName, viewModelUserName);
        }
    }

    public static IncludeMineMainTopBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with exactly this layout tag is accepted; any other view throws.
        if ("layout/include_mine_main_top_f2_0".equals(view.getTag())) {
            return new IncludeMineMainTopBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Maps the three views that have ids but no bound attributes to the last three slots.
        sViewsWithIds.put(R.id.titlebar_mine_main, 10);
        sViewsWithIds.put(R.id.fl_icon, 11);
        sViewsWithIds.put(R.id.fl_bottom, 12);
    }
}
