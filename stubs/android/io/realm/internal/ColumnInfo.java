package io.realm.internal;

import io.realm.exceptions.RealmMigrationNeededException;

import java.util.Map;

/**
 * Stand-in for Realm's ColumnInfo: the column indices of one class's table, which a generated
 * proxy looks up by field name.
 */
public abstract class ColumnInfo {

    private Map<String, Long> indicesMap;

    protected long getValidColumnIndex(String realmPath, Table table, String className, String columnName) {
        long columnIndex = table.getColumnIndex(columnName);
        if (columnIndex == -1) {
            throw new RealmMigrationNeededException(realmPath, "Field '" + columnName + "' not found for type " + className);
        }
        return columnIndex;
    }

    protected void setIndicesMap(Map<String, Long> indicesMap) {
        this.indicesMap = indicesMap;
    }
}
