/*
 * Follows the personal QR card from the add-friends screen to another user's scanner. Signed in as
 * one user, the test routes to add-friends, opens the card and decodes its bitmap with ZXing to
 * check that it holds that user's profile link. It then writes the bitmap to a PNG whose path the
 * scanner reads through a system property. Next it signs in as a second user, opens the scanner
 * from the circle tab and checks that the scan starts the first user's profile page. Each screen
 * is built from the intent left on the application's shadow.
 */
package com.mx.brivotra.view.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.MainActivity;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import cn.com.cyroza.meixin.zxing.activity.CaptureActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mx.pelrivio.legacy.view.actvity.UserHomePageActivity;
import com.mx.pelrivio.ui.activity.AddFriendsActivity;
import com.mx.pelrivio.ui.activity.MineNewFriendsActivityTest;
import com.mx.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Job 74, the personal card: add friends, "my QR code" shows a QR code that reads as the link to my profile, which
 * the app's own scanner opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the scanner decodes the card's picture from its file
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MineQRCodeActivityTest {

    @Test
    public void myQrCodeReadsAsMyProfileLinkThatTheScannerOpens() throws Exception {
        MineSession.signIn("10001");
        Application app = RuntimeEnvironment.getApplication();
        // Routing from the application records the started intent on the application's shadow
        // rather than on an activity.
        Router.getDefault().newRoute().from(app).uri("user/addFriendsOpen").buildAndRoute();
        AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        MineNewFriendsActivityTest.waitForText(add, "我的二维码").performClick();

        MineQRCodeActivity card = Robolectric.buildActivity(MineQRCodeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_mine_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels fills one ARGB int per pixel, row by row, which is the layout
        // RGBLuminanceSource takes. HybridBinarizer then reduces it to black and white for the QR
        // reader.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // The decoded link must carry the signed-in id 10001, and decode throws if no QR code is
        // found.
        assertEquals("prirora://im/userDetail?userId=10001", new QRCodeReader().decode(binary).getText());
        assertNotNull(MineNewFriendsActivityTest.findText(card.getWindow().getDecorView(), "二维码")); // its title bar

        // 小信 scans the card with the circle tab's camera and lands on 小美's profile
        File frame = File.createTempFile("card", ".png");
        try (FileOutputStream out = new FileOutputStream(frame)) {
            // PNG is lossless and ignores the quality argument, so the file holds the same pixels
            // that decoded above.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The scanner takes its frame from this file instead of a camera.
        System.setProperty(CaptureActivity.CAMERA_FRAME, frame.getPath());
        // Switching to a second user means the scan opens someone else's profile.
        MineSession.signIn("10002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_circle).performClick();
        // The scan icon is only looked up once the circle tab has put it on screen.
        MineSession.await(() -> main.findViewById(R.id.iv_circle_scane) != null);
        main.findViewById(R.id.iv_circle_scane).performClick();
        // Setting up the scanner is enough for it to decode the frame and start the profile
        // screen, whose intent is read next.
        Robolectric.buildActivity(CaptureActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(UserHomePageActivity.class.getName(), profile.getComponent().getClassName());
        UserHomePageActivity home = Robolectric.buildActivity(UserHomePageActivity.class, profile).setup().get();
        // The profile screen must show the first user's name once it loads.
        assertNotNull(MineNewFriendsActivityTest.waitForText(home, "小美"));
    }
}
