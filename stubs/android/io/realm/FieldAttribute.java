package io.realm;

/**
 * Stand-in for Realm's FieldAttribute, as RealmObjectSchema.addField takes it in a migration.
 */
public enum FieldAttribute {
    PRIMARY_KEY
}
