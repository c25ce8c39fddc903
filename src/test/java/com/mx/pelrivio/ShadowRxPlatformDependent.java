package com.mx.pelrivio;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1.1.0 looks up android.os.Build$VERSION through the system class loader, where the
 * Android classes are not Robolectric's and Build cannot start; this points it at the test's
 * own class loader. Used with instrumentedPackages = "rx.internal.util".
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowRxPlatformDependent {

    @Implementation
    protected static ClassLoader getSystemClassLoader() {
        return ShadowRxPlatformDependent.class.getClassLoader();
    }
}
