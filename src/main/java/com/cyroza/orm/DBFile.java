/*
 * Opens or creates the SQLite file at the path, creating missing parent folders first, and brings
 * the stored schema version to the requested one before wrapping the database in a DBProxy.
 */
package com.cyroza.orm;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * A SQLite database file, opened at a schema version through buildDBProxy; onUpgrade runs when
 * the file's version is lower.
 */
public class DBFile {

    public interface OnUpgrade {
        void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);
    }

    private final String path;

    public DBFile(String path) {
        this.path = path;
    }

    public DBProxy buildDBProxy(int version, OnUpgrade onUpgrade) {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(path, null);
        int old = database.getVersion();
        if (old != version) {
            // Only an older, non-zero stored version triggers onUpgrade. A new file (version 0),
            // or a file with a higher version, just has its version overwritten without the
            // callback. For example, stored 2 with requested 3 calls onUpgrade(db, 2, 3); stored 0
            // only sets the version to 3.
            if (old > 0 && old < version && onUpgrade != null) {
                onUpgrade.onUpgrade(database, old, version);
            }
            database.setVersion(version);
        }
        return new DBProxy(database);
    }
}
