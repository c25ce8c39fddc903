/*
 * Wraps the activity_login_v2 layout: each id-bound view is cast once in the private constructor,
 * which bind reaches only after checking the root's layout tag. Three of those views are then
 * stored again under second field names, so each pair of fields refers to the same object. The
 * dirty flag works the same way as in the other bindings here. The constructor leaves a rebind
 * pending, and executeBindings clears the flag without touching any view.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.com.cyroza.meixin.R;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Binding for layout activity_login_v2; it gives typed access to the views found by id.
 */
public final class ActivityLoginV2Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots follow the put order below. For example, btn_login lands in slot 1, so a is
     * bindings[1], and title_bar lands in slot 11, so p is bindings[11]. Reordering these puts
     * changes which view every letter field receives.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button a;
    public final EditText b;
    public final EditText c;
    public final EditText d;
    public final LinearLayout g;
    public final LinearLayout h;
    public final LinearLayout i;
    public final TextView j;
    public final LinearLayout n;
    public final ImageView o;
    public final GCommonTitleBar p;
    /** The image-captcha row, its input and its picture under the names LoginActivityImageVerificationCallback uses (the same views as h, b and o). */
    public final android.widget.LinearLayout imageVerifyLayout;
    public final android.widget.EditText imageVerifyCodeInput;
    public final android.widget.ImageView imageVerifyCodeView;
    /**
     * Starts at -1 and becomes 1 after the constructor's invalidateAll, then 0 once
     * executeBindings has run.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.btn_login, 1);
        sViewsWithIds.put(R.id.et_image_code, 2);
        sViewsWithIds.put(R.id.et_password, 3);
        sViewsWithIds.put(R.id.et_phone, 4);
        sViewsWithIds.put(R.id.ll_login_more_two, 5);
        sViewsWithIds.put(R.id.ll_image_code, 6);
        sViewsWithIds.put(R.id.ll_login_more_one, 7);
        sViewsWithIds.put(R.id.tv_login_more, 8);
        sViewsWithIds.put(R.id.ll_login_third_party, 9);
        sViewsWithIds.put(R.id.iv_image_code, 10);
        sViewsWithIds.put(R.id.title_bar, 11);
    }

    private ActivityLoginV2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 12 covers the root in slot 0 plus slots 1 to 11. A new id would need a higher
        // slot and a larger size.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.a = (Button) bindings[1];
        this.b = (EditText) bindings[2];
        this.c = (EditText) bindings[3];
        this.d = (EditText) bindings[4];
        this.g = (LinearLayout) bindings[5];
        this.h = (LinearLayout) bindings[6];
        this.i = (LinearLayout) bindings[7];
        this.j = (TextView) bindings[8];
        this.n = (LinearLayout) bindings[9];
        this.o = (ImageView) bindings[10];
        this.p = (GCommonTitleBar) bindings[11];
        // These assignments must come after the casts above. Read through this before being
        // assigned, h, b and o would still be null.
        this.imageVerifyLayout = this.h;
        this.imageVerifyCodeInput = this.b;
        this.imageVerifyCodeView = this.o;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // After construction the value is 1, so this reports pending work until
            // executeBindings resets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityLoginV2Binding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag fails the equals check as well, so an untagged view also throws.
        if (!"layout/activity_login_v2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginV2Binding(bindingComponent, view);
    }
}
