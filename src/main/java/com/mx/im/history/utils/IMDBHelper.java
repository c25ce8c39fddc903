/*
 * Upserts Realm objects into the current user's IM Realm, each overload in a single transaction,
 * and reports whether the commit happened. Only IllegalArgumentException is handled: it cancels
 * the open transaction and yields false, while other exceptions propagate with the transaction
 * still open.
 */
package com.mx.im.history.utils;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.List;

public class IMDBHelper {
    /**
     * Null data returns false without opening a transaction.
     */
    public static boolean save(RealmObject data) {
        boolean success = false;
        if (data != null) {
            Realm realm = RealmHelper.getIMRealmInstance();
            try {
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(data);
                realm.commitTransaction();
                success = true;
            } catch (IllegalArgumentException exception) {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }
        }
        return success;
    }

    /**
     * A null list returns false; an empty list commits an empty transaction and returns true.
     */
    public static boolean save(List<RealmObject> dataList) {
        boolean success = false;
        if (dataList != null) {
            Realm realm = RealmHelper.getIMRealmInstance();
            try {
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(dataList);
                realm.commitTransaction();
                success = true;
            } catch (IllegalArgumentException exception) {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }
        }
        return success;
    }

    /**
     * data and dataList are written in one transaction, so on an IllegalArgumentException neither
     * is kept; only dataList is checked for null.
     */
    public static boolean save(RealmObject data, List<RealmObject> dataList) {
        boolean success = false;
        if (dataList != null) {
            Realm realm = RealmHelper.getIMRealmInstance();
            try {
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(data);
                realm.copyToRealmOrUpdate(dataList);
                realm.commitTransaction();
                success = true;
            } catch (IllegalArgumentException exception) {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }
        }
        return success;
    }
}
