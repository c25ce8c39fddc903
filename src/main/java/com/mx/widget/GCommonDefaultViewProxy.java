package com.mx.widget;

/**
 * A view model's handle on a bound GCommonDefaultView: the mode it shows.
 */
public class GCommonDefaultViewProxy {

    public enum Mode {
        NETWORK, LOADING, CUSTOM
    }

    private Mode mode = Mode.NETWORK;
    private GCommonDefaultView view;

    void attach(GCommonDefaultView view) {
        this.view = view;
        setMode(mode);
    }


    public void setMode(Mode mode) {
        this.mode = mode;
        if (view != null) {
            view.setMode(GCommonDefaultView.Mode.valueOf(mode.name()));
        }
    }
}
