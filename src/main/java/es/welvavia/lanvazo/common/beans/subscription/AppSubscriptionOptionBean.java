package es.welvavia.lanvazo.common.beans.subscription;

/**
 * An option an application has subscribed to.
 */
public class AppSubscriptionOptionBean {
}
