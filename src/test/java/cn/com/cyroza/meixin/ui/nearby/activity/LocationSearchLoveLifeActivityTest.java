package cn.com.cyroza.meixin.ui.nearby.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.api.ApiServer;

/** Job 37: the nearby stores' place is picked by keyword; the picked one is used and kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class LocationSearchLoveLifeActivityTest {

    @Test
    public void placePickedForTheNearbyStoresIsUsedAndRemembered() throws InterruptedException {
        ApiServer.start();
        NearbyMoreStoreActivity stores = Robolectric.buildActivity(NearbyMoreStoreActivity.class).setup().get();
        TextView location = (TextView) stores.findViewById(R.id.tv_nearby_location);
        assertEquals("选择位置", location.getText().toString());
        location.performClick();
        Intent pick = shadowOf(stores).getNextStartedActivity();
        assertEquals(LocationSearchLoveLifeActivity.class.getName(), pick.getComponent().getClassName());

        LocationSearchLoveLifeActivity activity = Robolectric.buildActivity(LocationSearchLoveLifeActivity.class, pick).setup().get();
        ((EditText) activity.findViewById(R.id.text_keyword)).setText("王府井");
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.lv_history_location);
        assertTrue(list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, new FrameLayout(activity));
        assertEquals("王府井步行街", ((TextView) row.findViewById(R.id.text1)).getText().toString());
        list.performItemClick(row, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // the nearby stores follow the picked place: the shop a few steps away shows as near
        shadowOf(stores).receiveResult(pick, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals("王府井步行街", location.getText().toString());
        MineSession.await(() -> MineSession.texts(stores.getWindow().getDecorView()).contains("<100m"));
        assertTrue(MineSession.texts(stores.getWindow().getDecorView()).contains("<100m"));

        // opened again, the picker lists the place picked before
        LocationSearchLoveLifeActivity again = Robolectric.buildActivity(LocationSearchLoveLifeActivity.class).setup().get();
        ListView history = (ListView) again.findViewById(R.id.lv_history_location);
        View saved = history.getAdapter().getView(0, null, new FrameLayout(again));
        assertEquals("王府井步行街", ((TextView) saved.findViewById(R.id.text1)).getText().toString());
        history.performItemClick(saved, 0, 0);
        assertEquals(39.914209, shadowOf(again).getResultIntent().getDoubleExtra("MY_LOCATION_LATITUDE", 0), 1e-6);
    }
}
