/*
 * Runs location fixes for the shop application through a single shared instance that wraps one
 * AMap location client. locate() replaces any running client with a new one and registers this
 * object as its listener. Each fix then comes back through onLocationChanged. That method hands
 * the fix to whatever callback is in the public listener field at that moment. It then derives
 * province, city and county ids from the six-digit adCode and delivers them as a list. Set
 * listener before calling locate, because fixes that arrive with no listener are dropped without
 * notice.
 */
package cn.com.cyroza.meixin.ui.seller.shoplocated.apply;

import android.content.Context;
import android.text.TextUtils;

import cn.com.cyroza.meixin.ui.seller.shoplocated.apply.bean.AddressInfo;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 开店申请的店铺定位：定位结果交给 listener，并由行政区划码（adCode）得出省、市、县的区划 id。
 */
public class ShopLocationHelper implements AMapLocationListener {

    public interface LocationCallback {
        void onLocationChanged(AMapLocation aMapLocation);

        void onAddressesReceived(List<AddressInfo> addresses, AMapLocation aMapLocation);

        void onLocateFailed();
    }

    private static ShopLocationHelper instance;

    public LocationCallback listener;
    private AMapLocationClient client;

    /**
     * Created lazily under the class lock, so concurrent first calls still share one instance and
     * one client slot.
     */
    public static synchronized ShopLocationHelper getInstance() {
        if (instance == null) {
            instance = new ShopLocationHelper();
        }
        return instance;
    }

    /**
     * 开始定位；continuous 为 false 时只定位一次，否则每 interval 毫秒定位一次。
     */
    public void locate(Context context, boolean continuous, int interval) {
        // Stopping the previous client keeps two clients from delivering fixes to this listener at
        // the same time.
        if (client != null) {
            client.stopLocation();
        }
        // The application context is used so the client does not keep the calling Activity
        // reachable.
        client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(!continuous);
        // A non-positive interval, or a one-shot request, leaves the interval at the SDK default.
        if (continuous && interval > 0) {
            option.setInterval(interval);
        }
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(this);
        client.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The listener is read once into a local, so it cannot turn null between the check and the
        // calls below.
        LocationCallback callback = listener;
        if (callback == null) {
            return;
        }
        // A null fix or any non-success error code ends with onLocateFailed alone; no address list
        // is delivered.
        if (aMapLocation == null || aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            callback.onLocateFailed();
            return;
        }
        callback.onLocationChanged(aMapLocation);
        List<AddressInfo> addresses = new ArrayList<>();
        String adCode = aMapLocation.getAdCode();
        // 区划码六位：前两位为省，前四位为市，整码为县
        if (!TextUtils.isEmpty(adCode) && adCode.length() == 6) {
            AddressInfo address = new AddressInfo();
            address.setShengId(adCode.substring(0, 2) + "0000");
            address.setShiId(adCode.substring(0, 4) + "00");
            address.setXianId(adCode);
            address.setStreet(aMapLocation.getStreet());
            address.setLongitude(aMapLocation.getLongitude());
            address.setLatitued(aMapLocation.getLatitude());
            addresses.add(address);
        }
        // Called on every successful fix, so receivers must handle an empty list.
        callback.onAddressesReceived(addresses, aMapLocation);
    }
}
