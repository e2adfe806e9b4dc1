/*
 * Exposes a fixed float constant, 0.001, through a static getter.
 */
package es.welvavia.lanvazo.common.utils;

public class MessagingUtils {
		
	private static final float MESSAGE_COST=0.001F;
	
	public static float getMessageCost() {
		return MESSAGE_COST;
	}	
}
