/*
 * Binds a topic user-info item: a divider, an avatar row with avatar and expert flag, name, floor
 * and time texts, and two action icons with an action text, all exposed as public fields.
 * setViewModel, or setVariable with id 17, stores a TopicUserInfoItemViewModel, marks it dirty and
 * requests a rebind. executeBindings then reads the model's command() and installs that single
 * listener on the avatar frame, both action icons, the name and the action text. The model is not
 * observed, so onFieldChange returns false.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mx.elnedex.legacy.viewmodel.TopicUserInfoItemViewModel;

public final class TopicUserInfoItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray idToIndex = new SparseIntArray();

    static {
        idToIndex.put(R.id.line_top_divide_comment, 6);
        idToIndex.put(R.id.rl_avatar_and_name, 7);
        idToIndex.put(R.id.iv_circle_reply_item_user_avatar, 8);
        idToIndex.put(R.id.iv_expert_flag, 9);
        idToIndex.put(R.id.tv_circle_item_floor, 10);
        idToIndex.put(R.id.tv_circle_item_time, 11);
    }

    public final ImageView firstActionIcon;
    public final ImageView secondActionIcon;
    public final TextView actionTextView;
    public final TextView floorView;
    public final TextView timeView;
    public final View dividerView;
    public final FrameLayout avatarLayout;
    public final SimpleDraweeView avatarView;
    public final ImageView expertFlagView;
    public final TextView nameView;

    // variables
    private TopicUserInfoItemViewModel viewModel;

    /**
     * Bits: 0x1 new view model, 0x2 full refresh; -1 only until the constructor's invalidateAll
     * writes 0x2.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;
    public final RelativeLayout avatarRow;


    private TopicUserInfoItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: 1 to 5 are the five click targets and, with the root at 0, the only views
        // whose tags are cleared; 6 to 11 come from idToIndex.
        final Object[] bindings = mapBindings(bindingComponent, root, 12,
                includes, idToIndex);
        this.avatarLayout = (FrameLayout) bindings[1];
        this.avatarLayout.setTag(null);
        this.avatarView = (SimpleDraweeView) bindings[8];
        this.expertFlagView = (ImageView) bindings[9];
        this.firstActionIcon = (ImageView) bindings[4];
        this.firstActionIcon.setTag(null);
        this.secondActionIcon = (ImageView) bindings[3];
        this.secondActionIcon.setTag(null);
        this.dividerView = (View) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarRow = (RelativeLayout) bindings[7];
        this.nameView = (TextView) bindings[5];
        this.nameView.setTag(null);
        this.floorView = (TextView) bindings[10];
        this.timeView = (TextView) bindings[11];
        this.actionTextView = (TextView) bindings[2];
        this.actionTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment replaces any pending bits with 0x2, which the 0x3 mask in executeBindings
            // matches.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only id 17 is accepted; a value that is not a TopicUserInfoItemViewModel fails in the
        // cast, and any other id returns false.
        boolean variableSet = true;
        switch (variableId) {
            case 17 :
                setViewModel((TopicUserInfoItemViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(TopicUserInfoItemViewModel viewModel) {
        // Stored without change registration, so edits inside the model bring no rebind; only
        // another setViewModel call does.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are read and cleared together under the lock, so a concurrent setViewModel
            // leaves a new bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TopicUserInfoItemViewModel viewModel = this.viewModel;
        android.view.View.OnClickListener viewModelCommand = null;

        // Either bit rereads command(); for example invalidateAll gives 0x2 & 0x3 = 2, so the
        // listener is fetched again. A null model leaves it null.
        if (((dirtyFlags & 0x3L) != 0) && (viewModel != null)) {
            // read viewModel.command()
            viewModelCommand = viewModel.command();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All five views share one listener instance, which receives the clicked View; passing
            // null removes their listeners.
            this.avatarLayout.setOnClickListener(viewModelCommand);
            this.firstActionIcon.setOnClickListener(viewModelCommand);
            this.secondActionIcon.setOnClickListener(viewModelCommand);
            this.nameView.setOnClickListener(viewModelCommand);
            this.actionTextView.setOnClickListener(viewModelCommand);
        }
    }

    public static TopicUserInfoItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag can be a String, an Integer, or null
        // Check the tag versions of the Layout
        Object objTag = view.getTag();
        // A null or different tag throws, so a view from another layout is never bound here.
        if (!"layout/item_topic_user_info_mvvm_0".equals(objTag)) {
            throw new RuntimeException("view tag isn't correct on view:" + objTag);
        }
        //noinspection UnnecessaryLocalVariable
        TopicUserInfoItemBinding binding = new TopicUserInfoItemBinding(bindingComponent, view);
        return binding;
    }
}
