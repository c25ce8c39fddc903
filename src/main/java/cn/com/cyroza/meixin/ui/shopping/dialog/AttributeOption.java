package cn.com.cyroza.meixin.ui.shopping.dialog;

import android.widget.CheckBox;

/**
 * One value of a SKU attribute in the SKU dialog, shown as a check box. An option that is not
 * selectable is greyed out and cannot be checked.
 */
public class AttributeOption {
    public final String attributeName;
    public final String attributeValue;
    public final String imageUrl;
    public final CheckBox checkBox;
    private boolean selectable = true;

    public AttributeOption(String attributeName, String attributeValue, String imageUrl, CheckBox checkBox) {
        this.attributeName = attributeName;
        this.attributeValue = attributeValue;
        this.imageUrl = imageUrl;
        this.checkBox = checkBox;
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked && selectable);
    }

    public boolean isSelectable() {
        return selectable;
    }

    /**
     * An option that becomes unselectable also loses its check.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        checkBox.setEnabled(selectable);
        if (!selectable) {
            checkBox.setChecked(false);
        }
    }
}
