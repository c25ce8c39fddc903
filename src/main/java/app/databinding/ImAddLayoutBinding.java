/*
 * Gives typed access to the views of the activity_imadd_layout screen: a title bar, five text
 * items and an included scan section. inflate goes through DataBindingUtil, and bind checks the
 * root's layout tag before the constructor maps eight slots into the fields. No expressions are
 * bound, so a rebind only clears the flags and runs the scan include's pending bindings.
 * invalidateAll and hasPendingBindings cover that include too.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import cn.com.cyroza.meixin.R;

/**
 * Binding for layout activity_imadd_layout; it gives typed access to the views found by id.
 */
public final class ImAddLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    /**
     * The root LinearLayout from slot 0, kept so its marker tag can be cleared.
     */
    private final android.widget.LinearLayout mboundView0;
    public final IncludeImaddScanBinding scanInclude;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final android.widget.TextView searchItem;
    public final android.widget.TextView phoneContactItem;
    public final android.widget.TextView weiboContactItem;
    public final android.widget.TextView nearbyPersonItem;
    public final android.widget.TextView shakeItem;

    static {
        // Eight slots: the root in slot 0 and the include_imadd_scan binding in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"include_imadd_scan"}, new int[]{1}, new int[]{R.layout.include_imadd_scan});
        // Ids map to slots 2 to 7; field names differ from the ids, e.g. R.id.imadd_search becomes
        // searchItem.
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.imadd_search, 3);
        sViewsWithIds.put(R.id.imadd_phone_contact, 4);
        sViewsWithIds.put(R.id.imadd_weibo_contact, 5);
        sViewsWithIds.put(R.id.imadd_nearby_person, 6);
        sViewsWithIds.put(R.id.imadd_shake, 7);
    }

    private ImAddLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that bind checked; setRootTag later attaches this binding to the
        // root.
        this.mboundView0.setTag(null);
        this.scanInclude = (IncludeImaddScanBinding) bindings[1];
        // Attaches the scan binding as a child of this binding.
        setContainedBinding(this.scanInclude);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[2];
        this.searchItem = (android.widget.TextView) bindings[3];
        this.phoneContactItem = (android.widget.TextView) bindings[4];
        this.weiboContactItem = (android.widget.TextView) bindings[5];
        this.nearbyPersonItem = (android.widget.TextView) bindings[6];
        this.shakeItem = (android.widget.TextView) bindings[7];
        setRootTag(root);
        // Runs after every field is set, because invalidateAll calls scanInclude.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Marks the scan include dirty too, so the next pass rebuilds it as well.
        scanInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when either this binding or the scan include has some.
        if (scanInclude.hasPendingBindings()) {
            return true;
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
        // Flags are taken and cleared under the lock invalidateAll uses, so a later invalidation
        // is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The only bind work: the scan include's pending bindings run within this pass.
        executeBindingsOn(scanInclude);
    }

    public static ImAddLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return android.databinding.DataBindingUtil.<ImAddLayoutBinding>inflate(inflater, R.layout.activity_imadd_layout, root, attachToRoot);
    }

    public static ImAddLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A tag other than this layout's marker, null included, throws before any binding is
        // built.
        if (!"layout/activity_imadd_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ImAddLayoutBinding(bindingComponent, view);
    }
}
