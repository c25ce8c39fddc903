/*
 * Gives typed access to the topic-list screen's default view, list and title bar, resolved in one
 * pass over the inflated tree. bind checks the root's tag before the constructor runs. A single
 * dirty flag tracks whether a rebind is pending: invalidateAll sets it and executeBindings clears
 * it. The binding accepts no variables.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import cn.com.cyroza.meixin.R;
import com.mx.widget.GCommonDefaultView;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

/**
 * Binding for layout activity_mine_topic_list; it gives typed access to the views found by id.
 */
public final class MineTopicListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a slot after the root. R.id.default_view, R.id.list_view and
     * R.id.title_bar take slots 1 to 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final GCommonDefaultView defaultView;
    public final XListView listView;
    public final GCommonTitleBar titleBar;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.default_view, 1);
        sViewsWithIds.put(R.id.list_view, 2);
        sViewsWithIds.put(R.id.title_bar, 3);
    }

    private MineTopicListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // An array size of 4 covers the root plus three ids, so bindings[2] becomes listView.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.defaultView = (GCommonDefaultView) bindings[1];
        this.listView = (XListView) bindings[2];
        this.titleBar = (GCommonTitleBar) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the instance lock because a long is not written atomically without
            // one.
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static MineTopicListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view other than this layout's tagged root, including one with a null tag, throws
        // before construction.
        if (!"layout/activity_mine_topic_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineTopicListBinding(bindingComponent, view);
    }
}
