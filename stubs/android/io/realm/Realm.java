package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm 0.8x, whose native core does not load on a desktop JVM: an in-memory object
 * store, one per configuration path, living as long as the process. A table per RealmObject class
 * holds the stored objects themselves, so objects handed back are the stored ones and a setter
 * called on them persists. copyToRealmOrUpdate upserts by the @PrimaryKey field; like Realm, it
 * takes data changes only inside a transaction.
 */
public class Realm {

    private static final Map<String, Realm> STORES = new HashMap<>();
    private static final Object DEFAULT_MODULE = new Object();
    private static RealmConfiguration defaultConfiguration;

    private final String path;
    private long version;
    private boolean inTransaction;
    final Map<String, Table> tables = new HashMap<>();
    final RealmSchema schema = new RealmSchema(this);

    private Realm(String path, long version) {
        this.path = path;
        this.version = version;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * The module of the app's own classes.
     */
    public static Object getDefaultModule() {
        return DEFAULT_MODULE;
    }

    /**
     * Opens the default configuration's store, running its migration when the store is older.
     */
    public static synchronized Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        Realm realm = STORES.get(configuration.path);
        if (realm == null) {
            realm = new Realm(configuration.path, configuration.schemaVersion);
            STORES.put(configuration.path, realm);
        } else if (realm.version < configuration.schemaVersion) {
            if (configuration.migration == null) {
                throw new RealmMigrationNeededException(realm.path, "Realm on disk need to migrate from v" + realm.version + " to v" + configuration.schemaVersion);
            }
            configuration.migration.migrate(new DynamicRealm(realm), realm.version, configuration.schemaVersion);
            realm.version = configuration.schemaVersion;
        }
        return realm;
    }

    public String getPath() {
        return path;
    }

    /**
     * An in-memory store is never closed, so it is always valid.
     */
    void checkIfValid() {
    }

    /**
     * An in-memory store holds nothing to release, so closing an instance leaves the store as it is.
     */
    public void close() {
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("Nested transactions are not allowed. Use commitTransaction() after each beginTransaction().");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Not in a transaction.");
        }
        inTransaction = false;
    }

    /**
     * Data changes only inside a transaction, as on Realm.
     */
    void checkIfInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        return createObject(clazz, null);
    }

    /**
     * Stores a new object of the class, with the given primary key unless it is null; no stored
     * object may hold that key already. Where the class has a generated proxy, the object is one,
     * whose accessors go through its row.
     */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKey) {
        checkIfInTransaction();
        Table table = getTable(clazz);
        if (primaryKey != null && table.findFirst(table.getPrimaryKey(), primaryKey) != -1) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKey);
        }
        E object;
        try {
            object = (E) Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy")
                    .getDeclaredConstructor(ColumnInfo.class).newInstance(schema.getColumnInfo(clazz));
        } catch (ClassNotFoundException e) {
            object = newInstance(clazz);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (primaryKey != null) {
            table.set(object, table.getPrimaryKey(), primaryKey);
        }
        table.add(object);
        object.realm = this;
        object.row = new UncheckedRow(table, object);
        return object;
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz + " needs a public constructor with no arguments", e);
        }
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        return copy(object, false);
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return copy(object, true);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copy(object, true));
        }
        return stored;
    }

    /**
     * The table of the class, made from its fields on first use.
     */
    Table getTable(Class<? extends RealmObject> clazz) {
        String name = "class_" + clazz.getSimpleName();
        Table table = tables.get(name);
        if (table == null || table.getObjectClass() == null) {
            table = new Table(name, clazz);
            tables.put(name, table);
        }
        return table;
    }

    /**
     * An object already stored here is returned as it is. Otherwise its values go into the stored
     * object with the same primary key when updating, else into a new stored object.
     */
    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E copy(E object, boolean update) {
        if (object.realm == this && object.isValid()) {
            return object;
        }
        checkIfInTransaction();
        Class<E> clazz = (Class<E>) (object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass());
        Table table = getTable(clazz);
        long primaryKey = table.getPrimaryKey();
        Object key = primaryKey >= 0 ? table.get(object, primaryKey) : null;
        long index = update && key != null ? table.findFirst(primaryKey, key) : -1;
        E stored = index == -1 ? createObject(clazz, key) : (E) table.getRows().get((int) index);
        for (long column = 0; column < table.getColumnCount(); column++) {
            table.set(stored, column, table.get(object, column));
        }
        return stored;
    }
}
