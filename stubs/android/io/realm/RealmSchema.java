package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

/**
 * Stand-in for Realm's RealmSchema: the store's tables by class name, as a migration sees them.
 */
public class RealmSchema {

    private final Realm realm;

    RealmSchema(Realm realm) {
        this.realm = realm;
    }

    /**
     * The class's schema, or null when the store has no table for it.
     */
    public RealmObjectSchema get(String className) {
        Table table = realm.tables.get("class_" + className);
        return table == null ? null : new RealmObjectSchema(table);
    }

    public RealmObjectSchema create(String className) {
        Table table = new Table("class_" + className, null);
        realm.tables.put(table.getName(), table);
        return new RealmObjectSchema(table);
    }

    /**
     * The column indices of the class, as its generated proxy validates them against its table.
     */
    ColumnInfo getColumnInfo(Class<? extends RealmObject> clazz) {
        realm.getTable(clazz);
        try {
            return (ColumnInfo) Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy")
                    .getMethod("validateTable", ImplicitTransaction.class)
                    .invoke(null, new ImplicitTransaction(realm.getPath(), realm.tables));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No proxy for " + clazz, e);
        }
    }
}
