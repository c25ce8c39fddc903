/*
 * Binds one row of a local file picker list to a LocalFileSelectorItemViewModel: icon, name, size,
 * time, a selection check box and a row click. The model can be set directly or by variable id
 * through setVariable; both end in setViewModel, which observes the model in slot 0 and requests a
 * rebind. executeBindings copies the model's public fields into the views and hides the check box,
 * size and time for folders. The inflate and bind(View) entry points all end in bind(View,
 * DataBindingComponent), which checks the layout tag before constructing.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;

/**
 * A folder or file of the phone's file browser.
 */
public final class LocalFileSelectorItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.LinearLayout itemLayout;
    public final android.widget.CheckBox selectBox;
    public final android.widget.ImageView fileIcon;
    public final android.widget.TextView fileNameText;
    public final android.widget.TextView fileSizeText;
    public final android.widget.TextView fileTimeText;
    private com.mx.im.viewmodel.itemviewmodel.LocalFileSelectorItemViewModel viewModel;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_layout, 1);
        sViewsWithIds.put(R.id.select_box, 2);
        sViewsWithIds.put(R.id.file_icon, 3);
        sViewsWithIds.put(R.id.file_name_text, 4);
        sViewsWithIds.put(R.id.file_size_text, 5);
        sViewsWithIds.put(R.id.file_time_text, 6);
    }

    private LocalFileSelectorItemBinding(DataBindingComponent bindingComponent, View root) {
        // One observer slot, for the view model.
        super(bindingComponent, root, 1);
        // 7 is the six mapped views plus slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.itemLayout = (android.widget.LinearLayout) bindings[1];
        this.selectBox = (android.widget.CheckBox) bindings[2];
        this.fileIcon = (android.widget.ImageView) bindings[3];
        this.fileNameText = (android.widget.TextView) bindings[4];
        this.fileSizeText = (android.widget.TextView) bindings[5];
        this.fileTimeText = (android.widget.TextView) bindings[6];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The same bit that setViewModel and onFieldChange use, since there is only one thing
            // to bind.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 31 is the binding id of the view model variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 31) {
            setViewModel((com.mx.im.viewmodel.itemviewmodel.LocalFileSelectorItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(com.mx.im.viewmodel.itemviewmodel.LocalFileSelectorItemViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the view model property changed. This is separate
        // from the view rebind that follows.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    public com.mx.im.viewmodel.itemviewmodel.LocalFileSelectorItemViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot 0 is the view model: a change of it (a row handed another file, a tick) rebinds
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        // Only slot 0 is registered, so no other id is expected; returning false asks for no
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before reading the model, so a change during the bind marks the binding
            // dirty again.
            dirtyFlags = 0;
        }
        final com.mx.im.viewmodel.itemviewmodel.LocalFileSelectorItemViewModel viewModel = this.viewModel;
        // With a null model, the views keep what the last bind set.
        if (viewModel != null) {
            fileIcon.setImageDrawable(viewModel.drawable);
            fileNameText.setText(viewModel.fileName);
            fileSizeText.setText(viewModel.fileSize);
            fileTimeText.setText(viewModel.fileTime);
            // Set from the model on each bind. This binding writes no tap on the box back to the
            // model, so isSelected decides the box again at the next rebind.
            selectBox.setChecked(viewModel.isSelected);
            // When isDirectory is true, the box is GONE, so a folder row offers no tick; when
            // false, the box shows.
            selectBox.setVisibility(!viewModel.isDirectory ? View.VISIBLE : View.GONE);
            // a folder row shows the folder: its size and time are a file's
            fileSizeText.setVisibility(!viewModel.isDirectory ? View.VISIBLE : View.GONE);
            fileTimeText.setVisibility(!viewModel.isDirectory ? View.VISIBLE : View.GONE);
            // A new listener on each bind captures that bind's model. A click passes itemLayout's
            // id to the model's item click command.
            itemLayout.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { viewModel.getOnItemClick().execute(v.getId()); } });
        }
    }

    public static LocalFileSelectorItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates through DataBindingUtil, which returns the binding for the inflated layout.
        // root and attachToRoot behave as in LayoutInflater.
        return DataBindingUtil.inflate(inflater, R.layout.item_chat_local_file_selector, root, attachToRoot);
    }

    public static LocalFileSelectorItemBinding inflate(LayoutInflater inflater) {
        // With a null parent, no parent layout params are applied. The view is then bound with the
        // default component.
        return bind(inflater.inflate(R.layout.item_chat_local_file_selector, null, false));
    }

    public static LocalFileSelectorItemBinding bind(View view) {
        // Uses the app's default DataBindingComponent when the caller gives none.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LocalFileSelectorItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_chat_local_file_selector_0".equals(view.getTag())) {
            return new LocalFileSelectorItemBinding(bindingComponent, view);
        }
        // The constructor clears the tag it checks, so a view that is already bound fails here.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
