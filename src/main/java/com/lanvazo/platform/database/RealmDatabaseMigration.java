package com.lanvazo.platform.database;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

/**
 * Lanvazo Realm database migration class. It should deal with schema updates.
 *
 */
public class RealmDatabaseMigration implements RealmMigration {

	public static final int DATABASE_SCHEMA_VERSION = 0;

	@Override
	public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

		RealmSchema schema = realm.getSchema();
		// there are no migrations rules yet, we just keep the actual schema.

		if (oldVersion == DATABASE_SCHEMA_VERSION) {
			// Moving on from version 0 changes nothing in the schema. The increment only updates
			// this method's local copy.
			oldVersion++;
		}
	}
}
