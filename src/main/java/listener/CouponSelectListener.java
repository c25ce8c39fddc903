package listener;

/**
 * A coupon was picked in a coupon list; the item is the list's coupon bean.
 */
public interface CouponSelectListener {
    void onCouponSelected(Object coupon);
}
