package refresh;

/**
 * Told when a pull-to-refresh list reaches its end.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
