/*
 * Names a tag, an alias and the values to add. The constructor stores them as given, with no
 * checks.
 */
package es.welvavia.lanvazo.common.requests.tag;

import java.util.List;

/**
 * Body of /addTagValues/.
 */
public class AddTagValuesRequest {

    private String tagName;
    private String alias;
    private List<String> values;

    public AddTagValuesRequest(String tagName, String alias, List<String> values) {
        this.tagName = tagName;
        this.alias = alias;
        this.values = values;
    }
}
