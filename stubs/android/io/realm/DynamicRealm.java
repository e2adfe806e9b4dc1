package io.realm;

/**
 * Stand-in for Realm's DynamicRealm: the store as a migration sees it, by class name.
 */
public class DynamicRealm {

    private final Realm realm;

    DynamicRealm(Realm realm) {
        this.realm = realm;
    }

    public RealmSchema getSchema() {
        return realm.schema;
    }
}
