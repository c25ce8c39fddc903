/*
 * Binds one inflated layout to typed view fields: the static table maps 13 view ids to slots 1 to
 * 13, the private constructor has the data binding library walk the root and fill a 14-slot array,
 * and each slot is cast into its field. bindView is the only way to build it, and it checks the
 * root's tag first. No variables or observed fields exist, so the dirty flag only records that a
 * rebind was requested, and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.mx.elnedex.legacy.model.MyFuncLayout;

import sj.keyboard.widget.EmoticonsEditText;

public final class GroupDetailKeyboardBinding2 extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    /**
     * Maps each view id to its binding slot; slot 0 is not listed because mapBindings puts the
     * root there.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    public final Button sendButton;
    public final LinearLayout editLayout;
    public final EmoticonsEditText messageInput;
    public final FrameLayout collectContainer;
    public final FrameLayout pictureContainer;
    public final ImageView collectionIcon;
    public final ImageView emoticonIcon;
    public final ImageView pictureIcon;
    public final MyFuncLayout funcLayout;
    private final LinearLayout rootLayout;
    public final RelativeLayout recyclerContainer;
    public final RecyclerView recyclerView2;
    public final TextView reviewCollectionTitleText;
    public final TextView reviewPicNumText;
    /**
     * Starts with all bits set; the constructor's invalidateAll sets it to 1 and executeBindings
     * resets it to 0, which hasPendingBindings reads as nothing pending.
     */
    private long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.et_layout, 1);
        viewIdMap.put(R.id.recyclerview_container, 2);
        viewIdMap.put(R.id.rl_result, 3);
        viewIdMap.put(R.id.iv_im_group_detail_keyboard_em, 4);
        viewIdMap.put(R.id.fl_group_detail_keyboard_pic, 5);
        viewIdMap.put(R.id.iv_im_group_detail_keyboard_picture, 6);
        viewIdMap.put(R.id.tv_send_pic_count, 7);
        viewIdMap.put(R.id.fl_group_detail_keyboard_collect, 8);
        viewIdMap.put(R.id.iv_im_group_detail_keyboard_collection, 9);
        viewIdMap.put(R.id.tv_send_collect_count, 10);
        viewIdMap.put(R.id.et_send_message, 11);
        viewIdMap.put(com.mx.pay.R.id.btn_send, 12);
        viewIdMap.put(com.mx.pay.R.id.ly_kvml, 13);
    }

    private GroupDetailKeyboardBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 14 slots: the root at 0 plus the 13 mapped ids, numbered by the static table.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includes, viewIdMap);
        // Each cast must match the view type the layout gives that id, or ClassCastException is
        // thrown here.
        this.sendButton = (Button) bindings[12];
        this.editLayout = (LinearLayout) bindings[1];
        this.messageInput = (EmoticonsEditText) bindings[11];
        this.collectContainer = (FrameLayout) bindings[8];
        this.pictureContainer = (FrameLayout) bindings[5];
        this.collectionIcon = (ImageView) bindings[9];
        this.emoticonIcon = (ImageView) bindings[4];
        this.pictureIcon = (ImageView) bindings[6];
        this.funcLayout = (MyFuncLayout) bindings[13];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout string from the root's tag, the value bindView matched against.
        this.rootLayout.setTag(null);
        this.recyclerContainer = (RelativeLayout) bindings[2];
        this.recyclerView2 = (RecyclerView) bindings[3];
        this.reviewCollectionTitleText = (TextView) bindings[10];
        this.reviewPicNumText = (TextView) bindings[7];
        setRootTag(root);
        // Runs last, after every final field is assigned, so the scheduled rebind sees a fully
        // built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // dirtyFlags is only touched under this monitor, and requestRebind is called after the
        // lock is released.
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
     * No layout variables exist, so every id is refused.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to evaluate, so clearing the flag is the entire rebind.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public static GroupDetailKeyboardBinding2 bindView(View view, DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // The literal is the receiver of equals, so a null tag fails the check instead of throwing
        // NullPointerException; a root without a tag throws with a message ending in view:null.
        if (!"layout/layout_group_detail_keyboard_mvvm_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new GroupDetailKeyboardBinding2(bindingComponent, view);
    }

}
