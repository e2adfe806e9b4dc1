package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Stand-in for Realm's RealmResults: the stored objects a query matched, as a list. clear()
 * deletes them from the Realm.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public E first() {
        return rows.get(0);
    }

    @Override
    public void clear() {
        realm.checkIfInTransaction();
        for (E row : rows) {
            row.removeFromRealm();
        }
        rows.clear();
    }
}
