/*
 * Gives Room the concrete database for MsgDatabase. When Room calls createOpenHelper, it wraps a
 * RoomOpenHelper delegate in the configured SQLite helper. On a new file the delegate creates both
 * tables and stores the identity hash; on later opens it compares the live tables against the
 * expected columns and indices. createInvalidationTracker lets Room watch messages and msgbox for
 * changes, clearAllTables empties both in one transaction, and messageDao hands out a single
 * lazily built MessageDao_Impl.
 */
package com.im.room.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.im.room.database.dao.MessageDao;
import com.im.room.database.dao.MessageDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Schema for the messages and msgbox tables. The CREATE statements and the expected maps in
 * onValidateSchema must describe the same tables, so a change to either entity needs both updated.
 */
public final class MsgDatabase_Impl extends MsgDatabase {
    /**
     * volatile so the unlocked read in messageDao sees a DAO fully built by another thread.
     */
    private volatile MessageDao _messageDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // The 1 is the schema version that RoomOpenHelper compares with the version stored in the
        // file, to decide between create, migrate or plain open.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // msg_id is the primary key, so inserting a second row with the same msg_id
                // conflicts rather than adding a duplicate. Columns marked NOT NULL here are the
                // ones validated with notNull true below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`msg_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `extendType` INTEGER NOT NULL, `content` TEXT, `url` TEXT, `audio_duration` INTEGER NOT NULL, `from_uid` TEXT, `from_account` TEXT, `from_nick_name` TEXT, `from_avatar` TEXT, `local_uid` TEXT, `flag` INTEGER NOT NULL, `read_status` INTEGER NOT NULL, `withdraw` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `qa_content` TEXT, `qa_click_status` INTEGER NOT NULL, `thumbnail` TEXT, `gift_id` TEXT, `notice` INTEGER NOT NULL, `hostCallTag` INTEGER NOT NULL, `isUrl` INTEGER NOT NULL, `ext` TEXT, `isVipMsg` INTEGER NOT NULL, `rewardBean` INTEGER NOT NULL, PRIMARY KEY(`msg_id`))");
                // from_uid leads this composite index, so it serves lookups on from_uid alone as
                // well as on from_uid together with local_uid.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_from_uid_local_uid` ON `messages` (`from_uid`, `local_uid`)");
                // msgbox is keyed by from_uid only, so each sender has at most one conversation
                // row, whatever its local_uid.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `msgbox` (`from_uid` TEXT NOT NULL, `from_account` TEXT, `from_nick_name` TEXT, `from_avatar` TEXT, `local_uid` TEXT, `content` TEXT, `send_time` INTEGER NOT NULL, `unReadMsgCount` INTEGER NOT NULL, `baseType` INTEGER NOT NULL, `extendType` INTEGER NOT NULL, `url` TEXT, `isVipMsg` INTEGER NOT NULL, PRIMARY KEY(`from_uid`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_msgbox_from_uid` ON `msgbox` (`from_uid`)");
                // Room keeps the identity hash in this table. On open it compares the stored value
                // with the first hash passed to RoomOpenHelper, so the literal inserted here and
                // that argument must stay equal.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '10d3e083b04159c412833005958f5da5')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the two entity tables are dropped; room_master_table stays and is rewritten
                // when createAllTables runs again.
                _db.execSQL("DROP TABLE IF EXISTS `messages`");
                _db.execSQL("DROP TABLE IF EXISTS `msgbox`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        // Callbacks registered on the builder are told that data was discarded by
                        // a destructive migration.
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Runs only for a newly created file, after createAllTables, so registered
                // callbacks see the tables already in place.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open database is stored and the tracker initialised before user callbacks
                // run, so those callbacks can already query and observe the tables.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before any migration step, so migrations do not fire stale full-text sync
                // triggers.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The capacity of 25 matches the messages column count. In each Column, the third
                // argument is notNull and the fourth is the primary-key position: 1 for msg_id and
                // 0 for every other column.
                final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(25);
                _columnsMessage.put("msg_id", new TableInfo.Column("msg_id", "TEXT", true, 1, null, 1));
                _columnsMessage.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("extendType", new TableInfo.Column("extendType", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                _columnsMessage.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnsMessage.put("audio_duration", new TableInfo.Column("audio_duration", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("from_uid", new TableInfo.Column("from_uid", "TEXT", false, 0, null, 1));
                _columnsMessage.put("from_account", new TableInfo.Column("from_account", "TEXT", false, 0, null, 1));
                _columnsMessage.put("from_nick_name", new TableInfo.Column("from_nick_name", "TEXT", false, 0, null, 1));
                _columnsMessage.put("from_avatar", new TableInfo.Column("from_avatar", "TEXT", false, 0, null, 1));
                _columnsMessage.put("local_uid", new TableInfo.Column("local_uid", "TEXT", false, 0, null, 1));
                _columnsMessage.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("read_status", new TableInfo.Column("read_status", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("withdraw", new TableInfo.Column("withdraw", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("qa_content", new TableInfo.Column("qa_content", "TEXT", false, 0, null, 1));
                _columnsMessage.put("qa_click_status", new TableInfo.Column("qa_click_status", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
                _columnsMessage.put("gift_id", new TableInfo.Column("gift_id", "TEXT", false, 0, null, 1));
                _columnsMessage.put("notice", new TableInfo.Column("notice", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("hostCallTag", new TableInfo.Column("hostCallTag", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("isUrl", new TableInfo.Column("isUrl", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, 1));
                _columnsMessage.put("isVipMsg", new TableInfo.Column("isVipMsg", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("rewardBean", new TableInfo.Column("rewardBean", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(1);
                _indicesMessage.add(new TableInfo.Index("index_messages_from_uid_local_uid", false, Arrays.asList("from_uid", "local_uid")));
                final TableInfo _infoMessage = new TableInfo("messages", _columnsMessage, _foreignKeysMessage, _indicesMessage);
                // TableInfo.read loads the table as SQLite actually holds it. equals then compares
                // columns, foreign keys and indices against the expected description.
                final TableInfo _existingMessage = TableInfo.read(_db, "messages");
                // Validation stops at the first mismatch, so msgbox is not checked when messages
                // already differs. RoomOpenHelper turns an invalid result into an
                // IllegalStateException carrying the expected and found text.
                if (!_infoMessage.equals(_existingMessage)) {
                    return new RoomOpenHelper.ValidationResult(false, "messages(com.im.room.database.model.Message).\n"
                            + " Expected:\n" + _infoMessage + "\n"
                            + " Found:\n" + _existingMessage);
                }
                // The 12 msgbox columns, with from_uid as primary-key position 1.
                final HashMap<String, TableInfo.Column> _columnsMsgBox = new HashMap<String, TableInfo.Column>(12);
                _columnsMsgBox.put("from_uid", new TableInfo.Column("from_uid", "TEXT", true, 1, null, 1));
                _columnsMsgBox.put("from_account", new TableInfo.Column("from_account", "TEXT", false, 0, null, 1));
                _columnsMsgBox.put("from_nick_name", new TableInfo.Column("from_nick_name", "TEXT", false, 0, null, 1));
                _columnsMsgBox.put("from_avatar", new TableInfo.Column("from_avatar", "TEXT", false, 0, null, 1));
                _columnsMsgBox.put("local_uid", new TableInfo.Column("local_uid", "TEXT", false, 0, null, 1));
                _columnsMsgBox.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                _columnsMsgBox.put("send_time", new TableInfo.Column("send_time", "INTEGER", true, 0, null, 1));
                _columnsMsgBox.put("unReadMsgCount", new TableInfo.Column("unReadMsgCount", "INTEGER", true, 0, null, 1));
                _columnsMsgBox.put("baseType", new TableInfo.Column("baseType", "INTEGER", true, 0, null, 1));
                _columnsMsgBox.put("extendType", new TableInfo.Column("extendType", "INTEGER", true, 0, null, 1));
                _columnsMsgBox.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                _columnsMsgBox.put("isVipMsg", new TableInfo.Column("isVipMsg", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMsgBox = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMsgBox = new HashSet<TableInfo.Index>(1);
                _indicesMsgBox.add(new TableInfo.Index("index_msgbox_from_uid", false, Arrays.asList("from_uid")));
                final TableInfo _infoMsgBox = new TableInfo("msgbox", _columnsMsgBox, _foreignKeysMsgBox, _indicesMsgBox);
                final TableInfo _existingMsgBox = TableInfo.read(_db, "msgbox");
                if (!_infoMsgBox.equals(_existingMsgBox)) {
                    return new RoomOpenHelper.ValidationResult(false, "msgbox(com.im.room.database.model.MsgBox).\n"
                            + " Expected:\n" + _infoMsgBox + "\n"
                            + " Found:\n" + _existingMsgBox);
                }
                // Reached only when both tables match their expected shape.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "10d3e083b04159c412833005958f5da5", "d333de54a11a6a853cc6e5f9f093cfd6");
        // The helper uses the database name from the builder configuration and routes create, open
        // and migrate events through the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no full-text shadow tables or views, so the tracker watches just messages and
        // msgbox for writes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "messages","msgbox");
    }

    @Override
    public void clearAllTables() {
        // Room's main-thread check returns early when main-thread queries are allowed, which
        // MsgDatabase enables, so this can also run on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETEs share one transaction, so the tables end up empty together or not at
            // all.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `messages`");
            _db.execSQL("DELETE FROM `msgbox`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full checkpoint moves write-ahead-log pages into the
            // main file. VACUUM then runs only when no outer transaction is open, since SQLite
            // refuses VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public MessageDao messageDao() {
        // The fast path skips the lock once the DAO exists. The check is repeated under
        // synchronized(this) so two threads never build two DAOs.
        if (_messageDao != null) {
            return _messageDao;
        } else {
            synchronized(this) {
                if(_messageDao == null) {
                    _messageDao = new MessageDao_Impl(this);
                }
                return _messageDao;
            }
        }
    }
}
