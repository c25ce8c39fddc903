package cn.com.prirora.mediaaction.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * The music stream's volume, which the player's volume keys and controls change.
 */
public final class AudioHelper {

    private static AudioHelper instance;

    /** The volume before the last change, -1 while none was made. */
    public static int lastVolume = -1;

    public AudioManager audioManager;

    private AudioHelper(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AudioHelper(context);
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
        lastVolume = -1;
    }

    public int getCurrent() {
        return audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    public int getMaxVolume() {
        return audioManager != null ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    /** Sets the volume; remember keeps the current one as lastVolume first. */
    public void setVolume(Context context, int volume, boolean remember) {
        if (audioManager == null) {
            return;
        }
        if (remember) {
            lastVolume = getCurrent();
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
