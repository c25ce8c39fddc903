/*
 * Binds the essence topic row layout and exposes its R.id.topic_name view as topicName. A binding
 * can be made three ways. inflate(inflater, root, attach) lets DataBindingUtil inflate and bind.
 * The one-argument inflate inflates detached and calls bind. bind checks the root's tag before the
 * constructor maps the views. The constructor ends with invalidateAll, which sets the dirty flag
 * and requests a rebind; executeBindings only clears it, because nothing is bound from data.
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
 * One essence topic line of the circle home page.
 */
public final class LayoutCircleHomepageEssenecTopicBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.TextView topicName;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts this id in slot 1 of the bindings array; slot 0 is always the root.
        sViewsWithIds.put(R.id.topic_name, 1);
    }

    private LayoutCircleHomepageEssenecTopicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2 covers the root at index 0 and topicName at index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // Read from the slot set in the static block; the cast fails if the layout gives
        // topic_name to a view that is not a TextView.
        this.topicName = (android.widget.TextView) bindings[1];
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
            // Nonzero between invalidateAll and the next executeBindings.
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
        // No observable fields are bound, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static LayoutCircleHomepageEssenecTopicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates the layout and returns the binding made for it, adding the view
        // to root only when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.layout_circle_homepage_essenec_topic, root, attachToRoot);
    }

    public static LayoutCircleHomepageEssenecTopicBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so no parent layout params are applied, then bound with the
        // default component through bind(View).
        return bind(inflater.inflate(R.layout.layout_circle_homepage_essenec_topic, null, false));
    }

    public static LayoutCircleHomepageEssenecTopicBinding bind(View view) {
        // Uses whatever component DataBindingUtil holds as its default.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutCircleHomepageEssenecTopicBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this exact layout is accepted; another tag or none throws below.
        if ("layout/layout_circle_homepage_essenec_topic_0".equals(view.getTag())) {
            return new LayoutCircleHomepageEssenecTopicBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
