package es.welvavia.lanvazo.common.requests.group;

import java.util.List;

/**
 * Body of /createGroup/: a named group of the users that pass the filters.
 */
public class CreateGroupMobileRequest {

    private String name;
    private List<Object> filters;
    private String alias;

    public CreateGroupMobileRequest(String name, List<Object> filters, String alias) {
        this.name = name;
        this.filters = filters;
        this.alias = alias;
    }
}
