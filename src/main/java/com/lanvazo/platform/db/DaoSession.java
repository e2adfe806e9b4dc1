/*
 * Builds one greenDAO DAO per entity from a shared map of DaoConfig templates. Each DAO gets its
 * own copy of the config, carrying the session's identity scope, and is registered under its
 * entity class. After construction the session's generic entity operations find the right DAO by
 * class, and the getters give typed access to the same DAO objects.
 */
package com.lanvazo.platform.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of DAOs, one per entity registered in DaoMaster, sharing the given identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Final and set once in the constructor, so each getter returns this same instance for the
     * session's whole life.
     */
    private final NPLocationDao nPLocationDao;
    private final NPMergedLocationDao nPMergedLocationDao;
    private final NPMessageDao nPMessageDao;
    private final NPMessageAdditionalContentDao nPMessageAdditionalContentDao;
    private final NPBeaconDao nPBeaconDao;
    private final NPBeaconMessageDao nPBeaconMessageDao;
    private final NPBeaconActionDao nPBeaconActionDao;
    private final NPTagDao nPTagDao;
    private final NPTagValueDao nPTagValueDao;

    /**
     * The map must hold a config for all nine DAO classes. Every DAO is created before any
     * registerDao call, and each receives this session.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        nPLocationDao = new NPLocationDao(config(daoConfigMap, NPLocationDao.class, type), this);
        nPMergedLocationDao = new NPMergedLocationDao(config(daoConfigMap, NPMergedLocationDao.class, type), this);
        nPMessageDao = new NPMessageDao(config(daoConfigMap, NPMessageDao.class, type), this);
        nPMessageAdditionalContentDao = new NPMessageAdditionalContentDao(
                config(daoConfigMap, NPMessageAdditionalContentDao.class, type), this);
        nPBeaconDao = new NPBeaconDao(config(daoConfigMap, NPBeaconDao.class, type), this);
        nPBeaconMessageDao = new NPBeaconMessageDao(config(daoConfigMap, NPBeaconMessageDao.class, type), this);
        nPBeaconActionDao = new NPBeaconActionDao(config(daoConfigMap, NPBeaconActionDao.class, type), this);
        nPTagDao = new NPTagDao(config(daoConfigMap, NPTagDao.class, type), this);
        nPTagValueDao = new NPTagValueDao(config(daoConfigMap, NPTagValueDao.class, type), this);

        // Maps each entity class to its DAO, so session-level calls that take an entity or its
        // class, such as insert or load, are routed to the DAO for that class.
        registerDao(NPLocation.class, nPLocationDao);
        registerDao(NPMergedLocation.class, nPMergedLocationDao);
        registerDao(NPMessage.class, nPMessageDao);
        registerDao(NPMessageAdditionalContent.class, nPMessageAdditionalContentDao);
        registerDao(NPBeacon.class, nPBeaconDao);
        registerDao(NPBeaconMessage.class, nPBeaconMessageDao);
        registerDao(NPBeaconAction.class, nPBeaconActionDao);
        registerDao(NPTag.class, nPTagDao);
        registerDao(NPTagValue.class, nPTagValueDao);
    }

    /**
     * Cloning leaves the map's template untouched: initIdentityScope then applies only to this
     * session's copy, so two sessions built from the same map get separate identity scopes instead
     * of sharing one entity cache.
     */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // A DAO class missing from the map makes get return null, and the clone call then throws
        // NullPointerException.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public NPLocationDao getNPLocationDao() {
        return nPLocationDao;
    }

    public NPMergedLocationDao getNPMergedLocationDao() {
        return nPMergedLocationDao;
    }

    public NPMessageDao getNPMessageDao() {
        return nPMessageDao;
    }

    public NPMessageAdditionalContentDao getNPMessageAdditionalContentDao() {
        return nPMessageAdditionalContentDao;
    }

    public NPBeaconDao getNPBeaconDao() {
        return nPBeaconDao;
    }

    public NPBeaconMessageDao getNPBeaconMessageDao() {
        return nPBeaconMessageDao;
    }

    public NPBeaconActionDao getNPBeaconActionDao() {
        return nPBeaconActionDao;
    }

    public NPTagDao getNPTagDao() {
        return nPTagDao;
    }

    public NPTagValueDao getNPTagValueDao() {
        return nPTagValueDao;
    }
}
