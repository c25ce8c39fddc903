/*
 * Binds the topic-publishing layout. Twelve id-tagged views become public fields, and an included
 * layout_topic_face layout is exposed as its own LayoutTopicFaceBinding. The include is declared
 * in the static IncludedLayouts table, so mapBindings creates the child binding while it walks the
 * tree. The parent keeps its own dirty flag, and each executeBindings clears that flag and then
 * runs the child's pending bindings. There are no variables or bound expressions of its own.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Publish a topic: theme, content, attached elements, emotion panel.
 */
public final class ActivityStartTopicNewBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final org.cyroza.widget.CustomLoginLinearLayout sizeChangeLayout;
    public final android.widget.ScrollView scrollView;
    public final android.widget.EditText etTheme;
    public final android.widget.EditText etContent;
    public final android.widget.ListView topicList;
    public final android.widget.TextView topicCountView;
    public final android.widget.LinearLayout selectGroupView;
    public final android.widget.TextView groupNameView;
    public final android.widget.TextView addPicView;
    public final android.widget.TextView addProductView;
    public final android.widget.TextView addShopView;
    public final LayoutTopicFaceBinding faceBinding;
    private long dirtyFlags = -1L;

    static {
        // The include table is sized 14 to match the bindings array, so the included binding can
        // take slot 13.
        sIncludes = new IncludedLayouts(14);
        // Inside the view at index 2, the include tagged layout_topic_face is bound with
        // R.layout.layout_topic_face, and its binding is stored at slot 13. sViewsWithIds stops at
        // 12, so the two tables never claim the same slot.
        sIncludes.setIncludes(2, new String[]{"layout_topic_face"}, new int[]{13}, new int[]{R.layout.layout_topic_face});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.size_change_layout, 2);
        sViewsWithIds.put(R.id.scroll_view, 3);
        sViewsWithIds.put(R.id.et_input_topic_theme, 4);
        sViewsWithIds.put(R.id.et_input_topic_content, 5);
        sViewsWithIds.put(R.id.topic_list, 6);
        sViewsWithIds.put(R.id.topic_count_view, 7);
        sViewsWithIds.put(R.id.rl_select_group, 8);
        sViewsWithIds.put(R.id.group_name_view, 9);
        sViewsWithIds.put(R.id.rl_add_pic, 10);
        sViewsWithIds.put(R.id.rl_add_product, 11);
        sViewsWithIds.put(R.id.rl_add_shop, 12);
    }

    private ActivityStartTopicNewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 14 slots: the root, twelve id views at 1 to 12, and the included binding at 13.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.sizeChangeLayout = (org.cyroza.widget.CustomLoginLinearLayout) bindings[2];
        this.scrollView = (android.widget.ScrollView) bindings[3];
        this.etTheme = (android.widget.EditText) bindings[4];
        this.etContent = (android.widget.EditText) bindings[5];
        this.topicList = (android.widget.ListView) bindings[6];
        this.topicCountView = (android.widget.TextView) bindings[7];
        this.selectGroupView = (android.widget.LinearLayout) bindings[8];
        this.groupNameView = (android.widget.TextView) bindings[9];
        this.addPicView = (android.widget.TextView) bindings[10];
        this.addProductView = (android.widget.TextView) bindings[11];
        this.addShopView = (android.widget.TextView) bindings[12];
        // Slot 13 holds a binding object rather than a View, so it is cast to
        // LayoutTopicFaceBinding.
        this.faceBinding = (LayoutTopicFaceBinding) bindings[13];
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
            // Copied and cleared under the lock; the copy is not read afterwards because no
            // expression depends on it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the face binding's pending bindings in the same pass, so the parent and the
        // included views are brought up to date together.
        executeBindingsOn(faceBinding);
    }

    public static ActivityStartTopicNewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root with this layout's tag is accepted; any other root throws before the include
        // slot is cast.
        if ("layout/activity_start_topic_new_0".equals(view.getTag())) {
            return new ActivityStartTopicNewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
