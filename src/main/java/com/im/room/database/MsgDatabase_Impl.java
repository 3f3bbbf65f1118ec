package com.im.room.database;

import androidx.room.f;
import androidx.room.k;

import com.im.room.database.dao.MessageDao;
import com.im.room.database.dao.MessageDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.en;
import unnamed.eq;
import unnamed.es;
import unnamed.et;

/**
 * Schema for the message and msgBox tables. The CREATE statements and the expected maps in
 * onValidateSchema must describe the same tables, so a change to either entity needs both updated.
 */
public final class MsgDatabase_Impl extends MsgDatabase {
    /**
     * volatile, together with the synchronized block in messageDao, gives one DAO instance visible
     * to all threads.
     */
    private volatile MessageDao _messageDao;

    @Override
    protected et createOpenHelper(androidx.room.a configuration) {
        final k _openCallback = new k(configuration, new k.a(1) {
            @Override
            public void createAllTables(es _db) {
                // msgId is the sole primary key, so two messages with the same msgId cannot both
                // be stored. Every NOT NULL column needs a value on insert.
                _db.c("CREATE TABLE IF NOT EXISTS `message` (`msgId` TEXT NOT NULL, `type` INTEGER NOT NULL, `extendType` INTEGER NOT NULL, `content` TEXT, `url` TEXT, `audioDuration` INTEGER NOT NULL, `fromUid` TEXT, `fromAccount` TEXT, `fromNickName` TEXT, `fromAvatar` TEXT, `localUid` TEXT, `flag` INTEGER NOT NULL, `readStatus` INTEGER NOT NULL, `withdraw` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `qaContent` TEXT, `qaClickStatus` INTEGER NOT NULL, `thumbnail` TEXT, `giftId` TEXT, `notice` INTEGER NOT NULL, `hostCallTag` INTEGER NOT NULL, `isUrl` INTEGER NOT NULL, `ext` TEXT, `isVipMsg` INTEGER NOT NULL, `rewardBean` INTEGER NOT NULL, PRIMARY KEY(`msgId`))");
                // This is a composite index that leads with fromUid. A filter on localUid alone
                // cannot use it as the leading column.
                _db.c("CREATE INDEX IF NOT EXISTS `index_message_fromUid_localUid` ON `message` (`fromUid`, `localUid`)");
                // The key is fromUid alone, so there is one box per sender whatever the localUid.
                _db.c("CREATE TABLE IF NOT EXISTS `msgBox` (`fromUid` TEXT NOT NULL, `fromAccount` TEXT, `fromNickName` TEXT, `fromAvatar` TEXT, `localUid` TEXT, `content` TEXT, `sendTime` INTEGER NOT NULL, `unReadMsgCount` INTEGER NOT NULL, `baseType` INTEGER NOT NULL, `extendType` INTEGER NOT NULL, `url` TEXT, `isVipMsg` INTEGER NOT NULL, PRIMARY KEY(`fromUid`))");
                // Validation below expects this index under exactly this name.
                _db.c("CREATE INDEX IF NOT EXISTS `index_msgBox_fromUid` ON `msgBox` (`fromUid`)");
                _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash stored here must be the same string passed as the first hash after this
                // callback.
                _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd619b57b7d33a4c0943abfaa46e97ffd')");
            }

            @Override
            public void dropAllTables(es _db) {
                // Only the two data tables are dropped. After that, every registered callback runs
                // in list order.
                _db.c("DROP TABLE IF EXISTS `message`");
                _db.c("DROP TABLE IF EXISTS `msgBox`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).c(_db);
                    }
                }
            }

            @Override
            protected void onCreate(es _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void onOpen(es _db) {
                // The handle is stored and invalidation tracking is set up before any callback
                // sees the open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).b(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(es _db) {
                en.a(_db);
            }

            @Override
            protected k.b onValidateSchema(es _db) {
                // The capacity of 25 equals the column count in the CREATE statement for message.
                // msgBox below has 12.
                final HashMap<String, eq.a> _columnsMessage = new HashMap<String, eq.a>(25);
                _columnsMessage.put("msgId", new eq.a("msgId", "TEXT", true, 1, null, 1));
                _columnsMessage.put("type", new eq.a("type", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("extendType", new eq.a("extendType", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("content", new eq.a("content", "TEXT", false, 0, null, 1));
                _columnsMessage.put("url", new eq.a("url", "TEXT", false, 0, null, 1));
                _columnsMessage.put("audioDuration", new eq.a("audioDuration", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("fromUid", new eq.a("fromUid", "TEXT", false, 0, null, 1));
                _columnsMessage.put("fromAccount", new eq.a("fromAccount", "TEXT", false, 0, null, 1));
                _columnsMessage.put("fromNickName", new eq.a("fromNickName", "TEXT", false, 0, null, 1));
                _columnsMessage.put("fromAvatar", new eq.a("fromAvatar", "TEXT", false, 0, null, 1));
                _columnsMessage.put("localUid", new eq.a("localUid", "TEXT", false, 0, null, 1));
                _columnsMessage.put("flag", new eq.a("flag", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("readStatus", new eq.a("readStatus", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("withdraw", new eq.a("withdraw", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("createTime", new eq.a("createTime", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("qaContent", new eq.a("qaContent", "TEXT", false, 0, null, 1));
                _columnsMessage.put("qaClickStatus", new eq.a("qaClickStatus", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("thumbnail", new eq.a("thumbnail", "TEXT", false, 0, null, 1));
                _columnsMessage.put("giftId", new eq.a("giftId", "TEXT", false, 0, null, 1));
                _columnsMessage.put("notice", new eq.a("notice", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("hostCallTag", new eq.a("hostCallTag", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("isUrl", new eq.a("isUrl", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("ext", new eq.a("ext", "TEXT", false, 0, null, 1));
                _columnsMessage.put("isVipMsg", new eq.a("isVipMsg", "INTEGER", true, 0, null, 1));
                _columnsMessage.put("rewardBean", new eq.a("rewardBean", "INTEGER", true, 0, null, 1));
                // There are no foreign keys and one non-unique index, matching the CREATE
                // statements.
                final HashSet<eq.b> _foreignKeysMessage = new HashSet<eq.b>(0);
                final HashSet<eq.d> _indicesMessage = new HashSet<eq.d>(1);
                _indicesMessage.add(new eq.d("index_message_fromUid_localUid", false, Arrays.asList("fromUid", "localUid")));
                final eq _infoMessage = new eq("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
                final eq _existingMessage = eq.a(_db, "message");
                // Any mismatch with the live table returns a failure carrying both descriptions.
                // msgBox is then not checked.
                if (!_infoMessage.equals(_existingMessage)) {
                    return new k.b(false, "message(com.im.room.database.model.Message).\n"
                            + " Expected:\n" + _infoMessage + "\n"
                            + " Found:\n" + _existingMessage);
                }
                final HashMap<String, eq.a> _columnsMsgBox = new HashMap<String, eq.a>(12);
                _columnsMsgBox.put("fromUid", new eq.a("fromUid", "TEXT", true, 1, null, 1));
                _columnsMsgBox.put("fromAccount", new eq.a("fromAccount", "TEXT", false, 0, null, 1));
                _columnsMsgBox.put("fromNickName", new eq.a("fromNickName", "TEXT", false, 0, null, 1));
                _columnsMsgBox.put("fromAvatar", new eq.a("fromAvatar", "TEXT", false, 0, null, 1));
                _columnsMsgBox.put("localUid", new eq.a("localUid", "TEXT", false, 0, null, 1));
                _columnsMsgBox.put("content", new eq.a("content", "TEXT", false, 0, null, 1));
                _columnsMsgBox.put("sendTime", new eq.a("sendTime", "INTEGER", true, 0, null, 1));
                _columnsMsgBox.put("unReadMsgCount", new eq.a("unReadMsgCount", "INTEGER", true, 0, null, 1));
                _columnsMsgBox.put("baseType", new eq.a("baseType", "INTEGER", true, 0, null, 1));
                _columnsMsgBox.put("extendType", new eq.a("extendType", "INTEGER", true, 0, null, 1));
                _columnsMsgBox.put("url", new eq.a("url", "TEXT", false, 0, null, 1));
                _columnsMsgBox.put("isVipMsg", new eq.a("isVipMsg", "INTEGER", true, 0, null, 1));
                final HashSet<eq.b> _foreignKeysMsgBox = new HashSet<eq.b>(0);
                final HashSet<eq.d> _indicesMsgBox = new HashSet<eq.d>(1);
                _indicesMsgBox.add(new eq.d("index_msgBox_fromUid", false, Arrays.asList("fromUid")));
                final eq _infoMsgBox = new eq("msgBox", _columnsMsgBox, _foreignKeysMsgBox, _indicesMsgBox);
                final eq _existingMsgBox = eq.a(_db, "msgBox");
                if (!_infoMsgBox.equals(_existingMsgBox)) {
                    return new k.b(false, "msgBox(com.im.room.database.model.MsgBox).\n"
                            + " Expected:\n" + _infoMsgBox + "\n"
                            + " Found:\n" + _existingMsgBox);
                }
                // This is reached only when both tables match.
                return new k.b(true, null);
            }

            @Override
            public void onPostMigrate(es _db) {
            }
        }, "d619b57b7d33a4c0943abfaa46e97ffd", "9f2218e7056c2c558ffd73dff50906d0");
        final et.b _sqliteConfig = et.b.a(configuration.b)
                .a(configuration.c).a(_openCallback).a();
        final et _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected f createInvalidationTracker() {
        // There are no shadow tables or views. Only message and msgBox are tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new f(this, _shadowTablesMap, _viewTables, "message","msgBox");
    }

    @Override
    public void clearAllTables() {
        // This must not run on the main thread. Both deletes share one transaction, so both tables
        // are emptied together or neither is.
        super.assertNotMainThread();
        final es _db = super.getOpenHelper().b();
        try {
            super.beginTransaction();
            _db.c("DELETE FROM `message`");
            _db.c("DELETE FROM `msgBox`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.b("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.d()) {
                // VACUUM rebuilds the file so that pages freed by the deletes are reclaimed.
                _db.c("VACUUM");
            }
        }
    }

    @Override
    public MessageDao messageDao() {
        // The lock is taken only while the DAO is still null. Later calls return the cached
        // instance without locking.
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
