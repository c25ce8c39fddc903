/*
 * Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient (a vendor SDK that locates through its own servers). A device
 * stand-in: it reports the position that the system properties amap.location.lat and amap.location.lng give,
 * with the address parts amap.location.province/city/citycode/district/street/address; with no position set
 * it reports a failed location.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Locates on the main thread: once for a once-only option, otherwise every interval until stopped.
 */
public class AMapLocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private AMapLocation mLastKnownLocation;
    private boolean mStarted;
    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            AMapLocation location = locate(mOption.isNeedAddress());
            if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                mLastKnownLocation = location;
            }
            if (mOption.isOnceLocation()) {
                mStarted = false;
            } else {
                mHandler.postDelayed(this, mOption.getInterval());
            }
            if (mListener != null) {
                mListener.onLocationChanged(location);
            }
        }
    };

    /**
     * The Context is only checked for null and never kept, unlike the SDK's client, which needs it
     * to reach the device's location services.
     */
    public AMapLocationClient(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context参数不能为null");
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option == null ? new AMapLocationClientOption() : option.clone();
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener参数不能为null");
        }
        mListener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (mListener == listener) {
            mListener = null;
        }
    }

    public void startLocation() {
        mHandler.removeCallbacks(mLocate);
        mStarted = true;
        mHandler.post(mLocate);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mLocate);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public AMapLocation getLastKnownLocation() {
        return mLastKnownLocation;
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    /**
     * This stub uses no GPS, network or mock data: the option's mode, HTTP timeout and mock
     * setting are never read. Every fix gets a fixed accuracy of 30, and when an address is asked
     * for, the country is always the same fixed value.
     */
    static AMapLocation locate(boolean needAddress) {
        AMapLocation location = new AMapLocation("lbs");
        String lat = System.getProperty("amap.location.lat");
        String lng = System.getProperty("amap.location.lng");
        try {
            location.setLatitude(Double.parseDouble(lat));
            location.setLongitude(Double.parseDouble(lng));
        } catch (NullPointerException | NumberFormatException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("no position is set (amap.location.lat / amap.location.lng)");
            return location;
        }
        location.setTime(System.currentTimeMillis());
        location.setAccuracy(30f);
        if (needAddress) {
            location.setCountry("中国");
            location.setProvince(System.getProperty("amap.location.province", ""));
            location.setCity(System.getProperty("amap.location.city", ""));
            location.setCityCode(System.getProperty("amap.location.citycode", ""));
            location.setDistrict(System.getProperty("amap.location.district", ""));
            location.setStreet(System.getProperty("amap.location.street", ""));
            location.setAddress(System.getProperty("amap.location.address", ""));
        }
        return location;
    }
}
