/*
 * Central greenDAO entry point for this schema: it lists the nine entity DAOs, creates or drops
 * all their tables, and supplies the SQLiteOpenHelper base that opens the database at
 * SCHEMA_VERSION. A DaoMaster built on an open database registers each DAO class, which fills the
 * config map that every new DaoSession receives. OpenHelper creates every table on a fresh
 * database and leaves onUpgrade to subclasses. DevOpenHelper instead wipes and rebuilds all tables
 * on any upgrade, so stored rows are lost.
 */
package com.lanvazo.platform.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 8): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This is passed to SQLiteOpenHelper, so raising it makes Android call onUpgrade with the
     * stored version. The version constants in LanvazoDbOpenHelper must be kept in step with it.
     */
    public static final int SCHEMA_VERSION = 8;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // The same nine DAOs are listed in dropAllTables and in the constructor, so a new entity
        // has to be added to all three lists.
        NPLocationDao.createTable(db, ifNotExists);
        NPMergedLocationDao.createTable(db, ifNotExists);
        NPMessageDao.createTable(db, ifNotExists);
        NPMessageAdditionalContentDao.createTable(db, ifNotExists);
        NPBeaconDao.createTable(db, ifNotExists);
        NPBeaconMessageDao.createTable(db, ifNotExists);
        NPBeaconActionDao.createTable(db, ifNotExists);
        NPTagDao.createTable(db, ifNotExists);
        NPTagValueDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        NPLocationDao.dropTable(db, ifExists);
        NPMergedLocationDao.dropTable(db, ifExists);
        NPMessageDao.dropTable(db, ifExists);
        NPMessageAdditionalContentDao.dropTable(db, ifExists);
        NPBeaconDao.dropTable(db, ifExists);
        NPBeaconMessageDao.dropTable(db, ifExists);
        NPBeaconActionDao.dropTable(db, ifExists);
        NPTagDao.dropTable(db, ifExists);
        NPTagValueDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Android compares this version with the one stored in the database file, and calls
            // onCreate when the file has no stored version yet.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate only runs on a database that has no tables yet, so
            // plain CREATE TABLE is enough.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passes true so that tables missing from an older schema do not make the drop fail
            // before onCreate rebuilds everything.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a config to daoConfigMap, which both newSession variants pass on
        // to DaoSession.
        registerDaoClass(NPLocationDao.class);
        registerDaoClass(NPMergedLocationDao.class);
        registerDaoClass(NPMessageDao.class);
        registerDaoClass(NPMessageAdditionalContentDao.class);
        registerDaoClass(NPBeaconDao.class);
        registerDaoClass(NPBeaconMessageDao.class);
        registerDaoClass(NPBeaconActionDao.class);
        registerDaoClass(NPTagDao.class);
        registerDaoClass(NPTagValueDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope lets the session cache loaded entities, so repeated loads of one key
        // return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
