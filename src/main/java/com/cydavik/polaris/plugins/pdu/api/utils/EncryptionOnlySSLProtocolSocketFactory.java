/*
 * Builds TLS sockets for commons-httpclient from a context whose trust manager runs no checks, so
 * every server certificate chain is accepted. The context and its socket factory are created on
 * the first socket request and reused for every later one. The static helper returns one
 * HostConfiguration that maps https to a Protocol supplied by the caller, so only requests sent
 * through that configuration use these sockets.
 */
package com.cydavik.polaris.plugins.pdu.api.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * HTTPS socket factory that encrypts the connection but does not authenticate the device: PDUs
 * present self-signed certificates, so every server certificate is accepted.
 */
public class EncryptionOnlySSLProtocolSocketFactory implements SecureProtocolSocketFactory {
	/**
	 * Null until the first getSocketFactory call; read and written only under the instance lock.
	 */
	private SSLSocketFactory m_socketFactory = null;

	/**
	 * A host configuration for one client that sends its https requests, absolute URLs included,
	 * through the given encryption-only protocol. The process-wide "https" protocol is left as it
	 * is, so other HTTPS clients keep checking certificates.
	 */
	public static HostConfiguration createHostConfiguration(final Protocol encryptionOnlyHttps) {
		return new HostConfiguration() {
			public synchronized void setHost(String host, int port, String protocol) {
				// Schemes other than https resolve through the process-wide protocol registry.
				setHost(host, port, "https".equals(protocol) ? encryptionOnlyHttps : Protocol.getProtocol(protocol));
			}
		};
	}

	private synchronized SSLSocketFactory getSocketFactory() throws IOException {
		if (m_socketFactory == null) {
			TrustManager acceptAll = new X509TrustManager() {
				public void checkClientTrusted(X509Certificate[] chain, String authType) {
				}

				public void checkServerTrusted(X509Certificate[] chain, String authType) {
				}

				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}
			};
			try {
				SSLContext context = SSLContext.getInstance("TLS");
				// Null key managers send no client certificate; a null SecureRandom leaves the
				// provider's default source in use.
				context.init(null, new TrustManager[] { acceptAll }, null);
				m_socketFactory = context.getSocketFactory();
			} catch (GeneralSecurityException e) {
				throw new IOException("Could not create the SSL context", e);
			}
		}
		return m_socketFactory;
	}

	public Socket createSocket(String host, int port) throws IOException {
		return getSocketFactory().createSocket(host, port);
	}

	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
		return getSocketFactory().createSocket(host, port, localAddress, localPort);
	}

	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort,
			HttpConnectionParams params) throws IOException {
		// Zero means no connect timeout, so the plain path is taken. With 5000, an unconnected
		// socket is bound and then connected with a 5 second limit.
		int timeout = (params == null) ? 0 : params.getConnectionTimeout();
		if (timeout == 0) {
			return createSocket(host, port, localAddress, localPort);
		}
		Socket socket = getSocketFactory().createSocket();
		// Binding first applies the requested local address and port before the connect.
		socket.bind(new InetSocketAddress(localAddress, localPort));
		socket.connect(new InetSocketAddress(host, port), timeout);
		return socket;
	}

	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// Layers TLS over a socket that is already connected; with autoClose, the underlying
		// socket is closed when the TLS socket is.
		return getSocketFactory().createSocket(socket, host, port, autoClose);
	}
}
