/*
 * Binds one reminder row from layout item_reminder_list_other_f2 to a ReminderItemOtherViewModel.
 * It copies the model's time, title, content, picture and unsupported flag into the row's views,
 * and sends long clicks on the item layout back to the model. The static factories inflate or wrap
 * a view, check its layout tag and run the constructor, which maps the six id'd views and
 * schedules a first rebind. A new view model raises the dirty flag and schedules a rebind;
 * executeBindings then clears the flag and writes every value, ignoring which bits were set.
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
 * A reminder with a picture, title and text.
 */
public final class ReminderItemOtherBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, so
     * these ids take slots 1 to 6.
     */
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.TextView timeText;
    public final android.widget.LinearLayout itemLayout;
    public final com.facebook.drawee.view.SimpleDraweeView picImage;
    public final android.widget.TextView titleText;
    public final android.widget.TextView contentText;
    public final android.widget.TextView unSupportText;
    private com.mx.im.viewmodel.itemviewmodel.ReminderItemOtherViewModel viewModel;
    /**
     * Starts with every bit set, so the binding counts as pending until a pass runs; the
     * constructor's invalidateAll narrows it to 0x1. It is only touched under the instance lock.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.time_text, 1);
        sViewsWithIds.put(R.id.item_layout, 2);
        sViewsWithIds.put(R.id.pic_image, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.content_text, 5);
        sViewsWithIds.put(R.id.un_support_text, 6);
    }

    private ReminderItemOtherBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 7 covers the root plus the six id'd views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.timeText = (android.widget.TextView) bindings[1];
        this.itemLayout = (android.widget.LinearLayout) bindings[2];
        this.picImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        this.titleText = (android.widget.TextView) bindings[4];
        this.contentText = (android.widget.TextView) bindings[5];
        this.unSupportText = (android.widget.TextView) bindings[6];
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
            setViewModel((com.mx.im.viewmodel.itemviewmodel.ReminderItemOtherViewModel) variable);
            return true;
        }
        // Ids other than 31 are reported as not handled.
        return false;
    }

    public void setViewModel(com.mx.im.viewmodel.itemviewmodel.ReminderItemOtherViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Listeners hear of the change at once; the views change only when executeBindings runs
        // later.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    public com.mx.im.viewmodel.itemviewmodel.ReminderItemOtherViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the values are read, so a setViewModel call during this pass sets the
            // flag again and gets its own rebind.
            dirtyFlags = 0;
        }
        final com.mx.im.viewmodel.itemviewmodel.ReminderItemOtherViewModel viewModel = this.viewModel;
        // With no view model nothing is written, and the views keep whatever they last showed.
        if (viewModel != null) {
            timeText.setText(viewModel.getTime());
            titleText.setText(viewModel.getTitle());
            contentText.setText(viewModel.getContent());
            // A null or empty URL clears the image instead of leaving an older picture; for
            // example "" fails the length test and goes to setImageURI(null).
            if (viewModel.getPicUrl() != null && viewModel.getPicUrl().length() > 0) { com.cyroza.common.image.GImageLoader.displayUrl(getRoot().getContext(), picImage, viewModel.getPicUrl()); } else { picImage.setImageURI((android.net.Uri) null); }
            unSupportText.setVisibility(viewModel.isUnSupport() ? View.VISIBLE : View.GONE);
            // The listener captures the view model read in this pass, and its boolean result
            // decides whether the long click is consumed.
            itemLayout.setOnLongClickListener(new View.OnLongClickListener() { @Override public boolean onLongClick(View v) { return viewModel.onLongCommand().onLongCommand(v.getId()); } });
        }
    }

    public static ReminderItemOtherBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_reminder_list_other_f2, root, attachToRoot);
    }

    public static ReminderItemOtherBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.item_reminder_list_other_f2, null, false));
    }

    public static ReminderItemOtherBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ReminderItemOtherBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag; a null or other tag throws, with
        // the tag in the message.
        if ("layout/item_reminder_list_other_f2_0".equals(view.getTag())) {
            return new ReminderItemOtherBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
