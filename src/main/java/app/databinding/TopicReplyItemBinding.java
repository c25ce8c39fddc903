/*
 * Binds a topic reply item and exposes its child views, from avatar and username to the replied-to
 * content, as public fields. Its only bound value is a click listener: setViewModel, or
 * setVariable with id 16, stores a TopicReplyItemViewModel, sets a dirty bit and requests a
 * rebind. executeBindings then reads the model's command() and installs it on both the root layout
 * and the reply button. The model is not observed, so onFieldChange returns false and only a new
 * setViewModel call or invalidateAll brings another pass.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mx.im.history.viewmodel.itemviewmodel.TopicReplyItemViewModel;

public final class TopicReplyItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray idToIndex = new SparseIntArray();

    static {
        idToIndex.put(R.id.user_info, 2);
        idToIndex.put(R.id.dv_user_icon, 3);
        idToIndex.put(R.id.im_expert_icon, 4);
        idToIndex.put(R.id.tv_username, 5);
        idToIndex.put(R.id.tv_reply_time, 6);
        idToIndex.put(R.id.tv_reply_content, 7);
        idToIndex.put(R.id.ll_be_reply, 8);
        idToIndex.put(R.id.tv_be_reply_hint, 9);
        idToIndex.put(R.id.tv_be_reply_content, 10);
        idToIndex.put(R.id.tv_from, 11);
    }

    public final LinearLayout beReplyLayout;
    public final TextView beReplyContentView;
    public final TextView beReplyHintView;
    public final TextView fromView;
    // views
    public final RelativeLayout rootLayout;

    private TopicReplyItemViewModel viewModel;
    /**
     * Bits: 0x1 new view model, 0x2 full refresh; -1 only until the constructor's invalidateAll
     * sets 0x2.
     */
    private long dirtyFlags = -1L;

    public final ImageView expertIconView;
    public final SimpleDraweeView userIconView;
    public final TextView replyButton;
    public final TextView replyContentView;
    public final TextView replyTimeView;
    public final TextView usernameView;
    public final RelativeLayout userInfoLayout;

    private TopicReplyItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: the root at 0 and the reply button at 1 carry the click binding and are
        // the only views whose tags are cleared; slots 2 to 11 are found by resource id through
        // idToIndex.
        final Object[] bindings = mapBindings(bindingComponent, root, 12,
                includes, idToIndex);
        this.userIconView = (SimpleDraweeView) bindings[3];
        this.expertIconView = (ImageView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.beReplyLayout = (LinearLayout) bindings[8];
        this.beReplyContentView = (TextView) bindings[10];
        this.beReplyHintView = (TextView) bindings[9];
        this.fromView = (TextView) bindings[11];
        this.replyButton = (TextView) bindings[1];
        this.replyButton.setTag(null);
        this.replyContentView = (TextView) bindings[7];
        this.replyTimeView = (TextView) bindings[6];
        this.usernameView = (TextView) bindings[5];
        this.userInfoLayout = (RelativeLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Accepts id 16 only; the value must be a TopicReplyItemViewModel or the cast fails, and
        // any other id returns false without touching state.
        boolean variableSet = true;
        switch (variableId) {
            case 16 :
                setViewModel((TopicReplyItemViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(TopicReplyItemViewModel viewModel) {
        // Stored without change registration, so nothing inside the model is observed.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and cleared under the lock, so a setViewModel call arriving during the pass sets a
        // new bit for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TopicReplyItemViewModel viewModel = this.viewModel;
        android.view.View.OnClickListener viewModelCommand = null;

        // Mask 0x3 covers both bits, so either a new model or a full refresh rereads command().
        // With a null model the listener stays null and the two views lose their click listeners.
        if (((dirtyFlags & 0x3L) != 0) && (viewModel != null)) {
            // read viewModel.command()
            viewModelCommand = viewModel.command();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // One listener instance serves both views and receives whichever View was clicked.
            this.rootLayout.setOnClickListener(viewModelCommand);
            this.replyButton.setOnClickListener(viewModelCommand);
        }
    }

    public static TopicReplyItemBinding bind(View view, DataBindingComponent bindingComponent) {
        Object objTag = view.getTag();
        // A null or different tag throws before construction.
        if (!"layout/item_topic_reply_0".equals(objTag)) {
            throw new RuntimeException("view tag isn't correct on view:" + objTag);
        }
        TopicReplyItemBinding binding = new TopicReplyItemBinding(bindingComponent, view);
        return binding;
    }
}
