/*
 * Binds the views of the movie order page so callers can reach its empty-state button, its
 * empty-state panel and its order list through typed fields. bind checks the root's layout tag and
 * only then runs the constructor, which maps the tagged root and the id-listed views into fields
 * and queues a first rebind. The layout binds no variables, so executeBindings only clears the
 * dirty flag. hasPendingBindings therefore reports true from construction until that first pass
 * runs.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import cn.com.cyroza.meixin.R;
import org.cyroza.widget.xlistview.XListView;

/**
 * Binding for layout fragment_my_movie_order; it gives typed access to the views found by id.
 */
public final class FragmentMyMovieOrderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * ids start at 1, and the array size of 4 passed below is one more than the highest slot.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button emptyButton;
    public final LinearLayout emptyView;
    public final XListView orderListView;
    /**
     * Starts with every bit set (-1); invalidateAll in the constructor narrows it to 0x1, the
     * single bit this layout uses.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.empty_button, 1);
        sViewsWithIds.put(R.id.empty_view, 2);
        sViewsWithIds.put(R.id.order_list_view, 3);
    }

    private FragmentMyMovieOrderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.emptyButton = (Button) bindings[1];
        this.emptyView = (LinearLayout) bindings[2];
        this.orderListView = (XListView) bindings[3];
        ((View) bindings[0]).setTag(null);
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static FragmentMyMovieOrderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's tag is accepted; any other tag, including null,
        // throws with the tag it found in the message.
        if (!"layout/fragment_my_movie_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMyMovieOrderBinding(bindingComponent, view);
    }
}
