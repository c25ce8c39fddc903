package org.cyroza.widget.infiniteindicator.slideview;

public abstract class BaseSliderView {
}
