/*
 * Builds a single Retrofit proxy for LanvazoApi when the class is first loaded and hands it out
 * through get(). setupRestClient wires an OkHttp client (with a logging interceptor in debug mode
 * and, for https endpoints, a TLS trust setup drawn from one of two embedded PEM certificates). It
 * then adds an interceptor that puts a Basic Authorization header on every request and a Gson
 * converter with custom Date handling. The proxy is stored in a static field and is never rebuilt.
 */
package com.lanvazo.platform.ws;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvazo.platform.LanvazoClient;
import com.lanvazo.platform.LanvazoLogger;
import com.lanvazo.platform.LanvazoRuntimeException;
import com.lanvazo.platform.beans.LanvazoAppData;
import com.lanvazo.platform.beans.LanvazoServerData;
import com.lanvazo.platform.helpers.ConfigurationHelper;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Holds only static state and is not instantiable; all setup happens in the static initializer at
 * the end of the class.
 */
public class RestClient {

    /**
     * Assigned once, as the last step of setupRestClient; stays null only if setup threw before
     * reaching that assignment.
     */
    private static LanvazoApi sRestClient;
    /**
     * Boxed flag, unboxed in each if. It picks which PEM createCustomTrustManager parses and which
     * trust branch setupRestClient takes.
     */
    private static Boolean LANVAZO_SERVER = true;

    /**
     * PEM text parsed by createCustomTrustManager when LANVAZO_SERVER is true.
     */
    private static final String ADDTRUST_EXTERNAL_CA_ROOT = "-----BEGIN CERTIFICATE-----\n" +
            "MIIENjCCAx6gAwIBAgIBATANBgkqhkiG9w0BAQUFADBvMQswCQYDVQQGEwJTRTEU\n" +
            "MBIGA1UEChMLQWRkVHJ1c3QgQUIxJjAkBgNVBAsTHUFkZFRydXN0IEV4dGVybmFs\n" +
            "IFRUUCBOZXR3b3JrMSIwIAYDVQQDExlBZGRUcnVzdCBFeHRlcm5hbCBDQSBSb290\n" +
            "MB4XDTAwMDUzMDEwNDgzOFoXDTIwMDUzMDEwNDgzOFowbzELMAkGA1UEBhMCU0Ux\n" +
            "FDASBgNVBAoTC0FkZFRydXN0IEFCMSYwJAYDVQQLEx1BZGRUcnVzdCBFeHRlcm5h\n" +
            "bCBUVFAgTmV0d29yazEiMCAGA1UEAxMZQWRkVHJ1c3QgRXh0ZXJuYWwgQ0EgUm9v\n" +
            "dDCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBALf3GjPm8gAELTngTlvt\n" +
            "H7xsD821+iO2zt6bETOXpClMfZOfvUq8k+0DGuOPz+VtUFrWlymUWoCwSXrbLpX9\n" +
            "uMq/NzgtHj6RQa1wVsfwTz/oMp50ysiQVOnGXw94nZpAPA6sYapeFI+eh6FqUNzX\n" +
            "mk6vBbOmcZSccbNQYArHE504B4YCqOmoaSYYkKtMsE8jqzpPhNjfzp/haW+710LX\n" +
            "a0Tkx63ubUFfclpxCDezeWWkWaCUN/cALw3CknLa0Dhy2xSoRcRdKn23tNbE7qzN\n" +
            "E0S3ySvdQwAl+mG5aWpYIxG3pzOPVnVZ9c0p10a3CitlttNCbxWyuHv77+ldU9U0\n" +
            "WicCAwEAAaOB3DCB2TAdBgNVHQ4EFgQUrb2YejS0Jvf6xCZU7wO94CTLVBowCwYD\n" +
            "VR0PBAQDAgEGMA8GA1UdEwEB/wQFMAMBAf8wgZkGA1UdIwSBkTCBjoAUrb2YejS0\n" +
            "Jvf6xCZU7wO94CTLVBqhc6RxMG8xCzAJBgNVBAYTAlNFMRQwEgYDVQQKEwtBZGRU\n" +
            "cnVzdCBBQjEmMCQGA1UECxMdQWRkVHJ1c3QgRXh0ZXJuYWwgVFRQIE5ldHdvcmsx\n" +
            "IjAgBgNVBAMTGUFkZFRydXN0IEV4dGVybmFsIENBIFJvb3SCAQEwDQYJKoZIhvcN\n" +
            "AQEFBQADggEBALCb4IUlwtYj4g+WBpKdQZic2YR5gdkeWxQHIzZlj7DYd7usQWxH\n" +
            "YINRsPkyPef89iYTx4AWpb9a/IfPeHmJIZriTAcKhjW88t5RxNKWt9x+Tu5w/Rw5\n" +
            "6wwCURQtjr0W4MHfRnXnJK3s9EK0hZNwEGe6nQY1ShjTK3rMUUKhemPR5ruhxSvC\n" +
            "Nr4TDea9Y355e6cJDUCrat2PisP29owaQgVR1EX1n6diIWgVIEM8med8vSTYqZEX\n" +
            "c4g/VhsxOBi0cQ+azcgOno4uG+GMmIPLHzHxREzGBHNJdmAPx/i9F4BrLunMTA5a\n" +
            "mnkPIAou1Z5jJh5VkpTYghdae9C8x49OhgQ=\n" +
            "-----END CERTIFICATE-----\n";

    /**
     * PEM text parsed by createCustomTrustManager when LANVAZO_SERVER is false.
     */
    private static final String ADDTRUST_PROXTOPIC = "-----BEGIN CERTIFICATE-----\n" +
            "MIIFMTCCAxkCAQEwDQYJKoZIhvcNAQEFBQAwWTELMAkGA1UEBhMCRVMxDjAMBgNV\n" +
            "BAoTBUdsb2luMRcwFQYDVQQDEw5KYXZpZXIgTWlyYW5kYTEhMB8GCSqGSIb3DQEJ\n" +
            "ARYSam1pcmFuZGFAZ21haWwuY29tMB4XDTE2MDMyMjEyMjE1OVoXDTE4MDMyMjEy\n" +
            "MjE1OVowZDELMAkGA1UEBhMCRVMxEDAOBgNVBAoTB25pbUJlZXMxHzAdBgNVBAMT\n" +
            "FnByb3h0b3BpYy5jbG91ZGFwcC5uZXQxIjAgBgkqhkiG9w0BCQEWE3N1cHBvcnRA\n" +
            "bmltYmVlcy5jb20wggIiMA0GCSqGSIb3DQEBAQUAA4ICDwAwggIKAoICAQDLfDXA\n" +
            "hNfO8OcctNh/iQAIv7F90DIdF+4EHxYBwZA4/e+zww/m0z87ZZf0umB+v0IfS71T\n" +
            "eooHB9pXeX/tUF2uHO+SjOw42A/UquFGiLo9A99IIoPpaZ+Uob7g0C78CLbP/U0u\n" +
            "M3+YyiwLhcnEKpfYCgFhPMf9Qy4O7Ql+bNmZ3NxFBcvnSXgiSgUJOUE6BlaK46s8\n" +
            "N+yXMN48Eu35bQoYWBUXUPt2Xe1XfqkHanEWGsnQl9iNDzCE3iht8LiENDNZEzxz\n" +
            "8IVV8aDU03y9keACZGDsTjC/DjGtZDNi2VoX566JL72VxH6mbpshcOJ237XO1m+3\n" +
            "QF/o4JzRIeUrQkqmGUGDiyJ6lh6AjC4QteWGfySgpPUEe2ZShFnRQ5s9z1KHhWcx\n" +
            "RCYyN8kmyJL1opKZPjfrRtXlAFox8QlMzSBwn90l03hA4PIPnGejP/K575JVTjCt\n" +
            "WBukJ8mnF/0tbzHYWbimN2y49jymAZA8FrRvTJqsgXEPDS7+9yUx1Gnv936+wp/B\n" +
            "z3gwJl5k9LqIRBuiMnlIGHq9NwAoizDec8memn8rvALBcog+PkZ1x+h/LTW/zkef\n" +
            "cY5JeDqq7aB6WwFwR1dROZ1c8fqbRjgYmymiGFXgBqnKcjqCBHUPnmdPw/n2mdYd\n" +
            "1Nm+LMxj5VYEv69X+hR+qVF9s6iWGlrTpCGkWwIDAQABMA0GCSqGSIb3DQEBBQUA\n" +
            "A4ICAQBorsWx78DGqWvCUtnFfT+6WXUk2aoXzre9CuoNj05iEaMFmw+8HICrBeRQ\n" +
            "2+phn2wMsL6kHdA3MifqOYIUTCwdHFyC25KfVOYmESM+Kda7EwnCOV2YfNfvNPyU\n" +
            "KwtS0e2uQEIowDcN9U9fv/eLYLbS8mdx3xE8c0pq2zPca4muKqapM9DQvYCm7zHA\n" +
            "80smzdxbDgAYT47TDzN406+CEIXvBpG5DSBa0wEmmfrRdE/ZtzN5ApHUAFYb5NT3\n" +
            "UecGEJxL9linJgLHnnVe1GnK4LWp4OUKMHG6pD1gVjGNr2A3gkZfA5LJhqrJtDFq\n" +
            "dJjqmT+I/JRxQh4GsnklNw+MvqPu41pVFCdyoDZYZJwVjnGawsWThl+ZSq9d4Q+F\n" +
            "a/N4MMXkwbBW1h/TO3AEO3mEb9TY+MXycZ3OG31swtew8etLvlMDSIcleNVlVw3d\n" +
            "uxzIckNbzT2am6lY9j4s0g+WeCmYYoRzDVCXsa+ldmVWUZvSVJAWDn3aRJSG0Bc4\n" +
            "XcSAeiRLj3Rc6WU/P7ysqKFokKGmD7jxdDvzWwRSFy+rWcRpCLL+7/BnAn8RwvHs\n" +
            "dV2uu+eZMHdrUuDLxe9JslyEE7aYkt0aeET7nS7eT3sIVg9rCcSf4huLS5f7GavG\n" +
            "4SXJQO9RiDsSTWyuhv4XpZ8dxS7VPCXD5LAMbnXUK9V0IMeiwQ==\n" +
            "-----END CERTIFICATE-----\n";

    private RestClient() {
    }

    /**
     * Does no lazy setup: the static initializer has already run by the time any static method is
     * called, so this returns whatever setupRestClient stored.
     */
    public static LanvazoApi get() {
        return sRestClient;
    }

    /**
     * Parses one embedded PEM into an X.509 certificate and stores it in an empty in-memory
     * KeyStore. It returns trust managers that accept only chains anchored at that certificate.
     * setupRestClient places these ahead of the platform defaults in a combined array.
     */
    public static TrustManager[] createCustomTrustManager() throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException {
        Certificate ca;

        // Load the CA from an InputStream
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        InputStream caInput = null;
        // LANVAZO_SERVER chooses which embedded certificate is parsed. It also decides whether
        // newer SDKs get the custom CA at all.
        if(LANVAZO_SERVER){
            caInput = new ByteArrayInputStream(ADDTRUST_EXTERNAL_CA_ROOT.getBytes());
        } else {
            caInput = new ByteArrayInputStream(ADDTRUST_PROXTOPIC.getBytes());
        }
        try {
            // Throws CertificateException if the PEM text is malformed; the finally block still
            // closes the stream.
            ca = cf.generateCertificate(caInput);
            // The cast holds because the factory was requested for X.509; output goes to standard
            // out, not LanvazoLogger.
            System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
        } finally {
            caInput.close();
        }

        // Create a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // Loading with null initializes an empty store; without it setCertificateEntry would throw
        // KeyStoreException.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        // Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        // The factory's trust anchors are exactly the single "ca" entry, not the system store.
        tmf.init(keyStore);

        return tmf.getTrustManagers();
    }

    /**
     * Suppresses the lint warning about SecureRandom; PRNGFixes.apply() is called before any
     * SecureRandom below is created.
     */
    @SuppressLint("TrulyRandom")
    private static void setupRestClient() {
        OkHttpClient client = new OkHttpClient();

        // The logging interceptor is added only in debug mode, so release builds never buffer
        // response bodies here.
        if (LanvazoClient.isDebugMode()) {
            client.interceptors().add(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    // The call completes before anything is logged, so the request URL and the
                    // response appear together after the round trip.
                    Response response = chain.proceed(request);
                    // The body can only be read once, so it is rebuilt after logging it
                    String bodyString = response.body().string();
                    LanvazoLogger.logGeneric(String.format("Sending request %s", request.url()));
                    LanvazoLogger.logGeneric(String.format("Got response HTTP %s %s \n\n with body %s \n\n with headers %s " , response.code(), response.message(), bodyString, response.headers()));
                    // The consumed body object still reports its content type, which the rebuilt
                    // body reuses so the converter sees the same media type.
                    return response.newBuilder()
                            .body(ResponseBody.create(response.body().contentType(), bodyString))
                            .build();                }
            });
        }

        // The same URL drives both the https check below and the Retrofit endpoint.
        LanvazoServerData server = ConfigurationHelper.getServerData();
        // The prefix test is case-sensitive: a URL starting with "HTTPS" skips this block and
        // keeps OkHttp's default socket factory, as plain http does.
        if (server.getUrl().startsWith("https")) {

            PRNGFixes.apply();

            try {
                SSLContext sslContext;
                sslContext = SSLContext.getInstance("SSL");
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates.
                trustManagerFactory.init((KeyStore) null);
                // Three outcomes. A true flag on SDK 10 or lower gives custom plus default
                // managers. A true flag on newer SDKs gives default managers only. A false flag
                // gives custom plus default managers on every SDK.
                if (LANVAZO_SERVER) {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                        // Combine the custom trust managers with the default ones
                        TrustManager[] trustManagerCustom = createCustomTrustManager();
                        // Example: one custom manager plus one default manager gives an array of
                        // length 2, with the custom one at index 0 and the default at index 1.
                        TrustManager[] trustManagerAll = new TrustManager[trustManagerCustom.length + trustManagerFactory.getTrustManagers().length];
                        int i;
                        for (i = 0; i < trustManagerCustom.length; i++) {
                            trustManagerAll[i] = trustManagerCustom[i];
                        }
                        // i carries on from the custom count, and subtracting that count maps it
                        // back to index 0 of the default array.
                        for (i = trustManagerCustom.length; i < (trustManagerCustom.length + trustManagerFactory.getTrustManagers().length); i++) {
                            trustManagerAll[i] = trustManagerFactory.getTrustManagers()[i - trustManagerCustom.length];
                        }
                        // An empty KeyManager array means no client certificate is offered during
                        // the handshake.
                        sslContext.init(new KeyManager[0], trustManagerAll, new SecureRandom());
                    } else {
                        // Use default trust manager
                        sslContext.init(new KeyManager[0], trustManagerFactory.getTrustManagers(), new SecureRandom());
                    }
                } else {
                    // Use custom trust manager together with the default ones
                    TrustManager[] trustManagerCustom = createCustomTrustManager();
                    TrustManager[] trustManagerAll = new TrustManager[trustManagerCustom.length + trustManagerFactory.getTrustManagers().length];
                    int i;
                    for (i = 0; i < trustManagerCustom.length; i++) {
                        trustManagerAll[i] = trustManagerCustom[i];
                    }
                    for (i = trustManagerCustom.length; i < (trustManagerCustom.length + trustManagerFactory.getTrustManagers().length); i++) {
                        trustManagerAll[i] = trustManagerFactory.getTrustManagers()[i - trustManagerCustom.length];
                    }

                    sslContext.init(new KeyManager[0], trustManagerAll, new SecureRandom());
                }
                // Reached only when sslContext.init succeeded in whichever branch ran.
                client.setSslSocketFactory(sslContext.getSocketFactory());
            } catch (KeyStoreException e) {
                // Every checked setup failure is wrapped with the same message and
                // REST_NOT_INITIALIZED type, so only getCause() tells them apart.
                throw new LanvazoRuntimeException("Error creating the REST client", LanvazoRuntimeException.RuntimeErrorType.REST_NOT_INITIALIZED, e);
            } catch (NoSuchAlgorithmException e) {
                throw new LanvazoRuntimeException("Error creating the REST client", LanvazoRuntimeException.RuntimeErrorType.REST_NOT_INITIALIZED, e);
            } catch (KeyManagementException e) {
                throw new LanvazoRuntimeException("Error creating the REST client", LanvazoRuntimeException.RuntimeErrorType.REST_NOT_INITIALIZED, e);
            } catch (CertificateException e) {
                throw new LanvazoRuntimeException("Error creating the REST client", LanvazoRuntimeException.RuntimeErrorType.REST_NOT_INITIALIZED, e);
            } catch (IOException e) {
                throw new LanvazoRuntimeException("Error creating the REST client", LanvazoRuntimeException.RuntimeErrorType.REST_NOT_INITIALIZED, e);
            }

        }

        // Runs for every request and reads the app data each time, so a changed app name or secret
        // takes effect without rebuilding the client.
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                LanvazoAppData appData = ConfigurationHelper.getAppData();
                // Example: app name "app" and secret "s3" give "app:s3", which encodes to
                // "YXBwOnMz" and becomes the header "Basic YXBwOnMz".
                String userPassword = appData.getAppName() + ":" + appData.getAppSecret();
                byte[] buffer = null;
                try {
                    // UTF-8 is always available on Java, so the default-charset fallback exists
                    // only to satisfy the checked exception.
                    buffer = userPassword.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    buffer = userPassword.getBytes();
                }
                // NO_WRAP keeps the encoded value on one line; a trailing newline would make an
                // invalid header value.
                String authStringEnc = Base64.encodeToString(buffer, Base64.NO_WRAP);
                request.addHeader("Authorization", String.format("Basic %s", authStringEnc));
            }
        };

        // For Date fields the registered DateDeserializer handles parsing, while the pattern
        // (numeric zone offset via Z) governs Gson's own date output.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .create();

        // OkClient wraps the configured client, so the debug interceptor and the custom socket
        // factory apply to every Retrofit call; the auth header is added before OkHttp sends the
        // request.
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(server.getUrl())
                .setRequestInterceptor(requestInterceptor)
                .setClient(new OkClient(client))
                .setConverter(new GsonConverter(gson));

        RestAdapter restAdapter = builder.build();
        // Creates a dynamic proxy implementing LanvazoApi, whose method calls go through this
        // adapter's endpoint, interceptor and converter.
        sRestClient = restAdapter.create(LanvazoApi.class);
    }

    static {
        // Runs once when the class is first loaded. A LanvazoRuntimeException thrown during setup
        // surfaces as ExceptionInInitializerError, and later uses of the class then fail with
        // NoClassDefFoundError instead of retrying.
        setupRestClient();
    }
}
