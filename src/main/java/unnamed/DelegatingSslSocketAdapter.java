package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * Socket adapter whose delegate is created by the factory on first use with a
 * socket the factory accepts.
 */
public final class DelegatingSslSocketAdapter implements TlsSocketAdapter {
   public TlsSocketAdapter delegate;
   public final TlsAdapterFactory factory;

   public DelegatingSslSocketAdapter(TlsAdapterFactory factory) {
      this.factory = factory;
   }

   /**
    * Synchronized so at most one delegate is created. While the factory rejects sockets it stays
    * null and creation is retried. Once set, it is returned for every socket.
    */
   public final synchronized TlsSocketAdapter getDelegate(SSLSocket sslSocket) throws NoSuchMethodException {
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
   public String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException {
      TlsSocketAdapter adapter = getDelegate(sslSocket);
      return adapter != null? adapter.getSelectedProtocol(sslSocket): null;
   }

   @Override
   public boolean isSupported() {
      // Always true; per-socket support is decided through matchesSocket and the lazy delegate.
      return true;
   }

   @Override
   public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) throws IOException, NoSuchMethodException {
      TlsSocketAdapter adapter = getDelegate(sslSocket);
      if (adapter != null) {
         adapter.configureTlsExtensions(sslSocket, hostname, protocols);
      }
   }
}
