package com.mx.brivotra.view.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mx.pelrivio.ui.activity.AddFriendsActivity;
import com.mx.pelrivio.ui.activity.MineNewFriendsActivityTest;
import com.mx.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** Job 74, the personal card: add friends, "my QR code" shows a QR code that reads as the link to my profile. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MineQRCodeActivityTest {

    @Test
    public void myQrCodeReadsAsMyProfileLink() throws Exception {
        MineSession.signIn("10001");
        Application app = RuntimeEnvironment.getApplication();
        Router.getDefault().newRoute().from(app).uri("user/addFriendsOpen").buildAndRoute();
        AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        MineNewFriendsActivityTest.waitForText(add, "我的二维码").performClick();

        MineQRCodeActivity card = Robolectric.buildActivity(MineQRCodeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_mine_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals("prirora://im/userDetail?userId=10001", new QRCodeReader().decode(binary).getText());
    }
}
