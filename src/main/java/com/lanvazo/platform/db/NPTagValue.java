/*
 * Plain holder for one NPTAG_VALUE row: a nullable Long key, an idTag Long and a text value, all
 * nullable, which NPTagValueDao fills from cursors and reads back when binding.
 */
package com.lanvazo.platform.db;

/**
 * Entity mapped to table NPTAG_VALUE.
 */
public class NPTagValue {

    /**
     * Null until the row is inserted; NPTagValueDao then sets it to the new SQLite row id.
     */
    private Long id;
    private Long idTag;
    private String value;

    public NPTagValue() {
    }

    public NPTagValue(Long id) {
        this.id = id;
    }

    public NPTagValue(Long id, Long idTag, String value) {
        this.id = id;
        this.idTag = idTag;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdTag() {
        return idTag;
    }

    public void setIdTag(Long idTag) {
        this.idTag = idTag;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
