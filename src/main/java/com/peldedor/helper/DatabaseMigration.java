/*
 * Realm migration that upgrades an existing database step by step to DATABASE_SCHEMA_VERSION. Each
 * if-block handles one stored version: it adds the fields or class introduced at that version,
 * then increments oldVersion so the next block also runs. A file from any older version therefore
 * falls through every later step in order. CustomApp passes both this class and the version
 * constant to the Realm configuration.
 */
package com.peldedor.helper;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import java.util.Date;

public class DatabaseMigration implements RealmMigration {

    /**
     * CustomApp uses this as the schemaVersion, so a new step added to migrate goes together with
     * raising this value by one.
     */
    public static final int DATABASE_SCHEMA_VERSION = 8;

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Changes go through the dynamic schema by string names, so class and field names here
        // must match the model classes exactly.
        final RealmSchema schema = realm.getSchema();

        //Migrating Database from Version 0 for old DB
        if (oldVersion == 0) {
            schema.get("PlaceDB")
                    .addField("position", int.class);
            schema.get("LastUpdateDB")
                    .addField("lastUpdateCategories", Date.class);
            // Incrementing instead of returning lets the file continue into the later steps. For
            // example, a file at version 5 skips the first five blocks, gets the EventDB and
            // PlaceDB fields of the version-5 step, then CategoryDB.description, then
            // EventDB.phone.
            oldVersion++;
        }

        //Migrating Database from Version 1 for old DB
        if (oldVersion == 1) {
            schema.get("EventDB")
                    .addField("isPromo", boolean.class);
            oldVersion++;
        }

        //Migrating Database from Version 2 for old DB
        if (oldVersion == 2) {
            // BannerDB is created whole with idEvent as its primary key, which BannerManager's
            // copyToRealmOrUpdate and its idEvent lookup rely on.
            schema.create("BannerDB")
                    .addField("idEvent", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("idPlace", int.class)
                    .addField("idSpecialEvent", int.class)
                    .addField("name", String.class)
                    .addField("startDate", Date.class)
                    .addField("endDate", Date.class)
                    .addField("schedule", String.class)
                    .addField("website", String.class)
                    .addField("logoPhotoId", String.class)
                    .addField("photoId", String.class)
                    .addField("description", String.class)
                    .addField("isPromo", boolean.class);
            oldVersion++;
        }

        //Migrating Database from Version 3 for old DB
        if (oldVersion == 3) {
            schema.get("EventDB")
                    .addField("address", String.class);
            oldVersion++;
        }

        //Migrating Database from Version 4 for old DB
        if (oldVersion == 4) {
            schema.get("EventDB")
                    .addField("startingHour", String.class);
            oldVersion++;
        }

        //Migrating Database from Version 5 for old DB
        if (oldVersion == 5) {
            schema.get("EventDB")
                    .addField("lastUpdated", Date.class)
                    .addField("isDeleted", boolean.class)
                    .addField("idCity", int.class);
            schema.get("PlaceDB")
                    .addField("lastUpdated", Date.class)
                    .addField("isDeleted", boolean.class);
            oldVersion++;
        }

        //Migrating Database from Version 6 for old DB
        if (oldVersion == 6) {
            schema.get("CategoryDB")
                    .addField("description", String.class);
            oldVersion++;
        }

        //Migrating Database from Version 7 for old DB
        if (oldVersion == 7) {
            // Last step, which brings a version-7 file to the current version 8 by adding
            // EventDB.phone.
            schema.get("EventDB")
                    .addField("phone", String.class);
        }


    }
}
