/*
 * A local stand-in for the app's backend host: it answers the update check, the file upload and
 * the list call from the JSON files in its data folder, and keeps uploads in its upload folder.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.JSONParser;

/**
 * Serves /model/updata.php, /model/list.php and /upload/upload.php on 127.0.0.1; anything else is
 * 404, a missing or bad number is 400.
 */
public class BackendServer {

	private static final String TAG = BackendServer.class.getSimpleName();
	private static final byte[] CRLFCRLF = { '\r', '\n', '\r', '\n' };
	private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=(?:\"([^\"]+)\"|([^;\\s]+))");
	private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

	private final HttpServer server;
	private final ExecutorService executor = Executors.newFixedThreadPool(4);
	private final File dataDir;
	private final File uploadDir;
	private final AtomicInteger counter = new AtomicInteger();

	private BackendServer(int port, File dataDir, File uploadDir) throws IOException {
		this.dataDir = dataDir;
		this.uploadDir = uploadDir;
		uploadDir.mkdirs();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(executor);
		server.start();
	}

	/** Binds 127.0.0.1:port (0 takes any free port) and starts answering. */
	public static BackendServer start(int port, File dataDir, File uploadDir) {
		try {
			return new BackendServer(port, dataDir, uploadDir);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** Port 80 unless the first argument gives another; run from the project root. */
	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		BackendServer s = start(port, new File("stubs/server/backend/data"), new File("target/uploads"));
		System.out.println(TAG + " listening on http://127.0.0.1:" + s.port() + "/");
	}

	private void handle(HttpExchange ex) throws IOException {
		int code = 200;
		String reply;
		try {
			String path = ex.getRequestURI().getPath();
			if ("/model/updata.php".equals(path)) {
				reply = updata(params(ex));
			} else if ("/model/list.php".equals(path)) {
				reply = list(params(ex));
			} else if ("/upload/upload.php".equals(path)) {
				reply = upload(ex);
			} else {
				throw new Reject(404, "not found");
			}
		} catch (Reject r) {
			code = r.code;
			reply = error(r.getMessage());
		} catch (Exception e) {
			System.err.println(TAG + ": " + e);
			code = 500;
			reply = error(String.valueOf(e));
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The newest record (highest versioncode) of the apptype, or {} when there is none. */
	private String updata(Map<String, String> p) throws Exception {
		command(p, "updata");
		number(p, "versioncode");
		String appType = p.get("apptype");
		JSONObject best = null;
		for (Object o : (JSONArray) read("versions.json")) {
			JSONObject r = (JSONObject) o;
			if (appType != null && appType.equals(r.get("apptype"))
					&& (best == null || version(r) > version(best))) {
				best = r;
			}
		}
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		if (best != null) {
			for (String key : new String[] { "versioncode", "coerce", "updataurl", "msg" }) {
				out.put(key, best.get(key));
			}
		}
		return JSONValue.toJSONString(out);
	}

	/** One page (0-based) of the items in list.json. */
	private String list(Map<String, String> p) throws Exception {
		command(p, "jiongtulist");
		int page = number(p, "page");
		int pageSize = number(p, "pageSize");
		if (page < 0 || pageSize < 1) {
			throw new Reject(400, "bad page or pageSize");
		}
		JSONArray items = (JSONArray) read("list.json");
		int from = (int) Math.min((long) page * pageSize, items.size());
		int to = (int) Math.min((long) from + pageSize, items.size());
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("page", page);
		out.put("pageSize", pageSize);
		out.put("total", items.size());
		out.put("list", items.subList(from, to));
		return JSONValue.toJSONString(out);
	}

	/** Stores the multipart part "userfile" as a new file in the upload folder. */
	private String upload(HttpExchange ex) throws Exception {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Matcher m = BOUNDARY.matcher(type == null ? "" : type);
		if (!m.find()) {
			throw new Reject(400, "no multipart body");
		}
		String boundary = m.group(1) != null ? m.group(1) : m.group(2);
		byte[] body = readBody(ex);
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) {
				break;
			}
			int headEnd = indexOf(body, CRLFCRLF, start);
			int end = headEnd < 0 ? -1 : indexOf(body, next, headEnd + 4);
			if (end < 0) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			Matcher name = NAME.matcher(head);
			Matcher filename = FILENAME.matcher(head);
			if (name.find() && "userfile".equals(name.group(1)) && filename.find()) {
				String sent = filename.group(1);
				File stored = newFile(sent);
				try (OutputStream out = new FileOutputStream(stored)) {
					out.write(body, headEnd + 4, end - headEnd - 4);
				}
				Map<String, Object> reply = new LinkedHashMap<String, Object>();
				reply.put("field", "userfile");
				reply.put("filename", sent);
				reply.put("stored", stored.getName());
				reply.put("size", end - headEnd - 4);
				return JSONValue.toJSONString(reply);
			}
			pos = end + 2;
		}
		throw new Reject(400, "no userfile part");
	}

	/** A file that did not exist before: counter, "_", the sent name cut to safe characters. */
	private File newFile(String sent) throws IOException {
		String base = sent.substring(Math.max(sent.lastIndexOf('/'), sent.lastIndexOf('\\')) + 1)
				.replaceAll("[^A-Za-z0-9._-]", "_");
		File f;
		do {
			f = new File(uploadDir, counter.incrementAndGet() + "_" + base);
		} while (!f.createNewFile());
		return f;
	}

	/** Query values, and for a url-encoded POST the form values too. */
	private static Map<String, String> params(HttpExchange ex) throws IOException, Reject {
		Map<String, String> p = new HashMap<String, String>();
		decode(ex.getRequestURI().getRawQuery(), p);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if ("POST".equals(ex.getRequestMethod()) && type != null
				&& type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
			decode(new String(readBody(ex), StandardCharsets.ISO_8859_1), p);
		}
		return p;
	}

	private static void decode(String raw, Map<String, String> p) throws Reject {
		if (raw == null) {
			return;
		}
		try {
			for (String pair : raw.split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String val = eq < 0 ? "" : pair.substring(eq + 1);
				p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(val, StandardCharsets.UTF_8));
			}
		} catch (IllegalArgumentException e) {
			throw new Reject(400, "bad encoding");
		}
	}

	private static void command(Map<String, String> p, String cmd) throws Reject {
		if (!cmd.equals(p.get("cmd"))) {
			throw new Reject(404, "unknown cmd");
		}
	}

	private static int number(Map<String, String> p, String key) throws Reject {
		try {
			return Integer.parseInt(p.get(key).trim());
		} catch (RuntimeException e) {
			throw new Reject(400, "bad " + key);
		}
	}

	private static long version(JSONObject r) {
		return ((Number) r.get("versioncode")).longValue();
	}

	private Object read(String name) throws Exception {
		try (Reader in = new InputStreamReader(new FileInputStream(new File(dataDir, name)),
				StandardCharsets.UTF_8)) {
			return new JSONParser().parse(in);
		}
	}

	private static byte[] readBody(HttpExchange ex) throws IOException {
		return ex.getRequestBody().readAllBytes();
	}

	private static int indexOf(byte[] data, byte[] pat, int from) {
		outer: for (int i = from; i <= data.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++) {
				if (data[i + j] != pat[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static String error(String msg) {
		return "{\"error\":" + JSONValue.toJSONString(msg) + "}";
	}

	/** Ends a request with a status other than 200. */
	private static class Reject extends Exception {
		final int code;

		Reject(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}
}
