/*
 * Process-wide screen state, held in one eagerly built instance with public fields and no
 * synchronization. ScreenHelper sets fullScreen and clears the changing flag after each switch.
 * setSensorActive keeps the formatter's sensor flag in step with sensorRunning whenever a
 * formatter is set.
 */
package cn.com.prirora.mediaaction.util;

import android.content.Context;

import cn.com.prirora.mediaaction.helper.FormatterConfig;

/**
 * The player's shared screen state: full screen, orientation and the orientation sensor.
 */
public final class ConfigHolder {

    private static final ConfigHolder instance = new ConfigHolder();

    public Context context;

    public boolean fullScreen;

    public boolean fullScreenDisabled;

    public boolean shrinkEnabled = true;

    public int mode;

    public int requestedOrientation;

    public boolean landscape;

    public FormatterConfig formatter;

    public boolean sensorRunning;

    public int lockCount;

    public boolean fullModeFlag;

    public boolean fullModeState;

    private boolean changing;

    public static ConfigHolder getInstance() {
        return instance;
    }

    /** True while a full-screen change is under way. */
    public boolean isEnabled() {
        // Reports the changing flag, which both ScreenHelper switches clear when they finish.
        return changing;
    }

    public void setChanging(boolean changing) {
        this.changing = changing;
    }

    public void setSensorActive(boolean active) {
        sensorRunning = active;
        if (formatter != null) {
            formatter.sensorEnabled = active;
        }
    }

    public void unregister() {
        setSensorActive(false);
        lockCount = 0;
    }

    /**
     * Leaves formatter, its sensor flag, requestedOrientation, landscape, fullScreenDisabled and
     * shrinkEnabled as they are. Only unregister, not this, also turns off the formatter's sensor
     * flag.
     */
    public void reset() {
        fullScreen = false;
        changing = false;
        mode = 0;
        lockCount = 0;
        fullModeFlag = false;
        fullModeState = false;
        sensorRunning = false;
        context = null;
    }
}
