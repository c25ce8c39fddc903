/*
 * Picks the Realm for IM data: a per-user file named after the stored USERID, or the default Realm
 * when no user id is saved or the application object is unavailable.
 */
package com.mx.im.history.utils;

import android.text.TextUtils;

import cn.com.cyroza.meixin.app.AppGlobal;

import com.cyroza.common.config.AppShare;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmHelper {
    public synchronized static Realm getIMRealmInstance(){
        String userId = AppShare.get("USERID", "");
        if (TextUtils.isEmpty(userId)) {
            return Realm.getDefaultInstance();
        } else if (AppGlobal.getInstance() != null) {
            RealmConfiguration.Builder builder = new RealmConfiguration.Builder(AppGlobal.getInstance().getApplication())
                    .schemaVersion(3);
            // At schema version 3, a schema change wipes this user's file instead of migrating it.
            builder.deleteRealmIfMigrationNeeded();
            builder.name(userId);
            return Realm.getInstance(builder.build());
        } else {
            return Realm.getDefaultInstance();
        }
    }

    public static Realm getDefaultInstance(){
        return Realm.getDefaultInstance();
    }

}
