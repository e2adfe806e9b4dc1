/*
 * Realm row storing one like value per event, keyed by idEvent, so each event has at most one
 * entry.
 */
package com.peldedor.model.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class EventLikeDB extends RealmObject {

    @PrimaryKey
    private int idEvent;
    /**
     * This is a boxed Boolean, so the stored value can be null as well as true or false.
     */
    private Boolean like;

    public EventLikeDB() {

    }

    public EventLikeDB(int idEvent, Boolean like) {
        this.idEvent = idEvent;
        this.like = like;
    }

    public int getIdEvent() {
        return idEvent;
    }

    public void setIdEvent(int idEvent) {
        this.idEvent = idEvent;
    }

    public Boolean getLike() {
        return like;
    }

    public void setLike(Boolean like) {
        this.like = like;
    }
}
