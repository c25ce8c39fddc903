/*
 * Gives the IM search screen typed handles to its title row, search field, delete icon, search and
 * cancel texts, tab indicator and pager. There are four ways in: two inflate methods and two bind
 * methods, and every one ends in the two-argument bind, which checks the root's tag before
 * construction. The constructor has the library walk the view tree once using a seven-entry id
 * table and then casts the slots into fields. A locked dirty flag tracks pending rebinds, and
 * executeBindings only clears it because the layout binds no expressions.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;

/**
 * The IM search screen: search field and the tabs of results.
 */
public final class ActivityImsearchBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Slots 1 to 7 come from ids; slot 0 is the root, so the array needs 8 entries.
     */
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.LinearLayout layoutTitle;
    public final android.widget.EditText editSearch;
    public final android.widget.ImageView imgDel;
    public final android.widget.TextView tvSearch;
    public final android.widget.TextView tvCancel;
    public final org.cyroza.widget.ViewPagerIndicator indicator;
    public final android.support.v4.view.ViewPager viewPager;
    /**
     * Starts with every bit set and is set to 1 by the constructor's call to invalidateAll.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_title, 1);
        sViewsWithIds.put(R.id.edit_search, 2);
        sViewsWithIds.put(R.id.iv_imsearch_del, 3);
        sViewsWithIds.put(R.id.tv_im_search, 4);
        sViewsWithIds.put(R.id.tv_imsearch_cancel, 5);
        sViewsWithIds.put(R.id.indicator, 6);
        sViewsWithIds.put(R.id.view_pager, 7);
    }

    private ActivityImsearchBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observable fields are registered, so onFieldChange never has a change to
        // report.
        super(bindingComponent, root, 0);
        // The size 8 is the highest slot, 7, plus one; the table and this count must stay in step.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.layoutTitle = (android.widget.LinearLayout) bindings[1];
        this.editSearch = (android.widget.EditText) bindings[2];
        // The delete icon is the view with id iv_imsearch_del, exposed as imgDel.
        this.imgDel = (android.widget.ImageView) bindings[3];
        this.tvSearch = (android.widget.TextView) bindings[4];
        this.tvCancel = (android.widget.TextView) bindings[5];
        this.indicator = (org.cyroza.widget.ViewPagerIndicator) bindings[6];
        // The ViewPager comes from the support library, so the layout must declare that same class
        // or this cast fails.
        this.viewPager = (android.support.v4.view.ViewPager) bindings[7];
        ((View) bindings[0]).setTag(null);
        // The root's tag was cleared just above; the binding is now stored there in its place.
        setRootTag(root);
        // The new binding starts with a pending rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Runs outside the lock; the rebind it schedules ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock shared with the two writers.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout binds no expressions, so no variable is taken by id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to apply, so resetting the flag is the whole rebind.
            dirtyFlags = 0;
        }
    }

    public static ActivityImsearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the library's inflate, which matches the root tag to this layout and builds the
        // binding.
        return DataBindingUtil.inflate(inflater, R.layout.activity_imsearch, root, attachToRoot);
    }

    public static ActivityImsearchBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, then binds the new root using the default
        // component.
        return bind(inflater.inflate(R.layout.activity_imsearch, null, false));
    }

    public static ActivityImsearchBinding bind(View view) {
        // Uses the library's default component, so views bound this way and through inflate get
        // the same kind of component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityImsearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not exactly this layout's tag, including a null tag, is rejected by
        // throwing.
        if ("layout/activity_imsearch_0".equals(view.getTag())) {
            return new ActivityImsearchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
