/*
 * Checks QrCodeGenerator.generate with ZXing. A generated bitmap must decode back to exactly its
 * content, a URL-like string with non-ASCII characters, and 8000 characters must end in a
 * WriterException.
 */
package qrcode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.WriterException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 74: the generated bitmap is a QR code that reads back as its content. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeGeneratorTest {

    @Test
    public void bitmapReadsBackAsContent() throws Exception {
        String content = "http://127.0.0.1/ticket?order=1024&seat=7排12座";
        Bitmap bitmap = QrCodeGenerator.generate(content);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Copies the ARGB pixels row by row with a stride of width, the layout RGBLuminanceSource
        // reads.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // HybridBinarizer turns the luminance into black and white modules for QRCodeReader.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        assertEquals(content, new QRCodeReader().decode(binary).getText());
    }

    @Test(expected = WriterException.class)
    public void contentTooLongForAQrCodeThrows() throws Exception {
        StringBuilder content = new StringBuilder();
        // 8000 bytes exceed the largest QR code, whose byte mode holds at most 2953 bytes.
        for (int i = 0; i < 8000; i++) {
            content.append('x');
        }
        QrCodeGenerator.generate(content.toString());
    }
}
