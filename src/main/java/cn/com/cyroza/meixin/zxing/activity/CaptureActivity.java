package cn.com.cyroza.meixin.zxing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.common.view.GCommonToast;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Stands in for the camera QR scanner (a camera is a device this host has not got): the frame it
 * "sees" is the image file named by the setting {@code meixin.camera.frame}, which it decodes with
 * ZXing. A caller that started it for a result gets the text back in the "result" extra; a scan
 * started for its own sake is acted on by {@link #parserQrCode(String)}.
 */
public class CaptureActivity extends QrCodeParseActivity {

    public static final String CAMERA_FRAME = "meixin.camera.frame";

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CaptureActivity.class));
    }

    public static void start(Context context) {
        launch(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = decodeFrame(System.getProperty(CAMERA_FRAME));
        if (getCallingActivity() != null || "1".equals(getIntent().getStringExtra("otherFlag"))) {
            if (result != null) {
                setResult(Activity.RESULT_OK, new Intent().putExtra("result", result));
            } else {
                GCommonToast.show(this, "未识别到二维码");
                setResult(Activity.RESULT_CANCELED);
            }
            finish();
        } else {
            // The scanner stays open behind what the result opens; back leaves it.
            parserQrCode(result);
        }
    }

    /** The text of the QR code in the image file, or null when there is none. */
    static String decodeFrame(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
