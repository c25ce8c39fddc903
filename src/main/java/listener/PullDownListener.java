package listener;

/**
 * Told when a pull-to-refresh list is pulled down at its top.
 */
public interface PullDownListener {

    void onPullDown();
}
