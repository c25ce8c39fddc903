/*
 * Gives typed access to the five id views of a product card layout: the container, the image, the
 * name and two price texts. A binding starts from inflate or from bind on an existing root that
 * carries this layout's tag. The private constructor maps six slots and stores the binding on the
 * root. No expression is bound, so a rebind only clears the single dirty bit, and this class
 * writes nothing to the views.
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
 * The product a chat was opened from, with its price, shown for sending.
 */
public final class CustomImMessageSendProductBinding extends ViewDataBinding {
    /**
     * Null because nothing is included.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.LinearLayout cardContainer;
    public final com.facebook.drawee.view.SimpleDraweeView productImage;
    public final android.widget.TextView productNameText;
    public final android.widget.TextView priceText;
    public final android.widget.TextView rebatePriceText;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These become slots 1 to 5; slot 0 is the root.
        sViewsWithIds.put(R.id.card_container, 1);
        sViewsWithIds.put(R.id.product_image, 2);
        sViewsWithIds.put(R.id.product_name_text, 3);
        sViewsWithIds.put(R.id.price_text, 4);
        sViewsWithIds.put(R.id.rebate_price_text, 5);
    }

    private CustomImMessageSendProductBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root and five views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cardContainer = (android.widget.LinearLayout) bindings[1];
        this.productImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.productNameText = (android.widget.TextView) bindings[3];
        this.priceText = (android.widget.TextView) bindings[4];
        this.rebatePriceText = (android.widget.TextView) bindings[5];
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
            // Only this binding's own flag counts, since nothing is included.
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
        // Clears the bit; no view is written because nothing is bound.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static CustomImMessageSendProductBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot chooses whether the view is added to root.
        return DataBindingUtil.inflate(inflater, R.layout.custom_im_message_send_product, root, attachToRoot);
    }

    public static CustomImMessageSendProductBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and binds with the default component.
        return bind(inflater.inflate(R.layout.custom_im_message_send_product, null, false));
    }

    public static CustomImMessageSendProductBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CustomImMessageSendProductBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, leads to a RuntimeException.
        if ("layout/custom_im_message_send_product_0".equals(view.getTag())) {
            return new CustomImMessageSendProductBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
