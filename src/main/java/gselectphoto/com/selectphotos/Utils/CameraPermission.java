/*
 * Checks camera access by trying to open the default camera: a thrown error or a null result gives
 * false, and an opened camera is released before returning.
 */
package gselectphoto.com.selectphotos.Utils;

import android.hardware.Camera;

/**
 * 能否使用相机：能打开相机即视为已授权
 */
public class CameraPermission {

    public static boolean isGranted() {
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
