/*
 * Stores and reads a per-group notification mode as a RemindMode row keyed by group id in the
 * user's IM Realm.
 */
package com.mx.im.history.utils;

import com.mx.im.history.model.db.RemindMode;

import io.realm.Realm;

public class NotifyModeUtils {
    public static NotifyMode getNotifyMode(String groupId) {
        NotifyMode model = NotifyMode.ReceiveAndRemind;
        Realm realm = RealmHelper.getIMRealmInstance();
        RemindMode remindMode = realm.where(RemindMode.class).equalTo("id", groupId).findFirst();
        if (remindMode != null) {
            // The stored int indexes NotifyMode.values(), which matches value() because 0 and 1
            // are declared in that order; a group with no row defaults to ReceiveAndRemind.
            model = NotifyMode.values()[remindMode.getMode()];
        }
        return model;
    }

    public static void setNotifyMode(String groupId, NotifyMode mode) {
        RemindMode remindMode = new RemindMode(groupId, mode.value());
        Realm realm = RealmHelper.getIMRealmInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(remindMode);
        realm.commitTransaction();
    }

    public enum NotifyMode {
        ReceiveAndRemind(0),
        ReceiveNoRemind(1);

        private int value;
        NotifyMode(int value) {
            this.value = value;
        }
        public final int value() {
            return value;
        }
    }
}
