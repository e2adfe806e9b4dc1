package com.lanvazo.platform;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava asks the system class loader for android.os.Build$VERSION to learn the API level. Under
 * Robolectric that loader holds the raw android-all jar, whose Build cannot start, so the first
 * Rx scheduler throws; this hands RxJava the sandbox's loader, where Build is the device's.
 * Registered in robolectric.properties.
 */
@Implements(className = "rx.internal.util.PlatformDependent")
public class ShadowPlatformDependent {

    @Implementation
    protected static ClassLoader getSystemClassLoader() {
        return ShadowPlatformDependent.class.getClassLoader();
    }
}
