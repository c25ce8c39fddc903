package cn.com.cyroza.meixin.common.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 页面打开期间持续定位，保留最近一次成功的位置
 */
public class LocationProvider implements AMapLocationListener {

    private static final long INTERVAL = 10 * 1000L;

    private final AMapLocationClient client;
    private LocationBean lastLocation;

    public LocationProvider(Context context) {
        client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(INTERVAL);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(this);
    }

    public void start() {
        client.startLocation();
    }

    public void stop() {
        client.stopLocation();
    }

    public LocationBean getLastLocation() {
        return lastLocation;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LocationBean bean = LocationHelper.toLocationBean(aMapLocation);
        if (bean.isSuccess) {
            lastLocation = bean;
        }
    }
}
