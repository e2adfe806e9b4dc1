/*
 * Holds two string constants used as keys for registration state, with no logic.
 */
package com.lanvazo.platform.helpers;

public class QuickstartPreferences {

    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";

}
