// Stand-in for the video API that UrlVideo_List_Activity's finalvideourl names, which cannot be
// reached here: GET /videos answers from catalog.json beside this file (tags selects the videos
// that hold every tag given, limit caps them, fields picks the keys) as a JSON object with a
// "list" array; each thumbnail URL points back here, to a placeholder image.
package videoapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoApiServer {

	/** Serves on 127.0.0.1 at the given port (0 picks a free one); the caller stops it. */
	public static HttpServer start(int port) throws IOException {
		final String catalog = new String(Files.readAllBytes(Paths.get("stubs/videoapi/catalog.json")), "UTF-8");
		final byte[] thumb = Files.readAllBytes(Paths.get("stubs/videoapi/thumb.png"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/videos", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					reply(exchange, "application/json", videos(catalog, exchange).toString().getBytes("UTF-8"));
				} catch (JSONException e) {
					throw new IOException(e);
				}
			}
		});
		server.createContext("/thumbnail/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				reply(exchange, "image/png", thumb);
			}
		});
		server.start();
		return server;
	}

	static JSONObject videos(String catalog, HttpExchange exchange) throws IOException, JSONException {
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		String tags = query.containsKey("tags") ? query.get("tags").toLowerCase() : "";
		List<String> wanted = new ArrayList<String>(Arrays.asList(tags.split("[+ ,]+")));
		wanted.remove("");
		int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 10;
		String[] fields = (query.containsKey("fields") ? query.get("fields") : "id,title").split(",");
		String host = "http://" + exchange.getRequestHeaders().getFirst("Host");

		JSONArray videos = new JSONArray(catalog);
		JSONArray list = new JSONArray();
		for (int i = 0; i < videos.length() && list.length() < limit; i++) {
			JSONObject video = videos.getJSONObject(i);
			video.put("thumbnail_360_url", host + "/thumbnail/" + video.getString("id") + ".png");
			List<String> held = new ArrayList<String>();
			for (int t = 0; t < video.getJSONArray("tags").length(); t++) {
				held.add(video.getJSONArray("tags").getString(t).toLowerCase());
			}
			if (!held.containsAll(wanted)) {
				continue;
			}
			JSONObject item = new JSONObject();
			for (String field : fields) {
				if (video.has(field)) {
					item.put(field, video.get(field));
				}
			}
			list.put(item);
		}
		return new JSONObject().put("list", list);
	}

	static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
