/*
 * Upgrades an existing greenDAO database step by step, while first-time table creation comes from
 * the inherited onCreate. Each version constant marks where a feature's tables or columns first
 * appeared. onUpgrade applies, in order, every step newer than the stored version.
 */
package com.lanvazo.platform.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.platform.LanvazoLogger;
import com.lanvazo.platform.db.DaoMaster;
import com.lanvazo.platform.db.NPBeaconActionDao;
import com.lanvazo.platform.db.NPBeaconDao;
import com.lanvazo.platform.db.NPBeaconMessageDao;
import com.lanvazo.platform.db.NPMessageAdditionalContentDao;
import com.lanvazo.platform.db.NPTagDao;
import com.lanvazo.platform.db.NPTagValueDao;

/**
 * OpenHelper for Lanvazo database, it takes care of creating all the tables and updating the schema.
 *
 */
public class LanvazoDbOpenHelper extends DaoMaster.OpenHelper {

	private static final String TAG = "LanvazoDbOpenHelper";

	private static final int DATABASE_1 = 1;
	private static final int DATABASE_2_WITH_TAGS = 2;
	/**
	 * Versions 2 to 6 all receive the beacon step, because the check is oldVersion below 7.
	 */
	private static final int DATABASE_3_WITH_BEACONS = 7;
	private static final int DATABASE_4_WITH_ADDITIONAL_CONTENT = 8;

	public LanvazoDbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory);
	}

	private void createTagTables(SQLiteDatabase db, boolean ifNotExists) {
		NPTagDao.createTable(db, ifNotExists);
		NPTagValueDao.createTable(db, ifNotExists);
	}

	private void createBeaconTables(SQLiteDatabase db, boolean ifNotExists) {
		NPBeaconDao.createTable(db, ifNotExists);
		NPBeaconActionDao.createTable(db, ifNotExists);
		NPBeaconMessageDao.createTable(db, ifNotExists);
	}

	private void addIdNotificationFields(SQLiteDatabase db) {
		// These ALTER statements must run only once, since SQLite rejects adding a column that
		// already exists; the version check in onUpgrade ensures this.
		db.execSQL("ALTER TABLE 'NPMESSAGE' ADD 'ID_NOTIFICATION' INTEGER");
		db.execSQL("ALTER TABLE 'NPMESSAGE' ADD 'ID_USER_NOTIFICATION' INTEGER");
		// Back-fills rows that existed before the column was added, giving each old message a
		// notification id equal to its row id.
		db.execSQL("UPDATE 'NPMESSAGE' SET ID_NOTIFICATION=_id WHERE ID_NOTIFICATION IS NULL");
	}

	private void addIdBeaconInMessageFields(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE 'NPMESSAGE' ADD 'ID_BEACON' INTEGER");
	}

	private void createAdditionalContentTables(SQLiteDatabase db, boolean ifNotExists) {
		NPMessageAdditionalContentDao.createTable(db, ifNotExists);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LanvazoLogger.logGeneric(TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion);

		final boolean TABLE_NOT_EXISTS = true;

		// From version 1 all three blocks run in turn: tag tables, then beacon tables and message
		// columns, then additional-content tables. From version 7 only the last block runs.
		if (oldVersion < DATABASE_2_WITH_TAGS) {
			createTagTables(db, TABLE_NOT_EXISTS);
		}

		if (oldVersion < DATABASE_3_WITH_BEACONS) {
			createBeaconTables(db, TABLE_NOT_EXISTS);
			addIdNotificationFields(db);
			addIdBeaconInMessageFields(db);
		}

		if (oldVersion < DATABASE_4_WITH_ADDITIONAL_CONTENT) {
			createAdditionalContentTables(db, TABLE_NOT_EXISTS);
		}
	}
}
