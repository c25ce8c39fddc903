/*
 * Shows one reminder cell (time, title, content, rebate amount, coupon count, and a set of icons
 * and hints) from a view model, and forwards taps and long presses on the cell body to commands
 * the model supplies. The model is a plain field: setting it marks the binding dirty and schedules
 * executeBindings, which rewrites every view from the model in one pass. Which hints and icons
 * appear is decided by the model's boolean getters and by whether the rebate text is empty.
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
 * An order, account, coupon or rebate reminder.
 */
public final class ReminderItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.TextView timeText;
    public final android.widget.LinearLayout itemLayout;
    public final android.widget.TextView titleText;
    public final android.widget.TextView todoText;
    public final android.widget.TextView contentText;
    public final android.widget.TextView rebatesPriceText;
    public final android.widget.TextView couponNumText;
    public final android.widget.TextView couponHintText;
    public final android.widget.ImageView accountIcon;
    public final android.widget.ImageView redPacketIcon;
    private com.mx.im.viewmodel.itemviewmodel.ReminderItemViewModel viewModel;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.time_text, 1);
        sViewsWithIds.put(R.id.item_layout, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.todo_text, 4);
        sViewsWithIds.put(R.id.content_text, 5);
        sViewsWithIds.put(R.id.rebates_price_text, 6);
        sViewsWithIds.put(R.id.coupon_num_text, 7);
        sViewsWithIds.put(R.id.coupon_hint_text, 8);
        sViewsWithIds.put(R.id.account_icon, 9);
        sViewsWithIds.put(R.id.red_packet_icon, 10);
    }

    private ReminderItemBinding(DataBindingComponent bindingComponent, View root) {
        // No observable slots, so onFieldChange is never used, and model changes need a new
        // setViewModel or invalidateAll.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.timeText = (android.widget.TextView) bindings[1];
        this.itemLayout = (android.widget.LinearLayout) bindings[2];
        this.titleText = (android.widget.TextView) bindings[3];
        this.todoText = (android.widget.TextView) bindings[4];
        this.contentText = (android.widget.TextView) bindings[5];
        this.rebatesPriceText = (android.widget.TextView) bindings[6];
        this.couponNumText = (android.widget.TextView) bindings[7];
        this.couponHintText = (android.widget.TextView) bindings[8];
        this.accountIcon = (android.widget.ImageView) bindings[9];
        this.redPacketIcon = (android.widget.ImageView) bindings[10];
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 31 is the binding id of the view model variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 31) {
            setViewModel((com.mx.im.viewmodel.itemviewmodel.ReminderItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(com.mx.im.viewmodel.itemviewmodel.ReminderItemViewModel viewModel) {
        // Stored without a listener; passing null leaves the views and click listeners as last
        // bound, since executeBindings skips a null model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    public com.mx.im.viewmodel.itemviewmodel.ReminderItemViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is reset without a check, so each pass, whatever its cause, rebinds all views
        // from the current model.
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Captured as a final local because the listeners below read it later, and they keep this
        // model even if the field is replaced.
        final com.mx.im.viewmodel.itemviewmodel.ReminderItemViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            timeText.setText(viewModel.getTime());
            titleText.setText(viewModel.getTitle());
            contentText.setText(viewModel.getContent());
            // A limit of 0 or less leaves the previous max-lines setting untouched. For example,
            // getMaxLine 2 clips the content to two lines, while 0 keeps whatever limit a previous
            // model or the layout set.
            if (viewModel.getMaxLine() > 0) { contentText.setMaxLines(viewModel.getMaxLine()); }
            rebatesPriceText.setText(viewModel.getRebatesPrice());
            couponNumText.setText(viewModel.getCouponNum());
            // Shown only for a non-null, non-empty rebate text; null or an empty text hides it,
            // and any other text shows it.
            rebatesPriceText.setVisibility(viewModel.getRebatesPrice() != null && viewModel.getRebatesPrice().length() > 0 ? View.VISIBLE : View.GONE);
            // GONE rather than INVISIBLE, so hidden coupon and hint views take no space in the
            // row.
            couponNumText.setVisibility(viewModel.isCoupon() ? View.VISIBLE : View.GONE);
            couponHintText.setVisibility(viewModel.isCouponHint() ? View.VISIBLE : View.GONE);
            todoText.setVisibility(viewModel.isTodo() ? View.VISIBLE : View.GONE);
            accountIcon.setVisibility(viewModel.isAccount() ? View.VISIBLE : View.GONE);
            redPacketIcon.setVisibility(viewModel.isRedPacket() ? View.VISIBLE : View.GONE);
            // The listener passes the tapped view's id, which is itemLayout's id, to the model's
            // click command; getClick is called at tap time, not at bind time.
            itemLayout.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { viewModel.getClick().execute(v.getId()); } });
            // The long-press result comes from the model's command, so the model decides whether
            // the press is consumed.
            itemLayout.setOnLongClickListener(new View.OnLongClickListener() { @Override public boolean onLongClick(View v) { return viewModel.getLongClick().onLongCommand(v.getId()); } });
        }
    }

    public static ReminderItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_reminder_list_f2, root, attachToRoot);
    }

    public static ReminderItemBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent, so the XML root's layout parameters are dropped before
        // binding with the default component.
        return bind(inflater.inflate(R.layout.item_reminder_list_f2, null, false));
    }

    public static ReminderItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ReminderItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, or none, throws instead of binding a view of another layout.
        if ("layout/item_reminder_list_f2_0".equals(view.getTag())) {
            return new ReminderItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
