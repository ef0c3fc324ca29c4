/*
 * Stub server: a stand-in for the app's servers (api.training.example:9984 and
 * api.config-server.example:9984, which stubs/hosts maps to this machine), written from the app's
 * callers (WSTask, HttpDownloader, ServerTaskListener, ApkDownloadThread). It answers the GET
 * requests /Interface.ashx/?identifyingCode=...&methodname=... with JSON as WSTask parses it:
 * Register and Activate are the licence server and always refuse ({"Result":"-1"}); GetAreaList
 * lists the areas of stubs/data/areas.properties, each area's zip made from its folder in stubs/data
 * when asked for; GetAdvertisement hands out the zip of stubs/data/adv; UpdateVersion answers from
 * stubs/data/update.properties and serves the APK it names.
 * Alone, from the project folder: java stubs/src/stub/StubServer.java
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {
	public static final int PORT = 9984;
	static final String API = "http://api.training.example:" + PORT;
	static final String CONFIG = "http://api.config-server.example:" + PORT;
	static final File DATA = new File("stubs/data");
	private static HttpServer server;

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Stub server on 127.0.0.1:" + PORT + ", data " + DATA.getAbsolutePath());
	}

	/** Starts the server once; a port already taken (another stub running) is left to it. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		} catch (BindException e) {
			return;
		}
		server.createContext("/Interface.ashx", StubServer::api);
		server.createContext("/DownloadCenter/InitData/", StubServer::area);
		server.createContext("/DownloadCenter/Adv/", x -> send(x, 200, zip(new File(DATA, "adv"), "")));
		server.createContext("/DownloadCenter/Apk/", StubServer::apk);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void api(HttpExchange x) throws IOException {
		System.out.println("stub: " + x.getRequestURI());
		Map<String, String> q = query(x.getRequestURI().getRawQuery());
		String method = String.valueOf(q.get("methodname"));
		String json;
		if (method.equals("Register") || method.equals("Activate")) {
			json = "{\"Result\":\"-1\"}";
		} else if (method.equals("GetAreaList")) {
			StringBuilder sb = new StringBuilder("[");
			for (Map.Entry<Object, Object> area : load("areas.properties").entrySet()) {
				Map<String, String> m = new LinkedHashMap<String, String>();
				m.put("AreaCode", (String) area.getKey());
				m.put("AreaName", (String) area.getValue());
				m.put("ResURL", CONFIG + "/DownloadCenter/InitData/" + area.getKey() + ".zip");
				sb.append(sb.length() > 1 ? "," : "").append(json(m));
			}
			json = sb.append("]").toString();
		} else if (method.equals("GetAdvertisement")) {
			json = "{\"URL\":\"" + API + "/DownloadCenter/Adv/adv.zip\"}";
		} else if (method.equals("UpdateVersion")) {
			Properties p = load("update.properties");
			String ver = q.get("ver");
			if (ver != null && ver.matches("\\d+") && Integer.parseInt(p.getProperty("VersionCode")) > Integer.parseInt(ver)) {
				Map<String, String> m = new LinkedHashMap<String, String>();
				m.put("URL", API + "/DownloadCenter/Apk/" + p.getProperty("File"));
				m.put("FileSize", String.valueOf(new File(DATA, p.getProperty("File")).length()));
				for (String key : new String[] { "VersionName", "VersionDesc", "isForceUpdate" }) {
					m.put(key, p.getProperty(key));
				}
				json = json(m);
			} else {
				json = "{\"Result\":\"404\"}";
			}
		} else {
			json = "{\"Result\":\"404\"}";
		}
		x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		send(x, 200, json.getBytes("UTF-8"));
	}

	/** /DownloadCenter/InitData/<AreaCode>.zip: the zip holds the <AreaCode>/ folder. */
	private static void area(HttpExchange x) throws IOException {
		String code = new File(x.getRequestURI().getPath()).getName().replaceFirst("\\.zip$", "");
		File dir = new File(DATA, code);
		if (!load("areas.properties").containsKey(code) || !dir.isDirectory()) {
			send(x, 404, new byte[0]);
		} else {
			send(x, 200, zip(dir, code + "/"));
		}
	}

	private static void apk(HttpExchange x) throws IOException {
		File apk = new File(DATA, load("update.properties").getProperty("File"));
		boolean found = apk.getName().equals(new File(x.getRequestURI().getPath()).getName()) && apk.isFile();
		send(x, found ? 200 : 404, found ? Files.readAllBytes(apk.toPath()) : new byte[0]);
	}

	static byte[] zip(File dir, String prefix) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		add(zip, dir, prefix);
		zip.close();
		return bytes.toByteArray();
	}

	private static void add(ZipOutputStream zip, File dir, String prefix) throws IOException {
		if (!prefix.isEmpty()) {
			zip.putNextEntry(new ZipEntry(prefix));
			zip.closeEntry();
		}
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory()) {
				add(zip, files[i], prefix + files[i].getName() + "/");
			} else {
				zip.putNextEntry(new ZipEntry(prefix + files[i].getName()));
				zip.write(Files.readAllBytes(files[i].toPath()));
				zip.closeEntry();
			}
		}
	}

	private static Properties load(String name) throws IOException {
		Properties p = new Properties();
		Reader in = new InputStreamReader(new FileInputStream(new File(DATA, name)), "UTF-8");
		try {
			p.load(in);
		} finally {
			in.close();
		}
		return p;
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return q;
	}

	private static String json(Map<String, String> m) {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, String> e : m.entrySet()) {
			sb.append(sb.length() > 1 ? "," : "").append(quote(e.getKey())).append(':').append(quote(e.getValue()));
		}
		return sb.append('}').toString();
	}

	private static String quote(String s) {
		return "\"" + String.valueOf(s).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
	}

	private static void send(HttpExchange x, int status, byte[] body) throws IOException {
		x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = x.getResponseBody();
		out.write(body);
		out.close();
	}
}
