/*
 * Builds the greenDAO database for the two cached brand entities. createAllTables runs each DAO's
 * CREATE TABLE, and the constructor registers both DAO classes so their configs land in
 * daoConfigMap. newSession hands that map to a DaoSession, which clones it for each session.
 * OpenHelper creates the tables only when the database file is new. SCHEMA_VERSION goes to both
 * the helper and the master so the two agree.
 */
package com.syrevan.snail.greendao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry to the brand cache database: creates the tables and hands out sessions.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        BrandEntityDao.createTable(db, ifNotExists);
        MotorBrandDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // A DAO class left out here has no entry in daoConfigMap, so DaoSession's get(...).clone()
        // for it would throw a NullPointerException.
        registerDaoClass(BrandEntityDao.class);
        registerDaoClass(MotorBrandDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables when the database file is new.
     */
    public static class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false, because on a brand-new file the tables cannot exist yet, so a plain CREATE
            // TABLE is enough.
            createAllTables(db, false);
        }
    }
}
