/*
 * Lazily built OkHttp socket adapter: the first socket the factory matches, seen by
 * getSelectedProtocol or configureTlsExtensions, makes the factory create the delegate, which then
 * serves every later socket, matching or not. Until then both calls do nothing, returning a null
 * protocol and leaving TLS extensions unset.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;

/**
 * Socket adapter whose delegate is created by the factory on first use with a
 * socket the factory accepts.
 */
public final class DelegatingSslSocketAdapter implements SocketAdapter {
   public SocketAdapter delegate;
   public final DeferredSocketAdapter.Factory factory;

   public DelegatingSslSocketAdapter(DeferredSocketAdapter.Factory factory) {
      this.factory = factory;
   }

   /**
    * Synchronized so concurrent handshakes create one delegate; once it is set, the factory is not
    * asked again.
    */
   public final synchronized SocketAdapter getDelegate(SSLSocket sslSocket) {
      if (delegate == null && factory.matchesSocket(sslSocket)) {
         delegate = factory.create(sslSocket);
      }

      return delegate;
   }

   @Override
   public boolean matchesSocket(SSLSocket sslSocket) {
      return factory.matchesSocket(sslSocket);
   }

   @Override
   public String getSelectedProtocol(SSLSocket sslSocket) {
      SocketAdapter adapter = getDelegate(sslSocket);
      return adapter != null? adapter.getSelectedProtocol(sslSocket): null;
   }

   @Override
   public boolean isSupported() {
      // Reports support even before any delegate exists.
      return true;
   }

   @Override
   public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) {
      SocketAdapter adapter = getDelegate(sslSocket);
      if (adapter != null) {
         adapter.configureTlsExtensions(sslSocket, hostname, protocols);
      }
   }

   // SocketAdapter's two default methods (Kotlin interface defaults, which a Java class states).
   @Override
   public X509TrustManager trustManager(SSLSocketFactory sslSocketFactory) {
      return SocketAdapter.DefaultImpls.trustManager(this, sslSocketFactory);
   }

   @Override
   public boolean matchesSocketFactory(SSLSocketFactory sslSocketFactory) {
      return SocketAdapter.DefaultImpls.matchesSocketFactory(this, sslSocketFactory);
   }
}
