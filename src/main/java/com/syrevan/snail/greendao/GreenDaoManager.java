/*
 * Creates one process-wide manager on first use. On init it opens snail.db through
 * DaoMaster.OpenHelper and keeps a single writable session with the default session identity
 * scope. Callers must run init before getSession returns anything.
 */
package com.syrevan.snail.greendao;

import com.syrevan.snail.application.SnailApplication;

/**
 * Opens the brand cache database once and keeps its session for the whole process.
 */
public class GreenDaoManager {

    private static final String DB_NAME = "snail.db";
    private static GreenDaoManager instance;

    private DaoSession session;

    private GreenDaoManager() {
    }

    public static synchronized GreenDaoManager getInstance() {
        if (instance == null) {
            instance = new GreenDaoManager();
        }
        return instance;
    }

    /**
     * Needs SnailApplication.onCreate to have run; a second call keeps the open session.
     */
    public synchronized void init() {
        if (session == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(SnailApplication.getInstance(), DB_NAME);
            // getWritableDb runs OpenHelper.onCreate, and so creates the tables, the first time
            // the file is created.
            session = new DaoMaster(helper.getWritableDb()).newSession();
        }
    }

    /**
     * null until init has run.
     */
    public DaoSession getSession() {
        return session;
    }
}
