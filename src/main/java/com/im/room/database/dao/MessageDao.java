package com.im.room.database.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.im.room.database.model.Message;
import com.im.room.database.model.MsgBox;

import java.util.List;

/**
 * Room generates this DAO. It serves both the messages table and the msgbox table.
 */
@Dao
public abstract class MessageDao {

    /**
     * REPLACE means a message whose msg_id is already stored overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = REPLACE)
    public abstract void saveMessage(Message message);

    /**
     * Rows come back newest first because they are sorted by createTime descending.
     */
    @Query("SELECT * FROM messages WHERE from_uid = :fromUid AND local_uid = :localUid ORDER BY createTime DESC")
    public abstract List<Message> queryChatHistoryByUid(String fromUid, String localUid);

    /**
     * read_status 0 counts as unread. The update methods below set it to 1.
     */
    @Query("SELECT COUNT(*) FROM messages WHERE from_uid = :fromUid AND local_uid = :localUid AND read_status = 0")
    public abstract int queryMsgBoxUnReadMessageCount(String fromUid, String localUid);

    @Query("SELECT COUNT(*) FROM messages WHERE local_uid = :localUid AND read_status = 0")
    public abstract int queryAllUnReadMessageCount(String localUid);

    @Query("DELETE FROM messages")
    public abstract void deleteAllMsg();

    @Query("SELECT * FROM messages")
    public abstract List<Message> loadAllMsg();

    @Query("UPDATE messages SET read_status = 1,withdraw = 7 WHERE msg_id = :msgId")
    public abstract void setMessageStatusRead(String msgId);

    @Query("UPDATE messages SET read_status = 1,qa_click_status = 1 WHERE msg_id = :msgId")
    public abstract void setQAMessageRead(String msgId);

    @Query("DELETE FROM messages WHERE msg_id = :msgId")
    public abstract void deleteMessage(String msgId);

    @Query("DELETE FROM messages WHERE from_uid = :fromUid")
    public abstract void deleteMessagesFrom(String fromUid);

    /**
     * from_uid is the msgbox primary key, so a second save for the same sender replaces that
     * sender's row.
     */
    @Insert(onConflict = REPLACE)
    public abstract void saveOrUpdate(MsgBox msgBox);

    @Query("DELETE FROM msgbox WHERE from_uid = :fromUid")
    public abstract void deleteMsgBox(String fromUid);

    @Query("DELETE FROM msgbox")
    public abstract void deleteAllMsgBox();

    /**
     * This overload returns every row, with no local_uid filter.
     */
    @Query("SELECT * FROM msgbox ORDER BY send_time DESC")
    public abstract List<MsgBox> loadMsgBoxList();

    /**
     * SQLite reads LIMIT a,b as offset then count. For example, startPos 20 and pageSize 10 return
     * rows 21 to 30.
     */
    @Query("SELECT * FROM msgbox WHERE local_uid = :localUid ORDER BY send_time DESC LIMIT :startPos,:pageSize")
    public abstract List<MsgBox> loadMsgBoxList(String localUid, int startPos, int pageSize);

    /**
     * This query has no local_uid filter, so it covers rows for every local user.
     */
    @Query("SELECT * FROM msgbox WHERE isVipMsg = 1 AND unReadMsgCount > 0 ORDER BY send_time DESC")
    public abstract List<MsgBox> queryHighPriorityNotProcessedConversation();

}
