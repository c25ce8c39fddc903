/*
 * Binds one expert cell to its observable model: the avatar image, the expert mark's visibility,
 * the name and a click on the whole cell. The model, registered in slot 0, owns dirty bit 0x1.
 * setViewModel and onFieldChange set the bit; when it is set, executeBindings copies all four
 * values from the model to the views.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * One expert: avatar, expert mark and name; a click opens the user's home page.
 */
public final class CircleHomeHotTalentChildBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView talentIcon;
    public final android.widget.ImageView talentFlag;
    public final android.widget.TextView talentName;
    private com.mx.velrivex.viewmodel.CircleHomeHotTalentChildViewModel viewModel;
    /**
     * Only bit 0x1 is used; starting at -1 makes the binding pending from creation.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.talent_icon, 1);
        sViewsWithIds.put(R.id.talent_flag, 2);
        sViewsWithIds.put(R.id.talent_name, 3);
    }

    private CircleHomeHotTalentChildBinding(DataBindingComponent bindingComponent, View root) {
        // One observable local: the view model in slot 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.talentIcon = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.talentFlag = (android.widget.ImageView) bindings[2];
        this.talentName = (android.widget.TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 62:
                setViewModel((com.mx.velrivex.viewmodel.CircleHomeHotTalentChildViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(com.mx.velrivex.viewmodel.CircleHomeHotTalentChildViewModel viewModel) {
        // Listens to the view model, so its notifyChange rebinds the views.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Announces under id 62, the id setVariable routes here, then schedules a rebind.
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    public com.mx.velrivex.viewmodel.CircleHomeHotTalentChildViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change event on the model, whatever its fieldId, dirties the whole cell, since every
        // view reads from it.
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copy and clear happen together under the lock, so a change raised mid-pass sets a
            // new bit instead of being wiped.
            this.dirtyFlags = 0;
        }
        com.mx.velrivex.viewmodel.CircleHomeHotTalentChildViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x1L) != 0) {
            // A null model leaves the avatar, mark, name and listener as they were.
            if (viewModel != null) {
                com.cyroza.common.image.Drawee.adaptSrcToDrawee(talentIcon, viewModel.getDrawee());
            }
            if (viewModel != null) {
                // The mark follows the model's isTalent flag on each pass, shown when true and
                // hidden when false.
                com.mx.framework2.view.adapter.ViewDataBindingAdapters.showOrHide(talentFlag, viewModel.isTalent());
            }
            if (viewModel != null) {
                talentName.setText(viewModel.getTalentName());
            }
            if (viewModel != null) {
                // The listener is set on the root, so a tap anywhere on the cell runs the model's
                // command.
                getRoot().setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModel.getCommand()));
            }
        }
    }

    public static CircleHomeHotTalentChildBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout passes; other tags, null included, throw.
        if ("layout/item_circletab_hottalent_inner_f2_0".equals(view.getTag())) {
            return new CircleHomeHotTalentChildBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
