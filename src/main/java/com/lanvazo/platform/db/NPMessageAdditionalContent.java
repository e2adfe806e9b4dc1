/*
 * Holds one key/value text pair from NPMESSAGE_ADDITIONAL_CONTENT, together with idMessage, the
 * value NPMessageAdditionalContentDao filters on when it loads the pairs for one message.
 */
package com.lanvazo.platform.db;

/**
 * Entity mapped to table NPMESSAGE_ADDITIONAL_CONTENT.
 */
public class NPMessageAdditionalContent {

    private Long id;
    private String key;
    private String value;
    /**
     * Nullable; a pair with a null idMessage is stored with a NULL ID_MESSAGE.
     */
    private Long idMessage;

    public NPMessageAdditionalContent() {
    }

    public NPMessageAdditionalContent(Long id) {
        this.id = id;
    }

    public NPMessageAdditionalContent(Long id, String key, String value, Long idMessage) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.idMessage = idMessage;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Long getIdMessage() {
        return idMessage;
    }

    public void setIdMessage(Long idMessage) {
        this.idMessage = idMessage;
    }
}
