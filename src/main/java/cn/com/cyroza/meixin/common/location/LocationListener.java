package cn.com.cyroza.meixin.common.location;

/**
 * 定位结果回调
 */
public interface LocationListener {
    void onLocationChanged(LocationBean location);
}
