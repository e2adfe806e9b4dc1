package io.realm;

import io.realm.internal.Table;

/**
 * Stand-in for Realm's RealmObjectSchema: adds columns to one class's table in a migration.
 */
public class RealmObjectSchema {

    private final Table table;

    RealmObjectSchema(Table table) {
        this.table = table;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        long column = table.addColumn(Table.typeOf(fieldType), fieldName, !fieldType.isPrimitive());
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) {
                table.addSearchIndex(column);
                table.setPrimaryKey(fieldName);
            }
        }
        return this;
    }
}
