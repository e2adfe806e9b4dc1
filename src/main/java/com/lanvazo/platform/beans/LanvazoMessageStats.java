package com.lanvazo.platform.beans;

/**
 * Counts of the stored messages: all of them, those that passed their filters, those displayed.
 */
public class LanvazoMessageStats {

    private Long total;
    private Long received;
    private Long displayed;

    public LanvazoMessageStats(Long total, Long received, Long displayed) {
        this.total = total;
        this.received = received;
        this.displayed = displayed;
    }

    public Long getTotal() {
        return total;
    }

    public Long getReceived() {
        return received;
    }

    public Long getDisplayed() {
        return displayed;
    }
}
