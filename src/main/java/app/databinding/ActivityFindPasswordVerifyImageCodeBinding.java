/*
 * Holds typed references to the seven id-bearing views of the
 * activity_find_password_verify_image_code layout, with nothing bound by expression. bind accepts
 * the root only when its tag names this layout's slot 0. The constructor runs mapBindings into an
 * eight-slot array and casts slots 1 to 7 into the fields. It then triggers one rebind, which only
 * clears the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import cn.com.cyroza.meixin.R;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Binding for layout activity_find_password_verify_image_code; it gives typed access to the views found by id.
 */
public final class ActivityFindPasswordVerifyImageCodeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnNext;
    public final EditText etImageCode;
    public final EditText etPhone;
    public final ImageView ivImageCode;
    public final GCommonTitleBar titleBar;
    public final TextView tvStoreUserReset;
    public final TextView tvTitle;
    private long mDirtyFlags = -1;

    static {
        // Slot numbers follow the order of the ids here, 1 to 7, and each field assignment in the
        // constructor reads the same number; reordering only one side would hand a view to the
        // wrong field or fail the cast.
        sViewsWithIds.put(R.id.btn_next, 1);
        sViewsWithIds.put(R.id.et_image_code, 2);
        sViewsWithIds.put(R.id.et_phone, 3);
        sViewsWithIds.put(R.id.iv_image_code, 4);
        sViewsWithIds.put(R.id.title_bar, 5);
        sViewsWithIds.put(R.id.tv_store_user_reset, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
    }

    private ActivityFindPasswordVerifyImageCodeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnNext = (Button) bindings[1];
        this.etImageCode = (EditText) bindings[2];
        this.etPhone = (EditText) bindings[3];
        this.ivImageCode = (ImageView) bindings[4];
        this.titleBar = (GCommonTitleBar) bindings[5];
        this.tvStoreUserReset = (TextView) bindings[6];
        this.tvTitle = (TextView) bindings[7];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Called outside the synchronized block; the framework then schedules executeBindings,
        // which has nothing to evaluate for this layout.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityFindPasswordVerifyImageCodeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The check is written in negated form: a null or foreign tag throws before any
        // construction takes place.
        if (!"layout/activity_find_password_verify_image_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFindPasswordVerifyImageCodeBinding(bindingComponent, view);
    }
}
