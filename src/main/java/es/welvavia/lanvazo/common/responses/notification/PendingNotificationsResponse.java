/*
 * Declares an empty response type with no fields or methods.
 */
package es.welvavia.lanvazo.common.responses.notification;

public class PendingNotificationsResponse {
}
