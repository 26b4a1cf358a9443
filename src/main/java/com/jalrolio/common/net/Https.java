/*
 * Builds the TLS socket factory and its matching X509 trust manager for HTTPS connections. A
 * certificate read from a stream becomes a one-entry trust store, and SelfTrustManager checks a
 * server chain against the platform store first, falling back to that local store. An optional BKS
 * keystore and password supply client key managers. If the certificate cannot be loaded, only the
 * platform trust manager is used. The hostname verifier hands every check to the platform default.
 */
package com.jalrolio.common.net;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class Https {
    /**
     * Keeps the socket factory together with the trust manager it was built from, so both can be
     * passed on as a pair; the fields are package-private.
     */
    public static class SSLParams{
        SSLSocketFactory sSLSocketFactory;
        X509TrustManager trustManager;
    }

    /**
     * Returns null when an unexpected exception occurs, after printing it, so callers must check
     * the result; algorithm and keystore failures are rethrown as AssertionError instead.
     */
    public static SSLParams getSslSocketFactory(InputStream trustCertificateInputStream, InputStream bksFile, String passwd){
        final SSLParams result = new SSLParams();
        try{
            // Null when the certificate stream cannot be parsed, since prepareTrustManager catches
            // every exception.
            TrustManager[] trustManagers = prepareTrustManager(trustCertificateInputStream);
            KeyManager[] keyManagers = prepareKeyManager(bksFile, passwd);
            SSLContext sslContext = SSLContext.getInstance("TLS");

            // Without a usable local certificate, fall back to the platform's trust store
            X509TrustManager trustManager = trustManagers != null ? new SelfTrustManager(chooseTrustManager(trustManagers)) : systemTrustManager();

            // Null key managers let the provider choose its default ones, and the null
            // SecureRandom selects the default randomness source.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            result.sSLSocketFactory = sslContext.getSocketFactory();
            result.trustManager = trustManager;
            return result;
        }catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e){
            // These come from SSLContext, TrustManagerFactory or keystore setup, which includes
            // the SelfTrustManager constructor, and are treated as unrecoverable.
            throw new AssertionError(e);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private static TrustManager[] prepareTrustManager(InputStream certificate){
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            // generateCertificate reads one certificate, so the store holds exactly one entry
            // under the alias "0".
            keyStore.setCertificateEntry(Integer.toString(0), factory.generateCertificate(certificate));
            try {
                // The stream is closed here once the certificate is read, so the caller must not
                // reuse it.
                certificate.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A factory built from this keystore trusts only the one certificate stored above.
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when either argument is null or loading fails; the same password opens the
     * store and recovers its keys.
     */
    private static KeyManager[] prepareKeyManager(InputStream bksFile, String password){
        try {
            if(bksFile == null || password == null){
                return null;
            }
            // The stream must hold a BKS keystore.
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory keyManagerFactory =
                    KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeyStore, password.toCharArray());
            return keyManagerFactory.getKeyManagers();
        }catch (KeyStoreException | NoSuchAlgorithmException | IOException | CertificateException | UnrecoverableKeyException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first X509 manager in array order, or null when there is none.
     */
    private static X509TrustManager chooseTrustManager(TrustManager[] trustManagers){
        for (TrustManager trustManager : trustManagers){
            if (trustManager instanceof X509TrustManager){
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    private static X509TrustManager systemTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialising with a null KeyStore loads the platform's default trust anchors.
        factory.init((KeyStore)null);
        return chooseTrustManager(factory.getTrustManagers());
    }

    /**
     * A server chain passes when the platform store accepts it; otherwise the local store decides,
     * and its CertificateException reaches the caller.
     */
    private static class SelfTrustManager implements X509TrustManager{
        private X509TrustManager defaultTrustManager;
        private X509TrustManager localTrustManager;
        SelfTrustManager(X509TrustManager localTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore)null);
            defaultTrustManager = chooseTrustManager(factory.getTrustManagers());
            this.localTrustManager = localTrustManager;
        }
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                defaultTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException ce) {
                // Runs only after the platform check fails, for example when a server's
                // certificate is signed only by the bundled certificate.
                localTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * Every check is passed to HttpsURLConnection's default hostname verifier, so hostnames are
     * matched as the platform would match them.
     */
    public static class UnSafeHostnameVerifier implements HostnameVerifier{
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
