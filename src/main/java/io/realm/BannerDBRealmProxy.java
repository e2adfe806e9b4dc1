/*
 * Maps the BannerDB model onto a Realm table named class_BannerDB with twelve columns, keyed and
 * search-indexed on idEvent. BannerDBColumnInfo looks up each column's index once, and every
 * getter and setter then reads or writes the proxy's current row through those indices after
 * checking that the realm is still valid. The static methods cover the rest of the table's life:
 * initTable creates the table and validateTable checks an existing one, and the JSON and copy
 * methods fill rows. createDetachedCopy produces plain BannerDB objects, and equals and hashCode
 * identify a proxy by realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.peldedor.model.db.BannerDB;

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
 * Subclasses BannerDB so callers keep using the model type, but every accessor goes to the
 * database row instead of a Java field. The realm and row fields it uses are inherited and must be
 * set before any accessor runs.
 */
public class BannerDBRealmProxy extends BannerDB
    implements RealmObjectProxy {

    /**
     * Holds the column index of each of the twelve fields for one table. It is built once per
     * table and passed into each proxy, so the accessors never look a column up by name.
     */
    static final class BannerDBColumnInfo extends ColumnInfo {

        /**
         * Each index is fixed at construction and is only valid for the table it was read from.
         */
        public final long idEventIndex;
        public final long idPlaceIndex;
        public final long idSpecialEventIndex;
        public final long nameIndex;
        public final long startDateIndex;
        public final long endDateIndex;
        public final long scheduleIndex;
        public final long websiteIndex;
        public final long logoPhotoIdIndex;
        public final long photoIdIndex;
        public final long descriptionIndex;
        public final long isPromoIndex;

        /**
         * Looks up every field's column by name in the given table and records the name-to-index
         * pairs. The path is passed along with each lookup, together with the class name and the
         * field name.
         */
        BannerDBColumnInfo(String path, Table table) {
            // Sized for the twelve fields. Every put below adds one distinct key, so the map ends
            // with exactly twelve entries.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(12);
            this.idEventIndex = getValidColumnIndex(path, table, "BannerDB", "idEvent");
            indicesMap.put("idEvent", this.idEventIndex);

            this.idPlaceIndex = getValidColumnIndex(path, table, "BannerDB", "idPlace");
            indicesMap.put("idPlace", this.idPlaceIndex);

            this.idSpecialEventIndex = getValidColumnIndex(path, table, "BannerDB", "idSpecialEvent");
            indicesMap.put("idSpecialEvent", this.idSpecialEventIndex);

            this.nameIndex = getValidColumnIndex(path, table, "BannerDB", "name");
            indicesMap.put("name", this.nameIndex);

            this.startDateIndex = getValidColumnIndex(path, table, "BannerDB", "startDate");
            indicesMap.put("startDate", this.startDateIndex);

            this.endDateIndex = getValidColumnIndex(path, table, "BannerDB", "endDate");
            indicesMap.put("endDate", this.endDateIndex);

            this.scheduleIndex = getValidColumnIndex(path, table, "BannerDB", "schedule");
            indicesMap.put("schedule", this.scheduleIndex);

            this.websiteIndex = getValidColumnIndex(path, table, "BannerDB", "website");
            indicesMap.put("website", this.websiteIndex);

            this.logoPhotoIdIndex = getValidColumnIndex(path, table, "BannerDB", "logoPhotoId");
            indicesMap.put("logoPhotoId", this.logoPhotoIdIndex);

            this.photoIdIndex = getValidColumnIndex(path, table, "BannerDB", "photoId");
            indicesMap.put("photoId", this.photoIdIndex);

            this.descriptionIndex = getValidColumnIndex(path, table, "BannerDB", "description");
            indicesMap.put("description", this.descriptionIndex);

            this.isPromoIndex = getValidColumnIndex(path, table, "BannerDB", "isPromo");
            indicesMap.put("isPromo", this.isPromoIndex);

            // Registers the name-to-index map with the ColumnInfo base class, so code that only
            // knows a field name can still reach its column.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared column indices. They come from the constructor and are used by every getter and
     * setter.
     */
    private final BannerDBColumnInfo columnInfo;
    /**
     * Field names in the same order as the columns created in initTable. The list is wrapped as
     * unmodifiable, so callers of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("idEvent");
        fieldNames.add("idPlace");
        fieldNames.add("idSpecialEvent");
        fieldNames.add("name");
        fieldNames.add("startDate");
        fieldNames.add("endDate");
        fieldNames.add("schedule");
        fieldNames.add("website");
        fieldNames.add("logoPhotoId");
        fieldNames.add("photoId");
        fieldNames.add("description");
        fieldNames.add("isPromo");
        // Wrapping the list makes any later add or remove throw UnsupportedOperationException
        // instead of changing the shared list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast requires a BannerDBColumnInfo. Passing any other ColumnInfo subtype fails here with
     * a ClassCastException rather than later, at the first field access.
     */
    BannerDBRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (BannerDBColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public int getIdEvent() {
        // Each accessor starts with this validity check, so a proxy whose realm can no longer be
        // used fails before the row is touched.
        realm.checkIfValid();
        // Integer columns are stored as 64-bit values. The setter widens an int on the way in, so
        // a value written through setIdEvent, such as 42, comes back here as 42.
        return (int) row.getLong(columnInfo.idEventIndex);
    }

    @Override
    public void setIdEvent(int value) {
        realm.checkIfValid();
        // The int is widened to long implicitly. idEvent is also the primary key, so this write
        // changes the key of the row.
        row.setLong(columnInfo.idEventIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getIdPlace() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.idPlaceIndex);
    }

    @Override
    public void setIdPlace(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.idPlaceIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getIdSpecialEvent() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.idSpecialEventIndex);
    }

    @Override
    public void setIdSpecialEvent(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.idSpecialEventIndex, value);
    }

    /**
     * The column is nullable, so this returns whatever the row holds, including null.
     */
    @Override
    public String getName() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(columnInfo.nameIndex);
    }

    /**
     * A null value has to go through setNull rather than setString. The string setters below
     * follow the same rule.
     */
    @Override
    public void setName(String value) {
        realm.checkIfValid();
        // The early return skips the setString call once the column has been nulled.
        if (value == null) {
            row.setNull(columnInfo.nameIndex);
            return;
        }
        row.setString(columnInfo.nameIndex, value);
    }

    /**
     * Date columns are nullable, so the null check comes before getDate. A stored null gives null
     * and never reaches getDate.
     */
    @Override
    public Date getStartDate() {
        realm.checkIfValid();
        // Only a non-null cell is read as a Date. The cast only restates the type returned by
        // getDate.
        return row.isNull(columnInfo.startDateIndex) ? null : (java.util.Date) row.getDate(columnInfo.startDateIndex);
    }

    /**
     * Like the string setters, null clears the cell with setNull, and any other Date is stored as
     * is.
     */
    @Override
    public void setStartDate(Date value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.startDateIndex);
            return;
        }
        row.setDate(columnInfo.startDateIndex, value);
    }

    @Override
    public Date getEndDate() {
        realm.checkIfValid();
        return row.isNull(columnInfo.endDateIndex) ? null : (java.util.Date) row.getDate(columnInfo.endDateIndex);
    }

    @Override
    public void setEndDate(Date value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.endDateIndex);
            return;
        }
        row.setDate(columnInfo.endDateIndex, value);
    }

    @Override
    public String getSchedule() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(columnInfo.scheduleIndex);
    }

    @Override
    public void setSchedule(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.scheduleIndex);
            return;
        }
        row.setString(columnInfo.scheduleIndex, value);
    }

    @Override
    public String getWebsite() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(columnInfo.websiteIndex);
    }

    @Override
    public void setWebsite(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.websiteIndex);
            return;
        }
        row.setString(columnInfo.websiteIndex, value);
    }

    @Override
    public String getLogoPhotoId() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(columnInfo.logoPhotoIdIndex);
    }

    @Override
    public void setLogoPhotoId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.logoPhotoIdIndex);
            return;
        }
        row.setString(columnInfo.logoPhotoIdIndex, value);
    }

    @Override
    public String getPhotoId() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(columnInfo.photoIdIndex);
    }

    @Override
    public void setPhotoId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.photoIdIndex);
            return;
        }
        row.setString(columnInfo.photoIdIndex, value);
    }

    @Override
    public String getDescription() {
        realm.checkIfValid();
        return (java.lang.String)row.getString(columnInfo.descriptionIndex);
    }

    @Override
    public void setDescription(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.descriptionIndex);
            return;
        }
        row.setString(columnInfo.descriptionIndex, value);
    }

    /**
     * Boolean column created as non-nullable in initTable, so it always holds true or false.
     */
    @Override
    public boolean isPromo() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.isPromoIndex);
    }

    /**
     * There is no null path here because the parameter is a primitive boolean and the column is
     * non-nullable.
     */
    @Override
    public void setPromo(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.isPromoIndex, value);
    }

    /**
     * Creates the class_BannerDB table on first use and returns it. If the table already exists,
     * it is returned unchanged and its columns are not checked here; validateTable does that.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // The check makes the call idempotent. Calling it twice adds the columns only once.
        if (!transaction.hasTable("class_BannerDB")) {
            Table table = transaction.getTable("class_BannerDB");
            // The third argument is nullability. The three int columns and isPromo are created
            // non-nullable, matching their primitive Java types.
            table.addColumn(RealmFieldType.INTEGER, "idEvent", false);
            table.addColumn(RealmFieldType.INTEGER, "idPlace", false);
            table.addColumn(RealmFieldType.INTEGER, "idSpecialEvent", false);
            // Columns backed by object types (String and Date) are created nullable, which is what
            // validateTable later demands of them.
            table.addColumn(RealmFieldType.STRING, "name", true);
            table.addColumn(RealmFieldType.DATE, "startDate", true);
            table.addColumn(RealmFieldType.DATE, "endDate", true);
            table.addColumn(RealmFieldType.STRING, "schedule", true);
            table.addColumn(RealmFieldType.STRING, "website", true);
            table.addColumn(RealmFieldType.STRING, "logoPhotoId", true);
            table.addColumn(RealmFieldType.STRING, "photoId", true);
            table.addColumn(RealmFieldType.STRING, "description", true);
            table.addColumn(RealmFieldType.BOOLEAN, "isPromo", false);
            // The primary key column needs the search index. validateTable rejects an idEvent
            // column that has none.
            table.addSearchIndex(table.getColumnIndex("idEvent"));
            // Making idEvent the primary key is what lets findFirstLong on the key column find an
            // existing row in the update paths below.
            table.setPrimaryKey("idEvent");
            return table;
        }
        // An existing table is handed back as found, even if its schema differs from the columns
        // above.
        return transaction.getTable("class_BannerDB");
    }

    /**
     * Checks that an existing class_BannerDB table matches this model and returns its column
     * indices. Any mismatch throws RealmMigrationNeededException, naming the realm path and the
     * first problem found, so the checks run in a fixed order and stop at the first failure.
     */
    public static BannerDBColumnInfo validateTable(ImplicitTransaction transaction) {
        // A missing table fails at once, before any column is inspected.
        if (!transaction.hasTable("class_BannerDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The BannerDB class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_BannerDB");
        // The column count is checked first. A table with 11 or 13 columns fails here, which also
        // keeps the loop below inside the table's range of 12 indices.
        if (table.getColumnCount() != 12) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 12 but was " + table.getColumnCount());
        }
        // Maps column name to stored type, so each field can be checked by name whatever its
        // position in the table.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 12; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The column info is built before the per-field checks because the nullability checks
        // below need its indices.
        final BannerDBColumnInfo columnInfo = new BannerDBColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("idEvent")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'idEvent' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The stored type must match exactly. For example, a STRING column named idEvent fails
        // here.
        if (columnTypes.get("idEvent") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'idEvent' in existing Realm file.");
        }
        // idEvent is a primitive int, so a nullable column is rejected.
        if (table.isColumnNullable(columnInfo.idEventIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'idEvent' does support null values in the existing Realm file. Use corresponding boxed type for field 'idEvent' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // getPrimaryKey returns a column index, and it must equal idEvent's index. A table keyed
        // on another column, or with no key at all, fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("idEvent")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'idEvent' in existing Realm file. Add @PrimaryKey.");
        }
        // The search index created in initTable must still be present.
        if (!table.hasSearchIndex(table.getColumnIndex("idEvent"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'idEvent' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("idPlace")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'idPlace' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idPlace") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'idPlace' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.idPlaceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'idPlace' does support null values in the existing Realm file. Use corresponding boxed type for field 'idPlace' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("idSpecialEvent")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'idSpecialEvent' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idSpecialEvent") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'idSpecialEvent' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.idSpecialEventIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'idSpecialEvent' does support null values in the existing Realm file. Use corresponding boxed type for field 'idSpecialEvent' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        // The String and Date fields are the reverse of the int fields: their columns must be
        // nullable, so a non-nullable name column fails here.
        if (!table.isColumnNullable(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'name' is required. Either set @Required to field 'name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("startDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'startDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("startDate") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'startDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.startDateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'startDate' is required. Either set @Required to field 'startDate' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("endDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'endDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("endDate") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'endDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.endDateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'endDate' is required. Either set @Required to field 'endDate' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("schedule")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'schedule' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("schedule") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'schedule' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.scheduleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'schedule' is required. Either set @Required to field 'schedule' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("website")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'website' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("website") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'website' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.websiteIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'website' is required. Either set @Required to field 'website' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("logoPhotoId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'logoPhotoId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("logoPhotoId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'logoPhotoId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.logoPhotoIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'logoPhotoId' is required. Either set @Required to field 'logoPhotoId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("photoId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'photoId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("photoId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'photoId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.photoIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'photoId' is required. Either set @Required to field 'photoId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("description")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'description' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("description") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'description' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.descriptionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'description' is required. Either set @Required to field 'description' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("isPromo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isPromo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isPromo") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isPromo' in existing Realm file.");
        }
        // Like the int fields, the primitive boolean isPromo must not be stored in a nullable
        // column.
        if (table.isColumnNullable(columnInfo.isPromoIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isPromo' does support null values in the existing Realm file. Use corresponding boxed type for field 'isPromo' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Reached only if all twelve fields passed every check. The returned indices are the ones
        // each proxy for this table uses.
        return columnInfo;
    }

    /**
     * Name of the table that backs BannerDB, the same string used in initTable and validateTable.
     */
    public static String getTableName() {
        return "class_BannerDB";
    }

    /**
     * Returns the shared unmodifiable list, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Fills a BannerDB row from a JSONObject. With update set, it first tries to reuse the row
     * whose idEvent matches. Otherwise it creates a new row and then copies every key present in
     * the JSON. Keys that are absent leave the row's current values alone.
     */
    @SuppressWarnings("cast")
    public static BannerDB createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        BannerDB obj = null;
        // Lookup by primary key only happens in update mode. Without update, a new row is always
        // created.
        if (update) {
            Table table = realm.getTable(BannerDB.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1L;
            // With no idEvent, or a JSON null, rowIndex stays -1 and the row is created below
            // instead. JSON getLong calls JSONObject.has implicitly, so an absent key must be
            // ruled out by isNull first.
            if (!json.isNull("idEvent")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("idEvent"));
            }
            // findFirstLong returns -1 when no row has that key. For example, with rows keyed 7
            // and 9, idEvent 8 gives -1 and falls through to creation.
            if (rowIndex != -1L) {
                obj = new BannerDBRealmProxy(realm.schema.getColumnInfo(BannerDB.class));
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
            }
        }
        // Reached when update is false or no matching row exists. The new row's key comes from the
        // JSON when it is present.
        if (obj == null) {
            if (json.has("idEvent")) {
                if (json.isNull("idEvent")) {
                    obj = (BannerDB) realm.createObject(BannerDB.class, null);
                } else {
                    obj = (BannerDB) realm.createObject(BannerDB.class, json.getInt("idEvent"));
                }
            } else {
                obj = (BannerDB) realm.createObject(BannerDB.class);
            }
        }
        // idEvent is written again even after it was used as the key. For a new row the value is
        // the same one given to createObject, and for an updated row it equals the key that was
        // found.
        if (json.has("idEvent")) {
            if (json.isNull("idEvent")) {
                throw new IllegalArgumentException("Trying to set non-nullable field idEvent to null.");
            } else {
                obj.setIdEvent((int) json.getInt("idEvent"));
            }
        }
        if (json.has("idPlace")) {
            if (json.isNull("idPlace")) {
                throw new IllegalArgumentException("Trying to set non-nullable field idPlace to null.");
            } else {
                obj.setIdPlace((int) json.getInt("idPlace"));
            }
        }
        if (json.has("idSpecialEvent")) {
            if (json.isNull("idSpecialEvent")) {
                throw new IllegalArgumentException("Trying to set non-nullable field idSpecialEvent to null.");
            } else {
                obj.setIdSpecialEvent((int) json.getInt("idSpecialEvent"));
            }
        }
        // For each nullable field, an explicit JSON null clears the column, and a missing key
        // leaves it as it was.
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.setName(null);
            } else {
                obj.setName((String) json.getString("name"));
            }
        }
        // Dates accept either a string, parsed by JsonUtils.stringToDate, or a number read as
        // milliseconds since the epoch.
        if (json.has("startDate")) {
            if (json.isNull("startDate")) {
                obj.setStartDate(null);
            } else {
                // get returns the raw JSON value, so its runtime type decides which conversion
                // applies.
                Object timestamp = json.get("startDate");
                if (timestamp instanceof String) {
                    obj.setStartDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    // Any non-string value is read with getLong. For example, 1500 becomes a Date
                    // 1.5 seconds after the epoch. A value that cannot be read as a long makes
                    // getLong throw JSONException.
                    obj.setStartDate(new Date(json.getLong("startDate")));
                }
            }
        }
        if (json.has("endDate")) {
            if (json.isNull("endDate")) {
                obj.setEndDate(null);
            } else {
                Object timestamp = json.get("endDate");
                if (timestamp instanceof String) {
                    obj.setEndDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.setEndDate(new Date(json.getLong("endDate")));
                }
            }
        }
        if (json.has("schedule")) {
            if (json.isNull("schedule")) {
                obj.setSchedule(null);
            } else {
                obj.setSchedule((String) json.getString("schedule"));
            }
        }
        if (json.has("website")) {
            if (json.isNull("website")) {
                obj.setWebsite(null);
            } else {
                obj.setWebsite((String) json.getString("website"));
            }
        }
        if (json.has("logoPhotoId")) {
            if (json.isNull("logoPhotoId")) {
                obj.setLogoPhotoId(null);
            } else {
                obj.setLogoPhotoId((String) json.getString("logoPhotoId"));
            }
        }
        if (json.has("photoId")) {
            if (json.isNull("photoId")) {
                obj.setPhotoId(null);
            } else {
                obj.setPhotoId((String) json.getString("photoId"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                obj.setDescription(null);
            } else {
                obj.setDescription((String) json.getString("description"));
            }
        }
        // isPromo follows the same rule as the int fields: present but null throws, and absent
        // leaves the column alone.
        if (json.has("isPromo")) {
            if (json.isNull("isPromo")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isPromo to null.");
            } else {
                obj.setPromo((boolean) json.getBoolean("isPromo"));
            }
        }
        // The returned object is a managed object from createObject or a new proxy over the row
        // that was found.
        return obj;
    }

    /**
     * Streams one JSON object into a newly created row, with no lookup by primary key, and reads
     * fields in whatever order they appear. The reader must be positioned at the start of an
     * object, and on success it is left just after the object's end.
     */
    public static BannerDB createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The row is created before any key is read, using createObject without a key value. If
        // the JSON holds an idEvent, it is written as an ordinary field when reached.
        BannerDB obj = realm.createObject(BannerDB.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("idEvent")) {
                // peek does not consume the token, so null can be detected before choosing how to
                // read the value.
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the throw, so the reader is past the value
                    // when the exception reaches the caller.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field idEvent to null.");
                } else {
                    obj.setIdEvent((int) reader.nextInt());
                }
            } else if (name.equals("idPlace")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field idPlace to null.");
                } else {
                    obj.setIdPlace((int) reader.nextInt());
                }
            } else if (name.equals("idSpecialEvent")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field idSpecialEvent to null.");
                } else {
                    obj.setIdSpecialEvent((int) reader.nextInt());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setName(null);
                } else {
                    obj.setName((String) reader.nextString());
                }
            } else if (name.equals("startDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setStartDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only timestamps of 0 or more are stored. For example, -5 or -1 is consumed
                    // but the date is left unchanged, while 0 sets the epoch itself.
                    if (timestamp > -1) {
                        obj.setStartDate(new Date(timestamp));
                    }
                } else {
                    // Any token that is neither null nor a number is read with nextString and
                    // parsed by JsonUtils.stringToDate.
                    obj.setStartDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("endDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setEndDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        obj.setEndDate(new Date(timestamp));
                    }
                } else {
                    obj.setEndDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("schedule")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSchedule(null);
                } else {
                    obj.setSchedule((String) reader.nextString());
                }
            } else if (name.equals("website")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setWebsite(null);
                } else {
                    obj.setWebsite((String) reader.nextString());
                }
            } else if (name.equals("logoPhotoId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLogoPhotoId(null);
                } else {
                    obj.setLogoPhotoId((String) reader.nextString());
                }
            } else if (name.equals("photoId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPhotoId(null);
                } else {
                    obj.setPhotoId((String) reader.nextString());
                }
            } else if (name.equals("description")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDescription(null);
                } else {
                    obj.setDescription((String) reader.nextString());
                }
            } else if (name.equals("isPromo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isPromo to null.");
                } else {
                    obj.setPromo((boolean) reader.nextBoolean());
                }
            } else {
                // Names that match no field have their value skipped, nested objects and arrays
                // included, so extra JSON keys are ignored.
                reader.skipValue();
            }
        }
        // Consumes the closing brace. It is reached only when all names have been read without an
        // exception.
        reader.endObject();
        return obj;
    }

    /**
     * Returns a managed BannerDB in this realm for the given object. An object already in the same
     * realm is returned as is. In update mode, an existing row with the same idEvent is
     * overwritten. Otherwise a new row is created through copy.
     */
    public static BannerDB copyOrUpdate(Realm realm, BannerDB object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Objects are matched on realm path, so an object managed by another realm with the same
        // path counts as already present and is not copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        BannerDB realmObject = null;
        boolean canUpdate = update;
        // The primary key lookup only happens in update mode. canUpdate drops back to false when
        // no row has the key, so the object is copied instead.
        if (canUpdate) {
            Table table = realm.getTable(BannerDB.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getIdEvent());
            if (rowIndex != -1L) {
                realmObject = new BannerDBRealmProxy(realm.schema.getColumnInfo(BannerDB.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The source object is mapped to its proxy before the fields are written, so the
                // cache already holds the pairing when update runs.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No matching row, so the object goes down the copy path, which creates a new row
                // with this key.
                canUpdate = false;
            }
        }

        // update writes into the row that was found, while copy creates a new one.
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed on the source's idEvent and copies all twelve fields into it. The
     * update flag is accepted but not read here.
     */
    public static BannerDB copy(Realm realm, BannerDB newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The key is given at creation because idEvent is the table's primary key.
        BannerDB realmObject = realm.createObject(BannerDB.class, newObject.getIdEvent());
        // The cache is filled before the fields are copied, so the source maps to its managed copy
        // even while it is still being filled.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // This sets idEvent to the same value it was created with.
        realmObject.setIdEvent(newObject.getIdEvent());
        realmObject.setIdPlace(newObject.getIdPlace());
        realmObject.setIdSpecialEvent(newObject.getIdSpecialEvent());
        realmObject.setName(newObject.getName());
        realmObject.setStartDate(newObject.getStartDate());
        realmObject.setEndDate(newObject.getEndDate());
        realmObject.setSchedule(newObject.getSchedule());
        realmObject.setWebsite(newObject.getWebsite());
        realmObject.setLogoPhotoId(newObject.getLogoPhotoId());
        realmObject.setPhotoId(newObject.getPhotoId());
        realmObject.setDescription(newObject.getDescription());
        realmObject.setPromo(newObject.isPromo());
        return realmObject;
    }

    /**
     * Builds a plain BannerDB holding the same field values as a managed object, so it can be used
     * without the realm. Depth and the cache limit how far the copy goes and make an object that
     * appears several times come out as one shared copy.
     */
    public static BannerDB createDetachedCopy(BannerDB realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        // Returns null past the depth limit or for a null input. For example, with maxDepth 2, a
        // call at depth 3 gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        BannerDB standaloneObject;
        CacheData<BannerDB> cachedObject = (CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (BannerDB) cachedObject.object;
            }
            standaloneObject = (BannerDB) cachedObject.object;
            // For example, an object first copied at depth 2 and now met at depth 1 keeps its
            // instance but has its fields refilled, and its recorded depth becomes 1.
            cachedObject.minDepth = currentDepth;
        } else {
            // The first time an object is seen, a new instance is cached together with the current
            // depth.
            standaloneObject = new BannerDB();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setIdEvent(realmObject.getIdEvent());
        standaloneObject.setIdPlace(realmObject.getIdPlace());
        standaloneObject.setIdSpecialEvent(realmObject.getIdSpecialEvent());
        standaloneObject.setName(realmObject.getName());
        standaloneObject.setStartDate(realmObject.getStartDate());
        standaloneObject.setEndDate(realmObject.getEndDate());
        standaloneObject.setSchedule(realmObject.getSchedule());
        standaloneObject.setWebsite(realmObject.getWebsite());
        standaloneObject.setLogoPhotoId(realmObject.getLogoPhotoId());
        standaloneObject.setPhotoId(realmObject.getPhotoId());
        standaloneObject.setDescription(realmObject.getDescription());
        standaloneObject.setPromo(realmObject.isPromo());
        return standaloneObject;
    }

    /**
     * Overwrites every field except idEvent in a row that was found by that key, so the key
     * already matches the source. The realm and cache parameters are not read here.
     */
    static BannerDB update(Realm realm, BannerDB realmObject, BannerDB newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // idEvent is not written here because the row was chosen by that exact key.
        realmObject.setIdPlace(newObject.getIdPlace());
        realmObject.setIdSpecialEvent(newObject.getIdSpecialEvent());
        realmObject.setName(newObject.getName());
        realmObject.setStartDate(newObject.getStartDate());
        realmObject.setEndDate(newObject.getEndDate());
        realmObject.setSchedule(newObject.getSchedule());
        realmObject.setWebsite(newObject.getWebsite());
        realmObject.setLogoPhotoId(newObject.getLogoPhotoId());
        realmObject.setPhotoId(newObject.getPhotoId());
        realmObject.setDescription(newObject.getDescription());
        realmObject.setPromo(newObject.isPromo());
        return realmObject;
    }

    /**
     * Gives a readable dump of all twelve fields in the form {name:value}, read live from the row.
     */
    @Override
    public String toString() {
        // isValid is checked first, so a proxy whose row can no longer be read gives a fixed
        // message instead of an exception from the getters.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("BannerDB = [");
        stringBuilder.append("{idEvent:");
        stringBuilder.append(getIdEvent());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idPlace:");
        stringBuilder.append(getIdPlace());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idSpecialEvent:");
        stringBuilder.append(getIdSpecialEvent());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        // Nullable fields show null as the word null; the int and boolean fields are appended
        // directly.
        stringBuilder.append(getName() != null ? getName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startDate:");
        stringBuilder.append(getStartDate() != null ? getStartDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endDate:");
        stringBuilder.append(getEndDate() != null ? getEndDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{schedule:");
        stringBuilder.append(getSchedule() != null ? getSchedule() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{website:");
        stringBuilder.append(getWebsite() != null ? getWebsite() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{logoPhotoId:");
        stringBuilder.append(getLogoPhotoId() != null ? getLogoPhotoId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{photoId:");
        stringBuilder.append(getPhotoId() != null ? getPhotoId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(getDescription() != null ? getDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isPromo:");
        stringBuilder.append(isPromo());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the identity of the row (realm path, table name and row index), not the field values.
     * This matches equals.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Standard 17/31 combination. A null path or name contributes 0 instead of throwing.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XORing its high half into its low half. For
        // example, index 5 has a zero high half and contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point to the same row index of the same table in a realm
     * with the same path. Field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class must match, so a plain BannerDB is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        BannerDBRealmProxy aBannerDB = (BannerDBRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aBannerDB.realm.getPath();
        // The null-tolerant comparison treats two null paths as equal and one null path as
        // unequal. The table name check below works the same way.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aBannerDB.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // A different row index means a different row, even when all field values are the same.
        if (row.getIndex() != aBannerDB.row.getIndex()) return false;

        return true;
    }

}
