/*
 * Brings the application up under Robolectric as a device would. The servers are started in the
 * static block, and then the test supplies an ANDROID_ID, a bound IM service and two content
 * providers before the launcher activity is built. The first screen is laid out at 1080x1920 and
 * drawn to a bitmap, and its visible texts are gathered by a depth-first walk in collectText.
 */
package cn.com.cyroza.meixin;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyroza.im.IMService;
import com.cyroza.im.manager.IMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.api.ApiServer;
import standin.im.ImServer;

/**
 * The start command (README): runs the program under Robolectric from its Application and the
 * manifest's launcher activity, with the stand-in servers up, and writes what the first screen shows
 * to target/start/first-screen.txt and .png. Not part of the test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    static {
        ApiServer.start();
        standin.sns.WxApiServer.start();
        standin.mail.MailServer.start();
        try {
            ImServer.start();
        } catch (java.io.IOException e) {
            // A failing IM server start stops the class from initialising, so start never runs
            // without it.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a device has an ANDROID_ID, which the IM login carries
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        // the host binds the IM service that the application's start-up asked for
        Intent bind = new Intent("com.cyroza.im.IMService").setPackage(app.getPackageName());
        // The service is created directly and its binder registered with the shadow application,
        // so a bindService with this intent is answered with that binder.
        IMService service = Robolectric.buildService(IMService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, IMService.class), service.onBind(bind));
        // Placed after the binding is registered, so any bind it makes from here is answered.
        IMManager.getManager().doInit(app);
        // a device has a contacts provider holding its address book
        Robolectric.buildContentProvider(standin.contacts.DeviceContacts.class).create(standin.contacts.DeviceContacts.AUTHORITY);
        // A media provider is registered in the same way under its own authority.
        Robolectric.buildContentProvider(standin.media.DeviceMedia.class).create(standin.media.DeviceMedia.AUTHORITY);
        File out = new File("target/start");
        out.mkdirs();
        StringBuilder text = new StringBuilder("application: " + app.getClass().getName() + "\n");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Looks for an activity with MAIN and LAUNCHER in this package; when the manifest declares
        // none it is null, and the text file is still written.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        if (info == null) {
            text.append("no launcher activity in the manifest yet\n");
        } else {
            // asSubclass throws ClassCastException if the declared launcher class is not an
            // Activity.
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // setup drives the activity through its start-up lifecycle, so its views exist before
            // the screen is measured and drawn.
            Activity activity = Robolectric.buildActivity(type).setup().visible().get();
            View root = activity.getWindow().getDecorView();
            // An exact measure and layout at 1080x1920 fix the view size, so it matches the bitmap
            // below pixel for pixel.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File(out, "first-screen.png"))) {
                // The quality of 100 has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            text.append("first screen: ").append(type.getName()).append("\n");
            // Texts are appended after the header lines, each indented by two spaces, in view-tree
            // order.
            collectText(root, text);
        }
        // UTF-8 keeps non-ASCII screen text intact in the file.
        Files.write(new File(out, "first-screen.txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        System.out.print(text);
    }

    /**
     * Walks the tree depth first and appends each non-empty TextView text; a view that is not
     * VISIBLE prunes its whole subtree, so texts under INVISIBLE or GONE parents are left out.
     */
    private static void collectText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as Button and EditText count too, so button labels and typed
        // text are included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("  ").append(((TextView) view).getText()).append("\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
