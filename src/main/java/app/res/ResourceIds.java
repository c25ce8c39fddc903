/*
 * Exposes one data-binding resource identifier, assigned in a static initializer.
 */
package app.res;

public final class ResourceIds {
    public static final class DataBindingIds {
        public static final int dataBinding;

        static {
            dataBinding = 2131755018;
        }
    }

}
