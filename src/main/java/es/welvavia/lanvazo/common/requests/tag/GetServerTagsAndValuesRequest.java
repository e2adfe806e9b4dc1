/*
 * Carries only an alias, because this request names no tag.
 */
package es.welvavia.lanvazo.common.requests.tag;

/**
 * Body of /getServerTagsAndValues/.
 */
public class GetServerTagsAndValuesRequest {

    private String alias;

    public GetServerTagsAndValuesRequest(String alias) {
        this.alias = alias;
    }
}
