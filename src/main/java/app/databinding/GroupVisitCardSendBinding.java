/*
 * Holds direct references to the views of a sent group visiting-card chat message row, so callers
 * can reach them without repeated lookups. The static bind entry point first checks that the root
 * view carries the expected layout tag. The private constructor then walks the view tree once via
 * mapBindings, casts each found view into a public final field and marks the binding dirty. No
 * variables or observable fields are bound, so the dirty flag only tracks whether a rebind is
 * pending, and executeBindings merely clears it.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class GroupVisitCardSendBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id in the layout to its slot in the array that mapBindings returns; slot 0 is
     * kept for the root, so the 15 ids here fill slots 1 to 15.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_timestamp, 1);
        sViewsWithIds.put(R.id.rl_message_container, 2);
        sViewsWithIds.put(R.id.rl_userhead, 3);
        sViewsWithIds.put(R.id.iv_avatar, 4);
        sViewsWithIds.put(R.id.iv_expert_flag, 5);
        sViewsWithIds.put(R.id.iv_seller_tag, 6);
        sViewsWithIds.put(R.id.ll_visitcard_container, 7);
        sViewsWithIds.put(R.id.iv_visitcard_avater, 8);
        sViewsWithIds.put(R.id.txt_title, 9);
        sViewsWithIds.put(R.id.txt_content, 10);
        sViewsWithIds.put(R.id.tv_fans_num, 11);
        sViewsWithIds.put(R.id.iv_fail_indicator, 12);
        sViewsWithIds.put(R.id.ll_loading, 13);
        sViewsWithIds.put(R.id.progressBar, 14);
        sViewsWithIds.put(R.id.tv_revoke, 15);
    }
    // views
    public final SimpleDraweeView avatar;
    public final ImageView expertFlag;
    public final ImageView failIndicator;
    public final LinearLayout loadingLayout;
    public final RelativeLayout messageContainer;
    public final ProgressBar progressBar;
    public final ImageView sellerTag;
    public final TextView timestampText;
    public final RelativeLayout userHeadLayout;
    public final TextView contentText;
    public final TextView fansNumText;
    public final SimpleDraweeView visitCardAvatar;
    public final LinearLayout visitCardContainer;
    public final TextView revokeText;
    public final TextView titleText;
    /**
     * Starts with every bit set so the binding counts as pending from creation; the constructor
     * then narrows it to 0x1 and executeBindings resets it to 0. Guarded by this object's monitor.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    private GroupVisitCardSendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 16 is the 15 mapped ids plus the root at slot 0. Each cast below assumes the
        // layout declares that view with that widget type; otherwise a ClassCastException ends
        // construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[4];
        this.expertFlag = (ImageView) bindings[5];
        this.failIndicator = (ImageView) bindings[12];
        this.loadingLayout = (LinearLayout) bindings[13];
        this.messageContainer = (RelativeLayout) bindings[2];
        this.progressBar = (ProgressBar) bindings[14];
        this.sellerTag = (ImageView) bindings[6];
        this.timestampText = (TextView) bindings[1];
        this.userHeadLayout = (RelativeLayout) bindings[3];
        this.contentText = (TextView) bindings[10];
        this.fansNumText = (TextView) bindings[11];
        this.visitCardAvatar = (SimpleDraweeView) bindings[8];
        this.visitCardContainer = (LinearLayout) bindings[7];
        this.revokeText = (TextView) bindings[15];
        this.titleText = (TextView) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag once bind has checked it, and setRootTag then links this
        // binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first rebind so the binding does not sit idle after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the same lock that hasPendingBindings reads it with, so a
        // rebind request from another thread is not missed.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared for this layout, so every id falls through and false tells the
        // caller the variable was not taken.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields were passed to the super constructor, so there is nothing to
        // react to and no change triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the pending flag is cleared; no view is written here, so all content must be set by
        // the code holding the public view fields.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static GroupVisitCardSendBinding bind(View view, DataBindingComponent bindingComponent) {

        // A null or different tag fails the equals check and raises a RuntimeException naming the
        // tag found, before any view is cast.
        if (!"layout/custom_im_message_group_visiting_card_send_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GroupVisitCardSendBinding(bindingComponent, view);
    }
}
