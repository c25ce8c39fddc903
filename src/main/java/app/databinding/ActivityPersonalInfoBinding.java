/*
 * Reaches the root, two rows, two text views and a button through their binding slots, and the
 * title bar by id, then copies view model values into them on each pass. setViewModel registers
 * the model as observable slot 0, sets dirty bit 0x1 and schedules a pass, while invalidateAll
 * sets bit 0x2. executeBindings snapshots and clears the bits under the lock, reads the command,
 * nick name and recommend content, and writes them whenever either bit was set.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import cn.com.cyroza.meixin.R;

/**
 * Binds the friend settings screen to a PersonInfoSettingModel: remark, recommend and delete rows share its command.
 */
public final class ActivityPersonalInfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 0x1 means the view model or its contents changed, and bit 0x2 means a full refresh was
     * asked for. Starting at -1 sets both.
     */
    private long mDirtyFlags = -1;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout reMarkRow;
    public final android.widget.TextView nickNameText;
    public final android.widget.LinearLayout recommendRow;
    public final android.widget.TextView recommendText;
    public final android.widget.Button deleteButton;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    private com.mx.pelrivio.viewmodel.PersonInfoSettingModel viewModel;

    static {
        // Only the title bar is found by id. Slots 1 to 5 hold views that carry binding tags in
        // the layout, which the constructor clears, so their order follows the layout.
        sViewsWithIds.put(R.id.title_bar, 6);
    }

    private ActivityPersonalInfoBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, which setViewModel uses for the view model.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.reMarkRow = (android.widget.LinearLayout) bindings[1];
        this.reMarkRow.setTag(null);
        this.nickNameText = (android.widget.TextView) bindings[2];
        this.nickNameText.setTag(null);
        this.recommendRow = (android.widget.LinearLayout) bindings[3];
        this.recommendRow.setTag(null);
        this.recommendText = (android.widget.TextView) bindings[4];
        this.recommendText.setTag(null);
        this.deleteButton = (android.widget.Button) bindings[5];
        this.deleteButton.setTag(null);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is replaced. Both bits pass the 0x3 mask
            // in executeBindings, so the next pass still reads the model.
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
            // 62 is the same id that setViewModel reports through notifyPropertyChanged; any other
            // id is declined with false.
            case 62:
                setViewModel((com.mx.pelrivio.viewmodel.PersonInfoSettingModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(com.mx.pelrivio.viewmodel.PersonInfoSettingModel viewModel) {
        // Registering slot 0 before storing the field ties this binding to the new model's change
        // notifications in place of the old one's.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    public com.mx.pelrivio.viewmodel.PersonInfoSettingModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the view model; any change to it rebinds.
        if (localFieldId == 0 && fieldId == 0) {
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
        // These defaults are what the views get when the model is null: a null command for all
        // three click handlers, and null text.
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelCommand = null;
        String viewModelNickName = null;
        String viewModelRecommendContent = null;
        com.mx.pelrivio.viewmodel.PersonInfoSettingModel viewModel = this.viewModel;
        // For example, after setViewModel the flags are 0x1, and 0x1 & 0x3 is nonzero, so the
        // getters run. With a null model the getters are skipped, but the next block still writes
        // the defaults.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // read viewModel.command
            viewModelCommand = viewModel.getCommand();
            // read viewModel.nickName
            viewModelNickName = viewModel.getNickName();
            // read viewModel.recommendContent
            viewModelRecommendContent = viewModel.getRecommendContent();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The remark row, the recommend row and the delete button all get listeners built from
            // the same command object.
            this.reMarkRow.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelCommand));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickNameText, viewModelNickName);
            this.recommendRow.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelCommand));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.recommendText, viewModelRecommendContent);
            this.deleteButton.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelCommand));
        }
    }

    public static ActivityPersonalInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return android.databinding.DataBindingUtil.<ActivityPersonalInfoBinding>inflate(inflater, R.layout.activity_personal_info, root, attachToRoot);
    }

    public static ActivityPersonalInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this layout's marker tag, including an untagged one, throws before any
        // mapping is done.
        if (!"layout/activity_personal_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPersonalInfoBinding(bindingComponent, view);
    }
}
