/*
 * Converts places between four shapes: AMap PoiItem, LocationBean, LocationSelectItemViewBean and
 * LocationSearchResult. Each method checks its input with CheckUtils.checkNotNull, builds a new
 * object and copies fields one by one. A POI list feeds the item view beans, and a picked item or
 * a located position becomes the LocationSearchResult that is handed back to the caller. The item
 * view bean and the search result carry the same eight fields, so converting one to the other and
 * back keeps them all.
 */
package cn.com.cyroza.meixin.logic.location;

import cn.com.cyroza.meixin.common.location.LocationBean;
import cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.viewbean.LocationSelectItemViewBean;

import com.amap.api.services.core.PoiItem;
import com.mx.engine.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址对象转换工具
 */
public class LocationTranslateUtil {
    /**
     * Builds one item view bean per POI, in input order, so an empty input list gives an empty
     * list.
     */
    public static List<LocationSelectItemViewBean> translatePoiItem2LocationBean(List<PoiItem> poiItems) {
        CheckUtils.checkNotNull(poiItems);
        List<LocationSelectItemViewBean> itemViewBean = new ArrayList<>();
        for (PoiItem poiItem : poiItems) {
            LocationSelectItemViewBean viewBean = new LocationSelectItemViewBean();
            viewBean.name = poiItem.getTitle();
            viewBean.cityCode = poiItem.getCityCode();
            viewBean.address = poiItem.getSnippet();
            viewBean.latitude = poiItem.getLatLonPoint().getLatitude();
            viewBean.longitude = poiItem.getLatLonPoint().getLongitude();
            viewBean.cityName = poiItem.getCityName();
            viewBean.provinceName = poiItem.getProvinceName();
            // The detail joins province, city, district and title with no separators; for example
            // "A" + "B" + "C" + "D" gives "ABCD".
            viewBean.addressDetail = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getTitle();
            itemViewBean.add(viewBean);
        }
        return itemViewBean;
    }

    /**
     * Copies the eight fields that both types share; mapScreenShopPath is not set, so it stays
     * null.
     */
    public static LocationSearchResult translateSelectItemViewBean2SearchResult(LocationSelectItemViewBean itemViewBean) {
        CheckUtils.checkNotNull(itemViewBean);
        LocationSearchResult result = new LocationSearchResult();
        result.name = itemViewBean.name;
        result.address = itemViewBean.address;
        result.latitude = itemViewBean.latitude;
        result.longitude = itemViewBean.longitude;
        result.cityCode = itemViewBean.cityCode;
        result.cityName = itemViewBean.cityName;
        result.provinceName = itemViewBean.provinceName;
        result.addressDetail = itemViewBean.addressDetail;
        return result;
    }

    /**
     * Inverse of translateSelectItemViewBean2SearchResult, copying the same eight fields back into
     * a new item view bean.
     */
    public static LocationSelectItemViewBean translateSearchResult2SelectItemViewBean(LocationSearchResult result) {
        CheckUtils.checkNotNull(result);
        LocationSelectItemViewBean viewBean = new LocationSelectItemViewBean();
        viewBean.name = result.name;
        viewBean.address = result.address;
        viewBean.latitude = result.latitude;
        viewBean.longitude = result.longitude;
        viewBean.cityCode = result.cityCode;
        viewBean.cityName = result.cityName;
        viewBean.provinceName = result.provinceName;
        viewBean.addressDetail = result.addressDetail;
        return viewBean;
    }

    /**
     * The location's street becomes the name, and its address fills both address and
     * addressDetail. So unlike POI items, the detail gets no province or city prefix built onto
     * it.
     */
    public static LocationSelectItemViewBean translateLocationbean2SelectItem(LocationBean locationBeen) {
        CheckUtils.checkNotNull(locationBeen);
        LocationSelectItemViewBean viewBean = new LocationSelectItemViewBean();
        viewBean.cityCode = locationBeen.cityCode;
        viewBean.name = locationBeen.street;
        viewBean.address = locationBeen.address;
        viewBean.latitude = locationBeen.latitude;
        viewBean.longitude = locationBeen.longitude;
        viewBean.cityName = locationBeen.city;
        viewBean.provinceName = locationBeen.province;
        viewBean.addressDetail = locationBeen.address;
        return viewBean;
    }

    /**
     * Same field mapping as translateLocationbean2SelectItem, but the target is a
     * LocationSearchResult that can be returned to the caller directly.
     */
    public static LocationSearchResult translateLocationbean2SearchResult(LocationBean locationBeen) {
        CheckUtils.checkNotNull(locationBeen);
        LocationSearchResult viewBean = new LocationSearchResult();
        viewBean.cityCode = locationBeen.cityCode;
        viewBean.name = locationBeen.street;
        viewBean.address = locationBeen.address;
        viewBean.latitude = locationBeen.latitude;
        viewBean.longitude = locationBeen.longitude;
        viewBean.cityName = locationBeen.city;
        viewBean.provinceName = locationBeen.province;
        viewBean.addressDetail = locationBeen.address;
        return viewBean;
    }
}
