/*
 * Stand-in for a PX PDU's web interface, the device that PX1HttpClientUtils and PX2JSONClient
 * talk to. It serves HTTPS with a self-signed certificate that it makes with the JDK's keytool at
 * start-up, and answers from what it was sent:
 *  - PX1: a form login on /auth.asp (session cookie) and /logout;
 *  - PX2: JSON-RPC 2.0 on /firmware (getVersion, getImageStatus, getImageInfo, startUpdate,
 *    discardImage), /session (newSession) and /cgi-bin/fwupdate_progress.cgi (getStatus), and the
 *    multipart image upload on /cgi-bin/fwupload.cgi?session=<token>. The JSON calls and the upload
 *    need basic authentication of the one configured user: none gives 401, a wrong one 403 with
 *    AuthFailReason 1, an unknown upload session 403 with AuthFailReason 4.
 * An uploaded image's first line is taken as its firmware version; startUpdate installs it.
 *
 * Run: PxDeviceStandIn <user> <password> [port] [bind address], by default port 443 on 127.0.0.1.
 */
package com.cydavik.polaris.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import net.sf.json.JSONObject;

public class PxDeviceStandIn {
	private static final String STORE_PASSWORD = "px-stand-in";

	private final String m_user;
	private final String m_password;
	private final Set<String> m_uploadSessions = new HashSet<String>();
	private final Set<String> m_loginSessions = new HashSet<String>();
	private HttpsServer m_server;
	private String m_version = "1.0.0";
	private String m_imageName = null;
	private byte[] m_image = null;
	private String m_updateState = "NONE";
	private String m_updateError = "";

	public PxDeviceStandIn(String user, String password) {
		m_user = user;
		m_password = password;
	}

	public static void main(String[] args) throws Exception {
		PxDeviceStandIn device = new PxDeviceStandIn(args[0], args[1]);
		device.start(args.length > 3 ? args[3] : "127.0.0.1", args.length > 2 ? Integer.parseInt(args[2]) : 443);
		System.out.println("PX stand-in listening, firmware " + device.m_version);
	}

	public synchronized void start(String bindAddress, int port) throws Exception {
		m_server = HttpsServer.create(new InetSocketAddress(bindAddress, port), 0);
		m_server.setHttpsConfigurator(new HttpsConfigurator(createSslContext()));
		m_server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (RuntimeException e) {
				reply(exchange, 500, e.toString());
			}
		});
		m_server.start();
	}

	public synchronized void stop() {
		if (m_server != null) {
			m_server.stop(0);
		}
	}

	private static SSLContext createSslContext() throws Exception {
		File dir = Files.createTempDirectory("px-stand-in").toFile();
		File store = new File(dir, "px.p12");
		String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
		Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "px", "-keyalg", "RSA", "-keysize", "2048",
				"-validity", "3650", "-dname", "CN=px-stand-in", "-storetype", "PKCS12", "-keystore", store.getPath(),
				"-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD).inheritIO().start();
		if (process.waitFor() != 0) {
			throw new IOException("keytool could not make the certificate");
		}
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keyStore.load(in, STORE_PASSWORD.toCharArray());
		}
		store.delete();
		dir.delete();
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, STORE_PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), null, null);
		return context;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = exchange.getRequestBody().readAllBytes();
		if (path.equals("/auth.asp")) {
			Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
			if (m_user.equals(form.get("login")) && m_password.equals(form.get("password"))) {
				String session = UUID.randomUUID().toString();
				m_loginSessions.add(session);
				exchange.getResponseHeaders().add("Set-Cookie", "sessionid=" + session + "; Path=/");
				reply(exchange, 200, "ERIC_RESPONSE_OK");
			} else {
				reply(exchange, 200, "Authentication failed");
			}
			return;
		}
		if (path.equals("/logout")) {
			String cookie = exchange.getRequestHeaders().getFirst("Cookie");
			String session = (cookie == null) ? null : cookie.replaceAll(".*sessionid=([^;]*).*", "$1");
			if (session != null && m_loginSessions.remove(session)) {
				reply(exchange, 200, "ERIC_RESPONSE_OK");
			} else {
				reply(exchange, 200, "response_msg_begin Not logged in response_msg_end");
			}
			return;
		}
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		if (authorization == null) {
			exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"PX\"");
			reply(exchange, 401, "");
			return;
		}
		String expected = "Basic " + Base64.getEncoder().encodeToString((m_user + ":" + m_password).getBytes(StandardCharsets.UTF_8));
		if (!expected.equals(authorization)) {
			exchange.getResponseHeaders().add("AuthFailReason", "1");
			reply(exchange, 403, "");
			return;
		}
		if (path.equals("/cgi-bin/fwupload.cgi")) {
			String query = exchange.getRequestURI().getQuery();
			if (query == null || !m_uploadSessions.contains(query.replaceFirst("^session=", ""))) {
				exchange.getResponseHeaders().add("AuthFailReason", "4");
				reply(exchange, 403, "");
				return;
			}
			if (!storeUploadedImage(exchange.getRequestHeaders().getFirst("Content-Type"), body)) {
				reply(exchange, 400, "no firmware_file part");
				return;
			}
			reply(exchange, 200, "upload complete");
			return;
		}
		JSONObject request = JSONObject.fromObject(new String(body, StandardCharsets.UTF_8));
		JSONObject result = call(path, request.getString("method"));
		JSONObject response = new JSONObject();
		response.put("jsonrpc", "2.0");
		response.put("id", request.get("id"));
		if (result == null) {
			JSONObject error = new JSONObject();
			error.put("code", -32601);
			error.put("message", "Method not found");
			response.put("error", error);
		} else {
			response.put("result", result);
		}
		reply(exchange, 200, response.toString());
	}

	private JSONObject call(String path, String method) {
		JSONObject result = new JSONObject();
		String call = path + " " + method;
		if (call.equals("/firmware getVersion")) {
			result.put("_ret_", m_version);
		} else if (call.equals("/firmware getImageStatus")) {
			JSONObject status = new JSONObject();
			status.put("state", (m_image == null) ? 0 : 5);
			status.put("error_message", "");
			result.put("_ret_", status);
		} else if (call.equals("/firmware getImageInfo")) {
			JSONObject info = new JSONObject();
			if (m_image != null) {
				info.put("name", m_imageName);
				info.put("size", m_image.length);
				info.put("version", imageVersion());
			}
			result.put("_ret_", m_image != null);
			result.put("info", info);
		} else if (call.equals("/firmware startUpdate")) {
			if (m_image == null) {
				m_updateState = "FAIL";
				m_updateError = "No firmware image has been uploaded";
				result.put("_ret_", 1);
			} else {
				m_version = imageVersion();
				m_updateState = "SUCCESS";
				m_updateError = "";
				result.put("_ret_", 0);
			}
		} else if (call.equals("/firmware discardImage")) {
			m_image = null;
			m_imageName = null;
			result.put("_ret_", 0);
		} else if (call.equals("/session newSession")) {
			String token = UUID.randomUUID().toString().replace("-", "");
			m_uploadSessions.add(token);
			JSONObject session = new JSONObject();
			session.put("token", token);
			result.put("_ret_", 0);
			result.put("session", session);
		} else if (call.equals("/cgi-bin/fwupdate_progress.cgi getStatus")) {
			JSONObject status = new JSONObject();
			status.put("state", m_updateState);
			status.put("error_message", m_updateError);
			result.put("_ret_", status);
		} else {
			return null;
		}
		return result;
	}

	private String imageVersion() {
		return new String(m_image, StandardCharsets.UTF_8).split("\\R", 2)[0].trim();
	}

	/**
	 * Keeps the firmware_file part of a multipart/form-data body.
	 */
	private boolean storeUploadedImage(String contentType, byte[] body) {
		if (contentType == null || !contentType.contains("boundary=")) {
			return false;
		}
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"firmware_file\"")) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			m_imageName = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
			String content = part.substring(headerEnd + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			m_image = content.getBytes(StandardCharsets.ISO_8859_1);
			return true;
		}
		return false;
	}

	private static Map<String, String> parseForm(String form) {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	private static void reply(HttpExchange exchange, int code, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
