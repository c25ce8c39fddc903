package cn.com.prirora.mediaaction.helper;

/**
 * How the player turns with the device: whether the orientation sensor drives full screen.
 */
public final class FormatterConfig {

    public boolean sensorEnabled;
}
