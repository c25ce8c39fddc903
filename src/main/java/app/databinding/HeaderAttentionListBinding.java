/*
 * Gives typed fields for the views of the header_attention_list_view layout and keeps its included
 * search bar binding in step with it. A static inflate or bind call checks the root's layout tag.
 * The private constructor then maps the view tree into six slots, fills the fields and marks
 * everything dirty. The layout binds no expressions, so a rebind only clears the dirty flag and
 * runs the search bar's pending bindings. invalidateAll and hasPendingBindings likewise reach
 * through to that child.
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
 * The header of a user list: search bar, service accounts and entries.
 */
public final class HeaderAttentionListBinding extends ViewDataBinding {
    /**
     * Says the root (slot 0) contains an im_user_search_bar include whose binding lands in slot 1
     * of the six-slot array.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 2 to 5, which the constructor casts into the public fields.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImUserSearchBarBinding searchLayout;
    public final android.widget.RelativeLayout lyServiceNumber;
    public final android.widget.TextView serviceNumberTitle;
    public final android.widget.RelativeLayout firstEntry;
    public final android.widget.RelativeLayout secondEntry;
    /**
     * Starts with every bit set, so the binding counts as pending; the constructor's invalidateAll
     * then narrows it to bit 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"im_user_search_bar"}, new int[] {1}, new int[] {R.layout.im_user_search_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ly_service_number, 2);
        sViewsWithIds.put(R.id.service_number_title, 3);
        sViewsWithIds.put(R.id.first_entry, 4);
        sViewsWithIds.put(R.id.second_entry, 5);
    }

    private HeaderAttentionListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.searchLayout = (ImUserSearchBarBinding) bindings[1];
        // Attaches the search bar binding as a child of this binding.
        setContainedBinding(this.searchLayout);
        this.lyServiceNumber = (android.widget.RelativeLayout) bindings[2];
        this.serviceNumberTitle = (android.widget.TextView) bindings[3];
        this.firstEntry = (android.widget.RelativeLayout) bindings[4];
        this.secondEntry = (android.widget.RelativeLayout) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Must stay after the field assignments, because invalidateAll dereferences searchLayout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Invalidating the child as well makes the next pass redo the search bar, not only this
        // level.
        searchLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags are checked under the lock first; the child is asked
        // afterwards, outside it.
        if (searchLayout.hasPendingBindings()) {
            return true;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // The only bind work: the search bar's pending bindings run as part of this pass.
        executeBindingsOn(searchLayout);
    }

    public static HeaderAttentionListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.header_attention_list_view, root, attachToRoot);
    }

    public static HeaderAttentionListBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.header_attention_list_view, null, false));
    }

    public static HeaderAttentionListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HeaderAttentionListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The marker tag shows the view came from this layout; any other tag, null included, fails
        // equals and throws.
        if ("layout/header_attention_list_view_0".equals(view.getTag())) {
            return new HeaderAttentionListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
