/*
 * On API 16 to 18 only, apply first seeds OpenSSL's random generator, reached by reflection, with
 * process and device data and 1024 bytes of /dev/urandom. It then puts UrandomProvider first for
 * SecureRandom.SHA1PRNG. That provider hands out UrandomSecureRandom engines, which read every
 * random byte from one shared /dev/urandom stream. A seeding failure throws SecurityException
 * before the provider is installed.
 */
package com.lanvazo.platform.ws;

import android.os.Build;
import android.os.Process;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.Provider;
import java.security.SecureRandomSpi;
import java.security.Security;

/**
 * Works around the weak default SecureRandom of Android 4.1 to 4.3 (API 16-18): seeds OpenSSL's
 * generator and installs a /dev/urandom backed SHA1PRNG as the preferred provider. Does nothing on
 * other releases.
 */
public final class PRNGFixes {

    private PRNGFixes() {
    }

    public static void apply() {
        // JELLY_BEAN to JELLY_BEAN_MR2 are API 16 to 18; any other level returns at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN
                || Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        try {
            // A missing class or method, or any failure of the reflective calls, ends in the
            // SecurityException below.
            Class<?> nativeCrypto = Class.forName("org.apache.harmony.xnet.provider.jsse.NativeCrypto");
            nativeCrypto.getMethod("RAND_seed", byte[].class).invoke(null, (Object) seed());
            int read = (Integer) nativeCrypto.getMethod("RAND_load_file", String.class, long.class)
                    .invoke(null, "/dev/urandom", 1024L);
            // RAND_load_file returns how many bytes it mixed in; anything other than the 1024
            // requested counts as failure.
            if (read != 1024) {
                throw new IOException("Unexpected number of bytes read from /dev/urandom: " + read);
            }
        } catch (Exception e) {
            throw new SecurityException("Failed to seed the OpenSSL PRNG", e);
        }
        Provider[] providers = Security.getProviders("SecureRandom.SHA1PRNG");
        // Inserting only when the first SHA1PRNG provider is not already a UrandomProvider keeps
        // repeated apply calls from adding it twice; position 1 gives it top priority.
        if (providers == null || providers.length == 0 || !(providers[0] instanceof UrandomProvider)) {
            Security.insertProviderAt(new UrandomProvider(), 1);
        }
    }

    /**
     * Packs millis and nanos time, pid, uid and the build fingerprint plus serial through
     * DataOutputStream; these differ between boots, processes and devices.
     */
    private static byte[] seed() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeLong(System.currentTimeMillis());
        out.writeLong(System.nanoTime());
        out.writeInt(Process.myPid());
        out.writeInt(Process.myUid());
        out.writeUTF(Build.FINGERPRINT + Build.SERIAL);
        out.close();
        return bytes.toByteArray();
    }

    private static final class UrandomProvider extends Provider {
        UrandomProvider() {
            super("LinuxPRNG", 1.0, "SHA1PRNG reading /dev/urandom");
            // Maps the algorithm name to the engine class name, which the framework instantiates
            // by reflection; that is why the engine class is public with an implicit no-argument
            // constructor.
            put("SecureRandom.SHA1PRNG", UrandomSecureRandom.class.getName());
            put("SecureRandom.SHA1PRNG ImplementationType", "Software");
        }
    }

    /** SecureRandom engine that reads /dev/urandom; a given seed is mixed into the kernel pool. */
    public static final class UrandomSecureRandom extends SecureRandomSpi {
        private static final File URANDOM = new File("/dev/urandom");
        private static final Object LOCK = new Object();
        /**
         * One stream shared by every engine instance, opened on first use and kept open; only
         * touched while holding LOCK.
         */
        private static DataInputStream sIn;

        @Override
        protected void engineSetSeed(byte[] seed) {
            try {
                OutputStream out = new FileOutputStream(URANDOM);
                out.write(seed);
                out.close();
            } catch (IOException ignored) {
                // The kernel pool is seeded anyway; an extra seed is only a bonus.
            }
        }

        @Override
        protected void engineNextBytes(byte[] bytes) {
            try {
                synchronized (LOCK) {
                    if (sIn == null) {
                        sIn = new DataInputStream(new FileInputStream(URANDOM));
                    }
                    // readFully blocks until the whole array is filled and throws EOFException, an
                    // IOException, if the stream ends first.
                    sIn.readFully(bytes);
                }
            } catch (IOException e) {
                throw new SecurityException("Failed to read from /dev/urandom", e);
            }
        }

        @Override
        protected byte[] engineGenerateSeed(int size) {
            // Seeds come from the same /dev/urandom stream as ordinary output.
            byte[] seed = new byte[size];
            engineNextBytes(seed);
            return seed;
        }
    }
}
