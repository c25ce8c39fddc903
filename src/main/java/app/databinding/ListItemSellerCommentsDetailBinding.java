/*
 * Holds the nine views of a seller comment detail list item: a name, a rating bar and score, the
 * comment text and date, a recivice text with its image grid, and a reply layout with the reply
 * text. bind checks the root's layout tag. The constructor fills each field once from the mapped
 * views, then points an alias field at the same view. There are no variables or observed fields,
 * so a rebind only clears the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import org.cyroza.widget.GridViewInScrollView;

public final class ListItemSellerCommentsDetailBinding extends ViewDataBinding {
    public final TextView commentItemName;

    public final TextView content;

    public final TextView date;

    public final TextView reContent;

    public final LinearLayout reLayout;

    public final TextView recivice;

    public final GridViewInScrollView reciviceGridView;

    public final RatingBar ratingBar;

    public final TextView score;
    /** The same views under the names that CommentsDetalisViewHolder uses. */
    public final TextView userNickName;
    public final TextView commentContent;
    public final TextView commentTime;
    public final TextView replyContent;
    public final LinearLayout replyLayout;
    public final GridViewInScrollView imageGrid;
    public final RatingBar scoreRating;
    public final TextView scoreText;

    private long dirtyFlags = -1L;

    private final RelativeLayout rootLayout;

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(R.id.comment_item_name, 1);
        viewIndexes.put(R.id.ratingBar, 2);
        viewIndexes.put(R.id.score, 3);
        viewIndexes.put(R.id.tv_content, 4);
        viewIndexes.put(R.id.date, 5);
        viewIndexes.put(R.id.recivice, 6);
        viewIndexes.put(R.id.recivice_gridview, 7);
        viewIndexes.put(R.id.re_ll, 8);
        viewIndexes.put(R.id.re_content, 9);
    }

    private ListItemSellerCommentsDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings returns ten slots with the root at 0. Each id in viewIndexes fixes where its
        // view lands; for example, re_ll at 8 becomes reLayout and re_content at 9 becomes
        // reContent.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewIndexes);
        this.commentItemName = (TextView)bindings[1];
        this.content = (TextView)bindings[4];
        this.date = (TextView)bindings[5];
        this.rootLayout = (RelativeLayout)bindings[0];
        // Clears the layout tag on the root, so the same root fails bind's tag check afterwards.
        this.rootLayout.setTag(null);
        this.ratingBar = (RatingBar)bindings[2];
        this.reContent = (TextView)bindings[9];
        this.reLayout = (LinearLayout)bindings[8];
        this.recivice = (TextView)bindings[6];
        this.reciviceGridView = (GridViewInScrollView)bindings[7];
        this.score = (TextView)bindings[3];
        // Each alias copies a field already assigned above, so userNickName and commentItemName
        // are one view. Reading a blank final before its assignment would not compile, which fixes
        // this order.
        this.userNickName = commentItemName;
        this.commentContent = content;
        this.commentTime = date;
        this.replyContent = reContent;
        this.replyLayout = reLayout;
        this.imageGrid = reciviceGridView;
        this.scoreRating = ratingBar;
        this.scoreText = score;
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used; setting it and requesting a rebind leads to
                // executeBindings, which only zeroes it again.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, including the -1 the field starts with.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No layout variables exist, so every id returns false.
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
    public static ListItemSellerCommentsDetailBinding bind(View root, DataBindingComponent bindingComponent) {
        // A null or different tag throws a RuntimeException naming the tag found; a null root
        // throws from getTag.
        if (!"layout/listitem_sellercommentsdetalis_layout_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ListItemSellerCommentsDetailBinding(bindingComponent, root);
    }

    /**
     * Identical to bind.
     */
    public static ListItemSellerCommentsDetailBinding bindView(View view, DataBindingComponent bindingComponent) {
        return bind(view, bindingComponent);
    }
}
