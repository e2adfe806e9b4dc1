/*
 * Stores a PlaceExtraInfoDB object, which has five int fields, as a row in a Realm table, and
 * reads and writes each field at a column index cached in a column-info holder. The static
 * initTable creates the table. The static validateTable checks an existing table against the
 * expected schema and returns the column indexes that the proxy constructor receives. Further
 * static helpers fill objects from a JSONObject or a streaming JsonReader, copy a standalone
 * object into a Realm (copyOrUpdate picks update or copy), and build detached standalone copies
 * back out. The accessors need the inherited realm and row fields to be assigned after
 * construction, which createOrUpdateUsingJsonObject and copyOrUpdate do. Equality and hashing go
 * by realm path, table name and row index, not by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.peldedor.model.db.PlaceExtraInfoDB;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceExtraInfoDBRealmProxy extends PlaceExtraInfoDB
    implements RealmObjectProxy {

    /**
     * Looks up each column's index by name once per table, so the accessors can reach a column by
     * a stored long instead of searching by name on each call.
     */
    static final class PlaceExtraInfoDBColumnInfo extends ColumnInfo {

        public final long idPlaceIndex;
        public final long changerIndex;
        public final long indoorSpaceIndex;
        public final long outdoorSpaceIndex;
        public final long parkingIndex;

        /**
         * Looks the indexes up in field order and registers the same name-to-index pairs with the
         * base class through setIndicesMap; the map is sized for exactly the five fields.
         */
        PlaceExtraInfoDBColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            this.idPlaceIndex = getValidColumnIndex(path, table, "PlaceExtraInfoDB", "idPlace");
            indicesMap.put("idPlace", this.idPlaceIndex);
            this.changerIndex = getValidColumnIndex(path, table, "PlaceExtraInfoDB", "changer");
            indicesMap.put("changer", this.changerIndex);
            this.indoorSpaceIndex = getValidColumnIndex(path, table, "PlaceExtraInfoDB", "indoorSpace");
            indicesMap.put("indoorSpace", this.indoorSpaceIndex);
            this.outdoorSpaceIndex = getValidColumnIndex(path, table, "PlaceExtraInfoDB", "outdoorSpace");
            indicesMap.put("outdoorSpace", this.outdoorSpaceIndex);
            this.parkingIndex = getValidColumnIndex(path, table, "PlaceExtraInfoDB", "parking");
            indicesMap.put("parking", this.parkingIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Set once in the constructor and read by every accessor; it must describe the table that row
     * belongs to, or the reads hit the wrong columns.
     */
    private final PlaceExtraInfoDBColumnInfo columnInfo;

    /**
     * Unmodifiable and in the same order as the columns added by initTable, so callers cannot
     * change the schema's field list through getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("idPlace");
        fieldNames.add("changer");
        fieldNames.add("indoorSpace");
        fieldNames.add("outdoorSpace");
        fieldNames.add("parking");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast throws ClassCastException for any other ColumnInfo type; realm and row stay unset
     * here, so callers must assign both before any accessor runs.
     */
    PlaceExtraInfoDBRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (PlaceExtraInfoDBColumnInfo) columnInfo;
    }

    /**
     * Every accessor calls checkIfValid before it touches the row; the column holds a long that is
     * narrowed to int, and since the setters write only int values, a value written here reads
     * back unchanged, e.g. -3 stays -3.
     */
    @Override
    @SuppressWarnings("cast")
    public int getIdPlace() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.idPlaceIndex);
    }

    /**
     * Widening int to long loses nothing. idPlace is the primary key column, so this overwrites
     * the key of the row in place.
     */
    @Override
    public void setIdPlace(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.idPlaceIndex, (long) value);
    }

    /**
     * Same read pattern as idPlace: check validity, read the long column, narrow it to int.
     */
    @Override
    @SuppressWarnings("cast")
    public int getChanger() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.changerIndex);
    }

    @Override
    public void setChanger(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.changerIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getIndoorSpace() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.indoorSpaceIndex);
    }

    @Override
    public void setIndoorSpace(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.indoorSpaceIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getOutdoorSpace() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.outdoorSpaceIndex);
    }

    @Override
    public void setOutdoorSpace(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.outdoorSpaceIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getParking() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.parkingIndex);
    }

    @Override
    public void setParking(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.parkingIndex, (long) value);
    }

    /**
     * When the table is missing, creates it with five non-nullable INTEGER columns in FIELD_NAMES
     * order and makes idPlace the search-indexed primary key; an existing table is returned
     * without any schema check, which is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PlaceExtraInfoDB")) {
            Table table = transaction.getTable("class_PlaceExtraInfoDB");
            table.addColumn(RealmFieldType.INTEGER, "idPlace", false);
            table.addColumn(RealmFieldType.INTEGER, "changer", false);
            table.addColumn(RealmFieldType.INTEGER, "indoorSpace", false);
            table.addColumn(RealmFieldType.INTEGER, "outdoorSpace", false);
            table.addColumn(RealmFieldType.INTEGER, "parking", false);
            // validateTable requires both the search index and the primary key on idPlace, so a
            // table built here passes those checks.
            table.addSearchIndex(table.getColumnIndex("idPlace"));
            table.setPrimaryKey("idPlace");
            return table;
        }
        return transaction.getTable("class_PlaceExtraInfoDB");
    }

    /**
     * Fails with RealmMigrationNeededException at the first mismatch. The exact column count of 5
     * rejects extra columns as well as missing ones, and every check after that is by column name,
     * so column order does not matter.
     */
    public static PlaceExtraInfoDBColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PlaceExtraInfoDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The PlaceExtraInfoDB class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_PlaceExtraInfoDB");
        if (table.getColumnCount() != 5) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 5 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // A fixed bound of 5 is safe only because the count check above has already passed.
        for (long i = 0; i < 5; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability checks below read its indexes.
        final PlaceExtraInfoDBColumnInfo columnInfo = new PlaceExtraInfoDBColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("idPlace")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'idPlace' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idPlace") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'idPlace' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.idPlaceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'idPlace' does support null values in the existing Realm file. Use corresponding boxed type for field 'idPlace' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares the table's primary-key column index with idPlace's index, so a key on any
        // other column, or no key, fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("idPlace")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'idPlace' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("idPlace"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'idPlace' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Each remaining field gets the same three checks in turn: the column is present, its type
        // is INTEGER and it is not nullable.
        if (!columnTypes.containsKey("changer")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'changer' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("changer") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'changer' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.changerIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'changer' does support null values in the existing Realm file. Use corresponding boxed type for field 'changer' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("indoorSpace")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'indoorSpace' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("indoorSpace") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'indoorSpace' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.indoorSpaceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'indoorSpace' does support null values in the existing Realm file. Use corresponding boxed type for field 'indoorSpace' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("outdoorSpace")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'outdoorSpace' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("outdoorSpace") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'outdoorSpace' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.outdoorSpaceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'outdoorSpace' does support null values in the existing Realm file. Use corresponding boxed type for field 'outdoorSpace' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("parking")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'parking' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("parking") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'parking' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.parkingIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'parking' does support null values in the existing Realm file. Use corresponding boxed type for field 'parking' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Reached only when every check has passed.
        return columnInfo;
    }

    public static String getTableName() {
        return "class_PlaceExtraInfoDB";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set, the idPlace value in the JSON is looked up in the primary key column, and a
     * matching row is wrapped in a new proxy; otherwise a new object is created. Each field
     * present in the JSON is then written, and absent keys leave their values as they were.
     * Example: update=true with {"idPlace":7,"parking":2} and an existing row 7 sets only that
     * row's parking to 2.
     */
    @SuppressWarnings("cast")
    public static PlaceExtraInfoDB createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        PlaceExtraInfoDB obj = null;
        if (update) {
            Table table = realm.getTable(PlaceExtraInfoDB.class);
            long pkColumnIndex = table.getPrimaryKey();
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // skips the lookup and falls through to creation.
            if (!json.isNull("idPlace")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("idPlace"));
                // -1 is the not-found result of findFirstLong, which leaves obj null so a new
                // object is created.
                if (rowIndex != -1L) {
                    // The constructor sets only the column info, so realm and row are assigned by
                    // hand before any setter is used.
                    obj = new PlaceExtraInfoDBRealmProxy(realm.schema.getColumnInfo(PlaceExtraInfoDB.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            if (json.has("idPlace")) {
                if (json.isNull("idPlace")) {
                    obj = realm.createObject(PlaceExtraInfoDB.class, null);
                } else {
                    obj = realm.createObject(PlaceExtraInfoDB.class, json.getInt("idPlace"));
                }
            } else {
                // Without an idPlace key the object is created without a key value.
                obj = realm.createObject(PlaceExtraInfoDB.class);
            }
        }
        // Runs on both paths, so a newly created object gets its idPlace written again with the
        // value it was created with. Fields are applied in a fixed order, so if a later field is
        // null, the fields already set stay written on the object when the exception leaves.
        if (json.has("idPlace")) {
            if (json.isNull("idPlace")) {
                throw new IllegalArgumentException("Trying to set non-nullable field idPlace to null.");
            } else {
                // JSONObject.getInt also accepts numeric strings and narrows fractional numbers,
                // so 3.9 becomes 3.
                obj.setIdPlace((int) json.getInt("idPlace"));
            }
        }
        if (json.has("changer")) {
            if (json.isNull("changer")) {
                throw new IllegalArgumentException("Trying to set non-nullable field changer to null.");
            } else {
                obj.setChanger((int) json.getInt("changer"));
            }
        }
        if (json.has("indoorSpace")) {
            if (json.isNull("indoorSpace")) {
                throw new IllegalArgumentException("Trying to set non-nullable field indoorSpace to null.");
            } else {
                obj.setIndoorSpace((int) json.getInt("indoorSpace"));
            }
        }
        if (json.has("outdoorSpace")) {
            if (json.isNull("outdoorSpace")) {
                throw new IllegalArgumentException("Trying to set non-nullable field outdoorSpace to null.");
            } else {
                obj.setOutdoorSpace((int) json.getInt("outdoorSpace"));
            }
        }
        if (json.has("parking")) {
            if (json.isNull("parking")) {
                throw new IllegalArgumentException("Trying to set non-nullable field parking to null.");
            } else {
                obj.setParking((int) json.getInt("parking"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new object first, with no primary key lookup and no update of an existing
     * row, then writes each field as its name arrives in the stream; repeated names overwrite, so
     * the last value wins.
     */
    @SuppressWarnings("cast")
    public static PlaceExtraInfoDB createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        PlaceExtraInfoDB obj = realm.createObject(PlaceExtraInfoDB.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("idPlace")) {
                if (reader.peek() == JsonToken.NULL) {
                    // Consumes the null before throwing, so the reader sits past the value when
                    // the exception reaches the caller.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field idPlace to null.");
                } else {
                    obj.setIdPlace((int) reader.nextInt());
                }
            } else if (name.equals("changer")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field changer to null.");
                } else {
                    obj.setChanger((int) reader.nextInt());
                }
            } else if (name.equals("indoorSpace")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field indoorSpace to null.");
                } else {
                    obj.setIndoorSpace((int) reader.nextInt());
                }
            } else if (name.equals("outdoorSpace")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field outdoorSpace to null.");
                } else {
                    obj.setOutdoorSpace((int) reader.nextInt());
                }
            } else if (name.equals("parking")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field parking to null.");
                } else {
                    obj.setParking((int) reader.nextInt());
                }
            } else {
                // skipValue skips a whole value, including a nested object or array, so the name
                // and value pairs that follow stay aligned.
                reader.skipValue();
            }
        }
        // Consumes the closing brace; it is reached only when no field was null and every value
        // parsed.
        reader.endObject();
        return obj;
    }

    /**
     * An object already managed by a Realm at the same path is returned as is. Otherwise, with
     * update set, its idPlace is looked up: a hit leads to update and a miss leads to copy. Each
     * source object is recorded in cache against the managed object that stands for it.
     */
    public static PlaceExtraInfoDB copyOrUpdate(Realm realm, PlaceExtraInfoDB object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        PlaceExtraInfoDB realmObject = null;
        // Falls to false when no row has the key, so a missing row turns an update request into a
        // plain copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(PlaceExtraInfoDB.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getIdPlace());
            if (rowIndex != -1L) {
                realmObject = new PlaceExtraInfoDBRealmProxy(realm.schema.getColumnInfo(PlaceExtraInfoDB.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The cache entry is added before update runs, so the mapping exists even for an
                // existing row.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates the row with its primary key value at once, records it in cache before filling
     * fields, and then writes all five fields, idPlace included with the same value.
     */
    public static PlaceExtraInfoDB copy(Realm realm, PlaceExtraInfoDB newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        PlaceExtraInfoDB realmObject = realm.createObject(PlaceExtraInfoDB.class, newObject.getIdPlace());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setIdPlace(newObject.getIdPlace());
        realmObject.setChanger(newObject.getChanger());
        realmObject.setIndoorSpace(newObject.getIndoorSpace());
        realmObject.setOutdoorSpace(newObject.getOutdoorSpace());
        realmObject.setParking(newObject.getParking());
        return realmObject;
    }

    /**
     * Returns null past maxDepth or for null input. The cache, keyed by managed object, keeps the
     * shallowest depth at which each object was met. Example: an object first met at depth 2 and
     * met again at depth 1 reuses the same standalone object, lowers minDepth to 1 and refills its
     * fields; met again at depth 3, it is returned unchanged.
     */
    public static PlaceExtraInfoDB createDetachedCopy(PlaceExtraInfoDB realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        PlaceExtraInfoDB standaloneObject;
        if (currentDepth > maxDepth || realmObject == null) {
            standaloneObject = null;
        } else {
            CacheData<PlaceExtraInfoDB> cachedObject = (CacheData) cache.get(realmObject);
            if (cachedObject != null) {
                // Reuse cached object or refresh it because it was encountered at a lower depth.
                if (currentDepth >= cachedObject.minDepth) {
                    return cachedObject.object;
                } else {
                    standaloneObject = (PlaceExtraInfoDB) cachedObject.object;
                    cachedObject.minDepth = currentDepth;
                }
            } else {
                // Registered in cache before its fields are filled, with the current depth as its
                // minimum.
                standaloneObject = new PlaceExtraInfoDB();
                cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
            }
            // Fields are written on both the new and the refreshed paths, so a refreshed object
            // ends up with current values.
            standaloneObject.setIdPlace(realmObject.getIdPlace());
            standaloneObject.setChanger(realmObject.getChanger());
            standaloneObject.setIndoorSpace(realmObject.getIndoorSpace());
            standaloneObject.setOutdoorSpace(realmObject.getOutdoorSpace());
            standaloneObject.setParking(realmObject.getParking());
        }
        return standaloneObject;
    }

    /**
     * Copies every field except idPlace: the row was found by that key, so it already matches.
     */
    static PlaceExtraInfoDB update(Realm realm, PlaceExtraInfoDB realmObject, PlaceExtraInfoDB newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setChanger(newObject.getChanger());
        realmObject.setIndoorSpace(newObject.getIndoorSpace());
        realmObject.setOutdoorSpace(newObject.getOutdoorSpace());
        realmObject.setParking(newObject.getParking());
        return realmObject;
    }

    /**
     * An invalid object returns a fixed string without reading the row; otherwise the output looks
     * like PlaceExtraInfoDB =
     * [{idPlace:7},{changer:0},{indoorSpace:1},{outdoorSpace:0},{parking:2}].
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PlaceExtraInfoDB = [");
        stringBuilder.append("{idPlace:");
        stringBuilder.append(getIdPlace());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{changer:");
        stringBuilder.append(getChanger());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{indoorSpace:");
        stringBuilder.append(getIndoorSpace());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{outdoorSpace:");
        stringBuilder.append(getOutdoorSpace());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parking:");
        stringBuilder.append(getParking());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines realm path, table name and row index with seeds 17 and 31, matching what equals
     * compares, so two proxies of the same row hash alike whatever their field values; realm and
     * row must be set.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the high 32 bits of the long index into the low ones; for row index 5 this adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Requires the exact same class, so a standalone PlaceExtraInfoDB never equals a proxy. Two
     * distinct proxy instances are equal when they share realm path, table name and row index.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlaceExtraInfoDBRealmProxy aPlaceExtraInfoDB = (PlaceExtraInfoDBRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aPlaceExtraInfoDB.realm.getPath();
        // Null-tolerant comparison: two null paths count as equal, and one null path fails the
        // match.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aPlaceExtraInfoDB.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aPlaceExtraInfoDB.row.getIndex()) return false;

        return true;
    }

}
