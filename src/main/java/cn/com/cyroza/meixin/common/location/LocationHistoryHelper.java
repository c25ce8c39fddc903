package cn.com.cyroza.meixin.common.location;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 选过的地点（历史记录），存于本地数据库；同名地点只保留最近一次
 */
public class LocationHistoryHelper {

    private static final String DB_NAME = "location_history.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "location_history";

    private final DbHelper dbHelper;
    private SQLiteDatabase db;

    public LocationHistoryHelper(Context context) {
        dbHelper = new DbHelper(context.getApplicationContext());
    }

    public void open() {
        db = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
        db = null;
    }

    public void saveLocation(String address, String street, String cityName, String cityCode, String latitude, String longitude) {
        db.delete(TABLE, "address = ?", new String[]{address});
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("street", street);
        values.put("city_name", cityName);
        values.put("city_code", cityCode);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("save_time", System.currentTimeMillis());
        db.insert(TABLE, null, values);
    }

    /** The saved places, latest first, keyed as the search list's rows (TITLE, SNIPPET, CITY_NAME, LATITUDE, LONGITUDE). */
    public java.util.List<java.util.Map<String, String>> getLocations() {
        java.util.List<java.util.Map<String, String>> locations = new java.util.ArrayList<>();
        try (android.database.Cursor cursor = db.query(TABLE, new String[]{"address", "street", "city_name", "latitude", "longitude"},
                null, null, null, null, "save_time DESC")) {
            while (cursor.moveToNext()) {
                java.util.Map<String, String> location = new java.util.HashMap<>();
                location.put("TITLE", cursor.getString(0));
                location.put("SNIPPET", cursor.getString(1));
                location.put("CITY_NAME", cursor.getString(2));
                location.put("LATITUDE", cursor.getString(3));
                location.put("LONGITUDE", cursor.getString(4));
                locations.add(location);
            }
        }
        return locations;
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, street TEXT, "
                    + "city_name TEXT, city_code TEXT, latitude TEXT, longitude TEXT, save_time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
