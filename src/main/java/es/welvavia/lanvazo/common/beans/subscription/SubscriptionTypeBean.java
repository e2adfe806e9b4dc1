package es.welvavia.lanvazo.common.beans.subscription;

/**
 * A subscription type of the platform.
 */
public class SubscriptionTypeBean {
}
