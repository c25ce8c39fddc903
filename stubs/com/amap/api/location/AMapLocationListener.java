/*
 * Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationListener (a vendor SDK that locates through its own servers). A device
 * stand-in: it reports the position that the system properties amap.location.lat and amap.location.lng give,
 * with the address parts amap.location.province/city/citycode/district/street/address; with no position set
 * it reports a failed location.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
