/*
 * Reads and writes NPMergedLocation objects in the NPMERGED_LOCATION table through greenDAO's
 * AbstractDao. All methods share one six-column order given by the Properties ordinals: id, start
 * date, end date, latitude, longitude, radius. bindValues uses each ordinal plus one as the
 * statement parameter, and both readEntity methods read each ordinal from a cursor offset. Dates
 * are kept as epoch milliseconds in INTEGER columns, and updateKeyAfterInsert copies the new row
 * id into the entity after an insert.
 */
package com.lanvazo.platform.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table NPMERGED_LOCATION.
 */
public class NPMergedLocationDao extends AbstractDao<NPMergedLocation, Long> {

    public static final String TABLENAME = "NPMERGED_LOCATION";

    /**
     * Properties of entity NPMergedLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Marked as the primary key and mapped to the column _id; the other properties are
         * ordinary columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StartDate = new Property(1, java.util.Date.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(2, java.util.Date.class, "endDate", false, "END_DATE");
        public final static Property Latitude = new Property(3, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(4, double.class, "longitude", false, "LONGITUDE");
        public final static Property Radius = new Property(5, float.class, "radius", false, "RADIUS");
    }

    public NPMergedLocationDao(DaoConfig config) {
        super(config);
    }

    public NPMergedLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so setup code can run this against a database that
        // already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'NPMERGED_LOCATION' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'START_DATE' INTEGER," + // 1: startDate
                "'END_DATE' INTEGER," + // 2: endDate
                "'LATITUDE' REAL NOT NULL," + // 3: latitude
                "'LONGITUDE' REAL NOT NULL," + // 4: longitude
                "'RADIUS' REAL NOT NULL);"); // 5: radius
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping the table removes all stored rows along with it.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NPMERGED_LOCATION'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NPMergedLocation entity) {
        // Clearing first matters because the statement is reused. A null start or end date below
        // is not bound, and without the clear it would carry over the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            // getTime gives milliseconds since the epoch, so a start one minute after the epoch is
            // stored as 60000.
            stmt.bindLong(2, startDate.getTime());
        }

        java.util.Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(3, endDate.getTime());
        }
        // Latitude, longitude and radius are primitives, so they are always bound and the NOT NULL
        // columns are always satisfied.
        stmt.bindDouble(4, entity.getLatitude());
        stmt.bindDouble(5, entity.getLongitude());
        stmt.bindDouble(6, entity.getRadius());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NPMergedLocation readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its ordinal; with an offset of 6, for example, the
        // radius comes from cursor column 11.
        NPMergedLocation entity = new NPMergedLocation( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // startDate
                cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // endDate
                cursor.getDouble(offset + 3), // latitude
                cursor.getDouble(offset + 4), // longitude
                cursor.getFloat(offset + 5) // radius
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NPMergedLocation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        // A NULL end date stays null instead of becoming a Date at epoch zero.
        entity.setEndDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setLatitude(cursor.getDouble(offset + 3));
        entity.setLongitude(cursor.getDouble(offset + 4));
        entity.setRadius(cursor.getFloat(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(NPMergedLocation entity, long rowId) {
        // Without this step the entity would keep a null id after insert and could not later be
        // updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NPMergedLocation entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
