/*
 * Groups integer resource identifiers for data-binding listener tags. One is set by a field
 * initializer and the rest in a static block.
 */
package app.res.binding;

public final class ListenerResourceIds {
    public static final class ListenerIds {
        /**
         * Holds the same value as ResourceIds.DataBindingIds.dataBinding.
         */
        public static final int dataBinding = 2131755018;
        public static final int onAttachStateChangeListener;
        public static final int onDateChanged;
        public static final int textWatcher;

        static {
            onAttachStateChangeListener = 2131755051;
            onDateChanged = 2131755052;
            textWatcher = 2131755065;
        }
    }
}
