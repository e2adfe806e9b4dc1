/*
 * Returns an id string that stays the same for one install: the first call writes a random UUID as
 * UTF-8 to a file in the app's files directory, and every call then reads that file back and
 * returns it.
 */
package com.lanvazo.platform.helpers;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * A random id made on first use and kept in the app's files, so it is stable for one install.
 */
public final class InstallationHelper {

    private static final String INSTALLATION = "INSTALLATION";

    private InstallationHelper() {
    }

    /**
     * synchronized on the class, so two threads can't both find the file missing and write
     * different UUIDs.
     */
    public static synchronized String id(Context context) {
        File installation = new File(context.getFilesDir(), INSTALLATION);
        try {
            if (!installation.exists()) {
                FileOutputStream out = new FileOutputStream(installation);
                out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
                out.close();
            }
            FileInputStream in = new FileInputStream(installation);
            byte[] bytes = new byte[(int) installation.length()];
            int read = in.read(bytes);
            in.close();
            // read is -1 for an empty file; Math.max turns that into an empty string. Any IO
            // failure comes out as an unchecked RuntimeException.
            return new String(bytes, 0, Math.max(read, 0), "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
