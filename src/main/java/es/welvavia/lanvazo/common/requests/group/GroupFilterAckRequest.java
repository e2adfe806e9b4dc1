package es.welvavia.lanvazo.common.requests.group;

/**
 * Body of /groupFilterAck/: whether the device passed a group request's filters.
 */
public class GroupFilterAckRequest {

    private Integer idGroup;
    private String alias;
    private boolean filterPassed;

    public GroupFilterAckRequest(Integer idGroup, String alias, boolean filterPassed) {
        this.idGroup = idGroup;
        this.alias = alias;
        this.filterPassed = filterPassed;
    }
}
