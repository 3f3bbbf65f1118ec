/*
 * Holds the process-wide Room database for the message tables, created lazily on the first
 * getDatabase call under double-checked locking. Room.databaseBuilder loads the MsgDatabase_Impl
 * subclass, which supplies the real open helper, invalidation tracker and DAO.
 */
package com.im.room.database;

import android.app.Application;

import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.im.room.database.dao.MessageDao;

public abstract class MsgDatabase extends RoomDatabase {

    private static final String DB_NAME = "im_room.db";
    private static MsgDatabase INSTANCE;

    public abstract MessageDao messageDao();

    public static MsgDatabase getDatabase(Application application) {
        if (INSTANCE == null) {
            synchronized (MsgDatabase.class) {
                if (INSTANCE == null) {
                    // Main-thread queries are allowed, so MessageDao calls from MsgManager run on
                    // whatever thread calls them. The Application passed on the first call fixes
                    // the instance, and later arguments are ignored.
                    INSTANCE = Room.databaseBuilder(application,
                            MsgDatabase.class,
                            DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void clearAllTables() {
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return null;
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        return null;
    }
}
