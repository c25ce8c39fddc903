/*
 * Exposes the views of a topic body shop layout: the shop icon, its name, a collect text and a
 * description. Each static bind or inflate path ends in the tag check of bind(View,
 * DataBindingComponent), which builds the binding only for a root tagged with this layout. The
 * constructor then maps the four views in one pass over the tree. The single dirty bit tracks only
 * whether a scheduled pass has run.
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
 * A shop of a topic's body.
 */
public final class ImTopicDetailShopLayoutBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView shopIcon;
    public final android.widget.TextView shopName;
    public final android.widget.TextView collectText;
    public final android.widget.TextView descText;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shop_icon, 1);
        sViewsWithIds.put(R.id.shop_name, 2);
        sViewsWithIds.put(R.id.collect_text, 3);
        // Five slots: root at 0, then icon 1, name 2, collect text 3 and description 4.
        sViewsWithIds.put(R.id.desc_text, 4);
    }

    private ImTopicDetailShopLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.shopIcon = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.shopName = (android.widget.TextView) bindings[2];
        this.collectText = (android.widget.TextView) bindings[3];
        this.descText = (android.widget.TextView) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules one pass now; with nothing bound it only clears the flag, so
        // hasPendingBindings turns false once it has run.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass, as no expression feeds these views.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static ImTopicDetailShopLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.im_topic_detail_shop_layout, root, attachToRoot);
    }

    public static ImTopicDetailShopLayoutBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.im_topic_detail_shop_layout, null, false));
    }

    public static ImTopicDetailShopLayoutBinding bind(View view) {
        // Passes the default component, which is null unless one has been set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ImTopicDetailShopLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, or none, gives a RuntimeException whose message shows the tag that was
        // found.
        if ("layout/im_topic_detail_shop_layout_0".equals(view.getTag())) {
            return new ImTopicDetailShopLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
