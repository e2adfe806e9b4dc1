/*
 * Row object with just a Long id, which stays null until NPBeaconActionDao writes back the new row
 * id.
 */
package com.lanvazo.platform.db;

/**
 * Entity mapped to table NPBEACON_ACTION.
 */
public class NPBeaconAction {

    private Long id;

    public NPBeaconAction() {
    }

    public NPBeaconAction(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
