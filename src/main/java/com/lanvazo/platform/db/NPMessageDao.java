/*
 * Maps NPMessage objects to rows of the NPMESSAGE table through greenDAO's AbstractDao. The eight
 * columns follow the order given in Properties: id, two notification ids, content, timestamp, two
 * flags and a beacon id. bindValues and both readEntity methods use that order, turning dates into
 * epoch milliseconds and Booleans into 0 or 1 in INTEGER columns. Unlike the other DAOs in this
 * package, it keeps the DaoSession it was built with and passes it to each entity in attachEntity.
 * The key comes from an AUTOINCREMENT column and is written back by updateKeyAfterInsert.
 */
package com.lanvazo.platform.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table NPMESSAGE.
 */
public class NPMessageDao extends AbstractDao<NPMessage, Long> {

    public static final String TABLENAME = "NPMESSAGE";

    /**
     * Properties of entity NPMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdNotification = new Property(1, Long.class, "idNotification", false, "ID_NOTIFICATION");
        public final static Property IdUserNotification = new Property(2, Long.class, "idUserNotification", false, "ID_USER_NOTIFICATION");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Timestamp = new Property(4, java.util.Date.class, "timestamp", false, "TIMESTAMP");
        /**
         * Boolean rather than boolean, so a message can have no value for this flag, in which case
         * it is stored as NULL.
         */
        public final static Property FilterPassed = new Property(5, Boolean.class, "filterPassed", false, "FILTER_PASSED");
        public final static Property Displayed = new Property(6, Boolean.class, "displayed", false, "DISPLAYED");
        public final static Property IdBeacon = new Property(7, Long.class, "idBeacon", false, "ID_BEACON");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null.
     */
    private DaoSession daoSession;

    public NPMessageDao(DaoConfig config) {
        super(config);
    }

    public NPMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'NPMESSAGE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ID_NOTIFICATION' INTEGER," + // 1: idNotification
                "'ID_USER_NOTIFICATION' INTEGER," + // 2: idUserNotification
                "'CONTENT' TEXT," + // 3: content
                "'TIMESTAMP' INTEGER," + // 4: timestamp
                "'FILTER_PASSED' INTEGER," + // 5: filterPassed
                "'DISPLAYED' INTEGER," + // 6: displayed
                "'ID_BEACON' INTEGER);"); // 7: idBeacon
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NPMESSAGE'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NPMessage entity) {
        // Clearing the reused statement means any field left unbound below because it is null is
        // written as NULL, instead of repeating an earlier message's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long idNotification = entity.getIdNotification();
        if (idNotification != null) {
            stmt.bindLong(2, idNotification);
        }

        Long idUserNotification = entity.getIdUserNotification();
        if (idUserNotification != null) {
            stmt.bindLong(3, idUserNotification);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        java.util.Date timestamp = entity.getTimestamp();
        if (timestamp != null) {
            // Stored as milliseconds since the epoch; a Date 1.5 seconds after the epoch is
            // written as 1500.
            stmt.bindLong(5, timestamp.getTime());
        }

        Boolean filterPassed = entity.getFilterPassed();
        if (filterPassed != null) {
            // Booleans become 1 or 0, so true is stored as 1L; a null Boolean binds nothing and
            // stays NULL.
            stmt.bindLong(6, filterPassed ? 1L : 0L);
        }

        Boolean displayed = entity.getDisplayed();
        if (displayed != null) {
            stmt.bindLong(7, displayed ? 1L : 0L);
        }

        Long idBeacon = entity.getIdBeacon();
        if (idBeacon != null) {
            stmt.bindLong(8, idBeacon);
        }
    }

    @Override
    protected void attachEntity(NPMessage entity) {
        // The superclass call runs first, then the entity receives this DAO's session; if the DAO
        // was built without a session, the entity receives null.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NPMessage readEntity(Cursor cursor, int offset) {
        // Any non-zero stored flag reads back as true, so a stored 2 also gives true, and a NULL
        // flag stays null rather than becoming false.
        NPMessage entity = new NPMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // idNotification
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // idUserNotification
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
                cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // timestamp
                cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // filterPassed
                cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // displayed
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // idBeacon
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NPMessage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdNotification(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIdUserNotification(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimestamp(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        // Uses the same decoding as the constructor path: non-zero is true and NULL is null.
        entity.setFilterPassed(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setDisplayed(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIdBeacon(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(NPMessage entity, long rowId) {
        // SQLite's new row id goes into the entity so that the in-memory message and its row share
        // one key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NPMessage entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows AbstractDao's update methods to be used on messages.
        return true;
    }
}
