package org.cyroza.widget;

public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
