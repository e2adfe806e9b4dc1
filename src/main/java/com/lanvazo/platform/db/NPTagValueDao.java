/*
 * Maps NPTagValue objects to rows of the three-column NPTAG_VALUE table through greenDAO's
 * AbstractDao, which calls every hook here. Writes go through bindValues, whose positions 1 to 3
 * are the Properties ordinals plus one; reads go through readKey and the two readEntity methods,
 * which take columns at offset plus ordinal. After an insert, updateKeyAfterInsert copies the new
 * row id into the entity. createTable, Properties and both paths must therefore keep the same
 * column order.
 */
package com.lanvazo.platform.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table NPTAG_VALUE.
 */
public class NPTagValueDao extends AbstractDao<NPTagValue, Long> {

    public static final String TABLENAME = "NPTAG_VALUE";

    /**
     * Properties of entity NPTagValue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal; it must match the column's place in
         * createTable, the cursor offsets and the bind positions below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdTag = new Property(1, Long.class, "idTag", false, "ID_TAG");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
    }

    public NPTagValueDao(DaoConfig config) {
        super(config);
    }

    public NPTagValueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'NPTAG_VALUE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'ID_TAG' INTEGER," + // 1: idTag
                "'VALUE' TEXT);"); // 2: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NPTAG_VALUE'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NPTagValue entity) {
        // Wipes the previous entity's values from the reused statement; since null fields are
        // skipped below, without this a null field would keep the last row's value instead of
        // becoming SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 as NULL, so on insert SQLite picks a new row id for the
        // INTEGER PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long idTag = entity.getIdTag();
        if (idTag != null) {
            stmt.bindLong(2, idTag);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start; a NULL _id gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NPTagValue readEntity(Cursor cursor, int offset) {
        NPTagValue entity = new NPTagValue( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idTag
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // value
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NPTagValue entity, int offset) {
        // Refills an existing entity in place, with the same column order and null handling as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdTag(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(NPTagValue entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so a later update or delete
        // finds the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NPTagValue entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
