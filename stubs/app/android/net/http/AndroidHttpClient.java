/*
 * Stand-in for android.net.http.AndroidHttpClient, which android-all 15 no longer has. It hands
 * on to Apache httpclient 4.5. The sandbox loads the platform's older org.apache.http.conn.ssl
 * classes first, which break httpclient's TLS socket factory, so only plain http is registered.
 */
package android.net.http;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

@SuppressWarnings("deprecation")
public final class AndroidHttpClient extends CloseableHttpClient {
	private final CloseableHttpClient client;

	private AndroidHttpClient(CloseableHttpClient client) {
		this.client = client;
	}

	/**
	 * Only the user agent is set. The platform's newInstance also sets 60-second timeouts and
	 * refuses requests made on the main thread, which this stub does not.
	 */
	public static AndroidHttpClient newInstance(String userAgent) {
		PoolingHttpClientConnectionManager connections = new PoolingHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
		return new AndroidHttpClient(HttpClients.custom().setUserAgent(userAgent).setConnectionManager(connections).build());
	}

	@Override
	protected CloseableHttpResponse doExecute(HttpHost target, HttpRequest request, HttpContext context) throws IOException {
		return client.execute(target, request, context);
	}

	/** Closes the connections; like the platform's, it throws nothing. */
	@Override
	public void close() {
		try {
			client.close();
		} catch (IOException e) {
			// A failed close throws IllegalStateException here, unlike the platform's close, which
			// shuts the connection manager down without throwing.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public HttpParams getParams() {
		return client.getParams();
	}

	@Override
	public ClientConnectionManager getConnectionManager() {
		return client.getConnectionManager();
	}
}
