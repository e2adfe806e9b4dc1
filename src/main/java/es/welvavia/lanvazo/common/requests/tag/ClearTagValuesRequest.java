/*
 * Names the tag whose values are cleared, and an alias. The constructor only stores both.
 */
package es.welvavia.lanvazo.common.requests.tag;

/**
 * Body of /clearTagValues/.
 */
public class ClearTagValuesRequest {

    private String tagName;
    private String alias;

    public ClearTagValuesRequest(String tagName, String alias) {
        this.tagName = tagName;
        this.alias = alias;
    }
}
