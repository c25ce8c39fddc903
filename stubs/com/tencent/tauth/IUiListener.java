/* Stand-in for the QQ open SDK (com.tencent.tauth, an outside sign-in and share service): a result listener. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
