package cn.com.cyroza.meixin.ui.mine.activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1.x reads android.os.Build$VERSION through the system class loader, where Robolectric's
 * android-all can't initialise; the sandbox's own loader answers as a device would.
 */
@Implements(className = "rx.internal.util.PlatformDependent")
public class ShadowRxPlatform {

    @Implementation
    protected static ClassLoader getSystemClassLoader() {
        return ShadowRxPlatform.class.getClassLoader();
    }
}
