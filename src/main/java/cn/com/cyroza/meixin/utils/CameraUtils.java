package cn.com.cyroza.meixin.utils;

import android.hardware.Camera;

/**
 * Whether the camera can be opened (it may be missing, busy or refused by the user).
 */
public class CameraUtils {

    public static boolean isCameraCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
