/*
 * Binds the emotion panel layout and exposes six views found by id: two emoticon TextViews, the
 * container, the ViewPager, the indicator FrameLayout and the RadioGroup of tabs. The static id
 * table gives each id a slot from 1 to 6, mapBindings fills a seven-slot array, and the
 * constructor casts each slot to its field. No variable or observed field is bound. invalidateAll
 * sets the single dirty bit, and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Emotion panel of the publish page: switch buttons, pager of emotion pages, tabs and page dots.
 */
public final class LayoutTopicFaceBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.TextView emoticonsNormalView;
    public final android.widget.TextView emoticonsCheckedView;
    public final android.widget.LinearLayout faceContainer;
    public final android.support.v4.view.ViewPager facePager;
    public final android.widget.FrameLayout pointIndicatorLayout;
    public final android.widget.RadioGroup faceTabGroup;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // A field's index in the constructor must match the slot given here, or it receives the
        // wrong view.
        sViewsWithIds.put(R.id.iv_emoticons_normal, 1);
        sViewsWithIds.put(R.id.iv_emoticons_checked, 2);
        sViewsWithIds.put(R.id.face_container, 3);
        sViewsWithIds.put(R.id.face_pager, 4);
        sViewsWithIds.put(R.id.point_indicator_layout, 5);
        sViewsWithIds.put(R.id.face_tab_group, 6);
    }

    private LayoutTopicFaceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 and the six id views at 1 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.emoticonsNormalView = (android.widget.TextView) bindings[1];
        this.emoticonsCheckedView = (android.widget.TextView) bindings[2];
        this.faceContainer = (android.widget.LinearLayout) bindings[3];
        // The cast is to the support-library ViewPager, so face_pager must be that class in the
        // layout or construction fails.
        this.facePager = (android.support.v4.view.ViewPager) bindings[4];
        this.pointIndicatorLayout = (android.widget.FrameLayout) bindings[5];
        this.faceTabGroup = (android.widget.RadioGroup) bindings[6];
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
            // Nonzero after invalidateAll until executeBindings runs.
            return dirtyFlags != 0;
        }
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
            dirtyFlags = this.dirtyFlags;
            // Read and reset happen under one lock. An invalidateAll from another thread either
            // lands before and is consumed here, or lands after and leaves the binding pending.
            this.dirtyFlags = 0;
        }
    }

    public static LayoutTopicFaceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout; a null or other tag throws.
        if ("layout/layout_topic_face_0".equals(view.getTag())) {
            return new LayoutTopicFaceBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
