package es.welvavia.lanvazo.common.beans.notifications.filters;

import java.util.List;

/**
 * Filters devices by the names (aliases) of their users and is solved on the server side.
 */
public class UserNameListFilter extends Filter {

    private List<String> userNames;

    public UserNameListFilter(List<String> userNames) {
        this.userNames = userNames;
        this.type = FilterType.USER_NAME_LIST;
        this.solverType = FilterSolverType.SERVER;
    }

    public List<String> getUserNames() {
        return userNames;
    }
}
