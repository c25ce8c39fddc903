package org.cyroza.widget;

public class NewerGuideDialog extends android.app.Dialog {

    public interface OnGuideClickListener {
    }

    public interface ShowCircleMainGuide {
    }
}
