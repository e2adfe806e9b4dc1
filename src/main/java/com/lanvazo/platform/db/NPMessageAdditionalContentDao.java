/*
 * Stores NPMessageAdditionalContent key/value pairs in NPMESSAGE_ADDITIONAL_CONTENT and loads them
 * back, using greenDAO's AbstractDao. bindValues, both readEntity methods and Properties share the
 * four-column order id, key, value, idMessage. Every column is nullable, so each value is bound
 * only when present and checked with isNull when read. _queryNPMessage_AdditionalContent lists the
 * rows whose ID_MESSAGE equals a given message id, using one query that is built on first use and
 * shared afterwards.
 */
package com.lanvazo.platform.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table NPMESSAGE_ADDITIONAL_CONTENT.
 */
public class NPMessageAdditionalContentDao extends AbstractDao<NPMessageAdditionalContent, Long> {

    public static final String TABLENAME = "NPMESSAGE_ADDITIONAL_CONTENT";

    /**
     * Properties of entity NPMessageAdditionalContent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        /**
         * The lookup query below uses this column to tie a row to a message.
         */
        public final static Property IdMessage = new Property(3, Long.class, "idMessage", false, "ID_MESSAGE");
    }

    public NPMessageAdditionalContentDao(DaoConfig config) {
        super(config);
    }

    public NPMessageAdditionalContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id has a constraint; KEY, VALUE and ID_MESSAGE accept NULL, which matches the null
        // checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "'NPMESSAGE_ADDITIONAL_CONTENT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'KEY' TEXT," + // 1: key
                "'VALUE' TEXT," + // 2: value
                "'ID_MESSAGE' INTEGER);"); // 3: idMessage
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NPMESSAGE_ADDITIONAL_CONTENT'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NPMessageAdditionalContent entity) {
        // The reused statement is cleared so that a null field skipped below is written as NULL
        // instead of keeping a value bound for an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }

        Long idMessage = entity.getIdMessage();
        if (idMessage != null) {
            // A null idMessage leaves parameter 4 unbound, so the row gets a NULL ID_MESSAGE, and
            // an equality lookup on a non-null id never returns it.
            stmt.bindLong(4, idMessage);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NPMessageAdditionalContent readEntity(Cursor cursor, int offset) {
        // Every column may be NULL, so each one is checked with isNull before reading, which keeps
        // a NULL column as null in the entity.
        NPMessageAdditionalContent entity = new NPMessageAdditionalContent( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // idMessage
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NPMessageAdditionalContent entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIdMessage(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(NPMessageAdditionalContent entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NPMessageAdditionalContent entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Built once on first use and then shared; the check and build are guarded by synchronizing on
     * this DAO.
     */
    private Query<NPMessageAdditionalContent> nPMessage_AdditionalContentQuery;

    /** Internal query to resolve the "additionalContent" to-many relationship of NPMessage. */
    public List<NPMessageAdditionalContent> _queryNPMessage_AdditionalContent(Long idMessage) {
        // The lock stops two threads that call at the same moment from both building the query;
        // only the null check and the build run under it.
        synchronized (this) {
            if (nPMessage_AdditionalContentQuery == null) {
                QueryBuilder<NPMessageAdditionalContent> queryBuilder = queryBuilder();
                // eq(null) only creates the ID_MESSAGE placeholder; the real id is supplied on
                // each call as parameter 0.
                queryBuilder.where(Properties.IdMessage.eq(null));
                nPMessage_AdditionalContentQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns an instance for the calling thread, so setting the parameter
        // here does not disturb a call running on another thread.
        Query<NPMessageAdditionalContent> query = nPMessage_AdditionalContentQuery.forCurrentThread();
        query.setParameter(0, idMessage);
        // Runs the query and returns every matching row; an id with no rows gives an empty list.
        return query.list();
    }
}
