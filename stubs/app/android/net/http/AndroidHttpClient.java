/*
 * Stand-in for android.net.http.AndroidHttpClient, which android-all 15 no longer has. It hands
 * on to Apache httpclient 4.5. The sandbox loads the platform's older org.apache.http.conn.ssl
 * classes first, which break httpclient's TLS socket factory, so only plain http is registered.
 */
package android.net.http;

import org.apache.http.client.HttpClient;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

public final class AndroidHttpClient {
	private AndroidHttpClient() {
	}

	public static HttpClient newInstance(String userAgent) {
		PoolingHttpClientConnectionManager connections = new PoolingHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
		return HttpClients.custom().setUserAgent(userAgent).setConnectionManager(connections).build();
	}
}
