package cn.com.cyroza.meixin.ui.shopping.dialog;

import android.view.View;

import cn.com.cyroza.meixin.app.GomeUser;

import com.mx.widget.GCommonDialog;

/**
 * "Log in" in the SKU dialog's login prompt: closes the SKU dialog and asks for a login.
 */
class LoginCallback implements GCommonDialog.PositiveCallBack {
    private final ProductSkuDialog dialog;

    LoginCallback(ProductSkuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        GomeUser.user().requestLogin(dialog.context, 0);
    }
}
