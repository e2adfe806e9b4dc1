/*
 * Converts between NPBeacon objects and the NPBEACON table, whose only column is _id. bindValues
 * prepares a row for writing and updateKeyAfterInsert stores the new row id in the entity. readKey
 * and readEntity rebuild the key or the entity from a cursor; their offset lets the same code read
 * a cursor whose NPBEACON columns do not start at 0.
 */
package com.lanvazo.platform.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table NPBEACON.
 */
public class NPBeaconDao extends AbstractDao<NPBeacon, Long> {

    public static final String TABLENAME = "NPBEACON";

    /**
     * Properties of entity NPBeacon.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public NPBeaconDao(DaoConfig config) {
        super(config);
    }

    public NPBeaconDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing instead of raising
        // an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'NPBEACON' (" + //
                "'_id' INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NPBEACON'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NPBeacon entity) {
        // Without this clear, a reused statement would keep the last entity's id when this
        // entity's id is null.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so the insert supplies NULL and SQLite picks a new rowid for
        // _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NPBeacon readEntity(Cursor cursor, int offset) {
        // This form builds a new object; the three-argument readEntity below refills an existing
        // one in place.
        NPBeacon entity = new NPBeacon( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NPBeacon entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(NPBeacon entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NPBeacon entity) {
        // A null entity yields a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
