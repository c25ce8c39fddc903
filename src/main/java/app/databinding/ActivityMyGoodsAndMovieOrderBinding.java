/*
 * Holds typed references to a title bar and two tabs, goods and movie, each made of a container,
 * an indicator view and a label. The layout binds no expressions. invalidateAll only marks a pass
 * as pending, and executeBindings only clears that mark. bind builds a binding only for a root
 * view tagged for this layout.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.cyroza.meixin.R;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Binding for layout activity_my_goods_and_movie_order; it gives typed access to the views found by id.
 */
public final class ActivityMyGoodsAndMovieOrderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the seven view ids to slots 1 to 7: goods tab parts at 1 to 3, movie tab parts at 4 to
     * 6 and the title bar at 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RelativeLayout goodsTab;
    /**
     * The indicators are typed as plain View, as the constructor casts them no further.
     */
    public final View goodsTabIndicator;
    public final TextView goodsTabText;
    public final RelativeLayout movieTab;
    public final View movieTabIndicator;
    public final TextView movieTabText;
    public final GCommonTitleBar titleBar;
    /**
     * Starts at -1 so the binding reads as dirty until the constructor's invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.ll_goods_and_movie_order_goods, 1);
        sViewsWithIds.put(R.id.goods_tab_indicator, 2);
        sViewsWithIds.put(R.id.goods_tab_text, 3);
        sViewsWithIds.put(R.id.ll_goods_and_movie_order_movie, 4);
        sViewsWithIds.put(R.id.movie_tab_indicator, 5);
        sViewsWithIds.put(R.id.movie_tab_text, 6);
        sViewsWithIds.put(R.id.title_bar, 7);
    }

    private ActivityMyGoodsAndMovieOrderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root at 0 plus the seven id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.goodsTab = (RelativeLayout) bindings[1];
        this.goodsTabIndicator = (View) bindings[2];
        this.goodsTabText = (TextView) bindings[3];
        this.movieTab = (RelativeLayout) bindings[4];
        this.movieTabIndicator = (View) bindings[5];
        this.movieTabText = (TextView) bindings[6];
        this.titleBar = (GCommonTitleBar) bindings[7];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Makes hasPendingBindings report true until the next executeBindings pass.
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
        // No variables exist in this layout, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so clearing the flag under the lock is the whole pass.
            mDirtyFlags = 0;
        }
    }

    public static ActivityMyGoodsAndMovieOrderBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with a different tag, or none, throws a RuntimeException that names the tag it
        // found.
        if (!"layout/activity_my_goods_and_movie_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyGoodsAndMovieOrderBinding(bindingComponent, view);
    }
}
