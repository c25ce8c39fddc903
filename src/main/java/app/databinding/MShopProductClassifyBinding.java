/*
 * Binds the shop category page: it holds the new, edit and done text views and the category list,
 * and wires the three text views' clicks to the view model given to setViewModel. Setting the
 * model sets the dirty bit and requests a rebind. executeBindings then takes the model under the
 * lock and, if it is not null, installs listeners that pass each click and its view to the model.
 * The category RecyclerView is only exposed; its content is not bound here.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.viewmodel.MShopProductClassifyViewModel;

/**
 * Shop category list page: the categories, and the new, edit and done actions, which call the view model set here.
 */
public final class MShopProductClassifyBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView newClassifyView;
    public final TextView editClassifyView;
    public final TextView completeClassifyView;
    public final RecyclerView classifyRecyclerView;
    private long dirtyFlags = -1L;

    static {
        // Only the list has an id entry. The three text views reach slots 1 to 3 through their
        // binding tags, which the constructor clears once mapBindings has used them.
        sViewsWithIds.put(R.id.classify_recycler_view, 4);
    }

    private MShopProductClassifyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.newClassifyView = (TextView) bindings[1];
        this.newClassifyView.setTag(null);
        this.editClassifyView = (TextView) bindings[2];
        this.editClassifyView.setTag(null);
        this.completeClassifyView = (TextView) bindings[3];
        this.completeClassifyView.setTag(null);
        this.classifyRecyclerView = (RecyclerView) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Read by executeBindings. When it is null, no listeners are installed and any installed
     * earlier stay in place.
     */
    private MShopProductClassifyViewModel viewModel;

    public void setViewModel(MShopProductClassifyViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // OR-ing keeps any bit already set, whereas invalidateAll overwrites the flag with
            // that one bit.
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public MShopProductClassifyViewModel getViewModel() {
        return viewModel;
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
        // Returns false for every id, so setVariable takes no model; setViewModel is the way a
        // model gets in.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        final MShopProductClassifyViewModel viewModel;
        synchronized (this) {
            dirtyFlags = 0;
            // Copying the field inside the lock gives all three listeners the same model for this
            // pass, even if setViewModel runs again meanwhile.
            viewModel = this.viewModel;
        }
        if (viewModel != null) {
            // Each pass creates fresh listeners that capture this pass's model and replace those
            // from the previous pass.
            newClassifyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onNewClassifyClick(v);
                }
            });
            editClassifyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onEdidtClassifyClick(v);
                }
            });
            completeClassifyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.onCompleteClassifyClick(v);
                }
            });
        }
    }

    public static MShopProductClassifyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other layout tag, or no tag at all, fails the check and throws with that tag in the
        // message.
        if ("layout/fragment_mshop_product_classify_0".equals(view.getTag())) {
            return new MShopProductClassifyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
