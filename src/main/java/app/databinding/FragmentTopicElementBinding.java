/*
 * Binds the topic element list layout, whose error area holds an included net-error layout with
 * its own binding. mapBindings fills twelve slots: 0 is the root, 1 to 10 come from the view-id
 * table, and 11 is the included binding. The constructor casts each slot into a public field. A
 * rebind only resets the dirty flag and then pushes the pass into the included binding, so both
 * stay in step.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * List page of the topic element picker, with its empty, error and open-shop prompts.
 */
public final class FragmentTopicElementBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final org.cyroza.widget.xlistview.XListView listView;
    public final android.widget.LinearLayout emptyLayout;
    public final android.widget.LinearLayout emptyView;
    public final android.widget.FrameLayout errorLayout;
    public final android.widget.LinearLayout myShopLayout;
    public final android.widget.Button myShopButton;
    public final android.widget.LinearLayout setUpShopLayout;
    public final android.widget.Button setUpShopButton;
    public final android.widget.LinearLayout rejectedLayout;
    public final android.widget.LinearLayout reviewingLayout;
    public final IncludeTopicElementNetErrorBinding netErrorInclude;
    private long dirtyFlags = -1L;

    static {
        // The include is declared on slot 4, the error FrameLayout, and its binding lands in slot
        // 11, inflated from the named layout. The name, slot and layout id arrays are parallel, so
        // they must change together and stay the same length.
        sIncludes = new IncludedLayouts(12);
        sIncludes.setIncludes(4, new String[]{"include_topic_element_net_error"}, new int[]{11}, new int[]{R.layout.include_topic_element_net_error});
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array. The constructor's casts
        // read those same slots, so renumbering one side alone gives a wrong-type cast.
        sViewsWithIds.put(R.id.list_view, 1);
        sViewsWithIds.put(R.id.empty_layout, 2);
        sViewsWithIds.put(R.id.empty_view, 3);
        sViewsWithIds.put(R.id.error_layout, 4);
        sViewsWithIds.put(R.id.my_shop_layout, 5);
        sViewsWithIds.put(R.id.my_shop_button, 6);
        sViewsWithIds.put(R.id.set_up_shop_layout, 7);
        sViewsWithIds.put(R.id.set_up_shop_button, 8);
        sViewsWithIds.put(R.id.rejected_layout, 9);
        sViewsWithIds.put(R.id.reviewing_layout, 10);
    }

    private FragmentTopicElementBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count must cover the highest slot, 11; a smaller count would leave the include out
        // of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.listView = (org.cyroza.widget.xlistview.XListView) bindings[1];
        this.emptyLayout = (android.widget.LinearLayout) bindings[2];
        this.emptyView = (android.widget.LinearLayout) bindings[3];
        this.errorLayout = (android.widget.FrameLayout) bindings[4];
        this.myShopLayout = (android.widget.LinearLayout) bindings[5];
        this.myShopButton = (android.widget.Button) bindings[6];
        this.setUpShopLayout = (android.widget.LinearLayout) bindings[7];
        this.setUpShopButton = (android.widget.Button) bindings[8];
        this.rejectedLayout = (android.widget.LinearLayout) bindings[9];
        this.reviewingLayout = (android.widget.LinearLayout) bindings[10];
        this.netErrorInclude = (IncludeTopicElementNetErrorBinding) bindings[11];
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the included layout's pending bindings in the same pass, so calling
        // executePendingBindings on this binding also settles the net-error part.
        executeBindingsOn(netErrorInclude);
    }

    public static FragmentTopicElementBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_topic_element_0".equals(view.getTag())) {
            return new FragmentTopicElementBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
