/*
 * Fills the remark screen from the view model on each pass. The phone row gets the model's command
 * as its click listener and is shown or removed, the phone text gets the number, and the remark
 * edit box gets the nick name as its text. A model set through setViewModel is observed in slot 0,
 * so its change notifications set bit 0x1 and schedule a pass, alongside the 0x2 bit that
 * invalidateAll uses.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import cn.com.cyroza.meixin.R;

/**
 * Binds the remark screen to a PersonInfoReMarkModel: the phone row shows only when the model has a number.
 */
public final class ActivityPersonalReMarkBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets both the model bit 0x1 and the refresh bit 0x2, until the constructor's
     * invalidateAll leaves only 0x2.
     */
    private long mDirtyFlags = -1;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout telRow;
    public final android.widget.TextView telText;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final android.widget.EditText etRemark;
    private com.mx.pelrivio.viewmodel.PersonInfoReMarkModel viewModel;

    static {
        sViewsWithIds.put(R.id.title_bar, 3);
        // The remark box is found by id here and also receives the nick name text in
        // executeBindings.
        sViewsWithIds.put(R.id.et_remark, 4);
    }

    private ActivityPersonalReMarkBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot is reserved, for the view model.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.telRow = (android.widget.LinearLayout) bindings[1];
        this.telRow.setTag(null);
        this.telText = (android.widget.TextView) bindings[2];
        this.telText.setTag(null);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[3];
        this.etRemark = (android.widget.EditText) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 62:
                setViewModel((com.mx.pelrivio.viewmodel.PersonInfoReMarkModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(com.mx.pelrivio.viewmodel.PersonInfoReMarkModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    public com.mx.pelrivio.viewmodel.PersonInfoReMarkModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the view model; any change to it rebinds.
        if (localFieldId == 0) {
            // Any field id reported for slot 0 marks the model dirty, not only a whole-object
            // change.
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelCommand = null;
        // With a null model this stays false, so the phone row is hidden.
        boolean viewModelShowTephoneNumView = false;
        String viewModelTelephoneNum = null;
        String viewModelNickName = null;
        com.mx.pelrivio.viewmodel.PersonInfoReMarkModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // read viewModel.command
            viewModelCommand = viewModel.getCommand();
            // read viewModel.showTephoneNumView
            viewModelShowTephoneNumView = viewModel.isShowTephoneNumView();
            // read viewModel.telephoneNum
            viewModelTelephoneNum = viewModel.getTelephoneNum();
            // read viewModel.nickName
            viewModelNickName = viewModel.getNickName();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.telRow.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelCommand));
            // For example, a model whose isShowTephoneNumView returns false gives GONE, so the row
            // takes no space, and true gives VISIBLE.
            this.telRow.setVisibility(viewModelShowTephoneNumView ? View.VISIBLE : View.GONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.telText, viewModelTelephoneNum);
            // The edit box is overwritten on every pass that sees 0x1 or 0x2, so text the user
            // typed is replaced whenever the model reports a change.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etRemark, viewModelNickName);
        }
    }

    public static ActivityPersonalReMarkBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return android.databinding.DataBindingUtil.<ActivityPersonalReMarkBinding>inflate(inflater, R.layout.activity_personal_re_mark, root, attachToRoot);
    }

    public static ActivityPersonalReMarkBinding bind(View view, DataBindingComponent bindingComponent) {
        // The check runs before the private constructor, so a wrongly tagged view is never partly
        // mapped.
        if (!"layout/activity_personal_re_mark_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPersonalReMarkBinding(bindingComponent, view);
    }
}
