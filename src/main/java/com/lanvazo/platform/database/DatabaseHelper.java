/*
 * Opens the app's SQLite database once and keeps process-wide static handles to it, its DaoMaster,
 * one DaoSession and the DAOs taken from that session. createDbSession must run before any getter
 * is used, since every getter returns null until initDaos fills the fields. Repeat calls do
 * nothing, because the three handles are only ever set together.
 */
package com.lanvazo.platform.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanvazo.platform.LanvazoLogger;
import com.lanvazo.platform.db.DaoMaster;
import com.lanvazo.platform.db.DaoSession;
import com.lanvazo.platform.db.NPBeaconActionDao;
import com.lanvazo.platform.db.NPBeaconDao;
import com.lanvazo.platform.db.NPBeaconMessageDao;
import com.lanvazo.platform.db.NPLocationDao;
import com.lanvazo.platform.db.NPMergedLocationDao;
import com.lanvazo.platform.db.NPMessageAdditionalContentDao;
import com.lanvazo.platform.db.NPMessageDao;
import com.lanvazo.platform.db.NPTagDao;
import com.lanvazo.platform.db.NPTagValueDao;

/**
 * Database Helper class, it deals with DB initialization and management.
 *
 */
public class DatabaseHelper {

	private static final String TAG = "DatabaseHelper";

	private static SQLiteDatabase sDatabase = null;
	private static DaoMaster sDaoMaster = null;
	private static DaoSession sDaoSession = null;

	private static NPMessageDao sMessageDao;
	private static NPLocationDao sLocationDao;
	private static NPMergedLocationDao sMergedLocationDao;
	private static NPTagDao sTagDao;
	private static NPTagValueDao sTagValueDao;
	private static NPBeaconDao sBeaconDao;
	private static NPBeaconMessageDao sBeaconMessageDao;
	private static NPBeaconActionDao sBeaconActionDao;
	private static NPMessageAdditionalContentDao sMessageAdditionalContentDao;

	public static void createDbSession(Context context) {
		if ((sDatabase == null) && (sDaoMaster == null) && (sDaoSession == null)) {
			LanvazoLogger.logGeneric(TAG, "Creating database session");

			// The application context keeps the helper from holding on to a shorter-lived context
			// passed by the caller; a null factory means the default cursor is used.
			LanvazoDbOpenHelper dbOpenHelper = new LanvazoDbOpenHelper(
					context.getApplicationContext(), "lanvazo-platform-db", null);
			// Opening the database writable makes the open helper run onCreate on a new file, or
			// onUpgrade on an older schema, before any DAO exists.
			sDatabase = dbOpenHelper.getWritableDatabase();

			sDaoMaster = new DaoMaster(sDatabase);
			// Every DAO below comes from this one session, so they all share its entity cache.
			sDaoSession = sDaoMaster.newSession();

			initDaos();
		}
	}

	/**
	 * Requires sDaoSession to be set already; only createDbSession calls it, right after creating
	 * the session.
	 */
	private static void initDaos() {
		sMessageDao = sDaoSession.getNPMessageDao();
		sLocationDao = sDaoSession.getNPLocationDao();
		sMergedLocationDao = sDaoSession.getNPMergedLocationDao();
		sTagDao = sDaoSession.getNPTagDao();
		sTagValueDao = sDaoSession.getNPTagValueDao();
		sBeaconDao = sDaoSession.getNPBeaconDao();
		sBeaconMessageDao = sDaoSession.getNPBeaconMessageDao();
		sBeaconActionDao = sDaoSession.getNPBeaconActionDao();
		sMessageAdditionalContentDao = sDaoSession.getNPMessageAdditionalContentDao();
	}

	public static NPMessageDao getMessageDao() {
		return sMessageDao;
	}

	public static NPMessageAdditionalContentDao getMessageAdditionalContentDao(){
		return sMessageAdditionalContentDao;
	}

	public static NPLocationDao getLocationDao() {
		return sLocationDao;
	}

	public static NPMergedLocationDao getMergedLocationDao() {
		return sMergedLocationDao;
	}

	public static NPTagDao getTagDao() {
		return sTagDao;
	}

	public static NPTagValueDao getTagValueDao() {
		return sTagValueDao;
	}

	public static NPBeaconDao getBeaconDao() {
		return sBeaconDao;
	}

	public static NPBeaconMessageDao getBeaconMessageDao() {
		return sBeaconMessageDao;
	}

	public static NPBeaconActionDao getBeaconActionDao() {
		return sBeaconActionDao;
	}
}
