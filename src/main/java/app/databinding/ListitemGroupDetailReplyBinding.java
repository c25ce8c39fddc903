/*
 * Binds one reply row made of four views found by id and four included sub-layouts, each with its
 * own binding. The static tables tell mapBindings where to put each thing it finds: the ids go to
 * slots 1–4 and the includes under the root go to slots 5–8. The constructor then casts those
 * slots into the public fields. Nothing is bound by expression or observed, so executeBindings
 * clears the flags and then flushes the four included bindings so they refresh in step with this
 * row.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * One reply of a topic: author row, text, product or shop, pictures and the first comments.
 */
public final class ListitemGroupDetailReplyBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.view.View subReplyDivider;
    public final android.widget.ListView subReplyList;
    public final android.widget.LinearLayout llMoreComment;
    public final android.widget.TextView tvMoreComment;
    public final IncludeGroupDetailReplyPublicViewBinding replyHeader;
    public final IncludeGroupReplyProductBinding productLayout;
    public final IncludeGroupReplyShopBinding shopLayout;
    public final IncludeCirclePictureVerticalViewBinding picsLayout;
    private long dirtyFlags = -1L;

    static {
        // Nine slots in total: the root at 0, the four id views at 1–4 and the four includes at
        // 5–8.
        sIncludes = new IncludedLayouts(9);
        // The includes hang off slot 0, the root, and the three arrays run in parallel, so the
        // second name pairs with slot 6 and the second layout id.
        sIncludes.setIncludes(0, new String[]{"include_group_detail_reply_public_view", "include_group_reply_product", "include_group_reply_shop", "include_circle_picture_vertical_view"}, new int[]{5, 6, 7, 8}, new int[]{R.layout.include_group_detail_reply_public_view, R.layout.include_group_reply_product, R.layout.include_group_reply_shop, R.layout.include_circle_picture_vertical_view});
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot, so a new id view needs an unused slot here and a
        // larger count in mapBindings.
        sViewsWithIds.put(R.id.sub_reply_divider, 1);
        sViewsWithIds.put(R.id.sub_reply_list, 2);
        sViewsWithIds.put(R.id.ll_more_comment, 3);
        sViewsWithIds.put(R.id.tv_more_comment, 4);
    }

    private ListitemGroupDetailReplyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 9 must equal the IncludedLayouts size and exceed the highest slot used, or the casts
        // below fail or read null.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.subReplyDivider = (android.view.View) bindings[1];
        this.subReplyList = (android.widget.ListView) bindings[2];
        this.llMoreComment = (android.widget.LinearLayout) bindings[3];
        this.tvMoreComment = (android.widget.TextView) bindings[4];
        // Slots 5–8 hold the child bindings created for the includes, not their views.
        this.replyHeader = (IncludeGroupDetailReplyPublicViewBinding) bindings[5];
        this.productLayout = (IncludeGroupReplyProductBinding) bindings[6];
        this.shopLayout = (IncludeGroupReplyShopBinding) bindings[7];
        this.picsLayout = (IncludeCirclePictureVerticalViewBinding) bindings[8];
        ((View) bindings[0]).setTag(null);
        // Makes this binding retrievable from the root view.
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
            return dirtyFlags != 0;
        }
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
        // Reads and clears the flags under the lock so that a change flagged while the views
        // update stays set for the next pass.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs each include's pending work now, in the order header, product, shop, pictures,
        // rather than waiting for its own scheduled pass.
        executeBindingsOn(replyHeader);
        executeBindingsOn(productLayout);
        executeBindingsOn(shopLayout);
        executeBindingsOn(picsLayout);
    }

    public static ListitemGroupDetailReplyBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with a null or different tag is rejected with the tag shown in the message.
        if ("layout/listitem_group_detail_reply_0".equals(view.getTag())) {
            return new ListitemGroupDetailReplyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
