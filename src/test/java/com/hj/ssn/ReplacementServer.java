/*
 * Runs the test HTTP server as a child Java process and routes this JVM's plain-HTTP traffic to it
 * as a proxy. start picks a free port, launches the source file with the current JVM's java, waits
 * until the port accepts connections, and only then sets the proxy and port properties. smsCode
 * queries the running server through that proxy.
 */
package com.hj.ssn;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Starts the replacement server (stubs/server/SsnServer.java with stubs/server/seed.txt) once per
 * JVM on a free port and points Java's HTTP proxy at it, so the app's own URLs reach it. The
 * server's output goes to target/ssn-server.log; the process is killed when the JVM exits.
 */
public final class ReplacementServer {
	private ReplacementServer() {
	}

	/** Starts the server unless this JVM already did; the port is kept in a system property. */
	public static synchronized void start() {
		// A system property, not a static field: Robolectric may load this class more than once.
		if (System.getProperty("ssn.server.port") != null)
			return;
		try {
			int port;
			// Binding port 0 lets the OS pick a free port. The socket is closed so the child can
			// bind that number.
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
			new File("target").mkdirs();
			// The java launcher runs a single source file directly, with the port and the seed
			// file as arguments. stdout and stderr both go to the log.
			final Process process = new ProcessBuilder(
					System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
					"stubs/server/SsnServer.java", String.valueOf(port), "stubs/server/seed.txt")
					.redirectErrorStream(true).redirectOutput(new File("target/ssn-server.log")).start();
			// The hook kills the server when the test JVM shuts down.
			Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
			long deadline = System.currentTimeMillis() + 60000;
			// Polls every 100 ms until a connection succeeds. A dead process, or 60 seconds
			// without success, fails at once and points to the log.
			while (true) {
				try (Socket s = new Socket("127.0.0.1", port)) {
					break;
				} catch (IOException e) {
					if (!process.isAlive() || System.currentTimeMillis() > deadline)
						throw new IllegalStateException("replacement server did not start, see target/ssn-server.log");
					Thread.sleep(100);
				}
			}
			// Set only after the server answers, so no request is proxied to a port that is still
			// closed. These properties apply to http URLs only.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(port));
			// Also the marker that makes later start calls return at once.
			System.setProperty("ssn.server.port", String.valueOf(port));
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The last verification code the server "sent by SMS" to this mobile number (its outbox stands
	 * in for the phone), or "" when none was sent.
	 */
	public static String smsCode(String mobile) throws IOException {
		start();
		// With the proxy set, this connection goes to the local server whatever host the URL
		// names. The mobile number is URL-encoded.
		HttpURLConnection c = (HttpURLConnection) new URL(
				"http://t.service.example/service/android/register.ashx?action=sms_outbox&mobile="
						+ URLEncoder.encode(mobile, "UTF-8")).openConnection();
		try (InputStream in = c.getInputStream()) {
			// readAllBytes reads the reply to its end.
			return new String(in.readAllBytes(), "UTF-8");
		} finally {
			c.disconnect();
		}
	}
}
