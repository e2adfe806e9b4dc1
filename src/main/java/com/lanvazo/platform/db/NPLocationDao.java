/*
 * Maps NPLocation objects to rows of the NPLOCATION table through greenDAO's AbstractDao.
 * createTable and dropTable set up and remove the schema, bindValues turns an entity into
 * statement parameters, and the two readEntity methods turn a cursor row back into an entity. All
 * of these use the five-column order listed in Properties. Timestamps are kept as epoch
 * milliseconds in an INTEGER column, and updateKeyAfterInsert copies the key SQLite assigns on
 * insert back into the entity.
 */
package com.lanvazo.platform.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table NPLOCATION.
 */
public class NPLocationDao extends AbstractDao<NPLocation, Long> {

    public static final String TABLENAME = "NPLOCATION";

    /**
     * Properties of entity NPLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are cursor column positions relative to the read offset; statement
         * parameters use the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LocationTimestamp = new Property(1, java.util.Date.class, "locationTimestamp", false, "LOCATION_TIMESTAMP");
        public final static Property Latitude = new Property(2, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(3, double.class, "longitude", false, "LONGITUDE");
        public final static Property Radius = new Property(4, float.class, "radius", false, "RADIUS");
    }

    public NPLocationDao(DaoConfig config) {
        super(config);
    }

    public NPLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'NPLOCATION' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'LOCATION_TIMESTAMP' INTEGER," + // 1: locationTimestamp
                "'LATITUDE' REAL NOT NULL," + // 2: latitude
                "'LONGITUDE' REAL NOT NULL," + // 3: longitude
                "'RADIUS' REAL NOT NULL);"); // 4: radius
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NPLOCATION'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NPLocation entity) {
        // The statement can be reused across entities, so bindings are cleared first. A field
        // skipped below because it is null then stays unbound and is written as NULL, instead of
        // keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so the INTEGER PRIMARY KEY column gets a new rowid
        // from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date locationTimestamp = entity.getLocationTimestamp();
        if (locationTimestamp != null) {
            // Stored as milliseconds since the epoch; a Date 1000 ms after the epoch is written as
            // 1000.
            stmt.bindLong(2, locationTimestamp.getTime());
        }
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
        // The float radius is widened to double for binding, so 12.5f is bound as 12.5, and
        // readEntity narrows it back with getFloat.
        stmt.bindDouble(5, entity.getRadius());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this read from a cursor whose entity columns do not start at position 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NPLocation readEntity(Cursor cursor, int offset) {
        // Only id and timestamp are checked with isNull because they are the only nullable
        // columns; the NOT NULL columns are read directly.
        NPLocation entity = new NPLocation( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // locationTimestamp
                cursor.getDouble(offset + 2), // latitude
                cursor.getDouble(offset + 3), // longitude
                cursor.getFloat(offset + 4) // radius
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NPLocation entity, int offset) {
        // Refills an existing entity in place instead of creating a new one, with the same null
        // handling as the other readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocationTimestamp(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setLatitude(cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.getDouble(offset + 3));
        entity.setRadius(cursor.getFloat(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(NPLocation entity, long rowId) {
        // rowId is the key SQLite reports for the inserted row; writing it into the entity lets
        // later updates and deletes find the row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NPLocation entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
