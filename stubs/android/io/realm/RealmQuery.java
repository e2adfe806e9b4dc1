package io.realm;

import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Realm's RealmQuery over the in-memory store. Fields are named as in the Java
 * class; each condition narrows the candidates at once, and a null field matches no condition.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Table table;
    private final List<E> rows;

    @SuppressWarnings("unchecked")
    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        table = realm.getTable(clazz);
        // Candidates are copied from the table once, here, so this query and its RealmResults miss
        // objects stored later, unlike Realm, whose results update themselves.
        rows = new ArrayList<>((List<E>) (List<?>) table.getRows());
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        return keep(fieldName, value, false, true, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, Object value) {
        return keep(fieldName, value, false, false, true);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return keep(fieldName, value, false, true, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return keep(fieldName, value, true, true, false);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, rows);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAllSorted(fieldName, sortOrder, fieldName, sortOrder);
    }

    public RealmResults<E> findAllSorted(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        final long[] columns = {column(fieldName1), column(fieldName2)};
        final Sort[] orders = {sortOrder1, sortOrder2};
        Collections.sort(rows, new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                for (int i = 0; i < columns.length; i++) {
                    int c = Table.compare(table.get(a, columns[i]), table.get(b, columns[i]));
                    if (c != 0) {
                        return orders[i] == Sort.ASCENDING ? c : -c;
                    }
                }
                return 0;
            }
        });
        return findAll();
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return rows.size();
    }

    private RealmQuery<E> keep(String fieldName, Object value, boolean less, boolean equal, boolean greater) {
        long column = column(fieldName);
        for (Iterator<E> it = rows.iterator(); it.hasNext(); ) {
            Object v = table.get(it.next(), column);
            // A null field is dropped by every condition, even by equalTo with a null value, where
            // Realm matches null to null.
            int c = v == null ? 0 : Table.compare(v, value);
            if (v == null || !(c < 0 ? less : c == 0 ? equal : greater)) {
                it.remove();
            }
        }
        return this;
    }

    private long column(String fieldName) {
        long column = table.getColumnIndex(fieldName);
        if (column == -1) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist.");
        }
        return column;
    }
}
