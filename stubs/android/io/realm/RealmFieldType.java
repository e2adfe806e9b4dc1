package io.realm;

/**
 * Stand-in for Realm's RealmFieldType: the type of a column of the in-memory table.
 */
public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, BINARY, DATE, FLOAT, DOUBLE, OBJECT, LIST
}
