package org.cyroza.widget;

public class CustomDialogSeller extends android.app.Dialog {

    public static class Builder {
    }
}
