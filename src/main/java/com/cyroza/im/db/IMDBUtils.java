/*
 * Holds the database file name, version and the create-table SQL for seven tables: messages,
 * conversations, groups, group members, contacts, group notifications and read-sequence
 * submissions. Each table's column names are public constants, and each *_TABLE_CREATE_SQL string
 * is built once at class initialization by joining those names with the shared type fragments
 * below. Any code that reads or writes a column through its constant therefore stays in step with
 * the schema when a name changes. Every statement uses "create table if not exists", so running it
 * against a database that already has the table leaves that table and its columns unchanged.
 */
package com.cyroza.im.db;

/**
 * Everything here is a static constant, so the class keeps no state and needs no instance.
 */
public class IMDBUtils {
	
	/**
	 * The name of the database file on disk. Tables created from the statements below live in this
	 * file.
	 */
	public static final String IM_DB_FILE_NAME = "im_username.db";
    /**
     * Schema version paired with the file name. Nothing in this class reads it; the create
     * statements do not depend on it.
     */
    public static final int IM_DB_FILE_VERSION = 1;
    
    private final static String IM_DB_NAME = "username";
    
    /**创建类型**/
    public static final String PRIMARY_KEY_LIMIT_WORDS= "integer primary key";
    /**
     * Ends at "default" with no value, so every use must append one, as in msgType + " " + this +
     * " 1", which gives "msgType integer not null default 1". Leaving off the value would end the
     * column definition at "default" and make the statement invalid SQL.
     */
    public static final String INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS = "integer not null default";
    /**
     * Not null with no default. Any insert that leaves out a column built with this fragment fails
     * the not-null constraint, so callers must always supply these columns.
     */
    public static final String TEXT_LIMIT_NOT_NULL = "text not null";
    /**
     * The two quotes form an empty SQL string literal. Used alone, as for senderRemark in the
     * message table, it gives a column that defaults to an empty string but still accepts null.
     */
    public static final String TEXT_LIMIT_DEFAULT = "default ''";
    /**
     * Plain text type with no constraint and no default, so the column is null when an insert
     * leaves it out.
     */
    public static final String TEXT = "text";
    /**
     * Combines not-null with the empty-string default, giving "text not null default ''". An
     * insert that leaves out such a column stores an empty string instead of failing.
     */
    public static final String TEXT_LIMIT_WORDS = TEXT_LIMIT_NOT_NULL + " " + TEXT_LIMIT_DEFAULT;
    /**
     * System.currentTimeMillis() runs once, when the class is initialized, so the default is a
     * fixed number written into each create statement, not the time of each insert. If the class
     * loads at time T, every row inserted later without a value for a column using this fragment
     * gets T. Because tables are only created when missing, the T stored in an existing table's
     * schema is the one from the run that first created it.
     */
    public static final String TIME_LIMIT_DEFAULT = "default " + System.currentTimeMillis();
    /**
     * Like the integer fragment, it needs an appended value; the message table adds " 0" for
     * longitude and latitude.
     */
    public static final String DOUBLE_NOT_NULL_DEFAULT_LIMIT_WORDS = "double not null default";
    public static final String FLOAT_LIMIT_DEFAULT = "default 0.0";
    
    /**消息表**/
    public final static String IM_CHAT_MSG_TABLE_NAME = "messageLogs";
    /**
     * Each table names its primary key "_id" and declares it "integer primary key", so the
     * database assigns the row id when an insert leaves it out.
     */
    public static final String IM_CHAT_MSG_PRIMARY_ID = "_id";
    public static final String IM_CHAT_MSG_MSGTYPE = "msgType";
    public static final String IM_CHAT_MSG_STATUS = "status";
    public static final String IM_CHAT_MSG_ISREAD = "isRead";
    public static final String IM_CHAT_MSG_ISDELETE = "isDelete";
    /**
     * Covered by the unique(msgId) clause, so a second row with the same msgId breaks the
     * constraint. The outcome depends on the conflict handling the caller picks for the insert.
     */
    public static final String IM_CHAT_MSG_MSGID = "msgId";
    public static final String IM_CHAT_MSG_MSGBODY = "msgBody";
    /**
     * Declared as text but its default is the numeric millisecond value from TIME_LIMIT_DEFAULT.
     */
    public static final String IM_CHAT_MSG_SENDTIME = "sendTime";
    public static final String IM_CHAT_MSG_GROUPID = "groupId";
    public static final String IM_CHAT_MSG_GROUPTYPE = "groupType";
    public static final String IM_CHAT_MSG_GROUPNAME = "groupName";
    public static final String IM_CHAT_MSG_SENDERID = "senderId";
    public static final String IM_CHAT_MSG_SENDERNAME = "senderName";
    public static final String IM_CHAT_MSG_SENDERREMARK = "senderRemark";
    public static final String IM_CHAT_MSG_MSGURL = "msgUrl";
    public static final String IM_CHAT_MSG_MSGSEQID = "msgSeqId";
    public static final String IM_CHAT_MSG_EXTRA = "extra";
    public static final String IM_CHAT_MSG_ATTACH_ID = "attachId";
    public static final String IM_CHAT_MSG_ATTACH_TYPE = "attachType";
    public static final String IM_CHAT_MSG_ATTACH_SIZE = "attachSize";
    public static final String IM_CHAT_MSG_ATTACH_PLAYTIME = "attachPlaytime";
    public static final String IM_CHAT_MSG_ATTACH_STATUS = "attachStatus";
    public static final String IM_CHAT_MSG_ATTACH_ISREAD = "attachIsRead";
    public static final String IM_CHAT_MSG_ATTACH_NAME = "attachName";
    public static final String IM_CHAT_MSG_ATTACH_URL = "attachUrl";
    public static final String IM_CHAT_MSG_ATTACH_UPLOADTIME = "attachUploadTime";
    public static final String IM_CHAT_MSG_ATTACH_EXTRA = "attachExtra";
    public static final String IM_CHAT_MSG_ATTACH_HEIGHT = "attachHeight";
    public static final String IM_CHAT_MSG_ATTACH_WIDTH = "attachWidth";
    public static final String IM_CHAT_MSG_ATTACH_LONGITUDE = "attachLongitude";
    public static final String IM_CHAT_MSG_ATTACH_LATITUDE = "attachLatitude";
    public static final String IM_CHAT_MSG_ATTACH_CONTENT = "attachContent";
    public static final String IM_CHAT_MSG_ATTACH_ORIGINIMG = "attachOriginImg";
    /**
     * Column order in the table follows this concatenation, not the order of the constants above.
     * For example, attachWidth comes before attachHeight here. groupId, groupName and senderName
     * use the bare not-null fragment and have no default, so every insert must supply them. Each
     * column entry ends with a comma so that the trailing unique(msgId) clause can follow the last
     * column directly.
     */
    public static final String IM_CHAT_MSG_TABLE_CREATE_SQL
        = "create table if not exists " + IM_CHAT_MSG_TABLE_NAME
        + "(" + IM_CHAT_MSG_PRIMARY_ID + " " + PRIMARY_KEY_LIMIT_WORDS + ","
        + IM_CHAT_MSG_MSGTYPE + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 1,"
        + IM_CHAT_MSG_STATUS + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0,"
        + IM_CHAT_MSG_ISREAD + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 1,"
        + IM_CHAT_MSG_ISDELETE + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0,"
        + IM_CHAT_MSG_MSGID + " " + TEXT_LIMIT_WORDS + ","
        + IM_CHAT_MSG_MSGBODY + " " + TEXT_LIMIT_WORDS + ","
        + IM_CHAT_MSG_SENDTIME + " " + TEXT_LIMIT_NOT_NULL + " " + TIME_LIMIT_DEFAULT + ","
        + IM_CHAT_MSG_GROUPID + " " + TEXT_LIMIT_NOT_NULL + ", "
        + IM_CHAT_MSG_GROUPTYPE + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 1,"
        + IM_CHAT_MSG_GROUPNAME + " " + TEXT_LIMIT_NOT_NULL + ","
        + IM_CHAT_MSG_SENDERID + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0,"
        + IM_CHAT_MSG_SENDERNAME + " " + TEXT_LIMIT_NOT_NULL + ", "
        + IM_CHAT_MSG_SENDERREMARK + " " + TEXT_LIMIT_DEFAULT + ","
        + IM_CHAT_MSG_MSGURL + " " + TEXT + ","
        + IM_CHAT_MSG_MSGSEQID + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0,"
        + IM_CHAT_MSG_EXTRA + " " + TEXT_LIMIT_WORDS + ","
        + IM_CHAT_MSG_ATTACH_ID + " " + TEXT_LIMIT_WORDS + ","
        + IM_CHAT_MSG_ATTACH_TYPE + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0,"
        + IM_CHAT_MSG_ATTACH_SIZE + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0,"
        + IM_CHAT_MSG_ATTACH_PLAYTIME + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0,"
        + IM_CHAT_MSG_ATTACH_STATUS + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0,"
        + IM_CHAT_MSG_ATTACH_ISREAD + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0,"
        + IM_CHAT_MSG_ATTACH_NAME + " " + TEXT_LIMIT_WORDS + ","
        + IM_CHAT_MSG_ATTACH_URL + " " + TEXT_LIMIT_WORDS + ","
        + IM_CHAT_MSG_ATTACH_UPLOADTIME + " " + TEXT_LIMIT_NOT_NULL + " " + TIME_LIMIT_DEFAULT + ","
        + IM_CHAT_MSG_ATTACH_EXTRA + " " + TEXT_LIMIT_WORDS + ","
        + IM_CHAT_MSG_ATTACH_WIDTH + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0,"
        + IM_CHAT_MSG_ATTACH_HEIGHT + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0,"
        + IM_CHAT_MSG_ATTACH_LONGITUDE + " " + DOUBLE_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0,"
        + IM_CHAT_MSG_ATTACH_LATITUDE + " " + DOUBLE_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0,"
        + IM_CHAT_MSG_ATTACH_CONTENT + " " + TEXT_LIMIT_WORDS + ","
        + IM_CHAT_MSG_ATTACH_ORIGINIMG + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0,"
        + "unique(" + IM_CHAT_MSG_MSGID + ")"
        + ")";
    
    /**会话表**/
    public final static String IM_CHAT_CON_TABLE_NAME = "conversationLogs";
    /**
     * Same "_id" key as the other tables; the column constants here name columns of
     * conversationLogs only.
     */
    public static final String IM_CHAT_CON_PRIMARY_ID = "_id";
    public static final String IM_CHAT_CON_GROUPTYPE = "groupType";
    public static final String IM_CHAT_CON_STATUS = "status";
    public static final String IM_CHAT_CON_GROUPNAME = "groupName";
    public static final String IM_CHAT_CON_GROUPID = "groupId";
    public static final String IM_CHAT_CON_AVATAR = "avatar";
    public static final String IM_CHAT_CON_SENDERID = "senderId";
    public static final String IM_CHAT_CON_SENDERNAME = "senderName";
    public static final String IM_CHAT_CON_SENDERREMARK = "senderRemark";
    public static final String IM_CHAT_CON_LASTCONTENT = "lastContent";
    public static final String IM_CHAT_CON_SENDTIME = "sendTime";
    public static final String IM_CHAT_CON_SORTORDER = "sortOrder";
    /**
     * initSeqId, maxSeqId and readSeqId are integers defaulting to 0, so a new conversation row
     * starts with all three at 0 unless values are given.
     */
    public static final String IM_CHAT_CON_INITSEQID = "initSeqId";
    public static final String IM_CHAT_CON_MAXSEQID = "maxSeqId";
    public static final String IM_CHAT_CON_READSEQID = "readSeqId";
    /**
     * isQuit and isShield are integers defaulting to 0.
     */
    public static final String IM_CHAT_CON_ISQUIT = "isQuit";
    public static final String IM_CHAT_CON_ISSHIELD = "isShield";
    public static final String IM_CHAT_CON_MSGTYPE = "msgType";
    public static final String IM_CHAT_CON_EXTRA = "extra";
    /**
     * Every column has a default, so an insert naming only groupId succeeds. groupId itself
     * defaults to an empty string, though, so two inserts that both leave it out would both store
     * '' and the second would break unique(groupId). As a result, each groupId has at most one
     * conversation row.
     */
    public static final String IM_CHAT_CON_TABLE_CREATE_SQL
        = "create table if not exists " + IM_CHAT_CON_TABLE_NAME
        + "(" + IM_CHAT_CON_PRIMARY_ID + " " + PRIMARY_KEY_LIMIT_WORDS + ", "
        + IM_CHAT_CON_GROUPTYPE + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 1,"
        + IM_CHAT_CON_STATUS + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0,"
        + IM_CHAT_CON_GROUPNAME + " " + TEXT_LIMIT_WORDS + ","
        + IM_CHAT_CON_GROUPID + " " + TEXT_LIMIT_WORDS + ","
        + IM_CHAT_CON_AVATAR + " " + TEXT_LIMIT_WORDS + ","
        + IM_CHAT_CON_SENDERID + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0,"
        + IM_CHAT_CON_SENDERNAME + " " + TEXT_LIMIT_WORDS + ","
        + IM_CHAT_CON_SENDERREMARK + " " + TEXT_LIMIT_WORDS + ","
        + IM_CHAT_CON_LASTCONTENT + " " + TEXT_LIMIT_WORDS + ","
        + IM_CHAT_CON_SENDTIME + " " + TEXT_LIMIT_NOT_NULL + " " + TIME_LIMIT_DEFAULT + ","
        + IM_CHAT_CON_SORTORDER + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0,"
        + IM_CHAT_CON_INITSEQID + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0,"
        + IM_CHAT_CON_MAXSEQID + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0,"
        + IM_CHAT_CON_READSEQID + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0,"
        + IM_CHAT_CON_ISQUIT + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0,"
        + IM_CHAT_CON_ISSHIELD + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0,"
        + IM_CHAT_CON_MSGTYPE + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 1,"
        + IM_CHAT_CON_EXTRA + " " + TEXT_LIMIT_WORDS + ","
        + "unique(" + IM_CHAT_CON_GROUPID + ")"
        + ")";
    
    /**群信息表**/
    public final static String IM_CHAT_GROUP_TABLE_NAME = "groupList";
    /**
     * Column constants for the groupList table; identity is the unique key here, not _id.
     */
    public static final String IM_CHAT_GROUP_PRIMARY_ID = "_id";
    public static final String IM_CHAT_GROUP_IDENTITY = "identity";
    public static final String IM_CHAT_GROUP_TYPE = "type";
    public static final String IM_CHAT_GROUP_NAME = "name";
    public static final String IM_CHAT_GROUP_AVATAR = "avatar";
    public static final String IM_CHAT_GROUP_CREATERID = "createrId";
    public static final String IM_CHAT_GROUP_CREATERNAME = "createrName";
    public static final String IM_CHAT_GROUP_DESCRIBE = "describe";
    public static final String IM_CHAT_GROUP_NOTICE = "notice";
    public static final String IM_CHAT_GROUP_CAPACITY = "capacity";
    public static final String IM_CHAT_GROUP_CREATETIME = "createTime";
    public static final String IM_CHAT_GROUP_ISAUDIT = "isAudit";
    public static final String IM_CHAT_GROUP_QRCODE = "qRCode";
    public static final String IM_CHAT_GROUP_SENDERID = "senderId";
    public static final String IM_CHAT_GROUP_SENDERNAME = "senderName";
    public static final String IM_CHAT_GROUP_SENDERREMARK = "senderRemark";
    public static final String IM_CHAT_GROUP_LASTCONTENT = "lastContent";
    public static final String IM_CHAT_GROUP_MAXSEQID = "maxSeqId";
    public static final String IM_CHAT_GROUP_INITSEQID = "initSeqId";
    public static final String IM_CHAT_GROUP_READSEQID = "readSeqId";
    /**
     * clearSeqId sits with the other sequence columns and, like them, defaults to 0.
     */
    public static final String IM_CHAT_GROUP_CLEARSEQID = "clearSeqId";
    public static final String IM_CHAT_GROUP_SENDTIME = "sendTime";
    public static final String IM_CHAT_GROUP_SHIELDINFO = "shieldInfo";
    public static final String IM_CHAT_GROUP_INFOREMIND = "infoRemind";
    public static final String IM_CHAT_GROUP_LASTTIME = "lastTime";
    /**
     * name and qRCode use the bare not-null fragment, so inserts must supply both. identity
     * defaults to an empty string yet is unique, so at most one row can leave it out. createTime,
     * sendTime and lastTime all receive the same fixed TIME_LIMIT_DEFAULT value. The ", "
     * separators used here in place of "," only add whitespace inside the SQL.
     */
    public static final String IM_CHAT_GROUP_TABLE_CREATE_SQL
        = "create table if not exists " + IM_CHAT_GROUP_TABLE_NAME
        + "(" + IM_CHAT_GROUP_PRIMARY_ID + " " + PRIMARY_KEY_LIMIT_WORDS + ", "
        + IM_CHAT_GROUP_IDENTITY + " " + TEXT_LIMIT_WORDS + ", "
        + IM_CHAT_GROUP_TYPE + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0, "
        + IM_CHAT_GROUP_NAME + " " + TEXT_LIMIT_NOT_NULL + ", "
        + IM_CHAT_GROUP_AVATAR + " " + TEXT_LIMIT_WORDS + ", "
        + IM_CHAT_GROUP_CREATERID + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0, "
        + IM_CHAT_GROUP_CREATERNAME + " " + TEXT_LIMIT_WORDS + ", "
        + IM_CHAT_GROUP_DESCRIBE + " " + TEXT_LIMIT_WORDS + ", "
        + IM_CHAT_GROUP_NOTICE + " " + TEXT_LIMIT_WORDS + ", "
        + IM_CHAT_GROUP_CAPACITY + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0, "
        + IM_CHAT_GROUP_CREATETIME + " " + TEXT_LIMIT_NOT_NULL + " " + TIME_LIMIT_DEFAULT + ", "
        + IM_CHAT_GROUP_ISAUDIT + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0, "
        + IM_CHAT_GROUP_QRCODE + " " + TEXT_LIMIT_NOT_NULL + ", "
        + IM_CHAT_GROUP_SENDERID + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0, "
        + IM_CHAT_GROUP_SENDERNAME + " " + TEXT_LIMIT_WORDS + ", "
        + IM_CHAT_GROUP_SENDERREMARK + " " + TEXT_LIMIT_WORDS + ", "
        + IM_CHAT_GROUP_LASTCONTENT + " " + TEXT_LIMIT_WORDS + ", "
        + IM_CHAT_GROUP_MAXSEQID + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0, "
        + IM_CHAT_GROUP_INITSEQID + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0, "
        + IM_CHAT_GROUP_READSEQID + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0, "
        + IM_CHAT_GROUP_CLEARSEQID + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0, "
        + IM_CHAT_GROUP_SENDTIME + " " + TEXT_LIMIT_NOT_NULL + " " + TIME_LIMIT_DEFAULT + ", "
        + IM_CHAT_GROUP_SHIELDINFO + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0, "
        + IM_CHAT_GROUP_INFOREMIND + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0, "
        + IM_CHAT_GROUP_LASTTIME + " " + TEXT_LIMIT_NOT_NULL + " " + TIME_LIMIT_DEFAULT + ", "
        + "unique(" + IM_CHAT_GROUP_IDENTITY + ")"
        + ")";
    
    /**群成员表**/
    public final static String IM_CHAT_GROUPMEMBER_TABLE_NAME = "groupMembers";
    /**
     * Column constants for the groupMembers table.
     */
    public static final String IM_CHAT_GROUPMEMBER_PRIMARY_ID = "_id";
    public static final String IM_CHAT_GROUPMEMBER_IDENTITY = "identity";
    public static final String IM_CHAT_GROUPMEMBER_UID = "uid";
    public static final String IM_CHAT_GROUPMEMBER_NAME = "name";
    public static final String IM_CHAT_GROUPMEMBER_NICK = "nick";
    public static final String IM_CHAT_GROUPMEMBER_REMARK = "remark";
    /**
     * The three spell columns each sit next to the column they pair with (name, nick, remark) in
     * the create statement below.
     */
    public static final String IM_CHAT_GROUPMEMBER_NAMESPELL_CN = "nameSpell";
    public static final String IM_CHAT_GROUPMEMBER_NICKSPELL_CN = "nickSpell";
    public static final String IM_CHAT_GROUPMEMBER_REMARKSPELL_CN = "remarkSpell";
    /**
     * The unique clause covers the pair (identity, uid). The same uid can appear once in each
     * group identity, but not twice in the same one. Both columns are not null with no default, so
     * every insert must provide both.
     */
    public static final String IM_CHAT_GROUPMEMBER_TABLE_CREATE_SQL
        = "create table if not exists " + IM_CHAT_GROUPMEMBER_TABLE_NAME
        + "(" + IM_CHAT_GROUPMEMBER_PRIMARY_ID + " " + PRIMARY_KEY_LIMIT_WORDS + ", "
        + IM_CHAT_GROUPMEMBER_IDENTITY + " " + TEXT_LIMIT_NOT_NULL + ", "
        + IM_CHAT_GROUPMEMBER_UID + " " + TEXT_LIMIT_NOT_NULL + ", "
        + IM_CHAT_GROUPMEMBER_NAME + " " + TEXT_LIMIT_WORDS + ", "
        + IM_CHAT_GROUPMEMBER_NAMESPELL_CN + " " + TEXT_LIMIT_WORDS + ", "
        + IM_CHAT_GROUPMEMBER_NICK + " " + TEXT_LIMIT_WORDS + ", "
        + IM_CHAT_GROUPMEMBER_NICKSPELL_CN + " " + TEXT_LIMIT_WORDS + ", "
        + IM_CHAT_GROUPMEMBER_REMARK + " " + TEXT_LIMIT_WORDS + ", "
        + IM_CHAT_GROUPMEMBER_REMARKSPELL_CN + " " + TEXT_LIMIT_WORDS + ", "
        + "unique(" + IM_CHAT_GROUPMEMBER_IDENTITY + ", " + IM_CHAT_GROUPMEMBER_UID + ")"
        + ")";
    
    /**联系人表**/
    public final static String IM_CHAT_CONTACTS_TABLE_NAME = "contacts";
    /**
     * Column constants for the contacts table, keyed uniquely by uid.
     */
    public static final String IM_CHAT_CONTACTS_PRIMARY_ID = "_id";
    public static final String IM_CHAT_CONTACTS_UID = "uid";
    public static final String IM_CHAT_CONTACTS_NICK = "nick";
    public static final String IM_CHAT_CONTACTS_REMARK = "remark";
    public static final String IM_CHAT_CONTACTS_NICKSPELL_CN = "nickSpell";
    public static final String IM_CHAT_CONTACTS_REMARKSPELL_CN = "remarkSpell";
    public static final String IM_CHAT_CONTACTS_MOBILE = "mobile";
    public static final String IM_CHAT_CONTACTS_EMAIL = "email";
    public static final String IM_CHAT_CONTACTS_PROVINCE = "province";
    public static final String IM_CHAT_CONTACTS_CITY = "city";
    public static final String IM_CHAT_CONTACTS_SEX = "sex";
    /**
     * uid, nick, nickSpell and mobile have no default and must be supplied. remark, email,
     * province and city default to empty strings, and sex defaults to 0. unique(uid) allows only
     * one contact row per uid.
     */
    public static final String IM_CHAT_CONTACTS_TABLE_CREATE_SQL
        = "create table if not exists " + IM_CHAT_CONTACTS_TABLE_NAME
        + "(" + IM_CHAT_CONTACTS_PRIMARY_ID + " " + PRIMARY_KEY_LIMIT_WORDS + ", "
        + IM_CHAT_CONTACTS_UID + " " + TEXT_LIMIT_NOT_NULL + ", "
        + IM_CHAT_CONTACTS_NICK + " " + TEXT_LIMIT_NOT_NULL + ", "
        + IM_CHAT_CONTACTS_NICKSPELL_CN + " " + TEXT_LIMIT_NOT_NULL + ", "
        + IM_CHAT_CONTACTS_REMARK + " " + TEXT_LIMIT_WORDS + ", "
        + IM_CHAT_CONTACTS_REMARKSPELL_CN + " " + TEXT_LIMIT_WORDS + ", "
        + IM_CHAT_CONTACTS_MOBILE + " " + TEXT_LIMIT_NOT_NULL + ", "
        + IM_CHAT_CONTACTS_EMAIL + " " + TEXT_LIMIT_WORDS + ", "
        + IM_CHAT_CONTACTS_PROVINCE + " " + TEXT_LIMIT_WORDS + ", "
        + IM_CHAT_CONTACTS_CITY + " " + TEXT_LIMIT_WORDS + ", "
        + IM_CHAT_CONTACTS_SEX + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0, "
        + "unique(" + IM_CHAT_CONTACTS_UID + ")"
        + ")";
    
    /**群系统消息表**/
    public final static String IM_CHAT_GROUPNOTIFY_TABLE_NAME = "groupNotify";
    /**
     * Column constants for the groupNotify table.
     */
    public static final String IM_CHAT_GROUPNOTIFY_PRIMARY_ID = "_id";
    public static final String IM_CHAT_GROUPNOTIFY_TYPE = "type";
    public static final String IM_CHAT_GROUPNOTIFY_MSGID = "msgId";
    public static final String IM_CHAT_GROUPNOTIFY_SENDERID = "senderId";
    public static final String IM_CHAT_GROUPNOTIFY_SENDERNAME = "senderName";
    /**
     * auditedUid is an integer defaulting to 0, while auditedName is text defaulting to an empty
     * string.
     */
    public static final String IM_CHAT_GROUPNOTIFY_AUDITEDUID = "auditedUid";
    public static final String IM_CHAT_GROUPNOTIFY_AUDITEDNAME = "auditedName";
    public static final String IM_CHAT_GROUPNOTIFY_IDENTITY = "identity";
    public static final String IM_CHAT_GROUPNOTIFY_NAME = "name";
    public static final String IM_CHAT_GROUPNOTIFY_AVATAR = "avatar";
    public static final String IM_CHAT_GROUPNOTIFY_MESSAGE = "message";
    public static final String IM_CHAT_GROUPNOTIFY_CONTENT = "content";
    public static final String IM_CHAT_GROUPNOTIFY_SENDTIME = "sendTime";
    public static final String IM_CHAT_GROUPNOTIFY_EXTRA = "extra";
    public static final String IM_CHAT_GROUPNOTIFY_OPERATETYPE = "operateType";
    /**
     * msgId and senderName are not null with no default, so inserts must provide them.
     * unique(msgId) stops the same notification msgId from being stored twice. type and
     * operateType are integers defaulting to 0.
     */
    public static final String IM_CHAT_GROUPNOTIFY_TABLE_CREATE_SQL 
        = "create table if not exists " + IM_CHAT_GROUPNOTIFY_TABLE_NAME
        + "(" + IM_CHAT_GROUPNOTIFY_PRIMARY_ID + " " + PRIMARY_KEY_LIMIT_WORDS + ", "
        + IM_CHAT_GROUPNOTIFY_TYPE + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0, "
        + IM_CHAT_GROUPNOTIFY_MSGID + " " + TEXT_LIMIT_NOT_NULL + ", "
        + IM_CHAT_GROUPNOTIFY_SENDERID + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0, "
        + IM_CHAT_GROUPNOTIFY_SENDERNAME + " " + TEXT_LIMIT_NOT_NULL + ", "
        + IM_CHAT_GROUPNOTIFY_AUDITEDUID + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0, "
        + IM_CHAT_GROUPNOTIFY_AUDITEDNAME + " " + TEXT_LIMIT_WORDS + ", "
        + IM_CHAT_GROUPNOTIFY_IDENTITY + " " + TEXT_LIMIT_WORDS + ", "
        + IM_CHAT_GROUPNOTIFY_NAME + " " + TEXT_LIMIT_WORDS + ", "
        + IM_CHAT_GROUPNOTIFY_AVATAR + " " + TEXT_LIMIT_WORDS + ", "
        + IM_CHAT_GROUPNOTIFY_MESSAGE + " " + TEXT_LIMIT_WORDS + ", "
        + IM_CHAT_GROUPNOTIFY_CONTENT + " " + TEXT_LIMIT_WORDS + ", "
        + IM_CHAT_GROUPNOTIFY_SENDTIME + " " + TEXT_LIMIT_NOT_NULL + " " + TIME_LIMIT_DEFAULT + ", "
        + IM_CHAT_GROUPNOTIFY_EXTRA + " " + TEXT_LIMIT_WORDS + ", "
        + IM_CHAT_GROUPNOTIFY_OPERATETYPE + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0, "
        + "unique(" + IM_CHAT_GROUPNOTIFY_MSGID + ")"
        + ")";
    
    /**上传群已读表**/
    public final static String IM_CHAT_SUBMIT_READSEQ_TABLE_NAME = "SubmitReadSeqLogs";
    /**
     * Column constants for the SubmitReadSeqLogs table.
     */
    public static final String IM_CHAT_SUBMIT_READSEQ_PRIMARY_ID = "_id";
    public static final String IM_CHAT_SUBMIT_READSEQ_TYPE = "type";
    public static final String IM_CHAT_SUBMIT_READSEQ_READSEQID = "readSeqId";
    public static final String IM_CHAT_SUBMIT_READSEQ_GROUPID = "groupId";
    /**
     * unique(groupId) allows only one row per groupId. groupId defaults to an empty string, so
     * only one row may leave it out. type defaults to 1 and readSeqId defaults to 0.
     */
    public static final String IM_CHAT_SUBMIT_READSEQ_TABLE_CREATE_SQL
        = "create table if not exists " + IM_CHAT_SUBMIT_READSEQ_TABLE_NAME
        + "(" + IM_CHAT_SUBMIT_READSEQ_PRIMARY_ID + " " + PRIMARY_KEY_LIMIT_WORDS + ", "
        + IM_CHAT_SUBMIT_READSEQ_TYPE + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 1,"
        + IM_CHAT_SUBMIT_READSEQ_READSEQID + " " + INTEGER_NOT_NULL_DEFAULT_LIMIT_WORDS + " 0,"
        + IM_CHAT_SUBMIT_READSEQ_GROUPID + " " + TEXT_LIMIT_WORDS + ","
        + "unique(" + IM_CHAT_SUBMIT_READSEQ_GROUPID + ")"
        + ")";

}
