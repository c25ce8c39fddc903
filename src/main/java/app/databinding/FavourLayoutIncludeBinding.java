/*
 * Connects the like block of a topic item to a TopicFavoritesItemViewModel held in one field.
 * setViewModel, also reachable by setVariable with id 16, stores the model, sets bit 0x1, notifies
 * property 16 and schedules a rebind. The model is never registered for observation, so changes
 * inside it do not rebind; only a new setViewModel or invalidateAll does. executeBindings touches
 * only click listeners. The avatars, expert flags, time text and empty view are exposed as fields
 * but never written here.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mx.elnedex.legacy.viewmodel.TopicFavoritesItemViewModel;

import cn.com.cyroza.meixin.R;

/**
 * Binding for the like block of a topic item: the author row, the like button with its count, and
 * six liker avatars (each in its own frame with an expert flag). The author row and the like button
 * take their click listener from the view model's commend().
 */
public final class FavourLayoutIncludeBinding extends ViewDataBinding {
    /**
     * No bound layouts are nested, so nothing is included.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout userInfoLayout;
    public final SimpleDraweeView faceImage;
    public final TextView nicknameText;
    public final ImageView headerExpertFlag;
    public final TextView timeText;
    public final LinearLayout likeBackground;
    public final ImageView likeIcon;
    public final TextView likeCountText;
    public final TextView emptyFavourView;
    public final LinearLayout avatarContainer;
    public final SimpleDraweeView avatar1;
    public final ImageView expertFlag1;
    public final SimpleDraweeView avatar2;
    public final ImageView expertFlag2;
    public final SimpleDraweeView avatar3;
    public final ImageView expertFlag3;
    public final SimpleDraweeView avatar4;
    public final ImageView expertFlag4;
    public final SimpleDraweeView avatar5;
    public final ImageView expertFlag5;
    public final SimpleDraweeView avatar6;
    public final ImageView expertFlag6;
    private TopicFavoritesItemViewModel viewModel;
    /**
     * Bits: 1 view model, 2 everything.
     */
    private long dirtyFlags = -1L;

    static {
        // Twenty-two ids map to slots 1 to 22. Slot 0 is the root, which is why mapBindings is
        // asked for 23 slots.
        sViewsWithIds.put(R.id.ll_favour_user_info, 1);
        sViewsWithIds.put(R.id.iv_favour_face, 2);
        sViewsWithIds.put(R.id.tv_favour_nickname, 3);
        sViewsWithIds.put(R.id.iv_favour_header_expert, 4);
        sViewsWithIds.put(R.id.tv_favour_time, 5);
        sViewsWithIds.put(R.id.ll_favour_like_bg, 6);
        sViewsWithIds.put(R.id.iv_favour_like, 7);
        sViewsWithIds.put(R.id.tv_favour_like_count, 8);
        sViewsWithIds.put(R.id.tv_favour_empty, 9);
        sViewsWithIds.put(R.id.ll_favour_avatars, 10);
        sViewsWithIds.put(R.id.iv_favour_avatar_1, 11);
        sViewsWithIds.put(R.id.iv_favour_expert_1, 12);
        sViewsWithIds.put(R.id.iv_favour_avatar_2, 13);
        sViewsWithIds.put(R.id.iv_favour_expert_2, 14);
        sViewsWithIds.put(R.id.iv_favour_avatar_3, 15);
        sViewsWithIds.put(R.id.iv_favour_expert_3, 16);
        sViewsWithIds.put(R.id.iv_favour_avatar_4, 17);
        sViewsWithIds.put(R.id.iv_favour_expert_4, 18);
        sViewsWithIds.put(R.id.iv_favour_avatar_5, 19);
        sViewsWithIds.put(R.id.iv_favour_expert_5, 20);
        sViewsWithIds.put(R.id.iv_favour_avatar_6, 21);
        sViewsWithIds.put(R.id.iv_favour_expert_6, 22);
    }

    private FavourLayoutIncludeBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots: the view model is stored but never passed to updateRegistration.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.userInfoLayout = (LinearLayout) bindings[1];
        this.faceImage = (SimpleDraweeView) bindings[2];
        this.nicknameText = (TextView) bindings[3];
        this.headerExpertFlag = (ImageView) bindings[4];
        this.timeText = (TextView) bindings[5];
        this.likeBackground = (LinearLayout) bindings[6];
        this.likeIcon = (ImageView) bindings[7];
        this.likeCountText = (TextView) bindings[8];
        this.emptyFavourView = (TextView) bindings[9];
        this.avatarContainer = (LinearLayout) bindings[10];
        this.avatar1 = (SimpleDraweeView) bindings[11];
        this.expertFlag1 = (ImageView) bindings[12];
        this.avatar2 = (SimpleDraweeView) bindings[13];
        this.expertFlag2 = (ImageView) bindings[14];
        this.avatar3 = (SimpleDraweeView) bindings[15];
        this.expertFlag3 = (ImageView) bindings[16];
        this.avatar4 = (SimpleDraweeView) bindings[17];
        this.expertFlag4 = (ImageView) bindings[18];
        this.avatar5 = (SimpleDraweeView) bindings[19];
        this.expertFlag5 = (ImageView) bindings[20];
        this.avatar6 = (SimpleDraweeView) bindings[21];
        this.expertFlag6 = (ImageView) bindings[22];
        // The root's layout tag is already null, so bind on this view fails from now on;
        // setRootTag links the binding to the root instead.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit. Together with 0x1 from setViewModel it forms the 0x3
            // mask that executeBindings tests.
            dirtyFlags = 0x2L;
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
        // Id 16 is the only variable accepted. A value of another type fails the cast with a
        // ClassCastException.
        if (variableId == 16) {
            setViewModel((TopicFavoritesItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(TopicFavoritesItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Callbacks registered on this binding hear of property 16 before the rebind is scheduled.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public TopicFavoritesItemViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables, no field change can arrive, and false leaves the dirty
        // bits untouched.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a setViewModel that runs during this pass
            // sets its bit on the cleared field and gets its own later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TopicFavoritesItemViewModel viewModel = this.viewModel;
        View.OnClickListener commend = null;
        // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 is 2, so the branch runs.
        // After setViewModel on a clean binding they are 0x1, with the same result.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                commend = viewModel.commend();
            }
            // With a null view model commend stays null, which removes any listener an earlier
            // pass set on these six views.
            userInfoLayout.setOnClickListener(commend);
            faceImage.setOnClickListener(commend);
            nicknameText.setOnClickListener(commend);
            likeBackground.setOnClickListener(commend);
            likeIcon.setOnClickListener(commend);
            likeCountText.setOnClickListener(commend);
        }
    }

    public static FavourLayoutIncludeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only views carrying this include layout's _0 tag are accepted; a wrong or already
        // cleared tag throws.
        if ("layout/include_topic_detail_favour_layout_mvvm_0".equals(view.getTag())) {
            return new FavourLayoutIncludeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
