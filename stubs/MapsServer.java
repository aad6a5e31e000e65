/*
 * Stand-in for the Google Maps web service (Places search and Directions) that AllLocations and
 * FindRoute call. Run: java stubs/MapsServer.java PORT, then start the app with
 * -Dmaps.api=http://127.0.0.1:PORT/maps/api/
 * Places come from stubs/places.txt; no road data can be had, so a route is the straight segment.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapsServer {
	static List<String> places;

	public static void main(String[] args) throws IOException {
		places = Files.readAllLines(Path.of(MapsServer.class.getProtectionDomain()
				.getCodeSource().getLocation().getPath()).resolveSibling("places.txt"));
		HttpServer server = HttpServer.create(
				new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		// Any key parameter is ignored, while the real Google web service rejects requests that
		// carry no valid API key.
		server.createContext("/maps/api/place/search/json", exchange -> answer(exchange, search(query(exchange))));
		server.createContext("/maps/api/directions/json", exchange -> answer(exchange, directions(query(exchange))));
		server.start();
		System.out.println("MapsServer listening on 127.0.0.1:" + args[0]);
	}

	static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> params = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return params;
	}

	static void answer(HttpExchange exchange, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Places whose type or name holds the keyword, within radius metres of location. */
	static String search(Map<String, String> q) {
		double[] origin = latLng(q.get("location"));
		if (origin == null || q.get("keyword") == null) {
			return "{\"status\": \"INVALID_REQUEST\", \"results\": []}";
		}
		String keyword = q.get("keyword").toLowerCase().replace('_', ' ');
		double radius = Double.parseDouble(q.getOrDefault("radius", "50000"));
		StringBuilder results = new StringBuilder();
		for (String line : places) {
			String[] p = line.split("\\|");
			if (line.startsWith("#") || p.length < 4) {
				continue;
			}
			boolean matches = p[0].replace('_', ' ').contains(keyword) || p[1].toLowerCase().contains(keyword);
			double lat = Double.parseDouble(p[2]), lng = Double.parseDouble(p[3]);
			if (matches && metres(origin[0], origin[1], lat, lng) <= radius) {
				// Each result carries only a name, an empty icon and geometry, where the real
				// Places results also give an icon URL and fields such as vicinity and types.
				results.append(results.length() > 0 ? ", " : "").append("{\"name\": \"")
						.append(p[1].replace("\\", "\\\\").replace("\"", "\\\""))
						.append("\", \"icon\": \"\", \"geometry\": {\"location\": {\"lat\": ")
						.append(lat).append(", \"lng\": ").append(lng).append("}}}");
			}
		}
		return "{\"status\": \"" + (results.length() > 0 ? "OK" : "ZERO_RESULTS")
				+ "\", \"results\": [" + results + "]}";
	}

	/** The straight segment from origin to destination, as an encoded polyline. */
	static String directions(Map<String, String> q) {
		double[] from = latLng(q.get("origin")), to = latLng(q.get("destination"));
		if (from == null || to == null) {
			return "{\"status\": \"INVALID_REQUEST\", \"routes\": []}";
		}
		StringBuilder points = new StringBuilder();
		long lastLat = 0, lastLng = 0;
		for (double[] point : new double[][] { from, to }) {
			long lat = Math.round(point[0] * 1e5), lng = Math.round(point[1] * 1e5);
			encode(lat - lastLat, points);
			encode(lng - lastLng, points);
			lastLat = lat;
			lastLng = lng;
		}
		// The route holds only overview_polyline, without the legs, steps, bounds and distances of
		// a real Directions response.
		return "{\"status\": \"OK\", \"routes\": [{\"overview_polyline\": {\"points\": \""
				+ points.toString().replace("\\", "\\\\") + "\"}}]}";
	}

	static void encode(long value, StringBuilder out) {
		long v = value < 0 ? ~(value << 1) : value << 1;
		while (v >= 0x20) {
			out.append((char) ((0x20 | (v & 0x1f)) + 63));
			v >>= 5;
		}
		out.append((char) (v + 63));
	}

	static double[] latLng(String text) {
		try {
			String[] parts = text.split(",");
			double lat = Double.parseDouble(parts[0]), lng = Double.parseDouble(parts[1]);
			return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[] { lat, lng } : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Great-circle distance in metres. */
	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
