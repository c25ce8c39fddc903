/*
 * Lets the user pick a place, either from saved history or from an AMap POI keyword search, and
 * returns it to the caller as an activity result. onCreate starts a location provider and opens
 * the history store, releases both in onDestroy, and lists the saved places. Each text change
 * fires an asynchronous search, and its callback, onPoiSearched, replaces the rows only if it
 * answers the latest query. poiItems backs whichever list is showing, so a tapped position indexes
 * the row the user saw. onItemClick saves that row to history and finishes with its title, city
 * and coordinates.
 */
package cn.com.cyroza.meixin.ui.nearby.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cyroza.common.view.GCommonToast;

import cn.com.cyroza.meixin.common.location.LocationHistoryHelper;
import cn.com.cyroza.meixin.common.location.LocationProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationSearchLoveLifeActivity extends Activity implements TextWatcher, View.OnClickListener,
        AdapterView.OnItemClickListener, PoiSearch.OnPoiSearchListener {

    private ListView listView = null;
    private EditText searchInput = null;
    private ImageView backButton = null;
    private LocationHistoryHelper locationHelper = null;
    /**
     * Holds only the titles of the saved places, in poiItems order, for the history adapter.
     */
    private ArrayList resultList = null;
    private ArrayAdapter<String> historyAdapter = null;
    private SimpleAdapter poiAdapter = null;
    private ImageView clearButton = null;
    private TextView searchButton = null;
    private TextView titleView = null;
    private View divider = null;
    private LocationProvider locationProvider = null;
    private PoiResult poiResult = null;
    private PoiSearch.Query poiQuery = null;
    /**
     * Passed to every search, and saved and returned with each picked place.
     */
    private String cityCode = "010";
    private ProgressBar progressBar = null;
    /**
     * Rows are maps keyed TITLE, SNIPPET, CITY_NAME, LATITUDE and LONGITUDE. They start as the
     * saved places and are later replaced by the latest search hits.
     */
    private List<Map<String, String>> poiItems = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_life_location_search);
        locationProvider = new LocationProvider(this);
        locationProvider.start();
        locationHelper = new LocationHistoryHelper(this);
        locationHelper.open();

        backButton = (ImageView) findViewById(R.id.iv_back);
        searchButton = (TextView) findViewById(R.id.tv_search_button);
        searchInput = (EditText) findViewById(R.id.text_keyword);
        listView = (ListView) findViewById(R.id.lv_history_location);
        clearButton = (ImageView) findViewById(R.id.iv_clear_text);

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        listView.setOnItemClickListener(this);
        searchInput.addTextChangedListener(this);

        // Until the first search returns, the list shows the saved places (picked as search rows are).
        poiItems.addAll(locationHelper.getLocations());
        resultList = new ArrayList<String>();
        for (Map<String, String> item : poiItems) {
            resultList.add(item.get("TITLE"));
        }
        historyAdapter = new ArrayAdapter<String>(this, R.layout.location_search_list_item_2, R.id.text1, resultList);
        listView.setAdapter(historyAdapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationHelper.close();
        locationProvider.stop();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the tapped row as checked just before the screen closes.
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_item_check);
        imageView.setImageResource(R.drawable.location_item_checked);

        String address = poiItems.get(position).get("TITLE");
        String street = poiItems.get(position).get("SNIPPET");
        String cityName = poiItems.get(position).get("CITY_NAME");
        // The coordinates are parsed back from their stored strings and are written to history as
        // strings again.
        Double latitude = Double.valueOf(poiItems.get(position).get("LATITUDE"));
        Double longitude = Double.valueOf(poiItems.get(position).get("LONGITUDE"));

        // Because the place is saved first, it appears in the history list the next time this
        // screen opens.
        locationHelper.saveLocation(address, street, cityName, cityCode, String.valueOf(latitude), String.valueOf(longitude));

        Intent locationIntent = new Intent();
        // The street extra carries the row title, and the snippet goes only to history.
        // NearbyMoreStoreActivity reads these same keys.
        locationIntent.putExtra("MY_LOCATION_STREET", address);
        locationIntent.putExtra("MY_LOCATION_CITY", cityName);
        locationIntent.putExtra("MY_LOCATION_CITYCODE", cityCode);
        locationIntent.putExtra("MY_LOCATION_LATITUDE", latitude);
        locationIntent.putExtra("MY_LOCATION_LONGITUDE", longitude);
        setResult(Activity.RESULT_OK, locationIntent);
        finish();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // A result code of 1000 is taken as success; anything else is ignored without feedback.
        if (rCode == 1000 && result != null) {
            // Searches fired for earlier keystrokes still call back; comparing against the latest
            // poiQuery drops their results.
            if (result.getQuery() != null && result.getQuery().equals(poiQuery)) {
                poiResult = result;
                List<PoiItem> poiItemList = poiResult.getPois();
                if (poiItemList != null && poiItemList.size() > 0) {
                    // The rows are cleared only when there are hits, so an empty answer leaves the
                    // current rows and positions unchanged.
                    poiItems.clear();
                    for (PoiItem item : poiItemList) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("TITLE", item.getTitle());
                        map.put("SNIPPET", item.getSnippet());
                        map.put("CITY_NAME", item.getCityName());
                        // The coordinates are stored as strings because the rows are string maps;
                        // onItemClick parses them back.
                        map.put("LATITUDE", String.valueOf(item.getLatLonPoint().getLatitude()));
                        map.put("LONGITUDE", String.valueOf(item.getLatLonPoint().getLongitude()));
                        poiItems.add(map);
                    }

                    poiAdapter = new SimpleAdapter(getApplicationContext(), poiItems, R.layout.location_search_list_item_2,
                            new String[]{"TITLE", "SNIPPET"}, new int[]{R.id.text1, R.id.text2});
                } else {
                    // 显示无查询结果Toast
                    GCommonToast.show(this, getResources().getString(R.string.no_result));
                }
                // Runs in both branches: with no hits it reinstalls the last search adapter, or
                // sets none if no search has yet returned rows.
                listView.setAdapter(poiAdapter);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The key is trimmed, so whitespace alone counts as empty: the clear button hides and the
        // list is left as it is.
        String key = s.toString().trim();
        if ("".equals(key) || key == null) {
            clearButton.setVisibility(View.INVISIBLE);

        } else {
            clearButton.setVisibility(View.VISIBLE);
            if (!"".equals(cityCode)) {
                // Each non-blank change builds a new query with an empty category and makes it the
                // one onPoiSearched accepts.
                poiQuery = new PoiSearch.Query(key, "", cityCode);
                PoiSearch poiSearch = new PoiSearch(LocationSearchLoveLifeActivity.this, poiQuery);
                poiSearch.setOnPoiSearchListener(LocationSearchLoveLifeActivity.this);
                poiSearch.searchPOIAsyn();
            } else {
                // Without a city code no search runs and the list is emptied.
                listView.setAdapter(null);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear_text:
                // Emptying the text triggers onTextChanged with a blank key, which hides the clear
                // button.
                searchInput.setText("");
                break;

        }

    }

}
