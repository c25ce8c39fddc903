/*
 * Follows one statistics event from recording to upload. StatisticsUtil.onEvent starts
 * WriteToDBService, which the test runs by hand, then polls the savedata table until a Type '1'
 * row appears. A session start next sends the stored events to the ApiServer, whose state collects
 * batches under "statistics". Once the success answer is handled on the main looper, the row must
 * be deleted. Finally the reinstalled crash handler must record one Type '2' row. All steps share
 * the app's database and depend on this order.
 */
package com.obdelin.statisticslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obdelin.statisticslibrary.Service.WriteToDBService;
import com.obdelin.statisticslibrary.db.DataBaseManager;
import com.obdelin.statisticslibrary.main.MobileClickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import standin.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsUploadTest {

    /**
     * Opens a cursor through the DataBaseManager singleton and counts its rows. The cursor is
     * closed each time because the loops below call this repeatedly.
     */
    private static int count(Application app, String sql) {
        Cursor cursor = DataBaseManager.getInstance(app).queryData2Cursor(sql, null);
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    /** Job 75: a page event is stored by the service and uploaded to the collector at the next session start. */
    @Test
    public void eventIsStoredThenUploadedToTheStatisticsRouteAndDeletedAfterSuccess() throws Exception {
        ApiServer server = ApiServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", "login");
        list.add(map);
        // Clearing first makes getNextStartedService return the service that onEvent starts.
        shadowOf(app).clearStartedServices(); // the ones the application's start-up started
        StatisticsUtil.onEvent(app, StatisticsUtil.SEB_LOGIN, list);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WriteToDBService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the service is created and given one start
        // command (flags 0, startId 1) by hand.
        Robolectric.buildService(WriteToDBService.class, started).create().startCommand(0, 1);
        // Polls for up to 100 rounds of 50 ms and stops once the row is written.
        for (int i = 0; i < 100 && count(app, "select * from savedata where Type = '1';") == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, count(app, "select * from savedata where Type = '1';"));

        MobileClickAgent.onSessionStart(app, false, "test");
        JsonObject event = null;
        // Up to 200 rounds of 50 ms, each reading the state under its lock. The first event of the
        // first batch that has any is taken.
        for (int i = 0; i < 200 && event == null; i++) {
            synchronized (server.state) {
                JsonArray batches = server.state.getAsJsonArray("statistics");
                // the session that the application's start-up opened may have sent an empty batch
                for (int b = 0; batches != null && b < batches.size() && event == null; b++) {
                    JsonArray events = batches.get(b).getAsJsonObject().getAsJsonArray("event");
                    event = events.size() > 0 ? events.get(0).getAsJsonObject() : null;
                }
            }
            Thread.sleep(50);
        }
        assertEquals(StatisticsUtil.SEB_LOGIN, event.get("EventId").getAsString());
        assertTrue(event.get("Description").getAsString().contains("login"));

        // the success answer is delivered on the main thread: uploaded rows are then deleted
        for (int i = 0; i < 100 && count(app, "select * from savedata where Type = '1';") > 0; i++) {
            Thread.sleep(50);
            // Each round idles the main looper so the posted success answer can run and delete the
            // uploaded rows.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, count(app, "select * from savedata where Type = '1';"));

        // the crash handler set up again (as the application's next start does), then a crash: it is recorded once
        MobileClickAgent.initCrashManager(app);
        // The handler is called directly rather than by throwing, so the test thread keeps
        // running. The exception message becomes the stored reason.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertEquals(1, count(app, "select * from savedata where Type = '2' and reason = 'boom';"));
    }
}
