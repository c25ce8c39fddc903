/*
 * Exposes the five child views of a topic body product layout: picture, name, price, rebate and
 * description. After bind has checked the root's layout tag, one walk of the tree in the
 * constructor fills them by id. The fields are final, so nothing rewrites them afterwards. Binding
 * passes only clear the dirty flag, since the layout has no variables or observed fields.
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
 * A product of a topic's body.
 */
public final class ImTopicDetailProductLayoutBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView productImage;
    public final android.widget.TextView nameText;
    public final android.widget.TextView priceText;
    public final android.widget.TextView rebateText;
    public final android.widget.TextView descText;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_image, 1);
        sViewsWithIds.put(R.id.name_text, 2);
        sViewsWithIds.put(R.id.price_text, 3);
        sViewsWithIds.put(R.id.rebate_text, 4);
        // Six slots in all: slot 0 is the root and the ids take 1 to 5 in this order; for example,
        // the rebate text is slot 4, read back in the constructor.
        sViewsWithIds.put(R.id.desc_text, 5);
    }

    private ImTopicDetailProductLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class there are no observed local fields, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.productImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.nameText = (android.widget.TextView) bindings[2];
        this.priceText = (android.widget.TextView) bindings[3];
        this.rebateText = (android.widget.TextView) bindings[4];
        this.descText = (android.widget.TextView) bindings[5];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root so the view can later be mapped back to it.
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

    /**
     * Reads under the same lock that invalidateAll and executeBindings write under, so a flag set
     * on another thread is seen here.
     */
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
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static ImTopicDetailProductLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.im_topic_detail_product_layout, root, attachToRoot);
    }

    public static ImTopicDetailProductLayoutBinding inflate(LayoutInflater inflater) {
        // With a null parent, layout parameters on the layout's root element are dropped, so a
        // caller adding the view later may need to set them.
        return bind(inflater.inflate(R.layout.im_topic_detail_product_layout, null, false));
    }

    public static ImTopicDetailProductLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ImTopicDetailProductLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/im_topic_detail_product_layout_0".equals(view.getTag())) {
            return new ImTopicDetailProductLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
