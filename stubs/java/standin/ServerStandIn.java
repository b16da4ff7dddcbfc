/*
 * Stand-in of the servers the code names (sign-in and billing services, the message server,
 * file downloads). It is not any of those servers: one com.sun.net.httpserver on a free port of
 * this machine serves them all as an HTTP proxy (http.proxyHost/http.proxyPort point at it, so
 * the code keeps its URLs), answering from what each request carries: the FlyFish server
 * (FlyFishServer), the message server (MessageServer). A request naming no
 * known host, or sent to it directly, is a plain file download from the folder it is given.
 * HTTPS goes the same way: https.proxyHost/https.proxyPort point at a CONNECT tunnel into an
 * HttpsServer with the certificate that the build makes for the hosts (system property
 * standin.keystore), and the client's default SSL socket factory trusts that certificate. The
 * FlyFish server and the ZendaNix SDK and payment servers answer only over HTTPS.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class ServerStandIn implements HttpHandler {

	/** What answers one host. */
	public interface Site {
		/** The answer's body, or null for 404. */
		byte[] answer(String path, Map<String, String> params, byte[] body) throws IOException;
	}

	private static HttpServer server;
	private static HttpsServer secure;
	private static ServerSocket tunnel;
	private static final Map<String, Site> sites = new HashMap<String, Site>();
	private static final List<String> secureHosts = Arrays.asList(FlyFishServer.HOST, ZendaNixServer.HOST,
			ZendaNixServer.PAY_HOST);
	private static File files = new File(".");
	private static int breakAfter = -1;

	static {
		sites.put("www.message-server.example", new MessageServer());
		sites.put(FlyFishServer.HOST, new FlyFishServer());
		sites.put(ZendaNixServer.HOST, new ZendaNixServer());
		sites.put(ZendaNixServer.SERVICE_HOST, new ZendaNixServer());
		sites.put("mobilepay.unionpaysecure.com", new UnionPayGateway());
		sites.put(ZendaNixServer.PAY_HOST, new ZendaNixServer());
	}

	/** Starts the stand-in on a free port and points the HTTP proxy at it; returns the port. */
	public static synchronized int start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", new ServerStandIn());
			server.start();
			startSecure();
		}
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
		System.out.println("[servers] stand-in on 127.0.0.1:" + port);
		return port;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
			secure.stop(0);
			try {
				tunnel.close();
			} catch (IOException e) {
			}
		}
	}

	/** The HttpsServer with the build's certificate, and the CONNECT tunnel in front of it. */
	private static void startSecure() throws IOException {
		SSLContext ssl;
		try {
			char[] password = "standin".toCharArray();
			KeyStore store = KeyStore.getInstance("PKCS12");
			InputStream in = new FileInputStream(System.getProperty("standin.keystore"));
			store.load(in, password);
			in.close();
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, password);
			TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trust.init(store);
			ssl = SSLContext.getInstance("TLS");
			ssl.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		secure.setHttpsConfigurator(new HttpsConfigurator(ssl));
		secure.createContext("/", new ServerStandIn());
		secure.start();
		HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
		tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		final ServerSocket listening = tunnel;
		final int target = secure.getAddress().getPort();
		new Thread("standin-tunnel") {
			public void run() {
				try {
					while (true) {
						connect(listening.accept(), target);
					}
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}.start();
	}

	/** Answers a CONNECT (whatever host it names) and joins the client to the HttpsServer. */
	private static void connect(final Socket client, int target) throws IOException {
		InputStream in = client.getInputStream();
		int last = 0;
		int c;
		// the request's header ends with an empty line
		while ((c = in.read()) >= 0 && !(c == '\n' && last == '\n')) {
			if (c != '\r') {
				last = c;
			}
		}
		final Socket server = new Socket("127.0.0.1", target);
		client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
		pipe(client, server);
		pipe(server, client);
	}

	private static void pipe(final Socket from, final Socket to) {
		new Thread("standin-pipe") {
			public void run() {
				byte[] buffer = new byte[4096];
				int n;
				try {
					InputStream in = from.getInputStream();
					OutputStream out = to.getOutputStream();
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
				} catch (IOException e) {
				}
				try {
					from.close();
					to.close();
				} catch (IOException e) {
				}
			}
		}.start();
	}

	/** The folder that plain downloads are served from. */
	public static void serveFiles(File folder) {
		files = folder;
	}

	/** A test's switch: downloads break off after this many bytes (-1: never). */
	public static void breakDownloadsAfter(int bytes) {
		breakAfter = bytes;
	}

	public void handle(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestURI().getHost();
		if (host == null) {
			host = exchange.getRequestHeaders().getFirst("Host");
		}
		if (host != null && host.indexOf(':') > 0) {
			host = host.substring(0, host.indexOf(':'));
		}
		byte[] body = read(exchange.getRequestBody());
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			params.putAll(parse(new String(body, "UTF-8")));
		}
		String path = exchange.getRequestURI().getPath();
		System.out.println("[servers] " + exchange.getRequestMethod() + " " + host + path + " " + params);
		Site site = sites.get(host);
		if (site == null) {
			download(exchange, path);
			return;
		}
		if (secureHosts.contains(host) && !(exchange instanceof HttpsExchange)) {
			// these servers answer only over HTTPS
			exchange.sendResponseHeaders(403, -1);
			exchange.close();
			return;
		}
		byte[] answer = site.answer(path, params, body);
		if (answer == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
		}
		exchange.close();
	}

	private void download(HttpExchange exchange, String path) throws IOException {
		File file = new File(files, path);
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] data = read(new FileInputStream(file));
		exchange.sendResponseHeaders(200, 0);
		OutputStream out = exchange.getResponseBody();
		if (breakAfter >= 0 && breakAfter < data.length) {
			out.write(data, 0, breakAfter);
			out.flush();
			// the connection drops before the download ends
			throw new IOException("download broken off after " + breakAfter + " bytes");
		}
		out.write(data);
		exchange.close();
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	static Map<String, String> parse(String query) throws UnsupportedEncodingException {
		Map<String, String> params = new HashMap<String, String>();
		if (query == null || query.length() == 0) {
			return params;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			} else if (pair.length() > 0) {
				params.put(URLDecoder.decode(pair, "UTF-8"), "");
			}
		}
		return params;
	}
}
