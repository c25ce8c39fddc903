package com.mx.im.history.manager;

import cn.com.cyroza.meixin.app.GomeUser;

import com.cyroza.im.manager.base.IMCallBack;
import com.mx.engine.utils.SubscriberResult;
import com.obdelin.imlibrary.IMSDKManager;

/**
 * Logs the signed-in user in to the IM server, with the user id and token of the session.
 * The IM server's address prefix is the setting meixin.im.urlprefix.
 */
public class IMLoginManager {

    /** the app's id at the IM server */
    public static final String IM_APP_ID = "meixin";
    /** setting that names the IM server's address prefix */
    public static final String URL_PREFIX_SETTING = "meixin.im.urlprefix";

    private static IMLoginManager instance;

    public static synchronized IMLoginManager getInstance() {
        if (instance == null) {
            instance = new IMLoginManager();
        }
        return instance;
    }

    public void loginIM() {
        loginIM(null);
    }

    public void loginIM(final SubscriberResult callback) {
        GomeUser user = GomeUser.user();
        long userId;
        try {
            userId = Long.parseLong(user.getUserId());
        } catch (NumberFormatException | NullPointerException e) {
            if (callback != null) {
                callback.onFailure(e);
            }
            return;
        }
        IMSDKManager.getInstance().login(userId, IM_APP_ID, System.getProperty(URL_PREFIX_SETTING, ""), user.getToken(), new IMCallBack() {
            @Override
            public void Complete(int reqType, Object result) {
                if (reqType == 0) { // messages arriving from now on are handled (notices, friend requests, alerts), not only once a chat is opened
                    NewMessageNotifier.getInstance().initMessageListener();
                }
                if (callback == null) {
                    return;
                }
                if (reqType == 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(reqType, String.valueOf(result));
                }
            }

            @Override
            public void Error(int errType, Object errmsg) {
                if (callback != null) {
                    callback.onError(errType, String.valueOf(errmsg));
                }
            }
        });
    }
}
