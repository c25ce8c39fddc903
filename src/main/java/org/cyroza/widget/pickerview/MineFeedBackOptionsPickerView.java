package org.cyroza.widget.pickerview;

public class MineFeedBackOptionsPickerView {

    public interface OnOptionsSelectListener {
    }
}
