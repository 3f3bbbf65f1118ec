/*
 * Stores chat data for an Android Room database in two tables, messages (one row per chat message)
 * and msgbox (one row per conversation summary), and maps their rows back to Message and MsgBox
 * objects. Writes go one of two ways: an insertion adapter binds every field of an object into an
 * INSERT OR REPLACE, and a shared prepared statement handles each fixed UPDATE or DELETE. Each
 * write runs in its own transaction on the RoomDatabase held in __db. Reads take a pooled
 * RoomSQLiteQuery, bind arguments by 1-based position, and walk the cursor into new objects,
 * closing the cursor and releasing the query in finally. Only the ext column is converted: it goes
 * to JSON text through Converters on write and back to a list on read.
 */
package com.im.room.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.im.room.database.Converters;
import com.im.room.database.model.Message;
import com.im.room.database.model.MsgBox;

import java.util.ArrayList;
import java.util.List;

/**
 * The implementation of {@link MessageDao} in the form Room's compiler generates (room-compiler is
 * not run for this module): each method runs its {@code @Query} SQL, with the arguments bound as
 * parameters, against the messages and msgbox tables that MsgDatabase_Impl creates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl extends MessageDao {
    // The database that every adapter, statement and query here runs against. It also supplies the
    // begin, success and end transaction calls that wrap each write.
    private final RoomDatabase __db;

    // Writes a whole Message row. It is built once in the constructor and reused by every
    // saveMessage call.
    private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

    // The msgbox counterpart of the Message adapter, used only by saveOrUpdate.
    private final EntityInsertionAdapter<MsgBox> __insertionAdapterOfMsgBox;

    // Each statement field from here on serves one fixed UPDATE or DELETE. A method acquires it
    // before use and releases it in finally, so the next call can reuse the same statement.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllMsg;

    // Used by setMessageStatusRead, with msg_id as its single parameter.
    private final SharedSQLiteStatement __preparedStmtOfSetMessageStatusRead;

    // Used by setQAMessageRead, with msg_id as its single parameter.
    private final SharedSQLiteStatement __preparedStmtOfSetQAMessageRead;

    private final SharedSQLiteStatement __preparedStmtOfDeleteMessage;

    // Used by deleteMessagesFrom, with from_uid as its single parameter.
    private final SharedSQLiteStatement __preparedStmtOfDeleteMessagesFrom;

    // Used by deleteMsgBox, with from_uid as its single parameter.
    private final SharedSQLiteStatement __preparedStmtOfDeleteMsgBox;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllMsgBox;

    // Creates all adapters and statements up front against the same database. No SQL runs here; it
    // runs only when a DAO method acquires an adapter or statement and executes it.
    public MessageDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE turns saving into an upsert. If the new row collides with an
                // existing row on a unique or primary key column, that row is removed and the new
                // one takes its place, so saving the same message twice leaves one row. bind fills
                // the 25 placeholders in the order of this column list.
                return "INSERT OR REPLACE INTO `messages` (`msg_id`,`type`,`extendType`,`content`,`url`,`audio_duration`,`from_uid`,`from_account`,`from_nick_name`,`from_avatar`,`local_uid`,`flag`,`read_status`,`withdraw`,`createTime`,`qa_content`,`qa_click_status`,`thumbnail`,`gift_id`,`notice`,`hostCallTag`,`isUrl`,`ext`,`isVipMsg`,`rewardBean`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Message value) {
                // Placeholders are 1-based and follow the column list above, so position 1 is
                // msg_id and position 25 is rewardBean. If a column moves in the SQL but its bind
                // call does not, values land in the wrong column.
                if (value.getMsgId() == null) {
                    // A null String field is stored as SQL NULL through bindNull, so bindString is
                    // never given null.
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMsgId());
                }
                // Numeric fields always go through bindLong, which widens int getters to long.
                // This adapter never writes NULL into these columns.
                stmt.bindLong(2, value.getType());
                stmt.bindLong(3, value.getExtendType());
                if (value.getContent() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getContent());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUrl());
                }
                stmt.bindLong(6, value.getAudioDuration());
                if (value.getFromUid() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getFromUid());
                }
                if (value.getFromAccount() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getFromAccount());
                }
                if (value.getFromNickName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getFromNickName());
                }
                if (value.getFromAvatar() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getFromAvatar());
                }
                if (value.getLocalUid() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getLocalUid());
                }
                stmt.bindLong(12, value.getFlag());
                stmt.bindLong(13, value.getReadStatus());
                stmt.bindLong(14, value.getWithdraw());
                // createTime is bound as a long and read back with getLong. queryChatHistoryByUid
                // orders on it.
                stmt.bindLong(15, value.getCreateTime());
                if (value.getQaContent() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getQaContent());
                }
                stmt.bindLong(17, value.getQaClickStatus());
                if (value.getThumbnail() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getThumbnail());
                }
                if (value.getGiftId() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getGiftId());
                }
                stmt.bindLong(20, value.getNotice());
                stmt.bindLong(21, value.getHostCallTag());
                stmt.bindLong(22, value.getIsUrl());
                final String _tmp;
                // Message keeps ext as a list, and the column stores the text that
                // Converters.stringList2Json returns for it. If the converter returns null,
                // position 23 is written as NULL.
                _tmp = Converters.stringList2Json(value.getExt());
                if (_tmp == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, _tmp);
                }
                stmt.bindLong(24, value.getIsVipMsg());
                stmt.bindLong(25, value.getRewardBean());
            }
        };
        this.__insertionAdapterOfMsgBox = new EntityInsertionAdapter<MsgBox>(__db) {
            @Override
            public String createQuery() {
                // Twelve placeholders, filled by bind in this column order. The
                // replace-on-conflict rule is the same as for messages, so one call either creates
                // a conversation row or overwrites the row it collides with.
                return "INSERT OR REPLACE INTO `msgbox` (`from_uid`,`from_account`,`from_nick_name`,`from_avatar`,`local_uid`,`content`,`send_time`,`unReadMsgCount`,`baseType`,`extendType`,`url`,`isVipMsg`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MsgBox value) {
                // Null handling matches the Message adapter. The String fields at positions 1 to 6
                // and 11 may be stored as NULL, while send_time, unReadMsgCount, baseType,
                // extendType and isVipMsg are always bound as numbers.
                if (value.getFromUid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getFromUid());
                }
                if (value.getFromAccount() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFromAccount());
                }
                if (value.getFromNickName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFromNickName());
                }
                if (value.getFromAvatar() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getFromAvatar());
                }
                if (value.getLocalUid() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLocalUid());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getContent());
                }
                // send_time is the column that both loadMsgBoxList overloads and
                // queryHighPriorityNotProcessedConversation sort on, newest first.
                stmt.bindLong(7, value.getSendTime());
                // unReadMsgCount is stored exactly as the caller gives it. Nothing in this class
                // recomputes it from the messages table, so it changes only when a new MsgBox
                // value is saved.
                stmt.bindLong(8, value.getUnReadMsgCount());
                stmt.bindLong(9, value.getBaseType());
                stmt.bindLong(10, value.getExtendType());
                if (value.getUrl() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getUrl());
                }
                stmt.bindLong(12, value.getIsVipMsg());
            }
        };
        this.__preparedStmtOfDeleteAllMsg = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so this clears the messages of every local_uid at
                // once.
                return "DELETE FROM messages";
            }
        };
        this.__preparedStmtOfSetMessageStatusRead = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Sets read_status to 1, which removes the message from both unread COUNT queries
                // below because they match read_status = 0. The same statement also sets withdraw
                // to 7.
                return "UPDATE messages SET read_status = 1,withdraw = 7 WHERE msg_id = ?";
            }
        };
        this.__preparedStmtOfSetQAMessageRead = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Like the statement above, it sets read_status to 1, but it sets qa_click_status
                // to 1 and leaves withdraw unchanged.
                return "UPDATE messages SET read_status = 1,qa_click_status = 1 WHERE msg_id = ?";
            }
        };
        this.__preparedStmtOfDeleteMessage = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM messages WHERE msg_id = ?";
            }
        };
        this.__preparedStmtOfDeleteMessagesFrom = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Filters on from_uid only, so it removes that sender's messages under every
                // local_uid.
                return "DELETE FROM messages WHERE from_uid = ?";
            }
        };
        this.__preparedStmtOfDeleteMsgBox = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes the conversation rows for the sender but leaves the messages.
                // deleteMessagesFrom is the matching call for the messages table.
                return "DELETE FROM msgbox WHERE from_uid = ?";
            }
        };
        this.__preparedStmtOfDeleteAllMsgBox = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so this empties msgbox for every account.
                return "DELETE FROM msgbox";
            }
        };
    }

    @Override
    public void saveMessage(final Message message) {
        // Room checks here that this blocking call is not made inside a suspending transaction.
        // The check runs before a transaction opens, so a misuse fails without starting one.
        __db.assertNotSuspendingTransaction();
        // The insert runs in its own transaction. If insert throws, setTransactionSuccessful is
        // skipped and endTransaction in finally rolls the insert back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfMessage.insert(message);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Message> queryChatHistoryByUid(final String fromUid, final String localUid) {
        // Both ids must match, and rows come back newest first by createTime. In SQL, = never
        // matches NULL, so a null argument is bound as NULL and gives an empty list, not the rows
        // whose column is NULL.
        final String _sql = "SELECT * FROM messages WHERE from_uid = ? AND local_uid = ? ORDER BY createTime DESC";
        // Takes a query object from Room's pool, sized for two arguments. It has to be released,
        // which finally does, and must not be used after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (fromUid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fromUid);
        }
        _argIndex = 2;
        if (localUid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, localUid);
        }
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not first copied into memory, and null means the query has no
        // cancellation signal. The cursor stays open until finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column position is looked up by name once, before the loop. A missing column
            // throws here instead of letting every row read the wrong data.
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfExtendType = CursorUtil.getColumnIndexOrThrow(_cursor, "extendType");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfAudioDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_duration");
            final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
            final int _cursorIndexOfFromAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "from_account");
            final int _cursorIndexOfFromNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "from_nick_name");
            final int _cursorIndexOfFromAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "from_avatar");
            final int _cursorIndexOfLocalUid = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uid");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
            final int _cursorIndexOfWithdraw = CursorUtil.getColumnIndexOrThrow(_cursor, "withdraw");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfQaContent = CursorUtil.getColumnIndexOrThrow(_cursor, "qa_content");
            final int _cursorIndexOfQaClickStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "qa_click_status");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfGiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "gift_id");
            final int _cursorIndexOfNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "notice");
            final int _cursorIndexOfHostCallTag = CursorUtil.getColumnIndexOrThrow(_cursor, "hostCallTag");
            final int _cursorIndexOfIsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "isUrl");
            final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
            final int _cursorIndexOfIsVipMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipMsg");
            final int _cursorIndexOfRewardBean = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardBean");
            // getCount is the number of result rows, so the list is sized exactly. An empty result
            // gives an empty list, never null.
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Message _item = new Message();
                // The getters match each column's type: text columns use getString, integer flags
                // use getInt, and createTime uses getLong.
                _item.setMsgId(_cursor.getString(_cursorIndexOfMsgId));
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                _item.setExtendType(_cursor.getInt(_cursorIndexOfExtendType));
                _item.setContent(_cursor.getString(_cursorIndexOfContent));
                _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _item.setAudioDuration(_cursor.getInt(_cursorIndexOfAudioDuration));
                _item.setFromUid(_cursor.getString(_cursorIndexOfFromUid));
                _item.setFromAccount(_cursor.getString(_cursorIndexOfFromAccount));
                _item.setFromNickName(_cursor.getString(_cursorIndexOfFromNickName));
                _item.setFromAvatar(_cursor.getString(_cursorIndexOfFromAvatar));
                _item.setLocalUid(_cursor.getString(_cursorIndexOfLocalUid));
                _item.setFlag(_cursor.getInt(_cursorIndexOfFlag));
                _item.setReadStatus(_cursor.getInt(_cursorIndexOfReadStatus));
                _item.setWithdraw(_cursor.getInt(_cursorIndexOfWithdraw));
                _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
                _item.setQaContent(_cursor.getString(_cursorIndexOfQaContent));
                _item.setQaClickStatus(_cursor.getInt(_cursorIndexOfQaClickStatus));
                _item.setThumbnail(_cursor.getString(_cursorIndexOfThumbnail));
                _item.setGiftId(_cursor.getString(_cursorIndexOfGiftId));
                _item.setNotice(_cursor.getInt(_cursorIndexOfNotice));
                _item.setHostCallTag(_cursor.getInt(_cursorIndexOfHostCallTag));
                _item.setIsUrl(_cursor.getInt(_cursorIndexOfIsUrl));
                // ext is checked for NULL first, so Converters.json2StringList receives null for a
                // stored NULL instead of a cursor read.
                final String _tmp = _cursor.isNull(_cursorIndexOfExt) ? null : _cursor.getString(_cursorIndexOfExt);
                _item.setExt(Converters.json2StringList(_tmp));
                _item.setIsVipMsg(_cursor.getInt(_cursorIndexOfIsVipMsg));
                _item.setRewardBean(_cursor.getInt(_cursorIndexOfRewardBean));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs whether mapping finished or threw. It closes the cursor first and then returns
            // the query to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int queryMsgBoxUnReadMessageCount(final String fromUid, final String localUid) {
        // Counts the unread rows (read_status = 0) of one conversation, identified by sender and
        // local account. setMessageStatusRead and setQAMessageRead both lower this count by
        // setting read_status to 1.
        final String _sql = "SELECT COUNT(*) FROM messages WHERE from_uid = ? AND local_uid = ? AND read_status = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (fromUid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fromUid);
        }
        _argIndex = 2;
        if (localUid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, localUid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) returns one row even when nothing matches, with the value 0 in column 0, so
            // the else branch is only a fallback. For example, three unread rows give 3.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int queryAllUnReadMessageCount(final String localUid) {
        // Same count without the sender filter, which gives the total across all of that
        // local_uid's conversations. If two senders have 2 and 5 unread rows, this returns 7,
        // while the per-sender query returns 2 or 5.
        final String _sql = "SELECT COUNT(*) FROM messages WHERE local_uid = ? AND read_status = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (localUid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, localUid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAllMsg() {
        // The same order is used by every fixed-statement write. The statement is acquired before
        // the transaction begins and released only after endTransaction, so it is held for the
        // whole write.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMsg.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, but the result is discarded,
            // so callers cannot tell whether anything was deleted.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllMsg.release(_stmt);
        }
    }

    @Override
    public List<Message> loadAllMsg() {
        // No filter and no ORDER BY: this returns every account's messages in whatever order
        // SQLite produces, unlike queryChatHistoryByUid.
        final String _sql = "SELECT * FROM messages";
        // Zero arguments, so nothing is bound before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfExtendType = CursorUtil.getColumnIndexOrThrow(_cursor, "extendType");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfAudioDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_duration");
            final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
            final int _cursorIndexOfFromAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "from_account");
            final int _cursorIndexOfFromNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "from_nick_name");
            final int _cursorIndexOfFromAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "from_avatar");
            final int _cursorIndexOfLocalUid = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uid");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfReadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "read_status");
            final int _cursorIndexOfWithdraw = CursorUtil.getColumnIndexOrThrow(_cursor, "withdraw");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfQaContent = CursorUtil.getColumnIndexOrThrow(_cursor, "qa_content");
            final int _cursorIndexOfQaClickStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "qa_click_status");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfGiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "gift_id");
            final int _cursorIndexOfNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "notice");
            final int _cursorIndexOfHostCallTag = CursorUtil.getColumnIndexOrThrow(_cursor, "hostCallTag");
            final int _cursorIndexOfIsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "isUrl");
            final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
            final int _cursorIndexOfIsVipMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipMsg");
            final int _cursorIndexOfRewardBean = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardBean");
            final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
            // This mapping repeats queryChatHistoryByUid column for column. A field added to
            // Message must be added to both loops, to the insert column list and to bind.
            while (_cursor.moveToNext()) {
                final Message _item = new Message();
                _item.setMsgId(_cursor.getString(_cursorIndexOfMsgId));
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                _item.setExtendType(_cursor.getInt(_cursorIndexOfExtendType));
                _item.setContent(_cursor.getString(_cursorIndexOfContent));
                _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _item.setAudioDuration(_cursor.getInt(_cursorIndexOfAudioDuration));
                _item.setFromUid(_cursor.getString(_cursorIndexOfFromUid));
                _item.setFromAccount(_cursor.getString(_cursorIndexOfFromAccount));
                _item.setFromNickName(_cursor.getString(_cursorIndexOfFromNickName));
                _item.setFromAvatar(_cursor.getString(_cursorIndexOfFromAvatar));
                _item.setLocalUid(_cursor.getString(_cursorIndexOfLocalUid));
                _item.setFlag(_cursor.getInt(_cursorIndexOfFlag));
                _item.setReadStatus(_cursor.getInt(_cursorIndexOfReadStatus));
                _item.setWithdraw(_cursor.getInt(_cursorIndexOfWithdraw));
                _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
                _item.setQaContent(_cursor.getString(_cursorIndexOfQaContent));
                _item.setQaClickStatus(_cursor.getInt(_cursorIndexOfQaClickStatus));
                _item.setThumbnail(_cursor.getString(_cursorIndexOfThumbnail));
                _item.setGiftId(_cursor.getString(_cursorIndexOfGiftId));
                _item.setNotice(_cursor.getInt(_cursorIndexOfNotice));
                _item.setHostCallTag(_cursor.getInt(_cursorIndexOfHostCallTag));
                _item.setIsUrl(_cursor.getInt(_cursorIndexOfIsUrl));
                final String _tmp = _cursor.isNull(_cursorIndexOfExt) ? null : _cursor.getString(_cursorIndexOfExt);
                _item.setExt(Converters.json2StringList(_tmp));
                _item.setIsVipMsg(_cursor.getInt(_cursorIndexOfIsVipMsg));
                _item.setRewardBean(_cursor.getInt(_cursorIndexOfRewardBean));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and pooled query are freed here even if a column lookup threw.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void setMessageStatusRead(final String msgId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetMessageStatusRead.acquire();
        // The id is bound before the transaction starts. A null msgId is bound as NULL and updates
        // no rows, because = never matches NULL.
        int _argIndex = 1;
        if (msgId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, msgId);
        }
        // A msg_id with no row is not an error: the update changes nothing and the transaction
        // still commits.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetMessageStatusRead.release(_stmt);
        }
    }

    @Override
    public void setQAMessageRead(final String msgId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetQAMessageRead.acquire();
        // Binding follows setMessageStatusRead; only the columns in the statement's SET clause
        // differ.
        int _argIndex = 1;
        if (msgId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, msgId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // The statement is released after endTransaction so that a later call can acquire it
            // again.
            __db.endTransaction();
            __preparedStmtOfSetQAMessageRead.release(_stmt);
        }
    }

    @Override
    public void deleteMessage(final String msgId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessage.acquire();
        // An unknown or null msgId matches nothing, and the delete completes without an error.
        int _argIndex = 1;
        if (msgId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, msgId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteMessage.release(_stmt);
        }
    }

    @Override
    public void saveOrUpdate(final MsgBox msgBox) {
        // There is no separate update path. The adapter's replace on a colliding key is what
        // updates an existing conversation, inside its own transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If insert throws, the transaction rolls back and the previous conversation row stays
            // as it was.
            __insertionAdapterOfMsgBox.insert(msgBox);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteMessagesFrom(final String fromUid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessagesFrom.acquire();
        int _argIndex = 1;
        // A null fromUid deletes nothing, because from_uid = NULL never matches.
        if (fromUid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, fromUid);
        }
        __db.beginTransaction();
        try {
            // Deletes rows in messages only. The sender's msgbox row remains until deleteMsgBox is
            // called.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteMessagesFrom.release(_stmt);
        }
    }

    @Override
    public void deleteMsgBox(final String fromUid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMsgBox.acquire();
        int _argIndex = 1;
        // Bound the same way as deleteMessagesFrom: a null fromUid matches no conversation row.
        if (fromUid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, fromUid);
        }
        __db.beginTransaction();
        try {
            // Deletes rows in msgbox only, so the sender's messages still count in the unread
            // totals above.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteMsgBox.release(_stmt);
        }
    }

    @Override
    public void deleteAllMsgBox() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMsgBox.acquire();
        __db.beginTransaction();
        try {
            // Clears msgbox entirely, with the same acquire, transaction and release order as
            // deleteAllMsg.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllMsgBox.release(_stmt);
        }
    }

    @Override
    public List<MsgBox> loadMsgBoxList() {
        // Returns every conversation row for all accounts, newest send_time first. The paged
        // overload below adds a local_uid filter.
        final String _sql = "SELECT * FROM msgbox ORDER BY send_time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
            final int _cursorIndexOfFromAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "from_account");
            final int _cursorIndexOfFromNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "from_nick_name");
            final int _cursorIndexOfFromAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "from_avatar");
            final int _cursorIndexOfLocalUid = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uid");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "send_time");
            final int _cursorIndexOfUnReadMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unReadMsgCount");
            final int _cursorIndexOfBaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "baseType");
            final int _cursorIndexOfExtendType = CursorUtil.getColumnIndexOrThrow(_cursor, "extendType");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfIsVipMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipMsg");
            // The list is sized to the row count, and the mapping mirrors the column order of the
            // msgbox insert.
            final List<MsgBox> _result = new ArrayList<MsgBox>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MsgBox _item = new MsgBox();
                _item.setFromUid(_cursor.getString(_cursorIndexOfFromUid));
                _item.setFromAccount(_cursor.getString(_cursorIndexOfFromAccount));
                _item.setFromNickName(_cursor.getString(_cursorIndexOfFromNickName));
                _item.setFromAvatar(_cursor.getString(_cursorIndexOfFromAvatar));
                _item.setLocalUid(_cursor.getString(_cursorIndexOfLocalUid));
                _item.setContent(_cursor.getString(_cursorIndexOfContent));
                _item.setSendTime(_cursor.getLong(_cursorIndexOfSendTime));
                _item.setUnReadMsgCount(_cursor.getInt(_cursorIndexOfUnReadMsgCount));
                _item.setBaseType(_cursor.getInt(_cursorIndexOfBaseType));
                _item.setExtendType(_cursor.getInt(_cursorIndexOfExtendType));
                _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _item.setIsVipMsg(_cursor.getInt(_cursorIndexOfIsVipMsg));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MsgBox> loadMsgBoxList(final String localUid, final int startPos, final int pageSize) {
        // In SQLite, LIMIT ?,? means offset then count: startPos rows are skipped and at most
        // pageSize rows are returned. With startPos 20 and pageSize 10, rows 21 to 30 of the
        // send_time-descending list come back. A startPos past the end gives an empty list, and a
        // negative pageSize removes the upper bound.
        final String _sql = "SELECT * FROM msgbox WHERE local_uid = ? ORDER BY send_time DESC LIMIT ?,?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (localUid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, localUid);
        }
        _argIndex = 2;
        // bindLong widens the int arguments. Positions 2 and 3 must stay in offset-then-count
        // order to match the SQL.
        _statement.bindLong(_argIndex, startPos);
        _argIndex = 3;
        _statement.bindLong(_argIndex, pageSize);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
            final int _cursorIndexOfFromAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "from_account");
            final int _cursorIndexOfFromNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "from_nick_name");
            final int _cursorIndexOfFromAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "from_avatar");
            final int _cursorIndexOfLocalUid = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uid");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "send_time");
            final int _cursorIndexOfUnReadMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unReadMsgCount");
            final int _cursorIndexOfBaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "baseType");
            final int _cursorIndexOfExtendType = CursorUtil.getColumnIndexOrThrow(_cursor, "extendType");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfIsVipMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipMsg");
            final List<MsgBox> _result = new ArrayList<MsgBox>(_cursor.getCount());
            // Each page row is mapped into a new MsgBox the same way as in the unpaged overload.
            while (_cursor.moveToNext()) {
                final MsgBox _item = new MsgBox();
                _item.setFromUid(_cursor.getString(_cursorIndexOfFromUid));
                _item.setFromAccount(_cursor.getString(_cursorIndexOfFromAccount));
                _item.setFromNickName(_cursor.getString(_cursorIndexOfFromNickName));
                _item.setFromAvatar(_cursor.getString(_cursorIndexOfFromAvatar));
                _item.setLocalUid(_cursor.getString(_cursorIndexOfLocalUid));
                _item.setContent(_cursor.getString(_cursorIndexOfContent));
                _item.setSendTime(_cursor.getLong(_cursorIndexOfSendTime));
                _item.setUnReadMsgCount(_cursor.getInt(_cursorIndexOfUnReadMsgCount));
                _item.setBaseType(_cursor.getInt(_cursorIndexOfBaseType));
                _item.setExtendType(_cursor.getInt(_cursorIndexOfExtendType));
                _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _item.setIsVipMsg(_cursor.getInt(_cursorIndexOfIsVipMsg));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The pooled query is released even when mapping throws, so paging repeatedly does not
            // hold pool entries.
            _statement.release();
        }
    }

    @Override
    public List<MsgBox> queryHighPriorityNotProcessedConversation() {
        // Selects conversations whose isVipMsg is 1 and whose stored unReadMsgCount is above 0,
        // newest first, across every local_uid. It reads the counter kept in msgbox, not a live
        // count from messages, so it reflects the last saveOrUpdate.
        final String _sql = "SELECT * FROM msgbox WHERE isVipMsg = 1 AND unReadMsgCount > 0 ORDER BY send_time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
            final int _cursorIndexOfFromAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "from_account");
            final int _cursorIndexOfFromNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "from_nick_name");
            final int _cursorIndexOfFromAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "from_avatar");
            final int _cursorIndexOfLocalUid = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uid");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "send_time");
            final int _cursorIndexOfUnReadMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unReadMsgCount");
            final int _cursorIndexOfBaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "baseType");
            final int _cursorIndexOfExtendType = CursorUtil.getColumnIndexOrThrow(_cursor, "extendType");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfIsVipMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipMsg");
            final List<MsgBox> _result = new ArrayList<MsgBox>(_cursor.getCount());
            // An empty match gives an empty list, not null.
            while (_cursor.moveToNext()) {
                final MsgBox _item = new MsgBox();
                _item.setFromUid(_cursor.getString(_cursorIndexOfFromUid));
                _item.setFromAccount(_cursor.getString(_cursorIndexOfFromAccount));
                _item.setFromNickName(_cursor.getString(_cursorIndexOfFromNickName));
                _item.setFromAvatar(_cursor.getString(_cursorIndexOfFromAvatar));
                _item.setLocalUid(_cursor.getString(_cursorIndexOfLocalUid));
                _item.setContent(_cursor.getString(_cursorIndexOfContent));
                _item.setSendTime(_cursor.getLong(_cursorIndexOfSendTime));
                _item.setUnReadMsgCount(_cursor.getInt(_cursorIndexOfUnReadMsgCount));
                _item.setBaseType(_cursor.getInt(_cursorIndexOfBaseType));
                _item.setExtendType(_cursor.getInt(_cursorIndexOfExtendType));
                _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                _item.setIsVipMsg(_cursor.getInt(_cursorIndexOfIsVipMsg));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to the pool on every exit, including
            // exceptions.
            _cursor.close();
            _statement.release();
        }
    }
}
