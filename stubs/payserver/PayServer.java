// Stand-in for the pay server that com.privivex.util.Network names (www.payserver.example, which stubs/hosts points at
// this machine): a small in-memory HTTP server on 127.0.0.1 port 80. It keeps what the app sends, answers from it and
// prints each request on one line.
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PayServer {
	private static PayServer running;
	private final Map<String, Integer> starts = new HashMap<String, Integer>();
	private final Map<String, Map<String, String>> payRecords = new LinkedHashMap<String, Map<String, String>>();
	private final Map<String, Map<String, String>> counts = new LinkedHashMap<String, Map<String, String>>();
	private final Map<String, Map<String, String>> smsRecords = new LinkedHashMap<String, Map<String, String>>();

	/** Starts the server once in this process and returns it. */
	public static synchronized PayServer start() throws IOException {
		if (running == null) {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			running = new PayServer();
			server.createContext("/", running::handle);
			server.start();
		}
		return running;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		if ("POST".equals(exchange.getRequestMethod())) {
			query = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		}
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (String pair : (query == null ? "" : query).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String path = exchange.getRequestURI().getPath();
		System.out.println("payserver: " + exchange.getRequestMethod() + " " + path + " " + fields);
		String answer = answer(path, fields);
		byte[] body = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized String answer(String path, Map<String, String> fields) {
		String action = fields.get("action");
		if (path.equals("/gametwo/servlet") && "start".equals(action)) {
			starts.merge(fields.get("game"), 1, Integer::sum);
			return "ok";
		} else if (path.equals("/gametwo/servlet") && "total".equals(action)) {
			return String.valueOf(smsRecords.size());
		} else if (path.equals("/gametwo/req.jsp") && "pay".equals(action)) {
			String order = String.valueOf(payRecords.size() + 1);
			payRecords.put(order, fields);
			return "{\"order\":\"" + order + "\"}";
		} else if (path.equals("/gametwo/req.jsp") && "count".equals(action)) {
			counts.put(fields.get("order"), fields);
			return "ok";
		} else if (path.equals("/payment/smspay.php")) {
			smsRecords.put(fields.get("order"), fields);
			return "ok";
		}
		return null;
	}

	public synchronized int getStarts(String game) {
		return starts.getOrDefault(game, 0);
	}

	/** Pay records by order id. */
	public synchronized Map<String, Map<String, String>> getPayRecords() {
		return new LinkedHashMap<String, Map<String, String>>(payRecords);
	}

	/** Result counts by order id. */
	public synchronized Map<String, Map<String, String>> getCounts() {
		return new LinkedHashMap<String, Map<String, String>>(counts);
	}

	/** SMS records by order id. */
	public synchronized Map<String, Map<String, String>> getSmsRecords() {
		return new LinkedHashMap<String, Map<String, String>>(smsRecords);
	}
}
