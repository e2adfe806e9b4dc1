/*
 * Persists NPTag objects in the NPTAG table through greenDAO's AbstractDao. The seven columns (id,
 * name, type, valueType, multiplicity, creationDate, lastUpdate) are all nullable and share one
 * order across Properties, createTable, bindValues and both readEntity methods, so adding or
 * moving a column means changing all of them together. Text fields are stored as TEXT and dates as
 * epoch milliseconds in INTEGER columns. The row id SQLite assigns on insert is copied into the
 * entity by updateKeyAfterInsert.
 */
package com.lanvazo.platform.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table NPTAG.
 */
public class NPTagDao extends AbstractDao<NPTag, Long> {

    public static final String TABLENAME = "NPTAG";

    /**
     * Properties of entity NPTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only key property; its column is named _id, while the other columns use upper-case
         * names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property ValueType = new Property(3, String.class, "valueType", false, "VALUE_TYPE");
        public final static Property Multiplicity = new Property(4, String.class, "multiplicity", false, "MULTIPLICITY");
        public final static Property CreationDate = new Property(5, java.util.Date.class, "creationDate", false, "CREATION_DATE");
        public final static Property LastUpdate = new Property(6, java.util.Date.class, "lastUpdate", false, "LAST_UPDATE");
    }

    public NPTagDao(DaoConfig config) {
        super(config);
    }

    public NPTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true turns the statement into CREATE TABLE IF NOT EXISTS, so it can run on a
        // database that already has NPTAG.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column other than _id carries a constraint, so a tag with every field null can still
        // be inserted.
        db.execSQL("CREATE TABLE " + constraint + "'NPTAG' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'TYPE' TEXT," + // 2: type
                "'VALUE_TYPE' TEXT," + // 3: valueType
                "'MULTIPLICITY' TEXT," + // 4: multiplicity
                "'CREATION_DATE' INTEGER," + // 5: creationDate
                "'LAST_UPDATE' INTEGER);"); // 6: lastUpdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true avoids an error when the table is missing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NPTAG'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NPTag entity) {
        // Because the statement is reused between tags, clearing stops a field left unbound below
        // from keeping the value bound for the previous tag; unbound parameters are written as
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When no id is bound, SQLite picks the new row's key.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String valueType = entity.getValueType();
        if (valueType != null) {
            stmt.bindString(4, valueType);
        }

        String multiplicity = entity.getMultiplicity();
        if (multiplicity != null) {
            stmt.bindString(5, multiplicity);
        }

        java.util.Date creationDate = entity.getCreationDate();
        if (creationDate != null) {
            // A creation date 2 seconds after the epoch is written as 2000, and readEntity
            // rebuilds it with new Date(2000).
            stmt.bindLong(6, creationDate.getTime());
        }

        java.util.Date lastUpdate = entity.getLastUpdate();
        if (lastUpdate != null) {
            stmt.bindLong(7, lastUpdate.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL, rather than a primitive default.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NPTag readEntity(Cursor cursor, int offset) {
        // Column n is read from offset plus n, so with offset 0 the last update comes from column
        // 6.
        NPTag entity = new NPTag( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // valueType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // multiplicity
                cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // creationDate
                cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)) // lastUpdate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NPTag entity, int offset) {
        // Overwrites every field of the given tag, setting null for NULL columns, so no earlier
        // value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValueType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMultiplicity(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreationDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setLastUpdate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
    }

    @Override
    protected Long updateKeyAfterInsert(NPTag entity, long rowId) {
        // Storing rowId keeps the tag's id in step with its row, so a later update or delete by
        // key reaches it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NPTag entity) {
        // A null tag gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows existing tags to be updated in place.
        return true;
    }
}
