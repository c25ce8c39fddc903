package cn.com.cyroza.meixin.ui.nearby.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 37: a typed keyword finds places; the picked one is returned and kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class LocationSearchLoveLifeActivityTest {

    @Test
    public void keywordFindsAPlaceThatIsReturnedAndRemembered() {
        LocationSearchLoveLifeActivity activity = Robolectric.buildActivity(LocationSearchLoveLifeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.text_keyword)).setText("王府井");
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.lv_history_location);
        assertTrue(list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, new FrameLayout(activity));
        assertEquals("王府井步行街", ((TextView) row.findViewById(R.id.text1)).getText().toString());

        list.performItemClick(row, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("王府井步行街", result.getStringExtra("MY_LOCATION_STREET"));
        assertEquals(39.914209, result.getDoubleExtra("MY_LOCATION_LATITUDE", 0), 1e-6);
        assertTrue(activity.isFinishing());

        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("location_history.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor history = db.rawQuery("SELECT street, city_code FROM location_history WHERE address = ?",
                new String[]{"王府井步行街"})) {
            assertTrue(history.moveToFirst());
            assertEquals("王府井大街", history.getString(0));
            assertEquals("010", history.getString(1));
        } finally {
            db.close();
        }
    }
}
