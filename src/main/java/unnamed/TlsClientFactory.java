/*
 * Lazily builds one shared OkHttpClient. getClient publishes it through a volatile field with a
 * locked second check. createClient starts from the TLS builder made by buildClientBuilder, or
 * from a plain builder if that throws, then adds interceptors, timeouts and redirect settings.
 * buildClientBuilder copies the platform's accepted issuers into an empty key store, adds
 * certificates through loadBundledCert and derives the socket factory from that store. getBaseUrl
 * is separate and only normalizes a system property.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.example.teamplayer.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Builds and caches the app's shared HTTP client. The client trusts the system CAs
 * plus the bundled Let's Encrypt certificates.
 */

public final class TlsClientFactory {

    /**
     * getClient locks on this instance's monitor, so creating the client must go through INSTANCE.
     */
    public final static TlsClientFactory INSTANCE = new TlsClientFactory();
    /**
     * It is volatile so the unlocked read in getClient sees a fully built client once another
     * thread has stored it.
     */
    public static volatile OkHttpClient client;
    public static final LazyValue userAgent;
    /** The system property getBaseUrl reads. */
    public static final String BASE_URL_PROPERTY = "teamplayer.baseUrl";

    /** The app's shared client (getClient on INSTANCE). */
    public static OkHttpClient forContext(Context context) {
        return INSTANCE.getClient(context);
    }

    public final OkHttpClient getClient(Context context) {
        // A null context throws NullPointerException here, before anything is cached.
        context.getClass();
        OkHttpClient httpClient = client;

        // Once the client exists, it is returned without taking the lock.
        if (httpClient != null) {
            return httpClient;
        }

        synchronized ((Object) this) {
            // The field is read again under the lock because another thread may have built the
            // client after the first check; without this, a second client would replace the first.
            httpClient = client;

            if (httpClient == null) {
                // Passing true means the cached client always includes the ChannelEvent
                // interceptor.
                OkHttpClient.Builder httpClientBuilder = createClient(context, true);
                client = httpClientBuilder.build();

                return client;
            }

            return httpClient;
        }
    }

    public static OkHttpClient.Builder createClient(Context context, boolean addLogging) {
        OkHttpClient.Builder httpClientBuilder;

        try {
            httpClientBuilder = buildClientBuilder(context);
        } catch (Exception e) {
            // Any failure in the custom trust setup, such as a certificate, key store or TLS
            // error, leaves OkHttp's default TLS configuration.
            httpClientBuilder = new OkHttpClient.Builder();
        }

        OkHttpClient.Builder builder = httpClientBuilder;

        List interceptors = builder.interceptors();

        // The list is pruned before the app's interceptors are appended, and those then run in the
        // order RecordingEvent, ProgramEvent and, if requested, ChannelEvent.
        Strings.removeMatching(interceptors, new DispatchFunction(21));

        interceptors.add(new RecordingEvent(context));
        interceptors.add(new ProgramEvent((String) userAgent.getValue()));
        
        if (addLogging) {
            interceptors.add(new ChannelEvent());
        }

        TimeUnit unit = TimeUnit.SECONDS;

        // callTimeout caps the whole call, including redirects and retries, at 60 s, while the
        // per-phase limits are 15/30/15 s.
        builder.connectTimeout(15L, unit);
        builder.readTimeout(30L, unit);
        builder.writeTimeout(15L, unit);
        builder.callTimeout(60L, unit);
        builder.followRedirects(true);
        builder.followSslRedirects(true);

        return builder;
    }

    /**
     * The server's base URL without a trailing slash (callers append "/v3/..."), read from the
     * system property {@value #BASE_URL_PROPERTY}: a run sets it to the backend it talks to (the
     * stand-in on 127.0.0.1). Empty when unset; the code names no server address of its own.
     */
    public static String getBaseUrl() {
        // An unset property yields "" and surrounding whitespace is trimmed. Only one trailing
        // slash is dropped: " api/ " becomes "api", but "api//" becomes "api/".
        String url = System.getProperty(BASE_URL_PROPERTY, "").trim();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String getDefaultValue() {
        return (String) StringDefaults.lazyValue.getValue();
    }

    public static OkHttpClient.Builder buildClientBuilder(Context context) throws IOException, KeyManagementException,
            KeyStoreException, NoSuchAlgorithmException, CertificateException {
        CertificateFactory instance = CertificateFactory.getInstance("X.509");
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

        // Loading with a null stream creates an empty store; setCertificateEntry throws
        // KeyStoreException on a store that was never loaded.
        keyStore.load(null, null);

        String defaultAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        
        TrustManagerFactory defaultTmf = TrustManagerFactory.getInstance(defaultAlgorithm);
        // A null key store makes the factory use the platform's default CA store.
        defaultTmf.init((KeyStore) null);

        TrustManager[] trustManagers = defaultTmf.getTrustManagers();

        trustManagers.getClass();
        for (int i = 0; i < trustManagers.length; i++) {
            TrustManager trustManager;

            try {
                trustManager = trustManagers[i];
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new NoSuchElementException(e.getMessage());
            }

            if (trustManager instanceof X509TrustManager) {
                X509Certificate[] acceptedIssuers = ((X509TrustManager) trustManager).getAcceptedIssuers();
                acceptedIssuers.getClass();

                for (int j = 0; j < acceptedIssuers.length; j++) {
                    X509Certificate x509Certificate;

                    try {
                        x509Certificate = acceptedIssuers[j];
                    } catch (ArrayIndexOutOfBoundsException e) {
                        throw new NoSuchElementException(e.getMessage());
                    }

                    Principal subjectDN = x509Certificate.getSubjectDN();
                    String subjectName = subjectDN.getName();
                    int hash = subjectName.hashCode();
                    // Each alias is the decimal hashCode of the subject name, which may be
                    // negative. Issuers whose subject names hash alike share an alias, and the
                    // later one replaces the earlier.
                    String alias = String.valueOf(hash);

                    keyStore.setCertificateEntry(alias, x509Certificate);
                }
            }
        }

        // Bundled certificates are added under fixed aliases after the system ones. One that
        // cannot be read is skipped rather than aborting the build.
        loadBundledCert(context, instance, keyStore, R.raw.isrg_root_x1, "isrg_root_x1");
        loadBundledCert(context, instance, keyStore, R.raw.letsencrypt_e7, "letsencrypt_e7");
        loadBundledCert(context, instance, keyStore, R.raw.letsencrypt_e8, "letsencrypt_e8");

        String algorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory customTmf = TrustManagerFactory.getInstance(algorithm);
        // This second factory trusts exactly the entries in keyStore: the copied system issuers
        // plus the bundled certificates.
        customTmf.init(keyStore);

        TrustManager[] managers = customTmf.getTrustManagers();
        managers.getClass();

        // The first X509TrustManager found is the one paired with the socket factory, but the
        // SSLContext is initialized with all of the factory's managers.
        for (TrustManager manager : managers) {
            if (manager instanceof X509TrustManager) {
                X509TrustManager trustManager = (X509TrustManager) manager;
                
                SSLContext sslContext = SSLContext.getInstance("TLS");
                TrustManager[] trustManagersCopy = customTmf.getTrustManagers();

                // Null key managers means no client certificate is offered, and a null
                // SecureRandom selects the default source.
                sslContext.init((KeyManager[]) null, trustManagersCopy, null);

                OkHttpClient.Builder createBuilder = new OkHttpClient.Builder();
                SSLSocketFactory socketFactory = sslContext.getSocketFactory();

                socketFactory.getClass();

                // A TLS setup that differs from the builder's current one invalidates the cached
                // route database. OkHttp's sslSocketFactory(factory, trustManager) does that, then
                // sets the factory, the chain cleaner built for the trust manager, and the trust
                // manager (the builder's fields for them are internal).
                createBuilder.sslSocketFactory(socketFactory, trustManager);

                return createBuilder;
            }
        }

        // This is reached only if the custom factory yields no X509TrustManager, and createClient
        // catches it and falls back to a default builder.
        throw new NoSuchElementException("Array contains no element matching the predicate.");
    }

    /**
     * Adds one certificate from a raw resource to ks under alias. Failures to open, parse or close
     * are caught, and the method returns leaving ks without that entry.
     */
    public static void loadBundledCert(Context context, CertificateFactory cf, KeyStore ks, int rawResId, String alias) {
        InputStream input;
        
        try {
            Resources resources = context.getResources();
            input = resources.openRawResource(rawResId);
        } catch (Exception e) {
            "loadBundledCert: failed alias=".concat(alias);
            return;
        }

        try {
            // generateCertificate reads a single certificate from the stream.
            java.security.cert.Certificate certificate = cf.generateCertificate(input);

            ks.setCertificateEntry(alias, certificate);
        } catch (Throwable error) {
            try {
                throw error;
            } catch (Throwable inner) {
                try {
                    // The stream is closed with the parse error passed along, and an Exception
                    // from that path is absorbed, so the method returns without the entry.
                    kotlin.io.CloseableKt.closeFinally(input, error);
                    throw inner;
                } catch (Exception e) {
                    "loadBundledCert: failed alias=".concat(alias);
                }
            }

            return;
        }

        try {
            // On success the stream is closed with no pending error, and a close failure is
            // ignored because the entry is already stored.
            kotlin.io.CloseableKt.closeFinally(input, null);
        } catch (Exception e) {
            "loadBundledCert: failed alias=".concat(alias);
        }
    }

    static {
        ValueSupplier source = new ValueSupplier(5);
        // Class initialization assigns userAgent once, before any createClient call can read it.
        userAgent = new LazyValue(source);
    }
}
