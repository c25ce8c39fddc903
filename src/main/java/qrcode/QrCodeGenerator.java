/*
 * Renders text as a QR code bitmap. ZXing encodes it with a UTF-8 hint at a requested 350 by 350,
 * and each module of the resulting matrix becomes one pixel. Encoding failures reach the caller as
 * WriterException.
 */
package qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public final class QrCodeGenerator {
    public static Bitmap generate(String content) throws WriterException {
        Hashtable<EncodeHintType, String> hintMap = new Hashtable();
        hintMap.put(EncodeHintType.CHARACTER_SET, "utf-8");

        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, 350, 350, hintMap);
        // Sizes come from the matrix, not the request, so the pixel array matches what ZXing
        // produced.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] rawData = new int[width * height];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Set modules are black and clear modules white, filled row-major so index is
                    // y*width + x.
                    rawData[y*width + x] = Color.BLACK;
                } else {
                    rawData[y*width + x] = Color.WHITE;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Stride equals width because rows lie back to back in rawData.
        bitmap.setPixels(rawData, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
