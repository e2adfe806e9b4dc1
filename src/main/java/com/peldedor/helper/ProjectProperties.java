/*
 * Static helper that supplies four endpoint URI strings and the default display's pixel size. Each
 * URI getter calls getProperties, which opens the asset through CustomApp's static context and
 * loads it into one shared Properties object, then looks up a fixed key. getResolution asks the
 * WindowManager directly and does not touch the properties.
 */
package com.peldedor.helper;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.peldedor.CustomApp;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads endpoint URIs from the peldedor.properties asset. Every key read here ends in "_pro".
 */
public class ProjectProperties {

    private static Properties sProperties;

    private static String FANDANGO_IMAGE = "fandango_uri_image_pro";
    private static String FANDANGO_THUMBNAIL = "fandango_uri_thumbnail_pro";
    private static String PELDEDOR_URI_EVENTS = "peldedor_uri_events_pro";
    private static String PELDEDOR_URI_PROMOS = "peldedor_uri_promos_pro";

    /**
     * The asset is opened and loaded on every call. A failure is only printed, and the Properties
     * object is still returned, so a key that never loaded makes the getter return null.
     */
    private static Properties getProperties() {
        try {
            // Created once and reused, so each later load puts keys into the same object again.
            if (sProperties == null) {
                sProperties = new Properties();
            }
            InputStream inputStream = CustomApp.getContext().getAssets().open("peldedor.properties");
            sProperties.load(inputStream);
            inputStream.close();
        } catch (Exception e) {
            System.out.print(e.getMessage());
        }
        return sProperties;
    }


    public static Point getResolution() {

        WindowManager windowManager = (WindowManager) CustomApp.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        // Display.getSize fills the Point with the width and height in pixels.
        display.getSize(size);

        return size;
    }

    public static String getFandangoImageURI() {
        return getProperties().getProperty(FANDANGO_IMAGE);
    }

    public static String getFandangoThumbURI() {
        return getProperties().getProperty(FANDANGO_THUMBNAIL);
    }

    public static String getPeldedorUriEvents() {
        return getProperties().getProperty(PELDEDOR_URI_EVENTS);
    }

    public static String getPeldedorUriPromos() {
        return getProperties().getProperty(PELDEDOR_URI_PROMOS);
    }
}
