/*
 * Gives typed access to the views of activity_mine_editperson_layout: an image view, two text
 * views, three edit texts, a button and the title bar. bind checks the root's layout tag and then
 * calls the private constructor. The constructor casts each slot of the mapBindings array into its
 * field and asks for a first rebind. The dirty flag is the only mutable state and is changed under
 * the instance lock. Since nothing is bound to data, executeBindings only clears it.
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
 * Binding for layout activity_mine_editperson_layout; it gives typed access to the views found by id.
 */
public final class ActivityMineEditpersonLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eight ids take slots 1 to 8 in put order. For example, bank_logo is slot 1, id_card_input is
     * slot 4 and title_bar is slot 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView bankLogo;
    public final TextView bankNameText;
    public final TextView cardTailText;
    public final EditText idCardInput;
    public final EditText nameInput;
    public final EditText phoneInput;
    public final Button submitButton;
    public final GCommonTitleBar titleBar;
    /**
     * Starts at -1, becomes 1 through invalidateAll in the constructor, and becomes 0 after
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.bank_logo, 1);
        sViewsWithIds.put(R.id.bank_name_text, 2);
        sViewsWithIds.put(R.id.card_tail_text, 3);
        sViewsWithIds.put(R.id.id_card_input, 4);
        sViewsWithIds.put(R.id.name_input, 5);
        sViewsWithIds.put(R.id.phone_input, 6);
        sViewsWithIds.put(R.id.submit_button, 7);
        sViewsWithIds.put(R.id.title_bar, 8);
    }

    private ActivityMineEditpersonLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 9 is the root plus eight ids. A view of another type under any id makes its
        // cast throw ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.bankLogo = (ImageView) bindings[1];
        this.bankNameText = (TextView) bindings[2];
        this.cardTailText = (TextView) bindings[3];
        this.idCardInput = (EditText) bindings[4];
        this.nameInput = (EditText) bindings[5];
        this.phoneInput = (EditText) bindings[6];
        this.submitButton = (Button) bindings[7];
        this.titleBar = (GCommonTitleBar) bindings[8];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until executeBindings has reset the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (0 in super), so a change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag, under the same lock the other flag methods take.
            mDirtyFlags = 0;
        }
    }

    public static ActivityMineEditpersonLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or mismatched tag fails the check and throws.
        if (!"layout/activity_mine_editperson_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineEditpersonLayoutBinding(bindingComponent, view);
    }
}
