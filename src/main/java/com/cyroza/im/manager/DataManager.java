/*
 * Switches the message database to one file per user, named after the user's IM uid, under the
 * app's databases directory.
 */
package com.cyroza.im.manager;

import android.content.Context;

import com.cyroza.im.db.SQLiteDB;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.XUser;

public class DataManager {
    private String dbPath;

    public DataManager(Context context) {
        // The %d takes the uid: 42 gives .../databases/42.db.
        dbPath = context.getFilesDir().getParentFile() + "/databases/%d.db";
    }

    public void setUser(XUser user) {
        Logger.wForWrite("isnull :" + (user == null ? "user isnull " : "id : " + user.getImUid()));
        SQLiteDB.get().changeMessageDB(String.format(dbPath, user.getImUid()));
    }
}
