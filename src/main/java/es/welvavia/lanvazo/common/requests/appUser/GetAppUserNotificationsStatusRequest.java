/*
 * Carries only the user's alias, set once by the constructor and never read back by any method
 * here.
 */
package es.welvavia.lanvazo.common.requests.appUser;

/**
 * Body of /getUserNotificationsStatus/.
 */
public class GetAppUserNotificationsStatusRequest {

    private String alias;

    public GetAppUserNotificationsStatusRequest(String alias) {
        this.alias = alias;
    }
}
