package org.cyroza.widget;

public class HomeAdvDialog extends android.app.Dialog {
}
