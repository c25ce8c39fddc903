package cn.com.cyroza.meixin.ui.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.client.ServiceFactory;
import cn.com.cyroza.meixin.app.GomeUser;
import com.cyroza.common.config.AppShare;

import java.lang.reflect.Field;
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
        AppShare.set("token", "mine-test-token");
        Field instance = GomeUser.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
        GomeUser.user();
        return server;
    }

    /** Runs the main looper until the condition holds (Retrofit answers on a background thread first),
     * moving the clock on so that layout frames run too. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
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
