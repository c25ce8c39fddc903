package cn.com.cyroza.meixin.ui.shopping.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.cyroza.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One SKU attribute (e.g. colour) in the SKU dialog with its values. At most one value is checked
 * at a time: checking a value unchecks the others, and clicking the checked value unchecks it.
 * Every click is reported to the listener with the group's level.
 */
public class AttributeGroup {

    public interface AttributeGroupListener {
        void onAttributeSelected(int groupLevel, AttributeOption option);
    }

    private final Context context;
    private final int level;
    public final String name;
    public final List<AttributeOption> options = new ArrayList<>();
    public AttributeGroupListener listener;

    public AttributeGroup(Context context, int level, String name) {
        this.context = context;
        this.level = level;
        this.name = name;
    }

    public LinearLayout createView(LayoutInflater inflater, List<String> values, List<String> images) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(name);
        layout.addView(title);
        FlowLayout flowLayout = new FlowLayout(context);
        options.clear();
        for (int i = 0; i < values.size(); i++) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(values.get(i));
            final AttributeOption option = new AttributeOption(name, values.get(i),
                    images != null && i < images.size() ? images.get(i) : "", checkBox);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(option);
                }
            });
            options.add(option);
            flowLayout.addView(checkBox);
        }
        layout.addView(flowLayout);
        return layout;
    }

    private void select(AttributeOption option) {
        boolean checked = option.checkBox.isChecked();
        for (AttributeOption other : options) {
            if (other != option) {
                other.checkBox.setChecked(false);
            }
        }
        option.setChecked(checked);
        if (listener != null) {
            listener.onAttributeSelected(level, option);
        }
    }

    public int getOptionCount() {
        return options.size();
    }

    public boolean hasSelection() {
        return getSelectedOption() != null;
    }

    public AttributeOption getSelectedOption() {
        for (AttributeOption option : options) {
            if (option.checkBox.isChecked()) {
                return option;
            }
        }
        return null;
    }

    /**
     * Only the given values stay selectable; the rest are greyed out and unchecked.
     */
    public void updateEnabledOptions(List<String> enabledValues) {
        for (AttributeOption option : options) {
            option.setSelectable(enabledValues.contains(option.attributeValue));
        }
    }

    /**
     * Makes every value selectable again, keeping the current check.
     */
    public void resetOptions() {
        for (AttributeOption option : options) {
            option.setSelectable(true);
        }
    }
}
