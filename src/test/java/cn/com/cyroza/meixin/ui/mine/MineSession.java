package cn.com.cyroza.meixin.ui.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import api.client.ServiceFactory;
import cn.com.cyroza.meixin.app.GomeUser;
import com.cyroza.common.config.AppShare;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.api.ApiServer;

/** Test support for the Mine jobs: the API stand-in up and a seed user signed in as GomeUser stores it. */
public final class MineSession {

    private MineSession() {
    }

    public static ApiServer signIn() throws Exception {
        return signIn("10001");
    }

    public static ApiServer signIn(String userId) throws Exception {
        ApiServer server = ApiServer.start();
        ServiceFactory.getInstance().context = RuntimeEnvironment.getApplication();
        AppShare.set("USERID", userId);
        AppShare.set("token", loginToken(server, userId));
        Field instance = GomeUser.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
        GomeUser.user();
        return server;
    }

    /** A live login token for the seed user, handed out by the stand-in's login route. */
    public static String loginToken(ApiServer server, String userId) throws Exception {
        JsonObject login = new JsonObject();
        for (JsonElement e : server.state.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("id").getAsString().equals(userId)) {
                login.add("loginName", user.get("loginName"));
                login.add("password", user.get("password"));
            }
        }
        HttpResponse<String> answer = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create(server.baseUrl() + "api/user/login_v2")).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(login.toString())).build(), HttpResponse.BodyHandlers.ofString());
        return JsonParser.parseString(answer.body()).getAsJsonObject().getAsJsonObject("data").get("loginToken").getAsString();
    }

    /** Runs the main looper until the condition holds (Retrofit answers on a background thread first),
     * moving the clock on so that layout frames run too. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        await(condition, 500);
    }

    /** As await, giving up after the given number of 20 ms rounds. */
    public static void await(BooleanSupplier condition, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !holds(condition); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /** A condition on views not yet built, or on stand-in state still being written, does not hold yet. */
    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (NullPointerException | java.util.ConcurrentModificationException notYetBuilt) {
            return false;
        }
    }

    /** The list's (a ListView's, a GridView's or a RecyclerView's) row, as shown, holding a shown text view that reads
     * the text whole on screen: the list scrolled down to it half a screen at a time, as a finger does. */
    public static View shownRow(ViewGroup list, String text) {
        View row = null;
        for (int i = 0; row == null && i < 400; i++) {
            if (i > 0 && list instanceof AbsListView) ((AbsListView) list).scrollListBy(list.getHeight() / 2);
            else if (i > 0) list.scrollBy(0, list.getHeight() / 2);
            java.util.concurrent.locks.LockSupport.parkNanos(i > 0 ? 20_000_000 : 0);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // the frames of what the list was handed run first
            row = shownText(list, text);
            android.graphics.Rect seen = new android.graphics.Rect();
            if (row != null && (!row.getGlobalVisibleRect(seen) || seen.height() != row.getHeight())) row = null; // not whole on screen yet
        }
        if (row == null) throw new AssertionError("no shown row reads " + text + ": " + texts(list));
        while (row.getParent() != list) row = (View) row.getParent();
        return row;
    }

    /** Presses the list's shown row that reads the text with a finger on that text: a row holding a view that takes
     * focus (a button, a list) makes no item click from a finger. */
    public static void press(AbsListView list, String text) {
        tap(shownText(shownRow(list, text), text));
    }

    /** A finger's tap (down, up) on the middle of the shown view, through its window's root, and the frames after it. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getPressedStateDuration() + 20, TimeUnit.MILLISECONDS);
    }

    /** The shown text view, with room, under the view that reads the text; null while none does. */
    public static View shownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && view.getHeight() > 0 && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts shown under a view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
