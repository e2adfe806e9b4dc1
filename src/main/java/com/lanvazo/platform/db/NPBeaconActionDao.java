/*
 * Moves NPBeaconAction objects in and out of the one-column NPBEACON_ACTION table for greenDAO.
 * Writes go through bindValues, which fills a reused statement, and then updateKeyAfterInsert
 * copies the generated row id back. Reads go through readKey and readEntity, starting at a given
 * cursor column offset.
 */
package com.lanvazo.platform.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table NPBEACON_ACTION.
 */
public class NPBeaconActionDao extends AbstractDao<NPBeaconAction, Long> {

    public static final String TABLENAME = "NPBEACON_ACTION";

    /**
     * Properties of entity NPBeaconAction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 must agree with createTable's column order and the offset + 0 reads; the true
         * flag marks this property as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public NPBeaconActionDao(DaoConfig config) {
        super(config);
    }

    public NPBeaconActionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'NPBEACON_ACTION' (" + //
                "'_id' INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NPBEACON_ACTION'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NPBeaconAction entity) {
        // Statements are reused between entities, so clearing first stops a null id from
        // inheriting the previous entity's bound value.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving parameter 1 unbound makes it NULL, and SQLite then assigns a fresh rowid to the
        // INTEGER PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checking isNull first keeps a NULL column as null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NPBeaconAction readEntity(Cursor cursor, int offset) {
        NPBeaconAction entity = new NPBeaconAction( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NPBeaconAction entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(NPBeaconAction entity, long rowId) {
        // For an INTEGER PRIMARY KEY the rowid is the _id itself; an insert with a null id that
        // lands in row 7 leaves getId() returning 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NPBeaconAction entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
