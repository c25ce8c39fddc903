/*
 * Binds the right side of a product detail title bar to a ProductDetailTitleViewModel. A share
 * icon and a message icon get click commands from the model, and a dot image and a count text get
 * their visibility and text from it. setViewModel registers the model in observer slot 0, so its
 * property changes arrive through onFieldChange and onViewModelChanged; each path sets bit 0x1 in
 * dirtyFlags and leads to a rebind. executeBindings then takes and clears the flags under the
 * object lock, reads all five values from the model once, and writes them to the views. Instances
 * are built only through the static bind method, since the constructor is private.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.framework2.view.adapter.ViewDataBindingAdapters;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.talrovo.viewmodel.ProductDetailTitleViewModel;

public final class ProductDetailTitleRightV2Binding extends ViewDataBinding
    {
/**
 * With no included layouts and no id table, mapBindings locates all five views through their
 * layout tags, which the constructor clears afterwards.
 */
private static final ViewDataBinding.IncludedLayouts sIncludes = null;
private static final SparseIntArray sViewsWithIds = null;
    public final ImageView msgClickView;
    public final ImageView msgDotView;
    public final ImageView shareView;
    public final TextView msgNumText;
    private ProductDetailTitleViewModel viewModel;
    /**
     * Bit 0x1 means the view model reference or one of its properties changed, and bit 0x2 means a
     * full refresh was requested. The constructor replaces the -1 start value through
     * invalidateAll.
     */
    private long dirtyFlags = -1L;
    public final RelativeLayout rootView;

private ProductDetailTitleRightV2Binding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observer slot, index 0, which setViewModel fills with the view model.
        super(bindingComponent, root, 1);
// There are five views: slot 0 is the root, then the share icon at 1, the message icon at 2, the
// count text at 3 and the dot image at 4.
final Object[]bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.msgClickView = (ImageView) bindings[2];
        this.msgClickView.setTag(null);
        this.msgDotView = (ImageView) bindings[4];
        this.msgDotView.setTag(null);
        this.shareView = (ImageView) bindings[1];
        this.shareView.setTag(null);
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.msgNumText = (TextView) bindings[3];
        this.msgNumText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty, so the first binding pass writes all views even before a view
        // model is set.
        invalidateAll();
    }
@Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
@Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from invalidateAll or a view model change, means
            // executeBindings still has work to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
@Override
public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            switch (variableId) {
        // 31: id of the viewModel variable
        case 31 :
                    // A value of another type makes this cast throw ClassCastException. Any other
                    // id returns false, so callers know the variable does not belong to this
                    // layout.
                    setViewModel((ProductDetailTitleViewModel) variable);
        break;
            default:
            variableSet = false;
        break;
    }
        return variableSet;
    }

public void setViewModel(ProductDetailTitleViewModel viewModel) {
// Registers the model in slot 0 so that its property changes reach onFieldChange with localFieldId
// 0.
updateRegistration(0, viewModel);
        this.viewModel = viewModel;
synchronized(this) {
        // ORing keeps a pending 0x2 from invalidateAll, so a requested full refresh is not lost.
        dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
@Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        // Slot 0 is the only slot this binding registers, so every other id returns false.
        case 0 :
            return onViewModelChanged(fieldId);
        }
        return false;
    }
private boolean onViewModelChanged(int fieldId) {
        switch (fieldId) {
            // 0: any property of the view model changed
            case 0: {
// Field id 0 covers a change to any property, so this one flag refreshes all five values. Other
// field ids return false and cause no rebind.
synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

@Override
    protected void executeBindings() {
        long dirtyFlags = 0;
// The flags are copied and cleared in one locked step. A change that arrives while the views are
// being updated sets a fresh bit and schedules another pass instead of being wiped.
synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
            // These defaults are written when the model is null: both images become GONE, the text
            // null and both commands null.
            int viewModelShowMsgNumViewViewGoneViewVisibleViewGone = 0;
            int viewModelShowMsgDotViewViewGoneViewVisibleViewGone = 0;
        OnClickCommand viewModelShareClickCommand = null;
        OnClickCommand viewModelMsgClickCommand = null;
            java.lang.String viewModelUnreadMsgNum = null;
        com.mx.talrovo.viewmodel.ProductDetailTitleViewModel viewModel = this.viewModel;
            boolean viewModelShowMsgNumView = false;
            boolean viewModelShowMsgDotView = false;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    viewModelShareClickCommand = viewModel.getShareClickCommand();
                    viewModelMsgClickCommand = viewModel.getMsgClickCommand();
                    viewModelUnreadMsgNum = viewModel.getUnreadMsgNum();
                    viewModelShowMsgDotView = viewModel.isShowMsgDotView();
                    viewModelShowMsgNumView = viewModel.isShowMsgNumView();
                }
            // Bits 0x8 and 0x4 are set only in the local copy and record which dot visibility
            // branch was taken; 0x20 and 0x10 do the same for the count text.
            if ((dirtyFlags & 0x3L) != 0) {
                    if(viewModelShowMsgDotView) {
                        dirtyFlags |= 0x8L;
                    }
                    else {
                        dirtyFlags |= 0x4L;
                    }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                    if(viewModelShowMsgNumView) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
            }


                // read viewModel.showMsgDotView ? View.VISIBLE : View.GONE
                viewModelShowMsgDotViewViewGoneViewVisibleViewGone = viewModelShowMsgDotView ? android.view.View.VISIBLE : android.view.View.GONE;
                // read viewModel.showMsgNumView ? View.VISIBLE : View.GONE
                viewModelShowMsgNumViewViewGoneViewVisibleViewGone = viewModelShowMsgNumView ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // Example: after setViewModel with showMsgDotView true and showMsgNumView false, bit 0x1
        // passes this test. The dot becomes VISIBLE and the count text GONE, while its text is
        // still set from getUnreadMsgNum.
        if ((dirtyFlags & 0x3L) != 0) {

            this.msgClickView.setOnClickListener(ViewDataBindingAdapters.click(viewModelMsgClickCommand));
            this.msgDotView.setVisibility(viewModelShowMsgDotViewViewGoneViewVisibleViewGone);
            this.shareView.setOnClickListener(ViewDataBindingAdapters.click(viewModelShareClickCommand));
            TextViewBindingAdapter.setText(this.msgNumText, viewModelUnreadMsgNum);
            this.msgNumText.setVisibility(viewModelShowMsgNumViewViewGoneViewVisibleViewGone);
        }
    }
        /**
         * Accepts only a view whose tag equals the layout key string. Any other tag, including
         * null, throws a RuntimeException that names the tag.
         */
        public static ProductDetailTitleRightV2Binding bind(View view, DataBindingComponent bindingComponent) {if ("layout/layout_product_detail_title_right_v2_0".equals(view.getTag())) {return new ProductDetailTitleRightV2Binding(bindingComponent, view);} else {throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
                     }
    }
   
}
