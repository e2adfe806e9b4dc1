/*
 * Pairs a beacon event type with an optional duration, which stays null when the one-argument
 * constructor is used.
 */
package com.lanvazo.platform.beacons.actions;

public class NimbeaconEvent {
	public enum NimbeaconEventType {
		ON_ENTER, ON_EXIT, ON_FAR, ON_NEAR, ON_IMMEDIATE, ON_STAY;

		/**
		 * Parses a string by exact constant name. Anything else falls back to ON_ENTER, including
		 * null (valueOf throws and the exception is caught) or a different case, so "on_exit"
		 * gives ON_ENTER.
		 */
		public static NimbeaconEventType toMyEnum(String myEnumString) {
			NimbeaconEventType result;
			try {
				result = NimbeaconEventType.valueOf(myEnumString);
			} catch (Exception e) {
				//we use on enter as default event
				result = ON_ENTER;
			}

			return result;
		}
	}

	private NimbeaconEventType eventType;
	private Integer duration;

	public NimbeaconEvent(NimbeaconEventType eventType, int duration) {
		this.eventType = eventType;
		// The int argument is boxed into the Integer field.
		this.duration = duration;
	}

	public NimbeaconEvent(NimbeaconEventType eventType) {
		this.eventType = eventType;
		this.duration = null;
	}

	public NimbeaconEventType getEventType() {
		return eventType;
	}

	public void setEventType(NimbeaconEventType eventType) {
		this.eventType = eventType;
	}

	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}
}
