package io.realm.internal;

import java.util.Date;

/**
 * Stand-in for Realm's UncheckedRow: one row of the in-memory Table, that is one stored object,
 * read and written by column index.
 */
public class UncheckedRow {

    private final Table table;
    private final Object object;

    public UncheckedRow(Table table, Object object) {
        this.table = table;
        this.object = object;
    }

    public long getLong(long columnIndex) {
        return ((Number) table.get(object, columnIndex)).longValue();
    }

    public void setLong(long columnIndex, long value) {
        table.set(object, columnIndex, value);
    }

    public String getString(long columnIndex) {
        return (String) table.get(object, columnIndex);
    }

    public void setString(long columnIndex, String value) {
        table.set(object, columnIndex, value);
    }

    public Date getDate(long columnIndex) {
        return (Date) table.get(object, columnIndex);
    }

    public void setDate(long columnIndex, Date value) {
        table.set(object, columnIndex, value);
    }

    public boolean getBoolean(long columnIndex) {
        return (Boolean) table.get(object, columnIndex);
    }

    public void setBoolean(long columnIndex, boolean value) {
        table.set(object, columnIndex, value);
    }

    public boolean isNull(long columnIndex) {
        return table.get(object, columnIndex) == null;
    }

    public void setNull(long columnIndex) {
        table.set(object, columnIndex, null);
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return table.indexOf(object);
    }

    public boolean isAttached() {
        return getIndex() != -1;
    }
}
