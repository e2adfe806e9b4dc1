package es.welvavia.lanvazo.common.beans.tag;

import java.util.List;

/**
 * A tag of the application with the values a user holds for it.
 */
public class CompleteTagBean extends TagBean {

    private List<String> values;

    public List<String> getValues() {
        return values;
    }
}
