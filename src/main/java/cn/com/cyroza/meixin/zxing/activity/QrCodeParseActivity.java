package cn.com.cyroza.meixin.zxing.activity;

import android.app.AlertDialog;
import android.text.TextUtils;

import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.view.GCommonToast;

/**
 * Base of the screens that can act on the text of a QR code (the scanner, and the chat screen,
 * whose image viewer recognises QR codes in pictures).
 */
public class QrCodeParseActivity extends GBaseActivity {

    /**
     * A web address opens in the in-app browser, an app link (prirora://, such as a personal QR
     * card's im/userDetail) goes to its bridge handler; any other text is shown to the user.
     */
    public void parserQrCode(String result) {
        if (TextUtils.isEmpty(result)) {
            GCommonToast.show(this, "未识别到二维码");
            return;
        }
        String lower = result.trim().toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            GWebViewActivity.start(this, result.trim());
        } else if (lower.startsWith("prirora://")) {
            H5SchemeUtils.parseUrl(null, result.trim(), this, null);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(result)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
