/*
 * Names a tag, an alias and the values to remove. The list reference is kept as passed, not
 * copied.
 */
package es.welvavia.lanvazo.common.requests.tag;

import java.util.List;

/**
 * Body of /deleteTagValues/.
 */
public class DeleteTagValuesRequest {

    private String tagName;
    private String alias;
    private List<String> values;

    public DeleteTagValuesRequest(String tagName, String alias, List<String> values) {
        this.tagName = tagName;
        this.alias = alias;
        this.values = values;
    }
}
