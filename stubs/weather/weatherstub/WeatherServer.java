/*
 * Working replacement of the current-weather web service that Main asks, which no machine here
 * reaches. Only the start and the tests run it: a small HTTP server on 127.0.0.1 that answers GET
 * on the service's path from the places in places.csv beside this file. q=NAME matches a place
 * by name, ignoring case; lat and lon answer the nearest place. A found place answers cod 200
 * with its temperature in kelvin, its humidity and its wind speed in m/s; an unknown name answers
 * HTTP 404 with cod "404".
 */
package weatherstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class WeatherServer {
	static final String PATH = "/data/2.5/weather";
	private final List<String[]> places = new ArrayList<>();
	private final HttpServer server;

	public WeatherServer(Path data) throws IOException {
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			if (!line.isBlank() && !line.startsWith("#")) {
				places.add(line.split(","));
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(PATH, this::answer);
	}

	/** Starts the server on a free port and returns the service's address on it. */
	public String start() {
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String[] place = null;
		// Only q, lat and lon are read: units and appid are ignored, so the temperature is always
		// in kelvin and a missing key never gets the real service's 401.
		if (query.containsKey("q")) {
			for (String[] p : places) {
				// The whole q value is compared, so a name with a country suffix, as in
				// "London,uk", finds no place, although the real service accepts that form.
				if (p[0].equalsIgnoreCase(query.get("q").trim())) {
					place = p;
				}
			}
		} else if (query.containsKey("lat") && query.containsKey("lon")) {
			place = nearest(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")));
		}
		if (place == null) {
			send(exchange, 404, "{\"cod\":\"404\",\"message\":\"city not found\"}");
			return;
		}
		double kelvin = Double.parseDouble(place[3]) + 273.15;
		send(exchange, 200, String.format(Locale.ROOT,
				"{\"cod\":200,\"name\":\"%s\",\"main\":{\"temp\":%.2f,\"humidity\":%s},\"wind\":{\"speed\":%s}}",
				place[0], kelvin, place[4], place[5]));
	}

	/** The place with the shortest great-circle distance to the given position. */
	private String[] nearest(double lat, double lon) {
		String[] best = null;
		double bestDistance = Double.MAX_VALUE;
		for (String[] p : places) {
			double lat2 = Math.toRadians(Double.parseDouble(p[1]));
			double dLat = lat2 - Math.toRadians(lat);
			double dLon = Math.toRadians(Double.parseDouble(p[2]) - lon);
			double h = Math.pow(Math.sin(dLat / 2), 2)
					+ Math.cos(Math.toRadians(lat)) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
			if (h < bestDistance) {
				bestDistance = h;
				best = p;
			}
		}
		return best;
	}

	private static void send(HttpExchange exchange, int status, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
