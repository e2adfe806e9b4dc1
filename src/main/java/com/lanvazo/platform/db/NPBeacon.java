/*
 * Row object holding only a Long id, which is null until NPBeaconDao copies in the row id after an
 * insert.
 */
package com.lanvazo.platform.db;

/**
 * Entity mapped to table NPBEACON.
 */
public class NPBeacon {

    private Long id;

    public NPBeacon() {
    }

    public NPBeacon(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
