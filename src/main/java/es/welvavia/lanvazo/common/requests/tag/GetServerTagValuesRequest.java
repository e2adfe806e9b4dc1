/*
 * Names the tag whose server values are asked for, and an alias. The constructor stores both
 * unchecked.
 */
package es.welvavia.lanvazo.common.requests.tag;

/**
 * Body of /getServerTagValues/.
 */
public class GetServerTagValuesRequest {

    private String tagName;
    private String alias;

    public GetServerTagValuesRequest(String tagName, String alias) {
        this.tagName = tagName;
        this.alias = alias;
    }
}
