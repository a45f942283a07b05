// A stand-in for the app's real web service, used by the tests and the start command.
package com.quanobex.photos.stub;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.*;

/**
 * Serves the data in stubs/server/data.json (read once at start, paths relative to the project
 * root) and the images in stubs/server/photos/ on 127.0.0.1:{@link #PORT}.
 */
public class StubServer {

	public static final int PORT = 18080;
	public static final int PAGE_SIZE = 4;
	public static final String PHOTO_URL = "http://127.0.0.1:" + PORT + "/photos/";
	private static final String DIR = "stubs/server/";

	private static boolean started;
	private static JSONObject data; // guarded by the class lock once the server runs

	/** Starts the server; a no-op if it already runs in this class loader, or if the port is taken. */
	public static synchronized void start() {
		if (started) {
			return;
		}
		HttpServer server;
		try {
			data = new JSONObject(new String(Files.readAllBytes(Paths.get(DIR + "data.json")), StandardCharsets.UTF_8));
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		} catch (BindException e) {
			started = true; // already running, e.g. started from another class loader
			return;
		} catch (Exception e) {
			throw new RuntimeException("stub server failed to start", e);
		}
		server.createContext("/api/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String reply;
				try {
					reply = answer(ex.getRequestURI().getPath().substring(5), query(ex.getRequestURI().getRawQuery())).toString();
				} catch (Exception e) {
					reply = "{\"status\":\"error\"}";
				}
				send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
			}
		});
		server.createContext("/photos/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String name = ex.getRequestURI().getPath().substring(8);
				Path file = Paths.get(DIR + "photos", name);
				if (!name.matches("[A-Za-z0-9_-][A-Za-z0-9_.-]*") || !Files.isRegularFile(file)) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, "image/png", Files.readAllBytes(file));
				}
			}
		});
		server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			}
		}));
		server.start();
		started = true;
	}

	private static synchronized JSONObject answer(String name, Map<String, String> q) throws Exception {
		JSONArray out = new JSONArray();
		if (name.equals("categories")) {
			for (JSONObject c : list("categories", null, null)) {
				out.put(new JSONObject().put("id", c.getString("id")).put("name", c.getString("name")).put("image", PHOTO_URL + c.getString("image")).put("status", "1"));
			}
		} else if (name.equals("albums")) {
			String category = q.get("category_id");
			if (category != null && list("categories", "id", category).isEmpty()) {
				return error();
			}
			for (JSONObject a : list("albums", "category_id", category)) {
				out.put(new JSONObject().put("id", a.getString("id")).put("name", a.getString("name")).put("image", PHOTO_URL + a.getString("image")));
			}
		} else if (name.equals("listPhotos")) {
			String album = q.get("album_id");
			if (album == null || list("albums", "id", album).isEmpty()) {
				return error();
			}
			List<JSONObject> photos = list("photos", "album_id", album);
			final String sort = q.get("sort_by");
			if ("view".equals(sort) || "download".equals(sort)) {
				Collections.sort(photos, new Comparator<JSONObject>() {
					public int compare(JSONObject a, JSONObject b) {
						return b.optInt(sort) - a.optInt(sort);
					}
				});
			}
			int page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1;
			for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < photos.size() && i < page * PAGE_SIZE; i++) {
				out.put(photo(photos.get(i)));
			}
			return ok(new JSONObject().put("id", album).put("galleries", out));
		} else if (name.equals("viewImage") || name.equals("downloadImage")) {
			List<JSONObject> found = list("photos", "id", q.containsKey("id") ? q.get("id") : "");
			if (found.isEmpty()) {
				return error();
			}
			String counter = name.equals("viewImage") ? "view" : "download";
			found.get(0).put(counter, found.get(0).getInt(counter) + 1);
			return ok(photo(found.get(0)));
		} else {
			return error();
		}
		return ok(out);
	}

	/** The entries of a data-file array, in file order, whose field key equals value (all of them when value is null). */
	private static List<JSONObject> list(String array, String key, String value) throws Exception {
		List<JSONObject> result = new ArrayList<JSONObject>();
		JSONArray all = data.getJSONArray(array);
		for (int i = 0; i < all.length(); i++) {
			if (value == null || value.equals(all.getJSONObject(i).getString(key))) {
				result.add(all.getJSONObject(i));
			}
		}
		return result;
	}

	private static JSONObject photo(JSONObject p) throws Exception {
		return new JSONObject().put("id", p.getString("id")).put("images", PHOTO_URL + p.getString("file")).put("view", p.getInt("view")).put("download", p.getInt("download"));
	}

	private static JSONObject ok(Object body) throws Exception {
		return new JSONObject().put("status", "success").put("data", body);
	}

	private static JSONObject error() throws Exception {
		return new JSONObject().put("status", "error");
	}

	/** Query parameters; an empty value counts as missing. */
	private static Map<String, String> query(String raw) throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && eq < pair.length() - 1) {
				q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return q;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}
}
