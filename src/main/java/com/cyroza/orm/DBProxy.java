package com.cyroza.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Object access to one SQLite database. A model class is stored in the table named from its
 * class (XConversation in x_conversation) unless a table is given; each of its fields in the
 * column named from the field (groupId in group_id); the field _id is the row key, left to the
 * database on insert. Only fields whose column the table has are written, and a row's columns
 * are read back into the fields of the same name.
 */
public class DBProxy {

    private final SQLiteDatabase database;
    /**
     * Maps each table to its column names. Access is guarded by this object's monitor, and every
     * execSQL call empties the map.
     */
    private final Map<String, Set<String>> tableColumns = new HashMap<>();

    public DBProxy(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    static String columnName(String name) {
        // The first regex splits a lower-case letter or digit from the capital after it; the
        // second splits a run of capitals before a capitalised word. For example, "groupId"
        // becomes "group_id", "XConversation" becomes "x_conversation", "URLPath" becomes
        // "url_path", and "_id" is unchanged.
        return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").replaceAll("([A-Z])([A-Z][a-z])", "$1_$2").toLowerCase();
    }

    public static String tableName(Class<?> clazz) {
        return columnName(clazz.getSimpleName());
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        // Walks up the superclasses to Object, so inherited fields are stored too. Static,
        // transient and synthetic fields are skipped. Only primitives, String, Number subclasses
        // and Boolean are kept, so any other field type is never written or read.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private synchronized Set<String> columns(String table) {
        Set<String> set = tableColumns.get(table);
        // An empty set is queried again, so a table that did not exist on an earlier call is found
        // once it has been created.
        if (set == null || set.isEmpty()) {
            set = new HashSet<>();
            Cursor c = database.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
            try {
                while (c.moveToNext()) {
                    set.add(c.getString(c.getColumnIndex("name")));
                }
            } finally {
                c.close();
            }
            tableColumns.put(table, set);
        }
        return set;
    }

    private static String quote(String name) {
        // Backticks inside the name are doubled; for example, a`b becomes `a``b`.
        return "`" + name.replace("`", "``") + "`";
    }

    private ContentValues values(Object item, String table, boolean withKey) {
        Set<String> cols = columns(table);
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields(item.getClass())) {
                String col = columnName(f.getName());
                // Fields with no matching column are skipped, so a model with extra fields still
                // writes to an older table. _id is left out when withKey is false, so the database
                // assigns it on insert and an update never changes the key.
                if (!cols.contains(col) || (!withKey && "_id".equals(col))) {
                    continue;
                }
                Object v = f.get(item);
                if (v == null) {
                    cv.putNull(col);
                } else if (v instanceof Boolean) {
                    // Booleans are stored as 1 or 0; read turns any non-zero value back into true.
                    cv.put(col, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Integer) {
                    cv.put(col, (Integer) v);
                } else if (v instanceof Long) {
                    cv.put(col, (Long) v);
                } else if (v instanceof Short) {
                    cv.put(col, (Short) v);
                } else if (v instanceof Byte) {
                    cv.put(col, (Byte) v);
                } else if (v instanceof Double) {
                    cv.put(col, (Double) v);
                } else if (v instanceof Float) {
                    cv.put(col, (Float) v);
                } else {
                    // Any other value, such as a String or a BigDecimal, is stored as its toString
                    // text.
                    cv.put(col, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    private static <T> T read(Cursor c, Class<T> clazz) {
        try {
            // The class needs a no-argument constructor that reflection can call; otherwise the
            // failure is rethrown as IllegalStateException.
            T item = clazz.getDeclaredConstructor().newInstance();
            for (Field f : fields(clazz)) {
                int i = c.getColumnIndex(columnName(f.getName()));
                // A missing or NULL column leaves the field at whatever the constructor gave it.
                if (i < 0 || c.isNull(i)) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t == int.class || t == Integer.class) {
                    f.set(item, c.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(item, c.getLong(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(item, c.getInt(i) != 0);
                } else if (t == double.class || t == Double.class) {
                    f.set(item, c.getDouble(i));
                } else if (t == float.class || t == Float.class) {
                    f.set(item, c.getFloat(i));
                } else if (t == short.class || t == Short.class) {
                    f.set(item, c.getShort(i));
                } else if (t == byte.class || t == Byte.class) {
                    f.set(item, (byte) c.getInt(i));
                } else if (t == String.class) {
                    f.set(item, c.getString(i));
                }
            }
            return item;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long keyOf(Object item) {
        try {
            Field f = null;
            // Looks for an _id field up the class chain; an item without one gets key 0, which an
            // AUTOINCREMENT key never takes on its own.
            for (Class<?> c = item.getClass(); c != null && f == null; c = c.getSuperclass()) {
                try {
                    f = c.getDeclaredField("_id");
                } catch (NoSuchFieldException ignored) {
                }
            }
            if (f == null) {
                return 0;
            }
            f.setAccessible(true);
            return ((Number) f.get(item)).longValue();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates the table of each class (named from the class, one column a field) if missing. */
    public void onCreateTable(Class[] classes) {
        for (Class<?> clazz : classes) {
            // Every table gets its own AUTOINCREMENT _id key, so a model's _id field is skipped
            // below to avoid a duplicate column. IF NOT EXISTS leaves existing tables untouched,
            // so a field added later needs an ALTER TABLE through execSQL.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName(clazz)))
                    .append(" (`_id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(clazz)) {
                String col = columnName(f.getName());
                if ("_id".equals(col)) {
                    continue;
                }
                Class<?> t = f.getType();
                // String maps to TEXT, float and double to REAL, and every other kept type,
                // including booleans, to INTEGER.
                String type = t == String.class ? "TEXT" : (t == double.class || t == float.class || t == Double.class || t == Float.class) ? "REAL" : "INTEGER";
                sql.append(", ").append(quote(col)).append(' ').append(type);
            }
            database.execSQL(sql.append(")").toString());
        }
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
        synchronized (this) {
            // Cleared after every statement, because an ALTER TABLE can add columns that the
            // cached sets would otherwise hide from values.
            tableColumns.clear();
        }
    }

    public void execSQL(String[] sqls) {
        for (String sql : sqls) {
            execSQL(sql);
        }
    }

    public List<String> getAllTableName() {
        List<String> list = new ArrayList<>();
        Cursor c = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        try {
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public long insert(Object item) {
        return insert(item, tableName(item.getClass()));
    }

    public long insert(Object item, String table) {
        // Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails.
        return database.insert(quote(table), null, values(item, table, false));
    }

    /** Updates the row of the item's _id in the item's own table. */
    public int update(Object item) {
        String table = tableName(item.getClass());
        // Matches the row by the item's _id value. An item without an _id field uses key 0 and so
        // normally updates no row.
        return database.update(quote(table), values(item, table, false), "_id=?", new String[]{String.valueOf(keyOf(item))});
    }

    public int update(String table, Object item, String where, String... args) {
        return database.update(quote(table), values(item, table, false), where, args);
    }

    public int update(String table, ContentValues cv, String where, String... args) {
        return database.update(quote(table), cv, where, args);
    }

    public int delete(String table, String where, String... args) {
        return database.delete(quote(table), where, args);
    }

    public <T> T query(Class<T> clazz, String where, String... args) {
        return query(tableName(clazz), clazz, where, args);
    }

    public <T> T query(String table, Class<T> clazz, String where, String... args) {
        // The where text and args go into the SQL as given; LIMIT 1 plus the empty-list check
        // return null when no row matches.
        String sql = "SELECT * FROM " + quote(table) + (where == null || where.trim().isEmpty() ? "" : " WHERE " + where) + " LIMIT 1";
        List<T> list = queryListBySql(clazz, sql, args);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The first row of a query as column name to value, null when there is none. */
    public Map<String, Object> query(String sql, String... args) {
        Cursor c = database.rawQuery(sql, args);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            Map<String, Object> row = new HashMap<>();
            for (int i = 0; i < c.getColumnCount(); i++) {
                // Integers come back as Long and floats as Double; every other column type is read
                // with getString.
                switch (c.getType(i)) {
                    case Cursor.FIELD_TYPE_NULL:
                        row.put(c.getColumnName(i), null);
                        break;
                    case Cursor.FIELD_TYPE_INTEGER:
                        row.put(c.getColumnName(i), c.getLong(i));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        row.put(c.getColumnName(i), c.getDouble(i));
                        break;
                    default:
                        row.put(c.getColumnName(i), c.getString(i));
                }
            }
            return row;
        } finally {
            c.close();
        }
    }

    /** How many rows of the table match the condition. */
    public long queryCount(String table, String where, String... args) {
        // A null or blank condition counts every row of the table.
        return querySize("SELECT COUNT(*) FROM " + quote(table) + (where == null || where.trim().isEmpty() ? "" : " WHERE " + where), args);
    }

    public <T> List<T> queryList(Class<T> clazz, String where, String... args) {
        String sql = "SELECT * FROM " + quote(tableName(clazz)) + (where == null || where.trim().isEmpty() ? "" : " WHERE " + where);
        return queryListBySql(clazz, sql, args);
    }

    public <T> List<T> queryListBySql(Class<T> clazz, String sql, String... args) {
        List<T> list = new ArrayList<>();
        Cursor c = database.rawQuery(sql, args);
        try {
            while (c.moveToNext()) {
                list.add(read(c, clazz));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** The first column of the query's first row as a number (a COUNT), 0 when there is none. */
    public long querySize(String sql, String... args) {
        Cursor c = database.rawQuery(sql, args);
        try {
            // Returns 0 when the query yields no row; otherwise it reads the first column as a
            // long.
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    public long queryCountBySQL(String sql, String... args) {
        return querySize(sql, args);
    }
}
