/*
 * Holds one stored message row and lets it act on the database itself once a DaoSession is
 * attached. The DAO layer calls __setDaoSession, which also picks the message DAO; delete, update,
 * refresh and both relation getters throw DaoException until then. The beacon link is stored as
 * idBeacon, and the related NPBeacon is loaded lazily and cached against the key it was loaded
 * for. The additional-content list is loaded once by this message's id and kept until it is reset.
 */
package com.lanvazo.platform.db;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table NPMESSAGE.
 */
public class NPMessage{

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient NPMessageDao myDao;

    /**
     * Row key; getAdditionalContent uses it to find the additional-content rows that point at this
     * message.
     */
    private Long id;
    /**
     * Upgraded databases fill this from the row's _id for rows that had no value, so older
     * messages get a value equal to their key.
     */
    private Long idNotification;
    private Long idUserNotification;
    private String content;
    private java.util.Date timestamp;
    private Boolean filterPassed;
    private Boolean displayed;
    /**
     * Foreign key read by getBeacon; setBeacon overwrites it with the given beacon's id.
     */
    private Long idBeacon;

    private NPBeacon beacon;
    /**
     * Key that the cached beacon was loaded for; null means nothing has been resolved yet, and any
     * mismatch with idBeacon forces a reload.
     */
    private Long beacon__resolvedKey;

    /**
     * Null until first loaded; resetAdditionalContent sets it back to null.
     */
    private List<NPMessageAdditionalContent> additionalContent;

    public NPMessage() {
    }

    public NPMessage(Long id) {
        this.id = id;
    }

    public NPMessage(Long id, Long idNotification, Long idUserNotification, String content, java.util.Date timestamp, Boolean filterPassed, Boolean displayed, Long idBeacon) {
        this.id = id;
        this.idNotification = idNotification;
        this.idUserNotification = idUserNotification;
        this.content = content;
        this.timestamp = timestamp;
        this.filterPassed = filterPassed;
        this.displayed = displayed;
        this.idBeacon = idBeacon;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao follows the session, so passing null detaches the entity and makes delete, update
        // and refresh throw.
        myDao = daoSession != null ? daoSession.getNPMessageDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdNotification() {
        return idNotification;
    }

    public void setIdNotification(Long idNotification) {
        this.idNotification = idNotification;
    }

    public Long getIdUserNotification() {
        return idUserNotification;
    }

    public void setIdUserNotification(Long idUserNotification) {
        this.idUserNotification = idUserNotification;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public java.util.Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(java.util.Date timestamp) {
        this.timestamp = timestamp;
    }

    public Boolean getFilterPassed() {
        return filterPassed;
    }

    public void setFilterPassed(Boolean filterPassed) {
        this.filterPassed = filterPassed;
    }

    public Boolean getDisplayed() {
        return displayed;
    }

    public void setDisplayed(Boolean displayed) {
        this.displayed = displayed;
    }

    public Long getIdBeacon() {
        return idBeacon;
    }

    public void setIdBeacon(Long idBeacon) {
        this.idBeacon = idBeacon;
    }

    /** To-one relationship, resolved on first access. */
    public NPBeacon getBeacon() {
        Long __key = this.idBeacon;
        // Reloads when nothing has been resolved yet or idBeacon has changed since: with beacon 5
        // cached, setIdBeacon(9) makes the next call load beacon 9.
        if (beacon__resolvedKey == null || !beacon__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NPBeaconDao targetDao = daoSession.getNPBeaconDao();
            // The load runs outside the lock; only the pair of fields below is updated together
            // under it.
            NPBeacon beaconNew = targetDao.load(__key);
            synchronized (this) {
                beacon = beaconNew;
            	beacon__resolvedKey = __key;
            }
        }
        return beacon;
    }

    public void setBeacon(NPBeacon beacon) {
        synchronized (this) {
            this.beacon = beacon;
            // A null beacon clears the foreign key, and marking the key as resolved stops
            // getBeacon from loading again.
            idBeacon = beacon == null ? null : beacon.getId();
            beacon__resolvedKey = idBeacon;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<NPMessageAdditionalContent> getAdditionalContent() {
        if (additionalContent == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NPMessageAdditionalContentDao targetDao = daoSession.getNPMessageAdditionalContentDao();
            // Fetches the rows whose message reference equals this message's id.
            List<NPMessageAdditionalContent> additionalContentNew = targetDao._queryNPMessage_AdditionalContent(id);
            synchronized (this) {
                // Checked again under the lock, so a list already stored by a concurrent call is
                // kept rather than replaced.
                if(additionalContent == null) {
                    additionalContent = additionalContentNew;
                }
            }
        }
        return additionalContent;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAdditionalContent() {
        additionalContent = null;
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is only set by __setDaoSession, so an entity built with a constructor must be
        // attached first.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
