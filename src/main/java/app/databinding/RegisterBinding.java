/*
 * Collects thirteen views of a registration form (code, password and referral inputs, toggles and
 * labels) into public final fields, so callers use them without looking them up. No expressions
 * are bound: the dirty flag is set by invalidateAll and cleared by executeBindings. bind refuses
 * any root whose tag is not this layout's tag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.com.cyroza.meixin.R;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Binding for layout activity_register; it gives typed access to the views found by id.
 */
public final class RegisterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps thirteen ids to slots 1 to 13; slot 0 is the root, hence the array size of 14 in the
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnRegisterComplete;
    public final CheckBox cbShowPassword;
    public final EditText etPassword;
    public final EditText etRecommendCode;
    public final EditText etVerificationCode;
    public final ImageView ivRecommendSwitch;
    public final LinearLayout llRecommend;
    public final LinearLayout llRegisterWhetherShowRecommend;
    public final GCommonTitleBar titleBar;
    public final TextView tvRecommendTip;
    public final TextView tvRegisterGetPhoneCode;
    public final TextView tvRegisterTitle;
    public final TextView tvSendCodeTip;
    /**
     * -1 sets every bit, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.btn_register_complete, 1);
        sViewsWithIds.put(R.id.cb_show_password, 2);
        sViewsWithIds.put(R.id.et_password, 3);
        sViewsWithIds.put(R.id.et_recommend_code, 4);
        sViewsWithIds.put(R.id.et_verification_code, 5);
        sViewsWithIds.put(R.id.iv_recommend_switch, 6);
        sViewsWithIds.put(R.id.ll_recommend, 7);
        sViewsWithIds.put(R.id.ll_register_whether_show_recommend, 8);
        sViewsWithIds.put(R.id.title_bar, 9);
        sViewsWithIds.put(R.id.tv_recommend_tip, 10);
        sViewsWithIds.put(R.id.tv_register_get_phone_code, 11);
        sViewsWithIds.put(R.id.tv_register_title, 12);
        sViewsWithIds.put(R.id.tv_send_code_tip, 13);
    }

    private RegisterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the root's view tree once and places each view whose id is in
        // sViewsWithIds at its slot; the casts below throw ClassCastException if the layout's view
        // types change.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.btnRegisterComplete = (Button) bindings[1];
        this.cbShowPassword = (CheckBox) bindings[2];
        this.etPassword = (EditText) bindings[3];
        this.etRecommendCode = (EditText) bindings[4];
        this.etVerificationCode = (EditText) bindings[5];
        this.ivRecommendSwitch = (ImageView) bindings[6];
        this.llRecommend = (LinearLayout) bindings[7];
        this.llRegisterWhetherShowRecommend = (LinearLayout) bindings[8];
        this.titleBar = (GCommonTitleBar) bindings[9];
        this.tvRecommendTip = (TextView) bindings[10];
        this.tvRegisterGetPhoneCode = (TextView) bindings[11];
        this.tvRegisterTitle = (TextView) bindings[12];
        this.tvSendCodeTip = (TextView) bindings[13];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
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
            // Any nonzero flag counts as pending; after construction the flag is only ever 0 or 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static RegisterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Checked before construction, so a wrong view never gets its tag cleared or a rebind
        // scheduled.
        if (!"layout/activity_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RegisterBinding(bindingComponent, view);
    }
}
