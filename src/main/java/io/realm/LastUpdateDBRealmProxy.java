/*
 * Maps a model with an int city id and four nullable date fields onto the Realm table
 * "class_LastUpdateDB". It does this through a managed subclass whose getters and setters read and
 * write one table row. Static helpers create the table, check an existing file's schema and return
 * the resolved column indices. Other helpers build managed objects from a JSON object, a JSON
 * stream or an unmanaged instance, using idCity as the primary key to find an existing row when
 * updating. Column indices are resolved once into a LastUpdateDBColumnInfo, which validateTable
 * returns and each proxy keeps for its accessors. createDetachedCopy goes the other way, copying a
 * managed row into a plain instance.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.peldedor.model.db.LastUpdateDB;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is bound to one row through the inherited realm and row fields. The static helpers
 * assign these right after construction, and every accessor depends on both being set.
 */
public class LastUpdateDBRealmProxy extends com.peldedor.model.db.LastUpdateDB
        implements RealmObjectProxy {

    /**
     * Holds the table column index of each of the five fields, resolved by name from the given
     * table. The indices belong to that table, so an instance fits only the table it was built
     * from.
     */
    static final class LastUpdateDBColumnInfo extends ColumnInfo {

        public final long idCityIndex;
        public final long lastUpdatePlacesIndex;
        public final long lastUpdateEventsIndex;
        public final long lastUpdateSpecialEventsIndex;
        public final long lastUpdateCategoriesIndex;

        LastUpdateDBColumnInfo(String path, Table table) {
            // Sized for the five fields. The map pairs each field name with its resolved index and
            // is handed to the base class through setIndicesMap, so code that knows only a field
            // name can find its column.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            // Lookups run in field order, and each index is stored twice: in its own final field
            // for direct use by the accessors, and in the map.
            this.idCityIndex = getValidColumnIndex(path, table, "LastUpdateDB", "idCity");
            indicesMap.put("idCity", this.idCityIndex);
            this.lastUpdatePlacesIndex = getValidColumnIndex(path, table, "LastUpdateDB", "lastUpdatePlaces");
            indicesMap.put("lastUpdatePlaces", this.lastUpdatePlacesIndex);
            this.lastUpdateEventsIndex = getValidColumnIndex(path, table, "LastUpdateDB", "lastUpdateEvents");
            indicesMap.put("lastUpdateEvents", this.lastUpdateEventsIndex);
            this.lastUpdateSpecialEventsIndex = getValidColumnIndex(path, table, "LastUpdateDB", "lastUpdateSpecialEvents");
            indicesMap.put("lastUpdateSpecialEvents", this.lastUpdateSpecialEventsIndex);
            this.lastUpdateCategoriesIndex = getValidColumnIndex(path, table, "LastUpdateDB", "lastUpdateCategories");
            indicesMap.put("lastUpdateCategories", this.lastUpdateCategoriesIndex);
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Field names in schema order, shared by every caller of getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("idCity");
        fieldNames.add("lastUpdatePlaces");
        fieldNames.add("lastUpdateEvents");
        fieldNames.add("lastUpdateSpecialEvents");
        fieldNames.add("lastUpdateCategories");
        // Wrapped unmodifiable so that callers of getFieldNames cannot change the shared list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The constructor casts to this type, so passing any other ColumnInfo subtype fails with
     * ClassCastException at construction rather than later in an accessor.
     */
    private final LastUpdateDBColumnInfo columnInfo;

    LastUpdateDBRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (LastUpdateDBColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public int getIdCity() {
        // Checks that the owning Realm is still usable before touching the row; every accessor
        // repeats this step.
        realm.checkIfValid();
        // The column stores a long, and the cast keeps only the low 32 bits, so a stored
        // 2147483648 would read back as -2147483648.
        return (int) row.getLong(columnInfo.idCityIndex);
    }

    @Override
    public void setIdCity(int value) {
        realm.checkIfValid();
        // Widening int to long is lossless, so any int written here reads back unchanged through
        // getIdCity.
        row.setLong(columnInfo.idCityIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public Date getLastUpdatePlaces() {
        realm.checkIfValid();
        // The null check comes first, so an empty cell returns null instead of being read as a
        // date.
        return row.isNull(columnInfo.lastUpdatePlacesIndex) ? null : (java.util.Date) row.getDate(columnInfo.lastUpdatePlacesIndex);
    }

    @Override
    public void setLastUpdatePlaces(Date value) {
        realm.checkIfValid();
        // Null is stored as an explicit null cell. The column created in initTable is nullable,
        // and validateTable rejects files where it is not.
        if (value == null) {
            row.setNull(columnInfo.lastUpdatePlacesIndex);
            return;
        }
        row.setDate(columnInfo.lastUpdatePlacesIndex, (java.util.Date) value);
    }

    @Override
    @SuppressWarnings("cast")
    public Date getLastUpdateEvents() {
        realm.checkIfValid();
        // Same null-first read as lastUpdatePlaces, against this field's own column index.
        return row.isNull(columnInfo.lastUpdateEventsIndex) ? null : (java.util.Date) row.getDate(columnInfo.lastUpdateEventsIndex);
    }

    @Override
    public void setLastUpdateEvents(Date value) {
        realm.checkIfValid();
        // Null clears the cell; any other value replaces the stored date.
        if (value == null) {
            row.setNull(columnInfo.lastUpdateEventsIndex);
            return;
        }
        row.setDate(columnInfo.lastUpdateEventsIndex, (java.util.Date) value);
    }

    @Override
    @SuppressWarnings("cast")
    public Date getLastUpdateSpecialEvents() {
        realm.checkIfValid();
        // Same pattern, using the special-events column index.
        return row.isNull(columnInfo.lastUpdateSpecialEventsIndex) ? null : (java.util.Date) row.getDate(columnInfo.lastUpdateSpecialEventsIndex);
    }

    @Override
    public void setLastUpdateSpecialEvents(Date value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.lastUpdateSpecialEventsIndex);
            return;
        }
        row.setDate(columnInfo.lastUpdateSpecialEventsIndex, (java.util.Date) value);
    }

    @Override
    @SuppressWarnings("cast")
    public Date getLastUpdateCategories() {
        realm.checkIfValid();
        return row.isNull(columnInfo.lastUpdateCategoriesIndex) ? null : (java.util.Date) row.getDate(columnInfo.lastUpdateCategoriesIndex);
    }

    @Override
    public void setLastUpdateCategories(Date value) {
        realm.checkIfValid();
        // Null clears the nullable date cell, as in the other date setters.
        if (value == null) {
            row.setNull(columnInfo.lastUpdateCategoriesIndex);
            return;
        }
        row.setDate(columnInfo.lastUpdateCategoriesIndex, (java.util.Date) value);
    }

    /**
     * Creates the table and its five columns only when the table is absent. An existing table is
     * returned as it is, with no column check; validateTable does that check.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_LastUpdateDB")) {
            Table table = transaction.getTable("class_LastUpdateDB");
            // The third argument is nullability: idCity is not nullable, while the four date
            // columns are, matching how the getters and setters treat null.
            table.addColumn(RealmFieldType.INTEGER, "idCity", false);
            table.addColumn(RealmFieldType.DATE, "lastUpdatePlaces", true);
            table.addColumn(RealmFieldType.DATE, "lastUpdateEvents", true);
            table.addColumn(RealmFieldType.DATE, "lastUpdateSpecialEvents", true);
            table.addColumn(RealmFieldType.DATE, "lastUpdateCategories", true);
            // idCity gets a search index and then becomes the primary key. validateTable demands
            // both, so a freshly created file that lacked either would fail validation.
            table.addSearchIndex(table.getColumnIndex("idCity"));
            table.setPrimaryKey("idCity");
            return table;
        }
        return transaction.getTable("class_LastUpdateDB");
    }

    /**
     * Checks, in order, that the table exists, that it has exactly five columns, and then each
     * field's presence, type and nullability. For idCity it also checks the primary key and the
     * search index. It throws RealmMigrationNeededException with the file path at the first
     * mismatch and returns the resolved indices when all checks pass.
     */
    public static LastUpdateDBColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_LastUpdateDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The LastUpdateDB class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_LastUpdateDB");
        // The count must be exactly five, so a table with a sixth extra column fails here even
        // when the five expected columns are correct.
        if (table.getColumnCount() != 5) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 5 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Reads columns 0 to 4 by position. With the count already fixed at five this covers every
        // column, mapping name to type for the checks below.
        for (long i = 0; i < 5; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Indices are resolved before the per-field checks because the nullability checks need
        // them.
        final LastUpdateDBColumnInfo columnInfo = new LastUpdateDBColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("idCity")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'idCity' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idCity") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'idCity' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.idCityIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'idCity' does support null values in the existing Realm file. Use corresponding boxed type for field 'idCity' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares the primary key column with idCity's position, so a table with no primary key,
        // or a different one, fails.
        if (table.getPrimaryKey() != table.getColumnIndex("idCity")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'idCity' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("idCity"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'idCity' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("lastUpdatePlaces")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lastUpdatePlaces' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastUpdatePlaces") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'lastUpdatePlaces' in existing Realm file.");
        }
        // Date columns must be nullable, the reverse of the rule applied to idCity above.
        if (!table.isColumnNullable(columnInfo.lastUpdatePlacesIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'lastUpdatePlaces' is required. Either set @Required to field 'lastUpdatePlaces' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("lastUpdateEvents")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lastUpdateEvents' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastUpdateEvents") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'lastUpdateEvents' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.lastUpdateEventsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'lastUpdateEvents' is required. Either set @Required to field 'lastUpdateEvents' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("lastUpdateSpecialEvents")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lastUpdateSpecialEvents' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastUpdateSpecialEvents") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'lastUpdateSpecialEvents' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.lastUpdateSpecialEventsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'lastUpdateSpecialEvents' is required. Either set @Required to field 'lastUpdateSpecialEvents' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("lastUpdateCategories")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lastUpdateCategories' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastUpdateCategories") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'lastUpdateCategories' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.lastUpdateCategoriesIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'lastUpdateCategories' is required. Either set @Required to field 'lastUpdateCategories' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    /**
     * Same table name that initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_LastUpdateDB";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Returns a managed object built from a JSON object. With update true and a non-null idCity,
     * it looks up the row whose primary key equals that value and wraps the row in a new proxy if
     * found. Otherwise it creates a new object, passing idCity as the key when the JSON has one.
     * Only keys present in the JSON are then written, so absent keys leave fields untouched.
     */
    @SuppressWarnings("cast")
    public static com.peldedor.model.db.LastUpdateDB createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.peldedor.model.db.LastUpdateDB obj = null;
        if (update) {
            Table table = realm.getTable(com.peldedor.model.db.LastUpdateDB.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1;
            // A missing or null idCity leaves rowIndex at -1, which sends control to object
            // creation below.
            if (!json.isNull("idCity")) {
                // findFirstLong returns -1 when no row matches, the same marker tested next.
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("idCity"));
            }
            if (rowIndex != -1) {
                // The found row gets its own proxy with the schema's column info. realm and row
                // are assigned next, before any accessor runs.
                obj = new LastUpdateDBRealmProxy(realm.schema.getColumnInfo(com.peldedor.model.db.LastUpdateDB.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        if (obj == null) {
            if (json.has("idCity")) {
                if (json.isNull("idCity")) {
                    obj = (com.peldedor.model.db.LastUpdateDB) realm.createObject(com.peldedor.model.db.LastUpdateDB.class, null);
                } else {
                    // The key value is given at creation, so the new row carries it from the
                    // start.
                    obj = (com.peldedor.model.db.LastUpdateDB) realm.createObject(com.peldedor.model.db.LastUpdateDB.class, json.getInt("idCity"));
                }
            } else {
                // Without an idCity key, the object is created with no primary-key value.
                obj = (com.peldedor.model.db.LastUpdateDB) realm.createObject(com.peldedor.model.db.LastUpdateDB.class);
            }
        }
        // idCity is written again even on a row just created or matched with that value; a JSON
        // null for it throws.
        if (json.has("idCity")) {
            if (json.isNull("idCity")) {
                throw new IllegalArgumentException("Trying to set non-nullable field idCity to null.");
            } else {
                obj.setIdCity((int) json.getInt("idCity"));
            }
        }
        if (json.has("lastUpdatePlaces")) {
            if (json.isNull("lastUpdatePlaces")) {
                obj.setLastUpdatePlaces(null);
            } else {
                // A date accepts two forms. A string is parsed by JsonUtils.stringToDate; anything
                // else is read with getLong as milliseconds since the epoch, so 1500 gives 1.5
                // seconds after it.
                Object timestamp = json.get("lastUpdatePlaces");
                if (timestamp instanceof String) {
                    obj.setLastUpdatePlaces(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.setLastUpdatePlaces(new Date(json.getLong("lastUpdatePlaces")));
                }
            }
        }
        if (json.has("lastUpdateEvents")) {
            if (json.isNull("lastUpdateEvents")) {
                obj.setLastUpdateEvents(null);
            } else {
                // Same string-or-number handling as lastUpdatePlaces.
                Object timestamp = json.get("lastUpdateEvents");
                if (timestamp instanceof String) {
                    obj.setLastUpdateEvents(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.setLastUpdateEvents(new Date(json.getLong("lastUpdateEvents")));
                }
            }
        }
        if (json.has("lastUpdateSpecialEvents")) {
            if (json.isNull("lastUpdateSpecialEvents")) {
                obj.setLastUpdateSpecialEvents(null);
            } else {
                Object timestamp = json.get("lastUpdateSpecialEvents");
                if (timestamp instanceof String) {
                    obj.setLastUpdateSpecialEvents(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.setLastUpdateSpecialEvents(new Date(json.getLong("lastUpdateSpecialEvents")));
                }
            }
        }
        if (json.has("lastUpdateCategories")) {
            if (json.isNull("lastUpdateCategories")) {
                obj.setLastUpdateCategories(null);
            } else {
                // Same two date forms for the categories field.
                Object timestamp = json.get("lastUpdateCategories");
                if (timestamp instanceof String) {
                    obj.setLastUpdateCategories(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.setLastUpdateCategories(new Date(json.getLong("lastUpdateCategories")));
                }
            }
        }
        return obj;
    }

    /**
     * Unlike the JSON-object path, this always creates a new object first, with no primary-key
     * lookup, and then fills fields in the order their names arrive in the stream.
     */
    @SuppressWarnings("cast")
    public static com.peldedor.model.db.LastUpdateDB createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.peldedor.model.db.LastUpdateDB obj = realm.createObject(com.peldedor.model.db.LastUpdateDB.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("idCity")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the exception is thrown.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field idCity to null.");
                } else {
                    obj.setIdCity((int) reader.nextInt());
                }
            } else if (name.equals("lastUpdatePlaces")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLastUpdatePlaces(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setLastUpdatePlaces(new Date(timestamp));
                    }
                } else {
                    obj.setLastUpdatePlaces(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("lastUpdateEvents")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLastUpdateEvents(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setLastUpdateEvents(new Date(timestamp));
                    }
                } else {
                    obj.setLastUpdateEvents(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("lastUpdateSpecialEvents")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLastUpdateSpecialEvents(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setLastUpdateSpecialEvents(new Date(timestamp));
                    }
                } else {
                    obj.setLastUpdateSpecialEvents(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("lastUpdateCategories")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLastUpdateCategories(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setLastUpdateCategories(new Date(timestamp));
                    }
                } else {
                    obj.setLastUpdateCategories(JsonUtils.stringToDate(reader.nextString()));
                }
            } else {
                // Unknown names have their value skipped, so the reader lands on the next name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader just after this object for the caller.
        reader.endObject();
        return obj;
    }

	/**
	 * Returns a managed equivalent of object. An object whose realm is set and has the same file
	 * path is returned as it is. Otherwise, with update true, a row with a matching idCity is
	 * looked up. A hit is wrapped in a proxy, recorded in cache and has its dates overwritten by
	 * update; a miss falls back to copy, which creates a new row.
	 */
	public static com.peldedor.model.db.LastUpdateDB copyOrUpdate(Realm realm, com.peldedor.model.db.LastUpdateDB object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        com.peldedor.model.db.LastUpdateDB realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.peldedor.model.db.LastUpdateDB.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The lookup key is read through the input's own getter.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getIdCity());
            if (rowIndex != -1) {
                realmObject = new LastUpdateDBRealmProxy(realm.schema.getColumnInfo(com.peldedor.model.db.LastUpdateDB.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The cache maps the input to its managed counterpart.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // With no matching row there is nothing to update, so the object is created by
                // copy instead.
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        }
        else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a row keyed by newObject's idCity and records the pair in cache before any field is
     * copied. It then sets all five fields, idCity included.
     */
    public static com.peldedor.model.db.LastUpdateDB copy(Realm realm, com.peldedor.model.db.LastUpdateDB newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        com.peldedor.model.db.LastUpdateDB realmObject = (com.peldedor.model.db.LastUpdateDB) realm.createObject(com.peldedor.model.db.LastUpdateDB.class, newObject.getIdCity());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setIdCity(newObject.getIdCity());
        realmObject.setLastUpdatePlaces(newObject.getLastUpdatePlaces());
        realmObject.setLastUpdateEvents(newObject.getLastUpdateEvents());
        realmObject.setLastUpdateSpecialEvents(newObject.getLastUpdateSpecialEvents());
        realmObject.setLastUpdateCategories(newObject.getLastUpdateCategories());
        return realmObject;
    }

    /**
     * Copies a managed object into a plain instance, returning null past maxDepth or for null
     * input. The cache, keyed by the managed object, holds the copy and the smallest depth it was
     * made at. A visit at that depth or deeper reuses the copy as it is, while a shallower visit
     * refills it and lowers minDepth. For example, with minDepth 2, depth 3 returns the cached
     * copy, and depth 1 refills it and sets minDepth to 1.
     */
    public static LastUpdateDB createDetachedCopy(LastUpdateDB realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        LastUpdateDB standaloneObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<LastUpdateDB> cachedObject = (CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (LastUpdateDB) cachedObject.object;
            }
            standaloneObject = (LastUpdateDB) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new LastUpdateDB();
            // A new copy is cached before its fields are filled, tagged with the depth it was made
            // at.
            cache.put(realmObject, new CacheData(currentDepth, standaloneObject));
        }
        // Each field is read through the managed getters, so the row must still be valid here.
        standaloneObject.setIdCity(realmObject.getIdCity());
        standaloneObject.setLastUpdatePlaces(realmObject.getLastUpdatePlaces());
        standaloneObject.setLastUpdateEvents(realmObject.getLastUpdateEvents());
        standaloneObject.setLastUpdateSpecialEvents(realmObject.getLastUpdateSpecialEvents());
        standaloneObject.setLastUpdateCategories(realmObject.getLastUpdateCategories());
        return standaloneObject;
    }

    /**
     * Overwrites only the four dates. idCity is left alone because the row was found by that same
     * value.
     */
    static com.peldedor.model.db.LastUpdateDB update(Realm realm, com.peldedor.model.db.LastUpdateDB realmObject, com.peldedor.model.db.LastUpdateDB newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setLastUpdatePlaces(newObject.getLastUpdatePlaces());
        realmObject.setLastUpdateEvents(newObject.getLastUpdateEvents());
        realmObject.setLastUpdateSpecialEvents(newObject.getLastUpdateSpecialEvents());
        realmObject.setLastUpdateCategories(newObject.getLastUpdateCategories());
        return realmObject;
    }

    /**
     * Returns "Invalid object" when isValid is false, before any getter is called. Otherwise it
     * returns a form like LastUpdateDB = [{idCity:7},{lastUpdatePlaces:null},...], with each date
     * printed by Date.toString.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LastUpdateDB = [");
        stringBuilder.append("{idCity:");
        stringBuilder.append(getIdCity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastUpdatePlaces:");
        // A null date is written as the text "null".
        stringBuilder.append(getLastUpdatePlaces() != null ? getLastUpdatePlaces() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastUpdateEvents:");
        stringBuilder.append(getLastUpdateEvents() != null ? getLastUpdateEvents() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastUpdateSpecialEvents:");
        stringBuilder.append(getLastUpdateSpecialEvents() != null ? getLastUpdateSpecialEvents() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastUpdateCategories:");
        stringBuilder.append(getLastUpdateCategories() != null ? getLastUpdateCategories() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash is built from the Realm file path, the table name and the row index, matching
     * equals. Two proxies for the same row therefore hash alike whatever their field values.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Starts at 17 and folds in each part with the multiplier 31.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XORing its two halves: index 5 gives 5, and index
        // 4294967299 (2^32 + 3) gives 3 ^ 1 = 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are of the same class and point at the same row index of a
     * same-named table in the same Realm file; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test rules out a plain unmanaged instance, even one with equal fields.
        if (o == null || getClass() != o.getClass()) return false;

        LastUpdateDBRealmProxy aLastUpdateDB = (LastUpdateDBRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aLastUpdateDB.realm.getPath();
        // Null paths count as equal only to each other.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aLastUpdateDB.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after path and table name already match.
        if (row.getIndex() != aLastUpdateDB.row.getIndex()) return false;

        return true;
    }

}
