package refresh;

/**
 * Told when a pull-to-refresh list is pulled down at its top or reaches its end.
 */
public interface OnBothRefreshListener {

    void onPullDown();

    void onLoadMore();
}
