/*
 * Row object whose only field, a Long id, is null before insert and is set by NPBeaconMessageDao
 * from the generated row id.
 */
package com.lanvazo.platform.db;

/**
 * Entity mapped to table NPBEACON_MESSAGE.
 */
public class NPBeaconMessage {

    private Long id;

    public NPBeaconMessage() {
    }

    public NPBeaconMessage(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
