/*
 * Drives ShareManager with ShareReq objects and gathers every ShareResp its callback delivers into
 * one list, so each test can count and inspect the answers. A direct share must be answered at
 * once. An in-app share must wait for the onActivityResult call whose request code equals its
 * channel.
 */
package com.cyroza.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.cyroza.share.entity.ShareReq;
import com.cyroza.share.entity.ShareResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    private final List<ShareResp> results = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ShareManager manager = new ShareManager(activity);

    /** Job 39: a product shared to QQ friends through the share manager is reported as sent. */
    @Test
    public void qqShareIsReportedAsSent() {
        ShareReq req = new ShareReq(true);
        req.setChannel(1);
        req.put("title", "保温杯");
        req.put("targetUrl", "https://share.example/item/7-42.html");
        // share() answers this request before it returns, so the list holds exactly one response
        // right after the call.
        manager.share(req, results::add);
        assertEquals(1, results.size());
        assertEquals(1, results.get(0).getResult());
        assertEquals(1, results.get(0).getChannel());
        assertEquals(true, results.get(0).hasRebate());
    }

    /** An in-app share is answered by the screen it opened; other results (a login) don't answer it. */
    @Test
    public void inAppShareIsAnsweredOnlyByItsOwnScreenResult() {
        ShareReq req = new ShareReq(false);
        req.setChannel(7);
        req.setClas(Activity.class);
        req.put("action", 72);
        manager.share(req, results::add);
        // Request code 101 is not the channel set above, so this result is ignored and nothing is
        // added.
        manager.onActivityResult(101, Activity.RESULT_OK, null);
        assertEquals(0, results.size());
        manager.onActivityResult(7, Activity.RESULT_CANCELED, null);
        assertEquals(4, results.get(0).getResult());
        // A second result with the same code adds nothing, so the in-app share is answered only
        // once.
        manager.onActivityResult(7, Activity.RESULT_OK, null);
        assertEquals(1, results.size());
    }
}
