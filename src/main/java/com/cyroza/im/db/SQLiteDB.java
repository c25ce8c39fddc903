/*
 * Stores chat data in SQLite through a DBProxy. Construction creates four fixed tables:
 * conversations, read and init sequences, key-value data and download info. Each group's messages
 * live in their own table, named "im_" plus the group id, which is created the first time a
 * message method resolves it. Message writes usually go on to saveOrUpdateGroup, which merges the
 * message into the group's x_conversation row and carries over fields that only other calls
 * change: init seq, draft, sort order and shield. One instance is held statically: get() builds it
 * over a fallback file, changeMessageDB replaces it with one over a given path, and the proxy's
 * upgrade callback runs upgrade with the old and new versions.
 */
package com.cyroza.im.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.XConversation;
import com.cyroza.im.model.XData;
import com.cyroza.im.model.XMessage;
import com.cyroza.im.model.XReadSeq;
import com.cyroza.orm.DBFile;
import com.cyroza.orm.DBProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SQLiteDB {

    /**
     * Every query and write of this instance goes through this proxy. It is assigned only in the
     * constructor, so one instance stays bound to one database file for its whole life.
     */
    private DBProxy proxy;
    /**
     * Shared instance. get() creates it lazily on the fallback path and changeMessageDB replaces
     * it, so code that kept a reference to an older instance keeps reading and writing the older
     * file.
     */
    private static SQLiteDB db;

    /**
     * Version handed to the proxy. upgrade runs the task keyed by each version above the old one
     * up to this value, so a new migration needs both a new map entry and a higher number here.
     */
    private final int version = 2; // 数据库最版本~升级需要更新

    /**
     * Run on every construction. Because of IF NOT EXISTS, a table already in the file keeps its
     * rows and its columns, so a column added to these strings reaches existing installs only
     * through a task in upgrade.
     */
    private static final String[] CREATE_TABLE_SQL = {
            "CREATE TABLE IF NOT EXISTS `x_conversation` (`_id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `group_type` INTEGER, `status` INTEGER, `group_id` TEXT, `group_name` TEXT, " +
                    "`avatar` TEXT, `last_message` TEXT, `sender_id` INTEGER, `sender_name` TEXT, `sender_remark` TEXT, `send_time` INTEGER, `sort_order` INTEGER, `init_seq` INTEGER, " +
                    "`max_seq` INTEGER, `read_seq` INTEGER, `is_quit` INTEGER, `is_shield` INTEGER," +
                    "`is_del` INTEGER, `msg_type` INTEGER, `extra` TEXT," +
                    "`last_messageid` TEXT,`msg_draft` TEXT, `draft_time` INTEGER, `alt_you` INTEGER, `group_name_pin_yin` TEXT, `extra2` TEXT, `msg_status` INTEGER" +
                    ");",
            "CREATE TABLE IF NOT EXISTS `x_read_seq` (`_id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `group_type` INTEGER, `group_id` TEXT, `read_seq` INTEGER, `type` INTEGER" +
                    ");",
            "CREATE TABLE IF NOT EXISTS `x_data` (`_id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `key` TEXT, `value` TEXT, `type` TEXT" +
                    ");",
            "CREATE TABLE IF NOT EXISTS `x_down_load_info` (`_id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `thread_id` INTEGER, `start_pos` INTEGER, `end_pos` INTEGER, `compelete_size` INTEGER, " +
                    "`url` TEXT" +
                    ");"
    };

    /**
     * The %s receives a name already passed through quoteIdentifier. msg_id is UNIQUE, so SQLite
     * rejects a second row with the same msg_id. This is why saveMessage and saveOrUpdateMessage
     * look the id up before choosing between insert and update. New tables already include the two
     * columns that the version 2 migration adds to old ones.
     */
    private static final String CREATE_MESSAGE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS %s (`_id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `ack` INTEGER, `msg_id` TEXT UNIQUE, `msg_type` INTEGER, `msg_body` TEXT, " +
            "`send_time` INTEGER, `sender_id` INTEGER, `sender_name` TEXT, `sender_remark` TEXT, `group_id` TEXT, `group_type` INTEGER, `group_name` TEXT, `msg_seq_id` INTEGER, `msg_url` TEXT, " +
            "`extra` TEXT, `status` INTEGER, `is_read` INTEGER, `is_delete` INTEGER, `attach_id` TEXT, `attach_type` INTEGER, `attach_name` TEXT, " +
            "`attach_url` TEXT, `attach_size` INTEGER, `attach_play_time` INTEGER, `attach_status` INTEGER, `attach_is_read` INTEGER, " +
            "`attach_width` INTEGER, `attach_height` INTEGER, `attach_longitude` REAL, `attach_latitude` REAL, `attach_upload_time` INTEGER, `attach_content` TEXT, `attach_origi_img` INTEGER, `attach_extra` TEXT, " +
            "`original_path` TEXT, `originalvideo` TEXT, `imtouid` INTEGER, `alt_uid_str` TEXT,`_classify` INTEGER, `_customer_extra` TEXT, `msg_status` INTEGER, `msg_del_uids` TEXT);";

    /**
     * Model classes handed to proxy.onCreateTable after the raw CREATE statements have run.
     */
    private static final Class[] classes = {
            XMessage.class,
            XConversation.class
    };

    private SQLiteDB(String dbPath) {
        String path;
        // TextUtils.isEmpty already returns true for null, so both null and "" select the fallback
        // file in the external storage directory.
        final boolean hasDbPath = (dbPath != null && !TextUtils.isEmpty(dbPath));
        if (hasDbPath) {
            path = dbPath;
        } else {
            File directory = Environment.getExternalStorageDirectory();
            // The fallback database sits directly in the external storage directory under a
            // dot-prefixed name.
            path = directory.getPath() + File.separator + ".temp.db"; // 名称设置
        }
        // The upgrade callback applies migrations to both the per-user file and the fallback file
        // on external storage.
        proxy = new DBFile(path).buildDBProxy(version, new DBFile.OnUpgrade() {
            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                upgrade(database, oldVersion, newVersion);
            }
        });
        // The statements are passed as one array. Running them again on a file that already holds
        // the tables leaves those tables and their rows untouched.
        proxy.execSQL(CREATE_TABLE_SQL);
        proxy.onCreateTable(classes);
    }

    /**
     * Creates the instance on the fallback file when none exists yet. After changeMessageDB it
     * returns the instance built over the given path instead.
     */
    public static SQLiteDB get() {
        if (db == null) {
            db = new SQLiteDB(null);
        }
        return db;
    }

    /**
     * DB 切换用户
     *
     * @param dbPath
     */
    public synchronized void changeMessageDB(String dbPath) {
        // Publishes a fresh instance over dbPath and leaves this instance's proxy unchanged, so a
        // caller has to call get() again to reach the new file. A null or empty dbPath gives the
        // fallback file again.
        db = new SQLiteDB(dbPath);
    }

    public DBProxy getTableProxy() {
        return proxy;
    }

    /**
     * 保存消息
     *
     * @param message
     * @return
     */
    public long saveMessage(XMessage message, long uuid) {

        // Upsert by msg_id: a count query chooses between update and insert, since the UNIQUE
        // column rejects a second insert. The conversation row is refreshed only when the result
        // is positive. The value returned is either the insert id or the update's result, and
        // callers cannot tell which path ran.
        long id = -1;
        // Resolving the table also creates it if it is missing, so the COUNT query below never
        // runs against a missing table.
        String table = getMessageTable(message);
        long cnt = proxy.querySize("SELECT COUNT(_id) AS count FROM " + quoteIdentifier(table) + " WHERE msg_id=?", message.getMsgId());
        if (cnt > 0) {
            id = proxy.update(table, message, "msg_id=?", message.getMsgId());
        } else {
            id = proxy.insert(message, table);
        }

        if (id > 0) {
            saveOrUpdateGroup(message, uuid);
        }

        return id;
    }

    /**
     * 保存消息和群组
     *
     * @param message
     * @return
     */
    public long saveRecvMessage(XMessage message, long uuid) {

        long id = -1;
        String table = getMessageTable(message);
        // Inserts without looking the id up first, unlike saveMessage. The conversation is touched
        // only when the insert yields a positive id.
        id = proxy.insert(message, table);

        if (id > 0) {
            saveOrUpdateGroup(message, uuid);
        }

        return id;
    }

    /**
     * 只保存消息
     *
     * @param message
     * @return
     */
    public long saveMessageOnly(XMessage message) {
        long id = -1;
        String table = getMessageTable(message);
        // Same insert as saveRecvMessage, but x_conversation is left alone, so the conversation's
        // preview, max seq and @ counter stay as they were.
        id = proxy.insert(message, table);
        return id;
    }

    /**
     * 针对收到新消息的更新群组
     *
     * @param message
     * @param uuid
     */
    public void saveOrUpdateGroup(XMessage message, long uuid) {

        // A uuid of 0 skips the conversation update entirely. Otherwise uuid is matched against
        // the message's @ list here and passed on to the merge, which matches it again.
        if (0 != uuid) {
            XConversation conversation = new XConversation();
            conversation.setGroupId(message.getGroupId());
            conversation.setGroupType(message.getGroupType());
            conversation.setIsQuit(0);
            conversation.setIsDel(0);

            //保证maxseq的逻辑以及单调性
            if (message.getMsgSeqId() != 0) {
                // A zero seq leaves maxSeq unset here. The merge then restores the stored max_seq,
                // because it adopts the new value only for a non-zero seq.
                conversation.setMaxSeq(message.getMsgSeqId());
            }

            //@功能
            int isHasAt = 0;
            // The user counts as mentioned only when the comma-separated list holds uuid exactly.
            // For example, "12,345" with uuid 345 gives 1, and with uuid 34 gives 0. A message for
            // which isSelf() is true never sets the flag.
            if (message.getAltUidStr() != null && !TextUtils.isEmpty(message.getAltUidStr())) {
                if (!message.isSelf()) {
                    String[] alts = message.getAltUidStr().split(",");
                    if (alts != null && alts.length > 0) {
                        for (String uuidStr : alts) {
                            if (uuidStr.equals(String.valueOf(uuid))) {
                                isHasAt = 1;
                                break;
                            }
                        }
                    }
                }
            }
            // A new row stores this 0 or 1 as it is. For an existing row, the merge recomputes the
            // flag and adds it to the stored count.
            conversation.setAltYou(isHasAt);

            //群组数据赋值
            conversation.setStatus(message.getStatus()); //新消息的状态：-1发送中，-2发送失败，0发送成功
            conversation.setSenderId(message.getSenderId());
            conversation.setSenderName(message.getSenderName());
            conversation.setSenderRemark(message.getSenderRemark());
            conversation.setLastMessage(message.getMsgBody());
            conversation.setLastMessageID(message.getMsgId());
            conversation.setSendTime(message.getSendTime());
            // Draft time follows the message's send time here. setGroupDraftMsg later sets it to
            // the current time when a draft is saved, and back to send_time when the draft is
            // cleared.
            conversation.setDraftTime(message.getSendTime());
            conversation.setMsgType(message.getMsgType());
            conversation.setExtra(message.getExtra());
            conversation.setMsgStatus(message.getMsgStatus());
            // Hands over to the synchronized merge, which reads the stored row and decides which
            // of the fields set above survive.
            saveOrUpdateGroup(conversation, message, uuid);
        }
    }

    /**
     * 发送失败的时候更新群组的状态
     *
     * @param message
     */
    public void sendFailedUpdateGroup(XMessage message) {
        ContentValues cv = new ContentValues();
        // -2 is the failed status listed in saveOrUpdateGroup. Every x_conversation row with this
        // group id gets it, whatever its current status.
        cv.put("status", -2);
        proxy.update("x_conversation", cv, "group_id=?", message.getGroupId());
    }

    /**
     * 保存或更新消息
     *
     * @param message
     * @return
     */
    public void saveOrUpdateMessage(XMessage message) {
        String table = getMessageTable(message);
        // When a stored copy exists, some fields are taken from it so that the incoming copy does
        // not reset local state: the attachment read flag, the soft deletion, an empty original
        // path and an INIT attachment state.
        XMessage item = proxy.query(table, XMessage.class, "msg_id=?", message.getMsgId());
        if (item == null) {
            proxy.insert(message, table);
        } else {
            message.setAttachIsRead(item.getAttachIsRead());
            message.setDelete(item.isDelete());
            // 新消息没有originalpath时保留数据库中的
            if (message.getOriginalPath() == null || message.getOriginalPath().equals("")) {
                message.setOriginalPath(item.getOriginalPath());
            }
            // 附件状态为INIT时保留数据库中的状态
            if (message.getAttachStatus() == ProgressState.INIT.ordinal()) {
                message.setAttachStatus(item.getAttachStatus());
            }
            proxy.update(table, message, "msg_id=?", message.getMsgId());
        }
    }

    /**
     * 保存或更新ACK消息
     *
     * @param message
     * @return
     */
    public void saveOrUpdateACKMessage(XMessage message) {
        String table = getMessageTable(message);
        // For an existing message, only the acknowledged fields change: it is marked read, gets
        // status 0 (sent), and takes the ack's send time and seq id. Otherwise the whole message
        // is inserted.
        long cnt = proxy.querySize("SELECT COUNT(_id) AS count FROM " + quoteIdentifier(table) + " WHERE msg_id=?", message.getMsgId());
        if (cnt > 0) {
            ContentValues cv = new ContentValues();
            cv.put("is_read", 1);
            cv.put("send_time", message.getSendTime());
            cv.put("msg_seq_id", message.getMsgSeqId());
            cv.put("status", 0);
            proxy.update(table, cv, "msg_id=?", message.getMsgId());
        } else {
            proxy.insert(message, table);
        }

        //更新conversation的信息
        ContentValues cv = new ContentValues();
        cv.put("send_time", message.getSendTime());
        cv.put("status", 0);
        cv.put("max_seq", message.getMsgSeqId());
        proxy.update("x_conversation", cv, "group_id=?", message.getGroupId());
    }

    /**
     * Maps a message to the table "im_" plus its group id and creates that table from the template
     * when sqlite_master has no entry for it. As a result, every method that resolves a table
     * through here also creates an empty table for a group it has never seen.
     */
    private String getMessageTable(XMessage message) {
        String table = "im_" + message.getGroupId();
        if (proxy.querySize("SELECT COUNT(*) AS count FROM sqlite_master WHERE type='table' AND name=?", table) <= 0) {
            proxy.execSQL(String.format(CREATE_MESSAGE_TABLE_SQL, quoteIdentifier(table)));
        }
        return table;
    }

    /**
     * Same mapping and lazy creation, keyed by a raw group id. isMessageTableExist,
     * dropMessageTable and getMaxSeqIdOfMessageTable build the name themselves, so that checking
     * for a table never creates it.
     */
    private String getMessageTable(String groupId) {
        String table = "im_" + groupId;
        if (proxy.querySize("SELECT COUNT(*) AS count FROM sqlite_master WHERE type='table' AND name=?", table) <= 0) {
            proxy.execSQL(String.format(CREATE_MESSAGE_TABLE_SQL, quoteIdentifier(table)));
        }
        return table;
    }

    /**
     * Wraps a name in backticks and doubles any backtick inside it, so im_a`b becomes `im_a``b`.
     * Table names cannot be bound as parameters, so group ids reach DDL and FROM clauses this way.
     */
    private static String quoteIdentifier(String name) {
        return "`" + name.replace("`", "``") + "`";
    }

    public boolean isMessageTableExist(String groupId) {

        String table = "im_" + groupId;
        // Looks the table up in sqlite_master by name without creating it.
        if (proxy.querySize("SELECT COUNT(*) AS count FROM sqlite_master WHERE type='table' AND name=?", table) > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据seqid获取之后消息
     *
     * @param groupId
     * @param messageseqId
     * @return
     */
    public List<XMessage> getMessageBySeqIdUp(String groupId, long messageseqId) {
        // 时间线上messageseqId 以及后面的消息
        String table = getMessageTable(groupId);
        // Rows are fetched newest first and then reversed, so the caller gets every message from
        // messageseqId upward in ascending order, with no limit.
        List<XMessage> list = proxy.queryListBySql(XMessage.class, "SELECT * FROM " + quoteIdentifier(table) +
                " WHERE msg_seq_id >= ?  ORDER BY msg_seq_id DESC , send_time DESC ", String.valueOf(messageseqId));
        Collections.reverse(list);
        return list;
    }

    /**
     * 根据seqid获取之前消息
     *
     * @param groupId
     * @param startSeqId
     * @param limit
     * @return
     */
    public List<XMessage> getMessageByGroupAndSeqId(String groupId, long startSeqId, long messageseqId, int startIndex, int limit) {

        // 时间线上messageseqId以及以前的消息

        String table = getMessageTable(groupId);
        // Pages backwards from messageseqId: rows are sorted newest first, startIndex rows are
        // skipped and limit rows are taken, then the page is reversed. For example, with seqs 1 to
        // 10, messageseqId 8, startIndex 0 and limit 3, the query selects 8, 7, 6 and returns 6,
        // 7, 8.
        List<XMessage> list = proxy.queryListBySql(XMessage.class, "SELECT * FROM " + quoteIdentifier(table) +
                " WHERE msg_seq_id <= ?  ORDER BY msg_seq_id DESC , send_time DESC LIMIT " + startIndex + "," + limit, String.valueOf(messageseqId));
        Collections.reverse(list);
        return list;
    }

    /**
     * 根据sendTime 获取消息
     *
     * @param groupId
     * @param sendTime
     * @param limit
     * @return
     */
    public List<XMessage> getMessageBySendTime(String groupId, long sendTime, long limit) {

        String table = getMessageTable(groupId);
        List<XMessage> list = null;
        // A positive sendTime pages strictly before that time, ordered by time alone. Zero or a
        // negative value takes the newest limit rows ordered by seq, then time. Both results are
        // reversed into ascending order.
        if (sendTime > 0) {
            list = proxy.queryListBySql(XMessage.class, "SELECT * FROM " + quoteIdentifier(table) +
                    " WHERE send_time < ?  ORDER BY send_time DESC LIMIT " + limit, String.valueOf(sendTime));
        } else {
            list = proxy.queryListBySql(XMessage.class, "SELECT * FROM " + quoteIdentifier(table) + " ORDER BY msg_seq_id DESC ,   send_time DESC LIMIT " + limit);
        }
        Collections.reverse(list);
        return list;
    }


    public List<XMessage> getPicsByGroupID(String groupId) {
        String table = getMessageTable(groupId);
        return proxy.queryListBySql(XMessage.class, "SELECT * FROM " + quoteIdentifier(table) + " WHERE msg_type=3 ORDER BY msg_seq_id");
    }

    /**
     * 根据群聊 群ID 并且是失败状态 找出失败消息
     *
     * @param groupId
     * @return
     */
    public List<XMessage> getMessageListByMessageStatus(String groupId, int status, long maxSeqId, long minSeqId) {
        // An empty group id returns null here, while the keyword and attachment queries return an
        // empty list. status and both seq bounds are numbers written into the SQL text. BETWEEN
        // includes both ends, so minSeqId 5 and maxSeqId 9 cover seqs 5 through 9.
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        String table = getMessageTable(groupId);
        return proxy.queryListBySql(XMessage.class, "SELECT * FROM " + quoteIdentifier(table) + " WHERE status=" + status + " AND msg_seq_id BETWEEN " + minSeqId + " AND " + maxSeqId + " ORDER BY msg_seq_id");
    }

    public List<XMessage> getMessageListByKeyWord(String groupId, String keyWord) {

        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(keyWord)) {
            return new ArrayList<XMessage>();
        }
        String table = getMessageTable(groupId);
        // The body matches when it contains keyWord anywhere, through %keyWord%. LIKE still treats
        // any % or _ in the keyword as a wildcard. Only rows with is_delete 0 and msg_status 0 are
        // searched, newest seq first.
        return proxy.queryListBySql(XMessage.class, "SELECT * FROM " + quoteIdentifier(table) + " WHERE msg_body like   ? and is_delete = 0 and msg_status = 0   ORDER BY msg_seq_id DESC ", "%" + keyWord + "%");
    }

    /**
     * 获取当前时间 到 一个时间点内的图片
     *
     * @return
     */
    public List<XMessage> getAttachMessageListByGroupId(String groupId, int msgType, long endTime, long statTime) {
        if (TextUtils.isEmpty(groupId)) {
            return new ArrayList<>();
        }
        String table = getMessageTable(groupId);
        // Both time bounds are inclusive (statTime <= send_time <= endTime). Note that the
        // parameters come end time first.
        return proxy.queryListBySql(XMessage.class, "SELECT * FROM " + quoteIdentifier(table) + " WHERE msg_type = ? and send_time <= ? and send_time >= ?  ORDER BY msg_seq_id DESC ", String.valueOf(msgType), String.valueOf(endTime), String.valueOf(statTime));
    }

    public long getCountByKeyWord(String groupId, String keyWord) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(keyWord)) {
            return 0;
        }
        String table = getMessageTable(groupId);
        // Uses the same filter as getMessageListByKeyWord, so the count equals that list's size.
        // The ORDER BY has no effect on a count.
        return proxy.queryCountBySQL("SELECT  count(*) FROM " + quoteIdentifier(table) + " WHERE msg_body like   ? and is_delete = 0 and msg_status = 0   ORDER BY msg_seq_id DESC ", "%" + keyWord + "%");
    }

    public List<XMessage> getAllMessageByGroup(String groupId) {
        String table = getMessageTable(groupId);
        return proxy.queryListBySql(XMessage.class, "SELECT * FROM " + quoteIdentifier(table) + " ORDER BY msg_seq_id");
    }

    public int updateMessage(XMessage message) {
        String table = getMessageTable(message.getGroupId());
        // Writes the whole message over the row with its msg_id. Unlike saveOrUpdateMessage,
        // nothing is carried over from the stored copy.
        return proxy.update(table, message, "msg_id=?", message.getMsgId());
    }

    /**
     * 附件消息已读更新
     *
     * @return
     */
    public int updateMessageAttachIsRead(String groupId, String message, boolean isRead) {
        String table = getMessageTable(groupId);
        ContentValues cv = new ContentValues();
        // ContentValues holds the boolean, and SQLite stores it in the INTEGER column as 1 or 0.
        cv.put("attach_is_read", isRead);
        return proxy.update(table, cv, "msg_id=?", message);
    }

    /**
     * 更新消息发送状态
     *
     * @param mid
     * @param status
     * @return
     */
    public int updateMessageStatus(String groupId, String mid, int status) {
        String table = getMessageTable(groupId);
        ContentValues cv = new ContentValues();
        cv.put("status", status);
        return proxy.update(table, cv, "msg_id=?", mid);
    }

    public int updateGroupSeqID(XConversation conversation) {
        ContentValues cv = new ContentValues();
        // Only init_seq and read_seq come from the object. Every other column of the conversation
        // row stays as stored.
        cv.put("init_seq", conversation.getInitSeq());
        cv.put("read_seq", conversation.getReadSeq());
        return proxy.update("x_conversation", cv, "group_id=?", conversation.getGroupId());
    }

    public int updateGroupAltYou(String groupId) {
        ContentValues cv = new ContentValues();
        // Resets the @ counter that the message merge accumulates.
        cv.put("alt_you", 0);
        return proxy.update("x_conversation", cv, "group_id=?", groupId);
    }

    /**
     * 保存或更新群组  实时刷新
     *
     * @param conversation
     */
    public synchronized void saveOrUpdateGroup(XConversation conversation, XMessage message, long uuid) {
        // Runs for every message that reaches saveOrUpdateGroup. A missing row is inserted as
        // built. An existing row is overwritten by the new object once the preserved fields have
        // been copied in. The method is synchronized, so calls on the same instance cannot both
        // find no row and insert twice.
        XConversation item = proxy.query(XConversation.class, "group_id=?", conversation.getGroupId());
        if (item == null) {
            proxy.insert(conversation);
        } else {
            // The stored primary key goes onto the new object before proxy.update(conversation),
            // which is given no where clause.
            conversation.setPK(item.getPK());
            conversation.setInitSeq(item.getInitSeq()); //确保initseq在这里不会改变
            conversation.setMsgDraft(item.getMsgDraft()); //确保不会被草稿覆盖
            conversation.setSortOrder(item.getSortOrder()); //确保sortorder在这里不会被改变
            conversation.setIsShield(item.getIsShield()); // 保留原有的免打扰状态

            //@功能
            if (message.getAltUidStr() != null && !TextUtils.isEmpty(message.getAltUidStr())) {
                if (!message.isSelf()) {
                    int isHasAt = 0;
                    String[] alts = message.getAltUidStr().split(",");
                    if (alts != null && alts.length > 0) {
                        for (String uuidStr : alts) {
                            if (uuidStr.equals(String.valueOf(uuid))) {
                                isHasAt = 1;
                                break;
                            }
                        }
                    }
                    // Mentions accumulate: each incoming message that names uuid adds one to the
                    // stored count, so a stored 2 plus a mention gives 3. Your own messages, and
                    // messages without a list, keep the stored value.
                    conversation.setAltYou(isHasAt + item.getAltYou());
                } else {
                    conversation.setAltYou(item.getAltYou());
                }
            } else {
                conversation.setAltYou(item.getAltYou());
            }
            //保存状态
            conversation.setIsQuit(item.getIsQuit()); // 此处已退出保持不变

            //保证maxseq的逻辑以及单调性
            if (message.getMsgSeqId() != 0 && item.getMaxSeq() <= conversation.getMaxSeq()) {
                // 新消息的seqid不小于数据库中的maxseq时，使用新消息的seqid
            } else {
                // The new maxSeq survives only when the message seq is non-zero and at least the
                // stored value. For example, with 40 stored, a message with seq 42 keeps 42, while
                // seq 38 or seq 0 restores 40. So max_seq never decreases on this path.
                conversation.setMaxSeq(item.getMaxSeq());
            }

            //如果是自己的消息，更新已读seqid
            if (message.isSelf()) {
                // Your own message marks everything up to its seq as read. A zero seq keeps the
                // stored read_seq, and messages from others never move read_seq here.
                conversation.setReadSeq(message.getMsgSeqId() > 0 ? message.getMsgSeqId() : item.getReadSeq());
            } else {
                conversation.setReadSeq(item.getReadSeq());
            }
            // Full-row write. Every field not copied above comes from the message, including
            // status, sender, preview, send time, draft time and is_del. The caller reset is_del
            // to 0, so a soft-deleted conversation returns when a new message is stored.
            proxy.update(conversation);
        }
    }

    /**
     * 查询当前会话的免打扰状态
     *
     * @param groupId 会话id
     * @return 免打扰状态
     */
    private int queryConversationShieldStatus(String groupId) {

        int status = 0;
        XConversation conversation = getConversationInfo(groupId);
        status = conversation.getIsShield();
        return status;
    }

    public synchronized void saveOrUpdateGroup(XConversation conversation, int atYou) {
        // Merges a conversation taken from a pulled group list rather than from a message.
        // Quitting only sets is_quit. A row whose stored max_seq is higher than the pulled one is
        // left unchanged. Otherwise the pulled object replaces the row, keeping only local fields
        // from the stored one.
        XConversation item = proxy.query(XConversation.class, "group_id=?", conversation.getGroupId());
        if (item == null) {
            proxy.insert(conversation);
        } else if (conversation.getIsQuit() == 1) { //已经退群
            ContentValues cv = new ContentValues();
            cv.put("is_quit", 1);
            proxy.update("x_conversation", cv, "group_id=?", conversation.getGroupId());
        } else if (item.getMaxSeq() > conversation.getMaxSeq()) {
            // A message newer than the pulled group list was stored while it was pulled: the row keeps it.
        } else {
            // Unlike the message merge, the caller's atYou replaces the stored counter, and
            // is_shield and is_quit come from the pulled object.
            conversation.setPK(item.getPK());
            conversation.setMsgDraft(item.getMsgDraft());
            conversation.setSortOrder(item.getSortOrder()); //确保sortorder在这里不会被改变
            conversation.setAltYou(atYou);

            conversation.setInitSeq(item.getInitSeq()); //保留原有的initseq
            // read_seq never moves backwards. With 30 stored, a pulled 25 keeps 30 and a pulled 35
            // takes 35.
            conversation.setReadSeq(item.getReadSeq() >= conversation.getReadSeq() ? item.getReadSeq() : conversation.getReadSeq()); //取较大的已读seqid
            // When the pulled row is fully read and newer than the stored one, the stored preview
            // text, send time and last message id replace the pulled ones. For example, stored max
            // 10 with pulled max 12 and read 12 keeps the preview of seq 10.
            if (conversation.getMaxSeq() == conversation.getReadSeq() && conversation.getMaxSeq() > item.getMaxSeq()) {
                conversation.setLastMessage(item.getLastMessage()); //保留原有的最后一条消息
                conversation.setSendTime(item.getSendTime());
                conversation.setLastMessageID(item.getLastMessageID());
            }
            proxy.update(conversation);
        }
    }

    public synchronized void saveOrUpdateGroupAndInitSeqid(XConversation conversation) {
        // Same three-way merge as saveOrUpdateGroup(XConversation, int), with two differences: the
        // stored @ counter is kept, and init_seq comes from the pulled object in every branch
        // except the quit one.
        XConversation item = proxy.query(XConversation.class, "group_id=?", conversation.getGroupId());
        if (item == null) {
            proxy.insert(conversation);
        } else if (conversation.getIsQuit() == 1) { //已经退群
            ContentValues cv = new ContentValues();
            cv.put("is_quit", 1);
            proxy.update("x_conversation", cv, "group_id=?", conversation.getGroupId());
        } else if (item.getMaxSeq() > conversation.getMaxSeq()) {
            // A message newer than the pulled group list was stored while it was pulled: the row
            // keeps it and takes only the init seq.
            ContentValues cv = new ContentValues();
            cv.put("init_seq", conversation.getInitSeq());
            proxy.update("x_conversation", cv, "group_id=?", conversation.getGroupId());
        } else {
            conversation.setPK(item.getPK());
            conversation.setMsgDraft(item.getMsgDraft());
            conversation.setSortOrder(item.getSortOrder()); //确保sortorder在这里不会被改变
            conversation.setAltYou(item.getAltYou());

            conversation.setReadSeq(item.getReadSeq() >= conversation.getReadSeq() ? item.getReadSeq() : conversation.getReadSeq()); //取较大的已读seqid
            if (conversation.getMaxSeq() == conversation.getReadSeq() && conversation.getMaxSeq() > item.getMaxSeq()) {
                conversation.setLastMessage(item.getLastMessage()); //保留原有的最后一条消息
                conversation.setSendTime(item.getSendTime());
                conversation.setLastMessageID(item.getLastMessageID());
            }
            proxy.update(conversation);
        }
    }

    public void updateGroup(XConversation conversation) {
        // Writes the object to every row with this group id, without any of the field preservation
        // done by the saveOrUpdateGroup merges.
        proxy.update("x_conversation", conversation, "group_id=?", conversation.getGroupId());
    }

    public int softDeleteMessage(XMessage message) {
        // The same whole-row write as updateMessage. The deletion comes from the is_delete value
        // the caller set on the message beforehand.
        String table = getMessageTable(message.getGroupId());
        return proxy.update(table, message, "msg_id=?", message.getMsgId());
    }

    /**
     * 更新当前会话的免打扰状态
     *
     * @param groupId  会话id
     * @param isShield 免打扰状态
     */
    public void updateConversationShieldStatus(String groupId, int isShield) {
        // The message merge copies is_shield from the stored row, so a value set here survives new
        // messages. The group-list merges overwrite it with the pulled value.
        ContentValues cv = new ContentValues();
        cv.put("is_shield", isShield);
        proxy.update("x_conversation", cv, "group_id=?", groupId);
    }

    public int updateLastMsgInGroup(XConversation item) {
        // The row is chosen by the object's own primary key, as in the final step of the merges.
        return proxy.update(item);
    }

    public XMessage getPreMessage(XMessage message) {

        XMessage xMessage = null;
        try {
            String table = getMessageTable(message.getGroupId());
            // Finds the nearest message with a smaller seq that is not soft-deleted. Any
            // exception, including one raised while creating the table, is swallowed and gives
            // null.
            List<XMessage> list = proxy.queryListBySql(XMessage.class, "SELECT * FROM " + quoteIdentifier(table) +
                    " WHERE msg_seq_id < ? AND is_delete = 0 ORDER BY msg_seq_id DESC LIMIT 0,1", "" + message.getMsgSeqId());
            if (list != null && list.size() > 0) {
                xMessage = list.get(0);
            }
        } catch (Exception e) {

        }
        return xMessage;
    }

    public XMessage getMessage(String groupID, long seqID) {
        String table = getMessageTable(groupID);
        // Looks the message up by seq id instead of msg_id and skips soft-deleted rows.
        return proxy.query(table, XMessage.class, "msg_seq_id=? AND is_delete=0", String.valueOf(seqID));
    }

    public XConversation getConversation(String groupID) {
        return proxy.query("x_conversation", XConversation.class, "group_id=?", groupID);
    }

    public XMessage getLastMessage(String groupID) {
        XMessage xMessage = null;
        try {
            String table = getMessageTable(groupID);
            // LIMIT 0,1 leaves at most one row in the list. The loop therefore returns that row
            // when its seq is non-zero, and otherwise falls through to return the same row. With
            // no rows, or after a logged exception, the result is null.
            List<XMessage> list = proxy.queryListBySql(XMessage.class, "SELECT * FROM " + quoteIdentifier(table) + " WHERE is_delete = 0 ORDER BY msg_seq_id DESC LIMIT 0,1");
            if (list != null && list.size() > 0) {
                for (XMessage m : list) {
                    if (m.getMsgSeqId() != 0) {
                        return m;
                    }
                }
                return list.get(0);
            }
        } catch (Exception e) {
           Logger.e("getLastMessage error:"+e.toString());
        }
        return xMessage;
    }

    public int softDeleteGroup(String groupID, long initSeq) {
        // Hides the conversation, moves init_seq to the given value, and clears the @ counter and
        // the draft. The message table is not dropped. The next stored message sets is_del back to
        // 0 through the message merge, which keeps this init_seq.
        ContentValues cv = new ContentValues();
        cv.put("is_del", 1);
        cv.put("init_seq", initSeq);
        cv.put("alt_you", 0);
        cv.put("msg_draft", "");
        return proxy.update("x_conversation", cv, "group_id=?", groupID);
    }

    public int saveOrUpdateGroupByJoin(XConversation conversation) {
        // Plain upsert by group id with no field preservation. On insert, the returned row id is
        // narrowed to int.
        XConversation item = proxy.query("x_conversation", XConversation.class, "group_id=?", conversation.getGroupId());
        if (item == null) {
            return (int) proxy.insert(conversation, "x_conversation");
        } else {
            return proxy.update("x_conversation", conversation, "group_id=?", conversation.getGroupId());
        }
    }



    public XMessage getMessageInfo(String groupID, String messageID) {
        String table = getMessageTable(groupID);

        return proxy.query(table, XMessage.class, "msg_id=?", messageID);
    }

    public XConversation getConversationInfo(String groupID) {
        return proxy.query(XConversation.class, "group_id=?", groupID);
    }

    /**
     * 设置该群组的草稿内容
     *
     * @param msgDraft 草稿内容
     * @param groupId  群组id
     * @return int
     */
    public int setGroupDraftMsg(String msgDraft, String groupId) {
        int cnt = 0;
        // Clearing a draft resets draft_time to the row's own send_time in one SQL statement. That
        // statement is built as text with single quotes doubled, so a'b becomes 'a''b', and
        // String.valueOf turns a null id into the text null. This branch returns 0. Saving a draft
        // returns the update's result and stamps the current time in milliseconds.
        if (TextUtils.isEmpty(msgDraft)) {
            String sql = "update x_conversation " +
                    "set msg_draft = '' , draft_time = send_time where group_id = '" + String.valueOf(groupId).replace("'", "''") + "' ";
            proxy.execSQL(sql);
        } else {
            ContentValues cv = new ContentValues();
            cv.put("msg_draft", msgDraft);
            cv.put("draft_time", System.currentTimeMillis());
            cnt = proxy.update("x_conversation", cv, "group_id=?", groupId);
        }
        return cnt;
    }

    /**
     * 删除某个群组的消息表
     *
     * @param groupId String
     */
    public void dropMessageTable(String groupId) {
        // Drops the table only when sqlite_master lists it, and does not go through
        // getMessageTable, which would create it first. The conversation row is left as it is.
        String table = "im_" + groupId;
        if (proxy.querySize("SELECT COUNT(*) AS count FROM sqlite_master WHERE type='table' AND name=?", table) > 0) {
            String sql = "DROP TABLE " + quoteIdentifier(table);
            proxy.execSQL(sql);
        }
    }

    public int updateGroupRedSeqByGrpID(long groupMsgSeqId, String grpID) {
        ContentValues cv = new ContentValues();
        // Sets read_seq to the given value directly, without the never-decrease rule of the
        // group-list merges.
        cv.put("read_seq", groupMsgSeqId);
        int cnt = proxy.update("x_conversation", cv, "group_id=?", grpID);
        return cnt;
    }

    public long saveReadSeq(XReadSeq xReadSeq) {
        long cnt = -1;
        try {
            // In x_read_seq, type 0 rows belong to the ReadSeq methods and type 1 rows to the
            // InitSeq methods; both keep their value in read_seq. An inserted row takes its type
            // from the object, so only an object with type 0 is found again here. An existing row
            // only moves forward: with 50 stored, 48 returns 0 and 55 updates.
            XReadSeq item = proxy.query("x_read_seq", XReadSeq.class, "group_id=? and type=0", xReadSeq.getGroupId());
            if (item == null) {
                cnt = proxy.insert(xReadSeq);
            } else if (item.getReadSeq() < xReadSeq.getReadSeq()) {//只更新更大的seqid
                ContentValues cv = new ContentValues();
                cv.put("read_seq", xReadSeq.getReadSeq());
                cnt = proxy.update("x_read_seq", cv, "group_id=? and type=0", xReadSeq.getGroupId());
            } else {
                cnt = 0;
            }
        } catch (Exception e) {
        }
        return cnt;
    }

    public long deleteReadSeq(String groupId) {
        long count = -1;

        try {
            // -1 means the delete threw and the exception was swallowed here. Otherwise the
            // proxy's delete result is returned.
            count = proxy.delete("x_read_seq", "group_id=? and type = 0", groupId);
        } catch (Exception e) {
        }

        return count;
    }

    public long deleteReadSeq() {
        long count = -1;

        try {
            // Removes the type 0 rows of every group at once.
            count = proxy.delete("x_read_seq", "type=?", "0");
        } catch (Exception e) {
        }

        return count;
    }

    public List<XReadSeq> getReadSeqList() {
        return proxy.queryList(XReadSeq.class, "type=?", "0");
    }

    public long saveInitSeq(XReadSeq xReadSeq) {
        long cnt;
        // Unlike saveReadSeq, this overwrites unconditionally, so the stored value can decrease,
        // and exceptions reach the caller.
        XReadSeq item = proxy.query("x_read_seq", XReadSeq.class, "group_id=? and type=1", xReadSeq.getGroupId());
        if (item == null) {
            cnt = proxy.insert(xReadSeq);
        } else {
            ContentValues cv = new ContentValues();
            cv.put("read_seq", xReadSeq.getReadSeq());
            cnt = proxy.update("x_read_seq", cv, "group_id=? and type=1", xReadSeq.getGroupId());
        }
        return cnt;
    }

    public long deleteInitSeq(String groupId) {
        // Exceptions are not caught here, unlike deleteReadSeq.
        return proxy.delete("x_read_seq", "group_id=? and type = 1", groupId);
    }

    public long deleteInitSeq() {
        return proxy.delete("x_read_seq", "type=?", "1");
    }

    public List<XReadSeq> getInitSeqList() {
        return proxy.queryList(XReadSeq.class, "type=?", "1");
    }

    /**
     * 得到数据库里面所有的表名
     *
     * @return List<String>
     */
    public List<String> getAllTableName() {
        return proxy.getAllTableName();
    }

    public String getData(XData data) {
        // Rows are sorted by _id descending, so the first row is the newest when several share a
        // key and type. An empty string is returned when no row exists.
        Map map = proxy.query("SELECT * FROM x_data WHERE key=? and type=? ORDER BY _id DESC", data.getKey(), data.getType());
        if (map != null && map.size() != 0) {
            return map.get("value").toString();
        } else {
            return "";
        }
    }

    public long getDataCountByType(XData data) {
        // Counts rows of the type whose value starts with data's value. The pattern is built in
        // SQL as ? || '%', so any % or _ inside the value still acts as a wildcard.
        return proxy.queryCount("x_data", "value like ? || '%' and type=?", data.getValue(), data.getType());
    }

    public void saveorUpdateData(XData data) {
        // When any row matches the key and type, every such row gets the new value. Otherwise the
        // object is inserted with its own key and type.
        long i = proxy.querySize("SELECT COUNT(_id) AS count FROM x_data WHERE key=? and type=?", data.getKey(), data.getType());
        if (i > 0) {
            ContentValues cv = new ContentValues();
            cv.put("value", data.getValue());
            proxy.update("x_data", cv, "key=? and type=?", data.getKey(), data.getType());
        } else {
            proxy.insert(data);
        }
    }

    public long getGroupConversationListTime() {
        XData data = new XData();
        data.setType("0");
        data.setKey("getgrptime");
        // Reads through get(), so after changeMessageDB it uses the current shared instance rather
        // than necessarily this one. The stored text is parsed as a long, and a missing entry
        // gives 0.
        String storedTime = SQLiteDB.get().getData(data);
        return TextUtils.isEmpty(storedTime) ? 0 : Long.parseLong(storedTime);
    }

    public List<XConversation> getConversationGroup() {
        return proxy.queryList(XConversation.class, "");
    }

    /**
     * 更新所有发送中的消息为失败
     */
    public void updateAllSendingMessage() {
        // Uses the status values listed in saveOrUpdateGroup. In every group, messages with status
        // -1 become -2 and attachments in LOADING become FAILED; a conversation whose preview
        // status is -1 is set to -2. Each group's table is created if missing, because both
        // helpers go through getMessageTable.
        List<XConversation> list = proxy.queryListBySql(XConversation.class, "SELECT * FROM x_conversation");
        for (XConversation conversation : list) {
            updateSendingMessage(conversation.getGroupId());
            updateAttachSendingMessage(conversation.getGroupId());
            if (conversation.getStatus() == -1) {
                conversation.setStatus(-2);
                proxy.update(conversation);
            }
        }
        Logger.d("updateAllSendingMessageToFailed" + " size:" + (list.isEmpty() ? 0 : list.size()));
    }

    /**
     * 更新群组内发送中的消息为失败
     */
    public void updateSendingMessage(String groupId) {
        String table = getMessageTable(groupId);
        ContentValues cv = new ContentValues();
        cv.put("status", -2);
        proxy.update(table, cv, " status = -1");
    }

    /**
     * 更新附件群组内发送中的消息为失败
     */
    public void updateAttachSendingMessage(String groupId) {
        String table = getMessageTable(groupId);
        ContentValues cv = new ContentValues();
        cv.put("attach_status", ProgressState.FAILED.ordinal());
        // Enum ordinals are written into the stored values and the where clause, so reordering
        // ProgressState changes what existing rows mean.
        proxy.update(table, cv, "  attach_status = " + ProgressState.LOADING.ordinal());
    }

    /**
     * 更新附件的URL
     *
     * @param groupID
     * @param messageID
     * @param url
     */
    public void updateAttachUrlByMsgId(String groupID, String messageID, String url) {
        String table = getMessageTable(groupID);
        ContentValues cv = new ContentValues();
        cv.put("attach_url", url);
        proxy.update(table, cv, " msg_id =?", messageID);
    }

    /**
     * 更新附件的状态
     *
     * @param groupID
     * @param messageID
     * @param status
     */
    public void updateAttachStatusByMsgId(String groupID, String messageID, String status) {
        String table = getMessageTable(groupID);
        ContentValues cv = new ContentValues();
        // The status arrives as text. SQLite's INTEGER affinity stores numeric text such as "3" as
        // an integer.
        cv.put("attach_status", status);
        proxy.update(table, cv, "msg_id =?", messageID);
    }


    /**
     * 升级数据库事宜
     *
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    public void upgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        //db是SQLiteDatabase 对象，oldVersion和newVersion是整型数值
        Map<Integer, Runnable> mMigrationTasks = new HashMap<Integer, Runnable>();

        // Version 2 adds msg_status to x_conversation, and adds msg_status and msg_del_uids to
        // each message table whose group id appears in x_conversation. The column checks let the
        // task run again without failing on a column that already exists.
        mMigrationTasks.put(2, new Runnable() {
            @Override
            public void run() {
                if (tableIsExist(db, "x_conversation")) {
                    if (!isExistField(db, "x_conversation", "msg_status")) {
                        db.execSQL("alter table  x_conversation add `msg_status` INTEGER default `0` ");
                    }
                    Cursor c = db.rawQuery("select group_id from x_conversation", null);
                    while (c.moveToNext()) {
                        // The name is built the same way as in getMessageTable. It is quoted only
                        // where it is written into ALTER statements, while tableIsExist binds the
                        // plain name.
                        String tableName = "im_" + c.getString(c.getColumnIndex("group_id"));
                        if (tableIsExist(db, tableName)) {
                            if (!isExistField(db, tableName, "msg_status")) {
                                Logger.e("add " + tableName + " field  msg_status");
                                db.execSQL("alter table  " + quoteIdentifier(tableName) + "  add `msg_status` INTEGER default `0` ");
                            }
                            if (!isExistField(db, tableName, "msg_del_uids")) {
                                db.execSQL("alter table  " + quoteIdentifier(tableName) + "  add `msg_del_uids` TEXT");
                            }
                            Logger.d(tableName + "  upgrade    oldVersion" + oldVersion + "newVersion:" + newVersion + "db.getPath():" + db.getPath() + "db.getVersion()" + db.getVersion());
                        }
                    }
                    c.close();
                }
            }
        });

        // Runs each task from oldVersion+1 through newVersion in ascending order, skipping
        // versions that have no task. For example, upgrading from 1 to 2 runs only task 2.
        for (int version = oldVersion + 1; version < newVersion + 1; version++) {
            Runnable operation = mMigrationTasks.get(version);
            if (operation != null) {
                operation.run();
            }
        }

    }

    /**
     * 判断某张表是否存在
     *
     * @param tableName 表名
     * @return
     */
    public boolean tableIsExist(SQLiteDatabase db, String tableName) {
        boolean result = false;
        if (tableName == null) {
            return false;
        }

        try {
            // The trimmed name is bound as a parameter. Any exception is logged and reported as
            // "not present".
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =?";
            Cursor cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
            Logger.e("tableIsExist  exception " + e.toString());
            return false;
        }
        Logger.e("tableIsExist  " + tableName + "is exist :" + result);
        return result;
    }

    /**
     * 判断表中是否存在某个字段
     *
     * @param tableName 表名
     * @return
     */
    private boolean isExistField(SQLiteDatabase db, String tableName, String fieldName) {
        boolean result = false;

        // Looks for a column through a LIKE match on the table's stored CREATE statement, so any
        // occurrence of the name in that text counts. SQLite rewrites the stored statement on
        // ALTER TABLE ADD COLUMN, so columns added by earlier migrations are found.
        String selection = "name = ? AND sql LIKE ?";
        String[] selectionArgs = new String[]{tableName, "%" + fieldName + "%"};

        Cursor cursor = null;
        try {
            cursor = db.query("sqlite_master", null, selection, selectionArgs, null, null, null);
            result = cursor.getCount() > 0;
            Logger.e("isExistField  " + tableName + "is exist :" + result);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(" exception e: " + e.toString());
            result = false;
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }

        }

        return result;
    }

    /**
     * 获取某个群组消息表中最大的seq_id，表不存在或没有消息时返回1
     *
     * @return
     */
    public Long getMaxSeqIdOfMessageTable(String groupId) {
        // Checks sqlite_master first so that asking never creates the table, and returns 1 rather
        // than 0 when the table is missing or empty. Otherwise the highest msg_seq_id is returned,
        // which can be 0 when every row has seq 0.
        String table = "im_" + groupId;
        if (proxy.querySize("SELECT COUNT(*) AS count FROM sqlite_master WHERE type='table' AND name=?", table) <= 0) {
            return 1l;
        } else {
            if (proxy.querySize("SELECT COUNT(*) AS count FROM " + quoteIdentifier(table)) <= 0) { //表中没有消息
                return 1l;
            }
        }

        List<XMessage> list = proxy.queryListBySql(XMessage.class, "SELECT * FROM " + quoteIdentifier(table) + " WHERE 1=1 ORDER BY msg_seq_id DESC LIMIT 0,1");
        if (list.size() <= 0) {
            return 1l;
        }
        return list.get(0).getMsgSeqId();
    }

    /**
     * 修改会话的粘性
     *
     * @param groupId
     * @param isTop
     */
    public void updateConversationSortOrder(String groupId, int isTop) {
        try {
            // Reads the row through get() and writes it through this instance's proxy; exceptions
            // are logged, not thrown. The value is stored as sort_order, which the merges copy
            // from the stored row, so it survives new messages and group-list pulls.
            XConversation conversation = get().getConversation(groupId);
            if (conversation != null) {
                conversation.setSortOrder(isTop);
                XConversation item = proxy.query(XConversation.class, "group_id=?", conversation.getGroupId());
                if (item == null) {
                    proxy.insert(conversation);
                } else {
                    proxy.update(conversation);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(" exception e: " + e.toString());
        }
    }
}
