/*
 * Binds the topic reply input layout and gives code direct fields for its input row, its emotion,
 * picture and collect panels, and the chosen product card. Callers either inflate through the two
 * inflate methods or wrap an existing view with bind. Every path ends in the tag check and the
 * private constructor. The constructor walks the tree into 26 slots, casts slots 1 to 25 into
 * fields, clears the root marker, tags the root with this binding and requests a rebind. Nothing
 * is bound from expressions, so each later pass only resets the dirty flag.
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
 * The reply input of a topic: text, emotions, pictures and a collected product.
 */
public final class GroupDetailKeyboardBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.LinearLayout contentLayout;
    public final android.widget.LinearLayout inputPanel;
    public final android.widget.EditText messageEdit;
    public final android.widget.ImageView emojiButton;
    public final android.widget.ImageView pictureButton;
    public final android.widget.ImageView collectionButton;
    public final android.widget.Button sendButton;
    public final android.widget.TextView replyPhotoLabel;
    public final android.widget.TextView replyCollectLabel;
    public final android.widget.TextView picCountText;
    public final android.widget.TextView quantityText;
    public final android.widget.LinearLayout emotionPanel;
    public final android.support.v4.view.ViewPager facePager;
    public final android.widget.FrameLayout facePointsLayout;
    public final android.widget.RadioGroup faceTabs;
    public final android.widget.LinearLayout picPanel;
    public final android.widget.GridView picGrid;
    public final android.widget.LinearLayout collectPanel;
    public final android.widget.Button collectButton;
    public final android.widget.RelativeLayout productLayout;
    public final com.facebook.drawee.view.SimpleDraweeView productImage;
    public final android.widget.TextView goodsNameText;
    public final android.widget.TextView priceLabel;
    public final android.widget.TextView priceText;
    public final android.widget.ImageView deleteButton;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 25 in the order the constructor reads them. Several field names
        // differ from their ids, such as messageEdit for et_send_message, so go by the slot number
        // when tracing a field to its view.
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.input_panel, 2);
        sViewsWithIds.put(R.id.et_send_message, 3);
        sViewsWithIds.put(R.id.iv_im_group_detail_keyboard_em, 4);
        sViewsWithIds.put(R.id.iv_im_group_detail_keyboard_picture, 5);
        sViewsWithIds.put(R.id.iv_im_group_detail_keyboard_collection, 6);
        sViewsWithIds.put(R.id.btn_send, 7);
        sViewsWithIds.put(R.id.reply_photo_label, 8);
        sViewsWithIds.put(R.id.reply_collect_label, 9);
        sViewsWithIds.put(R.id.pic_count_text, 10);
        sViewsWithIds.put(R.id.quantity_text, 11);
        sViewsWithIds.put(R.id.emotion_panel, 12);
        sViewsWithIds.put(R.id.face_pager, 13);
        sViewsWithIds.put(R.id.face_points_layout, 14);
        sViewsWithIds.put(R.id.face_tabs, 15);
        sViewsWithIds.put(R.id.pic_panel, 16);
        sViewsWithIds.put(R.id.pic_grid, 17);
        sViewsWithIds.put(R.id.collect_panel, 18);
        sViewsWithIds.put(R.id.iv_im_group_detail_keyboard_collect_btn, 19);
        sViewsWithIds.put(R.id.product_layout, 20);
        sViewsWithIds.put(R.id.product_image, 21);
        sViewsWithIds.put(R.id.goods_name_text, 22);
        sViewsWithIds.put(R.id.price_label, 23);
        sViewsWithIds.put(R.id.price_text, 24);
        sViewsWithIds.put(R.id.iv_group_detail_keyboard_delete, 25);
    }

    private GroupDetailKeyboardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 26 covers slot 0, the root, and the 25 id slots; an id added above needs a larger count,
        // or mapBindings has nowhere to put it.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.inputPanel = (android.widget.LinearLayout) bindings[2];
        this.messageEdit = (android.widget.EditText) bindings[3];
        this.emojiButton = (android.widget.ImageView) bindings[4];
        this.pictureButton = (android.widget.ImageView) bindings[5];
        this.collectionButton = (android.widget.ImageView) bindings[6];
        this.sendButton = (android.widget.Button) bindings[7];
        this.replyPhotoLabel = (android.widget.TextView) bindings[8];
        this.replyCollectLabel = (android.widget.TextView) bindings[9];
        this.picCountText = (android.widget.TextView) bindings[10];
        this.quantityText = (android.widget.TextView) bindings[11];
        this.emotionPanel = (android.widget.LinearLayout) bindings[12];
        this.facePager = (android.support.v4.view.ViewPager) bindings[13];
        this.facePointsLayout = (android.widget.FrameLayout) bindings[14];
        this.faceTabs = (android.widget.RadioGroup) bindings[15];
        this.picPanel = (android.widget.LinearLayout) bindings[16];
        this.picGrid = (android.widget.GridView) bindings[17];
        this.collectPanel = (android.widget.LinearLayout) bindings[18];
        this.collectButton = (android.widget.Button) bindings[19];
        this.productLayout = (android.widget.RelativeLayout) bindings[20];
        this.productImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[21];
        this.goodsNameText = (android.widget.TextView) bindings[22];
        this.priceLabel = (android.widget.TextView) bindings[23];
        this.priceText = (android.widget.TextView) bindings[24];
        this.deleteButton = (android.widget.ImageView) bindings[25];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because the layout has no variables to track separately; any
            // nonzero value means a pass is pending.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The check sits inside the lock, so it sees the latest write from another thread and
            // never a half-written long.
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
        // With zero observable fields passed to the superclass, no field change reaches here to
        // report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag is reset; the views keep whatever values other code has set on them.
            dirtyFlags = 0;
        }
    }

    public static GroupDetailKeyboardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates with the given parent, so the root's layout params apply. DataBindingUtil finds
        // this class from the layout id and attaches the root to the parent when attachToRoot is
        // true.
        return DataBindingUtil.inflate(inflater, R.layout.layout_group_detail_keyboard, root, attachToRoot);
    }

    public static GroupDetailKeyboardBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ params are dropped, and then binds with
        // the default component.
        return bind(inflater.inflate(R.layout.layout_group_detail_keyboard, null, false));
    }

    public static GroupDetailKeyboardBinding bind(View view) {
        // Uses the component set by DataBindingUtil.setDefaultComponent, which is null when none
        // has been set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static GroupDetailKeyboardBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException for a view without this layout's root marker, such as an already
        // bound root or a view from another layout.
        if ("layout/layout_group_detail_keyboard_0".equals(view.getTag())) {
            return new GroupDetailKeyboardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
