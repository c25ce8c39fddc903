/*
 * Finds the seventeen views of the group info header by id and exposes each as a public final
 * field, so callers fill and wire them directly. It has no variables and no expressions:
 * setVariable declines every id, onFieldChange never reports a change, and executeBindings only
 * resets the dirty flags. The constructor maps the views once, then marks the binding dirty, and
 * the pass that follows changes nothing on screen. bind is the way in and insists on the layout's
 * own root tag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Group info header: background, avatar, name, creator, counts, category, introduction and join.
 */
public final class IncludeCircleInfoBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView backgroundImage;
    public final android.view.View backgroundMask;
    public final com.facebook.drawee.view.SimpleDraweeView avatarImage;
    public final android.widget.LinearLayout groupInfoLayout;
    public final android.widget.TextView groupNameText;
    public final android.widget.TextView creatorText;
    public final android.widget.TextView memberCountText;
    public final android.widget.TextView topicCountText;
    public final android.widget.TextView categoryText;
    public final android.widget.LinearLayout introductionLayout;
    public final android.widget.TextView introductionText;
    public final android.widget.TextView memberStatusView;
    public final android.widget.Button joinButton;
    public final android.widget.ProgressBar refreshProgress;
    public final android.widget.LinearLayout inviteLayout;
    public final android.widget.LinearLayout inviteFriendLayout;
    public final android.widget.ImageView deleteInviteButton;
    /**
     * Begins as all ones, so a pending pass is reported before the first executeBindings; every
     * later access holds this binding's lock.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 17 of the bindings array, with slot 0 being the root. Several
        // fields are named differently from their ids, such as btn_add_circle feeding joinButton,
        // so match by slot number when changing the layout.
        sViewsWithIds.put(R.id.background_image, 1);
        sViewsWithIds.put(R.id.background_mask, 2);
        sViewsWithIds.put(R.id.avatar_image, 3);
        sViewsWithIds.put(R.id.group_info_layout, 4);
        sViewsWithIds.put(R.id.group_name_text, 5);
        sViewsWithIds.put(R.id.tv_circle_creator, 6);
        sViewsWithIds.put(R.id.member_count_text, 7);
        sViewsWithIds.put(R.id.topic_count_text, 8);
        sViewsWithIds.put(R.id.tv_circle_category, 9);
        sViewsWithIds.put(R.id.introduction_layout, 10);
        sViewsWithIds.put(R.id.introduction_text, 11);
        sViewsWithIds.put(R.id.member_status_view, 12);
        sViewsWithIds.put(R.id.btn_add_circle, 13);
        sViewsWithIds.put(R.id.refresh_progress, 14);
        sViewsWithIds.put(R.id.invite_layout, 15);
        sViewsWithIds.put(R.id.rl_circle_page_invite_friend, 16);
        sViewsWithIds.put(R.id.iv_circle_page_delete_invite_layout, 17);
    }

    private IncludeCircleInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 18 is one slot for the root plus seventeen ids; the casts below pick each view out of
        // its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.backgroundImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.backgroundMask = (android.view.View) bindings[2];
        this.avatarImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        this.groupInfoLayout = (android.widget.LinearLayout) bindings[4];
        this.groupNameText = (android.widget.TextView) bindings[5];
        this.creatorText = (android.widget.TextView) bindings[6];
        this.memberCountText = (android.widget.TextView) bindings[7];
        this.topicCountText = (android.widget.TextView) bindings[8];
        this.categoryText = (android.widget.TextView) bindings[9];
        this.introductionLayout = (android.widget.LinearLayout) bindings[10];
        this.introductionText = (android.widget.TextView) bindings[11];
        this.memberStatusView = (android.widget.TextView) bindings[12];
        this.joinButton = (android.widget.Button) bindings[13];
        this.refreshProgress = (android.widget.ProgressBar) bindings[14];
        this.inviteLayout = (android.widget.LinearLayout) bindings[15];
        this.inviteFriendLayout = (android.widget.LinearLayout) bindings[16];
        this.deleteInviteButton = (android.widget.ImageView) bindings[17];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules a pass so hasPendingBindings and the rebind
        // cycle behave as for any binding, though the pass itself only clears the bit.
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
        // With no layout variables, every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Clearing the flags is the whole pass; hasPendingBindings returns false afterwards.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static IncludeCircleInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag equals this layout's tag string; anything else, including
        // an untagged view, throws a RuntimeException that includes the tag seen.
        if ("layout/include_circle_info_0".equals(view.getTag())) {
            return new IncludeCircleInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
