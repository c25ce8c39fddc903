/*
 * Maps each UserShakeDB property onto one column of a Realm table, so every getter and setter
 * reads or writes the current row at a column index instead of a Java field. The column indices
 * come from UserShakeDBColumnInfo, which validateTable builds after checking that the stored table
 * has exactly the eleven expected columns with matching types; the proxy constructor then needs
 * that info object. initTable adds the same eleven columns when the table is absent. The static
 * JSON readers and copy helpers fill objects obtained from the Realm context through the setters,
 * and createDetachedCopy goes the other way, filling a plain UserShakeDB from a stored one. equals
 * and hashCode identify a proxy by realm, table name and row index, never by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.cyroza.fxbim.domain.entity.UserShakeDB;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every accessor overrides the UserShakeDB one and works only through this.realm and this.row,
 * which are not declared here and so come from the UserShakeDB hierarchy; the superclass's own
 * fields are not read by these accessors.
 */
public class UserShakeDBRealmProxy extends UserShakeDB
    implements io.realm.internal.i_2 {

    /**
     * Holds the column position of each of the eleven properties, resolved once per table so
     * accessors can index the row directly. The Java fields and the map passed on at the end carry
     * the same indices, the map keyed by the stored column name.
     */
    static final class UserShakeDBColumnInfo extends io.realm.internal.b_2 {

        public final long userIdIndex;
        public final long userNameIndex;
        public final long userPicIndex;
        /**
         * create_time and createTime are two separate columns; this field holds the index of the
         * snake_case one, and swapping the two would read or write the wrong column without any
         * error.
         */
        public final long createTimeSnakeIndex;
        public final long createTimeIndex;
        public final long phoneIdIndex;
        public final long imIdIndex;
        public final long fromMeIndex;
        public final long longitudeIndex;
        public final long latitudeIndex;
        public final long isExpertIndex;

        UserShakeDBColumnInfo(String path, Table table) {
            // Sized for the eleven entries added below; each index is stored both in its final
            // field and in this map under the column name as spelled in the table, e.g.
            // "create_time" rather than the Java field name.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(11);
            this.userIdIndex = a(path, table, "UserShakeDB", "userId");
            indicesMap.put("userId", this.userIdIndex);
            this.userNameIndex = a(path, table, "UserShakeDB", "userName");
            indicesMap.put("userName", this.userNameIndex);
            this.userPicIndex = a(path, table, "UserShakeDB", "userPic");
            indicesMap.put("userPic", this.userPicIndex);
            this.createTimeSnakeIndex = a(path, table, "UserShakeDB", "create_time");
            indicesMap.put("create_time", this.createTimeSnakeIndex);
            this.createTimeIndex = a(path, table, "UserShakeDB", "createTime");
            indicesMap.put("createTime", this.createTimeIndex);
            this.phoneIdIndex = a(path, table, "UserShakeDB", "phoneId");
            indicesMap.put("phoneId", this.phoneIdIndex);
            this.imIdIndex = a(path, table, "UserShakeDB", "imId");
            indicesMap.put("imId", this.imIdIndex);
            this.fromMeIndex = a(path, table, "UserShakeDB", "fromMe");
            indicesMap.put("fromMe", this.fromMeIndex);
            this.longitudeIndex = a(path, table, "UserShakeDB", "longitude");
            indicesMap.put("longitude", this.longitudeIndex);
            this.latitudeIndex = a(path, table, "UserShakeDB", "latitude");
            indicesMap.put("latitude", this.latitudeIndex);
            this.isExpertIndex = a(path, table, "UserShakeDB", "isExpert");
            indicesMap.put("isExpert", this.isExpertIndex);

            // The map is handed over only after all eleven entries are in, so adding a column
            // means adding both a field assignment and a put before this call.
            a(indicesMap);
        }
    }

    /**
     * Set once from the constructor argument; every getter and setter takes its column index from
     * here.
     */
    private final UserShakeDBRealmProxy.UserShakeDBColumnInfo columnInfo;

    /**
     * Column names in the same order initTable adds them; exposed through getFieldNames and
     * wrapped unmodifiable, so a caller's add or remove throws UnsupportedOperationException
     * instead of changing the shared list.
     */
    private static final List<String> fieldNames;

    static {
        List<String> fieldNameList = new ArrayList<String>();
        fieldNameList.add("userId");
        fieldNameList.add("userName");
        fieldNameList.add("userPic");
        fieldNameList.add("create_time");
        fieldNameList.add("createTime");
        fieldNameList.add("phoneId");
        fieldNameList.add("imId");
        fieldNameList.add("fromMe");
        fieldNameList.add("longitude");
        fieldNameList.add("latitude");
        fieldNameList.add("isExpert");
        fieldNames = Collections.unmodifiableList(fieldNameList);
    }

    /**
     * Accepts the general column-info type but casts it, so info built for another class fails
     * here with ClassCastException rather than later with wrong column indices.
     */
    UserShakeDBRealmProxy(io.realm.internal.b_2 columnInfo) {
        this.columnInfo = (UserShakeDBRealmProxy.UserShakeDBColumnInfo) columnInfo;
    }

    /**
     * Every accessor calls realm.f() first and only then touches the row, so whatever that call
     * does always precedes the read or write.
     */
    @Override
    public String getUserId() {
        this.realm.f();
        return this.row.getString(this.columnInfo.userIdIndex);
    }

    @Override
    public void setUserId(String value) {
        this.realm.f();
        // A null value takes a separate path through setNull and returns before setString is
        // reached; every string setter below follows the same two-branch pattern.
        if (value == null) {
            this.row.setNull(this.columnInfo.userIdIndex);
            return;
        }
        this.row.setString(this.columnInfo.userIdIndex, value);
    }

    @Override
    public String getUserName() {
        this.realm.f();
        return this.row.getString(this.columnInfo.userNameIndex);
    }

    @Override
    public void setUserName(String value) {
        this.realm.f();
        if (value == null) {
            this.row.setNull(this.columnInfo.userNameIndex);
            return;
        }
        this.row.setString(this.columnInfo.userNameIndex, value);
    }

    @Override
    public String getUserPic() {
        this.realm.f();
        return this.row.getString(this.columnInfo.userPicIndex);
    }

    @Override
    public void setUserPic(String value) {
        this.realm.f();
        if (value == null) {
            this.row.setNull(this.columnInfo.userPicIndex);
            return;
        }
        this.row.setString(this.columnInfo.userPicIndex, value);
    }

    /**
     * Reads the create_time column through createTimeSnakeIndex, not the createTime column that
     * getCreateTime reads.
     */
    @Override
    public String getCreate_time() {
        this.realm.f();
        return this.row.getString(this.columnInfo.createTimeSnakeIndex);
    }

    @Override
    public void setCreate_time(String value) {
        this.realm.f();
        if (value == null) {
            this.row.setNull(this.columnInfo.createTimeSnakeIndex);
            return;
        }
        this.row.setString(this.columnInfo.createTimeSnakeIndex, value);
    }

    @Override
    public String getCreateTime() {
        this.realm.f();
        return this.row.getString(this.columnInfo.createTimeIndex);
    }

    @Override
    public void setCreateTime(String value) {
        this.realm.f();
        if (value == null) {
            this.row.setNull(this.columnInfo.createTimeIndex);
            return;
        }
        this.row.setString(this.columnInfo.createTimeIndex, value);
    }

    @Override
    public String getPhoneId() {
        this.realm.f();
        return this.row.getString(this.columnInfo.phoneIdIndex);
    }

    @Override
    public void setPhoneId(String value) {
        this.realm.f();
        if (value == null) {
            this.row.setNull(this.columnInfo.phoneIdIndex);
            return;
        }
        this.row.setString(this.columnInfo.phoneIdIndex, value);
    }

    @Override
    public String getImId() {
        this.realm.f();
        return this.row.getString(this.columnInfo.imIdIndex);
    }

    @Override
    public void setImId(String value) {
        this.realm.f();
        if (value == null) {
            this.row.setNull(this.columnInfo.imIdIndex);
            return;
        }
        this.row.setString(this.columnInfo.imIdIndex, value);
    }

    @Override
    public long getFromMe() {
        this.realm.f();
        return this.row.getLong(this.columnInfo.fromMeIndex);
    }

    /**
     * Primitive setters have no null branch because a long, double or boolean can never be null;
     * the JSON readers reject nulls for these four fields before a setter is reached.
     */
    @Override
    public void setFromMe(long value) {
        this.realm.f();
        this.row.setLong(this.columnInfo.fromMeIndex, value);
    }

    /**
     * Any double value, NaN included, is passed to the row as given; nothing in this class limits
     * the range of longitude or latitude.
     */
    @Override
    public double getLongitude() {
        this.realm.f();
        return this.row.getDouble(this.columnInfo.longitudeIndex);
    }

    @Override
    public void setLongitude(double value) {
        this.realm.f();
        this.row.setDouble(this.columnInfo.longitudeIndex, value);
    }

    @Override
    public double getLatitude() {
        this.realm.f();
        return this.row.getDouble(this.columnInfo.latitudeIndex);
    }

    @Override
    public void setLatitude(double value) {
        this.realm.f();
        this.row.setDouble(this.columnInfo.latitudeIndex, value);
    }

    /**
     * The getter is named isExpert and the setter setExpert, but both use the isExpert column.
     */
    @Override
    public boolean isExpert() {
        this.realm.f();
        return this.row.getBoolean(this.columnInfo.isExpertIndex);
    }

    @Override
    public void setExpert(boolean value) {
        this.realm.f();
        this.row.setBoolean(this.columnInfo.isExpertIndex, value);
    }

    /**
     * When schemaContext.a returns false for the table name, the table from schemaContext.b gets
     * eleven columns added in the order of fieldNames; when it returns true, the same b lookup is
     * returned with no columns added and nothing compared, leaving that to validateTable.
     */
    public static Table initTable(io.realm.internal.d_2 schemaContext) {
        if (!schemaContext.a("class_UserShakeDB")) {
            Table table = schemaContext.b("class_UserShakeDB");
            // The third argument is true for the seven string columns and false for the four long,
            // double and boolean columns; validateTable likewise expects table.a to be true for
            // each string column index and false for each primitive one.
            table.a(RealmFieldType.STRING, "userId", true);
            table.a(RealmFieldType.STRING, "userName", true);
            table.a(RealmFieldType.STRING, "userPic", true);
            table.a(RealmFieldType.STRING, "create_time", true);
            table.a(RealmFieldType.STRING, "createTime", true);
            table.a(RealmFieldType.STRING, "phoneId", true);
            table.a(RealmFieldType.STRING, "imId", true);
            table.a(RealmFieldType.INTEGER, "fromMe", false);
            table.a(RealmFieldType.DOUBLE, "longitude", false);
            table.a(RealmFieldType.DOUBLE, "latitude", false);
            table.a(RealmFieldType.BOOLEAN, "isExpert", false);
            table.b("");
            return table;
        }
        return schemaContext.b("class_UserShakeDB");
    }

    /**
     * Checks run in a fixed order and stop at the first failure: the class must exist, the table
     * must have exactly 11 columns, then each field in turn must be present, have the expected
     * type and pass the table.a test. A file with twelve columns fails with "expected 11 but was
     * 12" before any field is looked at, even if all eleven expected columns are correct.
     */
    public static UserShakeDBRealmProxy.UserShakeDBColumnInfo validateTable(io.realm.internal.d_2 schemaContext) {
        if (!schemaContext.a("class_UserShakeDB")) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "The UserShakeDB class is missing from the schema for this Realm.");
        }
        Table table = schemaContext.b("class_UserShakeDB");
        if (table.c() != 11) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Field count does not match - expected 11 but was " + table.c());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Columns are read by position 0 through 10 into a name-to-type map, so the presence and
        // type checks below depend on names and types, not on column order.
        for (long i = 0; i < 11; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the per-field checks because the table.a tests below take each column's
        // index from it.
        final UserShakeDBRealmProxy.UserShakeDBColumnInfo columnInfo = new UserShakeDBRealmProxy.UserShakeDBColumnInfo(schemaContext.c.a, table);

        // Presence is checked before type, so columnTypes.get never returns null at the point its
        // result is compared.
        if (!columnTypes.containsKey("userId")) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Missing field 'userId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("userId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Invalid type 'String' for field 'userId' in existing Realm file.");
        } else if (!table.a(columnInfo.userIdIndex)) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Field 'userId' is required. Either set @Required to field 'userId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("userName")) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Missing field 'userName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("userName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Invalid type 'String' for field 'userName' in existing Realm file.");
        } else if (!table.a(columnInfo.userNameIndex)) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Field 'userName' is required. Either set @Required to field 'userName' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("userPic")) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Missing field 'userPic' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("userPic") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Invalid type 'String' for field 'userPic' in existing Realm file.");
        } else if (!table.a(columnInfo.userPicIndex)) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Field 'userPic' is required. Either set @Required to field 'userPic' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("create_time")) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Missing field 'create_time' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("create_time") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Invalid type 'String' for field 'create_time' in existing Realm file.");
        } else if (!table.a(columnInfo.createTimeSnakeIndex)) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Field 'create_time' is required. Either set @Required to field 'create_time' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("createTime")) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Missing field 'createTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("createTime") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Invalid type 'String' for field 'createTime' in existing Realm file.");
        } else if (!table.a(columnInfo.createTimeIndex)) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Field 'createTime' is required. Either set @Required to field 'createTime' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("phoneId")) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Missing field 'phoneId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("phoneId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Invalid type 'String' for field 'phoneId' in existing Realm file.");
        } else if (!table.a(columnInfo.phoneIdIndex)) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Field 'phoneId' is required. Either set @Required to field 'phoneId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("imId")) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Missing field 'imId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("imId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Invalid type 'String' for field 'imId' in existing Realm file.");
        } else if (!table.a(columnInfo.imIdIndex)) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Field 'imId' is required. Either set @Required to field 'imId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // From here on the table.a test is inverted: fromMe, longitude, latitude and isExpert must
        // each make it return false.
        if (!columnTypes.containsKey("fromMe")) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Missing field 'fromMe' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("fromMe") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Invalid type 'long' for field 'fromMe' in existing Realm file.");
        } else if (table.a(columnInfo.fromMeIndex)) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Field 'fromMe' does support null values in the existing Realm file. Use corresponding boxed type for field 'fromMe' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("longitude")) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Missing field 'longitude' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("longitude") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Invalid type 'double' for field 'longitude' in existing Realm file.");
        } else if (table.a(columnInfo.longitudeIndex)) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Field 'longitude' does support null values in the existing Realm file. Use corresponding boxed type for field 'longitude' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("latitude")) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Missing field 'latitude' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("latitude") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Invalid type 'double' for field 'latitude' in existing Realm file.");
        } else if (table.a(columnInfo.latitudeIndex)) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Field 'latitude' does support null values in the existing Realm file. Use corresponding boxed type for field 'latitude' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("isExpert")) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Missing field 'isExpert' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("isExpert") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Invalid type 'boolean' for field 'isExpert' in existing Realm file.");
        } else if (table.a(columnInfo.isExpertIndex)) {
            throw new RealmMigrationNeededException(schemaContext.c.a, "Field 'isExpert' does support null values in the existing Realm file. Use corresponding boxed type for field 'isExpert' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Reaching this point means every check passed; the returned info is what the proxy
        // constructor casts and uses for all row access.
        return columnInfo;
    }

    /**
     * Must match the "class_UserShakeDB" literal used by initTable and validateTable; changing one
     * without the others would point them at different tables.
     */
    public static String getTableName() {
        return "class_UserShakeDB";
    }

    /**
     * Returns the shared unmodifiable list itself, so every caller sees the same instance.
     */
    public static List<String> getFieldNames() {
        return fieldNames;
    }

    /**
     * Applies only keys present in the object; absent keys leave the field as realmContext.a
     * returned it. Fields are applied in a fixed order, so a null in fromMe, longitude, latitude
     * or isExpert throws IllegalArgumentException after the string fields before it have already
     * been set on obj: {"userId":"u1","fromMe":null} sets userId to "u1" and then throws.
     */
    public static UserShakeDB createOrUpdateUsingJsonObject(u_2 realmContext, JSONObject json, boolean update)
        throws JSONException {
        final UserShakeDB obj = realmContext.a(UserShakeDB.class);
        if (json.has("userId")) {
            if (json.isNull("userId")) {
                obj.setUserId(null);
            } else {
                // getString coerces a non-string value to its text, so {"userId": 42} stores "42";
                // a JSON null is caught earlier by isNull and stored as null instead.
                obj.setUserId(json.getString("userId"));
            }
        }
        if (json.has("userName")) {
            if (json.isNull("userName")) {
                obj.setUserName(null);
            } else {
                obj.setUserName(json.getString("userName"));
            }
        }
        if (json.has("userPic")) {
            if (json.isNull("userPic")) {
                obj.setUserPic(null);
            } else {
                obj.setUserPic(json.getString("userPic"));
            }
        }
        if (json.has("create_time")) {
            if (json.isNull("create_time")) {
                obj.setCreate_time(null);
            } else {
                obj.setCreate_time(json.getString("create_time"));
            }
        }
        if (json.has("createTime")) {
            if (json.isNull("createTime")) {
                obj.setCreateTime(null);
            } else {
                obj.setCreateTime(json.getString("createTime"));
            }
        }
        if (json.has("phoneId")) {
            if (json.isNull("phoneId")) {
                obj.setPhoneId(null);
            } else {
                obj.setPhoneId(json.getString("phoneId"));
            }
        }
        if (json.has("imId")) {
            if (json.isNull("imId")) {
                obj.setImId(null);
            } else {
                obj.setImId(json.getString("imId"));
            }
        }
        // has() is true for an explicit JSON null, so a present-but-null primitive reaches the
        // throw, while an absent key skips the whole block.
        if (json.has("fromMe")) {
            if (json.isNull("fromMe")) {
                throw new IllegalArgumentException("Trying to set non-nullable field fromMe to null.");
            } else {
                // getLong accepts a number or a numeric string and throws JSONException otherwise;
                // a fractional number such as 2.7 is truncated to 2.
                obj.setFromMe(json.getLong("fromMe"));
            }
        }
        if (json.has("longitude")) {
            if (json.isNull("longitude")) {
                throw new IllegalArgumentException("Trying to set non-nullable field longitude to null.");
            } else {
                obj.setLongitude(json.getDouble("longitude"));
            }
        }
        if (json.has("latitude")) {
            if (json.isNull("latitude")) {
                throw new IllegalArgumentException("Trying to set non-nullable field latitude to null.");
            } else {
                obj.setLatitude(json.getDouble("latitude"));
            }
        }
        if (json.has("isExpert")) {
            if (json.isNull("isExpert")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isExpert to null.");
            } else {
                // getBoolean accepts true or false, or the strings "true" and "false" in any case;
                // anything else throws JSONException.
                obj.setExpert(json.getBoolean("isExpert"));
            }
        }
        return obj;
    }

    /**
     * Reads exactly one JSON object from the stream and applies each name as it arrives, so the
     * last occurrence of a repeated name wins: {"userName":"a","userName":"b"} leaves "b". Unknown
     * names are skipped with skipValue, which also skips any nested object or array under them.
     */
    public static UserShakeDB createUsingJsonStream(u_2 realmContext, JsonReader reader)
        throws IOException {
        final UserShakeDB obj = realmContext.a(UserShakeDB.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("userId")) {
                // The null token must be consumed before the loop goes on, or the next nextName
                // call would meet a value instead of a name; skipValue consumes it and the field
                // is then set to null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setUserId(null);
                } else {
                    obj.setUserId(reader.nextString());
                }
            } else if (name.equals("userName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setUserName(null);
                } else {
                    obj.setUserName(reader.nextString());
                }
            } else if (name.equals("userPic")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setUserPic(null);
                } else {
                    obj.setUserPic(reader.nextString());
                }
            } else if (name.equals("create_time")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCreate_time(null);
                } else {
                    obj.setCreate_time(reader.nextString());
                }
            } else if (name.equals("createTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCreateTime(null);
                } else {
                    obj.setCreateTime(reader.nextString());
                }
            } else if (name.equals("phoneId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPhoneId(null);
                } else {
                    obj.setPhoneId(reader.nextString());
                }
            } else if (name.equals("imId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setImId(null);
                } else {
                    obj.setImId(reader.nextString());
                }
            } else if (name.equals("fromMe")) {
                // The null is consumed first, then the exception ends parsing with the reader
                // still inside the object, since endObject is never reached; fields read before
                // this name stay set on obj.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field fromMe to null.");
                } else {
                    // nextLong also accepts a quoted numeric string, and throws
                    // NumberFormatException if the value cannot be represented exactly as a long.
                    obj.setFromMe(reader.nextLong());
                }
            } else if (name.equals("longitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field longitude to null.");
                } else {
                    obj.setLongitude(reader.nextDouble());
                }
            } else if (name.equals("latitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field latitude to null.");
                } else {
                    obj.setLatitude(reader.nextDouble());
                }
            } else if (name.equals("isExpert")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isExpert to null.");
                } else {
                    obj.setExpert(reader.nextBoolean());
                }
            } else {
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the reader is positioned after this object for the caller.
        reader.endObject();
        return obj;
    }

    /**
     * An object whose realm is null, or whose realm.g() differs from realmContext.g(), always goes
     * through copy and yields a different object.
     */
    public static UserShakeDB copyOrUpdate(u_2 realmContext, UserShakeDB object, boolean update, Map<aa_2, io.realm.internal.i_2> cache) {
        // Objects already managed by this same Realm are returned unchanged.
        if (object.realm != null && object.realm.g().equals(realmContext.g())) {
            return object;
        }
        return copy(realmContext, object, update, cache);
    }

    /**
     * The source is mapped to the new object in cache before any field is copied, so the entry
     * exists even if a getter or setter below throws partway. A null string copies as null and
     * primitives copy their values unchanged.
     */
    public static UserShakeDB copy(u_2 realmContext, UserShakeDB newObject, boolean update, Map<aa_2, io.realm.internal.i_2> cache) {
        final UserShakeDB realmObject = realmContext.a(UserShakeDB.class);
        cache.put(newObject, (io.realm.internal.i_2) realmObject);
        realmObject.setUserId(newObject.getUserId());
        realmObject.setUserName(newObject.getUserName());
        realmObject.setUserPic(newObject.getUserPic());
        realmObject.setCreate_time(newObject.getCreate_time());
        realmObject.setCreateTime(newObject.getCreateTime());
        realmObject.setPhoneId(newObject.getPhoneId());
        realmObject.setImId(newObject.getImId());
        realmObject.setFromMe(newObject.getFromMe());
        realmObject.setLongitude(newObject.getLongitude());
        realmObject.setLatitude(newObject.getLatitude());
        realmObject.setExpert(newObject.isExpert());
        return realmObject;
    }

    /**
     * Returns null once currentDepth exceeds maxDepth or for a null input; with maxDepth 0, a call
     * at depth 0 copies and one at depth 1 returns null. cache is keyed by the source object and
     * holds the plain copy together with the depth it was recorded at.
     */
    public static UserShakeDB createDetachedCopy(UserShakeDB realmObject, int currentDepth, int maxDepth, Map<aa_2, io.realm.internal.i_2.a_2<aa_2>> cache) {
        UserShakeDB unmanagedObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        io.realm.internal.i_2.a_2<aa_2> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                // Worked case: an entry recorded at depth 3 and met again at depth 1 has its depth
                // lowered to 1 and the same copy refilled below; met at depth 3 or deeper, the
                // stored copy is returned without refilling.
                return (UserShakeDB)cachedObject.b;
            } else {
                unmanagedObject = (UserShakeDB)cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            unmanagedObject = new UserShakeDB();
            // A new copy is registered with its depth before fields are filled, so a later lookup
            // of the same source finds it.
            cache.put(realmObject, new io.realm.internal.i_2.a_2<aa_2>(currentDepth, unmanagedObject));
        }
        // All eleven fields are plain values, not links to other objects, so the depth limit
        // decides only whether this object is copied at all, not how much of it.
        unmanagedObject.setUserId(realmObject.getUserId());
        unmanagedObject.setUserName(realmObject.getUserName());
        unmanagedObject.setUserPic(realmObject.getUserPic());
        unmanagedObject.setCreate_time(realmObject.getCreate_time());
        unmanagedObject.setCreateTime(realmObject.getCreateTime());
        unmanagedObject.setPhoneId(realmObject.getPhoneId());
        unmanagedObject.setImId(realmObject.getImId());
        unmanagedObject.setFromMe(realmObject.getFromMe());
        unmanagedObject.setLongitude(realmObject.getLongitude());
        unmanagedObject.setLatitude(realmObject.getLatitude());
        unmanagedObject.setExpert(realmObject.isExpert());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid object yields the fixed text without reaching the getters below, each of
        // which reads the row.
        if (!isValid()) {
            return "Invalid object";
        }
        // Produces text such as UserShakeDB = [{userId:u1},{userName:null},...,{isExpert:false}];
        // string nulls print as the word null, and each non-null string getter runs twice, once
        // for the test and once for the append.
        StringBuilder stringBuilder = new StringBuilder("UserShakeDB = [");
        stringBuilder.append("{userId:");
        stringBuilder.append(getUserId() != null ? getUserId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userName:");
        stringBuilder.append(getUserName() != null ? getUserName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userPic:");
        stringBuilder.append(getUserPic() != null ? getUserPic() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{create_time:");
        stringBuilder.append(getCreate_time() != null ? getCreate_time() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createTime:");
        stringBuilder.append(getCreateTime() != null ? getCreateTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phoneId:");
        stringBuilder.append(getPhoneId() != null ? getPhoneId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imId:");
        stringBuilder.append(getImId() != null ? getImId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fromMe:");
        stringBuilder.append(getFromMe());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{longitude:");
        stringBuilder.append(getLongitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{latitude:");
        stringBuilder.append(getLatitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isExpert:");
        stringBuilder.append(isExpert());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Combines the same three values equals compares, so proxies that equals treats as equal
        // get the same hash. Worked case with both strings null and row index 5: 17, then 31*17 =
        // 527, then 31*527 = 16337, then 31*16337 + 5 = 506452.
        String realmName = this.realm.g();
        String tableName = this.row.getTable().k();
        long rowIndex = this.row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XORing its high and low halves; index 5 gives 5,
        // while 4294967297 (high half 1, low half 1) gives 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality rules out plain UserShakeDB instances and other subclasses, so a proxy
        // is never equal to an unmanaged copy with the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        UserShakeDBRealmProxy aUserShakeDB = (UserShakeDBRealmProxy)o;

        String path = this.realm.g();
        String otherPath = aUserShakeDB.realm.g();
        // Two null values count as equal; one null and one non-null count as different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = this.row.getTable().k();
        String otherTableName = aUserShakeDB.row.getTable().k();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Field values are never compared; two proxies are equal only when they point at the same
        // row index of the same table in realms with equal g() values.
        if (this.row.getIndex() != aUserShakeDB.row.getIndex()) return false;

        return true;
    }

}
