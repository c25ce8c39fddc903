/*
 * Runs AMap POI searches and reports the results through a SubscriberResult. The full overload
 * builds a query from keyword, city code, page number and page size. It optionally bounds the
 * query to a circle around a point, then starts the search asynchronously. The two shorter
 * overloads delegate to it: one without a center point, one with an empty keyword for looking up
 * places around a point. A success code converts the POIs to LocationSelectItemViewBean rows, and
 * any other code goes to onError.
 */
package cn.com.cyroza.meixin.logic.location.model;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.com.cyroza.meixin.logic.location.LocationTranslateUtil;
import cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.viewbean.LocationSelectItemViewBean;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.model.UseCase;

import java.util.List;

/**
 * 地址搜索
 */
public class LocationOnMapUseCase extends UseCase {

    /**
     * Radius of the search circle around latLonPoint, in meters (2000 m).
     */
    public static final int SEARCH_RANGE = 2000;

    @Override
    protected void onOpen() {

    }

    @Override
    protected void onClose() {

    }

    /**
     * 搜索附近地址
     */
    public void searchAroundLocation(Context context, String keyword, int pageNum, int pageSize, LatLonPoint latLonPoint, String cityCode, @NonNull final SubscriberResult<List<LocationSelectItemViewBean>> subscriber) {
        // The type argument is left empty, so only the keyword and the city code shape the query.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", cityCode);
        query.setPageNum(pageNum);//第几页数据
        query.setPageSize(pageSize);
        PoiSearch poiSearch = new PoiSearch(context, query);
        // With no center point, no bound is set and the search covers the city given by cityCode.
        if (latLonPoint != null) {
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, SEARCH_RANGE));
        }
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                // 1000 is AMap's success code; any other code is passed unchanged to onError.
                if (rCode == 1000) {   //解析result获取POI信息
                    subscriber.onSuccess(LocationTranslateUtil.translatePoiItem2LocationBean(result.getPois()));
                } else {
                    subscriber.onError(rCode, "search failed");
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // Returns at once; the subscriber is called later from onPoiSearched.
        poiSearch.searchPOIAsyn();//异步搜索
    }

    /**
     * 搜索附近地址
     */
    public void searchAroundLocation(Context context, String keyword, int pageNum, int pageSize, String cityCode, @NonNull final SubscriberResult<List<LocationSelectItemViewBean>> subscriber) {
        // Keyword search with no center point, so it is not limited to SEARCH_RANGE.
        searchAroundLocation(context, keyword, pageNum, pageSize, null, cityCode, subscriber);
    }

    /**
     * 搜索某个经纬度的地址信息
     */
    public void searchAroundLocation(Context context, int pageNum, int pageSize, LatLonPoint latLonPoint, String cityCode, @NonNull final SubscriberResult<List<LocationSelectItemViewBean>> subscriber) {
        // An empty keyword with a center point lists nearby places within SEARCH_RANGE.
        searchAroundLocation(context, "", pageNum, pageSize, latLonPoint, cityCode, subscriber);
    }
}
