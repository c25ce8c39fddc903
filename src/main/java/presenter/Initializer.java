package presenter;

import android.content.Context;

/**
 * The hook that the player widget runs before it plays: it hands the application context to
 * DeviceNetworkHelper, whose network checks read it.
 */
public final class Initializer {

    public interface Installer {
        void install(Context context);
    }

    public static final class Hook {

        public static Installer installer = new Installer() {
            @Override
            public void install(Context context) {
                if (context != null) {
                    DeviceNetworkHelper.InstanceHolder.instance.setContext(context);
                }
            }
        };
    }
}
