package org.cyroza.widget;

public class CustomDialog extends android.app.Dialog {

    public static class Builder {
    }
}
