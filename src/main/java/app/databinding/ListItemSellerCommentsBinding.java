/*
 * Looks up the three views of a seller comment list item, an image and two text views inside a
 * relative layout, and exposes each view under two field names. bind checks the root's layout tag
 * before construction, and the fields never change after that. The layout declares no variables
 * and observes nothing, so executeBindings only resets the dirty flag, and hasPendingBindings
 * reports true only until that happens.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ListItemSellerCommentsBinding extends ViewDataBinding {
    public final SimpleDraweeView image;

    public final TextView money;

    public final TextView title;
    /** The same views under the names that ManagerCommentsViewHolder uses. */
    public final TextView productName;
    public final TextView productPrice;
    public final SimpleDraweeView productImage;

    private long dirtyFlags = -1L;

    private final RelativeLayout rootLayout;

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(R.id.iv_commentsitem_img, 1);
        viewIndexes.put(R.id.tv_commentsitem_title, 2);
        viewIndexes.put(R.id.tv_commentsitem_money, 3);
    }

    private ListItemSellerCommentsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 and the ids from viewIndexes at 1 to 3. For example,
        // tv_commentsitem_money lands in slot 3 and becomes money.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIndexes);
        this.image = (SimpleDraweeView)bindings[1];
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.money = (TextView)bindings[3];
        this.title = (TextView)bindings[2];
        // Each alias is assigned only after the field it copies, because Java rejects reading a
        // blank final field before it is assigned. Both names then refer to one view object, so
        // text set through productName shows through title too.
        this.productName = title;
        this.productPrice = money;
        this.productImage = image;
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variables exist in this layout, so every id is refused with false.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    public static ListItemSellerCommentsBinding bind(View root, DataBindingComponent bindingComponent) {
        if (!"layout/listitem_sellercommentslist_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        // Reached only when the tag matched; a null or different tag has already thrown with the
        // tag in the message.
        return new ListItemSellerCommentsBinding(bindingComponent, root);
    }

    /**
     * Same check and result as bind; only the name differs.
     */
    public static ListItemSellerCommentsBinding bindView(View view, DataBindingComponent bindingComponent) {
        return bind(view, bindingComponent);
    }
}
