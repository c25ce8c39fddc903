/*
 * Exposes the twelve views of a profile header layout as typed fields so screen code can fill them
 * directly. These are the background and head images, a loading spinner, the names, the gender and
 * expert icons, four count labels and a label container. Views are located by id through the
 * static id-to-slot table. No data-binding expressions exist, so setVariable and onFieldChange
 * always return false and executeBindings only clears the dirty flags. Instances come from
 * inflate, or from bind, which rejects a root lacking the expected layout tag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import cn.com.cyroza.meixin.R;

/**
 * Binding for layout include_minehomepage_header; it gives typed access to the views found by id.
 */
public final class IncludeMinehomepageHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits stay set until the constructor calls invalidateAll, which narrows the word to 0x1.
     */
    private long mDirtyFlags = -1;
    private final android.widget.RelativeLayout mboundView0;
    public final com.facebook.drawee.view.SimpleDraweeView background;
    public final com.facebook.drawee.view.SimpleDraweeView headImage;
    public final android.widget.ProgressBar loadingView;
    public final android.widget.TextView nickname;
    public final android.widget.TextView remarkName;
    public final android.widget.ImageView genderIcon;
    public final android.widget.ImageView expertIcon;
    public final android.widget.TextView topicCount;
    public final android.widget.TextView groupCount;
    public final android.widget.TextView followNum;
    public final android.widget.TextView fansNum;
    public final org.cyroza.widget.UserInfoLabelLayout labelLayout;

    static {
        // Slot numbers must match the bindings indices read in the constructor. Slot 0 is reserved
        // for the root, so ids start at 1 and the array size passed to mapBindings is 13.
        sViewsWithIds.put(R.id.iv_user_background, 1);
        sViewsWithIds.put(R.id.head_image, 2);
        sViewsWithIds.put(R.id.loading_view, 3);
        sViewsWithIds.put(R.id.nickname, 4);
        sViewsWithIds.put(R.id.remark_name, 5);
        sViewsWithIds.put(R.id.gender_icon, 6);
        sViewsWithIds.put(R.id.expert_icon, 7);
        sViewsWithIds.put(R.id.topic_count, 8);
        sViewsWithIds.put(R.id.group_count, 9);
        // The follow and fans count views use ids that differ from their field names, so look them
        // up by these ids when tracing them in layouts.
        sViewsWithIds.put(R.id.tv_user_follow_num, 10);
        sViewsWithIds.put(R.id.tv_user_fans_num, 11);
        sViewsWithIds.put(R.id.label_layout, 12);
    }

    private IncludeMinehomepageHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the root's view tree and places each view whose id appears in
        // sViewsWithIds at its mapped index. An id absent from the layout leaves its slot null,
        // and the matching field then stays null.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that bind compared against.
        this.mboundView0.setTag(null);
        this.background = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.headImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.loadingView = (android.widget.ProgressBar) bindings[3];
        this.nickname = (android.widget.TextView) bindings[4];
        this.remarkName = (android.widget.TextView) bindings[5];
        this.genderIcon = (android.widget.ImageView) bindings[6];
        this.expertIcon = (android.widget.ImageView) bindings[7];
        this.topicCount = (android.widget.TextView) bindings[8];
        this.groupCount = (android.widget.TextView) bindings[9];
        this.followNum = (android.widget.TextView) bindings[10];
        this.fansNum = (android.widget.TextView) bindings[11];
        this.labelLayout = (org.cyroza.widget.UserInfoLabelLayout) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Inflates include_minehomepage_header and returns its binding. With attachToRoot false, the
     * parent only supplies layout parameters.
     */
    public static IncludeMinehomepageHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return android.databinding.DataBindingUtil.<IncludeMinehomepageHeaderBinding>inflate(inflater, R.layout.include_minehomepage_header, root, attachToRoot);
    }

    public static IncludeMinehomepageHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, causes a RuntimeException naming the tag found.
        if (!"layout/include_minehomepage_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeMinehomepageHeaderBinding(bindingComponent, view);
    }
}
