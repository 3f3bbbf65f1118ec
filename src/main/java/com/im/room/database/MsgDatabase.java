package com.im.room.database;

import android.app.Application;

import androidx.room.f;
import androidx.room.h;
import androidx.room.i;

import com.im.room.database.dao.MessageDao;

import unnamed.et;

public abstract class MsgDatabase extends i {

    private static final String DB_NAME = "im_room.db";
    private static MsgDatabase INSTANCE;

    public abstract MessageDao messageDao();

    /**
     * Double-checked lock, so one instance is built per process. Later calls reuse it and ignore
     * their argument. The fixed DB_NAME means every caller shares one file.
     */
    public static MsgDatabase getDatabase(Application application) {
        if (INSTANCE == null) {
            synchronized (MsgDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = h.a(application,
                            MsgDatabase.class,
                            DB_NAME)
                            .a()
                            .b();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void clearAllTables() {
    }

    @Override
    protected f createInvalidationTracker() {
        return null;
    }

    @Override
    protected et createOpenHelper(androidx.room.a configuration) {
        return null;
    }
}
