package io.realm;

import io.realm.internal.UncheckedRow;

/**
 * Stand-in for Realm's RealmObject. An object stored by the in-memory Realm is itself the row:
 * realm and row are set when it is stored, so a setter called on it changes the stored data.
 */
public abstract class RealmObject {

    protected Realm realm;
    protected UncheckedRow row;

    /**
     * Deletes this object's row from its Realm, inside a transaction.
     */
    public void removeFromRealm() {
        if (row == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realm.checkIfInTransaction();
        row.getTable().remove(row.getIndex());
    }

    /**
     * True while the object is stored, false for an unmanaged or a deleted one.
     */
    public boolean isValid() {
        return row != null && row.isAttached();
    }
}
