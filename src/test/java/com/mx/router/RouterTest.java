/*
 * Checks the default Router across four cases. A registered uri starts its activity with the
 * appended parameters as typed extras, and a requestCode parameter makes it start for result. A
 * fragment uri builds the fragment with the parameters as its arguments and hands it to the
 * callback. An unregistered uri calls onRouteFailure and starts nothing.
 */
package com.mx.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Routing by uri: registered activities start with the parameters, fragments come back to the callback. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    public static class TargetActivity extends Activity {
    }

    public static class TargetFragment extends Fragment {
    }

    /**
     * Callback that keeps what it was last given. Success and failure both record the route; only
     * failure sets failed, and only success sets dest.
     */
    static final class Recorder implements Callback<Object> {
        Route route;
        Object dest;
        boolean failed;

        @Override
        public void onRouteSuccess(Route route, Object dest) {
            this.route = route;
            this.dest = dest;
        }

        @Override
        public void onRouteFailure(Route route) {
            this.route = route;
            failed = true;
        }
    }

    @Test
    public void registeredActivityUriStartsItWithTypedParameters() {
        Router.getDefault().register("user/userHomePagerOpen", TargetActivity.class);
        Activity from = Robolectric.buildActivity(Activity.class).create().get();

        Router.getDefault().newRoute().from(from).uri("user/userHomePagerOpen")
                .appendParameter("userId", 42L).appendParameter("isFromChat", true).buildAndRoute();

        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(TargetActivity.class.getName(), started.getComponent().getClassName());
        // The long and boolean parameters must arrive as long and boolean extras.
        assertEquals(42L, started.getLongExtra("userId", 0));
        assertTrue(started.getBooleanExtra("isFromChat", false));
    }

    @Test
    public void requestCodeParameterStartsForResult() {
        Router.getDefault().register("circle/myCircleOpen", TargetActivity.class);
        Activity from = Robolectric.buildActivity(Activity.class).create().get();

        Router.getDefault().newRoute().from(from).uri("circle/myCircleOpen").appendParameter("requestCode", 7).buildAndRoute();

        // A requestCode of 7 must make the router start the activity for result with that code.
        assertEquals(7, Shadows.shadowOf(from).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void fragmentUriHandsTheFragmentWithArgumentsToTheCallback() {
        Router.getDefault().register("topic/userTopicFragment", TargetFragment.class);
        Recorder recorder = new Recorder();

        // No from activity is given, because the fragment is handed back rather than started.
        Router.getDefault().newRoute().uri("topic/userTopicFragment").appendParameter("uId", 9L)
                .callback(recorder).buildAndRoute();

        assertTrue(recorder.dest instanceof TargetFragment);
        assertEquals(9L, ((Fragment) recorder.dest).getArguments().getLong("uId"));
        // The route's uri without its query must equal the registered path.
        assertEquals("topic/userTopicFragment", recorder.route.getUriWithoutQuery().toString());
    }

    @Test
    public void unknownUriFailsWithoutStartingAnything() {
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        Recorder recorder = new Recorder();

        Router.getDefault().newRoute().from(from).uri("nowhere/open").callback(recorder).buildAndRoute();

        assertTrue(recorder.failed);
        // dest stays null because onRouteSuccess was never called.
        assertSame(null, recorder.dest);
        assertNull(Shadows.shadowOf(from).getNextStartedActivity());
    }
}
