package io.realm.internal;

import java.util.Map;

/**
 * Stand-in for Realm's ImplicitTransaction: the tables of one store by name ("class_" + class).
 */
public class ImplicitTransaction {

    private final String path;
    private final Map<String, Table> tables;

    public ImplicitTransaction(String path, Map<String, Table> tables) {
        this.path = path;
        this.tables = tables;
    }

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /**
     * The table of that name, made empty when the store has none.
     */
    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(name, null);
            tables.put(name, table);
        }
        return table;
    }

    public String getPath() {
        return path;
    }
}
