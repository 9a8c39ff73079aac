package webservice;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's web service (earthendroid.asmx), which cannot be had: a small HTTP
 * server on 127.0.0.1 that answers the five calls the app makes, in the JSON its screens read.
 * Distributors come from a data file of lines "CompanyID|ID|Name|Address|Timing|ContactName";
 * users, tokens, pots and fills are kept in memory while it runs.
 */
public class EarthService {

	private final HttpServer server;
	private final List<String[]> distributors = new ArrayList<>();
	private final Map<String, String[]> users = new HashMap<>(); // UserId -> {Did, Token, PotID}
	private final Map<String, String> potDistributor = new HashMap<>();
	private final Map<String, Boolean> delivered = new HashMap<>();
	private final Map<String, Integer> lastToken = new HashMap<>();
	private final Map<String, List<String>> fills = new HashMap<>(); // PotID -> days filled
	private int lastUser, lastPot;

	public EarthService(int port, Path data) throws IOException {
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			if (!line.isBlank() && !line.startsWith("#")) {
				distributors.add(line.split("\\|", -1));
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/earthendroid.asmx/", this::handle);
		server.start();
	}

	/** The address to set as CommonFunctions.stringURL. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/earthendroid.asmx/";
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
		String body;
		switch (path.substring(path.lastIndexOf('/') + 1)) {
			case "getDistributors": body = getDistributors(q.get("CompanyID")); break;
			case "RegisterUser": body = registerUser(q.get("Name"), q.get("Distid")); break;
			case "getToken": body = getToken(q.get("UserID")); break;
			case "ReceivePot": body = receivePot(q.get("PotID"), q.get("Did")); break;
			case "fillPot": body = fillPot(q.get("Datetime"), q.get("PotID")); break;
			default: body = null;
		}
		byte[] bytes = (body == null ? "Not found" : body).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String getDistributors(String companyId) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (String[] d : distributors) {
			if (d[0].equals(companyId)) {
				rows.add(fields("ID", d[1], "Name", d[2], "Address", d[3], "Timing", d[4]));
			}
		}
		return answer("Distributors", rows);
	}

	private String registerUser(String name, String did) {
		String userId = "0";
		if (name != null && !name.isEmpty() && distributor(did) != null) {
			userId = String.valueOf(++lastUser);
			String potId = String.valueOf(++lastPot);
			int token = lastToken.merge(did, 1, Integer::sum);
			users.put(userId, new String[] { did, String.valueOf(token), potId });
			potDistributor.put(potId, did);
			delivered.put(potId, false);
		}
		return answer("Register", List.of(fields("UserId", userId)));
	}

	private String getToken(String userId) {
		String[] user = users.get(userId);
		if (user == null) {
			return answer("TokenDetail", List.of());
		}
		String[] d = distributor(user[0]);
		return answer("TokenDetail", List.of(fields("Name", d[2], "Address", d[3], "Timing", d[4],
				"ContactName", d[5], "Token", user[1], "PotID", user[2], "ID", d[1],
				"isDelivered", String.valueOf(delivered.get(user[2])))));
	}

	private String receivePot(String potId, String did) {
		boolean ok = potDistributor.containsKey(potId) && potDistributor.get(potId).equals(did);
		if (ok) {
			delivered.put(potId, true);
		}
		return answer("Received", List.of(fields("Success", String.valueOf(ok))));
	}

	private String fillPot(String day, String potId) {
		boolean ok = potDistributor.containsKey(potId) && day != null && !day.isEmpty();
		if (ok) {
			fills.computeIfAbsent(potId, k -> new ArrayList<>()).add(day);
		}
		return answer("Maintain", List.of(fields("Success", String.valueOf(ok))));
	}

	private String[] distributor(String id) {
		for (String[] d : distributors) {
			if (d[1].equals(id)) {
				return d;
			}
		}
		return null;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}

	private static Map<String, String> fields(String... keysAndValues) {
		Map<String, String> row = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			row.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return row;
	}

	/** {"name":[{"key":"value",...},...]} with the values as JSON strings. */
	private static String answer(String name, List<Map<String, String>> rows) {
		StringBuilder json = new StringBuilder("{\"" + name + "\":[");
		for (Map<String, String> row : rows) {
			json.append(json.charAt(json.length() - 1) == '[' ? "{" : ",{");
			for (Map.Entry<String, String> e : row.entrySet()) {
				json.append(json.charAt(json.length() - 1) == '{' ? "" : ",")
						.append(quote(e.getKey())).append(':').append(quote(e.getValue()));
			}
			json.append('}');
		}
		return json.append("]}").toString();
	}

	private static String quote(String s) {
		StringBuilder out = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < 0x20) {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		return out.append('"').toString();
	}
}
