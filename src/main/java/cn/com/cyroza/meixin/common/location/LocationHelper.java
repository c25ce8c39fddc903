package cn.com.cyroza.meixin.common.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 单次定位。startLocation 总是重新定位；requestLocation 在两分钟内有成功的定位时直接返回缓存结果（isCache）
 */
public class LocationHelper implements AMapLocationListener {

    private static final long CACHE_TIME = 2 * 60 * 1000L;

    private static LocationHelper instance;

    private final AMapLocationClient client;
    private LocationListener listener;
    private LocationBean lastLocation;

    private LocationHelper(Context context) {
        client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(this);
    }

    public static synchronized LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    /**
     * 重新定位，结果交给 listener
     */
    public void startLocation(LocationListener listener) {
        this.listener = listener;
        client.stopLocation();
        client.startLocation();
    }

    /**
     * 有未过期的定位结果时直接返回，否则重新定位
     */
    public void requestLocation(LocationListener listener) {
        LocationBean cached = lastLocation;
        if (cached != null && System.currentTimeMillis() - cached.time < CACHE_TIME) {
            LocationBean copy = copyOf(cached);
            copy.isCache = true;
            listener.onLocationChanged(copy);
            return;
        }
        startLocation(listener);
    }

    /**
     * 停止定位并不再回调
     */
    public void stop() {
        client.stopLocation();
        listener = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LocationBean bean = toLocationBean(aMapLocation);
        if (bean.isSuccess) {
            lastLocation = bean;
        }
        LocationListener current = listener;
        if (current != null) {
            current.onLocationChanged(bean);
        }
    }

    static LocationBean toLocationBean(AMapLocation aMapLocation) {
        LocationBean bean = new LocationBean();
        if (aMapLocation == null) {
            bean.errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION;
            return bean;
        }
        bean.errorCode = aMapLocation.getErrorCode();
        bean.errorInfo = aMapLocation.getErrorInfo();
        bean.isSuccess = bean.errorCode == AMapLocation.LOCATION_SUCCESS;
        if (bean.isSuccess) {
            bean.latitude = aMapLocation.getLatitude();
            bean.longitude = aMapLocation.getLongitude();
            bean.province = aMapLocation.getProvince();
            bean.city = aMapLocation.getCity();
            bean.cityCode = aMapLocation.getCityCode();
            bean.district = aMapLocation.getDistrict();
            bean.street = aMapLocation.getStreet();
            bean.address = aMapLocation.getAddress();
        }
        bean.time = System.currentTimeMillis();
        return bean;
    }

    private static LocationBean copyOf(LocationBean source) {
        LocationBean bean = new LocationBean();
        bean.isSuccess = source.isSuccess;
        bean.errorCode = source.errorCode;
        bean.errorInfo = source.errorInfo;
        bean.isCache = source.isCache;
        bean.latitude = source.latitude;
        bean.longitude = source.longitude;
        bean.province = source.province;
        bean.city = source.city;
        bean.cityCode = source.cityCode;
        bean.district = source.district;
        bean.street = source.street;
        bean.address = source.address;
        bean.time = source.time;
        return bean;
    }
}
