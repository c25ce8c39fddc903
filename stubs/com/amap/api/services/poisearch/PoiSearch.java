/*
 * Stand-in for the AMap search SDK's com.amap.api.services.poisearch.PoiSearch (a vendor SDK that searches on its own servers). This stand-in
 * searches a small local list of points of interest (com/amap/api/services/poisearch/pois.tsv beside it):
 * by keyword in name, address or type, by city (name or city code) and, with a search bound, by distance.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/** The result codes are the SDK's: 1000 for success. Asynchronous searches answer on the main thread. */
public class PoiSearch {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_INVALID_PARAMETER = 1101;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query implements Cloneable {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String ctgr) {
            this(query, ctgr, null);
        }

        public Query(String query, String ctgr, String city) {
            this.queryString = query;
            this.category = ctgr;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int size) {
            this.pageSize = size <= 0 ? 20 : size;
        }

        public int getPageSize() {
            return pageSize;
        }

        /** Pages count from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = Math.max(0, pageNum);
        }

        public int getPageNum() {
            return pageNum;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Query)) {
                return false;
            }
            Query q = (Query) o;
            return Objects.equals(queryString, q.queryString) && Objects.equals(category, q.category)
                    && Objects.equals(city, q.city) && pageSize == q.pageSize && pageNum == q.pageNum;
        }

        @Override
        public int hashCode() {
            return Objects.hash(queryString, category, city, pageSize, pageNum);
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        /** A radius of 0 or less sets no distance limit; the results still come nearest first. */
        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radiusInMeters;
        }
    }

    private static List<PoiItem> sPlaces;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    /**
     * The Context is ignored here and nothing is sent to a server, unlike the SDK's PoiSearch,
     * which uses it to reach its key and search online.
     */
    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setQuery(Query query) {
        mQuery = query;
    }

    public Query getQuery() {
        return mQuery;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public SearchBound getBound() {
        return mBound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    /**
     * The search itself runs on the main thread inside the posted task, not on a worker thread as
     * in the SDK. It uses the query, bound and listener as they stood when this was called, and it
     * never calls onPoiItemSearched.
     */
    public void searchPOIAsyn() {
        final Query query = mQuery;
        final SearchBound bound = mBound;
        final OnPoiSearchListener listener = mListener;
        mHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (query == null) {
                listener.onPoiSearched(null, CODE_INVALID_PARAMETER);
                return;
            }
            listener.onPoiSearched(search(query, bound), CODE_SUCCESS);
        });
    }

    public PoiResult searchPOI() {
        if (mQuery == null) {
            // A missing query throws an unchecked IllegalArgumentException here, where the SDK's
            // searchPOI reports failures with its checked AMapException.
            throw new IllegalArgumentException("无效的参数 - IllegalArgumentException");
        }
        return search(mQuery, mBound);
    }

    private static PoiResult search(Query query, SearchBound bound) {
        String key = query.getQueryString() == null ? "" : query.getQueryString().trim();
        String category = query.getCategory() == null ? "" : query.getCategory().trim();
        String city = query.getCity() == null ? "" : query.getCity().trim();
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem place : places()) {
            if (!key.isEmpty() && !place.getTitle().contains(key) && !place.getSnippet().contains(key)
                    && !place.getTypeDes().contains(key)) {
                continue;
            }
            if (!category.isEmpty() && !place.getTypeDes().contains(category)) {
                continue;
            }
            if (!city.isEmpty() && !city.equals(place.getCityCode()) && !place.getCityName().startsWith(city)
                    && !city.startsWith(place.getCityName())) {
                continue;
            }
            PoiItem hit = copy(place);
            if (bound != null && bound.getCenter() != null) {
                int distance = (int) Math.round(bound.getCenter().distanceTo(place.getLatLonPoint()));
                if (bound.getRange() > 0 && distance > bound.getRange()) {
                    continue;
                }
                hit.setDistance(distance);
            }
            found.add(hit);
        }
        if (bound != null && bound.getCenter() != null) {
            Collections.sort(found, Comparator.comparingInt(PoiItem::getDistance));
        }
        int size = query.getPageSize();
        int from = Math.min(found.size(), query.getPageNum() * size);
        int to = Math.min(found.size(), from + size);
        int pageCount = (found.size() + size - 1) / size;
        return new PoiResult(query, bound, new ArrayList<>(found.subList(from, to)), pageCount);
    }

    private static PoiItem copy(PoiItem p) {
        PoiItem c = new PoiItem(p.getPoiId(), p.getLatLonPoint(), p.getTitle(), p.getSnippet());
        c.setTypeDes(p.getTypeDes());
        c.setProvinceName(p.getProvinceName());
        c.setCityName(p.getCityName());
        c.setCityCode(p.getCityCode());
        c.setAdName(p.getAdName());
        return c;
    }

    /** id, name, address, type, latitude, longitude, province, city, city code, district (tab-separated). */
    private static synchronized List<PoiItem> places() {
        if (sPlaces != null) {
            return sPlaces;
        }
        List<PoiItem> places = new ArrayList<>();
        try (InputStream in = PoiSearch.class.getResourceAsStream("pois.tsv")) {
            if (in != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] f = line.split("\t");
                    if (line.startsWith("#") || f.length < 10) {
                        continue;
                    }
                    PoiItem item = new PoiItem(f[0], new LatLonPoint(Double.parseDouble(f[4]), Double.parseDouble(f[5])), f[1], f[2]);
                    item.setTypeDes(f[3]);
                    item.setProvinceName(f[6]);
                    item.setCityName(f[7]);
                    item.setCityCode(f[8]);
                    item.setAdName(f[9]);
                    places.add(item);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the point list", e);
        }
        sPlaces = places;
        return places;
    }
}
