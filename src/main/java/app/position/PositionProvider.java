package app.position;

/**
 * Supplies the SwipeLayout view id that SwipeItemManager looks up and uses as its tag key.
 */
public interface PositionProvider {

    // Id of the SwipeLayout view inside an item; also used as its tag key.
    int getPosition();
}
