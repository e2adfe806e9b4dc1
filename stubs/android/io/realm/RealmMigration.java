package io.realm;

/**
 * Stand-in for Realm's RealmMigration: run by Realm.getDefaultInstance when a store is older than
 * its configuration's schema version.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
